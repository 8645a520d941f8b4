/*
 * Wraps a backup Schedule for a JSF page, splitting its time string at the colon into separately
 * editable hour and minute fields and looking up a localized day label from the messages bundle
 * for the current view locale. Edits to hour and minute reach the Schedule only when saveTime
 * joins them back. Instances sort by the day enum's ordinal. Construction needs an active
 * FacesContext with a view root.
 */
package com.tornebex.smartman.gui.backup;

import com.tornebex.smartman.data.bo.backupconfig.Schedule;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class WebSchedule implements Comparable<WebSchedule> {

	private Schedule schedule;
	private String scheduleHour;
	private String scheduleMinute;
	private String i18nDayName;

	public WebSchedule(Schedule schedule) {
		this.schedule = schedule;
		init();
	}

	private void init() {
		// A time with no colon leaves tmp with one element, and tmp[1] throws; any part after a
		// second colon is dropped.
		String[] tmp = getSchedule().getTime().split(":");
		scheduleHour = tmp[0];
		scheduleMinute = tmp[1];
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		ResourceBundle rb = ResourceBundle
				.getBundle(
						"com.tornebex.smartman.gui.messages.messages",
						locale);
		// Each day without its own case, sunday included, falls to the default and gets the sunday
		// label.
		switch (getSchedule().getDay()) {
		case monday:
			i18nDayName = (String) rb
					.getObject("backup_config_monday");
			break;
		case tuesday:
			i18nDayName = (String) rb
					.getObject("backup_config_tuesday");
			break;
		case wednesday:
			i18nDayName = (String) rb
					.getObject("backup_config_wednesday");
			break;
		case thursday:
			i18nDayName = (String) rb
					.getObject("backup_config_thursday");
			break;
		case friday:
			i18nDayName = (String) rb
					.getObject("backup_config_friday");
			break;
		case saturday:
			i18nDayName = (String) rb
					.getObject("backup_config_saturday");
			break;
		default:
			i18nDayName = (String) rb
					.getObject("backup_config_sunday");
		}
	}

	@Override
	public int compareTo(WebSchedule o) {
		// Order follows the declaration order of the day enum, so two schedules on the same day
		// compare as equal.
		Integer i1 = getSchedule().getDay().ordinal();
		Integer i2 = o.getSchedule().getDay().ordinal();
		return i1.compareTo(i2);
	}

	public void saveTime(){
		// Writes the fields back as typed, with no checks or padding, so hour "7" and minute "05"
		// give "7:05".
		getSchedule().setTime((new StringBuilder()).append(scheduleHour).append(":").append(scheduleMinute).toString());
	}
	
	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public String getScheduleHour() {
		return scheduleHour;
	}

	public void setScheduleHour(String scheduleHour) {
		this.scheduleHour = scheduleHour;
	}

	public String getScheduleMinute() {
		return scheduleMinute;
	}

	public void setScheduleMinute(String scheduleMinute) {
		this.scheduleMinute = scheduleMinute;
	}

	public String getI18nDayName() {
		return i18nDayName;
	}

	public void setI18nDayName(String i18nDayName) {
		this.i18nDayName = i18nDayName;
	}

}
