package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.WinMobileSecurityItem;

/**
 * A security setting of a Windows Mobile device with the action chosen for it: "0" leave it, "1"
 * allow, "2" forbid. Preselected, the action matches the device's current value ("1" allowed,
 * anything else forbidden); otherwise it is "0".
 */
public class WinMobileSecurityItemWithAction {

	private WinMobileSecurityItem item;
	private String chosenAction;

	public WinMobileSecurityItemWithAction(WinMobileSecurityItem item, boolean preselect) {
		this.item = item;
		if (preselect) {
			// Calling equals on the literal makes a null value map to "2" instead of throwing; "0"
			// or "true" also map to "2".
			this.chosenAction = "1".equals(item.getValue()) ? "1" : "2";
		} else {
			this.chosenAction = "0";
		}
	}

	public WinMobileSecurityItem getItem() {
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
