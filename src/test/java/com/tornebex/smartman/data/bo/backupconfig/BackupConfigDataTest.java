/*
 * Checks that backup configuration XML reads into schedules and contents, and writes back
 * unchanged after a content is added. Also checks that an unknown day name makes fromXml throw a
 * BackupConfigException.
 */
package com.tornebex.smartman.data.bo.backupconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.tornebex.smartman.data.bo.exception.BackupConfigException;

public class BackupConfigDataTest
{
    @Test
    public void configIsReadAndWrittenBackUnchanged() throws Exception
    {
        BackupConfigData data = BackupConfigData.fromXml("<backupConfig><backupSchedule>"
                + "<schedule day='friday' time='22:30'/></backupSchedule></backupConfig>");
        assertEquals(Schedule.Day.friday, data.getBackupSchedule().getSchedules().get(0).getDay());
        // Without a backupContents element, the contents list is expected to be empty rather than
        // null, so the test can add to it next.
        assertTrue(data.getBackupContents().isEmpty());

        Include include = new Include();
        include.setPattern("*.jpg");
        data.getBackupContents().add(new BackupContent("/sdcard/DCIM", true, Collections.singletonList(include)));
        String xml = BackupConfigData.toXml(data);
        BackupConfigData read = BackupConfigData.fromXml(xml);
        // Writing, reading and writing again must give identical XML, so the round trip loses
        // nothing.
        assertEquals(xml, BackupConfigData.toXml(read));
        assertEquals("*.jpg", read.getBackupContents().get(0).getIncludes().get(0).getPattern());
        assertEquals("22:30", read.getBackupSchedule().getSchedules().get(0).getTime());
    }

    @Test(expected = BackupConfigException.class)
    public void unknownDayIsRejected() throws BackupConfigException
    {
        BackupConfigData.fromXml("<backupConfig><backupSchedule><schedule day='someday' time='1:00'/>"
                + "</backupSchedule></backupConfig>");
    }
}
