package com.tornebex.smartman.data.bo;

/** A BlackBerry Enterprise Server operation package. */
public class RcsMoBESOperation extends RcsMo
{
  private static final long serialVersionUID = 1L;

  public RcsMoBESOperation()
  {
    setType(TYPE_BES_OPERATION);
  }
}
