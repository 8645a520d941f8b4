package com.tornebex.smartman.data.bo.wrapper;

/** Creates the tasks that carry an OMA DM profile package to devices. */
public class OmaDmProfileTransferWizard extends TransitionWizard
{
  @Override
  protected String getPrefix()
  {
    // Task names begin with this prefix; the platforms stay those TransitionWizard gives.
    return "omadmprofile: ";
  }
}
