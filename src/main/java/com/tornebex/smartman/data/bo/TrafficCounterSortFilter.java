package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects the monthly traffic counters of a customer's devices: by device, year, month (1 to
 * 12) and type, each null for any; sorted by device, year, month and type.
 */
public class TrafficCounterSortFilter extends Filter
{
  /**
   * Each criterion is a wrapper type so that null can stand for any; a primitive could not stay
   * unset.
   */
  private Integer deviceId;
  private Integer year;
  /**
   * Nothing here checks the range; a value outside 1 to 12 is kept as given.
   */
  private Integer month;
  private String type;

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  public Integer getYear()
  {
    return this.year;
  }

  public void setYear(Integer year)
  {
    this.year = year;
  }

  public Integer getMonth()
  {
    return this.month;
  }

  public void setMonth(Integer month)
  {
    this.month = month;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }
}
