package com.tornebex.smartman.data.bo.wrapper;

/** Creates the tasks that carry a bundle of client commands to devices. */
public class CommandBundleTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // The trailing colon and space are part of the prefix.
    return "cmdbundle: ";
  }
}
