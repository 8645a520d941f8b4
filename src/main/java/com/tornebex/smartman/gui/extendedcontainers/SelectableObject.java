package com.tornebex.smartman.gui.extendedcontainers;

/**
 * A value with a label to show and a selection flag, for check box lists.
 */
public class SelectableObject {

	private String label;
	private String value;
	private boolean selected;

	/**
	 * Unlike the other selectable wrappers here, the caller sets the initial selection.
	 */
	public SelectableObject(String label, String value, boolean selected) {
		this.label = label;
		this.value = value;
		this.selected = selected;
	}

	public String getLabel() {
		return this.label;
	}

	public String getValue() {
		return this.value;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
