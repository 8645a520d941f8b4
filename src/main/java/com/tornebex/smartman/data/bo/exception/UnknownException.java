package com.tornebex.smartman.data.bo.exception;

/** An unexpected error of the data layer. */
public class UnknownException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public UnknownException(String message)
  {
    super(message);
  }

  public UnknownException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
