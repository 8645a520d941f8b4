package com.tornebex.smartman.data.bo.winmobile.description;

import com.tornebex.smartman.data.bo.winmobile.WinMobileProfileAndCommandUtils;
import com.tornebex.smartman.data.bo.winmobile.WinMobileRegistryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A Windows Mobile profile: the options of its template, the values saved for them and the
 * registry keys it writes. Read and written as XML by {@link WinMobileProfileAndCommandUtils}.
 */
@Root(name = "wmProfile")
public class WinMobileProfile
{
    /**
     * Insertion-ordered, so options are written back in the order they were read or added. Keyed
     * by option ID.
     */
    private Map<Integer, WinMobileOptionDescription> options = new LinkedHashMap<Integer, WinMobileOptionDescription>();

    /**
     * No initial value: stays null until set or read from XML. A null map writes no savedOptions
     * element.
     */
    private Map<Integer, SavedOption> savedOptions;

    private Map<Integer, WinMobileRegistryKey> regValues;

    /** @return the options of the template by option ID */
    public Map<Integer, WinMobileOptionDescription> getOptions()
    {
        return options;
    }

    /** @return the saved options by option ID; null when the profile has none yet */
    public Map<Integer, SavedOption> getSavedOptions()
    {
        return savedOptions;
    }

    public void setSavedOptions(Map<Integer, SavedOption> savedOptions)
    {
        this.savedOptions = savedOptions;
    }

    /** @return the registry keys by registry ID; null when the profile has none yet */
    public Map<Integer, WinMobileRegistryKey> getRegValues()
    {
        return regValues;
    }

    public void setRegValues(Map<Integer, WinMobileRegistryKey> regValues)
    {
        this.regValues = regValues;
    }

    /**
     * The options element is written through this private getter and setter pair; the map itself
     * is never serialised.
     */
    @ElementList(name = "options", entry = "option")
    private ArrayList<WinMobileOptionDescription> getOptionList()
    {
        return new ArrayList<WinMobileOptionDescription>(options.values());
    }

    @ElementList(name = "options", entry = "option")
    private void setOptionList(ArrayList<WinMobileOptionDescription> list)
    {
        // Replaces the whole map. Two options with the same ID keep only the later one, so the
        // next write has one entry fewer.
        options = new LinkedHashMap<Integer, WinMobileOptionDescription>();
        for (WinMobileOptionDescription o : list)
        {
            options.put(o.getOptionId(), o);
        }
    }

    @ElementList(name = "savedOptions", entry = "savedOption", required = false)
    private ArrayList<SavedOption> getSavedOptionList()
    {
        // Null leaves the element out, which is allowed because it is not required.
        return savedOptions == null ? null : new ArrayList<SavedOption>(savedOptions.values());
    }

    @ElementList(name = "savedOptions", entry = "savedOption", required = false)
    private void setSavedOptionList(ArrayList<SavedOption> list)
    {
        // A HashMap, so saved options are written back in no fixed order. With duplicate option
        // IDs the later entry wins.
        savedOptions = new HashMap<Integer, SavedOption>();
        for (SavedOption o : list)
        {
            savedOptions.put(o.getOptionId(), o);
        }
    }

    @ElementList(name = "registry", entry = "key", required = false)
    private ArrayList<WinMobileRegistryKey> getRegistryList()
    {
        return regValues == null ? null : new ArrayList<WinMobileRegistryKey>(regValues.values());
    }

    @ElementList(name = "registry", entry = "key", required = false)
    private void setRegistryList(ArrayList<WinMobileRegistryKey> list)
    {
        // Keyed by registry ID, with the later of any duplicates kept and no fixed order on write.
        regValues = new HashMap<Integer, WinMobileRegistryKey>();
        for (WinMobileRegistryKey k : list)
        {
            regValues.put(k.getRegistryId(), k);
        }
    }
}
