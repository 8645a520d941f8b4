/*
 * Stand-in: part of the Windows Phone MDM protocol engine, which is not part of this code
 * base. The server's answer to one message of the phone.
 */
package com.tornebex.smartman.winphone.mdm;

public class SyncMLResponse
{
  private final byte[] message;
  private final String mimeType;
  private final boolean completed;

  public SyncMLResponse(byte[] message, String mimeType, boolean completed)
  {
    this.message = message;
    this.mimeType = mimeType;
    this.completed = completed;
  }

  public byte[] getMessage()
  {
    return this.message;
  }

  public String getMimeType()
  {
    return this.mimeType;
  }

  /** Whether the session ends with this answer. */
  public boolean isCompleted()
  {
    return this.completed;
  }
}
