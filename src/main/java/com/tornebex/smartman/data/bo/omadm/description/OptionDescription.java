package com.tornebex.smartman.data.bo.omadm.description;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One option of an OMA DM profile template (for example WLAN) with the settings it consists of
 * and how many sets of it a profile may hold. Options are ordered by their ID.
 */
@Root(name = "option")
public class OptionDescription implements Comparable<OptionDescription>
{
    @Attribute(name = "id")
    private Integer optionId;

    @Attribute(name = "name")
    private String optionName;

    /**
     * A template without the attribute allows one set of this option.
     */
    @Attribute(name = "maxSets", required = false)
    private int maxAllowedSets = 1;

    /**
     * Keeps template order so settings are written back as listed; setSettingsList fills it on
     * read.
     */
    private Map<Integer, SettingsDescription> settingsDescription = new LinkedHashMap<Integer, SettingsDescription>();

    /**
     * optionId is a required attribute, so options read from XML always have one to compare.
     */
    public int compareTo(OptionDescription o)
    {
        return optionId.compareTo(o.optionId);
    }

    public Integer getOptionId()
    {
        return optionId;
    }

    public String getOptionName()
    {
        return optionName;
    }

    public int getMaxAllowedSets()
    {
        return maxAllowedSets;
    }

    /** @return the settings of this option by settings ID */
    public Map<Integer, SettingsDescription> getSettingsDescription()
    {
        return settingsDescription;
    }

    @ElementList(entry = "setting", inline = true, required = false)
    private ArrayList<SettingsDescription> getSettingsList()
    {
        return new ArrayList<SettingsDescription>(settingsDescription.values());
    }

    @ElementList(entry = "setting", inline = true, required = false)
    private void setSettingsList(ArrayList<SettingsDescription> settings)
    {
        settingsDescription = new LinkedHashMap<Integer, SettingsDescription>();
        for (SettingsDescription s : settings)
        {
            // A later setting with the same ID replaces the earlier one but keeps the first one's
            // position.
            settingsDescription.put(s.getSettingsID(), s);
        }
    }
}
