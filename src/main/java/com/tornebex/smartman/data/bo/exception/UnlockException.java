package com.tornebex.smartman.data.bo.exception;

/** An unlock or reset request could not be made for a device. */
public class UnlockException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  public UnlockException(String message)
  {
    super(message);
  }

  public UnlockException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
