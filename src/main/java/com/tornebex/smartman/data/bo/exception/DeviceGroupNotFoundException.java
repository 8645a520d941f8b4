package com.tornebex.smartman.data.bo.exception;

/** A device group that was asked for does not exist. */
public class DeviceGroupNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public DeviceGroupNotFoundException(String message)
  {
    super(message);
  }

  public DeviceGroupNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
