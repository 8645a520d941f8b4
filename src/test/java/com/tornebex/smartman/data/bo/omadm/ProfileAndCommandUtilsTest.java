/*
 * Checks that a device-management template is parsed into options and setting descriptions. It
 * then checks that a profile with one saved set writes to XML and reads back to the same XML.
 * Last, it checks that an option without attributes is rejected.
 */
package com.tornebex.smartman.data.bo.omadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tornebex.smartman.data.bo.omadm.description.OptionDescription;
import com.tornebex.smartman.data.bo.omadm.description.SettingsDescription;

import java.util.HashMap;

import org.junit.Test;

public class ProfileAndCommandUtilsTest
{
    /**
     * One option, id 1, allowing three sets: a text setting with a default, a single-choice
     * setting with selections 100 and 101, and a text area setting that depends on selection 100.
     */
    private static final String TEMPLATE = "<dmProfile><options>"
            + "<option id='1' name='WLAN' maxSets='3'>"
            + "<setting id='10' name='SSID' type='text' default='corp'/>"
            + "<setting id='11' name='Security' type='selectOne'><selectOne>"
            + "<selection id='100' name='WPA'/><selection id='101' name='None'/></selectOne></setting>"
            + "<setting id='12' name='Key' type='textArea' dependsOn='100'/>"
            + "</option></options></dmProfile>";

    @Test
    public void templateIsReadAndProfileWrittenBackUnchanged() throws Exception
    {
        DMProfile profile = ProfileAndCommandUtils.getDMProfileFromXml(TEMPLATE);
        OptionDescription wlan = profile.getOptions().get(1);
        assertEquals(3, wlan.getMaxAllowedSets());
        SettingsDescription key = wlan.getSettingsDescription().get(12);
        assertTrue(key.isTextAreaField());
        assertEquals(Integer.valueOf(100), key.getSelectionDependency());
        // A setting without dependsOn reports -1 as its selection dependency, not null.
        assertEquals(Integer.valueOf(-1), wlan.getSettingsDescription().get(10).getSelectionDependency());

        OptionSet set = new OptionSet();
        // The set takes its id from getNextSetID on a profile with no saved sets; the read-back
        // profile is later expected to hold it as set 1 and to report 2 as the next id.
        set.setSetId(profile.getNextSetID());
        set.setOptionsID(1);
        set.setSetName("WLANSet 1");
        set.setValues(new HashMap<Integer, Value>());
        Value text = new Value();
        text.setTextFieldValue("");
        set.getValues().put(10, text);
        Value area = new Value();
        // The newline and the characters <, & and > test that text area values are escaped and
        // restored exactly.
        area.setTextAreaValue("line1\nline2 <&>");
        set.getValues().put(12, area);
        // Setting 11 gets a select-many entry, an empty text area and select-one 100 together; the
        // read-back expects the empty text area kept as an empty string, not null.
        Value many = new Value();
        many.getSelectManyValues().add(7);
        many.setTextAreaValue("");
        many.setSelectOneValue(100);
        set.getValues().put(11, many);
        profile.setSavedSets(new HashMap<Integer, OptionSet>());
        profile.getSavedSets().put(set.getSetId(), set);

        String xml = ProfileAndCommandUtils.getXmlFromDMProfile(profile);
        DMProfile read = ProfileAndCommandUtils.getDMProfileFromXml(xml);
        assertEquals(xml, ProfileAndCommandUtils.getXmlFromDMProfile(read));
        Value readArea = read.getSavedSets().get(1).getValues().get(12);
        assertEquals("line1\nline2 <&>", readArea.getTextAreaValue());
        assertEquals("", read.getSavedSets().get(1).getValues().get(11).getTextAreaValue());
        assertEquals(2, read.getNextSetID());
    }

    @Test(expected = Exception.class)
    public void invalidXmlIsRejected() throws Exception
    {
        ProfileAndCommandUtils.getDMProfileFromXml("<dmProfile><options><option/></options></dmProfile>");
    }
}
