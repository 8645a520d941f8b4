/*
 * Sorts device import entries by ascending numeric error code, comparing with relational operators
 * rather than subtraction; equal codes compare as equal.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.DeviceImportEntry;

import java.util.Comparator;

public class DeviceImportEntryComparator implements Comparator<DeviceImportEntry> {

    @Override
    public int compare(DeviceImportEntry o1, DeviceImportEntry o2) {
        if (o1.getErrorCode() > o2.getErrorCode()) return 1;
        else if (o1.getErrorCode() < o2.getErrorCode()) return -1;
        return 0;
    }

}
