/*
 * Checked exception; the fixed serialVersionUID keeps serialized instances readable after the
 * class is recompiled.
 */
package com.tornebex.smartman.data.bo.exception;

/** A device has reported no security items. */
public class SecurityItemsNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SecurityItemsNotFoundException(String message)
  {
    super(message);
  }

  public SecurityItemsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
