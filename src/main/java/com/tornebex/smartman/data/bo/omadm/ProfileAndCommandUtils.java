package com.tornebex.smartman.data.bo.omadm;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import com.tornebex.smartman.data.bo.exception.OmaDmProfileException;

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
     * @throws OmaDmProfileException if the XML is not a valid profile
     */
    public static DMProfile getDMProfileFromXml(String xml) throws OmaDmProfileException
    {
        Serializer serializer = new Persister();
        try
        {
            // Any read failure becomes the checked OmaDmProfileException, with the cause kept.
            return serializer.read(DMProfile.class, xml);
        }
        catch (Exception e)
        {
            throw new OmaDmProfileException("not a valid OMA DM profile", e);
        }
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
            // A StringWriter does no real I/O, so a failure here means the profile could not be
            // mapped; it is rethrown unchecked.
            throw new IllegalStateException("could not write DMProfile as XML", e);
        }
        return out.toString();
    }
}
