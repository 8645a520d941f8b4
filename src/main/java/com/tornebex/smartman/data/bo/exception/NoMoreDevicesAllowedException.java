package com.tornebex.smartman.data.bo.exception;

/** The licence allows no further device. */
public class NoMoreDevicesAllowedException extends Exception
{
  private static final long serialVersionUID = 1L;

  public NoMoreDevicesAllowedException(String message)
  {
    super(message);
  }

  public NoMoreDevicesAllowedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
