package com.tornebex.smartman.data.bo;

/** A key and value of a BlackBerry server operation. */
public class BESOperationProperty
{
  /**
   * Key and value are not checked here, and either stays null until it is set.
   */
  private String propertyKey;
  private String value;

  public String getPropertyKey()
  {
    return this.propertyKey;
  }

  public void setPropertyKey(String propertyKey)
  {
    this.propertyKey = propertyKey;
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
