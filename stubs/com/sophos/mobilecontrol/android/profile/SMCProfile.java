// Stand-in for the device maker's Android profile library (not served by any registry): an
// Android configuration profile as XML, read through simple-xml.
package com.sophos.mobilecontrol.android.profile;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * An Android configuration profile: a list of sections.
 */
@Root(name = "profile")
public class SMCProfile
{
    @ElementList(entry = "section", inline = true, required = false)
    private ArrayList<ProfileSection> sections = new ArrayList<ProfileSection>();

    /** @return the sections, in profile order */
    public List<ProfileSection> getProfileSections()
    {
        return sections;
    }
}
