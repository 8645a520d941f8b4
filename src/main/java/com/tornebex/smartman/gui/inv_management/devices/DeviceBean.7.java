package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledCertificate;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.ApplePushNotificationServiceException;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;

/**
 * Backing bean for the device detail page; fillProperties() derives every flag and list the page
 * shows from tmpdevice, and the tables and tabbed pane are bound UI components held here.
 */
public class DeviceBean implements DeviceFilterListener {

	private transient Log 					logger = LogFactory.getLog(this.getClass());
	private 			HtmlPanelTabbedPane	tabbedPane;
	// id of tab to be selected; 0 selects the first tab determined for the device
	private 			Integer 			selectedTab = 0;
	private static 		String 				imagePath;

	/* 
	 * Device object to show
	 */
	private Device tmpdevice;
	private boolean	syncAvailable;
	private boolean	wipeAvailable;
	private boolean	requestAirPlayMirroringAvailable;
	private boolean	sendMessageAvailable;
	private boolean lockDeviceWithCurrentCodeAvailable;
	private boolean ios7Device;
	private String 	lockMessage;
	private String	lockPhonenumber;
	private boolean resetCurrentLockCodeAvailable;
	private boolean removeCurrentLockCodeAvailable;
	private String	lockCode;
	private String	lockCodeConfirm;
	private boolean resetAndroidAppProtectionPasswordAvailable;
	private boolean	trafficDataAvailable;
	private boolean removeLdapLinkAvailable;
	private boolean addLdapLinkAvailable;
	private LdapServerConfig[] ldapServerConfigs;
	private SelectItem[] selectitemsLdapServers;
	private String tmpLdapSearchParamSearchBase = null;
	private Integer tmposid;
	private Integer tmpgroupid;
	private String tmpdevicepic;
	private DeviceProperty tmpphonenumber;
	private DeviceProperty tmpEmail;
	private boolean	emailEntrySupported;
	// serial number at ios, device id at windows phone, imei otherwise
	private String tmpSerialnumber;

	private boolean	noEdit;

	private boolean installedSoftwareAvailable;
	private InstalledApp[] tmpInstalledApps;

	// profile names
	private String[] smeProfiles;

	private boolean							installedIOSMDMProfilesAvailable;
	private String							iosMDMBaseProfileIdentifier;// value of property "iOS MDM profile identifier"
	private InstalledCertificate[]	 		installedCertificates;
	private InstalledProfile[]				tmpAndroidInstalledProfiles;
	private boolean							installedAndroidProfilesAvailable;
	private boolean							removeAndroidProfileAvailable;

	private ComplianceViolation deviceViolations[];

	// installed apps
	private HtmlDataTable tableInstalledAppsAndroid = null;
	private HtmlDataTable tableInstalledSystemAppsAndroid = null;
	private HtmlDataTable tableInstalledAppsIos = null;
	private HtmlDataTable tableInstalledAppsBlackberry = null;
	private HtmlDataTable tableInstalledAppsSymbianwinMobile = null;

	private boolean restoreAvailable = false;

	private boolean nacAutoModeSelected;
	// whether nac activation for current device has to be approved by admin first
	private boolean nacAllowedByAdmin;
	// whether network access is allowed for current device
	private boolean nacAllowed;
	private boolean nacAvailable;

	/** true if the customer uses the EAS proxy and the device is stored */
	private boolean pimSyncAvailable;
	/** true if ActiveSync traffic is allowed for the device **/
	private boolean pimSyncAllowed;
	/** true if ActiveSync traffic auto permission is set for the device */
	private boolean pimSyncAutoModeSelected;
	/** true if no ActiveSync ID is known for the selected device */
	private boolean pimSyncIdUnknown;

	/** true if a location date is known for current device, to decide if button "show location" can be enabled */
	private boolean deviceLocationAvailable;
	/** true if the agent is installed, the client supports "locate" and locating is allowed; enables "locate" button */
	private boolean requestDeviceLocationAvailable;
	
	// Custom device properties imported 
	private ArrayList<DeviceProperty> customDeviceProperties;
	// Device properties set by administrating client 
	private ArrayList<DeviceProperty> clientDeviceProperties;
	// Device properties set by the server or without type
	private ArrayList<DeviceProperty> serverDeviceProperties;
	private DeviceProperty deviceOwner;
	private String deviceOwnerString;
	private Date lastMDMAppSync;
	
	private boolean installAppAvailable;
	
	private boolean sspToFinishedAvailable;

	private boolean emailAccessAllowed;
	
	private String samAccountName;
	
	private boolean ios7AndSupervised;

	private String smeProfileName;
	private boolean isSMELocked;
	private boolean smeAutoLock;
	private boolean smeAllowed;
	// whether an sme profile is installed
	private boolean smeAvailable;
	
	/**
	 * Reads the tab to select and the view / edit mode from the request parameters.
	 */
	public String setShowDeviceType(ActionEvent event) {
		logger.trace("setShowDeviceType()");

		// skip operation if param no_edit is missing
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		// Without no_edit the call is ignored entirely, so the tab and the edit mode keep their
		// previous values.
		if (val == null)
			return null;

		// reset selected tab
		selectedTab = 0;
		// read idx of selected tab set by button from param
		String selectedTabIdAsString = Utilities.getStringParamFromRequestMap(event, "selected_tab_id", false);
		if (selectedTabIdAsString != null && selectedTabIdAsString.trim().length() > 0) {
			try {
				selectedTab = Integer.parseInt(selectedTabIdAsString);
			} catch (NumberFormatException e) {
				logger.error(new StringBuilder("could not parse int \"").append(selectedTabIdAsString).append("\"").toString(), e);
				selectedTab = 0;
			}
		}
		// 0 means no tab was requested or it could not be parsed, so the first tab suited to this
		// device is chosen instead.
		if (selectedTab == 0)
			selectedTab = determineFirstTabId();
		if (tabbedPane != null)
			tabbedPane.setSelectedIndex(selectedTab);

		// set mode view / edit after selecting this device
		noEdit = Boolean.parseBoolean(val);
		
		return null;
	}

	/**
	 * Shows the modal dialog to confirm activating our iOS app.
	 */
	public void onConfirmActivateIosApp(ActionEvent event) {
		logger.debug("onConfirmActivateIosApp()");
		// UI
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Shows the modal dialog to confirm activating our Windows phone app.
	 */
	public void onConfirmActivateWinPhoneApp(ActionEvent event) {
		logger.debug("onConfirmActivateWinPhoneApp()");
		// UI
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Activates our ios app on the device, sent through APNS (apple push notification service).
	 */
	public void onActivateIosApp(ActionEvent event) {
		logger.info("onActivateIosApp()");
		// UI
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		// Biz
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		try {
			deviceBo.sendIOSMDMAppActivation(BeanGetter.getUser().getCustomerId(), tmpdevice);
		} catch (ApplePushNotificationServiceException e) {
			String msg = new StringBuilder("onActivateIosApp() - could not activate ios mdm agent app on device=\"").append(tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Activates our windows phone company hub app on the device.
	 */
	public void onActivateWinPhoneApp(ActionEvent event) {
		logger.info("onActivateWinPhoneApp()");
		// UI
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		// Biz
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		try {
			deviceBo.sendWpMDMAppActivation(BeanGetter.getUser().getCustomerId(), tmpdevice);
		} catch (OperationFailedException e) {
			String msg = new StringBuilder("onActivateWinPhoneApp() - could not activate winphone company hub on device=\"").append(tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	public void onLdapServerChanged(ValueChangeEvent e) {

		logger.trace("onLdapServerChanged()");

		Integer newValue;

		newValue = (Integer) e.getNewValue();

		// Assumes selectitemsLdapServers is in step with ldapServerConfigs index by index and at
		// least as long; if no entry matches, the search base keeps its previous value.
		for ( int i = 0; i < ldapServerConfigs.length; i++ ) {
			if ( selectitemsLdapServers[i].getValue().equals( newValue) ) {
				tmpLdapSearchParamSearchBase = ldapServerConfigs[i].getLookupSearchBase();
				break;
			}
		}
	}

	/**
	 * Fills the page fields from the current device.
	 */
	private void fillProperties() {
		logger.trace("fillProperties()");

		// Returns before any field is reset, so the page keeps showing the previous device's data.
		if (tmpdevice == null) {
			String msg = "DeviceBean.onShowDevice() - tmpdevice is null";
			logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		// set group id
		if (tmpdevice.getGroups() != null && tmpdevice.getGroups().length > 0)
			tmpgroupid = tmpdevice.getGroups()[0].getId();
		else tmpgroupid = new Integer(-1);

		// set os id
		if (tmpdevice.getOs() != null)
			tmposid = tmpdevice.getOs().getId();
		else tmposid = new Integer(-1);

		// sort properties into different lists
		DeviceProperty[] devprops = tmpdevice.getProperties();
		tmpEmail = null;
		deviceOwner = null;
		customDeviceProperties = new ArrayList<DeviceProperty>();
		clientDeviceProperties = new ArrayList<DeviceProperty>();
		serverDeviceProperties = new ArrayList<DeviceProperty>();
		// Key matches are checked before type, so the phone number, email and owner properties
		// never land in the typed lists. Properties with an unrecognised type are dropped.
		// tmpphonenumber is not reset before the loop, so a device without a phone number keeps
		// the one from the previously shown device.
		for (int i=0; i<devprops.length; i++) {
			if ("Phonenumber".equals(devprops[i].getPropertyKey())) {
				tmpphonenumber = devprops[i];
			} else if ("Email address".equals(devprops[i].getPropertyKey())) {
				tmpEmail = devprops[i];
			} else if ("Device owner".equals(devprops[i].getPropertyKey())) {
				deviceOwner = devprops[i];
			} else if ("server".equals(devprops[i].getType())
					|| (devprops[i].getType() == null || devprops[i].getType().length() == 0)) {
				serverDeviceProperties.add(devprops[i]);
			} else if ("device".equals(devprops[i].getType())) {
				clientDeviceProperties.add(devprops[i]);
			} else if ("clientfeature".equals(devprops[i].getType())) {
				clientDeviceProperties.add(devprops[i]);
			} else if ("custom".equals(devprops[i].getType())) {
				customDeviceProperties.add(devprops[i]);
			}
		}

		// sort each type list of properties
		DevicePropertyComparator comparator = new DevicePropertyComparator();
		// Each list is sorted on its own, so the page shows three independently ordered groups.
		Collections.sort(customDeviceProperties, comparator);
		Collections.sort(serverDeviceProperties, comparator);
		Collections.sort(clientDeviceProperties, comparator);

		// put a default email property instance into device if unavailable / null
		if (tmpEmail == null) {
			tmpEmail = new DeviceProperty();
			tmpEmail.setType("server");
			tmpEmail.setPropertyKey("Email address");
		}

		// put a default device owner property instance into device if unavailable / empty
		if (deviceOwner == null) {
			deviceOwner = new DeviceProperty();
			deviceOwner.setType("server");
			deviceOwner.setPropertyKey("Device owner");
			deviceOwner.setValue("Corporate device"); // TODO translation string
		}

		// deviceOwner is never null at this point, but its value can be; a stored owner property
		// with a null value makes equals() throw. Any value other than the two known ones leaves
		// deviceOwnerString unchanged from the previously shown device.
		if (deviceOwner.getValue().equals("Corporate device")) {
			deviceOwnerString = Utilities.getLocalizedMessage("inv_devices_deviceOwner_corporate");
		} else if (deviceOwner.getValue().equals("Employee device")) {
			deviceOwnerString = Utilities.getLocalizedMessage("inv_devices_deviceOwner_employee");
		}

		// update page components depending on new device object
		// push image path + device type specific image url (for device type icon)
		tmpdevicepic = PropertyTools.getDevicePic(serverDeviceProperties);
		// The image path is prefixed only when a picture name was found; a null imagePath would be
		// concatenated as the text "null".
		if (tmpdevicepic != null) tmpdevicepic = "" + imagePath + tmpdevicepic;
		

		// use a device info for additional type safe access methods to current device
		DeviceInfo2 info = new DeviceInfo2(tmpdevice);

		// register if email contact data entry is supported
		emailEntrySupported = info.isAndroidDevice() || info.isIOSDevice() || info.isWinPhoneDevice();

		syncAvailable = info.isSyncAvailable();
		wipeAvailable = info.isWipeAvailable();
		requestAirPlayMirroringAvailable = info.isIOSMDMAirPlayMirroringAvailable();

		// A phone number of "0" counts as none. The following lines widen the flag per client
		// type, so any one channel is enough to enable sending a message.
		sendMessageAvailable = info.getPhoneNumber()!=null && !info.getPhoneNumber().equals("0") && !info.getPhoneNumber().isEmpty();
		// client type specific
		sendMessageAvailable |= info.isAndroidDevice() && info.isC2DMEnabled();
		sendMessageAvailable |= info.isIOSDevice() && info.isMdmAgentInstalled();
		sendMessageAvailable |= info.isWinPhoneDevice() && info.getMPNSDeviceURI() != null && !info.getMPNSDeviceURI().isEmpty();

		trafficDataAvailable = info.isAndroidDevice() || info.isSymbianDevice() || info.isWinmobileDevice();

		resetAndroidAppProtectionPasswordAvailable = info.isClientFeatureSupportedResetAppProtectionPassword();

		requestDeviceLocationAvailable = tmpdevice.isMdmAgentInstalled() && info.isClientFeatureSupportedLocate() &&
				BeanGetter.getUser().getCustomer().isLocateForAdminAllowed();
		deviceLocationAvailable = getLocationDate() != null &&
				BeanGetter.getUser().getCustomer().isLocateForAdminAllowed();

		// empty lock code / pin
		// ------------------------------------------------
		lockCode = "";
		lockCodeConfirm = "";
		lockDeviceWithCurrentCodeAvailable = info.isLockDeviceWithCurrentCodeAvailable();
		lockMessage = null;
		lockPhonenumber = null;

		// check for os version 7 or later
		// -------------------------------------
		DefaultArtifactVersion actualVersion = new DefaultArtifactVersion( tmpdevice.getOs().getVersion().replaceAll(" ", ""));
		DefaultArtifactVersion minVersion = new DefaultArtifactVersion("7");
		int result = actualVersion.compareTo(minVersion);
		ios7Device = result >= 0;
		resetCurrentLockCodeAvailable = info.isResetCurrentLockCodeAvailable();
		removeCurrentLockCodeAvailable = info.isRemoveCurrentLockCodeAvailable();
		
		ios7AndSupervised = false;
		// supervision is only read for iphone platform on version 7 or later
		if (tmpdevice.getOsPlatform().equals("iphone") && result >= 0) {
			ios7AndSupervised = info.isIOSDeviceSupervised();
		}
		// set serialnumber for ios devices, device id for windows phone devices and imei otherwise
		if (tmpdevice.isIosDevice()) {
				tmpSerialnumber = info.getIosSerialNumber();
			if (tmpSerialnumber == null || tmpSerialnumber.isEmpty()) tmpSerialnumber = "---";
		} else if (tmpdevice.isWinPhoneDevice()) {
			tmpSerialnumber = info.getWinPhoneDeviceId();
			if (tmpSerialnumber == null || tmpSerialnumber.isEmpty()) tmpSerialnumber = "---";
		} else {
			// Unlike the iOS and Windows Phone branches, no "---" fallback applies here; a device
			// without an IMEI property makes getPropertyByName return whatever the device gives
			// for a missing name, and the chained getValue() relies on it being present.
			tmpSerialnumber = tmpdevice.getPropertyByName("IMEI").getValue();
		}

		// installed software panel
		// search for installed software apps
		// ------------------------------------------
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		tmpInstalledApps = null;
		try {
			tmpInstalledApps = deviceBo.getInstalledApps(BeanGetter.getUser().getCustomerId(), tmpdevice);
		} catch (InstalledItemsNotFoundException e) {
			// ignore
		} catch (Exception e) {
			logger.error(new StringBuilder("could not get list of installed apps for device \"").append(tmpdevice).append("\"").toString(), e);
		}
		// The list is fetched before loadInstalledItems(), which may depend on it. A missing-items
		// exception leaves the list null silently, any other failure is only logged, and both
		// leave installedSoftwareAvailable false.
		installedSoftwareAvailable = tmpInstalledApps != null && tmpInstalledApps.length > 0;
		loadInstalledItems();

		installedIOSMDMProfilesAvailable = false;
		if (info.isIOSDevice()) {
			// iOS only: check for installed profiles
			loadIOSMDMProfiles();
			loadIOSMDMProvisioningProfiles();
		}

		// check if ladp server configs are defined, if yes, enable section, otherwise disable it
		if (BeanGetter.getUser().getCustomer().getLdapServerConfigs().size() > 0) {
			removeLdapLinkAvailable = info.getLdapGuid() != null && info.getLdapServerId() != null; 
			addLdapLinkAvailable = !removeLdapLinkAvailable;
		} else {
			removeLdapLinkAvailable = false;			
			addLdapLinkAvailable = false;			
		}

		// ------------------------------------------------------------
		// check if smart control is available
		// ------------------------------------------------------------
		checkSmartControlAvailable();

		// here check if backup / restore has to be available
		// needs the agent on win mobile, symbian or android devices
		if (BeanGetter.getUser().getCustomer().isBackupAndRestore() && BeanGetter.getUser().getPropEnabledBackup()) {
			if ( (info.isWinmobileDevice() || info.isSymbianDevice() || info.isAndroidDevice())
					&& info.isMdmAgentInstalled())
				restoreAvailable = true;
			else {
				restoreAvailable = false;
			}
		}

		// ------------------------------------------------------------
		// check if data sync is available
		// ------------------------------------------------------------
		// to check whether button 'activate data sync' has to be available

		pimSyncAvailable = false;
		pimSyncAllowed = false;
		pimSyncIdUnknown = false;
		// only with EAS proxy and for stored devices
		if (BeanGetter.getUser().getCustomer().isEasProxy() && tmpdevice.getId() != null) {
			pimSyncAvailable = true;
			DeviceProperty activeSyncIdProperty = tmpdevice.getPropertyByName("ActiveSync ID");
			DeviceProperty touchdownIdProperty = tmpdevice.getPropertyByName("ActiveSync ID TouchDown");

			// if there is no known ActivesSync ID till now, do not display button
			if ( ( activeSyncIdProperty == null || activeSyncIdProperty.getValue()==null ||  activeSyncIdProperty.getValue().length() <= 0 )
					&& ( touchdownIdProperty == null || touchdownIdProperty.getValue()==null ||  touchdownIdProperty.getValue().length() <= 0 ) ) {
				pimSyncIdUnknown = true;
			} else {
				pimSyncIdUnknown = false;
				// set automatic sync switch value from property list copy
				DeviceProperty pimSyncAutoMode = tmpdevice.getPropertyByName("ActiveSync traffic auto permission");
				if (pimSyncAutoMode != null) {
					pimSyncAutoModeSelected = "1".equals( pimSyncAutoMode.getValue());
				} else {
					pimSyncAutoModeSelected = false;
				}
			}

			// read activation allowed flag for display of 'data sync' button
			DeviceProperty pimSyncAllowedProperty = tmpdevice.getPropertyByName("ActiveSync traffic allowed");
			if (pimSyncAllowedProperty != null) {
				// downwards compatible handling, only explicit '1' is 'true'
				pimSyncAllowed = "1".equals(pimSyncAllowedProperty.getValue());
			} else {
				pimSyncAllowed = false;
			}
			// set automatic sync switch value from property list copy
			DeviceProperty pimSyncAutoMode = tmpdevice.getPropertyByName("ActiveSync traffic auto permission");
			if (pimSyncAutoMode != null) {
				// downwards compatible handling, only explicit '1' is 'true'
				pimSyncAutoModeSelected = "1".equals( pimSyncAutoMode.getValue());
			} else {
				pimSyncAutoModeSelected = false;
			}

			// result is not used
			tmpdevice.getPropertyValue("[decommissioned]");
		}
		// Unlike pimSyncAllowed, this is read whether or not the EAS proxy is in use.
		emailAccessAllowed = "1".equals(tmpdevice.getPropertyValue("ActiveSync traffic allowed"));
		samAccountName = tmpdevice.getPropertyValue("sAMAccountName");
		if (samAccountName == null || samAccountName.isEmpty()) samAccountName = "---"; 
		
		// last sync date of mdm agent
    	if (info.isWinPhoneDevice() || info.isIOSDevice())
    		lastMDMAppSync = info.getLastMDMAppSyncDate();
    	else if (info.isAndroidDevice() || info.isWinmobileDevice())
    		lastMDMAppSync = tmpdevice.getLastSyncDate();
    	else
    		lastMDMAppSync = null;

		// --------------------------------------------------
		// read the compliance violations of the device
		// --------------------------------------------------
		if (tmpdevice.getId() == null) {
			deviceViolations = new ComplianceViolation[0];
		} else {
			ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
			ComplianceViolationSortFilter violationFilter = new ComplianceViolationSortFilter();
			violationFilter.setDeviceId(tmpdevice.getId());
			// sort by field 1, descending
			violationFilter.setSortField(1);
			violationFilter.setSortOrder(Filter.DESCENDING);
			try {
				deviceViolations = violationBo.getList(BeanGetter.getUser().getCustomerId(), violationFilter);
			} catch (Exception e) {
				String msg = new StringBuilder("onShowDevice() - could not get list of device violations for device id ").append(tmpdevice.getId()).toString();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
		
		// current selection of ios device
		iosMDMBaseProfileIdentifier = tmpdevice.getPropertyValue("iOS MDM profile identifier");
		 
		// whether an app can be installed on the device
		installAppAvailable = false;
		if (tmpdevice.isIosDevice()) {
			installAppAvailable = info.isIOSMDMManagedAppsAvailable();
		} else if (tmpdevice.isWinPhoneDevice() && tmpdevice.getManaged()) {
			installAppAvailable = true;
		} else {
			// generic to win mobile, symbian and droid devices
			installAppAvailable = tmpdevice.isMdmAgentInstalled();
		}
		
	    // --------------------------------------------------
	    // reset tables of installed apps scroll postion to top
	    // android / ios / blackberry / symbian
	    // --------------------------------------------------
		if (tableInstalledAppsAndroid != null)
			tableInstalledAppsAndroid.setFirst(0);
		if (tableInstalledSystemAppsAndroid != null)
			tableInstalledSystemAppsAndroid.setFirst(0);
		if (tableInstalledAppsIos != null)
			tableInstalledAppsIos.setFirst(0);
		if (tableInstalledAppsBlackberry != null)
			tableInstalledAppsBlackberry.setFirst(0);
		if (tableInstalledAppsSymbianwinMobile != null)
			tableInstalledAppsSymbianwinMobile.setFirst(0);

		// read installed profiles of android devices
		tmpAndroidInstalledProfiles = null;

		// whether the client supports applying config profiles
		installedAndroidProfilesAvailable = info.isClientFeatureSupportedApplyConfigProfile();
		if (tmpdevice.isAndroidDevice())
		{
			tmpAndroidInstalledProfiles = tmpdevice.getInstalledProfiles();
		}
		removeAndroidProfileAvailable = info.isClientFeatureSupportedRemoveConfigProfile();
        
		refreshWinPhoneProfileAndApps();
		loadSmsecScanResult();

		// installed certificates
		installedCertificates = tmpdevice.getInstalledCertificates();
		InstalledCertificatesComperator comperator = new InstalledCertificatesComperator();
		// Arrays.sort throws on a null array, so getInstalledCertificates() must return at least
		// an empty array.
		Arrays.sort( installedCertificates, comperator);
		
		// whether to display optional button to set self provisioning state to finished
		sspToFinishedAvailable = false;
		if (tmpdevice.isIosDevice() || tmpdevice.isAndroidDevice() || tmpdevice.isWinmobileDevice() || tmpdevice.isWinPhoneDevice()) {
			String sspState = tmpdevice.getPropertyValue("Selfprovisioning State");
			// A null or missing state counts as not finished. The button also needs a non-empty
			// "Selfprovisioning Device" value and a stored device.
			sspToFinishedAvailable = !"Finished".equalsIgnoreCase(sspState);
			// must be a self provisioned device
			sspToFinishedAvailable &= tmpdevice.getPropertyValue("Selfprovisioning Device") != null && tmpdevice.getPropertyValue("Selfprovisioning Device").length() > 0;
			// only for stored devices
			sspToFinishedAvailable &= tmpdevice.getId() != null;
		}
				
	    // ---------------------------------------------------
	    // init sme section
	    // ---------------------------------------------------
		smeProfileName = info.getSMEProfileName(); // null or empty when not installed
		
		smeAvailable = false;
		// When no SME profile is installed, smeProfiles and the lock flags keep their values from
		// the previously shown device; only smeAvailable is reset.
		if (smeProfileName != null && !smeProfileName.isEmpty())
		{
			smeProfiles = new String[]{smeProfileName};
			smeAutoLock = info.getSMEAutoLock();
			isSMELocked = info.isSMELocked();
			smeAllowed = info.isSMEAllowed();
			smeAvailable = true;
		}

		// --------------------------------------------------------
		// check network access control capabilities
		// --------------------------------------------------------
		nacAutoModeSelected = info.getNacAutoMode();
		nacAllowedByAdmin = info.isNacAllowedByAdmin();
		nacAllowed = info.isNacAllowed();
		nacAvailable = BeanGetter.getUser().getCustomer().isNac();
	}
}
