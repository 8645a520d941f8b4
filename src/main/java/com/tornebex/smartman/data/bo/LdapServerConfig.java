/*
 * Maps one LDAP server's settings to and from a flat customer property map, keyed by a per-server
 * prefix. fromProperties reads each key, decrypts the lookup password and splits the three
 * attribute lists on commas. toProperties writes them back, encrypting the password and skipping
 * null values, so keys that already exist for those fields are left unchanged. The rest are plain
 * accessors, plus add methods that append to the mutable attribute lists.
 */
package com.tornebex.smartman.data.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The connection and field settings of one LDAP server of a customer. Stored as customer
 * properties "ldap.&lt;serverId&gt;.&lt;Field&gt;"; the lookup password is stored encrypted.
 */
public class LdapServerConfig
{
  /**
   * Part of every property key, so two configs with the same id read and overwrite the same keys
   * in one map.
   */
  private Integer serverId;
  private String displayName;
  private String primaryUrl;
  private String backupUrl;
  private String lookupUser;
  private String lookupPassword;
  private String lookupSearchBase;
  private boolean internalDirectory;
  /**
   * These three lists are never null: they start empty, and fromProperties always assigns a list
   * built by list().
   */
  private List<String> fieldsEmailAddresses = new ArrayList<String>();
  private List<String> fieldsPhonenumbers = new ArrayList<String>();
  private List<String> fieldsUsernames = new ArrayList<String>();
  private String alternativeLoginField;
  private String sspLoginGroup;
  private String sspLoginUserNameTemplate;

  /** The configuration of the server with the id from the customer's properties. */
  static LdapServerConfig fromProperties(Integer serverId, Map<String, String> properties)
  {
    // Following the key pattern in the class comment, server 3's display name is read from
    // ldap.3.DisplayName.
    String prefix = Customer.LDAP_PREFIX + serverId + ".";
    LdapServerConfig c = new LdapServerConfig();
    c.serverId = serverId;
    c.displayName = properties.get(prefix + "DisplayName");
    c.primaryUrl = properties.get(prefix + "PrimaryUrl");
    c.backupUrl = properties.get(prefix + "BackupUrl");
    c.lookupUser = properties.get(prefix + "LookupUser");
    String password = properties.get(prefix + "LookupPassword");
    // The stored value is encrypted; only the decrypted form is kept in the object, and
    // toProperties encrypts it again on every write.
    c.lookupPassword = (password == null) ? null : BoUtil.getInstance().decryptValue(password);
    c.lookupSearchBase = properties.get(prefix + "LookupSearchBase");
    // parseBoolean returns true only for "true" in any case; a missing key or any other text gives
    // false.
    c.internalDirectory = Boolean.parseBoolean(properties.get(prefix + "InternalDirectory"));
    c.fieldsEmailAddresses = list(properties.get(prefix + "FieldsEmailAddresses"));
    c.fieldsPhonenumbers = list(properties.get(prefix + "FieldsPhonenumbers"));
    c.fieldsUsernames = list(properties.get(prefix + "FieldsUsernames"));
    c.alternativeLoginField = properties.get(prefix + "AlternativeLoginField");
    c.sspLoginGroup = properties.get(prefix + "SspLoginGroup");
    c.sspLoginUserNameTemplate = properties.get(prefix + "SspLoginUserNameTemplate");
    return c;
  }

  /** Writes the configuration into the customer's properties. */
  void toProperties(Map<String, String> properties)
  {
    String prefix = Customer.LDAP_PREFIX + this.serverId + ".";
    put(properties, prefix + "DisplayName", this.displayName);
    put(properties, prefix + "PrimaryUrl", this.primaryUrl);
    put(properties, prefix + "BackupUrl", this.backupUrl);
    put(properties, prefix + "LookupUser", this.lookupUser);
    put(properties, prefix + "LookupPassword", (this.lookupPassword == null) ? null : BoUtil.getInstance().encryptValue(this.lookupPassword));
    put(properties, prefix + "LookupSearchBase", this.lookupSearchBase);
    // Always written, as "true" or "false", unlike the fields that can be null.
    put(properties, prefix + "InternalDirectory", String.valueOf(this.internalDirectory));
    // An empty list joins to an empty string, which is still written because put skips only null.
    // list() reads it back as an empty list.
    put(properties, prefix + "FieldsEmailAddresses", join(this.fieldsEmailAddresses));
    put(properties, prefix + "FieldsPhonenumbers", join(this.fieldsPhonenumbers));
    put(properties, prefix + "FieldsUsernames", join(this.fieldsUsernames));
    put(properties, prefix + "AlternativeLoginField", this.alternativeLoginField);
    put(properties, prefix + "SspLoginGroup", this.sspLoginGroup);
    put(properties, prefix + "SspLoginUserNameTemplate", this.sspLoginUserNameTemplate);
  }

  private static void put(Map<String, String> properties, String key, String value)
  {
    // Null means the key is not touched, so a field set to null keeps whatever value the map
    // already holds.
    if (value != null)
    {
      properties.put(key, value);
    }
  }

  private static List<String> list(String value)
  {
    List<String> result = new ArrayList<String>();
    if (value != null && value.length() > 0)
    {
      // Splits on bare commas without trimming, so "mail, other" yields " other" with its leading
      // space. A trailing comma adds no item, because split drops trailing empty strings.
      result.addAll(Arrays.asList(value.split(",")));
    }
    return result;
  }

  private static String join(List<String> values)
  {
    StringBuilder sb = new StringBuilder();
    for (String v : values)
    {
      // Null and empty entries are dropped, so the list [mail, "", proxy] is stored as
      // "mail,proxy" and read back as [mail, proxy].
      if (v != null && v.length() > 0)
      {
        // The comma goes only between items: nothing comes before the first one and nothing after
        // the last.
        sb.append(sb.length() == 0 ? "" : ",").append(v);
      }
    }
    return sb.toString();
  }

  /** A server with a URL and a search base can be searched. */
  public boolean isCorrectlyConfigured()
  {
    // The URL must be non-empty, while the search base only has to be non-null, so an empty base
    // passes. The backup URL and lookup user are not required.
    return this.primaryUrl != null && this.primaryUrl.length() > 0 && this.lookupSearchBase != null;
  }

  public Integer getServerId()
  {
    return this.serverId;
  }

  public void setServerId(Integer serverId)
  {
    this.serverId = serverId;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /** The server's URL, e.g. ldap://host:389 or ldaps://host:636. */
  public String getPrimaryUrl()
  {
    return this.primaryUrl;
  }

  public void setPrimaryUrl(String primaryUrl)
  {
    this.primaryUrl = primaryUrl;
  }

  /** The URL tried when the primary one cannot be reached, or null. */
  public String getBackupUrl()
  {
    return this.backupUrl;
  }

  public void setBackupUrl(String backupUrl)
  {
    this.backupUrl = backupUrl;
  }

  /** The name (DN) the server binds with for look-ups. */
  public String getLookupUser()
  {
    return this.lookupUser;
  }

  public void setLookupUser(String lookupUser)
  {
    this.lookupUser = lookupUser;
  }

  public String getLookupPassword()
  {
    return this.lookupPassword;
  }

  public void setLookupPassword(String lookupPassword)
  {
    this.lookupPassword = lookupPassword;
  }

  public String getLookupSearchBase()
  {
    return this.lookupSearchBase;
  }

  public void setLookupSearchBase(String lookupSearchBase)
  {
    this.lookupSearchBase = lookupSearchBase;
  }

  /** Whether this is the server's own (internal) directory of self-service users. */
  public boolean isInternalDirectory()
  {
    return this.internalDirectory;
  }

  public void setInternalDirectory(boolean internalDirectory)
  {
    this.internalDirectory = internalDirectory;
  }

  /** The attributes holding e-mail addresses. */
  public List<String> getFieldsEmailAddresses()
  {
    return this.fieldsEmailAddresses;
  }

  /**
   * Appends without checking for duplicates or null. A null or empty field added here is dropped
   * by join on the next toProperties.
   */
  public void addFieldForEmailAddresses(String field)
  {
    this.fieldsEmailAddresses.add(field);
  }

  /** The attributes holding phone numbers. */
  public List<String> getFieldsPhonenumbers()
  {
    return this.fieldsPhonenumbers;
  }

  public void addFieldForPhonenumber(String field)
  {
    this.fieldsPhonenumbers.add(field);
  }

  /** The attributes holding user names. */
  public List<String> getFieldsUsernames()
  {
    return this.fieldsUsernames;
  }

  public void addFieldForUsername(String field)
  {
    this.fieldsUsernames.add(field);
  }

  public String getAlternativeLoginField()
  {
    return this.alternativeLoginField;
  }

  public void setAlternativeLoginField(String alternativeLoginField)
  {
    this.alternativeLoginField = alternativeLoginField;
  }

  /** The group whose members may use the self-service portal ("*" or null: everybody). */
  public String getSspLoginGroup()
  {
    return this.sspLoginGroup;
  }

  public void setSspLoginGroup(String sspLoginGroup)
  {
    this.sspLoginGroup = sspLoginGroup;
  }

  /** The bind name of a portal user, with %_USER_% for the user name. */
  public String getSspLoginUserNameTemplate()
  {
    return this.sspLoginUserNameTemplate;
  }

  public void setSspLoginUserNameTemplate(String sspLoginUserNameTemplate)
  {
    this.sspLoginUserNameTemplate = sspLoginUserNameTemplate;
  }

  @Override
  public String toString()
  {
    // Includes only the id, URL, lookup user and search base; the lookup password is not printed.
    return "LdapServerConfig[id=" + this.serverId + ", url=" + this.primaryUrl + ", user=" + this.lookupUser + ", base="
      + this.lookupSearchBase + "]";
  }
}
