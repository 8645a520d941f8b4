package com.tornebex.smartman.data.bo.winmobile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One named value under a registry key of a Windows Mobile profile.
 */
@Root(name = "value")
public class WinMobileRegistryValue
{
    @Attribute(name = "name")
    private String keyName;

    @Attribute(name = "value", required = false)
    private String keyValue;

    /**
     * Optional, so it is null when the XML gives no type.
     */
    @Attribute(name = "type", required = false)
    private String dataTyp;

    /** @return a copy of this value */
    WinMobileRegistryValue copy()
    {
        // Copying field by field is enough, since all three fields are immutable strings.
        WinMobileRegistryValue v = new WinMobileRegistryValue();
        v.keyName = keyName;
        v.keyValue = keyValue;
        v.dataTyp = dataTyp;
        return v;
    }

    public String getKeyName()
    {
        return keyName;
    }

    public void setKeyName(String keyName)
    {
        this.keyName = keyName;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        this.keyValue = keyValue;
    }

    public String getDataTyp()
    {
        return dataTyp;
    }

    /** @param dataTyp the registry data type, for example "integer" */
    public void setDataTyp(String dataTyp)
    {
        this.dataTyp = dataTyp;
    }
}
