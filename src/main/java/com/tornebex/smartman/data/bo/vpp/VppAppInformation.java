package com.tornebex.smartman.data.bo.vpp;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;

import java.util.List;

/**
 * An app bought through the Volume Purchase Program, with the licences for it that are still
 * free.
 */
public class VppAppInformation
{
    private final String appStoreId;

    private final String appStoreName;

    private final List<VPPLicense> availableLicenses;

    public VppAppInformation(String appStoreId, String appStoreName, List<VPPLicense> availableLicenses)
    {
        this.appStoreId = appStoreId;
        this.appStoreName = appStoreName;
        this.availableLicenses = availableLicenses;
    }

    /** @return the App Store ID (adam ID) of the app */
    public String getAppStoreId()
    {
        return appStoreId;
    }

    public String getAppStoreName()
    {
        return appStoreName;
    }

    public List<VPPLicense> getAvailableLicenses()
    {
        return availableLicenses;
    }
}
