/*
 * Keeps the option's values in a map keyed by parameter ID for lookup. Simple XML sees them only
 * through the private getValueList and setValueList pair, as a flat list of inline value elements.
 * Writing takes a snapshot of the map's values, and reading rebuilds the map from the list.
 */
package com.tornebex.smartman.data.bo.winmobile.description;

import com.tornebex.smartman.data.bo.winmobile.WinMobileValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The values a Windows Mobile profile saves for one option, by parameter ID.
 */
@Root(name = "savedOption")
public class SavedOption
{
    @Attribute(name = "optionId")
    private Integer optionId;

    private Map<Integer, WinMobileValue> values = new HashMap<Integer, WinMobileValue>();

    public void setOptionId(Integer optionId)
    {
        this.optionId = optionId;
    }

    Integer getOptionId()
    {
        return optionId;
    }

    public Map<Integer, WinMobileValue> getValues()
    {
        return values;
    }

    public void setValues(Map<Integer, WinMobileValue> values)
    {
        this.values = values;
    }

    @ElementList(entry = "value", inline = true, required = false)
    private ArrayList<WinMobileValue> getValueList()
    {
        // The list follows HashMap iteration order, not parameter ID order.
        return new ArrayList<WinMobileValue>(values.values());
    }

    @ElementList(entry = "value", inline = true, required = false)
    private void setValueList(ArrayList<WinMobileValue> list)
    {
        // This assigns a new map instead of clearing the old one, so a map handed in earlier
        // through setValues is left unchanged.
        values = new HashMap<Integer, WinMobileValue>();
        for (WinMobileValue v : list)
        {
            // The key comes from each value's settingsID. If two values share a param ID, only the
            // last one read is kept.
            values.put(v.getSettingsID(), v);
        }
    }
}
