/*
 * Orders installed certificates by common name with plain String ordering, placing a null name
 * before any non-null name and treating two null names as equal, so the sort does not throw on
 * missing names.
 */
package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.InstalledCertificate;

import java.util.Comparator;

/**
 * Comparator to sort a list of InstalledCertificate. Sorts by CommonName property.
 *
 *
 */
public class InstalledCertificatesComparator implements Comparator<InstalledCertificate> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(InstalledCertificate o1, InstalledCertificate o2) {
        String o1CName = o1.getCommonName();
        String o2CName = o2.getCommonName();
        int ret = 0;
        if(o1CName != null && o2CName != null) {
            ret = o1CName.compareTo(o2CName);            
        } else if(o1CName == null && o2CName != null) {
            // Only the first name is null here, so it sorts first; for example null versus "A"
            // returns -1.
            ret = -1;
        } else if(o2CName == null && o1CName != null) {
            ret = 1;
        }
        return ret;
    }
}
