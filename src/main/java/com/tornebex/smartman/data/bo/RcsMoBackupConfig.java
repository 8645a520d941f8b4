/*
 * Carries a backup configuration and stores its value as the single backupConfig entry in the
 * settings map, taking it back out when reading.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** A backup configuration package: when devices back up what. */
public class RcsMoBackupConfig extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** The stored setting that holds the BackupConfig's XML. */
  static final String SETTING = "backupConfig";

  private BackupConfig backupConfig = new BackupConfig();

  public RcsMoBackupConfig()
  {
    setType(TYPE_BACKUP_CONFIG);
  }

  public BackupConfig getBackupConfig()
  {
    return this.backupConfig;
  }

  public void setBackupConfig(BackupConfig backupConfig)
  {
    // A null argument becomes an empty configuration, so writeSettings never dereferences null.
    this.backupConfig = (backupConfig == null) ? new BackupConfig() : backupConfig;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.backupConfig.getValue());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // Removing the entry keeps it out of the properties; a missing entry becomes an empty value,
    // written into the existing object.
    String value = settings.remove(SETTING);
    this.backupConfig.setValue((value == null) ? "" : value);
  }
}
