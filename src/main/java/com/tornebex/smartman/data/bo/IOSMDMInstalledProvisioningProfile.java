package com.tornebex.smartman.data.bo;

/** A provisioning profile iOS MDM reported as installed on a device. */
public class IOSMDMInstalledProvisioningProfile
{
  private String uuid;
  private String name;

  /**
   * Both values are kept as given; neither is checked for null.
   */
  public IOSMDMInstalledProvisioningProfile(String uuid, String name)
  {
    this.uuid = uuid;
    this.name = name;
  }

  public String getUuid()
  {
    return this.uuid;
  }

  public String getName()
  {
    return this.name;
  }
}
