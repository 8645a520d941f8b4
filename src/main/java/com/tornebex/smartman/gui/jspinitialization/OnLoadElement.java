package com.tornebex.smartman.gui.jspinitialization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What runs when a page loads: the platforms its filter is limited to (none: all) and the bean
 * methods to call.
 */
public class OnLoadElement {

	private String pageName;
	/**
	 * Empty means no limit. The set drops duplicate platforms and keeps no order.
	 */
	private Set<String> platforms = new HashSet<String>();
	private List<Target> targets = new ArrayList<Target>();

	public String getPageName() {
		return this.pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Set<String> getPlatforms() {
		return this.platforms;
	}

	public void addPlatform(String platform) {
		this.platforms.add(platform);
	}

	/** in the order they were added */
	public List<Target> getTargets() {
		// The list itself is returned, so changes made through it alter this element.
		return this.targets;
	}

	public void addTarget(Target target) {
		this.targets.add(target);
	}
}
