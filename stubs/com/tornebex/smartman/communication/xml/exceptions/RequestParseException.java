/*
 * Stand-in: part of the device-management protocol engine (XML communication with the MDM
 * agent), which is not part of this code base. A message could not be read.
 */
package com.tornebex.smartman.communication.xml.exceptions;

public class RequestParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public RequestParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
