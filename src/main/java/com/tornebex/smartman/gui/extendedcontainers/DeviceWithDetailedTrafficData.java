/*
 * Extends the two-month traffic summary with every stored traffic counter of the device, sorted
 * into three maps by counter type. The superclass constructor runs first and fills the monthly
 * columns. fillDetailedDeviceData then queries all counters of this device for the current user's
 * customer and files each one under a key built from its year and month.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.data.bo.wrapper.TrafficCounterBO;
import com.tornebex.smartman.gui.BeanGetter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceWithDetailedTrafficData extends DeviceWithTrafficData {

    private static final long serialVersionUID = -5798514177105631826L;

    /**
     * Transient, so a deserialized instance has a null logger; it is used only while the
     * constructor runs.
     */
    private transient Log logger = LogFactory.getLog(getClass());

    private Map<String, TrafficCounter> trafficGsm;
    private Map<String, TrafficCounter> trafficGsmRoaming;
    private Map<String, TrafficCounter> trafficWifi;

    public DeviceWithDetailedTrafficData(Device dev) {
        super(dev);
        fillDetailedDeviceData();
    }

    private void fillDetailedDeviceData() {

	// The maps are created before the query, so the getters return empty maps rather than null
	// when the query fails or finds nothing.
	trafficGsm = new HashMap<String, TrafficCounter>();
	trafficGsmRoaming = new HashMap<String, TrafficCounter>();
	trafficWifi = new HashMap<String, TrafficCounter>();

	TrafficCounter[] trafficCounters = null;
	TrafficCounterBO trafficCounterBo = BeanGetter.getTrafficCounterBO();
	TrafficCounterSortFilter filter = BeanGetter.getTrafficCounterSortFilter();

	try {
	    // Year, month and type are cleared so that no value left on the filter narrows the query;
	    // only the device id restricts it.
	    filter.setYear(null);
	    filter.setMonth(null);
	    filter.setType(null);
	    filter.setDeviceId(getId());
	    trafficCounters = trafficCounterBo.getList(
		    BeanGetter.getUser().getCustomerId(), filter);

	    if (trafficCounters != null) {
		for (int i=0; i < trafficCounters.length; i++) {
		    // The key is the year digits followed by the month digits with no padding or
		    // separator. A later counter with the same key and type replaces the earlier one.
		    String tmpKey = String.valueOf(trafficCounters[i].getYear()) + String.valueOf(trafficCounters[i].getMonth());

		    // Counters whose type is not gsm, gsm_roaming or wifi are skipped. A null type throws,
		    // which ends the loop through the catch below and keeps the entries filed so far.
		    if (trafficCounters[i].getType().equals("gsm")) {
			trafficGsm.put(tmpKey, trafficCounters[i]);
		    } else if (trafficCounters[i].getType().equals("gsm_roaming")) {
			trafficGsmRoaming.put(tmpKey, trafficCounters[i]);
		    } else if (trafficCounters[i].getType().equals("wifi")) {
			trafficWifi.put(tmpKey, trafficCounters[i]);
		    }
		}
	    }
	} catch (Exception e) {
	    // Failure is only logged; construction still succeeds with whatever was filed.
	    logger.warn("could not query traffic counter data for device=\""+this+"\"");
	}

    }

    public Map<String, TrafficCounter> getTrafficGsm() {
        return trafficGsm;
    }

    public Map<String, TrafficCounter> getTrafficGsmRoaming() {
        return trafficGsmRoaming;
    }

    public Map<String, TrafficCounter> getTrafficWifi() {
        return trafficWifi;
    }

}
