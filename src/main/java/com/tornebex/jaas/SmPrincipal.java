package com.tornebex.jaas;

import java.io.Serializable;
import java.security.Principal;
import java.util.Date;

/**
 * The signed-in console user: customer (id and name), login name, time of the sign-in and
 * whether the password must be changed. Its name is "customer:login".
 */
public class SmPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;

  private final Integer id;
  private final String customerName;
  private final String userName;
  private final Date time;
  private final boolean needsPasswordChange;

  /**
   * No equals is defined, so the subject's principal set tells instances apart by identity; logout
   * removes the very instance commit added.
   */
  public SmPrincipal(Integer id, String customerName, String userName, Date time, boolean needsPasswordChange)
  {
    this.id = id;
    this.customerName = customerName;
    this.userName = userName;
    this.time = time;
    this.needsPasswordChange = needsPasswordChange;
  }

  /**
   * Built from the names as stored, so its case may differ from what the user typed.
   */
  public String getName()
  {
    return this.customerName + ":" + this.userName;
  }

  /** The customer's id. */
  public Integer getId()
  {
    return this.id;
  }

  public String getCustomerName()
  {
    return this.customerName;
  }

  public String getUserName()
  {
    return this.userName;
  }

  /** When the user signed in. */
  public Date getTime()
  {
    return this.time;
  }

  public boolean isNeedsPasswordChange()
  {
    return this.needsPasswordChange;
  }

  @Override
  public String toString()
  {
    return getName();
  }
}
