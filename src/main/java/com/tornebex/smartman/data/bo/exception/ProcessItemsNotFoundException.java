/*
 * Checked exception, so callers must catch or declare it; the two-argument constructor keeps the
 * underlying failure as cause.
 */
package com.tornebex.smartman.data.bo.exception;

/** A device has reported no activated processes. */
public class ProcessItemsNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ProcessItemsNotFoundException(String message)
  {
    super(message);
  }

  public ProcessItemsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
