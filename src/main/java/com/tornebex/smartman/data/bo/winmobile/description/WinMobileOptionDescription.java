/*
 * Binds an option element of a Windows Mobile template with id and name as required attributes.
 * Its characteristic children are read inline into a list that starts empty and stays empty when
 * there are none. Because each characteristic can nest further, getCharacteristics returns only
 * the top level.
 */
package com.tornebex.smartman.data.bo.winmobile.description;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One option of a Windows Mobile profile template, made of characteristics.
 */
@Root(name = "option")
public class WinMobileOptionDescription
{
    @Attribute(name = "id")
    private Integer optionId;

    @Attribute(name = "name")
    private String optionName;

    @ElementList(entry = "characteristic", inline = true, required = false)
    private List<WinMobileCharacteristics> characteristics = new ArrayList<WinMobileCharacteristics>();

    public Integer getOptionId()
    {
        return optionId;
    }

    public String getOptionName()
    {
        return optionName;
    }

    public List<WinMobileCharacteristics> getCharacteristics()
    {
        return characteristics;
    }
}
