package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.BESLookupResult;

/**
 * A device found on the BlackBerry Enterprise Server with a selection flag for the import; it
 * starts unselected.
 */
public class SelectableBESLookupResult {

	private BESLookupResult result;
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean selected;

	public SelectableBESLookupResult(BESLookupResult result) {
		this.result = result;
	}

	public BESLookupResult getResult() {
		return this.result;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
