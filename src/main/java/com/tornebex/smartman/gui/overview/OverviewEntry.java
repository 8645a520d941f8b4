package com.tornebex.smartman.gui.overview;

/**
 * One line of the dashboard: a name (a message key for the status lines, the platform or group
 * name otherwise), the number of devices it counts (-1 when counting failed) and, for a group, its
 * id.
 */
public class OverviewEntry {

	private String name;
	private long count;
	private Integer id;

	public OverviewEntry(String name, long count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return this.name;
	}

	public long getCount() {
		return this.count;
	}

	/**
	 * This stays null unless setId is called; only group lines get an id.
	 */
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
