/*
 * Keeps an OMA DM profile template object on a package and moves its value into and out of a
 * string settings map under the key "omaDmProfileTemplate". writeSettings puts the value into the
 * map, and readSettings takes it back out.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** An OMA DM profile template package, from which OMA DM profiles are made. */
public class RcsMoOmaDmProfileTemplate extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** The stored setting that holds the OmaDmProfileTemplate's XML. */
  static final String SETTING = "omaDmProfileTemplate";

  /**
   * The field starts as an empty template, and the setter replaces null with a new one, so the
   * getter and both settings methods never meet null.
   */
  private OmaDmProfileTemplate omaDmProfileTemplate = new OmaDmProfileTemplate();

  public RcsMoOmaDmProfileTemplate()
  {
    setType(TYPE_OMA_DM_PROFILE_TEMPLATE);
  }

  public OmaDmProfileTemplate getProfileTemplate()
  {
    return this.omaDmProfileTemplate;
  }

  public void setOmaDmProfileTemplate(OmaDmProfileTemplate omaDmProfileTemplate)
  {
    this.omaDmProfileTemplate = (omaDmProfileTemplate == null) ? new OmaDmProfileTemplate() : omaDmProfileTemplate;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.omaDmProfileTemplate.getValue());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // remove, rather than get, takes the key out of the map it reads from. A missing key becomes
    // "", so the template's value is set in every case.
    String value = settings.remove(SETTING);
    this.omaDmProfileTemplate.setValue((value == null) ? "" : value);
  }
}
