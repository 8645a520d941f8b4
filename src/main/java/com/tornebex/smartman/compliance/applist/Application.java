package com.tornebex.smartman.compliance.applist;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * An app on a compliance app list: its display name and its identifier (package name or bundle
 * ID).
 */
@Root(name = "application")
public class Application
{
    /**
     * This attribute is optional in the XML, so an entry may lack a name and getName then returns
     * null.
     */
    @Attribute(required = false)
    private String name;

    /**
     * This attribute is required, so reading an entry without an identifier fails.
     */
    @Attribute
    private String identifier;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }
}
