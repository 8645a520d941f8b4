package com.tornebex.smartman.gui.extendedcontainers;

/**
 * A task state (a Transition status number) with the message key of its name and a selection
 * flag; it starts selected.
 */
public class SelectableState {

	private Integer id;
	private String name;
	private boolean selected = true;

	public SelectableState(int id, String name) {
		// Boxed once here, so getId never returns null.
		this.id = Integer.valueOf(id);
		this.name = name;
	}

	public Integer getId() {
		return this.id;
	}

	/** the message key of the state's name */
	public String getName() {
		return this.name;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
