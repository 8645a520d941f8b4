package com.tornebex.smartman.reaspservlet;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * This class is responsible to match the activeSyncId received as parameter 
 * of the constructor a device inside the given customer.
 */
public final class ActiveSyncIdResolver {

	private static Log logger = LogFactory.getLog(ActiveSyncIdResolver.class);

	private DataBaseAccess dbAccess;

	// the received activeSyncId
	private String activeSyncId;

	private String propertyValue;

	/**
	 * This is only set when exactly one candidate device is found, and insertActiveSyncId and
	 * updateActiveSyncId rely on it.
	 */
	private DeviceDto matchingDevice;
	
	/**
	 * This is the matched device's existing ActiveSync ID property. When it is null a new one is
	 * inserted, otherwise this object is changed and updated.
	 */
	private DevicePropertyDto activeSyncDevProp;

	private boolean travelerSupport = false;
	
	public ActiveSyncIdResolver(String activeSyncId, String propertyValue, boolean travelerSupport) {
		logger.debug("ActiveSyncIdResolver()");
		this.activeSyncId = activeSyncId;
		this.propertyValue = propertyValue;
		this.travelerSupport = travelerSupport;

		dbAccess = DataBaseAccess.getInstance();
		BoUtil.getInstance().getEasActiveSyncUserNameProperty();
	}

	/**
	 * Returns true only when exactly one device without an assigned ActiveSync ID matches and the
	 * database write reports success. A set containing MTA_CUSTOMER_ID searches devices of all
	 * customers.
	 */
	public boolean resolveActiveSyncId(Set<Integer> customerIds) {
		logger.debug("resolveActiveSyncId()");
		boolean success = false;
		
		// try to find one matching device
		List<DeviceDto> matchingDevices = searchMatchingDevices(customerIds, BoUtil.getInstance().getEasActiveSyncUserNameProperty(), propertyValue);
		
		// if could not find a device and traveler support is on
		// try it with androidId or imei.
		// Traveler only: If travelerSupport is true and devices has one match 
		// with one of the mentioned device-props (Android_ID, IMEI and User name) 
		if(matchingDevices.isEmpty() && travelerSupport && activeSyncId.toLowerCase().startsWith("android")) {
			// strip the leading "android" (7 characters)
			String tmpId = activeSyncId.substring(7).replace("_", "");
			
			// The id with its first 7 characters removed and underscores dropped, e.g.
			// "Android_12ab_34" gives "12ab34". The case-insensitive check above only guards the
			// prefix, and the substring is taken from the original string.
			matchingDevices = searchMatchingDevices(customerIds, "Android_Id", tmpId);
			if(matchingDevices.isEmpty()) {
				// IMEI is only tried when no Android_Id match remains.
				matchingDevices = searchMatchingDevices(customerIds, "IMEI", tmpId);
			}
		}
		
		if(matchingDevices.isEmpty()) {
			success = false;
			String message = "failed to resolve active sync id \"" + activeSyncId + "\", could not find a matching device";
			logger.info(message);
		}
		else if(matchingDevices.size() > 1) {
			success = false;
			String message = "failed to resolve active sync id \"" + activeSyncId
					+ "\", found " + matchingDevices.size() + " matching devices, but should be exactly one";
			logger.info(message);
		}
		// exactly one device found
		else {
			matchingDevice = matchingDevices.get(0);
			logger.info("found one matching device for active sync id \"" + activeSyncId + "\", device is \"" + matchingDevice + "\"");

			// check if this device has already an active sync id stored
			activeSyncDevProp = searchActiveSyncIdProperty(matchingDevice);
			
			// if there is no property
			if(activeSyncDevProp == null) {
				// Devices with a non-empty ActiveSync ID were already filtered out, so an existing
				// property here has a null or empty value and gets overwritten.
				success = insertActiveSyncId();
			}
			else {
				success = updateActiveSyncId();
			}
		}

		return success;
	}

	/**
	 * Searches all devices with the specified propertyName and propertyValue in the specified set of customers.
	 * @param customerIds
	 * @param propertyName
	 * @param propertyValue
	 * @return the List of devices
	 */
	private List<DeviceDto> searchMatchingDevices(Set<Integer> customerIds, String propertyName, String propertyValue){
		// Devices whose ActiveSync ID holds a non-empty value are excluded, so an assigned id is
		// never moved to another device. A property that exists with an empty value still counts
		// as unassigned.
		logger.info("searchMatchingDevices() for propertyName \"" + propertyName + "\" and propertyValue \"" + propertyValue + "\" for customerIds " + customerIds);
		List<DeviceDto> matchingDevices = null;
		// if MTA use all devices
		if(customerIds.contains(Customer.MTA_CUSTOMER_ID)) {
			logger.debug("searching matching devices over all customer");
			matchingDevices = dbAccess.queryDevicesUsingPropertyValue(propertyName, propertyValue);
		} else {
			logger.debug("searching matching devices in customer with id(s) " + customerIds);
			matchingDevices = dbAccess.queryDevicesUsingPropertyValue(customerIds, propertyName, propertyValue);
		}
		
		List<DeviceDto> toRemove = new ArrayList<DeviceDto>();
		// at this point there is a list of devices, these devices are tested for
		// active sync id:
		// if device has an active sync id these devices should not
		// be further tested, therefore they are added to one list, which will be
		// removed from the devices to be possible matches.
		for (DeviceDto device : matchingDevices) {

			DevicePropertyDto activeSyncIdProp = searchActiveSyncIdProperty(device);

			if(activeSyncIdProp != null && activeSyncIdProp.getPropertyValue() != null && activeSyncIdProp.getPropertyValue().length() > 0) {
				logger.debug(device + " has a valid active sync id, removing it from matching results");
				toRemove.add(device);
			}
		}

		// Removing after the loop avoids a ConcurrentModificationException from removing while
		// iterating.
		matchingDevices.removeAll(toRemove);
		
		return matchingDevices;
	}

	private DevicePropertyDto searchActiveSyncIdProperty(DeviceDto device) {
		logger.debug("searchActiveSyncIdProperty()");
		DevicePropertyDto activeSyncIdProp = dbAccess.queryDeviceProperty(device, "ActiveSync ID");
		return activeSyncIdProp;
	}

	private boolean insertActiveSyncId() {
		logger.info("insertActiveSyncId()");
		// active sync id is not found in device, add it
		activeSyncDevProp = new DevicePropertyDto();

		activeSyncDevProp.setDeviceId(matchingDevice.getDeviceId());
		activeSyncDevProp.setPropertyKey("ActiveSync ID");
		activeSyncDevProp.setPropertyValue(activeSyncId);
		activeSyncDevProp.setType("device");
		// A new property starts at tan 0, and each update adds one, so it is 1 after the first
		// update.
		activeSyncDevProp.setTan(0);
		activeSyncDevProp.setInsertDate(new Date(System.currentTimeMillis()));

		boolean success = dbAccess.insertNewDeviceProperty(activeSyncDevProp, matchingDevice);
		return success;
	}

	private boolean updateActiveSyncId() {
		logger.info("updateActiveSyncId(), activeSyncId is \"" + activeSyncId + "\", device is \"" + matchingDevice + "\"");
		activeSyncDevProp.setPropertyValue(activeSyncId);
		activeSyncDevProp.setTan(activeSyncDevProp.getTan() + 1);

		boolean success = dbAccess.updateDeviceProperty(activeSyncDevProp, matchingDevice);
		return success;
	}
}
