/*
 * Sorts internal LDAP user import entries by ascending numeric error code, using relational
 * operators instead of subtraction, so equal codes compare as equal.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.InternalLdapUserImportEntry;

import java.util.Comparator;

public class InternalLdapUserImportEntryComparator implements Comparator<InternalLdapUserImportEntry> {

    @Override
    public int compare(InternalLdapUserImportEntry o1, InternalLdapUserImportEntry o2) {
        if (o1.getErrorCode() > o2.getErrorCode()) return 1;
        else if (o1.getErrorCode() < o2.getErrorCode()) return -1;
        return 0;
    }

}
