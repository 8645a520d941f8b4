package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Selects download codes by code and task; sorted by id. */
public class DownloadCodeSortFilter extends Filter
{
  private String code;
  private Integer transitionId;

  public String getCode()
  {
    return this.code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public Integer getTransitionId()
  {
    return this.transitionId;
  }

  public void setTransitionId(Integer transitionId)
  {
    this.transitionId = transitionId;
  }

  /** The ORDER BY and row range of the query, for the downloadcode table aliased d. */
  public String getOrderAndRange()
  {
    // Always sorted by id; the sort field is not consulted, unlike the other filters.
    return orderAndRange("d.downloadcodeid");
  }
}
