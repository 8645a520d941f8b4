package com.tornebex.smartman.data.bo.winphoneconfig;

import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The restrictions payload of a Windows Phone configuration. By default the storage card is
 * allowed and encryption is not forced.
 */
@Root(name = "restrictions")
public class Restrictions
{
    /**
     * A fresh upper-cased UUID for each new payload, replaced by the stored one when read from
     * XML.
     */
    @Attribute
    private String payloadUUID = UUID.randomUUID().toString().toUpperCase();

    /**
     * Both booleans are required attributes, so XML missing either fails to read.
     */
    @Attribute
    private boolean allowStorageCard = true;

    @Attribute
    private boolean deviceEncryption;

    public String getPayloadUUID()
    {
        return payloadUUID;
    }

    public boolean isAllowStorageCard()
    {
        return allowStorageCard;
    }

    public void setAllowStorageCard(boolean allowStorageCard)
    {
        this.allowStorageCard = allowStorageCard;
    }

    /** @return whether device encryption is forced */
    public boolean isDeviceEncryption()
    {
        return deviceEncryption;
    }

    public void setDeviceEncryption(boolean deviceEncryption)
    {
        this.deviceEncryption = deviceEncryption;
    }
}
