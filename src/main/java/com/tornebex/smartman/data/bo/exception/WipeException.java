package com.tornebex.smartman.data.bo.exception;

/** A wipe request could not be made for a device. */
public class WipeException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public WipeException(String message)
  {
    super(message);
  }

  public WipeException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
