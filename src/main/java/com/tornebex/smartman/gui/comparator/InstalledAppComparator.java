/*
 * Orders installed apps by name without regard to case, lowercasing both names before a
 * lexicographic comparison.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.InstalledApp;

import java.util.Comparator;

public class InstalledAppComparator implements Comparator<InstalledApp> {

    @Override
    public int compare(InstalledApp o1, InstalledApp o2) {
        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
    }

}
