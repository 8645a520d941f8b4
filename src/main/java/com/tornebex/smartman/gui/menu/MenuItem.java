package com.tornebex.smartman.gui.menu;

/**
 * One entry of the console menu as read from the menu XML: its name (also the message key of its
 * label), the parent it is shown under, the content and filter page it opens, and the rules that
 * decide who sees it.
 */
public class MenuItem {

	private String name;
	private String parent;
	private String page;
	private String filter;
	/**
	 * visible and visibleForMtaAccount default to true and the other flags to false, matching
	 * MenuFromXML's defaults.
	 */
	private boolean visible = true;
	/**
	 * An item not built by MenuFromXML keeps this empty array. MenuFromXML fills in all platforms
	 * when the attribute is absent.
	 */
	private String[] visibleOnPlatforms = new String[0];
	/** null: every role sees the item */
	private String[] visibleOnUserRoles;
	private boolean visibleForMtaAccount = true;
	private boolean visibleOnlyForMtaAccount;
	private boolean invisibleOnExternalLdap;
	private boolean visibleOnExternalLdapOnly;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return this.parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	/** The content page the item opens; null for an item that only groups its children. */
	public String getPage() {
		return this.page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getFilter() {
		return this.filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String[] getVisibleOnPlatforms() {
		// The array itself is returned, so changes to it alter this item.
		return this.visibleOnPlatforms;
	}

	public void setVisibleOnPlatforms(String[] visibleOnPlatforms) {
		this.visibleOnPlatforms = visibleOnPlatforms;
	}

	public String[] getVisibleOnUserRoles() {
		return this.visibleOnUserRoles;
	}

	public void setVisibleOnUserRoles(String[] visibleOnUserRoles) {
		this.visibleOnUserRoles = visibleOnUserRoles;
	}

	public boolean isVisibleForMtaAccount() {
		return this.visibleForMtaAccount;
	}

	public void setVisibleForMtaAccount(boolean visibleForMtaAccount) {
		this.visibleForMtaAccount = visibleForMtaAccount;
	}

	public boolean isVisibleOnlyForMtaAccount() {
		return this.visibleOnlyForMtaAccount;
	}

	public void setVisibleOnlyForMtaAccount(boolean visibleOnlyForMtaAccount) {
		this.visibleOnlyForMtaAccount = visibleOnlyForMtaAccount;
	}

	public boolean isInvisibleOnExternalLdap() {
		return this.invisibleOnExternalLdap;
	}

	public void setInvisibleOnExternalLdap(boolean invisibleOnExternalLdap) {
		this.invisibleOnExternalLdap = invisibleOnExternalLdap;
	}

	public boolean isVisibleOnExternalLdapOnly() {
		return this.visibleOnExternalLdapOnly;
	}

	public void setVisibleOnExternalLdapOnly(boolean visibleOnExternalLdapOnly) {
		this.visibleOnExternalLdapOnly = visibleOnExternalLdapOnly;
	}

	@Override
	public String toString() {
		// A missing page prints as "null".
		return this.name + " (" + this.page + ")";
	}
}
