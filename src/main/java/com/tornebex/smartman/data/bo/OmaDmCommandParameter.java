package com.tornebex.smartman.data.bo;

/** A node of an OMA DM command with the value it is given. */
public class OmaDmCommandParameter
{
  private String node;
  private String value;

  /** The node's URI, e.g. ./TerminalSecurity/DeviceLock/LockCode. */
  public String getNode()
  {
    return this.node;
  }

  public void setNode(String node)
  {
    this.node = node;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
