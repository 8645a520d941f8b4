/*
 * Stand-in: part of the device-management protocol engine (OMA DM/DS), which is not part of
 * this code base. The server's answer to one SyncML message.
 */
package com.tornebex.smartman.oma;

public class SyncMLResponse
{
  private final byte[] message;
  private final String mimeType;
  private final String hmacValue;
  private final boolean completed;

  public SyncMLResponse(byte[] message, String mimeType, String hmacValue, boolean completed)
  {
    this.message = message;
    this.mimeType = mimeType;
    this.hmacValue = hmacValue;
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

  /** The x-syncml-hmac header for the answer, or null for none. */
  public String getHmacValue()
  {
    return this.hmacValue;
  }

  /** Whether the session ends with this answer. */
  public boolean isCompleted()
  {
    return this.completed;
  }
}
