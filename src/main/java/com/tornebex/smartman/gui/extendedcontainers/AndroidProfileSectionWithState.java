package com.tornebex.smartman.gui.extendedcontainers;

import com.sophos.mobilecontrol.android.profile.ProfileSection;

/**
 * A section of an Android profile installed on a device, as the device page lists it, with
 * whether its details are shown (expanded); it starts collapsed.
 */
public class AndroidProfileSectionWithState {

	private ProfileSection section;
	/**
	 * Kept per section, so each section opens and closes on its own.
	 */
	private boolean expanded;

	public AndroidProfileSectionWithState(ProfileSection section) {
		this.section = section;
	}

	public ProfileSection getSection() {
		return this.section;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
