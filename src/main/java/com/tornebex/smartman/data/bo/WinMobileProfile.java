package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A Windows Mobile profile: its settings as profile XML (see data.bo.winmobile). */
public class WinMobileProfile implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an empty string, so getValue returns null only after setValue(null).
   */
  private String value = "";

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
