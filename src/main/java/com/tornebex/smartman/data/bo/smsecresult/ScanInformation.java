package com.tornebex.smartman.data.bo.smsecresult;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What a device's security scan looked at.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanInformation
{
    /**
     * Jackson sets this private field directly, as there is no setter, and skips JSON keys this
     * class does not have.
     */
    private List<ScannedAppDetails> appDetails;

    /** @return the scanned apps; null if the scan reported none */
    public List<ScannedAppDetails> getAppDetails()
    {
        return appDetails;
    }
}
