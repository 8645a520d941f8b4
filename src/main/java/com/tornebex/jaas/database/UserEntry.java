/*
 * Immutable row that DBRequest.selectUserEntry builds and SmLoginModule.login reads: the hash
 * decides the password check, the two disabled flags pick the refusal reason, and the remaining
 * values go into the SmPrincipal.
 */
package com.tornebex.jaas.database;

/**
 * A console user as the sign-in reads it: ids, names, password hash and the flags that
 * decide whether the user may sign in.
 */
public class UserEntry
{
  /**
   * The login module uses this to load the rights of the user's role; the principal carries
   * customerId instead.
   */
  private final int userId;
  private final int customerId;
  private final String customerName;
  private final String loginName;
  private final String passwordHash;
  private final boolean disabled;
  /**
   * True just when the customer setting general.disabled reads exactly "1"; a missing setting
   * means the customer is enabled.
   */
  private final boolean customerDisabled;
  private final boolean passwordChangeNeeded;

  public UserEntry(int userId, int customerId, String customerName, String loginName, String passwordHash,
      boolean disabled, boolean customerDisabled, boolean passwordChangeNeeded)
  {
    this.userId = userId;
    this.customerId = customerId;
    this.customerName = customerName;
    this.loginName = loginName;
    this.passwordHash = passwordHash;
    this.disabled = disabled;
    this.customerDisabled = customerDisabled;
    this.passwordChangeNeeded = passwordChangeNeeded;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public int getCustomerId()
  {
    return this.customerId;
  }

  public String getCustomerName()
  {
    return this.customerName;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public String getPasswordHash()
  {
    return this.passwordHash;
  }

  public boolean isDisabled()
  {
    return this.disabled;
  }

  public boolean isCustomerDisabled()
  {
    return this.customerDisabled;
  }

  public boolean isPasswordChangeNeeded()
  {
    return this.passwordChangeNeeded;
  }
}
