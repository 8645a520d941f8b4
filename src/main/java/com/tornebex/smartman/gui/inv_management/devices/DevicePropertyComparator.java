/*
 * Orders device properties by the text of their keys, ignoring case.
 */
package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.DeviceProperty;

import java.util.Comparator;

/**
 * Orders device properties alphabetically by key, ignoring case.
 */
public class DevicePropertyComparator implements Comparator<DeviceProperty> {

    @Override
    public int compare(DeviceProperty o1, DeviceProperty o2) {
        // A null key becomes the text "null" here, so it sorts among the n's rather than throwing.
        return String.valueOf(o1.getPropertyKey()).compareToIgnoreCase(String.valueOf(o2.getPropertyKey()));
    }

}
