/*
 * Builds an MDM command as a property list dictionary, wraps it with its command UUID into a
 * message, and stores a package that holds the message as an XML property list through RcsMoBO.
 * The two public methods differ only in the request type and in the one key that names the
 * profile. Both return the stored package to the caller.
 */
package com.tornebex.smartman.iosmdm.commands;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;

/**
 * Builds iOS MDM command packages: invisible packages made for one transfer, stored so that
 * tasks can carry them.
 */
public final class IOSMDMCommandTools
{
    /**
     * The class has only static methods; the private constructor keeps it from being instantiated.
     */
    private IOSMDMCommandTools()
    {
    }

    /** A stored package with the MDM command RemoveProfile for the profile with the identifier. */
    public static RcsMoIOSMDMCommand createRemoveProfileRcsMo(Integer customerId, Os[] os, String commandUUID, String identifier)
            throws PersistenceException
    {
        NSDictionary command = new NSDictionary();
        command.put("RequestType", "RemoveProfile");
        // Removal by the profile's identifier string; the provisioning profile method below names
        // its target by a UUID key instead.
        command.put("Identifier", identifier);
        return store(customerId, os, commandUUID, command, "Remove profile " + identifier);
    }

    /** A stored package with the MDM command RemoveProvisioningProfile for the profile with the UUID. */
    public static RcsMoIOSMDMCommand createRemoveProvisioningProfileRcsMo(Integer customerId, Os[] os, String commandUUID, String uuid)
            throws PersistenceException
    {
        NSDictionary command = new NSDictionary();
        command.put("RequestType", "RemoveProvisioningProfile");
        command.put("UUID", uuid);
        return store(customerId, os, commandUUID, command, "Remove provisioning profile " + uuid);
    }

    /**
     * Shared by both builders. The caller supplies the command UUID, which goes into the message
     * unchanged.
     */
    private static RcsMoIOSMDMCommand store(Integer customerId, Os[] os, String commandUUID, NSDictionary command, String name)
            throws PersistenceException
    {
        NSDictionary message = new NSDictionary();
        message.put("CommandUUID", commandUUID);
        message.put("Command", command);
        RcsMoIOSMDMCommand mo = new RcsMoIOSMDMCommand();
        mo.setName(name);
        mo.setVersion("1.0.0");
        mo.setInternalName("iosMdmCommand");
        mo.setInvisible(true);
        mo.setOs(os);
        // The array holds exactly one message, and toXMLPropertyList turns it into the XML text
        // the package keeps.
        mo.setCommandsPlist(new NSArray(message).toXMLPropertyList());
        try
        {
            // Stored under the given customer, with "[system]" recorded as the one who made the
            // change.
            new RcsMoBO().setDetailed(customerId, mo, "[system]");
        }
        catch (PersistenceException e)
        {
            // A PersistenceException passes through unchanged, and any other exception is wrapped
            // into one that names the package, so callers handle a single type.
            throw e;
        }
        catch (Exception e)
        {
            throw new PersistenceException("could not store the command package " + name, e);
        }
        // The returned object is the same one that was passed to setDetailed.
        return mo;
    }
}
