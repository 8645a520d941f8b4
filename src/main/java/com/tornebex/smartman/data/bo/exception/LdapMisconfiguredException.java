package com.tornebex.smartman.data.bo.exception;

/** A customer's LDAP servers are not configured as the task needs. */
public class LdapMisconfiguredException extends Exception
{
  /**
   * Fixed serial version. It stays valid while no serialized fields are added here.
   */
  private static final long serialVersionUID = 1L;

  public LdapMisconfiguredException(String message)
  {
    super(message);
  }

  public LdapMisconfiguredException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
