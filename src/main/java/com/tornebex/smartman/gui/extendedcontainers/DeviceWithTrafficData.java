/*
 * Copies a Device and adds display columns for its traffic counters in the current and previous
 * calendar month, plus flags for an exceeded GSM limit and for roaming. The constructor runs
 * fillDeviceData once. That method reads the GSM limit from a device property, then queries the
 * counters of the current user's customer for each month through the bean-supplied business object
 * and filter. Every column starts as "---" and keeps that text whenever a query fails or does not
 * return exactly three counters. Equality and hashing use only the device id.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.data.bo.wrapper.TrafficCounterBO;
import com.tornebex.smartman.gui.BeanGetter;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Device with traffic counter values for the current and the previous month.
 */

public class DeviceWithTrafficData extends Device {

    private static final long serialVersionUID = -5782327823003698104L;

    /**
     * Transient, so a deserialized instance has a null logger; it is used only while the
     * constructor runs.
     */
    private transient Log logger = LogFactory.getLog(this.getClass());

    /**
     * Placeholder shown for any column that no query filled.
     */
    private static final String UNKNOWNVALUE = "---";

    // columns
    private String tcBytesLimit = UNKNOWNVALUE;
    private String tcBytesGsmThisMonth = UNKNOWNVALUE;
    private String tcBytesGsmRoamingThisMonth = UNKNOWNVALUE;
    private String tcBytesWifiThisMonth = UNKNOWNVALUE;
    private String tcBytesGsmLastMonth = UNKNOWNVALUE;
    private String tcBytesGsmRoamingLastMonth = UNKNOWNVALUE;
    private String tcBytesWifiLastMonth = UNKNOWNVALUE;
    /**
     * Stays false when no usable limit property exists, because the comparison only runs after a
     * limit was parsed.
     */
    private boolean tcLimitExceededThisMonth = false;
    private boolean tcLimitExceededLastMonth = false;
    private boolean tcRoamingLastMonth = false;
    private boolean tcRoamingThisMonth = false;

    public DeviceWithTrafficData(Device dev) {
	super(dev);
	fillDeviceData();
    }

    private void fillDeviceData() {

	TrafficCounter[] trafficCounters = null;
	TrafficCounterBO trafficCounterBo = BeanGetter.getTrafficCounterBO();
	TrafficCounterSortFilter filter = BeanGetter.getTrafficCounterSortFilter();
	// -1 marks "no limit". It stays -1 when the property is missing, empty or literally "-1", and
	// the exceeded checks below are then skipped.
	Long limit = -1L;

	// get traffic counter limit from device properties for gsm
	DeviceProperty limitGsm = this
		.getPropertyByName("Traffic limit (MB) for gsm");
	if (limitGsm != null) {
	    String limitValue = limitGsm.getValue();

	    if (limitValue != null && limitValue.length() > 0
		    && !limitValue.equals("-1")) {
		// Parsed outside the try block, so a non-numeric property value throws
		// NumberFormatException out of the constructor instead of being logged.
		limit = Long.parseLong(limitValue);
		// Shows the raw property text plus " MB"; for example, a value of 500 gives "500 MB".
		tcBytesLimit = limitValue + " MB";
		tcLimitExceededThisMonth = false;
		tcLimitExceededLastMonth = false;
	    }
	}

	// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. monthLast wraps January (1) to 12
	// and otherwise subtracts one; for example, 7 gives 6.
	int monthNow = new GregorianCalendar().get(Calendar.MONTH) + 1;
	int monthLast = (monthNow == 1)?12:monthNow-1;

	try {
	    filter.setDeviceId(this.getId());
	    filter.setMonth(monthNow);
	    trafficCounters = trafficCounterBo.getList(
		    BeanGetter.getUser().getCustomerId(), filter);
	    // Values are taken only when exactly three counters come back. Any other count leaves this
	    // month's columns at "---".
	    if (trafficCounters != null && trafficCounters.length == 3) {
		for (int i = 0; i < trafficCounters.length; i++) {
		    if (trafficCounters[i].getType().equals("gsm")) {
			tcBytesGsmThisMonth = trafficCounters[i].getMonthSum()
				.toString();
			if (limit > -1L) {
			    // The month sum is divided by 1024 with long division and then compared strictly
			    // with the limit. With a limit of 100, a sum of 204800 gives 200 > 100, so true; a
			    // sum of 102400 gives 100, so false.
			    tcLimitExceededThisMonth = ((trafficCounters[i].getMonthSum() / 1024) > limit);
			}
		    } else if (trafficCounters[i].getType().equals("gsm_roaming")) {
			tcBytesGsmRoamingThisMonth = trafficCounters[i]
				.getMonthSum().toString();
			// The roaming flag is set only for a positive sum; a zero sum still fills the roaming
			// column with "0".
			if (trafficCounters[i].getMonthSum() > 0L) {
			    tcRoamingThisMonth = true;
			}
		    } else if (trafficCounters[i].getType().equals("wifi")) {
			tcBytesWifiThisMonth = trafficCounters[i].getMonthSum()
				.toString();
		    }
		}
	    }

	    // The same filter, with the device id already set, is reused with only the month changed.
	    filter.setMonth(monthLast);
	    trafficCounters = trafficCounterBo.getList(
		    BeanGetter.getUser().getCustomerId(), filter);
	    if (trafficCounters != null && trafficCounters.length == 3) {
		for (int i = 0; i < trafficCounters.length; i++) {
		    if (trafficCounters[i].getType().equals("gsm")) {
			tcBytesGsmLastMonth = trafficCounters[i].getMonthSum()
				.toString();
			if (limit > -1L) {
			    tcLimitExceededLastMonth = ((trafficCounters[i]
				    .getMonthSum() / 1024) > limit);
			}
		    } else if (trafficCounters[i].getType().equals("gsm_roaming")) {
			tcBytesGsmRoamingLastMonth = trafficCounters[i]
				.getMonthSum().toString();
			if (trafficCounters[i].getMonthSum() > 0L) {
			    tcRoamingLastMonth = true;
			}
		    } else if (trafficCounters[i].getType().equals("wifi")) {
			tcBytesWifiLastMonth = trafficCounters[i].getMonthSum()
				.toString();
		    }
		}
	    }

	} catch (Exception e) {
	    // The exception is only logged. Columns filled before the failure keep their values, and
	    // the rest stay "---".
	    logger.warn("could not query traffic counter data for device=\""
		    + this + "\"");
	}

    }


    /**
     * Uses only the device id, matching equals; a device with a null id throws here.
     */
    @Override
    public int hashCode() {
	int result = 17;
	result = 37 * result + this.getId().hashCode();
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	// Accepts any Device, not only this subclass, and compares ids, so a plain Device with the
	// same id counts as equal. The reverse comparison depends on Device.equals.
	if (obj instanceof Device) {
	    Device comp = (Device) obj;

	    return comp.getId().equals(this.getId());
	} else {
	    return false;
	}
    }

	public String getTcBytesLimit() {
		return tcBytesLimit;
	}

	public void setTcBytesLimit(String tcBytesLimit) {
		this.tcBytesLimit = tcBytesLimit;
	}

	public String getTcBytesGsmThisMonth() {
		return tcBytesGsmThisMonth;
	}

	public void setTcBytesGsmThisMonth(String tcBytesGsmThisMonth) {
		this.tcBytesGsmThisMonth = tcBytesGsmThisMonth;
	}

	public String getTcBytesGsmRoamingThisMonth() {
		return tcBytesGsmRoamingThisMonth;
	}

	public void setTcBytesGsmRoamingThisMonth(String tcBytesGsmRoamingThisMonth) {
		this.tcBytesGsmRoamingThisMonth = tcBytesGsmRoamingThisMonth;
	}

	public String getTcBytesWifiThisMonth() {
		return tcBytesWifiThisMonth;
	}

	public void setTcBytesWifiThisMonth(String tcBytesWifiThisMonth) {
		this.tcBytesWifiThisMonth = tcBytesWifiThisMonth;
	}

	public String getTcBytesGsmLastMonth() {
		return tcBytesGsmLastMonth;
	}

	public void setTcBytesGsmLastMonth(String tcBytesGsmLastMonth) {
		this.tcBytesGsmLastMonth = tcBytesGsmLastMonth;
	}

	public String getTcBytesGsmRoamingLastMonth() {
		return tcBytesGsmRoamingLastMonth;
	}

	public void setTcBytesGsmRoamingLastMonth(String tcBytesGsmRoamingLastMonth) {
		this.tcBytesGsmRoamingLastMonth = tcBytesGsmRoamingLastMonth;
	}

	public String getTcBytesWifiLastMonth() {
		return tcBytesWifiLastMonth;
	}

	public void setTcBytesWifiLastMonth(String tcBytesWifiLastMonth) {
		this.tcBytesWifiLastMonth = tcBytesWifiLastMonth;
	}

	public boolean isTcLimitExceededThisMonth() {
		return tcLimitExceededThisMonth;
	}

	public void setTcLimitExceededThisMonth(boolean tcLimitExceededThisMonth) {
		this.tcLimitExceededThisMonth = tcLimitExceededThisMonth;
	}

	public boolean isTcLimitExceededLastMonth() {
		return tcLimitExceededLastMonth;
	}

	public void setTcLimitExceededLastMonth(boolean tcLimitExceededLastMonth) {
		this.tcLimitExceededLastMonth = tcLimitExceededLastMonth;
	}

	public boolean isTcRoamingLastMonth() {
		return tcRoamingLastMonth;
	}

	public void setTcRoamingLastMonth(boolean tcRoamingLastMonth) {
		this.tcRoamingLastMonth = tcRoamingLastMonth;
	}

	public boolean isTcRoamingThisMonth() {
		return tcRoamingThisMonth;
	}

	public void setTcRoamingThisMonth(boolean tcRoamingThisMonth) {
		this.tcRoamingThisMonth = tcRoamingThisMonth;
	}
}
