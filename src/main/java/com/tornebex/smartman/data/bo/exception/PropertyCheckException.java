package com.tornebex.smartman.data.bo.exception;

/** A device property value was refused by a check (a refusal to store it). */
public class PropertyCheckException extends PersistenceException
{
  private static final long serialVersionUID = 1L;

  private final String propertyKey;

  public PropertyCheckException(String message)
  {
    // The cast selects the propertyKey constructor over the cause one, so the key is null.
    this(message, (String) null);
  }

  public PropertyCheckException(String message, Throwable cause)
  {
    super(message, cause);
    // A failure built with a cause names no property.
    this.propertyKey = null;
  }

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
