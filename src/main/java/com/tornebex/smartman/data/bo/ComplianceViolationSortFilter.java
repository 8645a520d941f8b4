package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects the compliance violations of a device (of all the customer's devices without
 * one); sort field 1 sorts by the date found, anything else by id.
 */
public class ComplianceViolationSortFilter extends Filter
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

  /** The ORDER BY and row range of the query, for the complianceviolation table aliased v. */
  public String getOrderAndRange()
  {
    // Every sort field other than 1, e.g. 0 or 2, falls back to violationid order.
    return orderAndRange((getSortField() == 1) ? "v.insertdate" : "v.violationid");
  }
}
