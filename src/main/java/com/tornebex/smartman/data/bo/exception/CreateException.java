package com.tornebex.smartman.data.bo.exception;

/** A business object or a record could not be created. */
public class CreateException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CreateException(String message)
  {
    super(message);
  }

  public CreateException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
