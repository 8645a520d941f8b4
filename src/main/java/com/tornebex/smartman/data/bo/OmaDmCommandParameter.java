package com.tornebex.smartman.data.bo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A node of an OMA DM command with the value it is given. */
@Root(name = "parameter")
public class OmaDmCommandParameter implements Serializable
{
  private static final long serialVersionUID = 1L;

  @Element
  private String node;
  @Element(required = false)
  private String value;

  public OmaDmCommandParameter()
  {
  }

  public OmaDmCommandParameter(String node, String value)
  {
    this.node = node;
    this.value = value;
  }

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
