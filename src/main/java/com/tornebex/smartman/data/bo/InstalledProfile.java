package com.tornebex.smartman.data.bo;

/** A configuration profile (Android or Windows Phone) a device reported as installed. */
public class InstalledProfile
{
  private String uuid;
  private String name;
  private String profileData;

  /**
   * All three values are kept as given; profileData holds the whole XML text and is not parsed
   * here.
   */
  public InstalledProfile(String uuid, String name, String profileData)
  {
    this.uuid = uuid;
    this.name = name;
    this.profileData = profileData;
  }

  public String getUuid()
  {
    return this.uuid;
  }

  public String getName()
  {
    return this.name;
  }

  /** The profile as the device reported it (XML). */
  public String getProfileData()
  {
    return this.profileData;
  }
}
