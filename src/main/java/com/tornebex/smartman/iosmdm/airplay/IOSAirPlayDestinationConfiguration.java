package com.tornebex.smartman.iosmdm.airplay;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

/**
 * The AirPlay destinations set for a customer (stored as JSON).
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class IOSAirPlayDestinationConfiguration
{
    private List<IOSAirPlayDestination> params = new ArrayList<IOSAirPlayDestination>();

    /** @return the destinations */
    public List<IOSAirPlayDestination> getParams()
    {
        return params;
    }
}
