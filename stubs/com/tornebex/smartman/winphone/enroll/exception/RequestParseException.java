/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. An enrollment message could not be read.
 */
package com.tornebex.smartman.winphone.enroll.exception;

public class RequestParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public RequestParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
