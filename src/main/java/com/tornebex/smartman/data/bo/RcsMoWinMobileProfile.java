/*
 * Keeps a Windows Mobile profile object on the package and copies its value to and from a string
 * settings map under the key "winMobileProfile". writeSettings stores the value and readSettings
 * restores it.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** A Windows Mobile profile package. */
public class RcsMoWinMobileProfile extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** The stored setting that holds the WinMobileProfile's XML. */
  static final String SETTING = "winMobileProfile";

  /**
   * The field is never null, because it starts as an empty profile and the setter swaps null for a
   * new one.
   */
  private WinMobileProfile winMobileProfile = new WinMobileProfile();

  public RcsMoWinMobileProfile()
  {
    setType(TYPE_WIN_MOBILE_PROFILE);
  }

  public WinMobileProfile getProfile()
  {
    return this.winMobileProfile;
  }

  public void setWinMobileProfile(WinMobileProfile winMobileProfile)
  {
    this.winMobileProfile = (winMobileProfile == null) ? new WinMobileProfile() : winMobileProfile;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.winMobileProfile.getValue());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // The key is taken out of the map. When it is absent, the profile's value becomes "".
    String value = settings.remove(SETTING);
    this.winMobileProfile.setValue((value == null) ? "" : value);
  }
}
