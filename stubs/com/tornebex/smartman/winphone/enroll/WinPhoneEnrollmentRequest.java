/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. One enrollment message as the phone sent it.
 */
package com.tornebex.smartman.winphone.enroll;

public interface WinPhoneEnrollmentRequest
{
  /** The HTTP session the message came in. */
  String getSessionId();

  byte[] getData();

  /** The media type without parameters, e.g. "application/soap+xml". */
  String getContentType();

  /** The path the phone called, e.g. "/smartman/EnrollmentServer/Discovery.svc". */
  String getRequestedUri();
}
