package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** An OMA DM profile: its settings as profile XML (see data.bo.omadm). */
public class OmaDmProfile implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Starts empty, not null, so a new profile reads as having no XML.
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
