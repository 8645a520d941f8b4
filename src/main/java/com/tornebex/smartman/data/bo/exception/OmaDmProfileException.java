package com.tornebex.smartman.data.bo.exception;

/** An OMA DM profile or template could not be read or written. */
public class OmaDmProfileException extends Exception
{
  /**
   * Fixed serial version. It stays valid while no serialized fields are added here.
   */
  private static final long serialVersionUID = 1L;

  public OmaDmProfileException(String message)
  {
    super(message);
  }

  public OmaDmProfileException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
