package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry an Android profile package to Android devices. */
public class AndroidProfileTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // The trailing colon and space are part of the prefix.
    return "androidprofile: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    // Only the Android platform is offered.
    return new String[] { Device.PLATFORM_ANDROID };
  }
}
