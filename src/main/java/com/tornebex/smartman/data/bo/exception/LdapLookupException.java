package com.tornebex.smartman.data.bo.exception;

/** An LDAP directory could not be reached or searched. */
public class LdapLookupException extends Exception
{
  /**
   * Fixed serial version. Change it only if the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  public LdapLookupException(String message)
  {
    super(message);
  }

  public LdapLookupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
