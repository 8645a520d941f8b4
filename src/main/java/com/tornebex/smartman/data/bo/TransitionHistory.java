package com.tornebex.smartman.data.bo;

import java.util.Date;

/**
 * One entry of a task's history: the task as it was after one change of its state, with who
 * made the change and when (the insert date).
 */
public class TransitionHistory
{
  /**
   * The entry's own id; transitionId is the task's id, and one task has an entry for each change
   * of its state.
   */
  private Integer id;
  private Integer transitionId;
  private Device device;
  /**
   * The same value that Transition holds as rcsObjectId, under a different name.
   */
  private Integer rcsMoId;
  private String packageName;
  private Integer status;
  private Integer errorCode;
  private String createdBy;
  private String changedBy;
  /**
   * A primitive, so it is never null, unlike the other values of the entry.
   */
  private boolean enforce;
  private Date scheduledDate;
  private Date executionDate;
  private Date insertDate;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getTransitionId()
  {
    return this.transitionId;
  }

  public void setTransitionId(Integer transitionId)
  {
    this.transitionId = transitionId;
  }

  public Device getDevice()
  {
    return this.device;
  }

  public void setDevice(Device device)
  {
    this.device = device;
  }

  /** The id of the package the task carried, or null. */
  public Integer getRcsMoId()
  {
    return this.rcsMoId;
  }

  public void setRcsMoId(Integer rcsMoId)
  {
    this.rcsMoId = rcsMoId;
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  /** The state the task reached (Transition.STATUS_*). */
  public Integer getStatus()
  {
    return this.status;
  }

  public void setStatus(Integer status)
  {
    this.status = status;
  }

  public Integer getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorCode(Integer errorCode)
  {
    this.errorCode = errorCode;
  }

  /** Who created the task. */
  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  /** Who made this change (a user, or null for the server). */
  public String getChangedBy()
  {
    return this.changedBy;
  }

  public void setChangedBy(String changedBy)
  {
    this.changedBy = changedBy;
  }

  public boolean getEnforce()
  {
    return this.enforce;
  }

  public void setEnforce(boolean enforce)
  {
    this.enforce = enforce;
  }

  public Date getScheduledDate()
  {
    return this.scheduledDate;
  }

  public void setScheduledDate(Date scheduledDate)
  {
    this.scheduledDate = scheduledDate;
  }

  public Date getExecutionDate()
  {
    return this.executionDate;
  }

  public void setExecutionDate(Date executionDate)
  {
    this.executionDate = executionDate;
  }

  /** When the change was made. */
  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  @Override
  public String toString()
  {
    // Leaves out the device, the package and who made the change.
    return "TransitionHistory[transition=" + this.transitionId + ", status=" + this.status + ", at=" + this.insertDate + "]";
  }
}
