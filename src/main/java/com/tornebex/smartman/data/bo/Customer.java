/*
 * Holds a tenant's identity and keeps nearly every setting in one ordered string map, read and
 * written through typed accessors. Private helpers convert between map text and Java types:
 * flag/setFlag for "1"/"0", integer/setInteger for decimal numbers, and date/setDate for epoch
 * milliseconds. The readers turn missing or unparsable text into false or null, and the integer
 * and date writers remove the key on null. Provisioning configurations are stored as one XML
 * string, and LDAP servers are spread over ldap.<id>.<field> keys that LdapServerConfig reads and
 * writes.
 */
package com.tornebex.smartman.data.bo;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.tornebex.smartman.data.bo.exception.ParseException;

/**
 * A customer (tenant) of the server with its settings, which are kept as customer
 * properties: feature switches as "1"/"0" under upper-case keys (e.g. PLATFORM_IOS_ENABLED,
 * NAC), dates as milliseconds since 1970, the LDAP servers under "ldap.&lt;id&gt;.&lt;field&gt;".
 */
public class Customer
{
  /** The customer of the multi-tenant administration, the first customer. */
  public static final Integer MTA_CUSTOMER_ID = Integer.valueOf(1);

  /** Customer property: "1" when the customer's account is disabled. */
  public static final String KEY_DISABLED = "general.disabled";
  /**
   * Property keys used by the typed accessors below.
   */
  public static final String KEY_NUMBER_OF_LICENSES = "general.numberOfLicenses";
  public static final String KEY_VALID_UNTIL = "general.validUntil";
  public static final String KEY_BES_URL = "bes.url";
  public static final String KEY_BES_USER_NAME = "bes.userName";
  /** The BlackBerry Enterprise Server password, encrypted with BoUtil.encryptValue. */
  public static final String KEY_BES_PASSWORD = "bes.password";
  /**
   * Includes the trailing dot; getLdapServerConfigs compares it with the key's first segment plus
   * a dot.
   */
  static final String LDAP_PREFIX = "ldap.";

  private Integer id;
  private String name;
  private String description;
  private String serverFqdn;
  private Date insertDate;
  /**
   * LinkedHashMap keeps keys in insertion order; putting an existing key again keeps its original
   * place.
   */
  private Map<String, String> properties = new LinkedHashMap<String, String>();

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** The host name under which this customer's devices reach the server, or null. */
  public String getServerFqdn()
  {
    return this.serverFqdn;
  }

  public void setServerFqdn(String serverFqdn)
  {
    this.serverFqdn = serverFqdn;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  /** All customer properties by key. */
  public Map<String, String> getProperties()
  {
    // Returns the live map, not a copy, so putting or removing entries here changes what every
    // getter reads.
    return this.properties;
  }

  public String getPropertyValue(String key)
  {
    return this.properties.get(key);
  }

  public void setProperty(String key, String value)
  {
    // Overwrites any earlier value; a null value is stored as a mapping, which getPropertyValue
    // cannot tell apart from an absent key.
    this.properties.put(key, value);
  }

  private boolean flag(String key)
  {
    // Only the exact text "1" is true; "0", "true", " 1" or a missing key all read as false.
    return "1".equals(getPropertyValue(key));
  }

  private void setFlag(String key, boolean value)
  {
    // Writes "0" for false instead of removing the key, so the key stays present.
    setProperty(key, value ? "1" : "0");
  }

  private Integer integer(String key)
  {
    String value = getPropertyValue(key);
    try
    {
      // Trims before parsing, so " 25 " gives 25; a blank or missing value gives null rather than
      // 0.
      return (value == null || value.trim().length() == 0) ? null : Integer.valueOf(value.trim());
    }
    catch (NumberFormatException e)
    {
      // Text that is not a whole number, such as "25a" or a value beyond the int range, reads as
      // null, the same as an unset value.
      return null;
    }
  }

  private void setInteger(String key, Integer value)
  {
    if (value == null)
    {
      // Null removes the key, so later reads return null rather than stored text.
      this.properties.remove(key);
    }
    else
    {
      setProperty(key, value.toString());
    }
  }

  private Date date(String key)
  {
    String value = getPropertyValue(key);
    try
    {
      // The stored text is epoch milliseconds, so "86400000" gives one day after the epoch; a
      // blank or missing value gives null.
      return (value == null || value.trim().length() == 0) ? null : new Date(Long.parseLong(value.trim()));
    }
    catch (NumberFormatException e)
    {
      // Non-numeric or out-of-range text yields null, so a damaged value looks the same as no
      // date.
      return null;
    }
  }

  private void setDate(String key, Date value)
  {
    if (value == null)
    {
      this.properties.remove(key);
    }
    else
    {
      // Writes getTime() as decimal text, the form that date() parses back.
      setProperty(key, String.valueOf(value.getTime()));
    }
  }

  // ---- account and licences --------------------------------------------------------

  public boolean isAccountDisabled()
  {
    // False when general.disabled is missing, so a customer without the property counts as
    // enabled.
    return flag(KEY_DISABLED);
  }

  public void setAccountDisabled(boolean disabled)
  {
    setFlag(KEY_DISABLED, disabled);
  }

  /** The customer's number in an outside system. */
  public String getExternalId()
  {
    // Read and written under a literal key with no constant; null when unset.
    return getPropertyValue("general.externalId");
  }

  public void setExternalId(String externalId)
  {
    setProperty("general.externalId", externalId);
  }

  public String getTechnicalContactForename()
  {
    // Read-only accessors; a value can still be stored through setProperty under the same key.
    return getPropertyValue("general.technicalContactForename");
  }

  public String getTechnicalContactSurname()
  {
    return getPropertyValue("general.technicalContactSurname");
  }

  /** How many devices the customer may have; null: only the server's licence limits it. */
  public Integer getNumberOfLicenses()
  {
    // Blank or unparsable text also gives null, the same answer as having no limit of its own.
    return integer(KEY_NUMBER_OF_LICENSES);
  }

  public void setNumberOfLicenses(Integer numberOfLicenses)
  {
    setInteger(KEY_NUMBER_OF_LICENSES, numberOfLicenses);
  }

  /** After this date the customer may add no device; null: no date of its own. */
  public Date getValidUntil()
  {
    return date(KEY_VALID_UNTIL);
  }

  public void setValidUntil(Date validUntil)
  {
    // Null removes general.validUntil, so getValidUntil returns null afterwards.
    setDate(KEY_VALID_UNTIL, validUntil);
  }

  /** How many devices may use the advanced (security scan) features. */
  public Integer getNumberOfAdvancedLicenses()
  {
    return integer("general.numberOfAdvancedLicenses");
  }

  public void setNumberOfAdvancedLicenses(Integer numberOfAdvancedLicenses)
  {
    setInteger("general.numberOfAdvancedLicenses", numberOfAdvancedLicenses);
  }

  public Date getAdvancedLicenseValidUntil()
  {
    // Read-only here; null when unset or unparsable.
    return date("general.advancedLicenseValidUntil");
  }

  /** The customer has advanced licences that have not expired. */
  public boolean isAdvancedLicenseAvailable()
  {
    Integer count = getNumberOfAdvancedLicenses();
    Date until = getAdvancedLicenseValidUntil();
    // Needs a count above zero, and a missing date counts as no expiry; for example, count 5 with
    // a date one hour ahead gives true, while a count of 0 or null gives false whatever the date.
    return count != null && count > 0 && (until == null || until.getTime() >= System.currentTimeMillis());
  }

  // ---- features ----------------------------------------------------------------------

  public boolean isPlatformAndroidEnabled()
  {
    // Each platform switch is off unless its property is exactly "1", so a customer with no
    // properties has no platform enabled.
    return flag("PLATFORM_ANDROID_ENABLED");
  }

  public void setPlatformAndroidEnabled(boolean enabled)
  {
    setFlag("PLATFORM_ANDROID_ENABLED", enabled);
  }

  public boolean isPlatformBlackberryEnabled()
  {
    return flag("PLATFORM_BLACKBERRY_ENABLED");
  }

  public void setPlatformBlackberryEnabled(boolean enabled)
  {
    setFlag("PLATFORM_BLACKBERRY_ENABLED", enabled);
  }

  public boolean isPlatformIOSEnabled()
  {
    return flag("PLATFORM_IOS_ENABLED");
  }

  public void setPlatformIOSEnabled(boolean enabled)
  {
    setFlag("PLATFORM_IOS_ENABLED", enabled);
  }

  public boolean isPlatformSymbianEnabled()
  {
    return flag("PLATFORM_SYMBIAN_ENABLED");
  }

  public void setPlatformSymbianEnabled(boolean enabled)
  {
    setFlag("PLATFORM_SYMBIAN_ENABLED", enabled);
  }

  public boolean isPlatformWindowsMobileEnabled()
  {
    return flag("PLATFORM_WINDOWSMOBILE_ENABLED");
  }

  public void setPlatformWindowsMobileEnabled(boolean enabled)
  {
    setFlag("PLATFORM_WINDOWSMOBILE_ENABLED", enabled);
  }

  public boolean isPlatformWindowsPhoneEnabled()
  {
    return flag("PLATFORM_WINDOWSPHONE_ENABLED");
  }

  public void setPlatformWindowsPhoneEnabled(boolean enabled)
  {
    setFlag("PLATFORM_WINDOWSPHONE_ENABLED", enabled);
  }

  public boolean isPlatformOtherEnabled()
  {
    // This class has no setter for this flag; only setProperty can change PLATFORM_OTHER_ENABLED.
    return flag("PLATFORM_OTHER_ENABLED");
  }

  public boolean isBackupAndRestore()
  {
    return flag("BACKUPANDRESTORE");
  }

  public boolean isCsvExportWithAppsEnabled()
  {
    return flag("CSVEXPORTWITHAPPS");
  }

  /** The Exchange ActiveSync proxy (REAP) decides the devices' mail access. */
  public boolean isEasProxy()
  {
    return flag("EASPROXY");
  }

  /** Network access control decides the devices' network access. */
  public boolean isNac()
  {
    return flag("NAC");
  }

  public boolean isPublications()
  {
    return flag("PUBLICATIONS");
  }

  public boolean isSmartControl()
  {
    return flag("SMARTCONTROL");
  }

  public void setLocateAvailable(boolean available)
  {
    // This class has no reader for LOCATE_AVAILABLE; read it through getPropertyValue.
    setFlag("LOCATE_AVAILABLE", available);
  }

  public boolean isLocateForAdminAllowed()
  {
    return flag("LOCATE_FOR_ADMIN_ALLOWED");
  }

  public void setLocateForAdminAllowed(boolean allowed)
  {
    setFlag("LOCATE_FOR_ADMIN_ALLOWED", allowed);
  }

  // ---- outside services --------------------------------------------------------------

  /** The BlackBerry Enterprise Server's address, or null. */
  public String getBESUrl()
  {
    return getPropertyValue(KEY_BES_URL);
  }

  public String getBESUserName()
  {
    return getPropertyValue(KEY_BES_USER_NAME);
  }

  /** The Apple VPP service token, or null. */
  public String getAppleVppSToken()
  {
    return getPropertyValue("vpp.sToken");
  }

  /** The AirPlay destinations of the customer (plist), or null. */
  public String getAppleAirPlayDestinationConfiguration()
  {
    return getPropertyValue("ios.airPlayDestinations");
  }

  /** The Apple push certificate of the customer has expired. */
  public boolean isAPNSExpired()
  {
    // Reads apns.validUntil as epoch milliseconds; a missing or unparsable value counts as not
    // expired.
    Date until = date("apns.validUntil");
    // Strictly less than now, so the certificate counts as expired only once the stored instant
    // has passed.
    return until != null && until.getTime() < System.currentTimeMillis();
  }

  public boolean isAPNSRevoked()
  {
    // Independent of isAPNSExpired; each method reads its own property.
    return flag("apns.revoked");
  }

  // ---- self-service portal -----------------------------------------------------------

  public String getSspAgreementText()
  {
    return getPropertyValue("ssp.agreementText");
  }

  public void setSspAgreementText(String text)
  {
    setProperty("ssp.agreementText", text);
  }

  /** The template of devices users add in the portal, per platform. */
  public Integer getSspAndroidTemplateId()
  {
    // Template ids are parsed like every integer property, so a blank or damaged value returns
    // null.
    return integer("ssp.template.android");
  }

  public void setSspAndroidTemplateId(Integer id)
  {
    // Null removes the key rather than storing an empty value.
    setInteger("ssp.template.android", id);
  }

  public Integer getSspIosTemplateId()
  {
    return integer("ssp.template.ios");
  }

  public void setSspIosTemplateId(Integer id)
  {
    setInteger("ssp.template.ios", id);
  }

  public Integer getSspWinMobileTemplateId()
  {
    return integer("ssp.template.winmobile");
  }

  public void setSspWinMobileTemplateId(Integer id)
  {
    setInteger("ssp.template.winmobile", id);
  }

  public Integer getSspWinPhoneTemplateId()
  {
    return integer("ssp.template.winphone");
  }

  public void setSspWinPhoneTemplateId(Integer id)
  {
    setInteger("ssp.template.winphone", id);
  }

  /** What users may do with their devices in the portal. */
  public boolean isSspSyncDevice()
  {
    // Each portal permission is off unless its property is exactly "1".
    return flag("ssp.syncDevice");
  }

  public void setSspSyncDevice(boolean value)
  {
    setFlag("ssp.syncDevice", value);
  }

  public boolean isSspLockDevice()
  {
    return flag("ssp.lockDevice");
  }

  public void setSspLockDevice(boolean value)
  {
    setFlag("ssp.lockDevice", value);
  }

  public boolean isSspLockDeviceWithCode()
  {
    return flag("ssp.lockDeviceWithCode");
  }

  public void setSspLockDeviceWithCode(boolean value)
  {
    setFlag("ssp.lockDeviceWithCode", value);
  }

  public boolean isSspUnLockDevice()
  {
    return flag("ssp.unlockDevice");
  }

  public void setSspUnLockDevice(boolean value)
  {
    setFlag("ssp.unlockDevice", value);
  }

  public boolean isSspWipeDevice()
  {
    return flag("ssp.wipeDevice");
  }

  public void setSspWipeDevice(boolean value)
  {
    setFlag("ssp.wipeDevice", value);
  }

  public boolean isSspLocateDevice()
  {
    return flag("ssp.locateDevice");
  }

  public void setSspLocateDevice(boolean value)
  {
    setFlag("ssp.locateDevice", value);
  }

  public boolean isSspReconfigureDevice()
  {
    return flag("ssp.reconfigureDevice");
  }

  public void setSspReconfigureDevice(boolean value)
  {
    setFlag("ssp.reconfigureDevice", value);
  }

  public boolean isSspShowViolations()
  {
    return flag("ssp.showViolations");
  }

  public void setSspShowViolations(boolean value)
  {
    setFlag("ssp.showViolations", value);
  }

  public boolean isSspDeleteDevice()
  {
    return flag("ssp.deleteDevice");
  }

  public void setSspDeleteDevice(boolean value)
  {
    setFlag("ssp.deleteDevice", value);
  }

  public boolean isSspDecommissionDevice()
  {
    return flag("ssp.decommissionDevice");
  }

  public void setSspDecommissionDevice(boolean value)
  {
    setFlag("ssp.decommissionDevice", value);
  }

  public boolean isSspIosAppActivate()
  {
    return flag("ssp.iosAppActivate");
  }

  public void setSspIosAppActivate(boolean value)
  {
    setFlag("ssp.iosAppActivate", value);
  }

  public boolean isSspResetAppProtectionPwd()
  {
    return flag("ssp.resetAppProtectionPwd");
  }

  public void setSspResetAppProtectionPwd(boolean value)
  {
    setFlag("ssp.resetAppProtectionPwd", value);
  }

  public boolean isSspResetSMEPwd()
  {
    return flag("ssp.resetSMEPwd");
  }

  public void setSspResetSMEPwd(boolean value)
  {
    setFlag("ssp.resetSMEPwd", value);
  }

  /** The self-service portal's provisioning configurations (property ssp.provisioningConfigs). */
  public List<SSPProvisioningConfig> getSspProvisioningConfigs()
  {
    try
    {
      // Parses the XML string stored under ssp.provisioningConfigs; what an unset property
      // produces is decided by listFromXml.
      return SSPProvisioningConfig.listFromXml(getPropertyValue("ssp.provisioningConfigs"));
    }
    catch (ParseException e)
    {
      // Turns the checked ParseException into an unchecked exception, so callers need no handler,
      // but damaged XML fails at run time with a message naming the customer through toString.
      throw new IllegalStateException("the self-service portal configurations of " + this + " are damaged", e);
    }
  }

  public void setSspProvisioningConfigs(List<SSPProvisioningConfig> configs)
  {
    // Replaces the whole stored list with its serialized XML; there is no way to update a single
    // entry.
    setProperty("ssp.provisioningConfigs", SSPProvisioningConfig.listToXml(configs));
  }

  // ---- mails -------------------------------------------------------------------------

  public String getWelcomeEmailSubject()
  {
    return getPropertyValue("welcome.email.subject");
  }

  public void setWelcomeEmailSubject(String subject)
  {
    setProperty("welcome.email.subject", subject);
  }

  public String getWelcomeEmailContent()
  {
    return getPropertyValue("welcome.email.content");
  }

  public void setWelcomeEmailContent(String content)
  {
    setProperty("welcome.email.content", content);
  }

  public String getWelcomeEmailOriginator()
  {
    return getPropertyValue("welcome.email.originator");
  }

  public void setWelcomeEmailOriginator(String originator)
  {
    setProperty("welcome.email.originator", originator);
  }

  /** The mail text for a user's new password (its subject and sender: pwd.new.email.subject, pwd.email.originator). */
  public String getNewPasswordEmailContent()
  {
    // This class has no accessors for the subject and sender keys; read them through
    // getPropertyValue.
    return getPropertyValue("pwd.new.email.content");
  }

  // ---- LDAP --------------------------------------------------------------------------

  public void setLdap(boolean ldap)
  {
    // The key "ldap.enabled" splits into only two parts and has no numeric id, so
    // getLdapServerConfigs and setLdapConfig both ignore it.
    setFlag("ldap.enabled", ldap);
  }

  /** The customer's LDAP servers by id. */
  public Map<Integer, LdapServerConfig> getLdapServerConfigs()
  {
    // TreeMap sorts servers by numeric id, so ids 10 and 2 come back as 2 and then 10.
    Map<Integer, LdapServerConfig> configs = new TreeMap<Integer, LdapServerConfig>();
    for (String key : this.properties.keySet())
    {
      // The limit of 3 keeps any further dots in the field, so "ldap.2.bind.dn" splits into
      // "ldap", "2" and "bind.dn".
      String[] parts = key.split("\\.", 3);
      // Only keys of the form ldap.<digits>.<field> count; a key with a non-numeric id or no field
      // is skipped.
      if (parts.length == 3 && LDAP_PREFIX.equals(parts[0] + ".") && parts[1].matches("\\d+"))
      {
        // Leading zeros collapse, so "ldap.02.x" and "ldap.2.x" both map to id 2.
        Integer id = Integer.valueOf(parts[1]);
        // A server has several keys, so it is built once, from the first key seen, and
        // fromProperties reads all its fields from the map.
        if (!configs.containsKey(id))
        {
          configs.put(id, LdapServerConfig.fromProperties(id, this.properties));
        }
      }
    }
    return configs;
  }

  /** Makes the server the customer's only LDAP server; null removes the LDAP servers. */
  public void setLdapConfig(LdapServerConfig config)
  {
    // Removes through the iterator, because removing through the map while looping over its key
    // set would throw ConcurrentModificationException.
    for (Iterator<String> keys = this.properties.keySet().iterator(); keys.hasNext();)
    {
      String key = keys.next();
      // Matches every ldap.<digits>.<anything> key but leaves ldap.enabled and other ldap. keys in
      // place.
      if (key.matches("ldap\\.\\d+\\..*"))
      {
        keys.remove();
      }
    }
    if (config != null)
    {
      // A config without an id is stored as server 0; this changes the object the caller passed
      // in.
      if (config.getServerId() == null)
      {
        config.setServerId(0);
      }
      // Runs after the removal loop, so no server keys from before remain beside the new ones.
      config.toProperties(this.properties);
    }
  }

  @Override
  public String toString()
  {
    // Used in the exception message of getSspProvisioningConfigs; it shows only the id and name,
    // never the properties.
    return "Customer[id=" + this.id + ", name=" + this.name + "]";
  }
}
