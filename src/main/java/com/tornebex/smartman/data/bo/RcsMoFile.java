package com.tornebex.smartman.data.bo;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfiguration;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfigurationParam;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfigurationParam.ParamType;

/**
 * A software package: one or more files a device installs. Its app identifier and the managed
 * configuration of an iOS app are properties (AppIdentifier, iOSManagedAppConfiguration, the
 * latter an XML plist); the redemption codes of an App Store app bought through VPP are kept
 * with it.
 */
public class RcsMoFile extends RcsMo
{
  private static final long serialVersionUID = 1L;

  /** Property: the bundle identifier of the app (iOS). */
  public static final String PROPERTY_APP_IDENTIFIER = "AppIdentifier";
  /** Property: the managed app configuration (plist with Configuration and VPNUUID). */
  public static final String PROPERTY_IOS_MANAGED_APP_CONFIGURATION = "iOSManagedAppConfiguration";
  /** Property: "1" for a Windows Phone enterprise app (a xap with its enrollment token). */
  public static final String PROPERTY_WINDOWS_PHONE_ENTERPRISE_APP = "WindowsPhoneEnterpriseApp";

  private File[] files = new File[0];
  private RedemptionCode[] redemptionCodes = new RedemptionCode[0];

  public RcsMoFile()
  {
    setType(TYPE_FILE);
  }

  public File[] getFiles()
  {
    return this.files;
  }

  public void setFiles(File[] files)
  {
    this.files = (files == null) ? new File[0] : files;
  }

  public String getAppIdentifier()
  {
    return getPropertyValue(PROPERTY_APP_IDENTIFIER);
  }

  public void setAppIdentifier(String appIdentifier)
  {
    setPropertyValue(PROPERTY_APP_IDENTIFIER, appIdentifier);
  }

  public boolean isWindowsPhoneEnterpriseApp()
  {
    // Only the exact value "1" counts; a missing property or any other value gives false.
    return "1".equals(getPropertyValue(PROPERTY_WINDOWS_PHONE_ENTERPRISE_APP));
  }

  /** The VPP redemption codes of the package (the package's own array). */
  public RedemptionCode[] getRedemptionCodes()
  {
    return this.redemptionCodes;
  }

  public void setRedemptionCodes(RedemptionCode[] redemptionCodes)
  {
    this.redemptionCodes = (redemptionCodes == null) ? new RedemptionCode[0] : redemptionCodes;
  }

  /** The managed configuration of the iOS app, or null if it has none. */
  public IOSManagedAppConfiguration getIosManagedAppConfiguration() throws UnknownException
  {
    String plist = getPropertyValue(PROPERTY_IOS_MANAGED_APP_CONFIGURATION);
    if (plist == null)
    {
      return null;
    }
    try
    {
      // A charset error, a root that is not a dictionary, or a Configuration that is not a
      // dictionary all reach the catch and become an UnknownException.
      NSDictionary root = (NSDictionary) PropertyListParser.parse(plist.getBytes("UTF-8"));
      IOSManagedAppConfiguration config = new IOSManagedAppConfiguration();
      // Without VPNUUID, the configuration's VPN id is null.
      NSObject vpn = root.objectForKey("VPNUUID");
      config.setVpnUUID((vpn == null) ? null : vpn.toString());
      NSDictionary values = (NSDictionary) root.objectForKey("Configuration");
      if (values != null)
      {
        for (String key : values.allKeys())
        {
          NSObject value = values.objectForKey(key);
          IOSManagedAppConfigurationParam param = new IOSManagedAppConfigurationParam();
          param.setParamKey(key);
          // String is the default. Only plist numbers get another type, so every other value is
          // read as its text.
          param.setType(ParamType.string);
          if (value instanceof NSNumber)
          {
            NSNumber number = (NSNumber) value;
            // Booleans are checked first. A whole number is integer and any other number is real.
            param.setType(number.isBoolean() ? ParamType.bool : number.isInteger() ? ParamType.integer : ParamType.real);
          }
          param.setParamValue(value.toString());
          config.getParams().add(param);
        }
      }
      return config;
    }
    catch (Exception e)
    {
      throw new UnknownException("could not read the managed app configuration of " + this, e);
    }
  }

  /** Stores the managed configuration of the iOS app; null removes it. */
  public void setIosManagedAppConfiguration(IOSManagedAppConfiguration config) throws UnknownException
  {
    if (config == null)
    {
      setPropertyValue(PROPERTY_IOS_MANAGED_APP_CONFIGURATION, null);
      return;
    }
    try
    {
      NSDictionary values = new NSDictionary();
      for (IOSManagedAppConfigurationParam param : config.getParams())
      {
        String value = param.getParamValue();
        // Values are parsed back to their typed form. Text that is no number, or an integer
        // outside int range, throws NumberFormatException, which the catch wraps.
        // Boolean.parseBoolean never throws: anything but "true" in any case is false.
        switch (param.getType())
        {
          case bool:
            values.put(param.getParamKey(), Boolean.parseBoolean(value));
            break;
          case integer:
            values.put(param.getParamKey(), Integer.parseInt(value));
            break;
          case real:
            values.put(param.getParamKey(), Double.parseDouble(value));
            break;
          default:
            // Covers string and any other type.
            values.put(param.getParamKey(), value);
        }
      }
      NSDictionary root = new NSDictionary();
      root.put("Configuration", values);
      // VPNUUID is written only when set, so reading it back gives null again.
      if (config.getVpnUUID() != null)
      {
        root.put("VPNUUID", config.getVpnUUID());
      }
      // Stored as an XML plist string property, which getIosManagedAppConfiguration parses back.
      setPropertyValue(PROPERTY_IOS_MANAGED_APP_CONFIGURATION, root.toXMLPropertyList());
    }
    catch (RuntimeException e)
    {
      throw new UnknownException("could not write the managed app configuration of " + this, e);
    }
  }
}
