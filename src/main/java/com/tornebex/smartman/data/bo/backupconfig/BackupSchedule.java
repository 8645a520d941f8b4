/*
 * Holds the weekly backup times; each is written inline as a schedule element directly inside
 * backupSchedule.
 */
package com.tornebex.smartman.data.bo.backupconfig;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The weekly times a backup runs.
 */
@Root(name = "backupSchedule")
public class BackupSchedule
{
    @ElementList(entry = "schedule", inline = true, required = false)
    private ArrayList<Schedule> schedules = new ArrayList<Schedule>();

    public List<Schedule> getSchedules()
    {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules)
    {
        // Copies the given list; getSchedules returns the stored list itself, so callers can add
        // to it directly.
        this.schedules = new ArrayList<Schedule>(schedules);
    }
}
