package com.tornebex.smartman.data.bo.exception;

/** Creating an object (e.g. a task) failed. */
public class CreateException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  public CreateException(String message)
  {
    super(message);
  }

  public CreateException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
