package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry a Windows Phone enrollment package to Windows Phone devices. */
public class WinPhoneEnrollmentWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    return "winphoneenroll: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    // The only platform these tasks are made for. Each call returns a new array.
    return new String[] { Device.PLATFORM_WINPHONE };
  }
}
