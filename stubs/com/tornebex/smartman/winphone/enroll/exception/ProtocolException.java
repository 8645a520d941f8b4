/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. An enrollment message broke the protocol.
 */
package com.tornebex.smartman.winphone.enroll.exception;

public class ProtocolException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ProtocolException(String message)
  {
    super(message);
  }
}
