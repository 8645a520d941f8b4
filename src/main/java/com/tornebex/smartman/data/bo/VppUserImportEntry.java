package com.tornebex.smartman.data.bo;

/** A line of a VPP user import file, with the error found in it (ERROR_NONE if it can be imported). */
public class VppUserImportEntry
{
  public static final int ERROR_NONE = 0;
  /** The line lacks the email address, the first or the last name. */
  public static final int ERROR_MISSING_VALUE = 1;
  public static final int ERROR_INVALID_EMAIL = 2;
  /** A VPP user of the customer has this email address already. */
  public static final int ERROR_EMAIL_EXISTS = 3;
  /** An earlier line of the file has this email address. */
  public static final int ERROR_DUPLICATE_EMAIL = 4;

  /**
   * The email and names are null, never empty, when VppUserImporter builds the entry.
   */
  private final int line;
  private final String email;
  private final String firstName;
  private final String lastName;
  /**
   * Starts at ERROR_NONE (0); the importer sets at most one code, the first check the line fails.
   */
  private int errorCode;

  public VppUserImportEntry(int line, String email, String firstName, String lastName)
  {
    this.line = line;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  /** The line number in the file, from 1. */
  public int getLine()
  {
    return this.line;
  }

  public String getEmail()
  {
    return this.email;
  }

  public String getFirstName()
  {
    return this.firstName;
  }

  public String getLastName()
  {
    return this.lastName;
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
