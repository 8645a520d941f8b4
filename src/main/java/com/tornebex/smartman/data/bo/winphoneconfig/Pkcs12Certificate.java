/*
 * Carries a client certificate for a configuration as a Simple XML element. The name, hash and
 * password are optional attributes, and the Base64 PKCS#12 data is an optional child element. The
 * payload UUID is random and upper-cased at creation, and the stored value replaces it when the
 * object is read from XML.
 */
package com.tornebex.smartman.data.bo.winphoneconfig;

import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A client certificate payload of a Windows Phone configuration: the PKCS#12 file, Base64
 * encoded, with the password that opens it, its display name and SHA-1 hash.
 */
@Root(name = "pkcs12Certificate")
public class Pkcs12Certificate
{
    /**
     * There is no setter, so only reading from XML changes this UUID.
     */
    @Attribute
    private String payloadUUID = UUID.randomUUID().toString().toUpperCase();

    @Attribute(required = false)
    private String certificateName;

    @Attribute(required = false)
    private String certificateHash;

    @Attribute(required = false)
    private String certificatePassword;

    /**
     * This is an element rather than an attribute, so the long Base64 text is written as element
     * content.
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

    public String getCertificatePassword()
    {
        return certificatePassword;
    }

    public void setCertificatePassword(String certificatePassword)
    {
        this.certificatePassword = certificatePassword;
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
