/*
 * Sorts VPP user import entries by ascending numeric error code, using relational operators rather
 * than subtraction; equal codes compare as equal.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.VppUserImportEntry;

import java.util.Comparator;

public class VppUserImportEntryComparator implements Comparator<VppUserImportEntry> {

    @Override
    public int compare(VppUserImportEntry o1, VppUserImportEntry o2) {
        if (o1.getErrorCode() > o2.getErrorCode()) return 1;
        else if (o1.getErrorCode() < o2.getErrorCode()) return -1;
        return 0;
    }

}
