package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.FilterableDeviceGroup;
import com.tornebex.smartman.gui.extendedcontainers.FilteredOs;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceFilter extends GeneralFilter {
	/**
	 * logger
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());

	/*
	 * status
	 */
	private Boolean visible;
	private Boolean active;

	/**
	 * all OS which are available to filter on
	 */
	private FilteredOs allFilterableOss[];

	/**
	 * the id's of all filterable OS, same as ids in {@link #allFilterableOss}.
	 */
	private Set<Integer> allFilterableOssIds;

	/**
	 * all DeviceGroup which are available to filter on
	 */
	private FilterableDeviceGroup allFilterableDeviceGroups[];
	/*
	 * Current Filter variables: these filter variables are collected from
	 * gui-input and filled into the sortfilter at the end
	 */
	private String imei;
	private String phonenumber;
	private String customPropertyName;
	private String customPropertyValue;
	private String softwareName;
	private String softwareIdentifier;
	private String softwareVersion;
	private Integer filterSoftware; /*
									 * 1 = installed, 0 = not installed, -1 =
									 * no filter
									 */
	public final static Integer SOFTWARE_FILTER_OFF = new Integer(-1);
	public final static Integer SOFTWARE_FILTER_INST = new Integer(1);
	public final static Integer SOFTWARE_FILTER_NOTINST = new Integer(0);

	private Integer filterSoftwareOrProfile; /*
											 * use to differentiate application
											 * and profile filtering
											 */
	public final static Integer SOFTWARE_OR_PROFILE_FILTER_SOFTWARE = new Integer(1);
	public final static Integer SOFTWARE_OR_PROFILE_FILTER_PROFILE = new Integer(0);

	private Integer filterWipe; /*
								 * 0 = not wiped, 1 = wiped or -1 = no filter
								 */
	public final static Integer WIPE_FILTER_OFF = new Integer(-1);
	public final static Integer WIPE_FILTER_ACTIVE = new Integer(1);
	public final static Integer WIPE_FILTER_NOTACTIVE = new Integer(0);

	private Integer filterOwnership; /*
									 * 0 = employee device or 1 = corporate
									 * device or -1 = no filter
									 */
	public final static Integer OWNER_FILTER_OFF = new Integer(-1);
	public final static Integer OWNER_FILTER_CORPORATE = new Integer(1);
	public final static Integer OWNER_FILTER_EMPLOYEE = new Integer(0);

	private Integer filterEasAllowed; /*
									 * 1 = eas traffic allowed, 0 eas traffic
									 * not allowed, -1 no filter
									 */
	public final static Integer EAS_FILTER_OFF = new Integer(-1);
	public final static Integer EAS_FILTER_ALLOWED = new Integer(1);
	public final static Integer EAS_FILTER_DISALLOWED = new Integer(0);

	private Integer filterManaged; /*
									 * 1 = managed devices only, 0 = unmanaged
									 * devices only, -1 no filter
									 */
	public final static Integer MANAGED_FILTER_OFF = new Integer(-1);
	public final static Integer MANAGED_FILTER_TRUE = new Integer(1);
	public final static Integer MANAGED_FILTER_FALSE = new Integer(0);

	private Integer filterCompliant; /*
									 * 1 = compliant devices only, 0 =
									 * non-compliant devices only, -1 no filter
									 */
	public final static Integer COMPLIANT_FILTER_OFF = new Integer(-1);
	public final static Integer COMPLIANT_FILTER_TRUE = new Integer(1);
	public final static Integer COMPLIANT_FILTER_FALSE = new Integer(0);

	private HashSet<DeviceFilterListener> listeners;

	private boolean easProxyAvailable = false;

	public DeviceFilter() {
		logger.debug("DeviceFilter()");
		init();
	}

	/**
	 * The order matters: the option lists must exist before setFilterState reads them, and
	 * filterSoftwareOrProfile must be set before the software branch there compares it, or it
	 * would fail on null.
	 */
	private void init() {
		logger.trace("init()");

		/* set default values */
		filterSoftware = SOFTWARE_FILTER_OFF;
		filterSoftwareOrProfile = SOFTWARE_OR_PROFILE_FILTER_SOFTWARE;
		filterEasAllowed = EAS_FILTER_OFF;
		filterWipe = WIPE_FILTER_OFF;
		filterOwnership = OWNER_FILTER_OFF;
		filterManaged = MANAGED_FILTER_OFF;
		filterCompliant = COMPLIANT_FILTER_OFF;

		allFilterableOssIds = new HashSet<Integer>();
		// Read once from the customer at construction; setEasProxyAvailable ignores its argument.
		this.easProxyAvailable = BeanGetter.getUser().getCustomer().isEasProxy();

		/* set first refresh options values */
		final DeviceSortFilter dsf = BeanGetter.getDeviceSortFilter();
		// The initial sort field 1 is the "name" bit used in sort, in ascending order.
		dsf.setSortField(1);
		dsf.setSortOrder(Filter.ASCENDING);
		refreshFilterOptionsOS();
		refreshFilterOptionsDeviceGroups();

		visible = new Boolean(false);
		active = new Boolean(false);

		listeners = new HashSet<DeviceFilterListener>();

		setFilterState();
	}

	public void addDeviceFilterListener(final DeviceFilterListener listener) {
		listeners.add(listener);
	}

	/**
	 * Rebuilds the OS list for the current customer, keeping only platforms enabled for the user.
	 * Shown state is not carried over here, unlike in showPlatformOnly. On failure the error is
	 * reported and the old arrays stay in place.
	 */
	public void refreshFilterOptionsOS() {
		logger.trace("refreshFilterOptionsOS()");
		final OsBO osbo = BeanGetter.getOsBO();
		final OsSortFilter osf = new OsSortFilter();
		osf.setSortField(1);

		try {
			/* get all filterable OSs which are allowed for this user */
			final User user = BeanGetter.getUser();
			final Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), osf);
			final List<Os> osList = new ArrayList<Os>();
			for (final Os os : oss) {
				if (user.isPlatformEnabled(os.getPlatform()))
					osList.add(os);
			}

			int i = 0;
			// The array is sized after filtering, so every slot gets filled, and the id set is
			// rebuilt alongside it so both describe the same OSs.
			allFilterableOss = new FilteredOs[osList.size()];
			allFilterableOssIds.clear();
			for (final Os os : osList) {
				allFilterableOssIds.add(os.getId());
				allFilterableOss[i++] = new FilteredOs(os);
			}
		} catch (final Exception e) {
			final String msg = "refreshFilterOptionsOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Device groups are not filtered by platform; every group of the customer becomes filterable.
	 * On failure the previous array is kept.
	 */
	public void refreshFilterOptionsDeviceGroups() {
		logger.trace("refreshFilterOptionsDeviceGroups()");
		final DeviceGroupSortFilter dgsf = new DeviceGroupSortFilter();
		dgsf.setSortField(1);

		try {
			final DeviceGroup[] dgs = BeanGetter.getDeviceGroupBO().getList(BeanGetter.getUser().getCustomerId(),
					dgsf);
			allFilterableDeviceGroups = new FilterableDeviceGroup[dgs.length];
			for (int i = 0; i < allFilterableDeviceGroups.length; ++i)
				allFilterableDeviceGroups[i] = new FilterableDeviceGroup(dgs[i]);
		} catch (final Exception e) {
			final String msg = "refreshFilterOptionsDeviceGroups() - could not get list of DeviceGroups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Reduces the list of filterable OSs to the given list of platforms.
	 * 
	 * @param platforms
	 *            the platforms whose OSs stay filterable
	 */
	public void showPlatformOnly(final Set<String> platforms) {
		// for debugging convert the set to a string
		final StringBuilder tmp = new StringBuilder();
		final Iterator<String> iter = platforms.iterator();
		while (iter.hasNext()) {
			tmp.append(iter.next());
			if (iter.hasNext())
				tmp.append(",");
		}

		logger.debug("setting showPlatformOnly to " + tmp.toString());

		final OsSortFilter osf = new OsSortFilter();
		osf.setSortField(1);
		osf.setSortOrder(Filter.ASCENDING);

		final HashSet<String> customerPlatforms = BeanGetter.getUser().getCustomerPlatforms();

		try {
			final Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), osf);
			final User user = BeanGetter.getUser();
			final List<Os> osList = new ArrayList<Os>();
			for (final Os os : oss) {
				/* if this os is in the platformlist we show it! */
				if (platforms.contains(os.getPlatform()) && customerPlatforms.contains(os.getPlatform())
						&& user.isPlatformEnabled(os.getPlatform())) {
					osList.add(os);
				}
			}

			int i = 0;
			// Existing FilteredOs objects are reused by id so their shown state survives the
			// reduction. OSs that drop out of the list lose their state, and new ones start with a
			// fresh FilteredOs.
			final FilteredOs[] oldOss = allFilterableOss;
			allFilterableOss = new FilteredOs[osList.size()];
			allFilterableOssIds.clear();
			/*
			 * temporary set shown to the old value for oss we did show before
			 */
			for (final Os os : osList) {
				/* save the oss id so we can use it again later */
				allFilterableOssIds.add(os.getId());

				/*
				 * find out if we have an old already existing FilteredOs for
				 * this os. if so, use the same object to keep the isShown value
				 */
				boolean foundOldOs = false;
				// The inner search is linear, so the whole rebuild is quadratic in the number of
				// OSs. It stops at the first id match.
				for (int j = 0; j < oldOss.length; j++) {
					/*
					 * we did show this os again -> then just keep the old
					 * FilteredOs
					 */
					if (os.getId().equals(oldOss[j].getId())) {
						allFilterableOss[i++] = oldOss[j];

						/* we found the os, so stop searching */
						foundOldOs = true;
						break;
					}
				}

				/* if we don't have a matching old os, we will create a new one */
				if (!foundOldOs)
					allFilterableOss[i++] = new FilteredOs(os);
			}
		} catch (final Exception e) {
			final String msg = "init() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		// The panel is hidden and the filter state recomputed right away, so the sort filter
		// matches the reduced OS list.
		visible = new Boolean(false);
		active = new Boolean(false);

		setFilterState();
	}

	/**
	 * A non-null event marks the filter as set by hand and triggers navigation. A null event only
	 * rebuilds the state and notifies the listeners.
	 */
	@Override
	public void setFilterState(final ActionEvent event) {
		/* tell the filterstate to know the filter was manually set */
		if (event != null)
			BeanGetter.getFilterState().setManuallyFiltered(true);

		/* set positive filter settings */
		setFilterState();

		/* trigger listeners */
		for (final DeviceFilterListener l : listeners) {
			l.onFilterDevices();
		}

		if (event != null)
			Utilities.doNavigation(event);
	}

	/**
	 * Rebuilds the shared DeviceSortFilter from the GUI fields and recomputes active. Any set
	 * criterion, or any unticked OS or group, makes active true. This method is called from init
	 * and after every change, so it must tolerate the default values set there.
	 */
	public void setFilterState() {
		logger.trace("setFilterState()");
		final DeviceSortFilter devicesortfilter = BeanGetter.getDeviceSortFilter();

		/*
		 * the property filters are collected here and filled into the
		 * sortfilter at the end, so the previous ones are erased first
		 */
		final List<String> propkeys = new ArrayList<String>();
		final List<String> propvals = new ArrayList<String>();

		// Previous property filters are erased first, so removed criteria do not survive a
		// rebuild.
		devicesortfilter.setPropertyKeys(null);
		devicesortfilter.setPropertyValues(null);

		active = false;

		/* set by Name filter on or off */
		if (devicesortfilter.getName() != null && !devicesortfilter.getName().equals(""))
			active = true;

		// A software filter without a name and without an identifier would restrict on nothing
		// useful, so it is switched off before the criteria are built.
		if ((softwareIdentifier == null || softwareIdentifier.length() == 0)
				&& (softwareName == null || softwareName.length() == 0)) {
			/*
			 * empty software filter if not valid. otherwise it would block
			 * other filters
			 */
			filterSoftware = SOFTWARE_FILTER_OFF;
		}

		/* set the additional filterproperties on or off */
		if (imei != null && !imei.equals("")) {
			active = true;
			propkeys.add("IMEI");
			propvals.add(imei);
		}

		if (phonenumber != null && !phonenumber.equals("")) {
			active = true;
			propkeys.add("Phonenumber");
			propvals.add(phonenumber);
		}

		// A custom property is only used when both name and value are non-empty; one half alone is
		// ignored.
		if (customPropertyName != null && !customPropertyName.equals("") && customPropertyValue != null
				&& !customPropertyValue.equals("")) {
			/*
			 * here we also have to care that there is a name AND value
			 */
			active = true;
			propkeys.add(customPropertyName);
			propvals.add(customPropertyValue);
		}

		// Ownership, EAS and wipe are expressed as ordinary device properties with fixed key and
		// value strings, so they are matched the same way as IMEI and phone number.
		if (filterOwnership.equals(OWNER_FILTER_CORPORATE)) {
			active = true;
			propkeys.add("Device owner");
			propvals.add("Corporate device");
		} else if (filterOwnership.equals(OWNER_FILTER_EMPLOYEE)) {
			active = true;
			propkeys.add("Device owner");
			propvals.add("Employee device");
		}

		if (filterEasAllowed.equals(EAS_FILTER_ALLOWED)) {
			active = true;
			propkeys.add("ActiveSync traffic allowed");
			propvals.add("1");
		} else if (filterEasAllowed.equals(EAS_FILTER_DISALLOWED)) {
			active = true;
			propkeys.add("ActiveSync traffic allowed");
			propvals.add("0");
		}

		if (filterWipe.equals(WIPE_FILTER_ACTIVE)) {
			active = true;
			propkeys.add("Device Wiped");
			propvals.add("1");
		} else if (filterWipe.equals(WIPE_FILTER_NOTACTIVE)) {
			active = true;
			propkeys.add("Device Wiped");
			propvals.add("0");
		}

		// Managed and compliant map to a tri-state on the sort filter, where null means no
		// restriction.
		if (filterManaged.equals(MANAGED_FILTER_TRUE)) {
			active = true;
			devicesortfilter.setManaged(true);
		} else if (filterManaged.equals(MANAGED_FILTER_FALSE)) {
			active = true;
			devicesortfilter.setManaged(false);
		} else
			devicesortfilter.setManaged(null);

		if (filterCompliant.equals(COMPLIANT_FILTER_TRUE)) {
			active = true;
			devicesortfilter.setCompliant(true);
		} else if (filterCompliant.equals(COMPLIANT_FILTER_FALSE)) {
			active = true;
			devicesortfilter.setCompliant(false);
		} else
			devicesortfilter.setCompliant(null);

		/*
		 * clear previous filter for software/profile before doing a new filter
		 */
		if (filterSoftwareOrProfile.equals(SOFTWARE_OR_PROFILE_FILTER_SOFTWARE)) {
			devicesortfilter.setInstalledProfileName(null);
			devicesortfilter.setInstalledProfileIdentifier(null);
			devicesortfilter.setInstalledProfileVersion(null);
			devicesortfilter.setProfileNotInstalledMode(false);
		} else {
			devicesortfilter.setInstalledAppName(null);
			devicesortfilter.setInstalledAppIdentifier(null);
			devicesortfilter.setInstalledAppVersion(null);
			devicesortfilter.setAppNotInstalledMode(false);
		}

		/* set filterSoftware according to the setting */
		if (filterSoftware.equals(SOFTWARE_FILTER_INST)) {
			if (filterSoftwareOrProfile.equals(SOFTWARE_OR_PROFILE_FILTER_SOFTWARE)) {
				active = true;
				devicesortfilter.setInstalledAppName(softwareName);
				devicesortfilter.setInstalledAppIdentifier(softwareIdentifier);
				devicesortfilter.setInstalledAppVersion(softwareVersion);
				devicesortfilter.setAppNotInstalledMode(false);
			} else {
				active = true;
				devicesortfilter.setInstalledProfileName(softwareName);
				devicesortfilter.setInstalledProfileIdentifier(softwareIdentifier);
				devicesortfilter.setInstalledProfileVersion(softwareVersion);
				devicesortfilter.setProfileNotInstalledMode(false);
			}

		} else if (filterSoftware.equals(SOFTWARE_FILTER_NOTINST)) {
			/* same as filterSoftware.equals(SOFTWARE_FILTER_INST) */
			if (filterSoftwareOrProfile.equals(SOFTWARE_OR_PROFILE_FILTER_SOFTWARE)) {
				active = true;
				devicesortfilter.setInstalledAppName(softwareName);
				devicesortfilter.setInstalledAppIdentifier(softwareIdentifier);
				devicesortfilter.setInstalledAppVersion(softwareVersion);
				devicesortfilter.setAppNotInstalledMode(true);
			} else {
				active = true;
				devicesortfilter.setInstalledProfileName(softwareName);
				devicesortfilter.setInstalledProfileIdentifier(softwareIdentifier);
				devicesortfilter.setInstalledProfileVersion(softwareVersion);
				devicesortfilter.setProfileNotInstalledMode(true);
			}

		} else if (filterSoftware.equals(SOFTWARE_FILTER_OFF)) {
			/*
			 * set them to the null values
			 */
			if (filterSoftwareOrProfile.equals(SOFTWARE_OR_PROFILE_FILTER_SOFTWARE)) {
				devicesortfilter.setInstalledAppName(null);
				devicesortfilter.setInstalledAppIdentifier(null);
				devicesortfilter.setInstalledAppVersion(null);
				devicesortfilter.setAppNotInstalledMode(false);
			} else {
				devicesortfilter.setInstalledProfileName(null);
				devicesortfilter.setInstalledProfileIdentifier(null);
				devicesortfilter.setInstalledProfileVersion(null);
				devicesortfilter.setProfileNotInstalledMode(false);
			}
		}

		// Builds the OS and group id lists from the entries marked shown, growing each array by
		// one per hit. For example, with five OSs of which the second and fourth are shown, osids
		// ends as those two ids in list order.
		FilterableDeviceGroup fdg[] = getAllFilterableDeviceGroups();
		FilteredOs[] fos = getAllFilterableOss();
		Integer[] osids = new Integer[0];
		for (int i = 0; i < fos.length; ++i) {
			if (fos[i].isShown()) {
				final Integer[] tmp = osids;
				osids = new Integer[tmp.length + 1];
				for (int j = 0; j < tmp.length; ++j)
					osids[j] = tmp[j];
				osids[osids.length - 1] = fos[i].getId();
			}
		}
		Integer[] groupids = new Integer[0];
		for (int i = 0; i < fdg.length; ++i) {
			if (fdg[i].isShown()) {
				final Integer[] tmp = groupids;
				groupids = new Integer[tmp.length + 1];
				for (int j = 0; j < tmp.length; ++j)
					groupids[j] = tmp[j];
				groupids[groupids.length - 1] = fdg[i].getId();
			}
		}

		/*
		 * if none of the oss is configured to be shown, all of them are
		 */
		if (osids.length == 0) {
			osids = new Integer[allFilterableOss.length];
			int pos = 0;
			for (final FilteredOs os : allFilterableOss) {
				osids[pos++] = os.getId();
				os.setShown(true);
			}
		}
		// The filter only counts as active through the OS or group selection when at least one
		// entry is unshown. This check runs after the empty-selection fallback, so "nothing
		// ticked" does not mark the filter active.
		for (int i = 0; i < fos.length; ++i)
			if (!fos[i].isShown()) {
				active = new Boolean(true);
				break;
			}
		for (int i = 0; i < fdg.length; ++i)
			if (!fdg[i].isShown()) {
				active = new Boolean(true);
				break;
			}

		/*
		 * if none of the DeviceGroups is configured to be shown, all of them
		 * are
		 */
		if (groupids.length == 0) {
			groupids = new Integer[allFilterableDeviceGroups.length];
			int pos = 0;
			for (final FilterableDeviceGroup group : allFilterableDeviceGroups) {
				groupids[pos++] = group.getId();
				group.setShown(true);
			}
		}

		// The keys and values are sent as parallel arrays, index for index, and matched
		// case-insensitively with "ILike". When nothing was collected, both are cleared so no
		// stale property filter stays in the shared sort filter.
		if (propkeys.size() > 0 && propvals.size() > 0) {
			devicesortfilter.setPropertyKeys(propkeys.toArray(new String[propkeys.size()]));
			devicesortfilter.setPropertyValues(propvals.toArray(new String[propvals.size()]), "ILike");
		} else {
			devicesortfilter.setPropertyKeys(null);
			devicesortfilter.setPropertyValues(null);
		}

		devicesortfilter.setOs(osids);
		devicesortfilter.setGroups(groupids);
	}

	/**
	 * this method sets the filter to find exactly one device (then this device
	 * will be displayed in the devices listview)
	 * 
	 * @param event
	 */
	public void setFilterToFindOnlyThisDevice(final ActionEvent event) {
		/* first reset all current settings */
		resetFilter(event);

		/* get the id of the object */
		final Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// Without an item_id the filter stays reset and nothing is reported.
		if (id == null)
			return;
		logger.debug("setFilterToFindOnlyThisDevice() - setting filter to find the device with id " + id);

		/* get detailed device */
		final DeviceBO dbo = BeanGetter.getDeviceBO();
		final DeviceSortFilter devicesortfilter = BeanGetter.getDeviceSortFilter();
		try {
			final Device tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);

			/* set filter to find this single device */
			devicesortfilter.setName(tmpdevice.getName());

			// The IMEI is cleared before the scan. An IMEI or UDID value that is empty or "0" is
			// skipped, so that device is matched by name and whichever identifier is usable.
			imei = "";
			final DeviceProperty[] props = tmpdevice.getProperties();
			for (int i = 0; i < props.length; ++i) {
				/*
				 * find property "IMEI" and "UDID", then set the filter there
				 */
				if (props[i].getPropertyKey().equals("IMEI")) {
					if (!props[i].getValue().equals("") && !props[i].getValue().equals("0"))
						imei = props[i].getValue();
				} else if (props[i].getPropertyKey().equals("UDID")) {
					if (!props[i].getValue().equals("") && !props[i].getValue().equals("0")) {
						customPropertyName = "UDID";
						customPropertyValue = props[i].getValue();
					}
				}
			}

			/* set the filter state to the new filter */
			setFilterState(event);

			Utilities.addGlobalMessageToContext("filter_set_to_this_object", "filter_set_to_this_object_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (final DeviceNotFoundException e) {
			Utilities
					.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
		} catch (final Exception e) {
			final String msg = "setFilterToFindOnlyThisDevice() - could not get DetailedDevice with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Shows every OS and group again and turns each criterion off, then rebuilds through
	 * setFilterState. The software fields are emptied, which also makes setFilterState keep the
	 * software filter off.
	 */
	@Override
	public void resetFilter(final ActionEvent event) {

		final DeviceSortFilter devicesortfilter = BeanGetter.getDeviceSortFilter();

		final FilteredOs[] fos = getAllFilterableOss();
		for (int i = 0; i < fos.length; ++i) {
			fos[i].setShown(true);
		}
		final FilterableDeviceGroup fdg[] = getAllFilterableDeviceGroups();
		for (int i = 0; i < fdg.length; ++i) {
			fdg[i].setShown(true);
		}

		devicesortfilter.setName("");
		devicesortfilter.setManaged(null);
		devicesortfilter.setCompliant(null);

		imei = "";
		phonenumber = "";
		customPropertyName = "";
		customPropertyValue = "";

		filterEasAllowed = EAS_FILTER_OFF;
		filterWipe = WIPE_FILTER_OFF;
		filterOwnership = OWNER_FILTER_OFF;
		filterManaged = MANAGED_FILTER_OFF;
		filterCompliant = COMPLIANT_FILTER_OFF;

		devicesortfilter.setPropertyKeys(null);
		devicesortfilter.setPropertyValues(null);

		filterSoftware = SOFTWARE_FILTER_OFF;
		softwareName = "";
		softwareIdentifier = "";
		softwareVersion = "";

		devicesortfilter.setInstalledAppName(null);
		devicesortfilter.setInstalledAppIdentifier(null);
		devicesortfilter.setInstalledAppVersion(null);
		devicesortfilter.setInstalledProfileName(null);
		devicesortfilter.setInstalledProfileIdentifier(null);
		devicesortfilter.setInstalledProfileVersion(null);

		setFilterState(event);

	}

	/**
	 * changes the sorting (sorts by the new sortfield)
	 * 
	 * @param event
	 *            the event carrying the sort parameters
	 */
	@Override
	public void sort(final ActionEvent event) {
		logger.trace("sort()");
		final DeviceSortFilter devicesortfilter = BeanGetter.getDeviceSortFilter();

		/*
		 * Note: you should change the template if you change the parameters
		 * here!
		 */
		Map<String, Object> parameterMap = Utilities.getRequestParams(event);

		final String sortfield = (String) parameterMap.get("filter_sortfield");
		final String sortorder = (String) parameterMap.get("filter_sortorder");
		// When either parameter is missing, a debug message is recorded and sorting stops before
		// anything changes.
		parameterMap = null;

		if (sortfield == null) {
			final String msg = "DeviceFilter.sort() - parameter \"filter_sortfield\" not found";
			logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}
		if (sortorder == null) {
			final String msg = "DeviceFilter.sort() - parameter \"filter_sortorder\" not found";
			logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		/* set the sortfield bitwise */
		if (sortfield.equals("name"))
			devicesortfilter.setSortField(1);
		else if (sortfield.equals("group"))
			devicesortfilter.setSortField(2);
		else if (sortfield.equals("os"))
			devicesortfilter.setSortField(4);
		else if (sortfield.equals("lastsyncdate"))
			devicesortfilter.setSortField(8);
		else if (sortfield.equals("phonebookdate"))
			devicesortfilter.setSortField(16);
		else
			devicesortfilter.setSortField(0);

		/* set the sortorder */
		if (sortorder.equals("asc"))
			devicesortfilter.setSortOrder(Filter.ASCENDING);
		else if (sortorder.equals("desc"))
			devicesortfilter.setSortOrder(Filter.DESCENDING);

		Utilities.doNavigation(event);
	}

	@Override
	public void toggleVisible(final ActionEvent event) {
		// Fails on unboxing if visible was set to null through setVisible.
		visible = !visible;
	}

	/***************************************************************************
	 ************************ Beans GET/SET methods ****************************
	 **************************************************************************/

	/*
	 * general filter methods
	 */
	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(final Boolean visible) {
		this.visible = visible;
	}

	@Override
	public Boolean getActive() {
		return active;
	}

	public void setActive(final Boolean active) {
		this.active = active;
	}

	public FilteredOs[] getAllFilterableOss() {
		return allFilterableOss;
	}

	/** Takes the OSs with their shown state and applies them to the device sort filter the lists read. */
	public void setAllFilterableOss(final FilteredOs[] allFilterableOss) {
		this.allFilterableOss = allFilterableOss;
		setFilterState();
	}

	public Set<Integer> getAllFilterableOssIds() {
		return allFilterableOssIds;
	}

	public void setAllFilterableOssIds(final Set<Integer> allFilterableOssIds) {
		this.allFilterableOssIds = allFilterableOssIds;
	}

	public FilterableDeviceGroup[] getAllFilterableDeviceGroups() {
		return allFilterableDeviceGroups;
	}

	public void setAllFilterableDeviceGroups(final FilterableDeviceGroup[] allFilterableDeviceGroups) {
		this.allFilterableDeviceGroups = allFilterableDeviceGroups;
	}

	/*
	 * filter methods
	 */
	public String getImei() {
		return imei;
	}

	public void setImei(final String imei) {
		this.imei = imei;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(final String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public void setSoftwareName(final String softwareName) {
		this.softwareName = softwareName;
	}

	public String getSoftwareIdentifier() {
		return softwareIdentifier;
	}

	public void setSoftwareIdentifier(final String softwareIdentifier) {
		this.softwareIdentifier = softwareIdentifier;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(final String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	/**
	 * A null value is ignored, so the previous software setting stays in effect.
	 */
	public void setFilterSoftware(final Integer filterSoftware) {
		if (filterSoftware != null)
			this.filterSoftware = filterSoftware;
	}

	public Integer getFilterSoftware() {
		return this.filterSoftware;
	}

	public Integer getSOFTWARE_FILTER_OFF() {
		return SOFTWARE_FILTER_OFF;
	}

	public Integer getSOFTWARE_FILTER_INST() {
		return SOFTWARE_FILTER_INST;
	}

	public Integer getSOFTWARE_FILTER_NOTINST() {
		return SOFTWARE_FILTER_NOTINST;
	}

	public Integer getWIPE_FILTER_OFF() {
		return WIPE_FILTER_OFF;
	}

	public Integer getWIPE_FILTER_ACTIVE() {
		return WIPE_FILTER_ACTIVE;
	}

	public Integer getWIPE_FILTER_NOTACTIVE() {
		return WIPE_FILTER_NOTACTIVE;
	}

	public Integer getOWNER_FILTER_OFF() {
		return OWNER_FILTER_OFF;
	}

	public Integer getOWNER_FILTER_CORPORATE() {
		return OWNER_FILTER_CORPORATE;
	}

	public Integer getOWNER_FILTER_EMPLOYEE() {
		return OWNER_FILTER_EMPLOYEE;
	}

	public Integer getEAS_FILTER_OFF() {
		return EAS_FILTER_OFF;
	}

	public Integer getEAS_FILTER_ALLOWED() {
		return EAS_FILTER_ALLOWED;
	}

	public Integer getEAS_FILTER_DISALLOWED() {
		return EAS_FILTER_DISALLOWED;
	}

	public boolean isEasProxyAvailable() {
		return easProxyAvailable;
	}

	/**
	 * The customer's setting is authoritative, so the value passed in is discarded.
	 */
	public void setEasProxyAvailable(final boolean easProxyAvailable) {
		/* the value is taken from the customer and is ignored here */
	}

	/**
	 * @return the filterWipe
	 */
	public Integer getFilterWipe() {
		return filterWipe;
	}

	/**
	 * @param filterWipe
	 *            the filterWipe to set
	 */
	public void setFilterWipe(final Integer filterWipe) {
		// Unlike setFilterSoftware, this setter and the other filter setters accept null. A null
		// here would make setFilterState fail when it calls equals.
		this.filterWipe = filterWipe;
	}

	/**
	 * @return the filterEasAllowed
	 */
	public Integer getFilterEasAllowed() {
		return filterEasAllowed;
	}

	/**
	 * @param filterEasAllowed
	 *            the filterEasAllowed to set
	 */
	public void setFilterEasAllowed(final Integer filterEasAllowed) {
		this.filterEasAllowed = filterEasAllowed;
	}

	/**
	 * @return the filterOwnership
	 */
	public Integer getFilterOwnership() {
		return filterOwnership;
	}

	/**
	 * @param filterOwnership
	 *            the filterOwnership to set
	 */
	public void setFilterOwnership(final Integer filterOwnership) {
		this.filterOwnership = filterOwnership;
	}

	/**
	 * @return the customPropertyName
	 */
	public String getCustomPropertyName() {
		return customPropertyName;
	}

	/**
	 * @param customPropertyName
	 *            the customPropertyName to set
	 */
	public void setCustomPropertyName(final String customPropertyName) {
		this.customPropertyName = customPropertyName;
	}

	/**
	 * @return the customPropertyValue
	 */
	public String getCustomPropertyValue() {
		return customPropertyValue;
	}

	/**
	 * @param customPropertyValue
	 *            the customPropertyValue to set
	 */
	public void setCustomPropertyValue(final String customPropertyValue) {
		this.customPropertyValue = customPropertyValue;
	}

	/**
	 * @return the mANAGED_FILTER_OFF
	 */
	public Integer getMANAGED_FILTER_OFF() {
		return MANAGED_FILTER_OFF;
	}

	/**
	 * @return the mANAGED_FILTER_TRUE
	 */
	public Integer getMANAGED_FILTER_TRUE() {
		return MANAGED_FILTER_TRUE;
	}

	/**
	 * @return the mANAGED_FILTER_FALSE
	 */
	public Integer getMANAGED_FILTER_FALSE() {
		return MANAGED_FILTER_FALSE;
	}

	/**
	 * @return the cOMPLIANT_FILTER_OFF
	 */
	public Integer getCOMPLIANT_FILTER_OFF() {
		return COMPLIANT_FILTER_OFF;
	}

	/**
	 * @return the cOMPLIANT_FILTER_TRUE
	 */
	public Integer getCOMPLIANT_FILTER_TRUE() {
		return COMPLIANT_FILTER_TRUE;
	}

	/**
	 * @return the cOMPLIANT_FILTER_FALSE
	 */
	public Integer getCOMPLIANT_FILTER_FALSE() {
		return COMPLIANT_FILTER_FALSE;
	}

	/**
	 * @return the filterManaged
	 */
	public Integer getFilterManaged() {
		return filterManaged;
	}

	/**
	 * @param filterManaged
	 *            the filterManaged to set
	 */
	public void setFilterManaged(final Integer filterManaged) {
		this.filterManaged = filterManaged;
	}

	/**
	 * @return the filterCompliant
	 */
	public Integer getFilterCompliant() {
		return filterCompliant;
	}

	/**
	 * @param filterCompliant
	 *            the filterCompliant to set
	 */
	public void setFilterCompliant(final Integer filterCompliant) {
		this.filterCompliant = filterCompliant;
	}

	public Integer getFilterSoftwareOrProfile() {
		return filterSoftwareOrProfile;
	}

	public void setFilterSoftwareOrProfile(final Integer filterSoftwareOrProfile) {
		this.filterSoftwareOrProfile = filterSoftwareOrProfile;
	}

	public Integer getSOFTWARE_OR_PROFILE_FILTER_SOFTWARE() {
		return SOFTWARE_OR_PROFILE_FILTER_SOFTWARE;
	}

	public Integer getSOFTWARE_OR_PROFILE_FILTER_PROFILE() {
		return SOFTWARE_OR_PROFILE_FILTER_PROFILE;
	}

}
