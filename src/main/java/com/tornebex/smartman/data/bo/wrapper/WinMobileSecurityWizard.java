/*
 * Configures a TransitionWizard for security changes on Windows Mobile devices: the task needs no
 * package, creation stops with a CreateException when no change was given, and each change's
 * values are flattened into the task properties next to those the parent class supplies.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.util.Map;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.WinMobileSecurityChangeProperty;
import com.tornebex.smartman.data.bo.exception.CreateException;

/**
 * Creates the tasks that change security settings of Windows Mobile devices, named
 * "wm_security: "; each task carries the settings as name.key = value.
 */
public class WinMobileSecurityWizard extends TransitionWizard
{
  /**
   * Starts empty, not null, so validate and getTaskProperties can read and loop over it without a
   * null check.
   */
  private WinMobileSecurityChangeProperty[] changes = new WinMobileSecurityChangeProperty[0];

  @Override
  protected String getPrefix()
  {
    return "wm_security: ";
  }

  @Override
  protected boolean needsPackage()
  {
    return false;
  }

  @Override
  protected String[] getPlatforms()
  {
    return new String[] { Device.PLATFORM_WINMOBILE };
  }

  public void setWinMobileSecurityChangeProperties(WinMobileSecurityChangeProperty[] changes)
  {
    // A null argument becomes an empty array, which validate then rejects.
    this.changes = (changes == null) ? new WinMobileSecurityChangeProperty[0] : changes;
  }

  @Override
  protected void validate() throws CreateException
  {
    if (this.changes.length == 0)
    {
      throw new CreateException("no security setting to change");
    }
  }

  @Override
  protected Map<String, String> getTaskProperties()
  {
    Map<String, String> p = super.getTaskProperties();
    for (WinMobileSecurityChangeProperty change : this.changes)
    {
      for (Map.Entry<String, String> value : change.getValues().entrySet())
      {
        // Example: a change named "pwd" with values {min=4} adds "pwd.min" = "4"; put replaces, so
        // a later change with the same name and key, or a parent property with that key, is
        // overwritten.
        p.put(change.getName() + "." + value.getKey(), value.getValue());
      }
    }
    return p;
  }
}
