/*
 * Carries a CA certificate for a configuration as a Simple XML element. The name and hash are
 * optional attributes, and the Base64 certificate is an optional child element. Its payload UUID
 * is a random upper-case UUID made at creation and kept through XML round trips.
 */
package com.tornebex.smartman.data.bo.winphoneconfig;

import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A root (CA) certificate payload of a Windows Phone configuration: the X.509 file, Base64
 * encoded, with its display name and SHA-1 hash.
 */
@Root(name = "rootCertificate")
public class RootCertificate
{
    @Attribute
    private String payloadUUID = UUID.randomUUID().toString().toUpperCase();

    @Attribute(required = false)
    private String certificateName;

    @Attribute(required = false)
    private String certificateHash;

    /**
     * This is stored as element text rather than as an attribute, which suits the long Base64
     * value.
     */
    @Element(required = false)
    private String encodedCertificate;

    public String getPayloadUUID()
    {
        return payloadUUID;
    }

    public String getCertificateName()
    {
        return certificateName;
    }

    public void setCertificateName(String certificateName)
    {
        this.certificateName = certificateName;
    }

    public void setCertificateHash(String certificateHash)
    {
        this.certificateHash = certificateHash;
    }

    public String getEncodedCertificate()
    {
        return encodedCertificate;
    }

    public void setEncodedCertificate(String encodedCertificate)
    {
        this.encodedCertificate = encodedCertificate;
    }
}
