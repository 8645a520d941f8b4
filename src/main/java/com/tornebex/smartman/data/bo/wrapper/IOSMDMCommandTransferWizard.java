package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;

/**
 * Creates the tasks that carry an iOS MDM command package to iOS devices; a device not enrolled
 * in MDM (no push token) cannot be reached.
 */
public class IOSMDMCommandTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    return "iosmdmcommand: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    return new String[] { Device.PLATFORM_IOS };
  }

  @Override
  protected Integer check(Device device)
  {
    // The base check runs first, so its error takes precedence over the push token check.
    Integer error = super.check(device);
    // A device without a push token cannot receive MDM commands.
    if (error == null && isEmpty(new DeviceInfo2(device).getApplePushServerToken()))
    {
      error = ERROR_APNS_NOT_AVAILABLE;
    }
    return error;
  }

  /**
   * A string holding only whitespace counts as empty.
   */
  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}
