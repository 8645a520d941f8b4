/*
 * Stand-in: part of the device-management protocol engine (XML communication with the MDM
 * agent), which is not part of this code base. One message as the agent sent it.
 */
package com.tornebex.smartman.communication.xml;

public interface XmlCommunicationRequest
{
  /** The media type without parameters. */
  String getMimeType();

  byte[] getMessage();
}
