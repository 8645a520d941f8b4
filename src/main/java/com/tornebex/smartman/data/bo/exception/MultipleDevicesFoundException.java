package com.tornebex.smartman.data.bo.exception;

/** More than one device matches what should identify one. */
public class MultipleDevicesFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public MultipleDevicesFoundException(String message)
  {
    super(message);
  }

  public MultipleDevicesFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
