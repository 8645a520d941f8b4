package com.tornebex.smartman.data.bo.winphoneconfig;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * A Windows Phone configuration profile: at most one password policy and one restrictions
 * payload, and any number of EAS accounts, root and client certificates. Stored as XML.
 */
@Root(name = "windowsPhoneConfig")
public class WindowsPhoneConfig
{
    /**
     * A null payload is left out of the XML, and a missing one reads back as null.
     */
    @Element(required = false)
    private PasswordPolicy passwordPolicy;

    @Element(required = false)
    private Restrictions restrictions;

    /**
     * A new configuration starts with empty lists, so the add methods need no null check.
     */
    @ElementList(entry = "easAccount", required = false)
    private ArrayList<EasAccount> easAccounts = new ArrayList<EasAccount>();

    @ElementList(entry = "rootCertificate", required = false)
    private ArrayList<RootCertificate> rootCertificates = new ArrayList<RootCertificate>();

    @ElementList(entry = "pkcs12Certificate", required = false)
    private ArrayList<Pkcs12Certificate> pkcs12Certificates = new ArrayList<Pkcs12Certificate>();

    /**
     * @param xml the configuration as written by {@link #toXml(WindowsPhoneConfig)}
     * @return the configuration
     * @throws Exception if the XML is not a valid configuration
     */
    public static WindowsPhoneConfig fromXml(String xml) throws Exception
    {
        // A new Persister for each call; nothing is shared between calls.
        return new Persister().read(WindowsPhoneConfig.class, xml);
    }

    /**
     * @param config the configuration to write
     * @return the configuration as XML
     * @throws Exception if it cannot be written
     */
    public static String toXml(WindowsPhoneConfig config) throws Exception
    {
        StringWriter out = new StringWriter();
        // The writer holds the whole document only after write returns.
        new Persister().write(config, out);
        return out.toString();
    }

    public PasswordPolicy getPasswordPolicy()
    {
        return passwordPolicy;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy)
    {
        this.passwordPolicy = passwordPolicy;
    }

    public Restrictions getRestrictions()
    {
        return restrictions;
    }

    public void setRestrictions(Restrictions restrictions)
    {
        this.restrictions = restrictions;
    }

    /**
     * Returns the live list, so changes to it change this configuration.
     */
    public List<EasAccount> getEasAccounts()
    {
        return easAccounts;
    }

    public void addEasAccount(EasAccount account)
    {
        easAccounts.add(account);
    }

    public List<RootCertificate> getRootCertificates()
    {
        return rootCertificates;
    }

    public void addRootCertificate(RootCertificate certificate)
    {
        rootCertificates.add(certificate);
    }

    public List<Pkcs12Certificate> getPkcs12Certificates()
    {
        return pkcs12Certificates;
    }

    public void addPkcs12Certificate(Pkcs12Certificate certificate)
    {
        pkcs12Certificates.add(certificate);
    }
}
