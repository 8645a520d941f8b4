package com.tornebex.smartman.data.bo.wrapper;

/** Creates the tasks that ask devices to open a remote control (SmartControl) session. */
public class SmartControlWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    return "smartcontrol: ";
  }

  /**
   * A session request carries no package, so none is asked for.
   */
  @Override
  protected boolean needsPackage()
  {
    return false;
  }
}
