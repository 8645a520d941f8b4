package com.tornebex.smartman.gui.omadm.profiles;

import com.tornebex.smartman.data.bo.exception.OmaDmProfileException;
import com.tornebex.smartman.data.bo.omadm.DMProfile;
import com.tornebex.smartman.data.bo.omadm.OptionSet;
import com.tornebex.smartman.data.bo.omadm.ProfileAndCommandUtils;
import com.tornebex.smartman.data.bo.omadm.Value;
import com.tornebex.smartman.data.bo.omadm.description.OptionDescription;
import com.tornebex.smartman.data.bo.omadm.description.SelectionDescription;
import com.tornebex.smartman.data.bo.omadm.description.SettingsDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProfileManager
{

    // logger
    private transient Log logger = LogFactory.getLog(this.getClass());

    private DMProfile profile;

    public static final String NEW_OPTION_SET_NAME = "Set";

    public ProfileManager(String profileXML)
    {
        try
        {
            profile = ProfileAndCommandUtils.getDMProfileFromXml(profileXML);

            // A profile with no saved sets gets default sets, so single-set options always start
            // with one set.
            if (profile.getSavedSets() == null || profile.getSavedSets().size() == 0)
            {
                generateDefaultSetInProfile();
            }
        }
        catch (Exception ex)
        {
            // On failure no manager is created; the error is logged and passed to the caller.
            logger.error("Could not create ProfileManager", ex);
            throw new IllegalArgumentException("Could not create ProfileManager", ex);
        }
    }

    /**
     * If no option set exists, create one option set with default values for every option
     * which allows at most one set
     */
    private void generateDefaultSetInProfile()
    {
        if (profile.getSavedSets() == null)
        {
            Map<Integer, OptionSet> sets = new HashMap<Integer, OptionSet>();
            profile.setSavedSets(sets);
        }

        // Only options allowing at most one set get an automatic set; options allowing more sets
        // start empty.
        for (OptionDescription option : profile.getOptions().values())
        {
            if (option.getMaxAllowedSets() <= 1)
            {
                OptionSet set = createNewOptionset(option);
                profile.getSavedSets().put(set.getSetId(), set);
            }
        }
    }

    public String profileToXMLString() throws OmaDmProfileException
    {
        logger.debug("profileToXMLString()");
        return ProfileAndCommandUtils.getXmlFromDMProfile(profile);
    }

    public OptionSet createNewOptionset(OptionDescription option)
    {
        OptionSet set = new OptionSet();
        // Set IDs come from the profile counter, and the name is the option name plus "Set" and
        // the ID, for example "WLANSet 7".
        set.setSetId(new Integer(profile.getNextSetID()));
        set.setOptionsID(option.getOptionId());
        set
                .setSetName(option.getOptionName() + NEW_OPTION_SET_NAME + " "
                        + set.getSetId());
        set.setValues(createInitialValues(option));

        return set;
    }

    public OptionSet cloneOptionSet(OptionSet set)
    {
        return set.clone();
    }

    /**
     * Creates a new Value per default and stores it in a Map. This map will be returned. The
     * map can be used to create the corresponding new OptionSet.
     * 
     * @param option selected Option
     * @return Map with default Values wrted for selected Option
     */
    private Map<Integer, Value> createInitialValues(OptionDescription option)
    {
        Map<Integer, Value> initialValues = new HashMap<Integer, Value>();

        Collection<SettingsDescription> allSettings = option.getSettingsDescription()
                .values();

        List<Integer> initialSelections = new ArrayList<Integer>();

        // if this initial selection found, it will add all values to the initial map, which
        // where selected to this initialSelections id
        initialSelections.add(new Integer(-1));

        // Even if all values are dependend to a selection, that must be created, dynamcaly
        // added values runs in a endless loop. There fore we need another loop, which is
        // called till all Settings descriptions are iterated, till a loop get the value
        // completed
        boolean moreAddedElements = false;

        // The pass repeats until nothing new is added, because a select-one setting added late can
        // enable settings already skipped earlier in the same pass. For example, if setting 3
        // depends on selection 10 and setting 5 with default selection 10 is seen after it,
        // setting 3 is only picked up on the next pass.
        do
        {
            moreAddedElements = false;
            for (SettingsDescription currentDescription : allSettings)
            {
                if (initialSelections.contains(currentDescription.getSelectionDependency()))
                { // if
                    // Initial
                    // value

                    // Key is not already in initialValues map
                    if (!initialValues.containsKey(currentDescription.getSettingsID()))
                    {
                        // create initial setting for value
                        initialValues.put(currentDescription.getSettingsID(),
                                createInitialValue(currentDescription));

                        // Only select-one fields widen the set of active selections; the default
                        // selection of the new value enables the settings that depend on it.
                        if (currentDescription.isSelectOneField())
                        {
                            // add default selected value to selection vector, of cuse
                            // that values, which are depended to this selection get
                            // selected too
                            initialSelections.add(initialValues.get(
                                    currentDescription.getSettingsID())
                                    .getSelectOneValue());

                            // if everytime a new element is added this loop must called
                            moreAddedElements = true;
                        }
                    }
                }
            }
        }
        while (moreAddedElements);

        return initialValues;
    }

    public List<SettingsElement> generateSettingsElement(OptionDescription selectedOption,
            Map<Integer, Value> values)
    {
        logger.debug("generateSettingsElement()");
        ArrayList<SettingsElement> settingsElements = new ArrayList<SettingsElement>();

        Map<Integer, SettingsDescription> settingsDescriptions = selectedOption
                .getSettingsDescription();

        // Only settings present in the values map become elements, so hidden settings produce no
        // row.
        Set<Integer> valueKeys = values.keySet();

        for (Integer valueKey : valueKeys)
        {
            SettingsDescription currentSettingDescription = settingsDescriptions
                    .get(valueKey);

            SettingsElement currentElement = new SettingsElement();
            currentElement.setValue(values.get(valueKey));
            currentElement.setDescription(currentSettingDescription);
            currentElement.setDmProfil(profile);

            if (currentSettingDescription.isSelectOneField())
            {

                SelectItem[] items = new SelectItem[currentSettingDescription
                        .getSelectOneSelections().size()];

                int index = 0;
                for (SelectionDescription selectionDescription : currentSettingDescription
                        .getSelectOneSelections())
                {
                    items[index] = new SelectItem(selectionDescription.getSelectionID(),
                            selectionDescription.getName());
                    index++;
                }
                // select Items are directly get throw currentElement getSelectOneItems
                // method
                currentElement.setSelectOneItems(items);
            }
            else if (currentSettingDescription.isSelectManyField())
            {
                SelectItem[] items = new SelectItem[currentSettingDescription
                        .getSelectManySelections().size()];

                int index = 0;
                for (SelectionDescription selectionDescription : currentSettingDescription
                        .getSelectManySelections())
                {
                    items[index] = new SelectItem(selectionDescription.getSelectionID(),
                            selectionDescription.getName());
                    index++;
                }
                // select Items are directly get throw currentElement getSelectManyItems
                // method
                currentElement.setSelectManyItems(items);
            }
            settingsElements.add(currentElement);
        }
        // Sorting follows SettingsDescription ordering, which also decides the order in which tabs
        // are propagated below.
        Collections.sort(settingsElements);

        // Indentation is derived from the setting that owns the selection this element depends on:
        // one tab more than that parent. Since the list is sorted first, a parent usually gets its
        // tabs before its children, so nesting accumulates, for example 0, 1, 2.
        for (SettingsElement el : settingsElements)
        {
            // Only dependencies greater than 1 are indented; -1 means no dependency.
            if (el.getDescription().getSelectionDependency() != null
                    && el.getDescription().getSelectionDependency() > 1)
            {
                SettingsDescription desc = findSettingsDescription(el.getDescription()
                        .getSelectionDependency(), selectedOption);

                for (SettingsElement tmp : settingsElements)
                {
                    if (tmp.getDescription().getSettingsID().intValue() == desc
                            .getSettingsID().intValue())
                    {
                        el.setTabs(tmp.getTabs() + 1);
                    }
                }
            }
        }

        return settingsElements;
    }

    public void writeValues(List<SettingsElement> elements, Map<Integer, Value> values)
    {
        logger.debug("writeValues()");
        for (SettingsElement element : elements)
        {
            values.put(element.getDescription().getSettingsID(), element.getValue());
        }
    }

    public void updateValues(OptionDescription selectedOption, Map<Integer, Value> values)
    {
        Map<Integer, SettingsDescription> settingsDescriptions = selectedOption
                .getSettingsDescription();

        boolean moreDeletedElements = false;
        List<Integer> selectedSelectionsID;

        // remove elements which are hidden by deselection a one select field
        do
        {
            // loop while an element is removed, because the selection
            // dependency
            // of the keys is changed|needed

            moreDeletedElements = false;
            selectedSelectionsID = new ArrayList<Integer>();

            Set<Integer> valueKeys = values.keySet();
            // Collect all values which are selected
            for (Integer valueKey : valueKeys)
            {
                SettingsDescription currentDescription = settingsDescriptions
                        .get(valueKey);
                if (currentDescription.isSelectOneField())
                {
                    // This field has more then one choices
                    selectedSelectionsID.add(values.get(valueKey).getSelectOneValue());
                }
            }
            // add initial values
            selectedSelectionsID.add(new Integer(-1));

            // The keys are copied to an array first because removing from the map while iterating
            // its live key set would make the iterator fail.
            Integer[] tmpValuesKeys = valueKeys.toArray(new Integer[0]);

            // we must go throw all keys from the map. With out this action that the
            // element
            // removed exception is thrown, if a element is removed, because the iteration
            // of
            // the set/map fails
            for (int i = 0; i < tmpValuesKeys.length; i++)
            {
                // Search if key is currently selected by user
                // if NOT
                if (!selectedSelectionsID.contains(settingsDescriptions.get(
                        tmpValuesKeys[i]).getSelectionDependency()))
                {
                    // delete setting from actual OptionSet
                    values.remove(tmpValuesKeys[i]);

                    // If found the settings must be checked again, because of the fact
                    // that you needs to delete only those element which are selected
                    moreDeletedElements = true;
                }
            }
        }
        while (moreDeletedElements);

        // As long as the length of the key set grows
        boolean moreAddedElements = false;
        // Missing dependent settings are added with default values; each addition may itself be a
        // select-one field that enables further settings.
        do
        {

            // Reseitialised the moreAddedElements variable
            moreAddedElements = false;
            Set<Integer> keys = values.keySet();

            // Go throw all available settings elements
            for (Integer valueKey : keys)
            {
                SettingsDescription currentDescription = settingsDescriptions
                        .get(valueKey);

                // if setting description is null we have a error in the DMProfile Structur
                if (currentDescription != null)
                {
                    if (currentDescription.isSelectOneField())
                    {
                        // Get only selected Description
                        List<SelectionDescription> selections = getSelectedDescription(
                                currentDescription, selectedSelectionsID);

                        for (SelectionDescription currentSelection : selections)
                        {
                            List<SettingsDescription> dependencies = getDependencies(
                                    currentSelection, selectedOption);

                            // add all SettingsElements which are not in the values map
                            for (SettingsDescription currentDependency : dependencies)
                            {
                                if (!values.containsKey(currentDependency.getSettingsID()))
                                {
                                    logger.debug("Put "
                                            + currentDependency.getSettingsName()
                                            + " id "
                                            + currentDependency.getSettingsID());
                                    Value val = createInitialValue(currentDependency); // Get
                                    // a
                                    // default
                                    // value

                                    values.put(currentDependency.getSettingsID(), val);

                                    if (currentDependency.isSelectOneField())
                                    {
                                        // Add select one selection to list of selected
                                        // selections
                                        selectedSelectionsID.add(val.getSelectOneValue());
                                    }

                                    moreAddedElements = true;
                                }
                            }
                        }
                    }
                }
                // if done, leave loop and start again
                if (moreAddedElements)
                {
                    // The loop breaks after adding because the key set is a live view of the map,
                    // and continuing to iterate after a put would make the iterator fail; the
                    // outer loop restarts the scan.
                    break;
                }
            }
        }
        while (moreAddedElements);
    }

    private List<SelectionDescription> getSelectedDescription(
            SettingsDescription settingsDescription, List<Integer> selectedValues)
    {
        List<SelectionDescription> descriptions = new ArrayList<SelectionDescription>();

        // if the field is a select one field
        if (settingsDescription.isSelectOneField())
        {
            // Go throw all selections
            List<SelectionDescription> availableSelections = settingsDescription
                    .getSelectOneSelections();
            for (SelectionDescription currentSelection : availableSelections)
            {
                // if the selectionID is in the list of selected IDs, then add this
                // description to
                // returning list
                if (selectedValues.contains(currentSelection.getSelectionID()))
                {
                    descriptions.add(currentSelection);
                }
            }
            // return the list of selected dependencies
            return descriptions;
        }
        return descriptions;
    }

    private List<SettingsDescription> getDependencies(
            SelectionDescription selectiondescription, OptionDescription optionDescription)
    {
        List<SettingsDescription> dependencies = new ArrayList<SettingsDescription>();

        // go throw all settings descritptions
        for (SettingsDescription desc : optionDescription.getSettingsDescription()
                .values())
        {

            // if the settingsdescription has a depedency which fits the
            // selectiondescritption ID add it to the list of dependencies
            if (selectiondescription.getSelectionID().intValue() == desc
                    .getSelectionDependency().intValue())
            {
                dependencies.add(desc);
            }

        }
        // return the result
        return dependencies;
    }

    /**
     * Creates a new Value based on the SettingsDescription. This method sets default values
     * for every kind of SettingsValue.
     * 
     * @param desc defines how the Value should be created
     * @return default starte Value
     */
    private Value createInitialValue(SettingsDescription desc)
    {
        // Create a value
        Value returnValue = new Value();

        logger.debug("Create IntialValue for " + desc.getSettingsName());

        // Define some default values based on the type of the SettingValue / Field
        if (desc.isTextField())
        {
            // set value to default value if the value is defined otherwise set value to ""
            if (desc.getDefaultValue() != null)
            {
                returnValue.setTextFieldValue(desc.getDefaultValue());
            }
            else
            {
                returnValue.setTextFieldValue("");
            }
        }
        else if (desc.isTextAreaField())
        {
            // set value to default value if the value is defined otherwise set value to ""
            if (desc.getDefaultValue() != null)
            {
                returnValue.setTextAreaValue(desc.getDefaultValue());
            }
            else
            {
                returnValue.setTextAreaValue("");
            }

        }
        else if (desc.isSelectManyField())
        {

        }
        else if (desc.isSelectOneField())
        {
            // always set to first value

            SelectionDescription firstSelection = desc.getSelectOneSelections().get(0);
            returnValue.setSelectOneValue(firstSelection.getSelectionID());
            logger.debug("IntialValue is " + returnValue.getSelectOneValue());

        }
        else if (desc.isSelectRcsMoPackageField())
        {

        }
        else if (desc.isSelectOptionSetField())
        {
            // always set to default -----
            returnValue.setSelectOptionSetValue(new Integer(-1));
        }

        return returnValue;
    }

    /**
     * Counts saved sets belonging to the option, for comparison with the option's allowed number
     * of sets.
     */
    public int countSetForOption(OptionDescription desc)
    {
        int counter = 0;
        for (OptionSet set : profile.getSavedSets().values())
        {
            if (set.getOptionsID().intValue() == desc.getOptionId().intValue())
            {
                counter++;
            }
        }

        return counter;
    }

    public void addOptionSet(OptionSet set)
    {
        profile.getSavedSets().put(set.getSetId(), set);
    }

    public void removeOptionSet(OptionSet set)
    {
        profile.getSavedSets().remove(set.getSetId());
    }

    public OptionDescription getFirstOption()
    {
        OptionDescription desc = null;

        // Returns whichever option the map yields first, or null when the profile has no options.
        for (OptionDescription o : profile.getOptions().values())
        {
            desc = o;
            break;
        }

        return desc;
    }

    public OptionDescription getOptionDescription(Integer optionID)
    {
        return profile.getOptions().get(optionID);
    }

    public OptionSet getFirstSet(Integer optionID)
    {
        OptionSet returnValue = null;

        for (OptionSet set : profile.getSavedSets().values())
        {
            if (set.getOptionsID().intValue() == optionID.intValue())
            {
                returnValue = set;
                break;
            }
        }
        return returnValue;
    }

    public List<OptionSet> getAllSetsForOption(Integer optionID)
    {
        List<OptionSet> sets = new ArrayList<OptionSet>();

        for (OptionSet set : profile.getSavedSets().values())
        {
            if (set.getOptionsID().intValue() == optionID.intValue())
            {
                sets.add(set);
            }
        }

        // Sets are sorted so that the first one in the returned list is stable, unlike
        // getFirstSet, which follows map order.
        Collections.sort(sets);
        return sets;
    }

    public OptionSet getOptionSet(Integer id)
    {
        return profile.getSavedSets().get(id);
    }

    public ArrayList<OptionDescription> getOptionsInProfile()
    {
        ArrayList<OptionDescription> options = new ArrayList<OptionDescription>(profile
                .getOptions().values());
        Collections.sort(options);
        return options;
    }

    private SettingsDescription findSettingsDescription(Integer selectionsID,
            OptionDescription desc)
    {
        SettingsDescription returnValue = null;

        // The loop does not stop at a match, so if several settings offer the same selection ID,
        // the last one seen is returned; null if none match.
        for (SettingsDescription tmp : desc.getSettingsDescription().values())
        {
            if (tmp.isSelectManyField())
            {
                for (SelectionDescription sel : tmp.getSelectManySelections())
                {
                    if (sel.getSelectionID().intValue() == selectionsID.intValue())
                    {
                        returnValue = tmp;
                    }
                }
            }
            else if (tmp.isSelectOneField())
            {
                for (SelectionDescription sel : tmp.getSelectOneSelections())
                {
                    if (sel.getSelectionID().intValue() == selectionsID.intValue())
                    {
                        returnValue = tmp;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * @return Returns the profile.
     */
    public DMProfile getProfile()
    {
        return profile;
    }

}
