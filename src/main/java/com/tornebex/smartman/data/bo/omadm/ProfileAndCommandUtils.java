package com.tornebex.smartman.data.bo.omadm;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Reads and writes OMA DM profiles ({@link DMProfile}) as XML.
 */
public final class ProfileAndCommandUtils
{
    private ProfileAndCommandUtils()
    {
    }

    /**
     * @param xml the profile or template XML
     * @return the profile
     * @throws Exception if the XML is not a valid profile
     */
    public static DMProfile getDMProfileFromXml(String xml) throws Exception
    {
        Serializer serializer = new Persister();
        return serializer.read(DMProfile.class, xml);
    }

    /**
     * @param profile the profile to write
     * @return the profile as XML
     */
    public static String getXmlFromDMProfile(DMProfile profile)
    {
        StringWriter out = new StringWriter();
        try
        {
            new Persister().write(profile, out);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("could not write DMProfile as XML", e);
        }
        return out.toString();
    }
}
