package com.tornebex.smartman.gui.winphone;

/**
 * One payload of a Windows Phone profile as the profile page lists it: its type (code,
 * restrictions, eas, pkcs12, cacert), its payload UUID, the page that edits it, the title of its
 * kind, its name and a one-line description of its settings.
 */
public class Config {

	private String type;
	private String id;
	private String page;
	private String title;
	private String name;
	private String description;

	/**
	 * All six arguments are strings, so swapping two still compiles. The order is type, id, page,
	 * title, name, description.
	 */
	public Config(String type, String id, String page, String title, String name, String description) {
		this.type = type;
		this.id = id;
		this.page = page;
		this.title = title;
		this.name = name;
		this.description = description;
	}

	public String getType() {
		return this.type;
	}

	public String getId() {
		return this.id;
	}

	public String getPage() {
		return this.page;
	}

	public String getTitle() {
		return this.title;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}
}
