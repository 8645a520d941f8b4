package com.tornebex.smartman.data.bo.exception;

/** A device that was asked for does not exist. */
public class DeviceNotFoundException extends Exception
{
  /**
   * Fixed serial version. It stays valid while no serialized fields are added here.
   */
  private static final long serialVersionUID = 1L;

  public DeviceNotFoundException(String message)
  {
    super(message);
  }

  public DeviceNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
