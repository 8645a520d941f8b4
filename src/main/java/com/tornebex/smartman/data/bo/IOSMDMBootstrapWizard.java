package com.tornebex.smartman.data.bo;

/**
 * The iOS MDM bootstrap wizard under the name the device view imports; it is
 * data.bo.wrapper.IOSMDMBootstrapWizard.
 */
public class IOSMDMBootstrapWizard extends com.tornebex.smartman.data.bo.wrapper.IOSMDMBootstrapWizard
{
}
