/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base. The
 * results of a check-in message.
 */
package com.tornebex.smartman.iosmdm;

public final class IOSMDMEngine
{
  /** HTTP status for an accepted check-in message. */
  public static final int MDM_CHECKIN_STATUS_OK = 200;

  /**
   * An accepted check-out: the device leaves management. Not an HTTP status; the check-in
   * servlet answers it with MDM_CHECKIN_STATUS_OK and drops the device's session.
   */
  public static final int MDM_CHECKOUT_STATUS_OK = 1200;

  private IOSMDMEngine()
  {
  }
}
