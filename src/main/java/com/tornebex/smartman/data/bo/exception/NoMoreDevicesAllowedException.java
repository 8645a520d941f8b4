package com.tornebex.smartman.data.bo.exception;

/** The licence allows no further device (a refusal to store one, hence a PersistenceException). */
public class NoMoreDevicesAllowedException extends PersistenceException
{
  /**
   * As a PersistenceException subclass, this refusal is also caught by handlers of that type.
   */
  private static final long serialVersionUID = 1L;

  public NoMoreDevicesAllowedException(String message)
  {
    super(message);
  }

  public NoMoreDevicesAllowedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
