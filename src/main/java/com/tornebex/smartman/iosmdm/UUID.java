package com.tornebex.smartman.iosmdm;

/**
 * UUIDs in the form iOS uses for profile and command identifiers.
 */
public final class UUID
{
    private UUID()
    {
    }

    /** @return a new random UUID in upper case, for example "0F8FAD5B-D9CB-469F-A165-70867728950E" */
    public static String randomUUID()
    {
        // Java's text form is lower case; this returns the upper-case, hyphenated 36-character
        // form.
        return java.util.UUID.randomUUID().toString().toUpperCase();
    }
}
