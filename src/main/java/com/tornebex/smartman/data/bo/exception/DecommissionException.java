/*
 * Checked exception that keeps only the message and cause that Exception itself holds.
 */
package com.tornebex.smartman.data.bo.exception;

/** A device could not be decommissioned. */
public class DecommissionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public DecommissionException(String message)
  {
    super(message);
  }

  /**
   * Passes the underlying failure on as the cause, so it shows in stack traces.
   */
  public DecommissionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
