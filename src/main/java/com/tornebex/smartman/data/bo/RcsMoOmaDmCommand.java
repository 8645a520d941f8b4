package com.tornebex.smartman.data.bo;

/** An OMA DM command package: commands the server runs on a device through OMA DM. */
public class RcsMoOmaDmCommand extends RcsMo
{
  private static final long serialVersionUID = 1L;

  public RcsMoOmaDmCommand()
  {
    setType(TYPE_OMA_DM_COMMAND);
  }
}
