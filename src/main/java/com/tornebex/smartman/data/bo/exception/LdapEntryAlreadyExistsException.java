package com.tornebex.smartman.data.bo.exception;

/** The internal LDAP directory already has an entry of that name. */
public class LdapEntryAlreadyExistsException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class adds no fields.
   */
  private static final long serialVersionUID = 1L;

  public LdapEntryAlreadyExistsException(String message)
  {
    super(message);
  }

  public LdapEntryAlreadyExistsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
