/*
 * Describes one Exchange ActiveSync account as XML attributes that Simple XML reads and writes. A
 * new account gets a random upper-case payload UUID when it is created. When it is read from XML,
 * the stored attribute replaces that UUID, so the same UUID survives each round trip. The string
 * attributes are optional and may be absent. The numeric and boolean attributes have no
 * required=false, so reading fails if any of them is missing.
 */
package com.tornebex.smartman.data.bo.winphoneconfig;

import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * An Exchange ActiveSync account payload of a Windows Phone configuration. Each new account gets
 * its own payload UUID.
 */
@Root(name = "easAccount")
public class EasAccount
{
    /**
     * The UUID text is upper-cased, so its hex letters are A–F. It has no setter, so only reading
     * from XML replaces it.
     */
    @Attribute
    private String payloadUUID = UUID.randomUUID().toString().toUpperCase();

    @Attribute(required = false)
    private String accountName;

    @Attribute(required = false)
    private String serverName;

    @Attribute(required = false)
    private String domain;

    @Attribute(required = false)
    private String userName;

    @Attribute(required = false)
    private String password;

    @Attribute(required = false)
    private String emailAddress;

    /** How far back mail is synchronised; 3 is one week. */
    @Attribute
    private int mailAgeFilter = 3;

    /** Minutes between synchronisations; -1 is as items arrive. */
    @Attribute
    private int schedule = -1;

    /**
     * The booleans have no initializer, so they start false. A new account uses no SSL and
     * synchronises no mail, contacts, calendar or tasks until the setters turn them on.
     */
    @Attribute
    private boolean useSSL;

    @Attribute
    private boolean syncEmail;

    @Attribute
    private boolean syncContacts;

    @Attribute
    private boolean syncCalendar;

    @Attribute
    private boolean syncTask;

    /**
     * Identifies this payload within the configuration. It is the value generated at creation or
     * the one restored from XML.
     */
    public String getPayloadUUID()
    {
        return payloadUUID;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public int getMailAgeFilter()
    {
        return mailAgeFilter;
    }

    /**
     * The value is stored as given, with no range check. Only codes such as 3 for one week (see
     * the field) carry a meaning.
     */
    public void setMailAgeFilter(int mailAgeFilter)
    {
        this.mailAgeFilter = mailAgeFilter;
    }

    public int getSchedule()
    {
        return schedule;
    }

    /**
     * Like the mail age filter, this is stored unchecked. The value -1 selects synchronisation as
     * items arrive, and other values are minutes.
     */
    public void setSchedule(int schedule)
    {
        this.schedule = schedule;
    }

    public boolean isUseSSL()
    {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL)
    {
        this.useSSL = useSSL;
    }

    public boolean isSyncEmail()
    {
        return syncEmail;
    }

    public void setSyncEmail(boolean syncEmail)
    {
        this.syncEmail = syncEmail;
    }

    public boolean isSyncContacts()
    {
        return syncContacts;
    }

    public void setSyncContacts(boolean syncContacts)
    {
        this.syncContacts = syncContacts;
    }

    public boolean isSyncCalendar()
    {
        return syncCalendar;
    }

    public void setSyncCalendar(boolean syncCalendar)
    {
        this.syncCalendar = syncCalendar;
    }

    public boolean isSyncTask()
    {
        return syncTask;
    }

    public void setSyncTask(boolean syncTask)
    {
        this.syncTask = syncTask;
    }
}
