package com.tornebex.smartman.data.bo;

/** A process on a device, by its uid and name; system processes are the device's own. */
public class ProcessItem
{
  private final String uid;
  private final String processName;
  private final Boolean system;

  public ProcessItem(String uid, String processName, Boolean system)
  {
    this.uid = uid;
    this.processName = processName;
    this.system = system;
  }

  public String getUid()
  {
    return this.uid;
  }

  public String getProcessName()
  {
    return this.processName;
  }

  /** Whether it is a system process; null when unknown. */
  public Boolean isSystem()
  {
    return this.system;
  }
}
