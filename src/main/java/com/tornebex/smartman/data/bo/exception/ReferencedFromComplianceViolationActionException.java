package com.tornebex.smartman.data.bo.exception;

/** A task bundle cannot be removed: a compliance violation action transfers it. */
public class ReferencedFromComplianceViolationActionException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the serialized form of this exception stays
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  public ReferencedFromComplianceViolationActionException(String message)
  {
    super(message);
  }

  public ReferencedFromComplianceViolationActionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
