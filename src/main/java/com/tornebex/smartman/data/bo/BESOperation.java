/*
 * Holds the properties of one server operation as an array of key and value pairs that Java
 * serialization can carry as a whole.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** An operation for a BlackBerry server, with its properties. */
public class BESOperation implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an empty array, so a new operation reports no properties instead of null; the setter
   * stores whatever array it gets, null included.
   */
  private BESOperationProperty[] properties = new BESOperationProperty[0];

  public BESOperationProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(BESOperationProperty[] properties)
  {
    this.properties = properties;
  }
}
