/*
 * Wraps one setting's Value and its SettingsDescription so a JSF page can edit and display it.
 * generateSettingsElement in ProfileManager fills the value, the description, the profile and the
 * select-one or select-many items, then sorts the elements and sets their tabs. Option-set choices
 * are rebuilt from the profile's saved sets each time they are read. getValueToString renders the
 * current value as text according to the field type. The value, description and dmProfil must all
 * be set before either getter is used.
 */
package com.tornebex.smartman.gui.omadm.profiles;

import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.omadm.DMProfile;
import com.tornebex.smartman.data.bo.omadm.OptionSet;
import com.tornebex.smartman.data.bo.omadm.Value;
import com.tornebex.smartman.data.bo.omadm.description.SettingsDescription;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.gui.BeanGetter;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SettingsElement implements Comparable<SettingsElement>
{
    // logger
    private transient Log logger = LogFactory.getLog(this.getClass());

    /**
     * ProfileManager.writeValues puts this same Value object back into the values map under the
     * description's settings ID.
     */
    private Value value;
    private SettingsDescription description;

    private SelectItem[] selectOneItems;
    private SelectItem[] selectManyItems;
    /**
     * Rebuilt on every call to getSelectOptionSetItems, so anything passed to the setter is
     * replaced on the next read.
     */
    private SelectItem[] selectOptionSetItems;

    private DMProfile dmProfil;

    private String valueToString;

    /**
     * Indentation depth; generateSettingsElement sets it to the controlling element's tabs plus
     * one when the selection dependency is above 1.
     */
    private int tabs = 0;

    public SettingsElement()
    {
    }

    /**
     * Fills the selectOptionSetItems array with menueITems
     */
    private void refreshSelectOptionSetItems()
    {
        // Keeps only saved sets whose option ID equals the description's select option ID, so
        // getSelectOptionID must not be null.
        ArrayList<OptionSet> sets = new ArrayList<OptionSet>();

        for (OptionSet set : dmProfil.getSavedSets().values())
        {
            if (set.getOptionsID().intValue() == description.getSelectOptionID().intValue())
            {
                sets.add(set);
            }
        }

        // One extra slot for the "-----" placeholder with ID -1, the same ID createInitialValue
        // uses as the default. For example, two matching sets give an array of three, with the
        // sets at indexes 1 and 2.
        selectOptionSetItems = new SelectItem[sets.size() + 1];

        selectOptionSetItems[0] = new SelectItem(new Integer(-1), "-----");

        boolean foundSelection = false;
        int index = 1;
        for (OptionSet set : sets)
        {
            selectOptionSetItems[index] = new SelectItem(set.getSetId(), set.getSetName());

            // The value's selectOptionSetValue must not be null here, because intValue is called
            // on it.
            if (set.getSetId().intValue() == value.getSelectOptionSetValue().intValue())
            {
                foundSelection = true;
            }
            index++;
        }

        // A reference to a set that no longer matches is reset to -1, so reading the items changes
        // the Value. For example, a value of 7 with matching sets 3 and 5 becomes -1.
        if (!foundSelection)
        {
            value.setSelectOptionSetValue(new Integer(-1));
        }

    }

    private String generateValueToString()
    {
        // builds the value string for every kind of field

        if (description.isSelectOneField())
        {
            // Uses the items set by ProfileManager and returns the label of the last item whose ID
            // equals the selected one, or an empty string when none matches.
            SelectItem[] tmpItems = getSelectOneItems();
            String returnValue = "";

            Integer itemValue;
            for (int i = 0; i < tmpItems.length; i++)
            {
                itemValue = (Integer) tmpItems[i].getValue();
                if (itemValue.intValue() == value.getSelectOneValue().intValue())
                {
                    returnValue = tmpItems[i].getLabel();
                }
            }
            return returnValue;
        }
        else if (description.isSelectManyField())
        {
            // Labels come out in item order, not selection order. For example, items A(1), B(2),
            // C(3) with selected values [3, 1] give "A, C". A value listed twice appends its label
            // twice.
            SelectItem[] tmpItems = getSelectManyItems();
            boolean firstSelection = true;
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < tmpItems.length; i++)
            {
                Integer itemValue = (Integer) tmpItems[i].getValue();
                for (Integer integer : value.getSelectManyValues())
                {
                    if (integer.intValue() == itemValue.intValue())
                    {
                        if (firstSelection)
                        {
                            firstSelection = false;
                            sb.append(tmpItems[i].getLabel());
                        }
                        else
                        {
                            sb.append(", ");
                            sb.append(tmpItems[i].getLabel());
                        }
                    }
                }
            }
            return sb.toString();
        }
        else if (description.isSelectOptionSetField())
        {
            // Goes through the getter, which first refreshes the items and may reset an unmatched
            // value to -1, so the placeholder can match it.
            SelectItem[] tmpItems = getSelectOptionSetItems();
            for (int i = 0; i < tmpItems.length; i++)
            {
                Integer itemValue = (Integer) tmpItems[i].getValue();
                if (itemValue.intValue() == value.getSelectOptionSetValue().intValue())
                {
                    return tmpItems[i].getLabel();
                }
            }
            value.setSelectOptionSetValue(new Integer(-1));
            return "-----";
        }
        else if (description.isSelectRcsMoPackageField())
        {
            // Only IDs above zero are looked up, using the current user's customer ID. If the
            // lookup throws, the error is logged and "-----" is shown.
            if (value.getSelectRcsMoPackageValue() != null
                    && value.getSelectRcsMoPackageValue().intValue() > 0)
            {
                String name = "-----";
                RcsMoBO bo = BeanGetter.getRcsMoBO();
                try
                {
                    RcsMo mo = bo.getDetailed(BeanGetter.getUser().getCustomerId(), value
                            .getSelectRcsMoPackageValue());
                    name = mo.getName();
                }
                catch (Exception ex)
                {
                    logger.error(
                            "Cannot find rcsMo for id "
                                    + value.getSelectRcsMoPackageValue(), ex);
                }

                return name;
            }
            else
            {
                return "-----";
            }
        }

        // Any type not handled above lands here, and only text areas read the text area value;
        // every other field returns the text field value.
        if (description.isTextAreaField())
        {
            return value.getTextAreaValue();
        }
        else
        {
            return value.getTextFieldValue();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(SettingsElement o)
    {
        // Ordering is delegated to SettingsDescription; this is what Collections.sort in
        // generateSettingsElement relies on.
        return description.compareTo(o.getDescription());
    }

    /*************************************************************************************************************************
     * // Getter and setter * //
     *************************************************************************************************************************/

    // Standard Get/Set methods for the bean

    /**
     * @return Returns the value.
     */
    public Value getValue()
    {
        return value;
    }

    /**
     * @param value The value to set.
     */
    public void setValue(Value value)
    {
        this.value = value;
    }

    /**
     * @return Returns the description.
     */
    public SettingsDescription getDescription()
    {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(SettingsDescription description)
    {
        this.description = description;
    }

    /**
     * @return Returns the selectOneItems.
     */
    public SelectItem[] getSelectOneItems()
    {

        return selectOneItems;
    }

    /**
     * @param selectOneItems The selectOneItems to set.
     */
    public void setSelectOneItems(SelectItem[] selectOneItems)
    {
        this.selectOneItems = selectOneItems;
    }

    /**
     * @return Returns the selectManyItems.
     */
    public SelectItem[] getSelectManyItems()
    {
        return selectManyItems;
    }

    /**
     * @param selectManyItems The selectManyItems to set.
     */
    public void setSelectManyItems(SelectItem[] selectManyItems)
    {
        this.selectManyItems = selectManyItems;
    }

    /**
     * @return Returns the selectOptionSetItems.
     */
    public SelectItem[] getSelectOptionSetItems()
    {
        // Refreshing before each return lets sets added or removed in the profile show up without
        // rebuilding the element.
        refreshSelectOptionSetItems();
        return selectOptionSetItems;
    }

    /**
     * @param selectOptionSetItems The selectOptionSetItems to set.
     */
    public void setSelectOptionSetItems(SelectItem[] selectOptionSetItems)
    {
        this.selectOptionSetItems = selectOptionSetItems;
    }

    /**
     * @return Returns the valueToString.
     */
    public String getValueToString()
    {
        // trigger recalculation of string
        valueToString = generateValueToString();

        return valueToString;
    }

    /**
     * @param valueToString The valueToString to set.
     */
    public void setValueToString(String valueToString)
    {
        this.valueToString = valueToString;
    }

    /**
     * @return Returns the dmProfil.
     */
    public DMProfile getDmProfil()
    {
        return dmProfil;
    }

    /**
     * @param dmProfil The dmProfil to set.
     */
    public void setDmProfil(DMProfile dmProfil)
    {
        this.dmProfil = dmProfil;
    }

    /**
     * @param tabs The tabs to set.
     */
    public void setTabs(int tabs)
    {
        this.tabs = tabs;
    }

    /**
     * @return Returns the tabs.
     */
    public int getTabs()
    {
        return tabs;
    }

    /**
     * Gives the validator name for the page, falling back to "defaultValidator" when the
     * description names none.
     */
    public String getValidator()
    {
        if (description.getValidator() == null)
        {
            return "defaultValidator";
        }
        else
        {
            return description.getValidator();
        }
    }
}
