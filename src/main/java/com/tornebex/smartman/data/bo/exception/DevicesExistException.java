package com.tornebex.smartman.data.bo.exception;

/** A customer cannot be removed while it has devices. */
public class DevicesExistException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public DevicesExistException(String message)
  {
    super(message);
  }

  public DevicesExistException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
