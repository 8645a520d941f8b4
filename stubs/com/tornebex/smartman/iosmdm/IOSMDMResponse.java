/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base. The
 * server's answer to a device's command status.
 */
package com.tornebex.smartman.iosmdm;

public class IOSMDMResponse
{
  private final String plist;
  private final boolean noMoreCommands;

  public IOSMDMResponse(String plist, boolean noMoreCommands)
  {
    this.plist = plist;
    this.noMoreCommands = noMoreCommands;
  }

  /** The answer's property list (the next command, or an empty dict). */
  public String getPlist()
  {
    return this.plist;
  }

  /** Whether no commands are queued for the device. */
  public boolean isNoMoreCommands()
  {
    return this.noMoreCommands;
  }
}
