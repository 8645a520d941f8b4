package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceImportEntry;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.InstalledCertificate;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.accesspoint.AccessPointProvider;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.tools.DeviceLocationTools;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;

/**
 * View state for the device screens. It holds the device shown, its lists of installed apps,
 * profiles, certificates, violations and properties, the flags that decide which actions are
 * offered, the remote-control and APN settings, and the device import state.
 */
public class DeviceBean implements DeviceFilterListener{

	/**
	 * The logger is transient, so it is not serialized. After deserialization it is null, because
	 * field initializers do not run again on that path.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());

	// property keys that are not shown in the client and server property lists
	private static final Set<String> PROPS_TO_HIDE = new HashSet<>();
	private HtmlPanelTabbedPane tabbedPane;
	/**
	 * The tabbed pane starts on the first tab, index 0.
	 */
	private Integer selectedTab = 0;

	// viewdata
	private Device tmpdevice;
	private boolean syncAvailable;
	private boolean wipeAvailable;
	private boolean requestAirPlayMirroringAvailable;
	private boolean sendMessageAvailable;
	private boolean trafficDataAvailable;
	private DeviceProperty tmpphonenumber;
	private DeviceProperty tmpEmail;
	private boolean emailEntrySupported;
	private String tmpSerialnumber;
	private InstalledApp[] tmpInstalledApps;
	private InstalledApp[] tmpInstalledSystemApps;
	private InstalledAppProcess[] tmpInstalledFiles;
	private InstalledApp installedApp;
	private IOSMDMInstalledProfile[] tmpIOSMDMInstalledProfiles;
	private IOSMDMInstalledProfile tmpIOSMDMInstalledProfile;
	private IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles;
	private IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile;
	private boolean installedIOSMDMProfilesAvailable;
	private String iosMDMProfileIdentifier;
	private InstalledCertificate[] installedCertificates;
	private InstalledProfile[] tmpAndroidInstalledProfiles;
	private InstalledProfile[] tmpWinPhoneInstalledProfiles;
	private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneProfileActions;
	private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneAppActions;
	private ComplianceViolation[] deviceViolations;
	private ComplianceViolation tmpDeviceViolation;
	private ComplianceViolationHistory tmpViolationHistory;

	private HtmlDataTable tableInstalledFiles = null;
	private HtmlDataTable tableIOSMDMProfiles = null;
	private HtmlDataTable tableIOSMDMProvisioningProfiles = null;
	private HtmlDataTable tablePendingWinPhoneProfileActions = null;
	private boolean smartControlAvailable = false;
	private String proxyHost;
	private String proxyPortRfb;
	private String proxyTunnelServerUrl;
	private boolean useHttpTunnel = false;
	private boolean useClientHttpTunnel = false;
	private String appletCodebase;
	private String customerId;
	private String customerName;
	private String userName;
	private String deviceName;
	private String phonenumber;

	private String sendApn;
	private String usePredefinedApn;
	private String predefinedApnToUse;
	private String customApnToUse;
	private boolean renderConncetionSettings = false;
	/**
	 * This field is static, so every instance of the bean returns the same value from getScUrl.
	 */
	private static String scUrl;
	private boolean smartPhoneBookAvailable = false;
	private boolean importBesDevicesAvailable = false;
	private boolean restoreAvailable = false;
	private UploadedFile uploadedFile;
	private boolean deviceImportValid;
	private int invalidDeviceImportEntriesCount;
	private List<DeviceImportEntry> importedDevices;
	private String smsText;
	private SelectItem[] selectablePimTrafficModes;
	private String selectedPimTrafficMode;
	private boolean pimSyncAvailable;
	private boolean pimSyncAllowed;
	private boolean pimSyncAutoModeSelected;
	private boolean pimSyncIdUnknown;
	private SelectItem[] selectableImportMethods;
	private String selectedImportMethod;
	private boolean deviceLocationAvailable;
	private boolean requestDeviceLocationAvailable;
	private ArrayList<DeviceProperty> customDeviceProperties;
	private ArrayList<DeviceProperty> clientDeviceProperties;
	private ArrayList<DeviceProperty> serverDeviceProperties;

	public InstalledApp[] getTmpInstalledApps() {
		return tmpInstalledApps;
	}

	public InstalledApp[] getTmpInstalledSystemApps() {
		return tmpInstalledSystemApps;
	}

	/**
	 * @return  Returns the tmpInstalledFiles.
	 */
	public InstalledAppProcess[] getTmpInstalledFiles() {
		return tmpInstalledFiles;
	}

	/**
	 * @return  Returns the installedApp.
	 */
	public InstalledApp getInstalledApp() {
		return installedApp;
	}

	/**
	 * @return  Returns the installedCertificates.
	 */
	public InstalledCertificate[] getInstalledCertificates() {
		return installedCertificates;
	}

	/**
	 * @return  Returns the tableInstalledFiles.
	 */
	public HtmlDataTable getTableInstalledFiles() {
		return tableInstalledFiles;
	}

	/**
	 * @param tableInstalledFiles  The tableInstalledFiles to set.
	 */
	public void setTableInstalledFiles(HtmlDataTable tableInstalledFiles) {
		this.tableInstalledFiles = tableInstalledFiles;
	}

	/**
	 * The row-count getters report 0 for a null array, so tables can be sized before the data is
	 * loaded.
	 */
	public int getTableInstalledAppsRows() {
		if (tmpInstalledApps == null)
			return 0;
		return tmpInstalledApps.length;
	}

	public int getTableInstalledSystemAppsRows() {
		if (tmpInstalledSystemApps == null)
			return 0;
		return tmpInstalledSystemApps.length;
	}

	public int getTableInstalledFilesRows() {
		if (tmpInstalledFiles == null)
			return 0;
		return tmpInstalledFiles.length;
	}

	/**
	 * @return  Returns the sendMessageAvailable.
	 */
	public boolean isSendMessageAvailable() {
		return sendMessageAvailable;
	}

	/**
	 * @return  Returns the smartControlAvailable.
	 */
	public boolean isSmartControlAvailable() {
		return smartControlAvailable;
	}

	/**
	 * @param smartControlAvailable
	 *            The smartControlAvailable to set.
	 */
	public void setSmartControlAvailable(boolean smartControlAvailable) {
		this.smartControlAvailable = smartControlAvailable;
	}

	/**
	 * Returns "" when no APN is to be sent, meaning sendApn is null or "false". Otherwise it
	 * returns the predefined or the custom APN, depending on usePredefinedApn. usePredefinedApn
	 * must be non-null once sendApn is set to anything other than "false", or this throws a
	 * NullPointerException.
	 */
	public String getApnToUse() {
		if (sendApn == null || sendApn.equals("false"))
			return "";
		if (usePredefinedApn.equals("true"))
			return predefinedApnToUse;
		return customApnToUse;
	}

	public String getScUrl() {
		return scUrl;
	}

	public String getAppletArchive() {
		String tmp = new StringBuilder(String.valueOf(appletCodebase)).append("/").append(
				BoUtil.getInstance().getGuiSmartControl_appletFileName())
				.toString();
		String protocol = "https://";
		if (tmp.startsWith("http://")) {
			protocol = "http://";
		}
		// replaceAll takes a regular expression. Both protocol strings hold no regex
		// metacharacters, so every literal occurrence is removed, not just the leading one.
		tmp = tmp.replaceAll(protocol, "");
		tmp = tmp.replaceAll("//", "/");
		return new StringBuilder(protocol).append(tmp).toString();
	}

	/**
	 * @return  Returns the appletCodebase
	 */
	public String getAppletCodebase() {
		return appletCodebase;
	}

	/**
	 * @return  Returns the phonenumber.
	 */
	public String getPhonenumber() {
		return phonenumber;
	}

	/**
	 * @return  Returns the proxyHost.
	 */
	public String getProxyHost() {
		return proxyHost;
	}

	/**
	 * @return  Returns the proxyPortRfb.
	 */
	public String getProxyPortRfb() {
		return proxyPortRfb;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProxyTunnelServerUrl() {
		return proxyTunnelServerUrl;
	}

	public boolean getUseHttpTunnel() {
		return useHttpTunnel;
	}

	public void setUseHttpTunnel(boolean useHttpTunnel) {
		this.useHttpTunnel = useHttpTunnel;
	}

	public boolean getUseClientHttpTunnel() {
		return useClientHttpTunnel;
	}

	public void setUseClientHttpTunnel(boolean useClientHttpTunnel) {
		this.useClientHttpTunnel = useClientHttpTunnel;
	}

	public String getSendApn() {
		return sendApn;
	}

	public void setSendApn(String sendApn) {
		this.sendApn = sendApn;
	}

	public String getUsePredefinedApn() {
		return usePredefinedApn;
	}

	public void setUsePredefinedApn(String usePredefinedApn) {
		this.usePredefinedApn = usePredefinedApn;
	}

	public String getPredefinedApnToUse() {
		return predefinedApnToUse;
	}

	public void setPredefinedApnToUse(String predefinedApnToUse) {
		this.predefinedApnToUse = predefinedApnToUse;
	}

	public String getCustomApnToUse() {
		return customApnToUse;
	}

	public void setCustomApnToUse(String customApnToUse) {
		this.customApnToUse = customApnToUse;
	}

	public SelectItem[] getPredefinedApns() {
		return AccessPointProvider.getAsSelectItems();
	}

	public boolean isRenderConncetionSettings() {
		return renderConncetionSettings;
	}

	/**
	 * Keeps the property writable for the view binding while the bean keeps its own value.
	 */
	public void setRenderConncetionSettings(boolean renderConncetionSettings) {
		// the value from the view is ignored on purpose
	}

	public boolean isRestoreAvailable() {
		return restoreAvailable;
	}

	/**
	 * Keeps the property writable for the view binding while the bean keeps its own value.
	 */
	public void setRestoreAvailable(boolean restoreAvailable) {
		// the value from the view is ignored on purpose
	}

	public IOSMDMInstalledProfile[] getTmpIOSMDMInstalledProfiles() {
		return tmpIOSMDMInstalledProfiles;
	}

	public void setTmpIOSMDMInstalledProfiles(
			IOSMDMInstalledProfile[] tmpIOSMDMInstalledProfiles) {
		this.tmpIOSMDMInstalledProfiles = tmpIOSMDMInstalledProfiles;
	}

	public int getTableIOSMDMProfilesRows() {
		if (tmpIOSMDMInstalledProfiles == null)
			return 0;
		return tmpIOSMDMInstalledProfiles.length;
	}

	public int getTableAndroidProfilesRows() {
		if (tmpAndroidInstalledProfiles == null)
			return 0;
		return tmpAndroidInstalledProfiles.length;
	}

	/**
	 * @return the number of tmpWinPhoneInstalledProfiles
	 */
	public int getTableWinPhoneProfilesRows() {
		if (tmpWinPhoneInstalledProfiles == null)
			return 0;
		return tmpWinPhoneInstalledProfiles.length;
	}

	/**
	 * @return the number of tmpPendingWinPhoneProfileActions
	 */
	public int getTablePendingWinPhoneProfileActionsRows() {
		if (tmpPendingWinPhoneProfileActions == null)
			return 0;
		return tmpPendingWinPhoneProfileActions.length;
	}

	/**
	 * @return the number of tmpPendingWinPhoneAppActions
	 */
	public int getTablePendingWinPhoneAppActionsRows() {
		if (tmpPendingWinPhoneAppActions == null)
			return 0;
		return tmpPendingWinPhoneAppActions.length;
	}

	/**
	 * @return the tmpPendingWinPhoneAppActions
	 */
	public AssignedRcsMoWithExtendedInfo[] getTmpPendingWinPhoneAppActions() {
		return tmpPendingWinPhoneAppActions;
	}

	/**
	 * @param tmpPendingWinPhoneAppActions
	 *            the tmpPendingWinPhoneAppActions to set
	 */
	public void setTmpPendingWinPhoneAppActions(
			AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneAppActions) {
		this.tmpPendingWinPhoneAppActions = tmpPendingWinPhoneAppActions;
	}

	/**
	 * @return the tablePendingWinPhoneProfileActions
	 */
	public HtmlDataTable getTablePendingWinPhoneProfileActions() {
		return tablePendingWinPhoneProfileActions;
	}

	/**
	 * @param tablePendingWinPhoneProfileActions
	 *            the tablePendingWinPhoneProfileActions to set
	 */
	public void setTablePendingWinPhoneProfileActions(
			HtmlDataTable tablePendingWinPhoneProfileActions) {
		this.tablePendingWinPhoneProfileActions = tablePendingWinPhoneProfileActions;
	}

	public boolean isInstalledIOSMDMProfilesAvailable() {
		return installedIOSMDMProfilesAvailable;
	}

	public HtmlDataTable getTableIOSMDMProfiles() {
		return tableIOSMDMProfiles;
	}

	public void setTableIOSMDMProfiles(HtmlDataTable tableIOSMDMProfiles) {
		this.tableIOSMDMProfiles = tableIOSMDMProfiles;
	}

	public HtmlDataTable getTableIOSMDMProvisioningProfiles() {
		return tableIOSMDMProvisioningProfiles;
	}

	public int getTableIOSMDMProvisioningProfilesRows() {
		if (tmpIOSMDMInstalledProvisioningProfiles == null)
			return 0;
		return tmpIOSMDMInstalledProvisioningProfiles.length;
	}

	public void setTableIOSMDMProvisioningProfiles(
			HtmlDataTable tableIOSMDMProvisioningProfiles) {
		this.tableIOSMDMProvisioningProfiles = tableIOSMDMProvisioningProfiles;
	}

	public String getIosMDMProfileIdentifier() {
		return iosMDMProfileIdentifier;
	}

	public void setIosMDMProfileIdentifier(String iosMDMProfileIdentifier) {
		this.iosMDMProfileIdentifier = iosMDMProfileIdentifier;
	}

	public IOSMDMInstalledProfile getTmpIOSMDMInstalledProfile() {
		return tmpIOSMDMInstalledProfile;
	}

	public void setTmpIOSMDMInstalledProfile(
			IOSMDMInstalledProfile tmpIOSMDMInstalledProfile) {
		this.tmpIOSMDMInstalledProfile = tmpIOSMDMInstalledProfile;
	}

	public DeviceProperty getTmpphonenumber() {
		return tmpphonenumber;
	}

	public void setTmpphonenumber(DeviceProperty tmpphonenumber) {
		this.tmpphonenumber = tmpphonenumber;
	}

	public DeviceProperty getTmpEmail() {
		return tmpEmail;
	}

	public void setTmpEmail(DeviceProperty tmpEmail) {
		this.tmpEmail = tmpEmail;
	}

	public IOSMDMInstalledProvisioningProfile[] getTmpIOSMDMInstalledProvisioningProfiles() {
		return tmpIOSMDMInstalledProvisioningProfiles;
	}

	public void setTmpIOSMDMInstalledProvisioningProfiles(
			IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles) {
		this.tmpIOSMDMInstalledProvisioningProfiles = tmpIOSMDMInstalledProvisioningProfiles;
	}

	public IOSMDMInstalledProvisioningProfile getTmpIOSMDMInstalledProvisioningProfile() {
		return tmpIOSMDMInstalledProvisioningProfile;
	}

	public boolean isPimSyncAvailable() {
		return pimSyncAvailable;
	}

	public boolean isPimSyncAllowed() {
		return pimSyncAllowed;
	}

	public void setTmpIOSMDMInstalledProvisioningProfile(
			IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile) {
		this.tmpIOSMDMInstalledProvisioningProfile = tmpIOSMDMInstalledProvisioningProfile;
	}

	public boolean isSmartPhoneBookAvailable() {
		return smartPhoneBookAvailable;
	}

	public boolean isWipeAvailable() {
		return wipeAvailable;
	}

	public boolean isRequestAirPlayMirroringAvailable() {
		return requestAirPlayMirroringAvailable;
	}

	public boolean isSyncAvailable() {
		return syncAvailable;
	}

	public boolean isTrafficDataAvailable() {
		return trafficDataAvailable;
	}

	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	public boolean isDeviceImportValid() {
		return deviceImportValid;
	}

	public List<DeviceImportEntry> getImportedDevices() {
		return importedDevices;
	}

	public void setImportedDevices(List<DeviceImportEntry> importedDevices) {
		this.importedDevices = importedDevices;
	}

	/**
	 * @return the number of importedDevices
	 */
	public int getImportedDevicesSize() {
		if (importedDevices == null) {
			return 0;
		}
		return importedDevices.size();
	}

	/**
	 * @return the invalidDeviceImportEntriesCount
	 */
	public int getInvalidDeviceImportEntriesCount() {
		return invalidDeviceImportEntriesCount;
	}

	/**
	 * @param invalidDeviceImportEntriesCount
	 *            the invalidDeviceImportEntriesCount to set
	 */
	public void setInvalidDeviceImportEntriesCount(
			int invalidDeviceImportEntriesCount) {
		this.invalidDeviceImportEntriesCount = invalidDeviceImportEntriesCount;
	}

	/**
	 * @return the importBesDevicesAvailable
	 */
	public boolean isImportBesDevicesAvailable() {
		return importBesDevicesAvailable;
	}

	/**
	 * @param importBesDevicesAvailable
	 *            the importBesDevicesAvailable to set
	 */
	public void setImportBesDevicesAvailable(boolean importBesDevicesAvailable) {
		this.importBesDevicesAvailable = importBesDevicesAvailable;
	}

	public String getSmsText() {
		return smsText;
	}

	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}

	/**
	 * @return the selectablePimTrafficModes
	 */
	public SelectItem[] getSelectablePimTrafficModes() {
		return selectablePimTrafficModes;
	}

	/**
	 * @param selectablePimTrafficModes
	 *            the selectablePimTrafficModes to set
	 */
	public void setSelectablePimTrafficModes(
			SelectItem[] selectablePimTrafficModes) {
		this.selectablePimTrafficModes = selectablePimTrafficModes;
	}

	/**
	 * @return the selectedPimTrafficMode
	 */
	public String getSelectedPimTrafficMode() {
		return selectedPimTrafficMode;
	}

	/**
	 * @param selectedPimTrafficMode
	 *            the selectedPimTrafficMode to set
	 */
	public void setSelectedPimTrafficMode(String selectedPimTrafficMode) {
		this.selectedPimTrafficMode = selectedPimTrafficMode;
	}

	/**
	 * @return the pimSyncAutoModeSelected
	 */
	public boolean isPimSyncAutoModeSelected() {
		return pimSyncAutoModeSelected;
	}

	/**
	 * Prefers the stored "ActiveSync traffic permission changed" property of the current device as
	 * the tooltip. It falls back to a text built from the auto mode and allowed flags when that
	 * property is absent, empty or cannot be loaded. tmpdevice must be non-null here, since only
	 * its id is checked.
	 */
	public String getPimSyncTooltip() {
		String tooltip = null;
		if (tmpdevice.getId() != null) {
			// Any failure while loading the detailed device is logged and swallowed, so the
			// tooltip still renders from the fallback texts.
			try {
				DeviceBO dbo = BeanGetter.getDeviceBO();
				DeviceProperty prop = dbo.getDetailed(
						BeanGetter.getUser().getCustomerId(),
						tmpdevice.getId()).getPropertyByName(
						"ActiveSync traffic permission changed");
				if (prop != null)
					tooltip = prop.getValue();
			} catch (Exception e) {
				logger.error(
						"could not get property ActiveSync traffic permission changed",
						e);
			}
		}
		// The order of the checks matters: the auto-mode cases come first, and the manual texts
		// apply only when auto mode is not selected.
		if (tooltip == null || tooltip.length() < 1) {
			if (pimSyncAutoModeSelected && pimSyncAllowed)
				tooltip = "automatically set to allow";
			else if (pimSyncAutoModeSelected && !pimSyncAllowed)
				tooltip = "automatically set to denied";
			else if (pimSyncAllowed)
				tooltip = "manually set to allow";
			else
				tooltip = "manually set to denied";
		}
		return tooltip;
	}

	/**
	 * Takes no value, so it is not a property setter for a view binding. It does nothing.
	 */
	public void setPimSyncTooltip() {

	}

	/**
	 * @return the pimSyncIdUnknown
	 */
	public boolean isPimSyncIdUnknown() {
		return pimSyncIdUnknown;
	}

	/**
	 * @return the selectableImportMethods
	 */
	public SelectItem[] getSelectableImportMethods() {
		return selectableImportMethods;
	}

	/**
	 * @param selectableImportMethods
	 *            the selectableImportMethods to set
	 */
	public void setSelectableImportMethods(SelectItem[] selectableImportMethods) {
		this.selectableImportMethods = selectableImportMethods;
	}

	/**
	 * @return the selectedImportMethod
	 */
	public String getSelectedImportMethod() {
		return selectedImportMethod;
	}

	/**
	 * @param selectedImportMethod
	 *            the selectedImportMethod to set
	 */
	public void setSelectedImportMethod(String selectedImportMethod) {
		this.selectedImportMethod = selectedImportMethod;
	}

	public ComplianceViolation[] getDeviceViolations() {
		return deviceViolations;
	}

	/**
	 * @return number of compliance violations for this device
	 */
	public int getDeviceViolationsLength() {
		// A null array counts as no violations.
		return deviceViolations == null ? 0 : deviceViolations.length;
	}

	/**
	 * @return the tmpDeviceViolation
	 */
	public ComplianceViolation getTmpDeviceViolation() {
		return tmpDeviceViolation;
	}

	/**
	 * @param tmpDeviceViolation
	 *            the tmpDeviceViolation to set
	 */
	public void setTmpDeviceViolation(ComplianceViolation tmpDeviceViolation) {
		this.tmpDeviceViolation = tmpDeviceViolation;
	}

	/**
	 * @return the tmpViolationHistory
	 */
	public ComplianceViolationHistory getTmpViolationHistory() {
		return tmpViolationHistory;
	}

	/**
	 * @param tmpViolationHistory
	 *            the tmpViolationHistory to set
	 */
	public void setTmpViolationHistory(
			ComplianceViolationHistory tmpViolationHistory) {
		this.tmpViolationHistory = tmpViolationHistory;
	}

	public String getTmpSerialnumber() {
		return tmpSerialnumber;
	}

	public void setTmpSerialnumber(String tmpSerialnumber) {
		this.tmpSerialnumber = tmpSerialnumber;
	}

	public HtmlPanelTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(HtmlPanelTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	public Integer getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(Integer selectedTab) {
		this.selectedTab = selectedTab;
	}

	/**
	 * @return the requestDeviceLocationAvailable
	 */
	public boolean isRequestDeviceLocationAvailable() {
		return requestDeviceLocationAvailable;
	}

	/**
	 * @return the deviceLocationAvailable
	 */
	public boolean isDeviceLocationAvailable() {
		return deviceLocationAvailable;
	}

	/**
	 * The three location getters delegate to DeviceLocationTools with the current tmpdevice.
	 */
	public Date getLocationDate() {
		return DeviceLocationTools.getLocationDate(tmpdevice);
	}

	public String getLocationAccuracy() {
		return DeviceLocationTools.getLocationAccuracy(tmpdevice);
	}

	public String getGoogleMapsLocationUrl() {
		return DeviceLocationTools.getUrlForLoaction(tmpdevice);
	}

	/**
	 * @return the emailEntrySupported
	 */
	public boolean isEmailEntrySupported() {
		return emailEntrySupported;
	}

	/**
	 * @param emailEntrySupported
	 *            the emailEntrySupported to set
	 */
	public void setEmailEntrySupported(boolean emailEntrySupported) {
		this.emailEntrySupported = emailEntrySupported;
	}

	/**
	 * Unlike the client and server getters, the custom list is returned unfiltered. These row
	 * counts report the unfiltered size.
	 */
	public int getCustomPropertiesRows() {
		return customDeviceProperties != null ? customDeviceProperties.size()
				: 0;
	}

	/**
	 * Counts all server properties, including hidden ones, so it can exceed the size of the list
	 * returned by getServerDeviceProperties.
	 */
	public int getServerPropertiesRows() {
		return serverDeviceProperties != null ? serverDeviceProperties.size()
				: 0;
	}

	/**
	 * Counts all client properties, including hidden ones, so it can exceed the size of the list
	 * returned by getClientDeviceProperties.
	 */
	public int getClientPropertiesRows() {
		return clientDeviceProperties != null ? clientDeviceProperties.size()
				: 0;
	}

	/**
	 * @return the customDeviceProperties
	 */
	public ArrayList<DeviceProperty> getCustomDeviceProperties() {
		return customDeviceProperties;
	}

	/**
	 * @param customDeviceProperties
	 *            the customDeviceProperties to set
	 */
	public void setCustomDeviceProperties(
			ArrayList<DeviceProperty> customDeviceProperties) {
		this.customDeviceProperties = customDeviceProperties;
	}

	/**
	 * @return the clientDeviceProperties without the hidden ones
	 */
	public ArrayList<DeviceProperty> getClientDeviceProperties() {
		// Returns a new filtered list on each call, so changes to the returned list do not reach
		// clientDeviceProperties. Keys in PROPS_TO_HIDE are dropped. The field must be set before
		// this is called, since a null list throws in the loop.
		ArrayList<DeviceProperty> ret = new ArrayList<DeviceProperty>();
		for (DeviceProperty prop : clientDeviceProperties) {
			if (!PROPS_TO_HIDE.contains(prop.getPropertyKey()))
				ret.add(prop);
		}
		return ret;
	}

	/**
	 * @param clientDeviceProperties
	 *            the clientDeviceProperties to set
	 */
	public void setClientDeviceProperties(
			ArrayList<DeviceProperty> clientDeviceProperties) {
		this.clientDeviceProperties = clientDeviceProperties;
	}

	/**
	 * @return the serverDeviceProperties without the hidden ones
	 */
	public ArrayList<DeviceProperty> getServerDeviceProperties() {
		// Returns a new filtered list on each call, so changes to the returned list do not reach
		// serverDeviceProperties. Keys in PROPS_TO_HIDE are dropped. The field must be set before
		// this is called, since a null list throws in the loop.
		ArrayList<DeviceProperty> ret = new ArrayList<DeviceProperty>();
		for (DeviceProperty prop : serverDeviceProperties) {
			if (!PROPS_TO_HIDE.contains(prop.getPropertyKey()))
				ret.add(prop);
		}
		return ret;
	}

}
