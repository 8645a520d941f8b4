package com.tornebex.smartman.data.bo.exception;

/** A package that was asked for does not exist. */
public class RcsMoNotFoundException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public RcsMoNotFoundException(String message)
  {
    super(message);
  }

  public RcsMoNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
