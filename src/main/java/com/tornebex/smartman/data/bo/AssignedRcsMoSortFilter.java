package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Selects the packages assigned to devices: by device; sorted by assignment id. */
public class AssignedRcsMoSortFilter extends Filter
{
  private Integer deviceId;

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  /** The ORDER BY and row range of the query, for the assignment table aliased a. */
  public String getOrderAndRange()
  {
    // The column must carry the alias a of the query's assignment table.
    return orderAndRange("a.assignedrcsmoid");
  }
}
