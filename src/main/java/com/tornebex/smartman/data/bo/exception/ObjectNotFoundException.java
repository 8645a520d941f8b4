package com.tornebex.smartman.data.bo.exception;

/** An object that was asked for does not exist. */
public class ObjectNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public ObjectNotFoundException(String message)
  {
    super(message);
  }

  public ObjectNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
