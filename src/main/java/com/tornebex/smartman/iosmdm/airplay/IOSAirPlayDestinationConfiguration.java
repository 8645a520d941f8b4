package com.tornebex.smartman.iosmdm.airplay;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tornebex.smartman.data.bo.exception.ParseException;

/**
 * The AirPlay destinations set for a customer (stored as JSON).
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class IOSAirPlayDestinationConfiguration
{
    /**
     * JSON without "params" keeps this empty list.
     */
    private List<IOSAirPlayDestination> params = new ArrayList<IOSAirPlayDestination>();

    /**
     * @param json the configuration as JSON, e.g. {"params":[{"deviceName":"TV","macAddress":"..."}]}
     * @return the configuration
     * @throws ParseException if the bytes are not such JSON
     */
    public static IOSAirPlayDestinationConfiguration readFromBytes(byte[] json) throws ParseException
    {
        try
        {
            // A default ObjectMapper rejects keys it does not know, so any extra key fails the
            // read.
            return new ObjectMapper().readValue(json, IOSAirPlayDestinationConfiguration.class);
        }
        catch (Exception e)
        {
            // Every failure, including unknown keys or unreadable bytes, becomes a ParseException
            // that keeps its cause.
            throw new ParseException("not an AirPlay destination configuration: " + e.getMessage(), e);
        }
    }

    /** @return the destinations */
    public List<IOSAirPlayDestination> getParams()
    {
        return params;
    }
}
