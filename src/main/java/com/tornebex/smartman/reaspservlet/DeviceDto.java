/*
 * Holds one device row for the ActiveSync proxy as plain fields filled one by one through setters.
 * Of these values the device id, update date and tan can be read back, and toString shows the
 * device id, customer id and name.
 */
package com.tornebex.smartman.reaspservlet;

import java.sql.Date;

/** A device row as the ActiveSync proxy reads it. */
public class DeviceDto
{
  private int deviceId;
  private int customerId;
  private String name;
  private String description;
  private int osId;
  /**
   * java.sql.Date values are kept exactly as the setters receive them.
   */
  private Date lastsyncDate;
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

  public void setCustomerId(int customerId)
  {
    this.customerId = customerId;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setOsId(int osId)
  {
    this.osId = osId;
  }

  public void setLastsyncDate(Date lastsyncDate)
  {
    this.lastsyncDate = lastsyncDate;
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
    // Identifies the device without printing its description, dates, operating system id or tan.
    return "DeviceDto[" + "deviceId=" + deviceId + ", " + "customerId=" + customerId + ", " + "name=" + name + "]";
  }
}
