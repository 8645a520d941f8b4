package com.tornebex.smartman.data.bo;

import java.util.Date;

/**
 * A task: a package (RcsMo) carried to a device, with the state it has reached. The states
 * are the numbers below (the console shows them through TransitionStateToString); a failed
 * task also carries an error code.
 */
public class Transition
{
  /**
   * A state is kept as its number, so changing a value changes the meaning of every task and
   * history entry that already holds it.
   */
  public static final int STATUS_DELETED = -4;
  public static final int STATUS_COMPLETELY_FAILED = -3;
  /** Failed; the error code says why (e.g. ERROR_SMS_REJECTED). */
  public static final int STATUS_FAILED = -2;
  public static final int STATUS_DELAYED = -1;
  /** Created, waiting for the scheduler. */
  public static final int STATUS_NEW = 0;
  public static final int STATUS_RETRY = 1;
  public static final int STATUS_STARTED = 2;
  public static final int STATUS_IN_PROGRESS = 3;
  public static final int STATUS_SEND_NOTIFY = 4;
  /** The notification SMS is buffered at the gateway. */
  public static final int STATUS_WAIT_FOR_NOTIFICATION = 5;
  /** The notification SMS was delivered. */
  public static final int STATUS_NOTIFIED = 6;
  /** The device is fetching the task's file. */
  public static final int STATUS_EXPORTED = 7;
  /** Done: delivered (or the device's result received). */
  public static final int STATUS_RESULT_RECEIVED = 8;
  /** The device management agent is installed and waits for its configuration. */
  public static final int STATUS_MDM_AGENT_WAITS_FOR_CONFIG = 9;
  public static final int STATUS_TASK_BUNDLE_IN_PROGRESS = 10;
  public static final int STATUS_RESULT_SUCCESS = 100;
  public static final int STATUS_RESULT_ERROR = 101;
  public static final int STATUS_RESULT_NOT_COMPLETE = 102;
  public static final int STATUS_RESULT_ABORTED = 103;
  public static final int STATUS_RESULT_PARTLY_FAILED = 104;
  public static final int STATUS_RESULT_FAILED = 105;
  public static final int STATUS_SESSION_REQUESTED = 106;
  public static final int STATUS_CLIENT_INSTALLED = 200;
  public static final int STATUS_OMADM_BOOTSTRAPPED = 201;

  /** Error code of a failed task: the SMS gateway rejected the notification. */
  public static final int ERROR_SMS_REJECTED = -21;
  /** Error code of a failed task: the notification SMS failed or timed out. */
  public static final int ERROR_SMS_FAILED = -22;

  private Integer id;
  private Device device;
  private Integer rcsObjectId;
  private String packageName;
  /**
   * An Integer, so it may be null; compare two Integers with equals, since == on them compares
   * objects, not values.
   */
  private Integer status;
  private Integer errorCode;
  private Integer groupId;
  private String createdBy;
  private boolean enforce;
  private Date scheduledDate;
  private Date executionDate;
  private Date insertDate;

  /**
   * Every field starts null and enforce false; in particular the status stays null, not STATUS_NEW
   * (0), until it is set.
   */
  public Transition()
  {
  }

  /** A copy of the other task (the device is shared). */
  public Transition(Transition other)
  {
    this.id = other.id;
    // The copy and the original hold the same Device object, so changing its properties through
    // one task changes them for the other too.
    this.device = other.device;
    this.rcsObjectId = other.rcsObjectId;
    this.packageName = other.packageName;
    this.status = other.status;
    this.errorCode = other.errorCode;
    this.groupId = other.groupId;
    this.createdBy = other.createdBy;
    this.enforce = other.enforce;
    // The dates are shared in the same way: calling setTime on one changes both tasks, while
    // setScheduledDate gives the copy a date of its own.
    this.scheduledDate = other.scheduledDate;
    this.executionDate = other.executionDate;
    this.insertDate = other.insertDate;
  }

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  /** The device with its properties (read by TransitionBO.getDetailed). */
  public Device getDevice()
  {
    return this.device;
  }

  public void setDevice(Device device)
  {
    this.device = device;
  }

  /** The id of the package the task carries, or null. */
  public Integer getRcsObjectId()
  {
    return this.rcsObjectId;
  }

  public void setRcsObjectId(Integer rcsObjectId)
  {
    this.rcsObjectId = rcsObjectId;
  }

  /** What the task does, e.g. "install: App 1.0". */
  public String getPackageName()
  {
    return this.packageName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public Integer getStatus()
  {
    return this.status;
  }

  public void setStatus(Integer status)
  {
    this.status = status;
  }

  /** Why the task failed (Transition.ERROR_* or a device's code), or null. */
  public Integer getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorCode(Integer errorCode)
  {
    this.errorCode = errorCode;
  }

  /** The group the device was chosen through, or null. */
  public Integer getGroupId()
  {
    return this.groupId;
  }

  public void setGroupId(Integer groupId)
  {
    this.groupId = groupId;
  }

  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  /**
   * Named get rather than is; JavaBeans accepts either for a boolean, so property access by name
   * still finds enforce.
   */
  public boolean getEnforce()
  {
    return this.enforce;
  }

  public void setEnforce(boolean enforce)
  {
    this.enforce = enforce;
  }

  /** When the scheduler may start the task. */
  public Date getScheduledDate()
  {
    return this.scheduledDate;
  }

  public void setScheduledDate(Date scheduledDate)
  {
    this.scheduledDate = scheduledDate;
  }

  /** When the task reached its final state, or null while it is not done. */
  public Date getExecutionDate()
  {
    return this.executionDate;
  }

  public void setExecutionDate(Date executionDate)
  {
    this.executionDate = executionDate;
  }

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
    // Holds only the id, device, package name and status; the error code, creator and dates are
    // left out.
    return "Transition[id=" + this.id + ", device=" + this.device + ", package=" + this.packageName + ", status=" + this.status + "]";
  }
}
