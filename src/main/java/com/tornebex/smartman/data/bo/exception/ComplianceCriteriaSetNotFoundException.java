package com.tornebex.smartman.data.bo.exception;

/** A compliance criteria set that was asked for does not exist. */
public class ComplianceCriteriaSetNotFoundException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay readable while the class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public ComplianceCriteriaSetNotFoundException(String message)
  {
    super(message);
  }

  public ComplianceCriteriaSetNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
