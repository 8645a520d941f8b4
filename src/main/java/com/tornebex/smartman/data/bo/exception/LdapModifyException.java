package com.tornebex.smartman.data.bo.exception;

/** An entry of the internal LDAP directory could not be written or read. */
public class LdapModifyException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of the exception changes.
   */
  private static final long serialVersionUID = 1L;

  public LdapModifyException(String message)
  {
    super(message);
  }

  public LdapModifyException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
