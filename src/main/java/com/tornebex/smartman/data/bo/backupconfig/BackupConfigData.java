package com.tornebex.smartman.data.bo.backupconfig;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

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
     * @param xml the configuration as written by {@link #toXml(BackupConfigData)}
     * @return the configuration
     * @throws IllegalArgumentException if the XML is not a valid backup configuration
     */
    public static BackupConfigData fromXml(String xml)
    {
        try
        {
            return new Persister().read(BackupConfigData.class, xml);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("not a valid backup configuration", e);
        }
    }

    /**
     * @param data the configuration to write
     * @return the configuration as XML
     * @throws Exception if it cannot be written
     */
    public static String toXml(BackupConfigData data) throws Exception
    {
        StringWriter out = new StringWriter();
        new Persister().write(data, out);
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
        this.backupContents = new ArrayList<BackupContent>(backupContents);
    }
}
