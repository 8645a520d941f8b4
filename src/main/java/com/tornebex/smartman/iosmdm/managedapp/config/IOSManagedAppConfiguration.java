package com.tornebex.smartman.iosmdm.managedapp.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The managed configuration of an iOS app: its configuration keys and the per-app VPN it uses,
 * if any.
 */
public class IOSManagedAppConfiguration
{
    /**
     * The list starts empty, not null. setParams can replace it with any list, null included.
     */
    private List<IOSManagedAppConfigurationParam> params = new ArrayList<IOSManagedAppConfigurationParam>();

    private String vpnUUID;

    public List<IOSManagedAppConfigurationParam> getParams()
    {
        return params;
    }

    public void setParams(List<IOSManagedAppConfigurationParam> params)
    {
        // The caller's list is kept itself, not copied, so later changes to it show here.
        this.params = params;
    }

    /** @return the UUID of the per-app VPN, or null for none */
    public String getVpnUUID()
    {
        return vpnUUID;
    }

    public void setVpnUUID(String vpnUUID)
    {
        this.vpnUUID = vpnUUID;
    }
}
