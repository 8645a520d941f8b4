package com.tornebex.smartman.data.bo.exception;

/** A new lock code could not be requested for a device. */
public class SetDevicePasswordException extends Exception
{
  /**
   * Fixed serial version. It stays valid while no serialized fields are added here.
   */
  private static final long serialVersionUID = 1L;

  public SetDevicePasswordException(String message)
  {
    super(message);
  }

  public SetDevicePasswordException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
