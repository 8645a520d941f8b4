/*
 * Plain bean for one package assignment plus the package's type, name and version taken from the
 * joined package row; it holds no logic, and each field stays null until set.
 */
package com.tornebex.smartman.data.dao;

import java.util.Date;

/**
 * A package assigned to a device, which takes it at its next session: the action is install
 * (pending), remove (pending) or verify (installed).
 */
public class AssignedRcsMoDTO
{
  /**
   * Plain strings; setAction in this class accepts any value, not just these three.
   */
  public static final String ACTION_INSTALL = "install";
  public static final String ACTION_REMOVE = "remove";
  public static final String ACTION_VERIFY = "verify";

  /**
   * Key of the assignedrcsmo row; the DAO's insert leaves it out, so the database chooses it.
   */
  private Integer id;
  private Integer deviceId;
  private Integer rcsMoId;
  /**
   * These three come from the joined rcsmo row, not from assignedrcsmo.
   */
  private String rcsMoType;
  private String rcsMoName;
  private String rcsMoVersion;
  private String action;
  /**
   * The user who last set the action, since the DAO's setAction overwrites it on update too.
   */
  private String createdBy;
  private Date updateDate;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  public Integer getRcsMoId()
  {
    return this.rcsMoId;
  }

  public void setRcsMoId(Integer rcsMoId)
  {
    this.rcsMoId = rcsMoId;
  }

  /** The package's type, e.g. File or WinPhoneProfile. */
  public String getRcsMoType()
  {
    return this.rcsMoType;
  }

  public void setRcsMoType(String rcsMoType)
  {
    this.rcsMoType = rcsMoType;
  }

  public String getRcsMoName()
  {
    return this.rcsMoName;
  }

  public void setRcsMoName(String rcsMoName)
  {
    this.rcsMoName = rcsMoName;
  }

  public String getRcsMoVersion()
  {
    return this.rcsMoVersion;
  }

  public void setRcsMoVersion(String rcsMoVersion)
  {
    this.rcsMoVersion = rcsMoVersion;
  }

  public String getAction()
  {
    return this.action;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  /** When the action was last set. */
  public Date getUpdateDate()
  {
    return this.updateDate;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }
}
