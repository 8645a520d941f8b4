package com.tornebex.smartman.data.bo.exception;

/** A compliance violation that was asked for does not exist. */
public class ComplianceViolationNotFoundException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of the exception changes.
   */
  private static final long serialVersionUID = 1L;

  public ComplianceViolationNotFoundException(String message)
  {
    super(message);
  }

  public ComplianceViolationNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
