/*
 * A mutable key/value pair for one setting of a console user, built empty or made in one step by
 * the two-argument constructor. Unlike RcsMoProperty, it is not Serializable and has no toString.
 */
package com.tornebex.smartman.data.bo;

/** One setting of a console user, e.g. gui_tables_items_per_page. */
public class SmartManUserProperty
{
  private String propertyKey;
  private String value;

  public SmartManUserProperty()
  {
  }

  public SmartManUserProperty(String propertyKey, String value)
  {
    this.propertyKey = propertyKey;
    this.value = value;
  }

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
