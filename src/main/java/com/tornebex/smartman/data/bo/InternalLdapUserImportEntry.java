package com.tornebex.smartman.data.bo;

/**
 * One line of an internal-directory user import: login name, first name, last name, e-mail
 * address, mobile phone number and the groups (names separated by commas), with the error the
 * check found (ERROR_NONE for a line that can be imported).
 */
public class InternalLdapUserImportEntry
{
  public static final int ERROR_NONE = 0;
  /** The line has fewer or more fields than an entry has. */
  public static final int ERROR_FORMAT = 1;
  /** Login name, last name or e-mail address is missing. */
  public static final int ERROR_MISSING_FIELD = 2;
  /** The login name has other characters than letters, digits and _ # . - */
  public static final int ERROR_LOGIN_NAME = 3;
  /** The e-mail address is not one. */
  public static final int ERROR_EMAIL = 4;
  /** An earlier line or a user of the directory has the same login name. */
  public static final int ERROR_DUPLICATE = 5;
  /** A group is not one of the directory's groups. */
  public static final int ERROR_GROUP = 6;

  private static final int FIELDS = 6;

  private final int line;
  private String loginName = "";
  private String firstName = "";
  private String lastName = "";
  private String emailAddress = "";
  private String phonenumber = "";
  private String[] groups = new String[0];
  private int errorCode = ERROR_NONE;

  /** The entry of the line with its fields; a wrong number of fields gives ERROR_FORMAT. */
  public InternalLdapUserImportEntry(int line, String[] fields)
  {
    this.line = line;
    if (fields.length != FIELDS)
    {
      this.errorCode = ERROR_FORMAT;
      return;
    }
    this.loginName = fields[0].trim();
    this.firstName = fields[1].trim();
    this.lastName = fields[2].trim();
    this.emailAddress = fields[3].trim();
    this.phonenumber = fields[4].trim();
    if (fields[5].trim().length() > 0)
    {
      this.groups = fields[5].trim().split("\\s*,\\s*");
    }
  }

  public int getLine()
  {
    return this.line;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public String getFirstName()
  {
    return this.firstName;
  }

  public String getLastName()
  {
    return this.lastName;
  }

  public String getEmailAddress()
  {
    return this.emailAddress;
  }

  public String getPhonenumber()
  {
    return this.phonenumber;
  }

  /** The names (cn) of the groups the user is put in. */
  public String[] getGroups()
  {
    return this.groups;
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
