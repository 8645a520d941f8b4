package com.tornebex.smartman.data.bo;

/** An iOS MDM bootstrap package: makes a device enroll with the server's MDM. */
public class RcsMoIOSMDMBootstrap extends RcsMo
{
  private static final long serialVersionUID = 1L;

  private IOSMDMBootstrap bootstrap = new IOSMDMBootstrap();

  public RcsMoIOSMDMBootstrap()
  {
    setType(TYPE_IOS_MDM_BOOTSTRAP);
  }

  public IOSMDMBootstrap getBootstrap()
  {
    return this.bootstrap;
  }

  public void setBootstrap(IOSMDMBootstrap bootstrap)
  {
    // Null is replaced with an empty bootstrap, so getBootstrap never returns null.
    this.bootstrap = (bootstrap == null) ? new IOSMDMBootstrap() : bootstrap;
  }
}
