package com.tornebex.smartman.data.bo.exception;

/** An object cannot be removed: tasks that are not finished refer to it. */
public class TransitionExistException extends Exception
{
  private static final long serialVersionUID = 1L;

  public TransitionExistException(String message)
  {
    super(message);
  }

  public TransitionExistException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
