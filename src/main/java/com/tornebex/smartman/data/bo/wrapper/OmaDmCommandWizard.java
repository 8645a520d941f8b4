package com.tornebex.smartman.data.bo.wrapper;

import com.tornebex.smartman.data.bo.Device;

/** Creates the tasks that carry an OMA DM command package to Symbian devices. */
public class OmaDmCommandWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // Task names begin with this prefix, trailing space included.
    return "omadmcommands: ";
  }

  @Override
  protected String[] getPlatforms()
  {
    // Only Symbian devices are offered these tasks.
    return new String[] { Device.PLATFORM_SYMBIAN };
  }
}
