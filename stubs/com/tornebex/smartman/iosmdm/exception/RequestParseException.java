/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base.
 * A device's message could not be read.
 */
package com.tornebex.smartman.iosmdm.exception;

public class RequestParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public RequestParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
