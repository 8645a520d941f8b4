package com.tornebex.smartman.data.bo.winmobile.description;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One parameter of a Windows Mobile characteristic: a free value, or a choice among selections
 * when it is a selection field.
 */
@Root(name = "param")
public class WinMobileParamElement
{
    @Attribute
    private Integer id;

    @Attribute(name = "name")
    private String displayName;

    @Attribute(name = "default", required = false)
    private String defaultValue;

    /**
     * Without a position attribute the field keeps 0, never null.
     */
    @Attribute(name = "position", required = false)
    private Integer sortPosition = Integer.valueOf(0);

    /**
     * Inline list: selection elements sit directly inside param with no wrapper element. With none
     * present the list stays empty.
     */
    @ElementList(entry = "selection", inline = true, required = false)
    private List<WinMobileSelectionDescription> selections = new ArrayList<WinMobileSelectionDescription>();

    public Integer getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public Integer getSortPosition()
    {
        return sortPosition;
    }

    /** @return whether the value is chosen among {@link #getSelections()} */
    public boolean getSelectionField()
    {
        // True exactly when at least one selection was read.
        return !selections.isEmpty();
    }

    public List<WinMobileSelectionDescription> getSelections()
    {
        return selections;
    }
}
