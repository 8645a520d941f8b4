package com.tornebex.smartman.data.bo;

/** One command of an iOS MDM command package, named by its request type. */
public class IOSMDMCommand
{
  /**
   * Null until setRequestType is called; nothing here checks the value.
   */
  private String requestType;

  /** The MDM request type, e.g. RemoveProfile. */
  public String getRequestType()
  {
    return this.requestType;
  }

  public void setRequestType(String requestType)
  {
    this.requestType = requestType;
  }
}
