package com.tornebex.smartman.data.bo;

/** One command of an OMA DM command package: its parameters, each a node and a value. */
public class OmaDmCommand
{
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
