package com.tornebex.smartman.data.bo.exception;

/** A lock request could not be made for a device. */
public class LockException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public LockException(String message)
  {
    super(message);
  }

  public LockException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
