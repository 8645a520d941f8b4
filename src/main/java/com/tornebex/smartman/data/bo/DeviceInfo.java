package com.tornebex.smartman.data.bo;

import java.util.SortedMap;
import java.util.TreeMap;

import com.tornebex.smartman.data.bo.exception.NotInitializedException;

/**
 * The state of a device's system processes as its agent reports them: one property per
 * process, "System process &lt;name&gt;" with "1" for running and "0" for stopped.
 */
public class DeviceInfo
{
  public static final String PROP_SYSTEM_PROCESS_PREFIX = "System process ";

  private final DeviceProperty[] properties;

  public DeviceInfo(Device device)
  {
    // Keeps the device's array as it is. It is null when the device was read without properties,
    // and that is only checked when it is used.
    this.properties = device.getProperties();
  }

  /** The system processes by name with whether each runs. */
  public SortedMap<String, Boolean> getSystemProcessStateMap() throws NotInitializedException
  {
    if (this.properties == null)
    {
      throw new NotInitializedException("the device was read without its properties");
    }
    SortedMap<String, Boolean> states = new TreeMap<String, Boolean>();
    for (DeviceProperty p : this.properties)
    {
      if (p.getPropertyKey() != null && p.getPropertyKey().startsWith(PROP_SYSTEM_PROCESS_PREFIX))
      {
        // The name after the prefix is the map key, so "System process x" with "1" gives x=true.
        // Any other value, including null, counts as stopped.
        states.put(p.getPropertyKey().substring(PROP_SYSTEM_PROCESS_PREFIX.length()), "1".equals(p.getValue()));
      }
    }
    return states;
  }
}
