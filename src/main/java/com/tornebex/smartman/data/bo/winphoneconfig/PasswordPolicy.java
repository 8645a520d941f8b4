/*
 * Holds a configuration's device password rules as XML attributes that Simple XML reads and
 * writes. None of the attributes is marked required=false, so an element missing any of them fails
 * to load. A new policy gets a random upper-case payload UUID, does not allow simple passwords,
 * and uses 1 for the alphanumeric code. All of its counts and times start at 0.
 */
package com.tornebex.smartman.data.bo.winphoneconfig;

import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The device password payload of a Windows Phone configuration. Counts and times left at 0 are
 * not enforced.
 */
@Root(name = "passwordPolicy")
public class PasswordPolicy
{
    /**
     * It has no setter, so the UUID generated at creation is replaced only by the value read back
     * from XML.
     */
    @Attribute
    private String payloadUUID = UUID.randomUUID().toString().toUpperCase();

    /**
     * This starts false, so a new policy does not allow simple passwords until it is set.
     */
    @Attribute
    private boolean allowSimpleDevicePassword;

    /**
     * The value is stored as given. The setter does not check it against the complex-character
     * minimum or any other field.
     */
    @Attribute
    private int minDevicePasswordLength;

    @Attribute
    private int minDevicePasswordComplexCharacters;

    /** 0: alphanumeric password required; 1: numeric or alphabetic password allowed. */
    @Attribute
    private int alphanumericDevicePasswordRequired = 1;

    @Attribute
    private int maxDevicePasswordFailedAttempts;

    @Attribute
    private int maxInactivityTimeDeviceLock;

    @Attribute
    private int devicePasswordExpiration;

    @Attribute
    private int devicePasswordHistory;

    /**
     * Returns the UUID generated when the object was created, or the one restored from XML.
     */
    public String getPayloadUUID()
    {
        return payloadUUID;
    }

    public boolean isAllowSimpleDevicePassword()
    {
        return allowSimpleDevicePassword;
    }

    public void setAllowSimpleDevicePassword(boolean allowSimpleDevicePassword)
    {
        this.allowSimpleDevicePassword = allowSimpleDevicePassword;
    }

    public int getMinDevicePasswordLength()
    {
        return minDevicePasswordLength;
    }

    public void setMinDevicePasswordLength(int minDevicePasswordLength)
    {
        this.minDevicePasswordLength = minDevicePasswordLength;
    }

    public int getMinDevicePasswordComplexCharacters()
    {
        return minDevicePasswordComplexCharacters;
    }

    public void setMinDevicePasswordComplexCharacters(int minDevicePasswordComplexCharacters)
    {
        this.minDevicePasswordComplexCharacters = minDevicePasswordComplexCharacters;
    }

    public int getAlphanumericDevicePasswordRequired()
    {
        return alphanumericDevicePasswordRequired;
    }

    /**
     * The setter stores any int. Only 0 (alphanumeric required) and 1 (numeric or alphabetic
     * allowed) have a meaning given at the field.
     */
    public void setAlphanumericDevicePasswordRequired(int alphanumericDevicePasswordRequired)
    {
        this.alphanumericDevicePasswordRequired = alphanumericDevicePasswordRequired;
    }

    public int getMaxDevicePasswordFailedAttempts()
    {
        return maxDevicePasswordFailedAttempts;
    }

    public void setMaxDevicePasswordFailedAttempts(int maxDevicePasswordFailedAttempts)
    {
        this.maxDevicePasswordFailedAttempts = maxDevicePasswordFailedAttempts;
    }

    public int getMaxInactivityTimeDeviceLock()
    {
        return maxInactivityTimeDeviceLock;
    }

    public void setMaxInactivityTimeDeviceLock(int maxInactivityTimeDeviceLock)
    {
        this.maxInactivityTimeDeviceLock = maxInactivityTimeDeviceLock;
    }

    public int getDevicePasswordExpiration()
    {
        return devicePasswordExpiration;
    }

    public void setDevicePasswordExpiration(int devicePasswordExpiration)
    {
        this.devicePasswordExpiration = devicePasswordExpiration;
    }

    public int getDevicePasswordHistory()
    {
        return devicePasswordHistory;
    }

    public void setDevicePasswordHistory(int devicePasswordHistory)
    {
        this.devicePasswordHistory = devicePasswordHistory;
    }
}
