/*
 * Mutable bean for one remark on a compliance violation: its id, author, text and time.
 * ComplianceViolation keeps these in its history array and appends them through addHistory.
 */
package com.tornebex.smartman.data.bo;

import java.util.Date;

/** What an administrator noted about a compliance violation, and when. */
public class ComplianceViolationHistory
{
  private Integer id;
  private String createdBy;
  private String remark;
  /**
   * A java.util.Date is mutable, and the getter returns this same object, so a caller that changes
   * it changes this entry.
   */
  private Date insertDate;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getRemark()
  {
    return this.remark;
  }

  public void setRemark(String remark)
  {
    this.remark = remark;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }
}
