/*
 * Checked exception, so callers must catch or declare it; no state is kept beyond Exception's
 * message and cause.
 */
package com.tornebex.smartman.data.bo.exception;

/** A device has reported no installed apps. */
public class InstalledItemsNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InstalledItemsNotFoundException(String message)
  {
    super(message);
  }

  public InstalledItemsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
