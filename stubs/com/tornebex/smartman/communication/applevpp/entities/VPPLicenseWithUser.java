// Stand-in for Apple's Volume Purchase Program service (no network here): a licence that is
// assigned to a user.
package com.tornebex.smartman.communication.applevpp.entities;

/**
 * A VPP licence assigned to a user; an irrevocable licence cannot be taken back.
 */
public class VPPLicenseWithUser extends VPPLicense
{
    private final boolean irrevocable;

    public VPPLicenseWithUser(String licenseId, String adamId, boolean irrevocable)
    {
        super(licenseId, adamId);
        this.irrevocable = irrevocable;
    }

    public boolean isIrrevocable()
    {
        return irrevocable;
    }
}
