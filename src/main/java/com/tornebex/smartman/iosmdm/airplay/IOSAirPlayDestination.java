package com.tornebex.smartman.iosmdm.airplay;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

/**
 * An AirPlay receiver an iOS device can be told to mirror its screen to.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class IOSAirPlayDestination
{
    /**
     * Jackson fills these fields directly, as there are no setters. The JSON keys must be
     * deviceName, macAddress and password.
     */
    private String deviceName;

    private String macAddress;

    private String password;

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public String getPassword()
    {
        return password;
    }
}
