/*
 * Keeps one backup configuration as a serializable string that starts empty rather than null.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A backup configuration: its XML (see backupconfig.BackupConfigData). */
public class BackupConfig implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String value = "";

  public String getValue()
  {
    return this.value;
  }

  /**
   * Null is stored as given and replaces the empty default.
   */
  public void setValue(String value)
  {
    this.value = value;
  }
}
