package com.tornebex.smartman.data.dao.exception;

/** A row that was asked for by its key does not exist or could not be read. */
public class FindException extends Exception
{
  private static final long serialVersionUID = 1L;

  public FindException(String message)
  {
    super(message);
  }

  /**
   * Keeps the underlying failure, such as a read error, as the cause.
   */
  public FindException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
