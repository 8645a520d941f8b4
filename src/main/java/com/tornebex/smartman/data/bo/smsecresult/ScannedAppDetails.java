package com.tornebex.smartman.data.bo.smsecresult;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One app of a device's security scan result, with the threat found in it, if any.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScannedAppDetails
{
    /**
     * Jackson fills all fields directly, so threatType, pua and lowRep need no setters; unknown
     * JSON keys are ignored.
     */
    private String appName;

    private String appVersionName;

    private String packageName;

    private String threatName;

    private String threatType;

    private String threatLink;

    /** Whether the app is a potentially unwanted application. */
    private boolean pua;

    /** Whether the app has a low reputation. */
    private boolean lowRep;

    /**
     * Starts empty, so a scan without fingerprints gives an empty list rather than null.
     */
    private ArrayList<String> fingerPrints = new ArrayList<String>();

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppVersionName()
    {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName)
    {
        this.appVersionName = appVersionName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getThreatName()
    {
        return threatName;
    }

    public void setThreatName(String threatName)
    {
        this.threatName = threatName;
    }

    public String getThreatType()
    {
        return threatType;
    }

    public String getThreatLink()
    {
        return threatLink;
    }

    public void setThreatLink(String threatLink)
    {
        this.threatLink = threatLink;
    }

    public boolean isPua()
    {
        return pua;
    }

    public boolean isLowRep()
    {
        return lowRep;
    }

    /** @return the fingerprints of the app's signing certificates */
    public ArrayList<String> getFingerPrints()
    {
        // Returns the live list.
        return fingerPrints;
    }
}
