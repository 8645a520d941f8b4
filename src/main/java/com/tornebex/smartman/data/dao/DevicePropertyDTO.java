/*
 * Carries one property row as plain values. The key and insert date are set only by the
 * constructor, while value, type, update date and tan can be changed through setters. Dates are
 * kept and returned as the same objects that were passed in.
 */
package com.tornebex.smartman.data.dao;

import java.util.Date;

/** A row of table deviceproperty. */
public class DevicePropertyDTO
{
  private String key;
  private String value;
  private String type;
  private Date insertDate;
  private Date updateDate;
  private int tan;

  /**
   * Stores every argument as given and checks none of them, so any of them may be null except tan,
   * which is a primitive.
   */
  public DevicePropertyDTO(String key, String value, String type, Date insertDate, Date updateDate, int tan)
  {
    this.key = key;
    this.value = value;
    this.type = type;
    this.insertDate = insertDate;
    this.updateDate = updateDate;
    this.tan = tan;
  }

  public String getKey()
  {
    return this.key;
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
}
