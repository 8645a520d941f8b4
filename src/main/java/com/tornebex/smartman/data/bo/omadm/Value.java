package com.tornebex.smartman.data.bo.omadm;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The value of one setting in an option set. Which field is used depends on the field type of
 * the setting; the others stay empty.
 */
@Root(name = "value")
public class Value
{
    @Attribute(name = "selectOne", required = false)
    private Integer selectOneValue;

    @Attribute(name = "optionSet", required = false)
    private Integer selectOptionSetValue;

    @Attribute(name = "package", required = false)
    private Integer selectRcsMoPackageValue;

    @Attribute(name = "text", required = false)
    private String textFieldValue;

    /**
     * Not annotated; it is written through the textArea element and attribute methods below.
     */
    private String textAreaValue;

    /**
     * Each selected ID is its own "selected" element directly inside value; without any, the list
     * stays empty.
     */
    @ElementList(entry = "selected", inline = true, required = false)
    private List<Integer> selectManyValues = new ArrayList<Integer>();

    // The text area goes into an element (it may hold line breaks); an empty element would be
    // read back as null, so an empty text area is written as the attribute textArea="".
    @Element(name = "textArea", required = false, data = true)
    private String getTextAreaElement()
    {
        // Null writes neither element nor attribute; an empty string is left to getEmptyTextArea.
        return "".equals(textAreaValue) ? null : textAreaValue;
    }

    @Element(name = "textArea", required = false, data = true)
    private void setTextAreaElement(String text)
    {
        textAreaValue = text;
    }

    @Attribute(name = "textArea", required = false)
    private String getEmptyTextArea()
    {
        // Returning null omits the attribute, so only an empty text area writes it.
        return "".equals(textAreaValue) ? "" : null;
    }

    @Attribute(name = "textArea", required = false)
    private void setEmptyTextArea(String empty)
    {
        // The attribute's content is ignored; its presence alone marks an empty text area.
        textAreaValue = "";
    }

    /** @return a copy that shares no mutable state with this value */
    Value copy()
    {
        Value v = new Value();
        v.selectOneValue = selectOneValue;
        v.selectOptionSetValue = selectOptionSetValue;
        v.selectRcsMoPackageValue = selectRcsMoPackageValue;
        v.textFieldValue = textFieldValue;
        v.textAreaValue = textAreaValue;
        // The list is copied; the other fields are immutable Integer and String values, so sharing
        // them is enough. selectManyValues must not be null here.
        v.selectManyValues = new ArrayList<Integer>(selectManyValues);
        return v;
    }

    public Integer getSelectOneValue()
    {
        return selectOneValue;
    }

    public void setSelectOneValue(Integer selectOneValue)
    {
        this.selectOneValue = selectOneValue;
    }

    public List<Integer> getSelectManyValues()
    {
        return selectManyValues;
    }

    public void setSelectManyValues(List<Integer> selectManyValues)
    {
        // The list is stored as given, not copied.
        this.selectManyValues = selectManyValues;
    }

    public Integer getSelectOptionSetValue()
    {
        return selectOptionSetValue;
    }

    public void setSelectOptionSetValue(Integer selectOptionSetValue)
    {
        this.selectOptionSetValue = selectOptionSetValue;
    }

    public Integer getSelectRcsMoPackageValue()
    {
        return selectRcsMoPackageValue;
    }

    public void setSelectRcsMoPackageValue(Integer selectRcsMoPackageValue)
    {
        this.selectRcsMoPackageValue = selectRcsMoPackageValue;
    }

    public String getTextFieldValue()
    {
        return textFieldValue;
    }

    public void setTextFieldValue(String textFieldValue)
    {
        this.textFieldValue = textFieldValue;
    }

    public String getTextAreaValue()
    {
        return textAreaValue;
    }

    public void setTextAreaValue(String textAreaValue)
    {
        this.textAreaValue = textAreaValue;
    }
}
