/*
 * Backs an overview page for the current user's customer. Construction resolves, for each mobile
 * platform, the ids of that platform's OS records. It then counts devices by property state,
 * ownership, platform and device group into lists of OverviewEntry rows. Click handlers read the
 * clicked row's "item_id" request parameter, reset the shared DeviceFilter from BeanGetter, set
 * one matching criterion and navigate, so the device list shows the devices behind the clicked
 * count. License figures are filled separately by countUsedCustomerLicenses, from the server
 * license for an MTA user or from the customer record otherwise. Failed lookups go to
 * ErrorVisualizer and leave -1 or 0 as the value rather than aborting the page.
 */
package com.tornebex.smartman.gui.overview;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.FilterableDeviceGroup;
import com.tornebex.smartman.gui.extendedcontainers.FilteredOs;
import com.tornebex.smartman.gui.filter.DeviceFilter;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.tools.DeviceUtils;
import com.tornebex.smartman.tools.LicensedModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OverviewBean {
	
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * Status keys serve as row labels and as the "item_id" values that onStatusEntryClicked
	 * compares against, so a row's label and its click target must stay equal.
	 */
	private final static String STATUS_NOT_COMPLIANT = "general_not_compliant";
	private final static String STATUS_COMPLIANT = "general_compliant";
	private final static String STATUS_MANAGED = "general_managed";
	private final static String STATUS_NOT_MANAGED = "general_not_managed";
	
	/**
	 * Rows built from these keys are added by refreshItems, and each key routes to a handler whose
	 * filter repeats the property query used for its count.
	 */
	private final static String STATUS_IOS_MDM_CHECKED_OUT = "home_overview_status_iosMdmCheckedOut";
	private final static String STATUS_SSP_SUCCESSFUL = "home_overview_status_sspSuccessful";
	private final static String STATUS_SSP_FAILED = "home_overview_status_sspFailed";
	private final static String STATUS_SSP_INPROGRESS = "home_overview_status_sspInProgress";

	/**
	 * Ownership row keys; the count uses the "Device owner" property, while the click handler uses
	 * the filter's ownership setting.
	 */
	private final static String DEVICE_OWNER_CORPORATE = "home_overview_deviceOwner_corporate";
	private final static String DEVICE_OWNER_EMPLOYEE = "home_overview_deviceOwner_employee";
	
	/**
	 * Display names of the platform rows, also matched as "item_id" in onPlatformEntryClicked.
	 * They differ from the lowercase keys used in queries and filters, for example "iOS" here
	 * against "iphone" there.
	 */
	private final static String PLATFORM_ANDROID = "Android";
	private final static String PLATFORM_BLACKBERRY = "BlackBerry";
	private final static String PLATFORM_IOS = "iOS";
	private final static String PLATFORM_SYMBIAN = "Symbian";
	private final static String PLATFORM_WINMOBILE = "Windows Mobile";
	private final static String PLATFORM_WINPHONE = "Windows Phone 8";
	
	/**
	 * Menu item highlighted when navigating to the device list from most handlers.
	 */
	private final static String MENU_ITEM_DEVICES = "menu_inv_devices";
	
	/**
	 * OS ids per platform, filled by the load methods in init before refreshItems passes them to
	 * the platform counts. If a load fails, its array keeps its previous value, which is null on
	 * the first init.
	 */
	private Integer[] androidOsIds;
	private Integer[] blackberryOsIds;
	private Integer[] iosOsIds;
	private Integer[] symbianOsIds;
	private Integer[] winmobileOsIds;
	private Integer[] winphoneOsIds;
	
	/**
	 * MTA totals. Only totalCustomerCountMTA and totalServerLicenseCount are computed in this
	 * class, both in countUsedCustomerLicenses; the others change only through their setters.
	 */
	private long totalCustomerCountMTA;
	private long totalUsedLicensesCountMTA;
	private long totalDeviceCount;
	private long totalServerLicenseCount;
	/**
	 * Set by init, either from the customer's expiry date or, for an MTA user, from the server
	 * license expiry.
	 */
	private boolean smcLicenseExpired;
	
	private long totalSMSecManagedCountMTA;
	
	private boolean advancedLicenseExpired;
	
	/**
	 * Filled by countUsedCustomerLicenses, not by init, so these stay at their defaults until that
	 * method has run.
	 */
	private Date validUntil;
	private Integer licenses;
	private Long usedLicenses;
	private Long usedAdvancedLicenses;

	/**
	 * Rebuilt by refreshItems only for a user not working in the MTA customer; otherwise they keep
	 * their previous values.
	 */
	private List<OverviewEntry> statusEntries;
	private List<OverviewEntry> platformEntries;
	private List<OverviewEntry> groupEntries;
	
	/**
	 * Construction runs init, so creating the bean already queries OS records, device counts and
	 * license dates.
	 */
	public OverviewBean() {
		logger.debug("OverviewBean()");
		init();
	}
	
	/**
	 * Loads the OS id arrays, then refreshes the rows, then sets both expiry flags. The loads must
	 * come first because the platform counts filter on the arrays they fill. Being public, init
	 * can be called again to reload everything.
	 */
	public void init() {
		OsBO osBo = BeanGetter.getOsBO();
		
		loadAndroidOs(osBo);
		loadBlackberryOs(osBo);
		loadIosOs(osBo);
		loadSymbianOs(osBo);
		loadWinMobileOs(osBo);
		loadWinPhoneOs(osBo);
		
		refreshItems();
		
		// Comparisons are strict: with an expiry of 1000 ms and a current time of 1000 ms the flag
		// stays false; at 1001 ms it becomes true. A null date leaves the flag false.
		advancedLicenseExpired = false;
		if (BeanGetter.getUser().getCustomer().getAdvancedLicenseValidUntil() != null) {
			advancedLicenseExpired = (System.currentTimeMillis() > BeanGetter.getUser().getCustomer().getAdvancedLicenseValidUntil().getTime());
		}
		
		// The customer date applies only outside MTA mode. The next block covers MTA mode and
		// reads the server license date without a null check.
		smcLicenseExpired = false;
		if (!BeanGetter.getUser().isWorkingInMtaCustomer() && BeanGetter.getUser().getCustomer().getValidUntil() != null) {
			smcLicenseExpired = (System.currentTimeMillis() > BeanGetter.getUser().getCustomer().getValidUntil().getTime());
		} 
		
		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
			smcLicenseExpired = (System.currentTimeMillis() > BoUtil.getInstance().getLicenseValidUntil().getTime());
		}
	} 
	
	/**
	 * Asks the OS business object for the current customer's OS records of platform "android" and
	 * keeps only their ids, so later counts filter devices by any of those OS ids. An empty result
	 * gives an empty array.
	 */
	private void loadAndroidOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("android");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			// The array is replaced only after getList succeeds, so on failure the previous array
			// remains.
			androidOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				androidOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadAndroidOs() - could not load android oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}

	/**
	 * Same lookup for the platform key "blackberry"; the resulting ids feed
	 * createPlatformBlackberryOverview.
	 */
	private void loadBlackberryOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("blackberry");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			blackberryOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				blackberryOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadBlackberryOs() - could not load blackberry oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	/**
	 * Same lookup for iOS, which is stored under the platform key "iphone", the same key the iOS
	 * filter and the platform-shown set use.
	 */
	private void loadIosOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("iphone");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			iosOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				iosOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadIosOs() - could not load ios oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}

	/**
	 * Same lookup for the platform key "symbian"; failures are reported and leave symbianOsIds
	 * unchanged.
	 */
	private void loadSymbianOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("symbian");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			symbianOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				symbianOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadSymbianOs() - could not count non load ios oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}

	/**
	 * Same lookup for the platform key "windowsmobile", feeding createPlatformWinMobileOverview.
	 */
	private void loadWinMobileOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("windowsmobile");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			winmobileOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				winmobileOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadWinMobileOs() - could not count non load winmobile oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	/**
	 * Same lookup for the platform key "windowsphone", feeding createPlatformWinPhoneOverview.
	 */
	private void loadWinPhoneOs(OsBO osBo) {
		OsSortFilter filter = new OsSortFilter();
		filter.setPlatform("windowsphone");
		try {
			Os[] tmpOs = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			winphoneOsIds = new Integer[tmpOs.length];
			
			for (int i = 0; i < tmpOs.length; i++) {
				winphoneOsIds[i] = tmpOs[i].getId();
			}
		} catch (Exception e) {
			String msg = "loadWinPhoneOs() - could not count non load winmobile oss";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	/**
	 * Rebuilds the status, platform and group rows from fresh device counts. It also restricts the
	 * shared device filter to the platforms enabled in the user settings. In MTA mode nothing is
	 * rebuilt and the device filter is left untouched.
	 */
	public void refreshItems() {
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		if (!BeanGetter.getUser().isWorkingInMtaCustomer()) {
			
			// Order of adds is the display order: MDM checked out, then the three
			// self-provisioning states, then corporate and employee ownership.
			statusEntries = new ArrayList<OverviewEntry>(8);
			statusEntries.add(new OverviewEntry(STATUS_IOS_MDM_CHECKED_OUT, countIosCheckOutDevices(deviceBo)));
			statusEntries.add(new OverviewEntry(STATUS_SSP_SUCCESSFUL, countSSPSuccessfulDevices(deviceBo)));
			statusEntries.add(new OverviewEntry(STATUS_SSP_INPROGRESS, countSSPInProgressDevices(deviceBo)));
			statusEntries.add(new OverviewEntry(STATUS_SSP_FAILED, countSSPFailedDevices(deviceBo)));
			statusEntries.add(new OverviewEntry(DEVICE_OWNER_CORPORATE, countCorporateDevices(deviceBo)));
			statusEntries.add(new OverviewEntry(DEVICE_OWNER_EMPLOYEE, countEmployeeDevices(deviceBo)));

			
			
			// A platform row appears only when its user setting is on. Its lowercase key goes into
			// showPlatforms so the device list agrees with the rows shown. With every setting off,
			// the list is empty and an empty set is passed on.
			platformEntries = new ArrayList<OverviewEntry>();
			UserSettingsBean settingsBean = BeanGetter.getUserSettingsBean();
			
			Set<String> showPlatforms = new HashSet<String>();
			
			if (settingsBean.getPlatformAndroid()) {
				showPlatforms.add("android");
				platformEntries.add(createPlatformAndroidOverview(deviceBo));
			}
			
			if (settingsBean.getPlatformBlackBerry()) {
				showPlatforms.add("blackberry");
				platformEntries.add(createPlatformBlackberryOverview(deviceBo));
			}
			
			if (settingsBean.getPlatformIPhone()) {
				showPlatforms.add("iphone");
				platformEntries.add(createPlatformIosOverview(deviceBo));
			}
			
			if (settingsBean.getPlatformSymbian()) {
				showPlatforms.add("symbian");
				platformEntries.add(createPlatformSymbianOverview(deviceBo));
			}
			
			if (settingsBean.getPlatformWinPhone()) {
				showPlatforms.add("windowsphone");
				platformEntries.add(createPlatformWinPhoneOverview(deviceBo));
			}
			
			if (settingsBean.getPlatformWM()) {
				showPlatforms.add("windowsmobile");
				platformEntries.add(createPlatformWinMobileOverview(deviceBo));
			}
			
			
			// A new list is assigned before fillGroupEntries, which appends to this field.
			groupEntries = new ArrayList<OverviewEntry>();
			fillGroupEntries(deviceBo);
			
			// Applied after all counts, so the counts above are not narrowed by this platform
			// restriction.
			BeanGetter.getDeviceFilter().showPlatformOnly(showPlatforms);
		}
	}
	
	/**
	 * Fills validUntil, the license totals and the used-license counts. It is not called from
	 * init, so whatever shows the license figures must call it first. In MTA mode the limit comes
	 * from the server license and the used count is requested with a null id; otherwise both come
	 * from the current customer.
	 */
	public void countUsedCustomerLicenses() {
				
		// Count Licenses for MTA Administrator
        Integer id = null;
        
	    if (BeanGetter.getUser().isWorkingInMtaCustomer())
	    {
	    	countTotalCustomersForMTA();
			// totalServerLicenseCount is set only here; outside MTA mode it keeps its last value.
			totalServerLicenseCount = BoUtil.getInstance().getLicenseSize();
			
			// In MTA mode show license expiry date 
			validUntil = BoUtil.getInstance().getLicenseValidUntil();
			
			//Count Licenses for MTA
			id = null;
		} else {
			// Count Licenses only for that customer
			id = BeanGetter.getUser().getCustomerId();
			
			// licenses is assigned only in this branch, and getMaxDevices reads it.
			validUntil = BeanGetter.getUser().getCustomer().getValidUntil();
			licenses = BeanGetter.getUser().getCustomer().getNumberOfLicenses();
	    }
	    countUsedLicenses(id);
	}
	
	/**
	 * Only a multi-tenant admin gets a customer count; anyone else leaves the field unchanged, 0
	 * by default.
	 */
	private void countTotalCustomersForMTA() {
		logger.debug("countTotalCustomersForMTA()");
		if (!BeanGetter.getUser().isMultiTenantAdmin()) {
			return;
		}
		
		// Preset to -1 so that a failed count shows -1 instead of an older value.
		totalCustomerCountMTA = -1;
		
		try {
			// one customer is not counted
			totalCustomerCountMTA = new CustomerBO().getCount(null) -1;
		} catch (Exception e) {
			String msg = "countTotalCustomersForMTA() - could not count customers";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return;
	}
	
	/**
	 * Appends one row per device group of the customer, with the group name as label and the group
	 * id set on the row so onGroupEntryClicked can find it again.
	 */
	private void fillGroupEntries(DeviceBO deviceBo) {
		logger.debug("fillGroupEntries()");
		DeviceGroupBO groupBo = BeanGetter.getDeviceGroupBO();
		
		// Starts empty so a failed group lookup produces no group rows instead of failing in the
		// loop.
		DeviceGroup[] groups = new DeviceGroup[0];
		DeviceGroupSortFilter groupFilter = new DeviceGroupSortFilter();
		// Groups are requested in ascending order of sort field 1, which fixes the row order.
		groupFilter.setSortField(1);
		groupFilter.setSortOrder(Filter.ASCENDING);
		try {
			groups = groupBo.getList(BeanGetter.getUser().getCustomerId(), groupFilter);
		} catch (Exception e) {
			String msg = "fillGroupEntries() - could not get list of device groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		
		// One filter is reused; each pass replaces its group list with just the current group, so
		// counts do not accumulate across groups.
		DeviceSortFilter filter = new DeviceSortFilter();
		
		for (int i = 0; i < groups.length; i++) {
			filter.setGroups(new Integer[] {groups[i].getId() });
			// Stays -1 when counting fails, and the row is still added with that value.
			long count = -1;
			
			try {
				count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
			} catch (Exception e) {
				String msg = new StringBuilder()
					.append("fillGroupEntries() - could not count devices of group ")
					.append(groups[i].getName()).toString();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
			OverviewEntry entry = new OverviewEntry(groups[i].getName(), count);
			entry.setId(groups[i].getId());
			groupEntries.add(entry);
		}
	}

	/**
	 * Counts the customer's devices whose OS is one of the Android OS ids and returns them as a
	 * row labelled PLATFORM_ANDROID, or with -1 if the count fails.
	 */
	private OverviewEntry createPlatformAndroidOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(androidOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformAndroidOverview() - could not count android devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_ANDROID, count);
	}

	/**
	 * Counts devices whose OS is one of the BlackBerry OS ids, giving a row labelled
	 * PLATFORM_BLACKBERRY, or -1 on failure.
	 */
	private OverviewEntry createPlatformBlackberryOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(blackberryOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformBlackberryOverview() - could not count blackberry devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_BLACKBERRY, count);
	}
	
	/**
	 * Counts devices whose OS is one of the ids loaded under "iphone", giving a row labelled
	 * PLATFORM_IOS, or -1 on failure.
	 */
	private OverviewEntry createPlatformIosOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(iosOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformIosOverview() - could not count ios devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_IOS, count);
	}

	/**
	 * Counts devices whose OS is one of the Symbian OS ids, giving a row labelled
	 * PLATFORM_SYMBIAN, or -1 on failure.
	 */
	private OverviewEntry createPlatformSymbianOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(symbianOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformSymbianOverview() - could not count symbian devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_SYMBIAN, count);
	}

	/**
	 * Counts devices whose OS is one of the "windowsmobile" OS ids, giving a row labelled
	 * PLATFORM_WINMOBILE, or -1 on failure.
	 */
	private OverviewEntry createPlatformWinMobileOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(winmobileOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformWinMobileOverview() - could not count winmobile devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_WINMOBILE, count);
	}
	
	/**
	 * Counts devices whose OS is one of the "windowsphone" OS ids, giving a row labelled
	 * PLATFORM_WINPHONE, or -1 on failure.
	 */
	private OverviewEntry createPlatformWinPhoneOverview(DeviceBO deviceBo) {
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setOs(winphoneOsIds);
		
		long count = -1;
		
		try {
			count = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "createPlatformWinPhoneOverview() - could not count winmobile devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return new OverviewEntry(PLATFORM_WINPHONE, count);
	}
	
	/**
	 * Counts devices whose custom property "iOS MDM checked out" has value "1". Key and value
	 * arrays pair up by index. onShowIosMdmCheckedOutDevices filters on the same pair, so change
	 * both together.
	 */
	private long countIosCheckOutDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"iOS MDM checked out"});
		filter.setPropertyValues(new String[] {"1"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countNonManagedDevices() - could not count non managed devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Counts devices whose "Selfprovisioning State" property is "Finished", matching the filter
	 * set in onShowSuccessfulDevices; -1 on failure.
	 */
	private long countSSPSuccessfulDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"Selfprovisioning State"});
		filter.setPropertyValues(new String[] {"Finished"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countCompliantDevices() - could not count ssp successful devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Counts devices whose "Selfprovisioning State" is "In Progress", matching
	 * onShowSSPInProgressDevices; -1 on failure.
	 */
	private long countSSPInProgressDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"Selfprovisioning State"});
		filter.setPropertyValues(new String[] {"In Progress"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countCompliantDevices() - could not count ssp in progress devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Counts devices whose "Selfprovisioning State" is "Failed", matching onShowSSPFailedDevices;
	 * -1 on failure.
	 */
	private long countSSPFailedDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"Selfprovisioning State"});
		filter.setPropertyValues(new String[] {"Failed"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countCompliantDevices() - could not count ssp failed devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Counts devices whose "Device owner" property is "Corporate device". Clicking the row filters
	 * by DeviceFilter.OWNER_FILTER_CORPORATE instead of this property pair.
	 */
	private long countCorporateDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"Device owner"});
		filter.setPropertyValues(new String[] {"Corporate device"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countCorporateDevices() - could not count corporate devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Counts devices whose "Device owner" property is "Employee device", the counterpart of the
	 * corporate count; -1 on failure.
	 */
	private long countEmployeeDevices(DeviceBO deviceBo) {
		long value = -1;
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setPropertyKeys(new String[] {"Device owner"});
		filter.setPropertyValues(new String[] {"Employee device"});
		try {
			value = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "countCorporateDevices() - could not count employee devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		return value;
	}
	
	/**
	 * Every filter handler first resets the shared filter so criteria from an earlier view do not
	 * combine with the new one. It then sets one criterion, calls setFilterState to apply it and
	 * navigates using the event.
	 */
	public void onShowNonManagedDevices(ActionEvent event) {
		logger.debug("onShowNonManagedDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterManaged(DeviceFilter.MANAGED_FILTER_FALSE);
		devicefilter.setFilterState(); 
		
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
		Utilities.doNavigation(event);		
	}
	
	public void onShowManagedDevices(ActionEvent event) {
		logger.debug("onShowManagedDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterManaged(DeviceFilter.MANAGED_FILTER_TRUE);
		devicefilter.setFilterState(); 
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
		Utilities.doNavigation(event);		
	}
	
	public void onShowCompliantDevices(ActionEvent event) {
		logger.debug("onShowCompliantDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterCompliant(DeviceFilter.COMPLIANT_FILTER_TRUE);
		devicefilter.setFilterState(); 
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
		Utilities.doNavigation(event);		
	}
	
	public void onShowNonCompliantDevices(ActionEvent event) {
		logger.debug("onShowNonCompliantDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterCompliant(DeviceFilter.COMPLIANT_FILTER_FALSE);
		devicefilter.setFilterState(); 
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
		Utilities.doNavigation(event);		
	}
	
	/**
	 * The property handlers from here to onShowEmployeeDevices do not highlight the menu item
	 * themselves; onStatusEntryClicked does so after dispatching to them.
	 */
	public void onShowIosMdmCheckedOutDevices(ActionEvent event) {
		logger.debug("onShowIosMdmCheckedOutDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setCustomPropertyName("iOS MDM checked out");
		devicefilter.setCustomPropertyValue("1");
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	public void onShowSuccessfulDevices(ActionEvent event) {
		logger.debug("onShowSuccessfulDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setCustomPropertyName("Selfprovisioning State");
		devicefilter.setCustomPropertyValue("Finished");
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	public void onShowSSPInProgressDevices(ActionEvent event) {
		logger.debug("onShowSSPInProgressDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setCustomPropertyName("Selfprovisioning State");
		devicefilter.setCustomPropertyValue("In Progress");
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	public void onShowSSPFailedDevices(ActionEvent event) {
		logger.debug("onShowSSPFailedDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setCustomPropertyName("Selfprovisioning State");
		devicefilter.setCustomPropertyValue("Failed");
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	public void onShowCorporateDevices(ActionEvent event) {
		logger.debug("onShowCorporateDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterOwnership(DeviceFilter.OWNER_FILTER_CORPORATE);
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	public void onShowEmployeeDevices(ActionEvent event) {
		logger.debug("onShowEmployeeDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		devicefilter.setFilterOwnership(DeviceFilter.OWNER_FILTER_EMPLOYEE);
		devicefilter.setFilterState(); 
		Utilities.doNavigation(event);		
	}
	
	/**
	 * Called when user clicks on a group entry.
	 * @param event
	 */
	public void onGroupEntryClicked(ActionEvent event) {
		// Shows only the device group whose id arrives as "item_id". A missing or non-integer
		// parameter that yields null returns without changing the filter or navigating.
		logger.debug("onStatusEntryClicked()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if (id == null) {
			return;
		}
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		FilterableDeviceGroup[] groups = devicefilter.getAllFilterableDeviceGroups();
		
		for (int i = 0; i < groups.length; i++) {
			// equals compares the Integer values; == would compare references and could fail for
			// larger ids.
			groups[i].setShown(groups[i].getId().equals(id));
		}
		
		devicefilter.setAllFilterableDeviceGroups(groups);
		devicefilter.setFilterState(); 
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
		Utilities.doNavigation(event);		
	}
	
	/**
	 * Called when user clicks on a status entry.
	 * @param event
	 */
	public void onStatusEntryClicked(ActionEvent event) {
		logger.debug("onStatusEntryClicked()");
		// The status key arrives as a string; an unknown or null value matches no branch, so only
		// the menu highlight below happens, with no navigation.
		String status = Utilities.getStringParamFromRequestMap(event, "item_id");
		
		if (STATUS_NOT_COMPLIANT.equals(status)) {
			onShowNonCompliantDevices(event);
		} else if (STATUS_COMPLIANT.equals(status)) {
			onShowCompliantDevices(event);
		} else if (STATUS_NOT_MANAGED.equals(status)) {
			onShowNonManagedDevices(event);
		} else if (STATUS_MANAGED.equals(status)) {
			onShowManagedDevices(event);
		} else if (STATUS_IOS_MDM_CHECKED_OUT.equals(status)) {
			onShowIosMdmCheckedOutDevices(event);
		} else if (STATUS_SSP_SUCCESSFUL.equals(status)) {
			onShowSuccessfulDevices(event);
		} else if (STATUS_SSP_INPROGRESS.equals(status)) {
			onShowSSPInProgressDevices(event);
		} else if (STATUS_SSP_FAILED.equals(status)) {
			onShowSSPFailedDevices(event);
		} else if (DEVICE_OWNER_CORPORATE.equals(status)) {
			onShowCorporateDevices(event);
		} else if (DEVICE_OWNER_EMPLOYEE.equals(status)) {
			onShowEmployeeDevices(event);
		}		
		// Runs after the dispatched handler has navigated, so it takes effect on every click,
		// including for handlers that highlight nothing themselves.
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
	}
	
	/**
	 * Called when user clicks on a platform entry.
	 * @param event
	 */
	public void onPlatformEntryClicked(ActionEvent event) {
		// Maps a platform display name back to its handler; an unmatched value only highlights the
		// menu item.
		logger.debug("onPlatformEntryClicked()");
		
		String status = Utilities.getStringParamFromRequestMap(event, "item_id");
		
		if (PLATFORM_ANDROID.equals(status)) {			
			onShowAndroidDevices(event);
		} else if (PLATFORM_BLACKBERRY.equals(status)) {
			onShowBlackberryDevices(event);
		} else if (PLATFORM_IOS.equals(status)) {
			onShowIosDevices(event);
		} else if (PLATFORM_SYMBIAN.equals(status)) {
			onShowSymbianDevices(event);
		} else if (PLATFORM_WINMOBILE.equals(status)) {
			onShowWinMobileDevices(event);
		} else if (PLATFORM_WINPHONE.equals(status)) {
			onShowWinPhoneDevices(event);
		}
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(MENU_ITEM_DEVICES);
	}
	
	/**
	 * Shows all android devices.
	 * @param event
	 */
	public void onShowAndroidDevices(ActionEvent event) {
		// After the reset, marks as shown exactly those filterable OS entries whose platform key
		// is "android" and hides all others. It then writes the array back to the filter and
		// navigates.
		logger.debug("onShowAndroidDevices()");
		
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("android".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss); 
		Utilities.doNavigation(event);
	}
	
	/**
	 * Shows all blackberry devices.
	 * @param event
	 */
	public void onShowBlackberryDevices(ActionEvent event) {
		// Same as the Android handler but keeps only OS entries whose platform key is
		// "blackberry".
		logger.debug("onShowBlackberryDevices()");
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("blackberry".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss); 
		Utilities.doNavigation(event);
	}

	/**
	 * Shows all ios devices.
	 * @param event
	 */
	public void onShowIosDevices(ActionEvent event) {
		// Keeps only OS entries whose platform key is "iphone", the key used for iOS across this
		// class.
		logger.debug("onShowIosDevices()");
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("iphone".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss); 
		Utilities.doNavigation(event);
	}
	
	/**
	 * Shows all symbian devices.
	 * @param event
	 */
	public void onShowSymbianDevices(ActionEvent event) {
		// Same pattern; only OS entries with platform key "symbian" stay shown.
		logger.debug("onShowSymbianDevices()");
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("symbian".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss); 
		Utilities.doNavigation(event);
	}
	
	/**
	 * Shows all WinMobile devices.
	 * @param event
	 */
	public void onShowWinMobileDevices(ActionEvent event) {
		// Same pattern; only OS entries with platform key "windowsmobile" stay shown.
		logger.debug("onShowWinMobileDevices()");
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("windowsmobile".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss); 
		Utilities.doNavigation(event);
	}
	
	/**
	 * Shows all WinPhone devices.
	 * @param event
	 */
	public void onShowWinPhoneDevices(ActionEvent event) {
		// Same pattern; only OS entries with platform key "windowsphone" stay shown.
		logger.debug("onShowWinPhoneDevices()");
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		
		FilteredOs[] oss = devicefilter.getAllFilterableOss();
		
		for (int i = 0; i < oss.length; i++) {
			oss[i].setShown("windowsphone".equals(oss[i].getPlatform()));
		}
		
		devicefilter.setAllFilterableOss(oss);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Resets both used counts to 0 first, so a failed lookup shows 0 rather than older values. It
	 * then takes the base and advanced module counts from the per-module map that DeviceUtils
	 * returns for the given id, which is null in MTA mode.
	 */
	private void countUsedLicenses(Integer id) {
		
		usedLicenses = 0L;		
		usedAdvancedLicenses = 0L;
		
		DeviceUtils devUtils = new DeviceUtils();
		try {
			Map<LicensedModule, Long> modules_map = devUtils.countUsedLicenses(id);
			
			usedLicenses = modules_map.get(LicensedModule.SophosMobileControl);
			usedAdvancedLicenses = modules_map.get(LicensedModule.SophosMobileControlAdvanced);
			
		} catch (Exception e) {
			String msg = new StringBuilder()
			.append("countUsedLicenses() - could not get license map for customer with id=\"")
			.append(id).append("\"").toString();
		  	ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		return;
	}

	public List<OverviewEntry> getStatusEntries() {
		return statusEntries;
	}
	public void setStatusEntries(List<OverviewEntry> statusEntries) {
		this.statusEntries = statusEntries;
	}
	public List<OverviewEntry> getPlatformEntries() {
		return platformEntries;
	}
	public void setPlatformEntries(List<OverviewEntry> platformEntries) {
		this.platformEntries = platformEntries;
	}
	public List<OverviewEntry> getGroupEntries() {
		return groupEntries;
	}
	public void setGroupEntries(List<OverviewEntry> groupEntries) {
		this.groupEntries = groupEntries;
	}
	public long getTotalDeviceCount() {
		return totalDeviceCount;
	}
	public void setTotalDeviceCount(long totalDeviceCount) {
		this.totalDeviceCount = totalDeviceCount;
	}
	public long getTotalCustomerCountMTA() {
		return totalCustomerCountMTA;
	}
	public void setTotalCustomerCountMTA(long totalCustomerCount) {
		this.totalCustomerCountMTA = totalCustomerCount;
	}
	
	public long getTotalUsedLicensesCountMTA() {
		return totalUsedLicensesCountMTA;
	}
	public void setTotalUsedLicensesCountMTA(long totalUsedLicensesCountMTA) {
		this.totalUsedLicensesCountMTA = totalUsedLicensesCountMTA;
	}
	
	
	public Date getValidUntil() {
		return validUntil;
	}
	
	public void setValidUntil(Date validUntil) {
		this.validUntil = validUntil;
	}
	
	/**
	 * Unboxes licenses, which only countUsedCustomerLicenses sets, in its non-MTA branch.
	 */
	public int getMaxDevices(){
		return licenses;
	}
	
	public void setMaxDevices(int maxDevices){
		licenses = maxDevices;
	}

	public long getTotalServerLicenseCount() {
		return totalServerLicenseCount;
	}

	public void setTotalServerLicenseCount(long totalServerLicenseCount) {
		this.totalServerLicenseCount = totalServerLicenseCount;
	}

	public long getTotalSMSecManagedCountMTA() {
		return totalSMSecManagedCountMTA;
	}

	public boolean isAdvancedLicenseExpired() {
		return advancedLicenseExpired;
	}

	public Long getUsedLicenses() {
		return usedLicenses;
	}

	public void setUsedLicenses(Long usedLicenses) {
		this.usedLicenses = usedLicenses;
	}

	public Long getUsedAdvancedLicenses() {
		return usedAdvancedLicenses;
	}

	public void setUsedAdvancedLicenses(Long usedAdvancedLicenses) {
		this.usedAdvancedLicenses = usedAdvancedLicenses;
	}

	public boolean isSmcLicenseExpired() {
		return smcLicenseExpired;
	}

	public void setSmcLicenseExpired(boolean smcLicenseExpired) {
		this.smcLicenseExpired = smcLicenseExpired;
	}
	
	
	
}
