/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base.
 * A device's message carries no signature that identifies it.
 */
package com.tornebex.smartman.iosmdm.exception;

public class SignatureNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SignatureNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
