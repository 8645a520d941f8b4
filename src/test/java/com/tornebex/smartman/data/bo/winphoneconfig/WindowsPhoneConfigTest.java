/*
 * Builds a Windows Phone configuration with a password policy, one EAS account and one PKCS#12
 * certificate, writes it to XML and reads it back. The second write must match the first. Parts
 * never set must come back as null restrictions and an empty root certificate list.
 */
package com.tornebex.smartman.data.bo.winphoneconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WindowsPhoneConfigTest
{
    @Test
    public void configIsWrittenAndReadBack() throws Exception
    {
        WindowsPhoneConfig config = new WindowsPhoneConfig();
        PasswordPolicy policy = new PasswordPolicy();
        policy.setMinDevicePasswordLength(6);
        config.setPasswordPolicy(policy);
        EasAccount eas = new EasAccount();
        eas.setServerName("mail.example.com");
        eas.setUseSSL(true);
        config.addEasAccount(eas);
        Pkcs12Certificate p12 = new Pkcs12Certificate();
        p12.setEncodedCertificate("AAEC");
        p12.setCertificatePassword("secret");
        config.addPkcs12Certificate(p12);

        String xml = WindowsPhoneConfig.toXml(config);
        WindowsPhoneConfig read = WindowsPhoneConfig.fromXml(xml);
        assertEquals(xml, WindowsPhoneConfig.toXml(read));
        assertNull(read.getRestrictions());
        assertTrue(read.getRootCertificates().isEmpty());
        // The test never sets the policy's payload UUID, yet that UUID must survive the round trip
        // unchanged.
        assertEquals(policy.getPayloadUUID(), read.getPasswordPolicy().getPayloadUUID());
        assertEquals(6, read.getPasswordPolicy().getMinDevicePasswordLength());
        assertEquals("mail.example.com", read.getEasAccounts().get(0).getServerName());
        assertEquals("secret", read.getPkcs12Certificates().get(0).getCertificatePassword());
    }
}
