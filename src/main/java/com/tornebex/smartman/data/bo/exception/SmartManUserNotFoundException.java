package com.tornebex.smartman.data.bo.exception;

/** A console user that was asked for does not exist. */
public class SmartManUserNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public SmartManUserNotFoundException(String message)
  {
    super(message);
  }

  public SmartManUserNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
