/*
 * Maps one backup content to and from XML: the path and recursive flag are attributes, and each
 * include pattern is written inline as an include element directly inside the content element.
 */
package com.tornebex.smartman.data.bo.backupconfig;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A directory a backup takes, optionally with its subdirectories, limited to the files matching
 * its include patterns.
 */
@Root(name = "content")
public class BackupContent
{
    @Attribute
    private String path;

    @Attribute
    private boolean recursive;

    @ElementList(entry = "include", inline = true, required = false)
    private ArrayList<Include> includes = new ArrayList<Include>();

    /**
     * Lets the XML reader create an instance before it fills the annotated fields.
     */
    private BackupContent()
    {
    }

    public BackupContent(String path, boolean recursive, List<Include> includes)
    {
        this.path = path;
        this.recursive = recursive;
        // Copies the list, so later changes to the caller's list do not change this content.
        this.includes = new ArrayList<Include>(includes);
    }

    public String getPath()
    {
        return path;
    }

    public boolean isRecursive()
    {
        return recursive;
    }

    public List<Include> getIncludes()
    {
        return includes;
    }
}
