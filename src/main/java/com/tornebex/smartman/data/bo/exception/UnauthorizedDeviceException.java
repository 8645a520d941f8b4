package com.tornebex.smartman.data.bo.exception;

/** A device may not do what it asked for. */
public class UnauthorizedDeviceException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public UnauthorizedDeviceException(String message)
  {
    super(message);
  }

  public UnauthorizedDeviceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
