package com.tornebex.smartman.data.dao.exception;

/** A row that was to be changed or removed does not exist. */
public class DtoNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public DtoNotFoundException(String message)
  {
    super(message);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public DtoNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
