package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry an iOS MDM enrollment (bootstrap) package to iOS devices. */
public class IOSMDMBootstrapWizard extends TransitionWizard
{
  /**
   * Every bootstrap task name starts with this prefix.
   */
  @Override
  protected String getPrefix()
  {
    return "iosmdmbootstrap: ";
  }

  /**
   * Only iOS devices are offered these tasks.
   */
  @Override
  protected String[] getPlatforms()
  {
    return new String[] { Device.PLATFORM_IOS };
  }
}
