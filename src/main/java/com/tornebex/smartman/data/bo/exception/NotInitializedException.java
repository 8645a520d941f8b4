package com.tornebex.smartman.data.bo.exception;

/** An object was used before it was given its data. */
public class NotInitializedException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public NotInitializedException(String message)
  {
    super(message);
  }

  public NotInitializedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
