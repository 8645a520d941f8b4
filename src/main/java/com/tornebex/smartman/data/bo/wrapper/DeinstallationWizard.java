package com.tornebex.smartman.data.bo.wrapper;

import java.util.Map;

import com.tornebex.smartman.data.bo.DeinstallationProperty;
import com.tornebex.smartman.data.bo.exception.CreateException;

/**
 * Creates the tasks that remove an installed application from devices, named "deinstall: "
 * and the application's name; the tasks carry the properties that identify it.
 */
public class DeinstallationWizard extends TransitionWizard
{
  /**
   * Never null: setProperties maps null to an empty array, which validate then refuses.
   */
  private DeinstallationProperty[] properties = new DeinstallationProperty[0];

  @Override
  protected String getPrefix()
  {
    return "deinstall: ";
  }

  @Override
  protected boolean needsPackage()
  {
    // Removal needs only the identifying properties, no package.
    return false;
  }

  /** What identifies the application to remove, e.g. internalName and sisFile. */
  public void setProperties(DeinstallationProperty[] properties)
  {
    this.properties = (properties == null) ? new DeinstallationProperty[0] : properties;
  }

  @Override
  protected void validate() throws CreateException
  {
    if (this.properties.length == 0)
    {
      throw new CreateException("the application to remove must be named");
    }
  }

  @Override
  protected Map<String, String> getTaskProperties()
  {
    Map<String, String> p = super.getTaskProperties();
    for (DeinstallationProperty property : this.properties)
    {
      // These are added after the base properties, so a deinstallation property with the same name
      // overrides a base one.
      p.put(property.getName(), property.getValue());
    }
    return p;
  }
}
