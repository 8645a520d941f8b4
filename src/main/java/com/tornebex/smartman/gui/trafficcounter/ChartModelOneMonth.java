/*
 * Builds the data for a chart of one device's daily traffic within a given month, with one group
 * per day. Everything is computed once in the constructor. The shown series get their colors and
 * labels, and the month's counter is looked up in each of the WiFi, GSM and roaming maps. Each
 * day's value is then read from that counter through a per-day getter found by reflection. Each
 * row holds one entry per shown series in WiFi, GSM, GSM Roaming order, and isEmpty reports that
 * none of the three maps had a counter for the month.
 */
package com.tornebex.smartman.gui.trafficcounter;

import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.gui.extendedcontainers.DeviceWithDetailedTrafficData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generates a chart for a device including GSM, GSM Roaming and WiFi traffic for every day of one month.
 */

public class ChartModelOneMonth {
	private transient Log logger = LogFactory.getLog(getClass());

	private DeviceWithDetailedTrafficData device;
	private Integer year;
	/**
	 * Calendar year and 1-based month (1 is January); both also form the map key and the title.
	 */
	private Integer month;

	private List<String> groupLabels;
	private List<List<Double>> chartValues;
	private List<String> seriesColors;
	private List<String> seriesLabels;
	
	/**
	 * Set true only when all three maps lack the month, whichever series are shown; setEmpty can
	 * override it.
	 */
	private boolean isEmpty = false;

	public ChartModelOneMonth(DeviceWithDetailedTrafficData device, Integer year, Integer month, boolean showWifi, boolean showGsm, boolean showGsmRoaming) {
		this.device = device;
		this.year = year;
		this.month = month;

		init(showWifi, showGsm, showGsmRoaming);
	}

	/**
	 * Unpadded month and year, e.g. "3/2024".
	 */
	public String getTitle() {
		return (month + "/" + year);
	}
	
	private void init(boolean showWifi, boolean showGsm, boolean showGsmRoaming) {
		logger.debug("init()");

		seriesColors = new ArrayList<String>(3);
		seriesLabels = new ArrayList<String>(3);

		if (showWifi) {
			seriesColors.add("#6E6E6E");
			seriesLabels.add("WiFi");
		}
		if (showGsm) {
			seriesColors.add("#001BB7");
			seriesLabels.add("GSM");
		}
		if (showGsmRoaming) {
			seriesColors.add("#C40000");
			seriesLabels.add("GSM Roaming");
		}

		groupLabels = new ArrayList<String>(31);
		chartValues = new ArrayList<List<Double>>(31);

		Map<String, TrafficCounter> wifi = device.getTrafficWifi();
		Map<String, TrafficCounter> gsm = device.getTrafficGsm();
		Map<String, TrafficCounter> gsmRoaming = device.getTrafficGsmRoaming();

		// Same unpadded key format as the monthly maps use, e.g. year 2024 and month 3 give
		// "20243".
		String key = new StringBuilder(String.valueOf(year)).append(String.valueOf(month)).toString();
		TrafficCounter tcWifi = wifi.get(key);
		TrafficCounter tcGsm = gsm.get(key);
		TrafficCounter tcGsmRoaming = gsmRoaming.get(key);
		if (tcWifi == null && tcGsm == null && tcGsmRoaming == null) {
			this.isEmpty = true;
		}

		Calendar cal = new GregorianCalendar();
		/* start at the first day so a shorter month does not roll over into the next one */
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		// Calendar months are 0-based, so month 3 becomes MARCH (value 2).
		cal.set(Calendar.MONTH, month - 1);

		// Sets the number of day groups, e.g. 29 for February 2024 and 30 for April.
		int daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= daysOfMonth; i++) {
			/* add group label */
			groupLabels.add(String.valueOf(i));

			/* values for this day */
			List<Double> values = new ArrayList<Double>(3);
			// The row is added before it is filled; the entries appended below still show up in
			// chartValues because the same list object is held there.
			chartValues.add(values);

			/* wifi */
			if (showWifi) {
				if (tcWifi != null) {
					values.add(convertToMegabytes(getKilobytesForDay(tcWifi, i)));
				}
				else {
					// A series with no counter for the month shows zero on every day.
					values.add(0.000000);
				}
			}
			/* gsm */
			if (showGsm) {
				if (tcGsm != null) {
					values.add(convertToMegabytes(getKilobytesForDay(tcGsm, i)));
				}
				else {
					values.add(0.000000);
				}
			}
			/* gsm roaming */
			if (showGsmRoaming) {
				if (tcGsmRoaming != null) {
					values.add(convertToMegabytes(getKilobytesForDay(tcGsmRoaming, i)));
				}
				else {
					values.add(0.000000);
				}
			}
		}
	}

	/**
	 * Calls the TrafficCounter getter named getDay plus the day number, e.g. getDay15. If no such
	 * getter exists or the call fails, it logs a warning and returns 0. A getter returning null
	 * passes null on to convertToMegabytes, which turns it into 0.0.
	 */
	private Long getKilobytesForDay(TrafficCounter tc, int day) {
		/* looks up the getter for the requested day via reflection */
		try {
			Method m = TrafficCounter.class.getDeclaredMethod("getDay" + day);
			return (Long) m.invoke(tc);
		}
		catch (Exception e) {
			logger.warn("could not get kilobytes for day " + day, e);
			return 0l;
		}
	}

	/**
	 * Divides kilobytes by 1024 and rounds half up to two decimals, e.g. 1536 gives 1.5; null
	 * gives 0.0.
	 */
	private Double convertToMegabytes(Long kBytes) {
		if (kBytes == null) {
			return 0.0;
		}
		double result = kBytes;
		result = result / 1024; //convert kb into mb
		result = result * 100; //round mb to 2 decimal places
		result = Math.round(result);
		result = result / 100;
		return result;
	}

	public List<String> getGroupLabels() {
		return groupLabels;
	}
 
	public List<String> getSeriesColors() {
		return seriesColors;
	}

	public List<String> getSeriesLabels() {
		return seriesLabels;
	}
	
	public List<List<Double>> getYValues() {
		return chartValues;
	}

	/**
	 * Needs a current FacesContext with a view root; the text is looked up in the messages bundle
	 * for that view's locale.
	 */
	public String getFootNote() {
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
		return rb.getObject("trafficCounter_diagram_footnote").toString();
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
}
