package com.tornebex.smartman.data.bo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A change of a Windows Mobile security setting that a security task makes on the device: the
 * setting's name (as the device reports it, e.g. WlanAllowed) and the values to set ("1"
 * allows, "0" forbids). The password policy sets DevicePwdSecurityRequired and, where given,
 * its parameters; parameters left null stay as they are.
 */
public class WinMobileSecurityChangeProperty
{
  private final String name;
  private final Map<String, String> values = new LinkedHashMap<String, String>();

  private WinMobileSecurityChangeProperty(String name)
  {
    this.name = name;
  }

  private static WinMobileSecurityChangeProperty allow(String name, boolean allowed)
  {
    WinMobileSecurityChangeProperty property = new WinMobileSecurityChangeProperty(name);
    property.values.put(name, allowed ? "1" : "0");
    return property;
  }

  public static WinMobileSecurityChangeProperty createPasswordPolicyProperty(boolean required, Integer aeFrequencyValue,
    Integer aeFrequencyType, Integer deviceWipeThreshold, Integer minimumPasswordLength, Integer passwordComplexity)
  {
    WinMobileSecurityChangeProperty property = allow("DevicePwdSecurityRequired", required);
    property.put("AEFrequencyValue", aeFrequencyValue);
    property.put("AEFrequencyType", aeFrequencyType);
    property.put("DeviceWipeThreshold", deviceWipeThreshold);
    property.put("MinimumPasswordLength", minimumPasswordLength);
    property.put("PasswordComplexity", passwordComplexity);
    return property;
  }

  private void put(String key, Integer value)
  {
    if (value != null)
    {
      this.values.put(key, String.valueOf(value));
    }
  }

  public static WinMobileSecurityChangeProperty createWlanStatusProperty(boolean allowed)
  {
    return allow("WlanAllowed", allowed);
  }

  public static WinMobileSecurityChangeProperty createBtIrFileTransferProperty(boolean allowed)
  {
    return allow("OBEXAllowed", allowed);
  }

  public static WinMobileSecurityChangeProperty createRapiAccessProperty(boolean allowed)
  {
    return allow("RapiAccessAllowed", allowed);
  }

  public static WinMobileSecurityChangeProperty createMemoryCardAccessProperty(boolean allowed)
  {
    return allow("MemoryCardAccessAllowed", allowed);
  }

  public static WinMobileSecurityChangeProperty createBluetoothStatusProperty(boolean allowed)
  {
    return allow("BluetoothAllowed", allowed);
  }

  public String getName()
  {
    return this.name;
  }

  /** The values to set, by name. */
  public Map<String, String> getValues()
  {
    return this.values;
  }
}
