package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry a Windows Mobile profile package to Windows Mobile devices. */
public class WinMobileProfileTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    return "winmobileprofile: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    // The only platform these tasks are made for. Each call returns a new array.
    return new String[] { Device.PLATFORM_WINMOBILE };
  }
}
