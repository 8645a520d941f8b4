package com.tornebex.smartman.data.bo.exception;

/** An AirPlay mirroring request could not be made for a device. */
public class AirPlayMirroringException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the serialized form stays the same.
   */
  private static final long serialVersionUID = 1L;

  public AirPlayMirroringException(String message)
  {
    super(message);
  }

  public AirPlayMirroringException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
