// Stand-in for Apple's Volume Purchase Program service (no network here): a licence as the
// service reports it.
package com.tornebex.smartman.communication.applevpp.entities;

/**
 * A VPP licence for one app (by its App Store ID, the adam ID).
 */
public class VPPLicense
{
    private final String licenseId;

    private final String adamId;

    public VPPLicense(String licenseId, String adamId)
    {
        this.licenseId = licenseId;
        this.adamId = adamId;
    }

    public String getLicenseId()
    {
        return licenseId;
    }

    public String getAdamId()
    {
        return adamId;
    }
}
