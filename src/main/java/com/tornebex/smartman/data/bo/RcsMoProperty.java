/*
 * A plain serializable key/value pair that is built empty and filled by setters, or set up in one
 * step by the two-argument constructor.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A key/value setting of a package (e.g. RecommendationStatus, DeleteAfterTransition). */
public class RcsMoProperty implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String propertyKey;
  private String value;

  public RcsMoProperty()
  {
  }

  public RcsMoProperty(String propertyKey, String value)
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

  @Override
  public String toString()
  {
    // A null key or value prints as "null". For example, key "DeleteAfterTransition" with value
    // null gives "DeleteAfterTransition=null".
    return this.propertyKey + "=" + this.value;
  }
}
