package com.tornebex.smartman.data.bo.exception;

/** No publication with that id for the customer. */
public class PublicationNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public PublicationNotFoundException(String message)
  {
    super(message);
  }

  public PublicationNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
