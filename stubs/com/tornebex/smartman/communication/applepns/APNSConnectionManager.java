/*
 * Stand-in for the connection to Apple's push notification service, which can't be had
 * here: it builds the MDM push for the device token and push magic and logs it (and keeps
 * the last one) instead of sending it.
 */
package com.tornebex.smartman.communication.applepns;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.exception.ApplePushNotificationServiceException;
import com.tornebex.smartman.data.dao.DeviceDTO;

public class APNSConnectionManager
{
  private static final Log logger = LogFactory.getLog(APNSConnectionManager.class);
  private static final APNSConnectionManager instance = new APNSConnectionManager();

  private String lastPush;

  public static APNSConnectionManager getInstance()
  {
    return instance;
  }

  /**
   * Pushes the device to contact the MDM server.
   *
   * @param immediately whether the push is sent at once rather than queued
   */
  public synchronized void sendMDMPushNotification(DeviceDTO device, String deviceToken, String pushMagic, boolean immediately)
    throws ApplePushNotificationServiceException
  {
    if (deviceToken == null || deviceToken.length() == 0 || pushMagic == null || pushMagic.length() == 0)
    {
      throw new ApplePushNotificationServiceException("device " + device + " has no push token or push magic");
    }
    this.lastPush = "token=" + deviceToken + " payload={\"mdm\":\"" + pushMagic.replace("\"", "\\\"") + "\"}";
    logger.info("APNs push for " + device + (immediately ? " (immediate): " : " (queued): ") + this.lastPush);
  }

  /** The last push built, or null. */
  public synchronized String getLastPush()
  {
    return this.lastPush;
  }
}
