/*
 * Checks that a WinMobile profile template parses into options, characteristics and params. Saved
 * option values and registry keys added in code must survive being written to XML and parsed
 * again. A document with an unknown element under options must yield null instead of a profile.
 * The round trip compares the second write with the first, so any field that parsing loses or
 * changes shows up as a difference.
 */
package com.tornebex.smartman.data.bo.winmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tornebex.smartman.data.bo.winmobile.description.SavedOption;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileParamElement;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileProfile;

import java.util.HashMap;

import org.junit.Test;

public class WinMobileProfileAndCommandUtilsTest
{
    /**
     * Holds one option with id 1. Its outer characteristic holds an inner characteristic
     * containing the Server param, and directly holds the SSL param with two selections and a
     * default of 1.
     */
    private static final String TEMPLATE = "<wmProfile><options><option id='1' name='Email'>"
            + "<characteristic><characteristic><param id='5' name='Server' position='2'/></characteristic>"
            + "<param id='6' name='SSL' default='1'><selection id='0' name='off'/><selection id='1' name='on'/>"
            + "</param></characteristic></option></options></wmProfile>";

    @Test
    public void templateIsReadAndProfileWrittenBackUnchanged()
    {
        WinMobileProfile profile = WinMobileProfileAndCommandUtils.getWMProfileFromXML(TEMPLATE);
        assertNull(profile.getSavedOptions());
        // Index 0 of the outer characteristic's params is SSL, because Server sits in the inner
        // characteristic.
        WinMobileParamElement ssl = profile.getOptions().get(1).getCharacteristics().get(0).getParams().get(0);
        assertTrue(ssl.getSelectionField());
        assertEquals("1", ssl.getDefaultValue());

        WinMobileValue value = new WinMobileValue();
        value.setOptionID(1);
        value.setSettingsID(5);
        // The value is deliberately empty; the read-back check below expects an empty string, not
        // null.
        value.setValue("");
        SavedOption option = new SavedOption();
        option.setOptionId(1);
        option.setValues(new HashMap<Integer, WinMobileValue>());
        option.getValues().put(5, value);
        profile.setSavedOptions(new HashMap<Integer, SavedOption>());
        profile.getSavedOptions().put(1, option);
        WinMobileRegistryKey key = new WinMobileRegistryKey();
        key.setRegistryId(3);
        key.setRegistryKey("HKLM\\Software\\Test");
        WinMobileRegistryValue regValue = new WinMobileRegistryValue();
        regValue.setKeyName("Level");
        regValue.setKeyValue("2");
        regValue.setDataTyp("integer");
        key.getRegistryValues().add(regValue);
        profile.setRegValues(new HashMap<Integer, WinMobileRegistryKey>());
        profile.getRegValues().put(3, key);

        String xml = WinMobileProfileAndCommandUtils.getXmlFromWMProfile(profile);
        WinMobileProfile read = WinMobileProfileAndCommandUtils.getWMProfileFromXML(xml);
        // Writing the parsed copy must give exactly the same XML as writing the original profile.
        assertEquals(xml, WinMobileProfileAndCommandUtils.getXmlFromWMProfile(read));
        assertEquals("", read.getSavedOptions().get(1).getValues().get(5).getValue());
        assertEquals("Level", read.getRegValues().get(3).getRegistryValues().get(0).getKeyName());
    }

    @Test
    public void invalidXmlGivesNull()
    {
        // The only child of options is an element the parser does not accept, so no profile comes
        // back.
        assertNull(WinMobileProfileAndCommandUtils.getWMProfileFromXML("<wmProfile><options><x/></options></wmProfile>"));
    }
}
