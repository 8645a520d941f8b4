package com.tornebex.smartman.data.bo.smsecappreputation;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * An app reputation list (for example the administrator's whitelist), stored as JSON.
 */
public class FingerprintInfoData
{
    /**
     * One mapper is shared by every instance and call; it is never reconfigured after creation.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Written and read under the key "fingerprints"; JSON without that key keeps the empty set.
     */
    @JsonProperty
    private Set<FingerprintInfo> fingerprints = new HashSet<FingerprintInfo>();

    /**
     * @param json the list as written by {@link #toJsonString()}
     * @return the list
     * @throws IOException if the bytes are not a valid list
     */
    public static FingerprintInfoData readFromBytes(byte[] json) throws IOException
    {
        // Jackson works out the text encoding from the bytes itself.
        return MAPPER.readValue(json, FingerprintInfoData.class);
    }

    /**
     * @return the list as JSON
     * @throws JsonProcessingException if it cannot be written
     */
    public String toJsonString() throws JsonProcessingException
    {
        return MAPPER.writeValueAsString(this);
    }

    public Set<FingerprintInfo> getFingerprints()
    {
        return fingerprints;
    }

    public void setFingerprints(Set<FingerprintInfo> fingerprints)
    {
        this.fingerprints = fingerprints;
    }
}
