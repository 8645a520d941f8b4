package com.tornebex.smartman.data.bo;

/** An operation for a BlackBerry server, with its properties. */
public class BESOperation
{
  /**
   * The array starts empty, so getProperties returns null only after setProperties(null).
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
