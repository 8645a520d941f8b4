/*
 * Wraps a copy of a device for a backup view, adding a selection flag that is false after
 * construction and a last-backup value held as text. getIdAsString renders the device id on each
 * call, so it follows later id changes; the id must be non-null.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;

public class SelectableDeviceWithBackupData extends Device { 
	
	private static final long serialVersionUID = -5695103912002979876L;

	private boolean selected;
	private String lastBackup;
	
	public SelectableDeviceWithBackupData(final Device dev, String lastBackup) {
		
		super(dev);
		this.lastBackup = lastBackup;
		this.selected = false;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getLastBackup() {
		return lastBackup;
	}
	
	public void setLastBackup(String lastBackup) {
		this.lastBackup = lastBackup;
	}
	
	public String getIdAsString() {
		return this.getId().toString();
	}
	
	// intentionally does nothing; the value is always derived from getId()
	public void setIdAsString(String idAsString) {
	}
}
