/*
 * Signals a failed list query; its one constructor takes both a message and the cause.
 */
package com.tornebex.smartman.data.dao.exception;

/** A list query failed. */
public class SelectException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SelectException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
