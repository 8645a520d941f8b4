// Stand-in for the device maker's Android profile library (not served by any registry): one
// section of an Android configuration profile.
package com.sophos.mobilecontrol.android.profile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * One section of an Android configuration profile (for example the password policy): its type
 * and its settings by key.
 */
@Root(name = "section")
public class ProfileSection
{
    @Attribute
    private String type;

    @ElementMap(entry = "setting", key = "key", attribute = true, inline = true, required = false)
    private Map<String, String> settings = new LinkedHashMap<String, String>();

    /** @return the section's type, e.g. password */
    public String getType()
    {
        return type;
    }

    /** @return the section's settings by key, in profile order */
    public Map<String, String> getSettings()
    {
        return settings;
    }
}
