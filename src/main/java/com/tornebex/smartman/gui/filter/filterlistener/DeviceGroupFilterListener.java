/*
 * Declares one no-argument callback for signalling device-group filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface DeviceGroupFilterListener {

    public void onFilterDeviceGroups();

}
