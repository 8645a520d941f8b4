// Stand-in for Apple's Volume Purchase Program service (no network here): a VPP user with the
// licences assigned to it.
package com.tornebex.smartman.communication.applevpp.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A VPP user, known by the client user ID the server registered it with, its registration status
 * (for example "Associated") and its licences.
 */
public class VPPUserWithLicenses
{
    private final String clientUserIdStr;

    private final String status;

    private final List<VPPLicense> licenses = new ArrayList<VPPLicense>();

    public VPPUserWithLicenses(String clientUserIdStr, String status)
    {
        this.clientUserIdStr = clientUserIdStr;
        this.status = status;
    }

    public String getClientUserIdStr()
    {
        return clientUserIdStr;
    }

    public String getStatus()
    {
        return status;
    }

    public List<VPPLicense> getLicenses()
    {
        return licenses;
    }
}
