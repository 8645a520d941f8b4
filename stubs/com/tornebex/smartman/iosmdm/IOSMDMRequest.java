/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base. One
 * message of a device (check-in or command status), as the servlets read it.
 */
package com.tornebex.smartman.iosmdm;

import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;

public interface IOSMDMRequest
{
  String getDeviceUDID();

  /** The mdm-signature header, or null. */
  String getSignature();

  /** The message's property list. */
  XMLPropertyListConfiguration getPlist();
}
