package com.tornebex.smartman.data.bo;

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

  private final Map<String, String> properties = new HashMap<String, String>();

  public DeviceInfo2(Device device)
  {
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
    return (mcc == null) ? "" : mcc;
  }

  public boolean isMdmAgentInstalled()
  {
    return "1".equals(value(PROP_MDM_AGENT));
  }
}
