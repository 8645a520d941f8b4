package com.tornebex.smartman.data.bo.wrapper;

/** Creates the tasks that carry a task bundle (several packages in turn) to devices. */
public class TaskBundleTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    return "taskbundle: ";
  }
}
