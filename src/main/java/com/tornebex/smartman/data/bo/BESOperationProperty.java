/*
 * Holds one key and value pair of an operation as a mutable, serializable bean; neither field is
 * checked, trimmed or given a default.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A key and value of a BlackBerry server operation. */
public class BESOperationProperty implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Both fields stay null until their setters are called.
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
