package com.tornebex.smartman.data.bo.omadm.description;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One choice of a select-one or select-many setting of an OMA DM profile template.
 */
@Root(name = "selection")
public class SelectionDescription
{
    @Attribute(name = "id")
    private Integer selectionID;

    /**
     * Without a name, the attribute takes the field name, "name".
     */
    @Attribute
    private String name;

    public Integer getSelectionID()
    {
        return selectionID;
    }

    public String getName()
    {
        return name;
    }
}
