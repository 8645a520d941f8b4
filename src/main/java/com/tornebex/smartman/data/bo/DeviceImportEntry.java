package com.tornebex.smartman.data.bo;

/**
 * One line of a device import file, with the error found in it (0 for none).
 */
public class DeviceImportEntry
{
  public static final int ERROR_NONE = 0;
  /** Too few fields or no name. */
  public static final int ERROR_FORMAT = 1;
  /** No template of that name. */
  public static final int ERROR_TEMPLATE = 2;
  /** No group of that name. */
  public static final int ERROR_GROUP = 3;
  /** The company/employee field is neither. */
  public static final int ERROR_OWNER = 4;
  /** The LDAP server id is not one of the customer's servers. */
  public static final int ERROR_LDAP_SERVER = 5;

  /**
   * The line number in the file, counted from 1 with the header and blank lines included, so it
   * points at the line a user sees in an editor.
   */
  private int line;
  private String name;
  private String description;
  private String template;
  private String group;
  private String phoneNumber;
  private String emailAddress;
  private String owner;
  private String ldapServerId;
  private String ldapDn;
  private String ldapFieldEmail;
  private String ldapFieldUserName;
  /**
   * Starts as 0, ERROR_NONE. The constructor only sets ERROR_FORMAT; the other codes are set later
   * by the importer's check.
   */
  private int errorCode;

  /** The entry of a line (counted from 1) split at ";". */
  public DeviceImportEntry(int line, String[] fields)
  {
    this.line = line;
    this.name = field(fields, 0);
    this.description = field(fields, 1);
    this.template = field(fields, 2);
    this.group = field(fields, 3);
    this.phoneNumber = field(fields, 4);
    this.emailAddress = field(fields, 5);
    this.owner = field(fields, 6);
    this.ldapServerId = field(fields, 7);
    this.ldapDn = field(fields, 8);
    this.ldapFieldEmail = field(fields, 9);
    this.ldapFieldUserName = field(fields, 10);
    // Seven fields reach the owner column (index 6). The four LDAP columns may be left off and
    // then read as empty, so "a;b;c;d;e;f;" passes and "a;b;c;d;e;f" does not.
    if (fields.length < 7 || this.name.length() == 0)
    {
      this.errorCode = ERROR_FORMAT;
    }
  }

  private static String field(String[] fields, int i)
  {
    // A missing trailing field reads as "", never null, so callers can test length() without a
    // null check.
    return (i < fields.length) ? fields[i].trim() : "";
  }

  public int getLine()
  {
    return this.line;
  }

  public String getName()
  {
    return this.name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public String getTemplate()
  {
    return this.template;
  }

  public String getGroup()
  {
    return this.group;
  }

  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public String getEmailAddress()
  {
    return this.emailAddress;
  }

  /** "company" or "employee" (empty: company). */
  public String getOwner()
  {
    return this.owner;
  }

  public String getLdapServerId()
  {
    return this.ldapServerId;
  }

  public String getLdapDn()
  {
    return this.ldapDn;
  }

  public String getLdapFieldEmail()
  {
    return this.ldapFieldEmail;
  }

  public String getLdapFieldUserName()
  {
    return this.ldapFieldUserName;
  }

  public int getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }
}
