package com.tornebex.smartman.data.bo;

/**
 * One line of an internal-directory user import, in the columns of the console's example file:
 * login name, last name, first name, e-mail address, mobile phone number and up to three groups
 * (one name a column, empty for none), with the error the check found (ERROR_NONE for a line
 * that can be imported).
 */
public class InternalLdapUserImportEntry
{
  public static final int ERROR_NONE = 0;
  /** The line has fewer fields than up to the phone number or more than up to the third group. */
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

  /**
   * Login name to phone number are five fields, then up to three groups: 5 + 3 = 8.
   */
  private static final int FIELDS = 8;

  /**
   * The 1-based line of the file, counting the header and blank lines.
   */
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
    // On a wrong count the fields stay empty strings and groups an empty array; previewData keeps
    // this code.
    if (fields.length < 5 || fields.length > FIELDS)
    {
      this.errorCode = ERROR_FORMAT;
      return;
    }
    // Each field is trimmed. The file has the last name before the first name.
    this.loginName = fields[0].trim();
    this.lastName = fields[1].trim();
    this.firstName = fields[2].trim();
    this.emailAddress = fields[3].trim();
    this.phonenumber = fields[4].trim();
    java.util.List<String> named = new java.util.ArrayList<String>();
    for (int i = 5; i < fields.length; i++)
    {
      if (fields[i].trim().length() > 0)
      {
        named.add(fields[i].trim());
      }
    }
    this.groups = named.toArray(new String[named.size()]);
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
