/*
 * Wraps a copy of a device group with a selection flag, false after either constructor, and a
 * member count. The one-argument constructor stores -1 as the count, which keeps a group built
 * without a count apart from a real count of zero members.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.DeviceGroup;

public class SelectableDevicegroup extends DeviceGroup { 
	
	private static final long serialVersionUID = 322921088440187257L;
	private boolean selected;
	private Integer memberCount;
	
	public SelectableDevicegroup(final DeviceGroup grp, int members) {
		super(grp);
		this.memberCount = new Integer(members);
		this.selected = false;
	}
	
	public SelectableDevicegroup(final DeviceGroup grp) {
		super(grp);
		this.memberCount = new Integer(-1);
		this.selected = false;
	}
	
	public Integer getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
