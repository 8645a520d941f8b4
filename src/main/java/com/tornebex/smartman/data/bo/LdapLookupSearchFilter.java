package com.tornebex.smartman.data.bo;

/**
 * What to look for in an LDAP directory: each value given (with * as wildcard) must match;
 * the e-mail address and phone number are matched against the fields the server's
 * configuration names for them.
 */
public class LdapLookupSearchFilter
{
  private String commonName;
  private String emailAddress;
  private String phonenumber;
  private String sAMAccountName;
  private String username;

  public String getCommonName()
  {
    return this.commonName;
  }

  public void setCommonName(String commonName)
  {
    this.commonName = commonName;
  }

  public String getEmailAddress()
  {
    return this.emailAddress;
  }

  public void setEmailAddress(String emailAddress)
  {
    this.emailAddress = emailAddress;
  }

  public String getPhonenumber()
  {
    return this.phonenumber;
  }

  public void setPhonenumber(String phonenumber)
  {
    this.phonenumber = phonenumber;
  }

  public String getSAMAccountName()
  {
    return this.sAMAccountName;
  }

  public void setSAMAccountName(String sAMAccountName)
  {
    this.sAMAccountName = sAMAccountName;
  }

  public String getUsername()
  {
    return this.username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  @Override
  public String toString()
  {
    // Lists every field, a null one as "null".
    return "LdapLookupSearchFilter[cn=" + this.commonName + ", email=" + this.emailAddress + ", phone=" + this.phonenumber
      + ", sAMAccountName=" + this.sAMAccountName + ", username=" + this.username + "]";
  }
}
