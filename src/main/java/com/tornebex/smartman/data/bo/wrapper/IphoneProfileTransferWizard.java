package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry an iOS profile package to iOS devices. */
public class IphoneProfileTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // The trailing space belongs to the prefix.
    return "iphoneprofile: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    // iOS is the only platform.
    return new String[] { Device.PLATFORM_IOS };
  }
}
