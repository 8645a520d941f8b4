package com.tornebex.smartman.data.bo.exception;

/** A password or code is too weak for its rule. */
public class PasswordTooWeakException extends Exception
{
  /**
   * Fixed serial version. It stays valid while no serialized fields are added here.
   */
  private static final long serialVersionUID = 1L;

  public PasswordTooWeakException(String message)
  {
    super(message);
  }

  public PasswordTooWeakException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
