/*
 * Holds one choice of a selection parameter as read from XML by Simple XML: the required "id" and
 * "name" attributes fill the selection ID and display name.
 */
package com.tornebex.smartman.data.bo.winmobile.description;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One choice of a Windows Mobile selection parameter.
 */
@Root(name = "selection")
public class WinMobileSelectionDescription
{
    @Attribute(name = "id")
    private Integer selectionId;

    @Attribute(name = "name")
    private String displayName;

    public Integer getSelectionId()
    {
        return selectionId;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
