/*
 * Stand-in: part of the device-management protocol engine (OMA DM/DS), which is not part of
 * this code base. One SyncML message as a client sent it.
 */
package com.tornebex.smartman.oma;

public interface SyncMLRequest
{
  /** The media type without parameters, e.g. "application/vnd.syncml.dm+xml". */
  String getMimeType();

  /** The x-syncml-hmac header, or null. */
  String getHmacValue();

  byte[] getMessage();
}
