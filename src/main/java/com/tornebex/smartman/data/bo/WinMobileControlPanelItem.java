package com.tornebex.smartman.data.bo;

/**
 * A control panel item of a Windows Mobile device, in its group (personal, system or
 * connections), and whether the user may open it.
 */
public class WinMobileControlPanelItem
{
  private String name;
  private String group;
  /**
   * A primitive, so an item is not enabled (false) until setEnabled(true) is called.
   */
  private boolean enabled;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getGroup()
  {
    return this.group;
  }

  public void setGroup(String group)
  {
    this.group = group;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
}
