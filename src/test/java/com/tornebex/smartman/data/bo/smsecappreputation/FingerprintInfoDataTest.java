/*
 * Checks that fingerprint data written as JSON reads back from its UTF-8 bytes to the same JSON,
 * keeping an entry's fingerprints in their order.
 */
package com.tornebex.smartman.data.bo.smsecappreputation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class FingerprintInfoDataTest
{
    @Test
    public void listIsWrittenAndReadBack() throws Exception
    {
        FingerprintInfoData data = new FingerprintInfoData();
        data.setFingerprints(Collections.singleton(
                new FingerprintInfo("Notes", "com.example.notes", new String[] {"AB:CD", "EF:01"}, true, "pua")));

        String json = data.toJsonString();
        FingerprintInfoData read = FingerprintInfoData.readFromBytes(json.getBytes("UTF-8"));
        assertEquals(json, read.toJsonString());
        assertArrayEquals(new String[] {"AB:CD", "EF:01"}, read.getFingerprints().iterator().next().getFingerPrints());
    }
}
