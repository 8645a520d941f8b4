/*
 * Binds a setting element of a profile template through Simple XML. The type attribute must name
 * one of the FieldType constants, and callers branch on it through the is...Field methods because
 * the enum is private. The choices sit in nested selectOne and selectMany elements, and both lists
 * start empty. Optional attributes that are absent keep their field defaults, so a missing
 * dependsOn leaves selectionDependency at -1.
 */
package com.tornebex.smartman.data.bo.omadm.description;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Describes one setting of an option: its field type, default, choices and the selection it
 * depends on (-1 when it is always shown). Settings are ordered by their ID.
 */
@Root(name = "setting")
public class SettingsDescription implements Comparable<SettingsDescription>
{
    /** The kinds of input field a setting can have. */
    private enum FieldType
    {
        /**
         * These constant names are what the type attribute must spell exactly, including case.
         * Renaming a constant changes which template XML can be read.
         */
        text, textArea, selectOne, selectMany, selectOptionSet, selectRcsMoPackage
    }

    @Attribute(name = "id")
    private Integer settingsID;

    @Attribute(name = "name")
    private String settingsName;

    @Attribute
    private FieldType type;

    @Attribute(name = "dependsOn", required = false)
    private Integer selectionDependency = Integer.valueOf(-1);

    @Attribute(name = "default", required = false)
    private String defaultValue;

    @Attribute(name = "optionId", required = false)
    private Integer selectOptionID;

    @Attribute(required = false)
    private String validator;

    /**
     * Unlike the inline lists elsewhere, this one is wrapped in a named element. The XML therefore
     * looks like a selectOne element holding selection children, and the selectMany list below
     * follows the same pattern.
     */
    @ElementList(name = "selectOne", entry = "selection", required = false)
    private ArrayList<SelectionDescription> selectOneSelections = new ArrayList<SelectionDescription>();

    @ElementList(name = "selectMany", entry = "selection", required = false)
    private ArrayList<SelectionDescription> selectManySelections = new ArrayList<SelectionDescription>();

    public int compareTo(SettingsDescription o)
    {
        // A null settingsID on either side throws NullPointerException.
        return settingsID.compareTo(o.settingsID);
    }

    public Integer getSettingsID()
    {
        return settingsID;
    }

    public String getSettingsName()
    {
        return settingsName;
    }

    public Integer getSelectionDependency()
    {
        return selectionDependency;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    /** @return the option whose sets a select-option-set field offers */
    public Integer getSelectOptionID()
    {
        return selectOptionID;
    }

    public String getValidator()
    {
        return validator;
    }

    public List<SelectionDescription> getSelectOneSelections()
    {
        return selectOneSelections;
    }

    public List<SelectionDescription> getSelectManySelections()
    {
        return selectManySelections;
    }

    /**
     * Each is...Field test compares the enum by identity. On an instance whose type was never set,
     * all six tests return false.
     */
    public boolean isTextField()
    {
        return type == FieldType.text;
    }

    public boolean isTextAreaField()
    {
        return type == FieldType.textArea;
    }

    public boolean isSelectOneField()
    {
        return type == FieldType.selectOne;
    }

    public boolean isSelectManyField()
    {
        return type == FieldType.selectMany;
    }

    public boolean isSelectOptionSetField()
    {
        return type == FieldType.selectOptionSet;
    }

    public boolean isSelectRcsMoPackageField()
    {
        return type == FieldType.selectRcsMoPackage;
    }
}
