package com.tornebex.smartman.data.bo.wrapper;

/** Creates the tasks that carry a backup configuration package to devices. */
public class BackupConfigTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // The trailing colon and space are part of the prefix.
    return "backupconfig: ";
  }
}
