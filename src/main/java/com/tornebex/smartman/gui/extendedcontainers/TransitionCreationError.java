package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;

/** A device a transfer wizard made no task for, with the wizard's error code (TransitionWizard.ERROR_*). */
public class TransitionCreationError
{
  private final Device device;
  /**
   * Boxed, so it can be null, and unboxing it to compare with an int code would then throw.
   */
  private final Integer errorCode;

  public TransitionCreationError(Device device, Integer errorCode)
  {
    this.device = device;
    this.errorCode = errorCode;
  }

  public Device getDevice()
  {
    return this.device;
  }

  public Integer getErrorCode()
  {
    return this.errorCode;
  }
}
