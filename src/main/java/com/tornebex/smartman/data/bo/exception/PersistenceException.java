/*
 * Checked base class of the document's refusals to store, such as NoMoreDevicesAllowedException,
 * so catching it also catches those.
 */
package com.tornebex.smartman.data.bo.exception;

/** Reading or writing the database failed. */
public class PersistenceException extends Exception
{
  private static final long serialVersionUID = 1L;

  public PersistenceException(String message)
  {
    super(message);
  }

  public PersistenceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
