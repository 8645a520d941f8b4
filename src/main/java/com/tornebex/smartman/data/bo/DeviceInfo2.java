package com.tornebex.smartman.data.bo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DevicePropertyDTO;

/**
 * Reads the identifying and contact values of a device from its properties.
 */
public class DeviceInfo2
{
  public static final String PROP_IMEI = "IMEI";
  public static final String PROP_UDID = "UDID";
  public static final String PROP_SERIAL_NUMBER = "SerialNumber";
  public static final String PROP_PHONE_NUMBER = "Phonenumber";
  public static final String PROP_EMAIL_ADDRESS = "Email address";
  public static final String PROP_IOS_MDM_TOKEN = "iOS MDM token";
  public static final String PROP_IOS_MDM_MAGIC = "iOS MDM Magic Value";
  /** The channel the device is managed through, e.g. OMADS, IOS_MDM, EMAIL_HREF, MANUAL_HREF. */
  public static final String PROP_RCS_MCC = "RcsMcc";
  public static final String PROP_MDM_AGENT = "MDM Agent";
  public static final String PROP_IOS_MDM_UNLOCK_TOKEN = "iOS MDM unlock token";
  /** "true" when the iOS device is supervised (as iOS MDM reports it). */
  public static final String PROP_IOS_SUPERVISED = "IsSupervised";
  public static final String PROP_WINPHONE_DEVICE_ID = "DeviceID";
  public static final String PROP_MPNS_DEVICE_URI = "MPNS device URI";
  public static final String PROP_C2DM_REGISTRATION_ID = "C2DM registration ID";
  /** When the MDM app last synchronised, in milliseconds since 1970. */
  public static final String PROP_LAST_MDM_APP_SYNC = "Last MDM app sync";
  public static final String PROP_LDAP_GUID = "LDAP GUID";
  public static final String PROP_LDAP_SERVER_ID = "LDAP Server ID";
  /** Whether the device may reach the network ("1"), as the NAC servlet reads it. */
  public static final String PROP_NAC_ALLOWED = "Network access allowed";
  /** The administrator's network access decision ("1" allowed). */
  public static final String PROP_NAC_ALLOWED_BY_ADMIN = "NAC allowed by admin";
  /** "1" when the compliance check decides network access. */
  public static final String PROP_NAC_AUTO_MODE = "NAC auto mode";
  public static final String PROP_SME_LOCK = "SME lock";
  public static final String PROP_SME_RESET = "SME reset";
  public static final String PROP_SME_UNMANAGE = "SME unmanage";
  public static final String PROP_SME_AUTO_LOCK = "SME autoLock";
  public static final String PROP_SME_ALLOWED = "SME allowed";
  public static final String PROP_SME_PROFILE_NAME = "SME profileName";
  /** Prefix of the "clientfeature" properties by which the agent tells what it supports ("1"). */
  public static final String PROP_CLIENT_FEATURE_PREFIX = "Client feature ";

  /**
   * Keyed by property key. If a key appears twice, the value read last wins.
   */
  private final Map<String, String> properties = new HashMap<String, String>();
  private final String platform;

  public DeviceInfo2(Device device)
  {
    this.platform = device.getOsPlatform();
    // A device read without properties leaves every value null and every flag false.
    if (device.getProperties() != null)
    {
      for (DeviceProperty p : device.getProperties())
      {
        this.properties.put(p.getPropertyKey(), p.getValue());
      }
    }
  }

  public DeviceInfo2(DeviceDTO device)
  {
    // With no OS the platform is null, so every isXxxDevice method returns false.
    this.platform = (device.getOsDTO() == null) ? null : device.getOsDTO().getPlatform();
    // Unlike the Device constructor, this one needs the DTO's property map to be present.
    for (DevicePropertyDTO p : device.getProperties().values())
    {
      this.properties.put(p.getKey(), p.getValue());
    }
  }

  private String value(String key)
  {
    return this.properties.get(key);
  }

  public String getImei()
  {
    return value(PROP_IMEI);
  }

  public String getUdid()
  {
    return value(PROP_UDID);
  }

  public String getIosSerialNumber()
  {
    return value(PROP_SERIAL_NUMBER);
  }

  public String getPhoneNumber()
  {
    return value(PROP_PHONE_NUMBER);
  }

  public String getEmailAddress()
  {
    return value(PROP_EMAIL_ADDRESS);
  }

  public String getApplePushServerToken()
  {
    return value(PROP_IOS_MDM_TOKEN);
  }

  public String getIOSMDMMagicValue()
  {
    return value(PROP_IOS_MDM_MAGIC);
  }

  /** The management channel, "" when unknown. */
  public String getRcsMcc()
  {
    String mcc = value(PROP_RCS_MCC);
    // Gives "" instead of null, so callers can compare the value without a null check.
    return (mcc == null) ? "" : mcc;
  }

  public boolean isMdmAgentInstalled()
  {
    return "1".equals(value(PROP_MDM_AGENT));
  }

  private boolean isSet(String key)
  {
    // Only the exact string "1" counts. "true", "yes", "" and a missing value are all false.
    return "1".equals(value(key));
  }

  private boolean isClientFeatureSupported(String feature)
  {
    // For example, "locate" reads the property "Client feature locate".
    return isSet(PROP_CLIENT_FEATURE_PREFIX + feature);
  }

  public boolean isIOSDevice()
  {
    return Device.PLATFORM_IOS.equals(this.platform);
  }

  public boolean isAndroidDevice()
  {
    return Device.PLATFORM_ANDROID.equals(this.platform);
  }

  public boolean isSymbianDevice()
  {
    return Device.PLATFORM_SYMBIAN.equals(this.platform);
  }

  public boolean isWinmobileDevice()
  {
    return Device.PLATFORM_WINMOBILE.equals(this.platform);
  }

  public boolean isWinPhoneDevice()
  {
    return Device.PLATFORM_WINPHONE.equals(this.platform);
  }

  private boolean isIOSMDMConfigured()
  {
    // iOS MDM counts only on the iOS platform, whatever the property says on other devices.
    return isIOSDevice() && isSet(Device.PROP_IOS_MDM_CONFIGURED);
  }

  public boolean isIOSDeviceSupervised()
  {
    // Takes "true" in any case, as iOS MDM reports it, or the "1" used by the other flags.
    return "true".equalsIgnoreCase(value(PROP_IOS_SUPERVISED)) || isSet(PROP_IOS_SUPERVISED);
  }

  /** AirPlay mirroring can be requested through iOS MDM. */
  public boolean isIOSMDMAirPlayMirroringAvailable()
  {
    return isIOSMDMConfigured();
  }

  /** Apps can be installed through iOS MDM. */
  public boolean isIOSMDMManagedAppsAvailable()
  {
    return isIOSMDMConfigured();
  }

  /** The device can be told to synchronise: an iOS device with its push token, or one with the agent. */
  public boolean isSyncAvailable()
  {
    // The token and the magic value must both be present. The agent alone is enough on any
    // platform, iOS included.
    return (isIOSDevice() && getApplePushServerToken() != null && getIOSMDMMagicValue() != null) || isMdmAgentInstalled();
  }

  public boolean isWipeAvailable()
  {
    return isIOSMDMConfigured() || isMdmAgentInstalled();
  }

  /** The device can be locked with the code it has. */
  public boolean isLockDeviceWithCurrentCodeAvailable()
  {
    return isIOSMDMConfigured() || isMdmAgentInstalled();
  }

  /** A new lock code can be set: devices with the agent other than iOS ones. */
  public boolean isResetCurrentLockCodeAvailable()
  {
    // iOS devices are excluded even when the agent is installed.
    return !isIOSDevice() && isMdmAgentInstalled();
  }

  /** The lock code can be removed: iOS MDM with the device's unlock token. */
  public boolean isRemoveCurrentLockCodeAvailable()
  {
    return isIOSMDMConfigured() && value(PROP_IOS_MDM_UNLOCK_TOKEN) != null;
  }

  public boolean isClientFeatureSupportedLocate()
  {
    return isClientFeatureSupported("locate");
  }

  public boolean isClientFeatureSupportedApplyConfigProfile()
  {
    return isClientFeatureSupported("applyConfigProfile");
  }

  public boolean isClientFeatureSupportedRemoveConfigProfile()
  {
    return isClientFeatureSupported("removeConfigProfile");
  }

  public boolean isClientFeatureSupportedResetAppProtectionPassword()
  {
    return isClientFeatureSupported("resetAppProtectionPassword");
  }

  public boolean isC2DMEnabled()
  {
    String id = value(PROP_C2DM_REGISTRATION_ID);
    // An empty registration id counts the same as none.
    return id != null && id.length() > 0;
  }

  public String getMPNSDeviceURI()
  {
    return value(PROP_MPNS_DEVICE_URI);
  }

  public String getWinPhoneDeviceId()
  {
    return value(PROP_WINPHONE_DEVICE_ID);
  }

  /** When the MDM app last synchronised, or null. */
  public Date getLastMDMAppSyncDate()
  {
    String millis = value(PROP_LAST_MDM_APP_SYNC);
    try
    {
      // The value is trimmed first. "0" gives the start of 1970 UTC; a value that is not a number
      // gives null, not an exception.
      return (millis == null) ? null : new Date(Long.parseLong(millis.trim()));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public String getLdapGuid()
  {
    return value(PROP_LDAP_GUID);
  }

  /** The id of the customer's LDAP server the device is linked to, or null. */
  public Integer getLdapServerId()
  {
    String id = value(PROP_LDAP_SERVER_ID);
    try
    {
      // The value is trimmed first. A value that is not a number gives null, the same as a missing
      // one.
      return (id == null) ? null : Integer.valueOf(id.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public boolean getNacAutoMode()
  {
    return isSet(PROP_NAC_AUTO_MODE);
  }

  public boolean isNacAllowedByAdmin()
  {
    return isSet(PROP_NAC_ALLOWED_BY_ADMIN);
  }

  public boolean isNacAllowed()
  {
    return isSet(PROP_NAC_ALLOWED);
  }

  public String getSMEProfileName()
  {
    return value(PROP_SME_PROFILE_NAME);
  }

  public boolean getSMEAutoLock()
  {
    return isSet(PROP_SME_AUTO_LOCK);
  }

  /**
   * Whether the secure mail app is told to lock, as SMEServlet answers: in automatic mode unless
   * the compliance check allowed it, else by the administrator's lock.
   */
  public boolean isSMELocked()
  {
    // In automatic mode the lock property is ignored; otherwise the allowed property is ignored.
    return getSMEAutoLock() ? !isSMEAllowed() : isSet(PROP_SME_LOCK);
  }

  public boolean isSMEAllowed()
  {
    return isSet(PROP_SME_ALLOWED);
  }
}
