package com.tornebex.smartman.compliance.applist;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * A compliance app list (blacklist, whitelist or mandatory apps), stored as XML in the value of a
 * compliance criterion.
 */
@Root(name = "applications")
public class Applications
{
    /**
     * Inline means the entries are direct children of <applications> with no wrapping element. Not
     * required means the list may be absent from the XML.
     */
    @ElementList(entry = "application", inline = true, required = false)
    private ArrayList<Application> applications = new ArrayList<Application>();

    /**
     * The Persister uses this constructor to build instances while reading.
     */
    private Applications()
    {
    }

    public Applications(List<Application> applications)
    {
        // The list is copied, so later changes to the caller's list do not alter this one.
        this.applications = new ArrayList<Application>(applications);
    }

    /**
     * @param xml the list as written by {@link #toXml()}
     * @return the list, or null for a null or empty value
     * @throws Exception if the XML is not a valid app list
     */
    public static Applications readFromXml(String xml) throws Exception
    {
        // A blank value means no list is stored, and callers get null rather than an empty list.
        if (xml == null || xml.trim().isEmpty())
        {
            return null;
        }
        return new Persister().read(Applications.class, xml);
    }

    /**
     * @return the list as XML
     * @throws Exception if it cannot be written
     */
    public String toXml() throws Exception
    {
        StringWriter out = new StringWriter();
        new Persister().write(this, out);
        return out.toString();
    }

    public List<Application> getApplications()
    {
        // This returns the held list itself, so changes to it change this app list.
        return applications;
    }
}
