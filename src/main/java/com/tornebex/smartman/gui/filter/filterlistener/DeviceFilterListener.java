/*
 * Declares one no-argument callback for signalling device filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface DeviceFilterListener {

	public void onFilterDevices();

}
