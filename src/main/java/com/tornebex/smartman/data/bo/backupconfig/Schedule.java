package com.tornebex.smartman.data.bo.backupconfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A weekly backup time: a day of the week and a time of day as "hour:minute".
 */
@Root(name = "schedule")
public class Schedule
{
    /** The days of the week, in the order schedules are listed. */
    public enum Day
    {
        /**
         * These constant names are the XML values of the day attribute. Renaming one stops stored
         * schedules from being read.
         */
        monday, tuesday, wednesday, thursday, friday, saturday, sunday
    }

    @Attribute
    private Day day;

    @Attribute
    private String time;

    /**
     * This lets Simple XML create the object before it fills in the attributes from XML.
     */
    public Schedule()
    {
    }

    public Schedule(Day day, String time)
    {
        this.day = day;
        this.time = time;
    }

    public Day getDay()
    {
        return day;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
