package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Os;

/**
 * An operating system copy with a selection flag, for the OS choice of packages and profiles; it
 * starts unselected.
 */
public class SelectableOs extends Os {

	private static final long serialVersionUID = 2213987760134587213L;

	private boolean selected;

	/**
	 * Passes os to the Os constructor; selected starts false and is not taken from os.
	 */
	public SelectableOs(final Os os) {
		super(os);
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
