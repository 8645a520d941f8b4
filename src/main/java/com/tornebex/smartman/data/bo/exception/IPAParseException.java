package com.tornebex.smartman.data.bo.exception;

/** An iOS app archive (.ipa) could not be read. */
public class IPAParseException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  public IPAParseException(String message)
  {
    super(message);
  }

  public IPAParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
