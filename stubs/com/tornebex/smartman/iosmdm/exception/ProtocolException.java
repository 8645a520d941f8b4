/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base.
 * A request broke the protocol.
 */
package com.tornebex.smartman.iosmdm.exception;

public class ProtocolException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ProtocolException(String message)
  {
    super(message);
  }
}
