package com.tornebex.smartman.data.bo;

/**
 * What to look for on a BlackBerry Enterprise Server: devices whose user name and e-mail
 * address contain the given texts (case-insensitively; empty or null matches all).
 */
public class BESLookupFilter
{
  /**
   * A null criterion does not narrow the search; when both are given, both must match.
   */
  private String userName;
  private String emailAddress;

  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getEmailAddress()
  {
    return this.emailAddress;
  }

  public void setEmailAddress(String emailAddress)
  {
    this.emailAddress = emailAddress;
  }
}
