/*
 * Orders LDAP lookup results that carry extended info by username without regard to case: both
 * usernames are lowercased and then compared lexicographically.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultInternalWithExtendedInfo;

import java.util.Comparator;

public class LdapLookupResultWithExtendedInfoComparator implements Comparator<LdapLookupResultInternalWithExtendedInfo> {

    @Override
    public int compare(LdapLookupResultInternalWithExtendedInfo o1, LdapLookupResultInternalWithExtendedInfo o2) {
        return o1.getUsername().toLowerCase().compareTo(o2.getUsername().toLowerCase());
    }

}
