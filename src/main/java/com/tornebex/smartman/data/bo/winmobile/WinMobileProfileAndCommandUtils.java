package com.tornebex.smartman.data.bo.winmobile;

import com.tornebex.smartman.data.bo.winmobile.description.WinMobileProfile;

import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.simpleframework.xml.core.Persister;

/**
 * Reads and writes Windows Mobile profiles ({@link WinMobileProfile}) as XML.
 */
public final class WinMobileProfileAndCommandUtils
{
    private static Log logger = LogFactory.getLog(WinMobileProfileAndCommandUtils.class);

    private WinMobileProfileAndCommandUtils()
    {
    }

    /**
     * @param xml the profile or template XML
     * @return the profile, or null if the XML is not a valid profile
     */
    public static WinMobileProfile getWMProfileFromXML(String xml)
    {
        try
        {
            // A new Persister is created on each call, and nothing is shared between calls.
            return new Persister().read(WinMobileProfile.class, xml);
        }
        catch (Exception e)
        {
            // Only the message is logged, not the stack trace; callers get null and must check for
            // it.
            logger.warn("not a valid Windows Mobile profile: " + e.getMessage());
            return null;
        }
    }

    /**
     * @param profile the profile to write
     * @return the profile as XML
     */
    public static String getXmlFromWMProfile(WinMobileProfile profile)
    {
        StringWriter out = new StringWriter();
        try
        {
            new Persister().write(profile, out);
        }
        catch (Exception e)
        {
            // A StringWriter does no real I/O, so a failure means the profile could not be mapped.
            throw new IllegalStateException("could not write Windows Mobile profile as XML", e);
        }
        return out.toString();
    }
}
