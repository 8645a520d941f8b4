package com.tornebex.smartman.data.bo;

import java.util.Date;

/**
 * A device property: a key with its value and its type (who sets it, e.g. "device" for
 * values the device reports, "server" for values the server keeps).
 */
public class DeviceProperty
{
  private String propertyKey;
  private String value;
  private String type;
  private Date insertDate;
  private Date updateDate;

  public DeviceProperty()
  {
  }

  /**
   * The type tells who sets the value, e.g. "server" as the importer uses it.
   */
  public DeviceProperty(String propertyKey, String value, String type)
  {
    this.propertyKey = propertyKey;
    this.value = value;
    this.type = type;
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

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  public Date getUpdateDate()
  {
    return this.updateDate;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  @Override
  public String toString()
  {
    // Shows only the key and value, e.g. "IMEI=1"; the type and dates are left out.
    return this.propertyKey + "=" + this.value;
  }
}
