/*
 * Stand-in: part of the device-management protocol engine (OMA DS), which is not part of
 * this code base. The server takes no further sync session now.
 */
package com.tornebex.smartman.oma.exception;

public class ServerBusyException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ServerBusyException(String message)
  {
    super(message);
  }
}
