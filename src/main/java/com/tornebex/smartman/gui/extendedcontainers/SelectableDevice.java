/*
 * Wraps a copy of a device with a selection flag for the GUI, which is false unless the
 * two-argument constructor sets it. Equality and hash depend only on the device id, so selected
 * and unselected copies of one device count as equal.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;

public class SelectableDevice extends Device { 
	
	private static final long serialVersionUID = -5479365269831482223L;
	private boolean selected = false;

	public SelectableDevice(final Device dev) {
		super(dev);
	}
	
	public SelectableDevice(final Device dev, boolean selected) {
		super(dev);
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	@Override
	public int hashCode() {
	    int result = 17;
	    // Gives 37 * 17 plus the id's hash, which is 629 plus that hash; the id must be non-null.
	    result = 37 * result + getId().hashCode();
	    return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Device) {
			Device comp = (Device) obj;
			return comp.getId().equals(getId());
		} else {
			return false;
		}
	}
}
