package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.LdapLookupResult;

import java.util.Collection;
import java.util.Map;

/**
 * This class serves as an extended version of the data container class LdapLookupResult, with additional fields/methods for providing data arrays.
 */
public class LdapLookupResultWithArrays
{
    /**
     * Must be non-null; every method here delegates to it.
     */
    private LdapLookupResult result;

    /*
     * Constructor
     * @param resultFields object used for 'standard'-fields
     */
    public LdapLookupResultWithArrays(LdapLookupResult resultFields)
    {
        this.result = resultFields;
    }

    /**
     * Returns all available email addresses as a String[]
     */
    public String[] getEmailAddressesAsArray()
    {
        // Array order follows the iteration order of the returned map; keys are dropped, so the
        // caller cannot tell which entry each address came from.
        Collection<String> values = result.getEmailAddresses().values();
        // A null map from the wrapped result makes this throw NullPointerException.
        return values.toArray(new String[values.size()]);
    }

    /**
     * Returns all available phone numbers as a String[]
     */
    public String[] getPhoneNumbersAsArray()
    {
        // Same as for email addresses: only values, in map order, keys discarded.
        Collection<String> values = result.getPhoneNumbers().values();
        return values.toArray(new String[values.size()]);
    }

    /* -------------------- from here: delegate methods w/o changes -------------------- */

    public String getCommonName()
    {
        return result.getCommonName();
    }

    public String getDistinguishedName()
    {
        return result.getDistinguishedName();
    }

    public String getSAMAccountName()
    {
        return result.getSAMAccountName();
    }

    public String getGuid()
    {
        return result.getGuid();
    }

    public String getGuidField()
    {
        return result.getGuidField();
    }

    public Map<String, String> getEmailAddresses()
    {
        return result.getEmailAddresses();
    }

    public Map<String, String> getOtherFields()
    {
        return result.getOtherFields();
    }

    public Map<String, String> getPhoneNumbers()
    {
        return result.getPhoneNumbers();
    }

    public Map<String, String> getUsernames()
    {
        return result.getUsernames();
    }

    @Override
    public String toString()
    {
        return result.toString();
    }

}
