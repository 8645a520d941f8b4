package com.tornebex.smartman.data.bo.iosmobileconfig;

/**
 * A per-app VPN payload of an iOS configuration profile.
 */
public class PerAppVpn
{
    private final String vpnUUID;

    private final String userDefinedName;

    /**
     * Package-private, so instances are made only inside this package; both fields are fixed after
     * construction.
     */
    PerAppVpn(String vpnUUID, String userDefinedName)
    {
        this.vpnUUID = vpnUUID;
        this.userDefinedName = userDefinedName;
    }

    /** @return the UUID apps name to use this VPN */
    public String getVpnUUID()
    {
        return vpnUUID;
    }

    public String getUserDefinedName()
    {
        return userDefinedName;
    }
}
