package com.tornebex.smartman.data.bo.exception;

/** An object exists but does not belong to the customer that asked for it. */
public class IllegalObjectAccessException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public IllegalObjectAccessException(String message)
  {
    super(message);
  }

  public IllegalObjectAccessException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
