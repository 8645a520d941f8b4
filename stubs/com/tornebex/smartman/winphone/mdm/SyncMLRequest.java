/*
 * Stand-in: part of the Windows Phone MDM protocol engine, which is not part of this code
 * base. One OMA DM (SyncML) message as the phone sent it.
 */
package com.tornebex.smartman.winphone.mdm;

public interface SyncMLRequest
{
  /** The media type without parameters, e.g. "application/vnd.syncml.dm+xml". */
  String getMimeType();

  byte[] getMessage();
}
