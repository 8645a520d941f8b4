package com.tornebex.jaas;

/**
 * Why the last sign-in of a user into an application failed.
 */
public class FailedLoginEntry
{
  /** Unknown customer or user, or a wrong password. */
  public static final int WRONG_CREDENTIALS = 1;
  /** The user is disabled. */
  public static final int USER_DISABLED = 2;
  /** The user's customer is disabled. */
  public static final int CUSTOMER_DISABLED = 3;

  private final Integer reasonCode;

  /**
   * Keeps whatever code it is given; null and values other than the three constants are stored as
   * they are.
   */
  public FailedLoginEntry(Integer reasonCode)
  {
    this.reasonCode = reasonCode;
  }

  /** One of WRONG_CREDENTIALS, USER_DISABLED, CUSTOMER_DISABLED. */
  public Integer getReasonCode()
  {
    return this.reasonCode;
  }
}
