package com.tornebex.smartman.data.bo;

/** A process activated on a device (or to be activated), with whether it is a system process. */
public class ProcessItem
{
  private String uid;
  private String processName;
  private Boolean system;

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

  /**
   * Returns null when the item was built with null; unboxing that to boolean throws
   * NullPointerException.
   */
  public Boolean isSystem()
  {
    return this.system;
  }
}
