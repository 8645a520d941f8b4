package com.tornebex.smartman.tools;

import java.util.Date;

import com.tornebex.smartman.data.bo.Device;

/**
 * Reads the last location a device reported: property "location" holds
 * "latitude,longitude[,accuracy in metres]", "locationSyncDate" when it was reported
 * (milliseconds since 1970) and "locationAge" how old the fix then was (seconds).
 */
public final class DeviceLocationTools
{
  public static final String PROP_LOCATION = "location";
  public static final String PROP_LOCATION_SYNC_DATE = "locationSyncDate";
  public static final String PROP_LOCATION_AGE = "locationAge";

  private DeviceLocationTools()
  {
  }

  private static String[] location(Device device)
  {
    String value = (device == null) ? null : device.getPropertyValue(PROP_LOCATION);
    if (value == null)
    {
      return null;
    }
    // A value with fewer than two parts counts as no location; e.g. "48.1,11.5,25" gives latitude,
    // longitude and accuracy.
    String[] parts = value.split(",");
    return (parts.length < 2) ? null : parts;
  }

  private static long number(Device device, String key)
  {
    String value = device.getPropertyValue(key);
    try
    {
      // A missing or unparsable number reads as 0.
      return (value == null) ? 0 : Long.parseLong(value.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /** When the device was where it reported, or null without a location. */
  public static Date getLocationDate(Device device)
  {
    // Needs both a location and a sync date; a missing age counts as 0.
    if (location(device) == null || device.getPropertyValue(PROP_LOCATION_SYNC_DATE) == null)
    {
      return null;
    }
    // Report time minus age: e.g. sync 1000000000000 and age 60 s give 999999940000.
    return new Date(number(device, PROP_LOCATION_SYNC_DATE) - 1000L * number(device, PROP_LOCATION_AGE));
  }

  /** The accuracy of the location, e.g. "25 m", or null. */
  public static String getLocationAccuracy(Device device)
  {
    String[] parts = location(device);
    return (parts == null || parts.length < 3) ? null : parts[2].trim() + " m";
  }

  /** A map link to the location, or null. */
  public static String getUrlForLocation(Device device)
  {
    String[] parts = location(device);
    return (parts == null) ? null : "https://maps.google.com/maps?q=" + parts[0].trim() + "," + parts[1].trim();
  }
}
