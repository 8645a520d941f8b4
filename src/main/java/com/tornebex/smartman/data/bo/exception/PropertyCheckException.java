package com.tornebex.smartman.data.bo.exception;

/** A device property value was refused by a check. */
public class PropertyCheckException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final String propertyKey;

  public PropertyCheckException(String message, String propertyKey)
  {
    super(message);
    this.propertyKey = propertyKey;
  }

  /** The key of the property concerned. */
  public String getPropertyKey()
  {
    return this.propertyKey;
  }
}
