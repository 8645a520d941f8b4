/*
 * Holds one device property row as plain fields, each with a getter and a setter; nothing is
 * checked, so any field may be null or zero until it is set.
 */
package com.tornebex.smartman.reaspservlet;

import java.sql.Date;

/** A device property row as the ActiveSync proxy reads and writes it. */
public class DevicePropertyDto
{
  private int deviceId;
  private String propertyKey;
  private String propertyValue;
  private String type;
  /**
   * These are java.sql.Date values; the getters and setters hand over the same mutable object, so
   * a caller that changes it changes this row too.
   */
  private Date insertDate;
  private Date updateDate;
  private int tan;

  public int getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(int deviceId)
  {
    this.deviceId = deviceId;
  }

  public String getPropertyKey()
  {
    return this.propertyKey;
  }

  public void setPropertyKey(String propertyKey)
  {
    this.propertyKey = propertyKey;
  }

  public String getPropertyValue()
  {
    return this.propertyValue;
  }

  public void setPropertyValue(String propertyValue)
  {
    this.propertyValue = propertyValue;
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

  public int getTan()
  {
    return this.tan;
  }

  public void setTan(int tan)
  {
    this.tan = tan;
  }

  @Override
  public String toString()
  {
    // Only the id, key and value are printed; type, dates and tan are left out, so two rows that
    // differ only there look the same in logs.
    return "DevicePropertyDto[" + "deviceId=" + deviceId + ", " + "propertyKey=" + propertyKey + ", " + "propertyValue=" + propertyValue + "]";
  }
}
