/*
 * Keeps a Windows Mobile profile template object on the package and moves its value through a
 * string settings map under the key "winMobileProfileTemplate". writeSettings adds the entry and
 * readSettings consumes it.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** A Windows Mobile profile template package, from which Windows Mobile profiles are made. */
public class RcsMoWinMobileProfileTemplate extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** The stored setting that holds the WinMobileProfileTemplate's XML. */
  static final String SETTING = "winMobileProfileTemplate";

  /**
   * The field is never null, so getProfileTemplate and both settings methods can use it without
   * checks.
   */
  private WinMobileProfileTemplate winMobileProfileTemplate = new WinMobileProfileTemplate();

  public RcsMoWinMobileProfileTemplate()
  {
    setType(TYPE_WIN_MOBILE_PROFILE_TEMPLATE);
  }

  public WinMobileProfileTemplate getProfileTemplate()
  {
    return this.winMobileProfileTemplate;
  }

  public void setWinMobileProfileTemplate(WinMobileProfileTemplate winMobileProfileTemplate)
  {
    // Passing null here installs a new empty template instead of storing null.
    this.winMobileProfileTemplate = (winMobileProfileTemplate == null) ? new WinMobileProfileTemplate() : winMobileProfileTemplate;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.winMobileProfileTemplate.getValue());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // remove consumes the entry from the map. For example, a map without the key leaves the
    // template with the value "".
    String value = settings.remove(SETTING);
    this.winMobileProfileTemplate.setValue((value == null) ? "" : value);
  }
}
