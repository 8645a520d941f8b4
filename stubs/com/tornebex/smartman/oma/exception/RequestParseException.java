/*
 * Stand-in: part of the device-management protocol engine (OMA DM/DS), which is not part of
 * this code base. A SyncML message could not be read.
 */
package com.tornebex.smartman.oma.exception;

public class RequestParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public RequestParseException(String message)
  {
    super(message);
  }

  public RequestParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
