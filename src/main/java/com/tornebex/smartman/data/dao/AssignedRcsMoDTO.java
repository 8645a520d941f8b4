package com.tornebex.smartman.data.dao;

/**
 * A package (RcsMo) assigned to a device, with the action pending for it (e.g. install,
 * remove, verify).
 */
public class AssignedRcsMoDTO
{
  private Integer deviceId;
  private Integer rcsMoId;
  private String rcsMoType;
  private String action;

  public AssignedRcsMoDTO(Integer deviceId, Integer rcsMoId, String rcsMoType, String action)
  {
    this.deviceId = deviceId;
    this.rcsMoId = rcsMoId;
    this.rcsMoType = rcsMoType;
    this.action = action;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public Integer getRcsMoId()
  {
    return this.rcsMoId;
  }

  /** The package's type, e.g. "File" or "WinPhoneProfile". */
  public String getRcsMoType()
  {
    return this.rcsMoType;
  }

  public String getAction()
  {
    return this.action;
  }
}
