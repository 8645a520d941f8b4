package com.tornebex.smartman.data.bo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A directory entry found by an LDAP look-up: its names, its unique id (with the attribute
 * it came from), and the e-mail addresses, phone numbers and user names by attribute.
 */
public class LdapLookupResult
{
  private String distinguishedName;
  private String commonName;
  private String guid;
  private String guidField;
  private String sAMAccountName;
  /**
   * LinkedHashMaps keep the attributes in the order they were added.
   */
  private Map<String, String> emailAddresses = new LinkedHashMap<String, String>();
  private Map<String, String> phoneNumbers = new LinkedHashMap<String, String>();
  private Map<String, String> usernames = new LinkedHashMap<String, String>();
  private Map<String, String> otherFields = new LinkedHashMap<String, String>();

  public String getDistinguishedName()
  {
    return this.distinguishedName;
  }

  public void setDistinguishedName(String distinguishedName)
  {
    this.distinguishedName = distinguishedName;
  }

  public String getCommonName()
  {
    return this.commonName;
  }

  public void setCommonName(String commonName)
  {
    this.commonName = commonName;
  }

  /** The entry's unique id, or null. */
  public String getGuid()
  {
    return this.guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  /** The attribute the unique id came from (objectGUID, entryUUID, ...). */
  public String getGuidField()
  {
    return this.guidField;
  }

  public void setGuidField(String guidField)
  {
    this.guidField = guidField;
  }

  public String getSAMAccountName()
  {
    return this.sAMAccountName;
  }

  public void setSAMAccountName(String sAMAccountName)
  {
    this.sAMAccountName = sAMAccountName;
  }

  /** The e-mail addresses by attribute name. */
  public Map<String, String> getEmailAddresses()
  {
    // There is no setter, so entries are added through the returned map itself.
    return this.emailAddresses;
  }

  /** The phone numbers by attribute name. */
  public Map<String, String> getPhoneNumbers()
  {
    return this.phoneNumbers;
  }

  /** The user names by attribute name. */
  public Map<String, String> getUsernames()
  {
    return this.usernames;
  }

  /** The entry's other single-valued text attributes by name. */
  public Map<String, String> getOtherFields()
  {
    return this.otherFields;
  }

  @Override
  public String toString()
  {
    // Only the DN and the unique id are shown.
    return "LdapLookupResult[dn=" + this.distinguishedName + ", guid=" + this.guid + "]";
  }
}
