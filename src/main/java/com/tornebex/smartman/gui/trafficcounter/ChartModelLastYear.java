/*
 * Builds the data for a bar chart of one device's monthly traffic over twelve months, ending with
 * the current month. The constructor fixes the twelve MM/yyyy group labels. showSeries must then
 * be called to fill the series colors, labels and per-month values; it clears and refills them, so
 * it can be called again to switch series. Each value row holds one entry per shown series in the
 * order WiFi, GSM, GSM Roaming, matching the color and label lists. Footnote and title come from
 * the localized message bundle.
 */
package com.tornebex.smartman.gui.trafficcounter;

import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.gui.extendedcontainers.DeviceWithDetailedTrafficData;

import java.text.SimpleDateFormat;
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
 * Generates a chart for a device. Returns the values of GSM, GSM Roaming and WiFi traffic of the current and
 * last 11 months.
 */

public class ChartModelLastYear {
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Source of the three per-month traffic maps read by showSeries.
	 */
	private DeviceWithDetailedTrafficData device;

	private List<String> groupLabels;
	/**
	 * Twelve rows, one per month in label order; empty until showSeries runs.
	 */
	private List<List<Double>> chartValues;
	private List<String> seriesColors;
	private List<String> seriesLabels;

	public ChartModelLastYear(DeviceWithDetailedTrafficData device) {
		this.device = device;
		init();
	}

	private void init() {
		logger.debug("init()");
		groupLabels = new ArrayList<String>(12);
		chartValues = new ArrayList<List<Double>>(12);
		seriesColors = new ArrayList<String>(3);
		seriesLabels = new ArrayList<String>(3);

		Calendar cal = new GregorianCalendar();

		SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
		// Steps back eleven months so that the loop, advancing one month per pass, ends on the
		// current month, e.g. run in 05/2024 the labels go from 06/2023 to 05/2024.
		cal.add(Calendar.MONTH, -11);
		for (int i= 0; i < 12; i++) {
			groupLabels.add(sdf.format(cal.getTime()));
			cal.add(Calendar.MONTH, 1);
		}
	}

	/**
	 * A false flag drops both the series' label and color and its value in every row, so each row
	 * stays as long as the label list.
	 */
	public void showSeries(boolean wifi, boolean gsm, boolean gsmRoaming) {
		/* (re)set the series */
		chartValues.clear();
		seriesColors.clear();
		seriesLabels.clear();
		if (wifi) {
			seriesColors.add("#6E6E6E");
			seriesLabels.add("WiFi");
		}
		if (gsm) {
			seriesColors.add("#001BB7");
			seriesLabels.add("GSM");
		}
		if (gsmRoaming) {
			seriesColors.add("#C40000");
			seriesLabels.add("GSM Roaming");
		}

		Map<String, TrafficCounter> gsmMap = device.getTrafficGsm();
		Map<String, TrafficCounter> gsmRoamingMap = device.getTrafficGsmRoaming();
		Map<String, TrafficCounter> wifiMap = device.getTrafficWifi();

		/* populate the chart values */
		Calendar cal = new GregorianCalendar();
		cal.add(Calendar.MONTH, -11);
		for (int i = 0; i < 12; i++) {
			List<Double> values = new ArrayList<Double>();
			// The map key is the year followed by the month number without zero padding, e.g.
			// March 2024 gives "20243" and November 2024 gives "202411".
			String key = (String.valueOf(cal.get(Calendar.YEAR)) + String.valueOf(cal.get(Calendar.MONTH) + 1));
			/* wifi */
			if (wifi) {
				// A month with no counter is plotted as zero.
				if (wifiMap.containsKey(key)) {
					values.add(convertToMegabytes(wifiMap.get(key).getMonthSum()));
				}
				else {
					values.add(0.000000);
				}
			}
			/* gsm */
			if (gsm) {
				if (gsmMap.containsKey(key)) {
					values.add(convertToMegabytes(gsmMap.get(key).getMonthSum()));
				}
				else {
					values.add(0.000000);
				}
			}
			/* roaming */
			if (gsmRoaming) {
				if (gsmRoamingMap.containsKey(key)) {
					values.add(convertToMegabytes(gsmRoamingMap.get(key).getMonthSum()));
				}
				else {
					values.add(0.000000);
				}
			}
			/* add them to the outer list */
			chartValues.add(values);
			cal.add(Calendar.MONTH, 1);
		}
	}

	/**
	 * Divides kilobytes by 1024 and rounds half up to two decimals, e.g. 1000 gives 0.9765625,
	 * then 97.65625, rounded to 98, so 0.98; a null sum gives 0.0.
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
	 * Needs a current FacesContext with a view root; the text comes from the messages bundle for
	 * that view's locale.
	 */
	public String getFootNote() {
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
		return rb.getObject("trafficCounter_diagram_footnote").toString();
	}

	/**
	 * Same bundle lookup as getFootNote, using the one-year title key.
	 */
	public String getTitle() {
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
		return rb.getObject("trafficCounter_diagram_oneyear_title").toString();
	}
}
