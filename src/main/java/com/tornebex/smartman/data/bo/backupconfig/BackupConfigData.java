package com.tornebex.smartman.data.bo.backupconfig;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import com.tornebex.smartman.data.bo.exception.BackupConfigException;

/**
 * A backup configuration: when backups run and which contents they take. Stored as XML.
 */
@Root(name = "backupConfig")
public class BackupConfigData
{
    @Element
    private BackupSchedule backupSchedule = new BackupSchedule();

    @ElementList(name = "contents", entry = "content", required = false)
    private ArrayList<BackupContent> backupContents = new ArrayList<BackupContent>();

    /**
     * A new configuration runs at 00:00 on every day of the week; a configuration read from XML
     * gets the schedule read instead.
     */
    public BackupConfigData()
    {
        for (Schedule.Day day : Schedule.Day.values())
        {
            backupSchedule.getSchedules().add(new Schedule(day, "00:00"));
        }
    }

    /**
     * @param xml the configuration as written by {@link #toXml(BackupConfigData)}
     * @return the configuration
     * @throws BackupConfigException if the XML is not a valid backup configuration
     */
    public static BackupConfigData fromXml(String xml) throws BackupConfigException
    {
        try
        {
            return new Persister().read(BackupConfigData.class, xml);
        }
        catch (Exception e)
        {
            // Every read failure, malformed XML included, becomes a BackupConfigException that
            // keeps the cause.
            throw new BackupConfigException("not a valid backup configuration", e);
        }
    }

    /**
     * @param data the configuration to write
     * @return the configuration as XML
     * @throws BackupConfigException if it cannot be written
     */
    public static String toXml(BackupConfigData data) throws BackupConfigException
    {
        StringWriter out = new StringWriter();
        try
        {
            new Persister().write(data, out);
        }
        catch (Exception e)
        {
            throw new BackupConfigException("could not write the backup configuration", e);
        }
        // Reached only when the write succeeded, so partly written XML is never returned.
        return out.toString();
    }

    public BackupSchedule getBackupSchedule()
    {
        return backupSchedule;
    }

    public List<BackupContent> getBackupContents()
    {
        return backupContents;
    }

    public void setBackupContents(List<BackupContent> backupContents)
    {
        // Copies the list, so later changes to the caller's list do not reach it, while
        // getBackupContents returns the live list; a null list throws NullPointerException.
        this.backupContents = new ArrayList<BackupContent>(backupContents);
    }
}
