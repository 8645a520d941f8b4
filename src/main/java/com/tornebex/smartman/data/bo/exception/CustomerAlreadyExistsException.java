/*
 * Checked exception: callers must catch or declare it, and it keeps no state beyond message and
 * cause.
 */
package com.tornebex.smartman.data.bo.exception;

/** Another customer already has the name. */
public class CustomerAlreadyExistsException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CustomerAlreadyExistsException(String message)
  {
    super(message);
  }

  public CustomerAlreadyExistsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
