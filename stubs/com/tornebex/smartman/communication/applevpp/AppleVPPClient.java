// Stand-in for Apple's Volume Purchase Program service (no network here): keeps the users and
// licences it is given in memory and assigns licences among them the way the service does.
package com.tornebex.smartman.communication.applevpp;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicenseWithUser;
import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;
import com.tornebex.smartman.communication.applevpp.exception.AppleVppLicenseAlreadyAssignedException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tornebex.smartman.data.bo.Customer;

/**
 * Client of the VPP service for one organisation.
 */
public class AppleVPPClient
{
    /** The registration status of a user the organisation retired. */
    public static final String STATUS_RETIRED = "Retired";

    private static final Map<Integer, AppleVPPClient> CLIENTS = new HashMap<Integer, AppleVPPClient>();

    private final Map<String, VPPUserWithLicenses> users = new LinkedHashMap<String, VPPUserWithLicenses>();

    private final Map<String, VPPLicense> licenses = new LinkedHashMap<String, VPPLicense>();

    /** The addresses the service mailed an invitation to (the stand-in mails nothing, it keeps them). */
    private final List<String> invitationMails = new ArrayList<String>();

    /**
     * @param users the organisation's VPP users, with the licences they hold
     * @param licenses all licences the organisation bought, assigned or not
     */
    public AppleVPPClient(Collection<VPPUserWithLicenses> users, Collection<VPPLicense> licenses)
    {
        for (VPPUserWithLicenses user : users)
        {
            this.users.put(user.getClientUserIdStr(), user);
        }
        for (VPPLicense license : licenses)
        {
            this.licenses.put(license.getLicenseId(), license);
        }
    }

    /**
     * @param customer the customer whose VPP organisation the client works for
     * @return the customer's client, the same one each time (at first without users and licences)
     */
    public static synchronized AppleVPPClient getInstance(Customer customer)
    {
        AppleVPPClient client = CLIENTS.get(customer.getId());
        if (client == null)
        {
            client = new AppleVPPClient(Collections.<VPPUserWithLicenses> emptyList(), Collections.<VPPLicense> emptyList());
            CLIENTS.put(customer.getId(), client);
        }
        return client;
    }

    /**
     * Makes the client the customer's from now on, null a new one at the next use (a test's call:
     * the server starts each customer without users and licences).
     */
    public static synchronized void setInstance(Integer customerId, AppleVPPClient client)
    {
        CLIENTS.put(customerId, client);
    }

    /**
     * Registers a user with the organisation; Apple then invites the user to associate an Apple ID
     * (status "Registered" until then). Registering a known user again answers that user.
     *
     * @param clientUserIdStr the id the server gives the user
     * @param email the user's email address
     * @param sendMail whether the service also mails the user the invitation
     * @return the user with its licences
     */
    public synchronized VPPUserWithLicenses registerUser(String clientUserIdStr, String email, boolean sendMail)
    {
        if (sendMail)
        {
            invitationMails.add(email);
        }
        VPPUserWithLicenses user = users.get(clientUserIdStr);
        if (user == null || STATUS_RETIRED.equals(user.getStatus()))
        {
            user = new VPPUserWithLicenses(clientUserIdStr, "Registered");
            users.put(clientUserIdStr, user);
        }
        return user;
    }

    /**
     * @return the addresses the service mailed an invitation to, oldest first
     */
    public synchronized List<String> getInvitationMails()
    {
        return new ArrayList<String>(invitationMails);
    }

    /**
     * Retires a user: its revocable licences become free again.
     *
     * @throws IllegalArgumentException if there is no such user
     */
    public synchronized void retireUser(String clientUserIdStr)
    {
        VPPUserWithLicenses user = getUser(clientUserIdStr);
        VPPUserWithLicenses retired = new VPPUserWithLicenses(clientUserIdStr, STATUS_RETIRED);
        for (VPPLicense license : user.getLicenses())
        {
            if (license instanceof VPPLicenseWithUser && ((VPPLicenseWithUser) license).isIrrevocable())
            {
                retired.getLicenses().add(license);
            }
        }
        users.put(clientUserIdStr, retired);
    }

    /**
     * An sToken is Base64 encoded JSON with the token and its expiry date ("expDate", for example
     * "2015-06-01T12:00:00-0700").
     *
     * @param sToken the organisation's service token
     * @return whether the token is readable and not expired
     */
    public static boolean isSTokenValid(String sToken)
    {
        if (sToken == null || sToken.trim().isEmpty())
        {
            return false;
        }
        try
        {
            JsonNode token = new ObjectMapper().readTree(Base64.decodeBase64(sToken.trim()));
            if (token == null || !token.hasNonNull("token") || !token.hasNonNull("expDate"))
            {
                return false;
            }
            Date expiry = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(token.get("expDate").asText());
            return expiry.after(new Date());
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @param clientUserIdStr the client user ID of the user
     * @return the user with its licences
     * @throws IllegalArgumentException if there is no such user
     */
    public VPPUserWithLicenses getUser(String clientUserIdStr)
    {
        VPPUserWithLicenses user = users.get(clientUserIdStr);
        if (user == null)
        {
            throw new IllegalArgumentException("no VPP user \"" + clientUserIdStr + "\"");
        }
        return user;
    }

    /**
     * Assigns the user a free licence for the app.
     *
     * @throws AppleVppLicenseAlreadyAssignedException if the user already holds a licence for it
     * @throws IllegalStateException if no licence for the app is free
     */
    public void associateLicense(VPPUserWithLicenses user, String adamId) throws AppleVppLicenseAlreadyAssignedException
    {
        VPPUserWithLicenses known = getUser(user.getClientUserIdStr());
        for (VPPLicense held : known.getLicenses())
        {
            if (held.getAdamId().equals(adamId))
            {
                throw new AppleVppLicenseAlreadyAssignedException("user \"" + user.getClientUserIdStr()
                        + "\" already holds licence " + held.getLicenseId() + " for " + adamId);
            }
        }
        for (VPPLicense license : licenses.values())
        {
            if (license.getAdamId().equals(adamId) && holder(license.getLicenseId()) == null)
            {
                known.getLicenses().add(license);
                return;
            }
        }
        throw new IllegalStateException("no free licence for " + adamId);
    }

    /**
     * Takes the licence back from the user holding it, so it is free again.
     *
     * @throws IllegalArgumentException if the licence is unknown or not assigned
     */
    public void disassociateLicense(String licenseId)
    {
        VPPUserWithLicenses user = holder(licenseId);
        if (!licenses.containsKey(licenseId) || user == null)
        {
            throw new IllegalArgumentException("licence " + licenseId + " is not assigned");
        }
        for (VPPLicense held : user.getLicenses())
        {
            if (held.getLicenseId().equals(licenseId))
            {
                user.getLicenses().remove(held);
                return;
            }
        }
    }

    /**
     * @return all licences the organisation bought, assigned or not
     */
    public synchronized List<VPPLicense> getLicenses()
    {
        return new ArrayList<VPPLicense>(licenses.values());
    }

    private VPPUserWithLicenses holder(String licenseId)
    {
        for (VPPUserWithLicenses user : users.values())
        {
            for (VPPLicense held : user.getLicenses())
            {
                if (held.getLicenseId().equals(licenseId))
                {
                    return user;
                }
            }
        }
        return null;
    }
}
