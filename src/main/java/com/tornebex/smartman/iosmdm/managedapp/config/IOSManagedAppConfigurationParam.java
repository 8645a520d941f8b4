package com.tornebex.smartman.iosmdm.managedapp.config;

/**
 * One key of the managed configuration an iOS app is given, with its value and type.
 */
public class IOSManagedAppConfigurationParam
{
    /** The property list types a value can have. */
    public enum ParamType
    {
        /**
         * The constants are lower case and their names are used as they stand. Renaming one
         * changes its name() text.
         */
        string, bool, integer, real
    }

    private String paramKey;

    private String paramValue;

    /**
     * A param with no type set counts as a string. The value stays text whatever the type.
     */
    private ParamType type = ParamType.string;

    public String getParamKey()
    {
        return paramKey;
    }

    public void setParamKey(String paramKey)
    {
        this.paramKey = paramKey;
    }

    public String getParamValue()
    {
        return paramValue;
    }

    public void setParamValue(String paramValue)
    {
        this.paramValue = paramValue;
    }

    public ParamType getType()
    {
        return type;
    }

    public void setType(ParamType type)
    {
        this.type = type;
    }
}
