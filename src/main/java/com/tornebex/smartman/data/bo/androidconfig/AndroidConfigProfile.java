package com.tornebex.smartman.data.bo.androidconfig;

import com.sophos.mobilecontrol.android.profile.SMCProfile;

import org.simpleframework.xml.core.Persister;

/**
 * Reads the Android configuration profiles installed on a device.
 */
public final class AndroidConfigProfile
{
    private AndroidConfigProfile()
    {
    }

    /**
     * @param xml the profile XML a device reported
     * @return the profile
     * @throws Exception if the XML is not a valid profile
     */
    public static SMCProfile fromXml(String xml) throws Exception
    {
        // A new Persister is made for each call; any parse failure is thrown as it is, not
        // wrapped.
        return new Persister().read(SMCProfile.class, xml);
    }
}
