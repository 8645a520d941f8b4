/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base.
 * The answer to a device could not be built.
 */
package com.tornebex.smartman.iosmdm.exception;

public class ResponseCreationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ResponseCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
