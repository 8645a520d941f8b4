package com.tornebex.smartman.data.bo.winmobile;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A registry key a Windows Mobile profile writes, with its values.
 */
@Root(name = "key")
public class WinMobileRegistryKey
{
    @Attribute(name = "id")
    private Integer registryId;

    @Attribute(name = "path")
    private String registryKey;

    @ElementList(entry = "value", inline = true, required = false)
    private List<WinMobileRegistryValue> registryValues = new ArrayList<WinMobileRegistryValue>();

    /**
     * Java adds no default constructor once the copy constructor exists, and Simple creates keys
     * through this one.
     */
    public WinMobileRegistryKey()
    {
    }

    /**
     * Copies the key and each of its values, so editing the copy leaves the original unchanged.
     */
    public WinMobileRegistryKey(WinMobileRegistryKey other)
    {
        registryId = other.registryId;
        registryKey = other.registryKey;
        // registryValues is already an empty list from its initializer here; the other key's list
        // must not be null.
        for (WinMobileRegistryValue v : other.registryValues)
        {
            registryValues.add(v.copy());
        }
    }

    public Integer getRegistryId()
    {
        return registryId;
    }

    public void setRegistryId(Integer registryId)
    {
        this.registryId = registryId;
    }

    /** @return the path of the key */
    public String getRegistryKey()
    {
        return registryKey;
    }

    public void setRegistryKey(String registryKey)
    {
        this.registryKey = registryKey;
    }

    public List<WinMobileRegistryValue> getRegistryValues()
    {
        return registryValues;
    }

    public void setRegistryValues(List<WinMobileRegistryValue> registryValues)
    {
        // Stored as given, not copied.
        this.registryValues = registryValues;
    }
}
