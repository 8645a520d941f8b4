package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A property naming the app a deinstallation task removes (e.g. internalName, sisFile). */
public class DeinstallationProperty implements Serializable
{
  /**
   * Fixed, so serialized instances stay readable after compatible changes to the class.
   */
  private static final long serialVersionUID = 1L;

  private String name;
  private String value;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
