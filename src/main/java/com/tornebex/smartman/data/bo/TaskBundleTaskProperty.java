package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A setting of a task of a task bundle (e.g. identifier, smstext). */
public class TaskBundleTaskProperty implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Both fields stay null until set; unlike RcsMoProperty, there is no constructor taking them.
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
