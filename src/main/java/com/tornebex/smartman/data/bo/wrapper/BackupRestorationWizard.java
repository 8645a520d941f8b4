package com.tornebex.smartman.data.bo.wrapper;

import java.util.Map;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.exception.CreateException;

/**
 * Creates the tasks that restore the backup of a source device onto devices of the same
 * platform, named "backuprestoration: "; each task carries the source device's id.
 */
public class BackupRestorationWizard extends TransitionWizard
{
  private Device sourceDevice;

  @Override
  protected String getPrefix()
  {
    return "backuprestoration: ";
  }

  @Override
  protected boolean needsPackage()
  {
    // Needs no package: the task carries the source device's id instead.
    return false;
  }

  /** The device whose backup is restored. */
  public void setSourceDevice(Device sourceDevice)
  {
    this.sourceDevice = sourceDevice;
  }

  @Override
  protected void validate() throws CreateException
  {
    // The source must be set, already stored (have an id) and belong to this customer. check and
    // getTaskProperties read it without a null test.
    if (this.sourceDevice == null || this.sourceDevice.getId() == null || !getCustomerId().equals(this.sourceDevice.getCustomerId()))
    {
      throw new CreateException("a source device of the customer must be set");
    }
  }

  @Override
  protected Integer check(Device device)
  {
    String platform = this.sourceDevice.getOsPlatform();
    // A source device with no platform matches no device.
    return (platform != null && platform.equals(device.getOsPlatform())) ? null : Integer.valueOf(ERROR_PLATFORM_NOT_SUPPORTED);
  }

  @Override
  protected Map<String, String> getTaskProperties()
  {
    Map<String, String> p = super.getTaskProperties();
    // Adds to the base properties rather than replacing them.
    p.put("sourceDeviceId", String.valueOf(this.sourceDevice.getId()));
    return p;
  }
}
