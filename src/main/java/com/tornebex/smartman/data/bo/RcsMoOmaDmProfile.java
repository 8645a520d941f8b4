/*
 * Carries an OMA DM profile and stores its XML value as the single omaDmProfile setting, which
 * readSettings removes from the map again.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** An OMA DM profile package. */
public class RcsMoOmaDmProfile extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** The stored setting that holds the OmaDmProfile's XML. */
  static final String SETTING = "omaDmProfile";

  private OmaDmProfile omaDmProfile = new OmaDmProfile();

  public RcsMoOmaDmProfile()
  {
    setType(TYPE_OMA_DM_PROFILE);
  }

  public OmaDmProfile getProfile()
  {
    return this.omaDmProfile;
  }

  public void setOmaDmProfile(OmaDmProfile omaDmProfile)
  {
    // A null argument becomes an empty profile, so writeSettings never dereferences null.
    this.omaDmProfile = (omaDmProfile == null) ? new OmaDmProfile() : omaDmProfile;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.omaDmProfile.getValue());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // A missing setting yields an empty value; the existing profile object is updated, so a
    // reference from getProfile sees the change.
    String value = settings.remove(SETTING);
    this.omaDmProfile.setValue((value == null) ? "" : value);
  }
}
