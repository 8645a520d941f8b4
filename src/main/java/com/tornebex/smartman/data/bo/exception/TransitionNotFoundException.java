package com.tornebex.smartman.data.bo.exception;

/** A task that was asked for does not exist. */
public class TransitionNotFoundException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public TransitionNotFoundException(String message)
  {
    super(message);
  }

  public TransitionNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
