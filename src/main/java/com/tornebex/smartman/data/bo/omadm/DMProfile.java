package com.tornebex.smartman.data.bo.omadm;

import com.tornebex.smartman.data.bo.omadm.description.OptionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * An OMA DM profile: the options its template describes and the option sets saved for them.
 * Read and written as XML by {@link ProfileAndCommandUtils}.
 */
@Root(name = "dmProfile")
public class DMProfile
{
    /**
     * Stored in the XML so the counter survives a save and reload; a profile without the attribute
     * starts at 1.
     */
    @Attribute(name = "nextSetId", required = false)
    private int nextSetID = 1;

    /**
     * Insertion order is kept, so options are written back in the order the template listed them.
     */
    private Map<Integer, OptionDescription> options = new LinkedHashMap<Integer, OptionDescription>();

    private Map<Integer, OptionSet> savedSets;

    /**
     * Hands out a new set ID: the profile counter, raised past every ID already saved, so a new
     * set never takes the ID of an existing one.
     */
    public int getNextSetID()
    {
        // The result is the larger of the counter and the highest saved ID plus one, whatever
        // order the HashMap yields its keys. Example: counter 2 and saved IDs 1 and 4 give 5, and
        // the counter becomes 6.
        int id = nextSetID;
        if (savedSets != null)
        {
            for (Integer used : savedSets.keySet())
            {
                if (used.intValue() >= id)
                {
                    id = used.intValue() + 1;
                }
            }
        }
        // The counter moves on even if no set is ever saved under this ID, so IDs can have gaps.
        nextSetID = id + 1;
        return id;
    }

    /** @return the options of the template by option ID */
    public Map<Integer, OptionDescription> getOptions()
    {
        return options;
    }

    /** @return the saved sets by set ID; null when the profile has none yet */
    public Map<Integer, OptionSet> getSavedSets()
    {
        return savedSets;
    }

    public void setSavedSets(Map<Integer, OptionSet> savedSets)
    {
        this.savedSets = savedSets;
    }

    /**
     * Simple pairs this getter with setOptionList through the identical annotation, so name and
     * entry must stay the same on both.
     */
    @ElementList(name = "options", entry = "option")
    private ArrayList<OptionDescription> getOptionList()
    {
        return new ArrayList<OptionDescription>(options.values());
    }

    @ElementList(name = "options", entry = "option")
    private void setOptionList(ArrayList<OptionDescription> list)
    {
        options = new LinkedHashMap<Integer, OptionDescription>();
        for (OptionDescription o : list)
        {
            options.put(o.getOptionId(), o);
        }
    }

    @ElementList(name = "savedSets", entry = "set", required = false)
    private ArrayList<OptionSet> getSetList()
    {
        // Returning null leaves the savedSets element out of the written XML.
        return savedSets == null ? null : new ArrayList<OptionSet>(savedSets.values());
    }

    @ElementList(name = "savedSets", entry = "set", required = false)
    private void setSetList(ArrayList<OptionSet> list)
    {
        // A HashMap, so sets are not written back in the order they were read.
        savedSets = new HashMap<Integer, OptionSet>();
        for (OptionSet s : list)
        {
            savedSets.put(s.getSetId(), s);
        }
    }
}
