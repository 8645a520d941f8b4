package com.tornebex.smartman.data.bo.exception;

/** The BlackBerry Enterprise Server could not be asked for its devices. */
public class BESLookupException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public BESLookupException(String message)
  {
    super(message);
  }

  public BESLookupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
