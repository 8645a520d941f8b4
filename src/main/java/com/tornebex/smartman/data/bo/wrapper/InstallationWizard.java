package com.tornebex.smartman.data.bo.wrapper;

import java.util.Map;

/**
 * Creates the tasks that install a package on devices, named "install: " and the package
 * name; the tasks carry whether to install silently, to activate the package's processes and
 * only to configure an installed package.
 */
public class InstallationWizard extends TransitionWizard
{
  /** The start of the name of every install task. */
  public static final String PACKAGE_NAME_PREFIX = "install: ";

  /**
   * All three are false unless set before the tasks are made.
   */
  private boolean silent;
  private boolean activateProcesses;
  private boolean configureOnly;

  @Override
  protected String getPrefix()
  {
    return PACKAGE_NAME_PREFIX;
  }

  public void setSilent(boolean silent)
  {
    this.silent = silent;
  }

  public void setActivateProcesses(boolean activateProcesses)
  {
    this.activateProcesses = activateProcesses;
  }

  public void setConfigureOnly(boolean configureOnly)
  {
    this.configureOnly = configureOnly;
  }

  /**
   * Adds to the base properties; these three keys overwrite any base entry with the same name.
   * Values are stored as "true" or "false".
   */
  @Override
  protected Map<String, String> getTaskProperties()
  {
    Map<String, String> p = super.getTaskProperties();
    p.put("silent", String.valueOf(this.silent));
    p.put("activateProcesses", String.valueOf(this.activateProcesses));
    p.put("configureOnly", String.valueOf(this.configureOnly));
    return p;
  }
}
