/*
 * A recursive XML group. A characteristic element may contain further inline characteristic
 * elements and inline param elements, and both lists start empty, so the tree can nest to any
 * depth. Reaching every param means recursing through getCharacteristics. Both getters return the
 * live lists.
 */
package com.tornebex.smartman.data.bo.winmobile.description;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A group of parameters of a Windows Mobile option, which may hold nested groups.
 */
@Root(name = "characteristic")
public class WinMobileCharacteristics
{
    @ElementList(entry = "characteristic", inline = true, required = false)
    private List<WinMobileCharacteristics> characteristics = new ArrayList<WinMobileCharacteristics>();

    @ElementList(entry = "param", inline = true, required = false)
    private List<WinMobileParamElement> params = new ArrayList<WinMobileParamElement>();

    public List<WinMobileCharacteristics> getCharacteristics()
    {
        return characteristics;
    }

    public List<WinMobileParamElement> getParams()
    {
        return params;
    }
}
