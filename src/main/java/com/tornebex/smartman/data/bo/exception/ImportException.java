package com.tornebex.smartman.data.bo.exception;

/** Device data could not be read or imported. */
public class ImportException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public ImportException(String message)
  {
    super(message);
  }

  public ImportException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
