package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Selects tasks of a customer: by device, states and ids; sorted by id. */
public class TransitionSortFilter extends Filter
{
  private Integer customer;
  private Integer deviceId;
  private Integer[] status;
  private Integer[] ids;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  /** The states a task must have; null for any. */
  public Integer[] getStatus()
  {
    return this.status;
  }

  public void setStatus(Integer[] status)
  {
    this.status = status;
  }

  /** The ids a task must have; null for any. */
  public Integer[] getIds()
  {
    return this.ids;
  }

  public void setIds(Integer[] ids)
  {
    this.ids = ids;
  }

  /** The ORDER BY and row range of the query, for the transition table aliased t. */
  public String getOrderAndRange()
  {
    return orderAndRange("t.transitionid");
  }
}
