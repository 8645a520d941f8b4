package com.tornebex.smartman.data.bo;

/** A name and value that tells the device what to remove (e.g. internalName, sisFile). */
public class DeinstallationProperty
{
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
