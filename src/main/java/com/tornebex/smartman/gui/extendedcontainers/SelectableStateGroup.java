package com.tornebex.smartman.gui.extendedcontainers;

/**
 * A group of task states the task view filters by as a whole, with the message key of its name;
 * it starts selected.
 */
public class SelectableStateGroup {

	private Integer id;
	private String name;
	/**
	 * The array is stored as given, so later changes to it by the caller show through getStates.
	 */
	private SelectableState[] states;
	/**
	 * Independent of the states' own flags; nothing here keeps the two in step.
	 */
	private boolean selected = true;

	public SelectableStateGroup(int id, String name, SelectableState[] states) {
		this.id = Integer.valueOf(id);
		this.name = name;
		this.states = states;
	}

	public Integer getId() {
		return this.id;
	}

	/** the message key of the group's name */
	public String getName() {
		return this.name;
	}

	public SelectableState[] getStates() {
		return this.states;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
