/*
 * Orders installed profiles by payload display name without regard to case, lowercasing both names
 * before comparing them lexicographically.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;

import java.util.Comparator;

public class IOSMDMInstalledProfileComparator implements Comparator<IOSMDMInstalledProfile> {

    @Override
    public int compare(IOSMDMInstalledProfile o1, IOSMDMInstalledProfile o2) {
        return o1.getPayloadDisplayName().toLowerCase().compareTo(o2.getPayloadDisplayName().toLowerCase());
    }

}
