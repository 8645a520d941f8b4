/*
 * Stand-in: part of the device-management protocol engine (XML communication with the MDM
 * agent), which is not part of this code base. The server's answer to one message.
 */
package com.tornebex.smartman.communication.xml;

public class XmlCommunicationResponse
{
  private final int responseCode;
  private final byte[] message;
  private final String mimeType;
  private final boolean completed;

  public XmlCommunicationResponse(int responseCode, byte[] message, String mimeType, boolean completed)
  {
    this.responseCode = responseCode;
    this.message = message;
    this.mimeType = mimeType;
    this.completed = completed;
  }

  /** The HTTP status of the answer. */
  public int getResponseCode()
  {
    return this.responseCode;
  }

  public byte[] getMessage()
  {
    return this.message;
  }

  public String getMimeType()
  {
    return this.mimeType;
  }

  /** Whether the conversation ends with this answer. */
  public boolean isCompleted()
  {
    return this.completed;
  }
}
