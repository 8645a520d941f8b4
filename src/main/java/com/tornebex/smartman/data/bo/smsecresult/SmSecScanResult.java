/*
 * Jackson fills and reads the field directly because of the ANY field visibility, and it skips
 * unknown properties. The field starts as an empty ScanInformation, so it is non-null when the
 * JSON omits it.
 */
package com.tornebex.smartman.data.bo.smsecresult;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The result of the last security scan a device reported.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmSecScanResult
{
    private ScanInformation scanInformation = new ScanInformation();

    public ScanInformation getScanInformation()
    {
        return scanInformation;
    }
}
