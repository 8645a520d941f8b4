/*
 * Carries one internal-directory user as plain get/set properties, with no checks on any value.
 * The group list starts empty and has no setter; getMemberOfGroups returns that same list, so
 * memberships are added through it.
 */
package com.tornebex.smartman.data.bo;

import java.util.ArrayList;
import java.util.List;

/** A user of the server's internal directory (the self-service users). */
public class LdapLookupResultInternal
{
  private String distinguishedName;
  private String guid;
  /**
   * Must be non-null when InternalLdapUserImporter reads the directory, because it lower-cases
   * this value to collect the existing logins.
   */
  private String username;
  private String givenName;
  private String surname;
  private String emailAddress;
  private String phonenumber;
  /**
   * Assigned only here and never replaced, so the reference getMemberOfGroups returns stays the
   * same for the object's lifetime.
   */
  private List<String> memberOfGroups = new ArrayList<String>();

  public String getDistinguishedName()
  {
    return this.distinguishedName;
  }

  public void setDistinguishedName(String distinguishedName)
  {
    this.distinguishedName = distinguishedName;
  }

  public String getGuid()
  {
    return this.guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getUsername()
  {
    return this.username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getGivenName()
  {
    return this.givenName;
  }

  public void setGivenName(String givenName)
  {
    this.givenName = givenName;
  }

  public String getSurname()
  {
    return this.surname;
  }

  public void setSurname(String surname)
  {
    this.surname = surname;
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

  /** The DNs of the groups the user is a member of. */
  public List<String> getMemberOfGroups()
  {
    return this.memberOfGroups;
  }
}
