package com.tornebex.smartman.data.bo.exception;

/** A customer that was asked for does not exist. */
public class CustomerNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public CustomerNotFoundException(String message)
  {
    super(message);
  }

  public CustomerNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
