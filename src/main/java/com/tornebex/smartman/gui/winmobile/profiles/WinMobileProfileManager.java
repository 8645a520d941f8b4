/*
 * Holds one Windows Mobile profile parsed from XML and lets the GUI edit its registry keys and
 * saved option values before generateXMLString serializes it back. Registry keys and saved options
 * are kept in maps keyed by integer ID, and the constructor makes both non-null so later methods
 * can use them directly. Settings for an option are built by walking the option's characteristic
 * tree into elements that hold defaults, overlaying any saved values and sorting the result.
 * updateSettingsValue stores edited elements back as a SavedOption, and registry edits are
 * committed through saveRegKey or updateRegistry.
 */
package com.tornebex.smartman.gui.winmobile.profiles;

import com.tornebex.smartman.data.bo.winmobile.WinMobileProfileAndCommandUtils;
import com.tornebex.smartman.data.bo.winmobile.WinMobileRegistryKey;
import com.tornebex.smartman.data.bo.winmobile.WinMobileValue;
import com.tornebex.smartman.data.bo.winmobile.description.SavedOption;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileCharacteristics;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileOptionDescription;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileParamElement;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WinMobileProfileManager {

	/**
	 * The parsed profile; every method reads or modifies it in place.
	 */
	private WinMobileProfile profile;
	
	public WinMobileProfileManager(String content) {
		profile = WinMobileProfileAndCommandUtils.getWMProfileFromXML(content);
		if (profile.getSavedOptions() == null) {
			HashMap<Integer, SavedOption> sOptions = new HashMap<Integer, SavedOption>();
			profile.setSavedOptions(sOptions);
		}
		if (profile.getRegValues() == null) {
			HashMap<Integer, WinMobileRegistryKey> regKeys = new HashMap<Integer, WinMobileRegistryKey>();
			profile.setRegValues(regKeys);
		}
	}
	
	public Set<WinMobileRegistryKey> getRegistryKeys() {
		return new HashSet<WinMobileRegistryKey>(this.profile.getRegValues().values());
	}
	
	/**
	 * Scans upward from 1 for the first unused ID, so with keys {1, 2, 4} the new key gets 3. The
	 * key is not added to the profile; it is stored only when passed to saveRegKey or
	 * updateRegistry.
	 */
	public WinMobileRegistryKey createNewRegistryKey() {
		// find lowest available key ID
		Integer i = 1;
		while(this.profile.getRegValues().containsKey(i)) {
			i++;
		}
		
		WinMobileRegistryKey regKey = new WinMobileRegistryKey();
		regKey.setRegistryId(new Integer(i));
		regKey.setRegistryKey("New RegKey");
		regKey.setRegistryValues(new ArrayList<>());
		return regKey;
	}
	
	/**
	 * Returns a new WinMobileRegistryKey built from the stored one, or null when the ID is
	 * unknown.
	 */
	public WinMobileRegistryKey getTmpRegKey(Integer i) {
		WinMobileRegistryKey key = null;
		WinMobileRegistryKey clone = this.profile.getRegValues().get(i);
		if (clone != null) {
			key = new WinMobileRegistryKey(clone);
		} 
		return key;
	}
	
	/**
	 * Inserts or replaces the entry under the key's own registry ID.
	 */
	public void saveRegKey(WinMobileRegistryKey key) {
		this.profile.getRegValues().put(key.getRegistryId(), key);
	}
	
	public void deleteRegKey(Integer i) {
		this.profile.getRegValues().remove(i);
	}
	
	public String generateXMLString() {
		return(WinMobileProfileAndCommandUtils.getXmlFromWMProfile(profile));
	}
	
	public void removeSettingsFromProfile(Integer optionsId) {
		this.profile.getSavedOptions().remove(optionsId);
	}
	
	/**
	 * Replaces all saved values of the option with one WinMobileValue per element, keyed by param
	 * ID, so a later element with the same ID overwrites an earlier one. Once stored,
	 * sendSettingsForOption reports true for this option.
	 */
	public void updateSettingsValue(Integer optionsId, WinMobileSettingsElement[] elements) {
		SavedOption option = new SavedOption();
		option.setOptionId(optionsId);
		HashMap<Integer,WinMobileValue> values = new HashMap<Integer,WinMobileValue>();
		for (int i =0; i < elements.length; i++) {
			values.put(elements[i].getParam().getId(), elements[i].getValue());
		}
		option.setValues(values);
		this.profile.getSavedOptions().put(optionsId, option);
	}
	
	/**
	 * Creates one element per param under the option description, each holding its default value.
	 * It then replaces element values with saved ones by settings ID and sorts the result.
	 */
	public WinMobileSettingsElement[] getSettingsElement(Integer optionsId) {
		HashMap<Integer, WinMobileSettingsElement> elements = new HashMap<Integer, WinMobileSettingsElement>();
		WinMobileOptionDescription optionDesc = this.profile.getOptions().get(optionsId);
		for (WinMobileCharacteristics characteristic : optionDesc.getCharacteristics()) {
			addSettingsElements(elements,characteristic, optionsId);
		}
		if (this.profile.getSavedOptions() != null && this.profile.getSavedOptions().size() > 0) {
			SavedOption savedOption = this.profile.getSavedOptions().get(optionsId);
			if (savedOption != null) {
				// A saved value whose settings ID no longer appears in the description has no
				// element and is skipped.
				for (WinMobileValue value : savedOption.getValues().values()) {
					// A saved value whose settings ID is no longer in the description has no
					// element and is skipped.
					WinMobileSettingsElement e = elements.get(value.getSettingsID());
					if (e == null) {
						continue;
					}
					e.setValue(value);
					elements.put(value.getSettingsID(), e);
				}
			}
		}
		
		WinMobileSettingsElement[] returnElements = new WinMobileSettingsElement[elements.size()];
		returnElements = elements.values().toArray(returnElements);
		// Sorting uses WinMobileSettingsElement.compareTo: sort position first, then display name.
		Arrays.sort(returnElements);
		
		return returnElements;
	}
	
	/**
	 * Recurses depth-first into nested characteristics before handling this level's params. Params
	 * that share an ID overwrite each other in the map, so the last one visited wins.
	 */
	private void addSettingsElements(HashMap<Integer, WinMobileSettingsElement> elements, WinMobileCharacteristics characteristic, Integer optionsId) {
		if(characteristic.getCharacteristics() != null && characteristic.getCharacteristics().size() > 0) {
			for (WinMobileCharacteristics tmpCharacteristic : characteristic.getCharacteristics()) {
				addSettingsElements(elements, tmpCharacteristic, optionsId);
			}
		} 
		if (characteristic.getParams() != null && characteristic.getParams().size() > 0) {
			for (WinMobileParamElement paramElement : characteristic.getParams()) {
				WinMobileValue tmpValue = new WinMobileValue();
				tmpValue.setOptionID(optionsId);
				tmpValue.setSettingsID(paramElement.getId());
				// Without a default, the value field of the new WinMobileValue is left unset.
				if(paramElement.getDefaultValue() != null) {
					tmpValue.setValue(paramElement.getDefaultValue());
				}
				WinMobileSettingsElement e = new WinMobileSettingsElement(paramElement, tmpValue);
				elements.put(paramElement.getId(), e);
			}
		}
	}

	/**
	 * True only while saved settings exist for the option, that is, after updateSettingsValue and
	 * before removeSettingsFromProfile.
	 */
	public boolean sendSettingsForOption(Integer optionsId) {
		return this.profile.getSavedOptions().containsKey(optionsId);
	}
	
	public WinMobileOptionDescription[] getAvailableOptions() {
		Collection<WinMobileOptionDescription> tmpOptions = this.profile.getOptions().values();
		WinMobileOptionDescription[] tmp = new WinMobileOptionDescription[tmpOptions.size()];
		return(tmpOptions.toArray(tmp));
	}
	
	/**
	 * Stores reg under regId, which need not match the key's own registry ID, unlike saveRegKey.
	 */
	public void updateRegistry(Integer regId, WinMobileRegistryKey reg) {
		this.profile.getRegValues().put(regId, reg);
	}
}
