package com.tornebex.smartman.data.bo.exception;

/** An object cannot be removed: a self-service portal provisioning configuration uses it. */
public class ReferencedFromSSPException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public ReferencedFromSSPException(String message)
  {
    super(message);
  }

  public ReferencedFromSSPException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
