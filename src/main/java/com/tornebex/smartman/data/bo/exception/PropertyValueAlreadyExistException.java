package com.tornebex.smartman.data.bo.exception;

/** Another device already has the value of a property that must be unique (a refusal to store it). */
public class PropertyValueAlreadyExistException extends PersistenceException
{
  private static final long serialVersionUID = 1L;

  /**
   * It is set only by the message and key constructor, exactly as the caller passes it.
   */
  private final String propertyKey;

  /**
   * This is the only constructor. It takes no cause.
   */
  public PropertyValueAlreadyExistException(String message, String propertyKey)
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
