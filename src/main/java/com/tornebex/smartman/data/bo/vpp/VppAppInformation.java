package com.tornebex.smartman.data.bo.vpp;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicenseWithUser;
import com.tornebex.smartman.data.bo.VppUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An app bought through the Volume Purchase Program, with the licences for it that are still
 * free.
 */
public class VppAppInformation
{
    private final String appStoreId;

    private final String appStoreName;

    private final List<VPPLicense> availableLicenses;

    private final Map<VppUser, VPPLicenseWithUser> usersWithLicenses;

    public VppAppInformation(String appStoreId, String appStoreName, List<VPPLicense> availableLicenses)
    {
        // Starts with an empty map that keeps insertion order.
        this(appStoreId, appStoreName, availableLicenses, new LinkedHashMap<VppUser, VPPLicenseWithUser>());
    }

    /**
     * @param usersWithLicenses the customer's VPP users that hold a licence for the app, with it
     */
    public VppAppInformation(String appStoreId, String appStoreName, List<VPPLicense> availableLicenses,
            Map<VppUser, VPPLicenseWithUser> usersWithLicenses)
    {
        this.appStoreId = appStoreId;
        this.appStoreName = appStoreName;
        // The list and map are stored as given, not copied, so later changes to them show here.
        this.availableLicenses = availableLicenses;
        this.usersWithLicenses = usersWithLicenses;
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

    /** @return the users holding a licence for the app, each with its licence */
    public Map<VppUser, VPPLicenseWithUser> getUsersWithLicenses()
    {
        return usersWithLicenses;
    }
}
