/*
 * An immutable app reputation entry for Jackson. The @JsonCreator constructor receives each
 * property by name, and the field annotations make all five fields serialized even though only
 * fingerPrints has a getter. That getter returns the stored array itself, so changing its elements
 * changes this entry.
 */
package com.tornebex.smartman.data.bo.smsecappreputation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An app on an app reputation list, known by the fingerprints of its signing certificates.
 */
public class FingerprintInfo
{
    @JsonProperty
    private final String appName;

    @JsonProperty
    private final String packageName;

    @JsonProperty
    private final String[] fingerPrints;

    /**
     * If whitelisted is missing from the JSON, Jackson passes the primitive default, false.
     */
    @JsonProperty
    private final boolean whitelisted;

    @JsonProperty
    private final String threatType;

    @JsonCreator
    public FingerprintInfo(@JsonProperty("appName") String appName,
            @JsonProperty("packageName") String packageName,
            @JsonProperty("fingerPrints") String[] fingerPrints,
            @JsonProperty("whitelisted") boolean whitelisted,
            @JsonProperty("threatType") String threatType)
    {
        this.appName = appName;
        this.packageName = packageName;
        this.fingerPrints = fingerPrints;
        this.whitelisted = whitelisted;
        this.threatType = threatType;
    }

    public String[] getFingerPrints()
    {
        return fingerPrints;
    }
}
