package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.WinMobileControlPanelItem;

/**
 * A control panel item of a Windows Mobile device with the action chosen for it: "0" leave it,
 * "1" allow, "2" forbid. Preselected, the action matches whether the item is enabled on the
 * device; otherwise it is "0".
 */
public class WinMobileControlPanelItemWithAction {

	private WinMobileControlPanelItem item;
	private String chosenAction;

	public WinMobileControlPanelItemWithAction(WinMobileControlPanelItem item, boolean preselect) {
		this.item = item;
		if (preselect) {
			// The item is read here only when preselecting. Without preselect, a null item is
			// accepted and fails later, in getName.
			this.chosenAction = item.isEnabled() ? "1" : "2";
		} else {
			this.chosenAction = "0";
		}
	}

	public WinMobileControlPanelItem getItem() {
		return this.item;
	}

	public String getName() {
		return this.item.getName();
	}

	public String getChosenAction() {
		return this.chosenAction;
	}

	public void setChosenAction(String chosenAction) {
		this.chosenAction = chosenAction;
	}
}
