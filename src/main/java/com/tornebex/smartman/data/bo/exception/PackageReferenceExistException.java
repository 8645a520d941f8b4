package com.tornebex.smartman.data.bo.exception;

/** A package cannot be removed: a command bundle or task bundle of the customer refers to it. */
public class PackageReferenceExistException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public PackageReferenceExistException(String message)
  {
    super(message);
  }

  public PackageReferenceExistException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
