package com.tornebex.smartman.data.bo.exception;

/** An object's value was refused; the property key names which (e.g. a path outside the allowed folder). */
public class PropertyCheckException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final String propertyKey;

  public PropertyCheckException(String message)
  {
    this(message, (String) null);
  }

  public PropertyCheckException(String message, Throwable cause)
  {
    super(message, cause);
    this.propertyKey = null;
  }

  public PropertyCheckException(String message, String propertyKey)
  {
    super(message);
    this.propertyKey = propertyKey;
  }

  /** The refused property, or null. */
  public String getPropertyKey()
  {
    return this.propertyKey;
  }
}
