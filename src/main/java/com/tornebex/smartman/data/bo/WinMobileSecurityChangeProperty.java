package com.tornebex.smartman.data.bo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One security setting of a Windows Mobile device to change: its name and the values it is set
 * to (a switch has the single value "enabled" of 1 or 0).
 */
public class WinMobileSecurityChangeProperty
{
  private final String name;
  /**
   * A LinkedHashMap keeps the values in the order they were put, and getValues returns them in
   * that order.
   */
  private final Map<String, String> values = new LinkedHashMap<String, String>();

  /**
   * Private, so instances come only from the create methods, each holding the keys its factory
   * put.
   */
  private WinMobileSecurityChangeProperty(String name)
  {
    this.name = name;
  }

  private static WinMobileSecurityChangeProperty onOff(String name, boolean enabled)
  {
    WinMobileSecurityChangeProperty p = new WinMobileSecurityChangeProperty(name);
    p.values.put("enabled", enabled ? "1" : "0");
    return p;
  }

  /**
   * The device password: required or not; when required, the optional (null: unchanged)
   * interval and its unit for asking for it, the failed tries before the device is wiped, the
   * minimum length and the complexity.
   */
  public static WinMobileSecurityChangeProperty createPasswordPolicyProperty(boolean required, Integer aeFrequencyValue, Integer aeFrequencyType,
    Integer deviceWipeThreshold, Integer minimumPasswordLength, Integer passwordComplexity)
  {
    WinMobileSecurityChangeProperty p = onOff("PasswordPolicy", required);
    // Each pair is a key and its value; null values are left out of the map. The values are added
    // even when required is false. For example, (true, 5, null, null, 8, null) gives enabled=1,
    // AEFrequencyValue=5 and MinimumPasswordLength=8.
    Object[][] optional = { { "AEFrequencyValue", aeFrequencyValue }, { "AEFrequencyType", aeFrequencyType },
      { "DeviceWipeThreshold", deviceWipeThreshold }, { "MinimumPasswordLength", minimumPasswordLength },
      { "PasswordComplexity", passwordComplexity } };
    for (Object[] o : optional)
    {
      if (o[1] != null)
      {
        p.values.put((String) o[0], o[1].toString());
      }
    }
    return p;
  }

  public static WinMobileSecurityChangeProperty createWlanStatusProperty(boolean enabled)
  {
    return onOff("WlanStatus", enabled);
  }

  public static WinMobileSecurityChangeProperty createBtIrFileTransferProperty(boolean enabled)
  {
    return onOff("BtIrFileTransfer", enabled);
  }

  public static WinMobileSecurityChangeProperty createRapiAccessProperty(boolean enabled)
  {
    return onOff("RapiAccess", enabled);
  }

  public static WinMobileSecurityChangeProperty createMemoryCardAccessProperty(boolean enabled)
  {
    return onOff("MemoryCardAccess", enabled);
  }

  public static WinMobileSecurityChangeProperty createBluetoothStatusProperty(boolean enabled)
  {
    return onOff("BluetoothStatus", enabled);
  }

  /** Allows or forbids opening one control panel item (by its name): the value under the item's name is 1 or 0. */
  public static WinMobileSecurityChangeProperty createControlPanelItemAccessProperty(String item, boolean allowed)
  {
    // Not onOff: the key is the item's name rather than "enabled", and one property covers a
    // single item.
    WinMobileSecurityChangeProperty p = new WinMobileSecurityChangeProperty("ControlPanelItemAccess");
    p.values.put(item, allowed ? "1" : "0");
    return p;
  }

  public String getName()
  {
    return this.name;
  }

  /** The values the setting is given, by key. */
  public Map<String, String> getValues()
  {
    // A read-only view: callers cannot change it, but it shows the map as it is now.
    return Collections.unmodifiableMap(this.values);
  }
}
