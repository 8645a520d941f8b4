package com.tornebex.smartman.data.bo;

/** A security setting a Windows Mobile device reports (e.g. WlanAllowed) with its value. */
public class WinMobileSecurityItem
{
  private String name;
  /**
   * Kept as the text the device reported, without conversion.
   */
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
