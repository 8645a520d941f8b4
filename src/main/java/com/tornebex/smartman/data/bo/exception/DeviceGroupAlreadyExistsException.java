package com.tornebex.smartman.data.bo.exception;

/** Another group of the customer already has the name. */
public class DeviceGroupAlreadyExistsException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public DeviceGroupAlreadyExistsException(String message)
  {
    super(message);
  }

  public DeviceGroupAlreadyExistsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
