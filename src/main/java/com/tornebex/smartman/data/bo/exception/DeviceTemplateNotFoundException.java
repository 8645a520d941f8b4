package com.tornebex.smartman.data.bo.exception;

/** A device template that was asked for does not exist. */
public class DeviceTemplateNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public DeviceTemplateNotFoundException(String message)
  {
    super(message);
  }

  public DeviceTemplateNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
