package com.tornebex.smartman.data.bo;

import java.io.Serializable;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/** One command of an OMA DM command package: its parameters, each a node and a value. */
@Root(name = "command")
public class OmaDmCommand implements Serializable
{
  private static final long serialVersionUID = 1L;

  @ElementArray(entry = "parameter", required = false)
  private OmaDmCommandParameter[] parameter = new OmaDmCommandParameter[0];

  public OmaDmCommandParameter[] getParameter()
  {
    return this.parameter;
  }

  public void setParameter(OmaDmCommandParameter[] parameter)
  {
    this.parameter = parameter;
  }
}
