/*
 * Checked exception holding only a message and, when built with two arguments, the cause of the
 * failure.
 */
package com.tornebex.smartman.data.bo.exception;

/** A device has reported no installed profiles. */
public class ProfileItemsNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ProfileItemsNotFoundException(String message)
  {
    super(message);
  }

  public ProfileItemsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
