package com.tornebex.smartman.data.bo.backupconfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A file name pattern a backup content includes, for example "*.jpg".
 */
@Root(name = "include")
public class Include
{
    /**
     * Simple XML reads and writes this field as the pattern attribute of the include element.
     */
    @Attribute
    private String pattern;

    public String getPattern()
    {
        return pattern;
    }

    public void setPattern(String pattern)
    {
        this.pattern = pattern;
    }
}
