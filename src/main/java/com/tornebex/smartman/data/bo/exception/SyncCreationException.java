package com.tornebex.smartman.data.bo.exception;

/** A device could not be asked to synchronise. */
public class SyncCreationException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  public SyncCreationException(String message)
  {
    super(message);
  }

  public SyncCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
