package com.tornebex.smartman.data.bo.winmobile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The value a Windows Mobile profile gives one parameter of an option.
 */
@Root(name = "value")
public class WinMobileValue
{
    /**
     * Optional in the XML, unlike param, which every value must have.
     */
    @Attribute(name = "option", required = false)
    private Integer optionID;

    @Attribute(name = "param")
    private Integer settingsID;

    @Attribute(required = false)
    private String value;

    public void setOptionID(Integer optionID)
    {
        this.optionID = optionID;
    }

    /** @return the ID of the parameter this value is for */
    public Integer getSettingsID()
    {
        return settingsID;
    }

    public void setSettingsID(Integer settingsID)
    {
        this.settingsID = settingsID;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * A null value leaves the optional attribute out when written.
     */
    public void setValue(String value)
    {
        this.value = value;
    }
}
