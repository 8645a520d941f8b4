package com.tornebex.smartman.data.bo.exception;

/** A request for a device could not be made. */
public class OperationFailedException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public OperationFailedException(String message)
  {
    super(message);
  }

  public OperationFailedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
