/*
 * Wraps an LdapLookupResultInternal and adds a list of group CNs. Every user-field accessor reads
 * from or writes to the wrapped result, so the setters change that shared object. groupCns lives
 * only in the wrapper and stays null until setGroupCns is called.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.LdapLookupResultInternal;

import java.util.List;

/**
 * This class serves as an extended version of the data container class LdapLookupResultInternal, with additional fields/methods like groupCns.
 */
public class LdapLookupResultInternalWithExtendedInfo
{
    private LdapLookupResultInternal ldapLookupResultInternal;
    /**
     * Stored by reference as given, so later changes the caller makes to the list show through
     * getGroupCns.
     */
    private List<String> groupCns;

    /**
     * Constructor
     * @param ldapLookupResultInternal object used for 'standard'-fields
     */
    public LdapLookupResultInternalWithExtendedInfo(LdapLookupResultInternal ldapLookupResultInternal)
    {
        this.ldapLookupResultInternal = ldapLookupResultInternal;
    }

    public LdapLookupResultInternal getLdapLookupResultInternal()
    {
        return ldapLookupResultInternal;
    }

    /**
     * Replacing the delegate redirects every user-field getter and setter to the new result.
     * groupCns is kept and not reset.
     */
    public void setLdapLookupResultInternal(LdapLookupResultInternal ldapLookupResultInternal)
    {
        this.ldapLookupResultInternal = ldapLookupResultInternal;
    }

    public List<String> getGroupCns()
    {
        return groupCns;
    }

    public void setGroupCns(List<String> groupCns)
    {
        this.groupCns = groupCns;
    }

    public String getUsername()
    {
        return ldapLookupResultInternal.getUsername();
    }

    /**
     * Writes through to the wrapped result, so the username changes for every holder of that
     * object; a null wrapped result makes this and every other delegating accessor throw.
     */
    public void setUsername(String username)
    {
        ldapLookupResultInternal.setUsername(username);
    }

    public String getSurname()
    {
        return ldapLookupResultInternal.getSurname();
    }

    public void setSurname(String surname)
    {
        ldapLookupResultInternal.setSurname(surname);
    }

    public String getGivenName()
    {
        return ldapLookupResultInternal.getGivenName();
    }

    public void setGivenName(String givenName)
    {
        ldapLookupResultInternal.setGivenName(givenName);
    }

    public String getEmailAddress()
    {
        return ldapLookupResultInternal.getEmailAddress();
    }

    public void setEmailAddress(String emailAddress)
    {
        ldapLookupResultInternal.setEmailAddress(emailAddress);
    }

    public String getPhonenumber()
    {
        return ldapLookupResultInternal.getPhonenumber();
    }

    public void setPhonenumber(String phonenumber)
    {
        ldapLookupResultInternal.setPhonenumber(phonenumber);
    }

    public String getDistinguishedName()
    {
        return ldapLookupResultInternal.getDistinguishedName();
    }

    public void setDistinguishedName(String dn)
    {
        ldapLookupResultInternal.setDistinguishedName(dn);
    }
}
