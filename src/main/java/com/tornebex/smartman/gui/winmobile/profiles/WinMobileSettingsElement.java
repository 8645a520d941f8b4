/*
 * Pairs one Windows Mobile parameter description with its current value for display and editing,
 * and orders elements by sort position, then display name. For selection parameters it builds
 * select items and maps a stored selection ID back to its display name.
 */
package com.tornebex.smartman.gui.winmobile.profiles;

import com.tornebex.smartman.data.bo.winmobile.WinMobileValue;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileParamElement;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileSelectionDescription;

import javax.faces.model.SelectItem;

public class WinMobileSettingsElement implements Comparable<WinMobileSettingsElement> {
	
	private WinMobileParamElement param;
	private WinMobileValue value;
	private SelectItem[] selections;
	private String valueToString;

	public WinMobileSettingsElement(WinMobileParamElement param, WinMobileValue value) {
		this.param = param;
		this.value = value;
		// Select items are built only here, so a later setParam does not rebuild them.
		if(param.getSelectionField()) {
			createSelections();
		}
	}
	
	/**
	 * Two params at the same sort position are ordered by display name, for example "APN" before
	 * "Proxy".
	 */
	public int compareTo(WinMobileSettingsElement o) {
		int value = param.getSortPosition().compareTo(o.getParam().getSortPosition());
		if(value == 0) {
			value = param.getDisplayName().compareTo(o.getParam().getDisplayName());
		}
		return value;
	}
	
	private void createSelections() {
		this.selections = new SelectItem[param.getSelections().size()];
		int i =0;
		for(WinMobileSelectionDescription desc : param.getSelections()) {
			// Item values are selection IDs as text, matching how getValueToString parses the
			// stored value back to an int.
			this.selections[i] = new SelectItem(desc.getSelectionId().toString(), desc.getDisplayName());
			i++;
		}
	}

	public WinMobileValue getValue() {
		return value;
	}

	public WinMobileParamElement getParam() {
		return param;
	}

	public void setParam(WinMobileParamElement param) {
		this.param = param;
	}

	public void setValue(WinMobileValue value) {
		this.value = value;
	}

	/**
	 * For selection params, a numeric stored value is mapped to the matching display name, and a
	 * non-numeric value is shown as is. If no selection matches, the text from the previous call
	 * is returned.
	 */
	public String getValueToString() {
		if(this.param.getSelectionField()) {
			try {
				int selectionId = new Integer(this.value.getValue());
				for(WinMobileSelectionDescription desc : this.param.getSelections()) {
					if (desc.getSelectionId().intValue() == selectionId) {
						this.valueToString =  desc.getDisplayName();
						break;
					}
				}
			} catch (NumberFormatException e) {
				// fail silently
				this.valueToString = this.value.getValue();
			}
		} else {
			this.valueToString = this.value.getValue();
		}
		return this.valueToString;
	}

	/**
	 * Ignores its argument, since the text is recomputed on each call to getValueToString.
	 */
	public void setValueToString(String valueToString) {
	}

	public SelectItem[] getSelections() {
		return selections;
	}

	public void setSelections(SelectItem[] selections) {
		this.selections = selections;
	}
	
	

}
