package com.tornebex.smartman.data.bo.exception;

/** A backup configuration could not be read or written. */
public class BackupConfigException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form must change.
   */
  private static final long serialVersionUID = 1L;

  public BackupConfigException(String message)
  {
    super(message);
  }

  public BackupConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
