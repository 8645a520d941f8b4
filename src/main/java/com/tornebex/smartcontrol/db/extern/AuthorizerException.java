package com.tornebex.smartcontrol.db.extern;

/** The remote-control proxy's database could not record an authorisation. */
public class AuthorizerException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AuthorizerException(String message)
  {
    super(message);
  }

  /**
   * Keeps the driver or SQL failure as the cause.
   */
  public AuthorizerException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
