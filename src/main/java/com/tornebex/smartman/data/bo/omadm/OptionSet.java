/*
 * Binds one saved option set to a Simple XML set element. The set ID, the option ID and the
 * optional name become attributes, and each map entry becomes an inline entry element whose
 * setting attribute holds the settings ID key. clone builds a fresh map and copies each Value
 * through Value.copy, so the two sets share neither the map nor any select-many list.
 */
package com.tornebex.smartman.data.bo.omadm;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * A saved set of values for one option of an OMA DM profile, keyed by settings ID. Sets are
 * ordered by their ID.
 */
@Root(name = "set")
public class OptionSet implements Comparable<OptionSet>
{
    @Attribute(name = "id")
    private Integer setId;

    @Attribute(name = "optionId")
    private Integer optionsID;

    @Attribute(name = "name", required = false)
    private String setName;

    /**
     * A HashMap gives no fixed order, so entries are written in hash order, not by settings ID.
     * setValues stores the caller's map itself rather than a copy.
     */
    @ElementMap(entry = "entry", key = "setting", attribute = true, inline = true, required = false)
    private Map<Integer, Value> values = new HashMap<Integer, Value>();

    /** @return a deep copy, so editing it leaves this set unchanged */
    @Override
    public OptionSet clone()
    {
        OptionSet clone = new OptionSet();
        clone.setId = setId;
        clone.optionsID = optionsID;
        clone.setName = setName;
        for (Map.Entry<Integer, Value> e : values.entrySet())
        {
            // A null value is kept as null instead of calling copy on it. Any other value gets its
            // own select-many list.
            clone.values.put(e.getKey(), e.getValue() == null ? null : e.getValue().copy());
        }
        return clone;
    }

    public int compareTo(OptionSet o)
    {
        // The order follows setId alone, so two sets with the same ID compare as equal. A null
        // setId on either side throws NullPointerException.
        return setId.compareTo(o.setId);
    }

    public Integer getSetId()
    {
        return setId;
    }

    public void setSetId(Integer setId)
    {
        this.setId = setId;
    }

    public Integer getOptionsID()
    {
        return optionsID;
    }

    public void setOptionsID(Integer optionsID)
    {
        this.optionsID = optionsID;
    }

    public String getSetName()
    {
        return setName;
    }

    public void setSetName(String setName)
    {
        this.setName = setName;
    }

    public Map<Integer, Value> getValues()
    {
        return values;
    }

    public void setValues(Map<Integer, Value> values)
    {
        this.values = values;
    }
}
