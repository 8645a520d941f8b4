package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceImportEntry;
import com.tornebex.smartman.data.bo.DeviceImporter;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.InstalledCertificate;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.AndroidProfileSectionWithState;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultWithArrays;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.extendedcontainers.SmsecScannedAppDetail;
import com.tornebex.smartman.gui.extendedcontainers.WindowsPhoneConfigWithState;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestinationConfiguration;
import com.sophos.mobilecontrol.android.profile.SMCProfile;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;

public class DeviceBean implements DeviceFilterListener {
	/**
	 * Logger.
	 */
	private transient Log logger = LogFactory.getLog(getClass());
	/**
	 * Menu item identifier.
	 */
	private final static String MENU_ITEM_DEVICES = "menu_inv_devices";
	/**
	 * Prefix of the remove task state for application remove tasks.
	 */
	private static final String PACKAGENAME_PREFIX_REMOVE = "Remove ";
	/**
	 * Wildcard for LDAP search fields.
	 */
	private static final String LDAP_WILDCARD = "*";
	/**
	 * Internal key for LDAP selection lists.
	 */
	private static final String LDAP_NO_DETAIL_SELECTION_KEY = "NO_SELECTION";
	/**
	 * Readable name displayed in LDAP selection lists.
	 */
	private static final String LDAP_NO_DETAIL_SELECTION = "---";
	/**
	 * Minimum version of the smartControl application.
	 */
	private static final String SMARTCONTROL_MIN_VERSION = "3.0.0";
	/**
	 * Session name for smartControl session requests.
	 */
	private static final String PACKAGENAME_SMARTCONTROL_SESSION = "smartControl";
	/**
	 * Minimum version of the smartControl application to use the
	 * APN configuration section.
	 */
	private static final String SYMBIAN_MIN_VERSION_APN_CONFIGURATION = "3.1.0";
	/**
	 * Value to display on the view DeviceDetails page.
	 */
	private static final String SMARTCONTROL_USE_PREDEFINED_APN_TRUE = "true";
	/**
	 * Value to display on the view DeviceDetails page.
	 */
	private static final String SMARTCONTROL_USE_PREDEFINED_APN_FALSE = "false";
	/**
	 * Maximum size of a device import file in bytes.
	 */
	private static final long MAX_DEVICE_IMPORT_FILE_SIZE = 512000L;
	/**
	 * Maximum number of entries of a device import.
	 */
	private static final int MAX_DEVICE_IMPORT_ENTRIES = 500;
	/**
	 * Example device import data.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_HEADER = "Name;Description;Template;Group;Phone number;Email address;Company/employee device;LDAP Server ID (optional);LDAP DN (optional);LDAP field email (optional);LDAP field user name (optional)\r\n";
	/**
	 * Example line with an empty LDAP section: four trailing empty fields keep the column count
	 * equal to the header's eleven.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE1 = "Test 1 name;Test 1 description;IOS;default;+491701234567;user@domain.com;company;;;;\r\n";
	/**
	 * The comma inside the DN is escaped with a backslash, so the DN's own commas are not mistaken
	 * for separators. Fields are separated by semicolons.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE2 = "Test 2 name;Test 2 description;ANDROID;default;0;user@domain.com;employee;1;CN=Lastname\\, Firstname,OU=User Clients,DC=intra,DC=domain,DC=com;email;sAMAccountName\r\n";
	/**
	 * This last line has no trailing CRLF, unlike the header and the other example lines.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE3 = "Test 3 name;Test 3 description;WINDOWS MOBILE;default;+491701234569;;company;;;;";
	/**
	 * PIM traffic modes.
	 */
	private static final String PIM_TRAFFIC_MODE_ALLOWED = "allowed";
	private static final String PIM_TRAFFIC_MODE_DENIED = "denied";
	private static final String PIM_TRAFFIC_MODE_AUTO = "auto";
	/**
	 * NAC modes.
	 */
	private static final String NAC_MODE_DENIED = "0";
	private static final String NAC_MODE_ALLOWED = "1";
	private static final String NAC_MODE_AUTO = "auto";
	/**
	 * SME lock modes.
	 */
	private static final String SME_LOCK_MODE_TRUE = "1";
	private static final String SME_LOCK_MODE_FALSE = "0";
	private static final String SME_LOCK_MODE_AUTO = "auto";
	/**
	 * Device import methods.
	 */
	private static final String IMPORT_METHOD_CSV = "csv";
	private static final String IMPORT_METHOD_BES = "bes";
	/**
	 * Pages of the device import methods.
	 */
	private static final String IMPORT_DEVICE_PAGE_CSV = "/content/inv_management/devices/deviceImportWizard.jsp";
	private static final String IMPORT_DEVICE_PAGE_BES = "/content/inv_management/devices/import_bes_devices/importBesDevices.jsp";
	/**
	 * Hide unwanted DeviceProperties from user.
	 */
	private static final Set<String> PROPS_TO_HIDE = new HashSet<String>();
	/**
	 * Tabbed pane bound from the page. selectedTab starts at 0, which opens the first tab.
	 */
	private HtmlPanelTabbedPane tabbedPane;
	private Integer selectedTab = 0;
	/**
	 * Device template picture paths.
	 */
	private static String javascriptImagePath;
	private static String imagePath;
	private static String initialTemplatePic;
	/**
	 * Device template for creating new devices.
	 */
	private Device tmpdevice;
	/**
	 * To hide "sync now" button.
	 */
	private boolean syncAvailable;
	/**
	 * To hide "wipe" button.
	 */
	private boolean wipeAvailable;
	/**
	 * To hide Request AirPlay mirroring button.
	 */
	private boolean requestAirPlayMirroringAvailable;
	/**
	 * To hide "send message" button.
	 */
	private boolean sendMessageAvailable;
	/**
	 * To hide "lock device with current code" button.
	 */
	private boolean lockDeviceWithCurrentCodeAvailable;
	/**
	 * Is this an iOS 7 device.
	 */
	private boolean ios7Device;
	/**
	 * Message to display on lock.
	 */
	private String lockMessage;
	/**
	 * Phonenumber to display on lock.
	 */
	private String lockPhonenumber;
	/**
	 * To hide "reset current lock code" button.
	 */
	private boolean resetCurrentLockCodeAvailable;
	/**
	 * To hide "remove current lock code" button.
	 */
	private boolean removeCurrentLockCodeAvailable;
	/**
	 * Lock code for resetting or removing current lock code.
	 */
	private String lockCode;
	/**
	 * Repeat lock code for resetting or removing current lock code.
	 */
	private String lockCodeConfirm;
	/**
	 * To hide "reset android app protection password" button.
	 */
	private boolean resetAndroidAppProtectionPasswordAvailable;
	/**
	 * To hide traffic data button.
	 */
	private boolean trafficDataAvailable;
	/**
	 * To hide LDAP remove link button.
	 */
	private boolean removeLdapLinkAvailable;
	/**
	 * To hide LDAP add/remove link button.
	 */
	private boolean addLdapLinkAvailable;
	/**
	 * LDAP properties for display on lookup form.
	 */
	private Map<String, DeviceProperty> ldapProperties;
	/**
	 * LDAP server configurations.
	 */
	private LdapServerConfig[] ldapServerConfigs;
	/**
	 * Selectable LDAP servers.
	 */
	private SelectItem[] selectitemsLdapServers;
	/**
	 * Store current LDAP server ID for editing of LDAPFilters, which change
	 * the array reference and loose the selectedServerIndex information.
	 */
	private Integer tmpLdapServerId;
	/**
	 * LDAP search parameter: searchBase.
	 */
	private String tmpLdapSearchParamSearchBase = null;
	/**
	 * LDAP search parameter: searchBase.
	 */
	private String ldapSearchParamSearchBase;
	/**
	 * LDAP search parameter: commonName.
	 */
	private String ldapSearchParamCommonName;
	/**
	 * LDAP search parameter: emailAddress.
	 */
	private String ldapSearchParamEmailAddress;
	/**
	 * LDAP search parameter: phoneNumber.
	 */
	private String ldapSearchParamPhoneNumber;
	/**
	 * LDAP search results (extended fields).
	 */
	private LdapLookupResultWithArrays ldapSearchResult;
	/**
	 * LDAP search results (extended fields).
	 */
	private LdapLookupResultWithArrays[] ldapSearchResults;
	/**
	 * LDAP results table.
	 */
	private HtmlDataTable tableLdapResults;
	/**
	 * GUID of LDAP entry which was selected by the user.
	 */
	private String chosenGuid;
	/**
	 * Array of SelectItems for phone numbers for LDAP import.
	 */
	private SelectItem[] selectitemsLdapPhoneNumbers;
	/**
	 * Array of SelectItems for email addresses numbers for LDAP import.
	 */
	private SelectItem[] selectitemsLdapEmailAddresses;
	/**
	 * Array of SelectItems for user names for LDAP import.
	 */
	private SelectItem[] selectitemsLdapUserNames;
	/**
	 * Currently selected device LDAP phone number field value.
	 */
	private String tmpLdapPhoneNumberField;
	/**
	 * Currently selected device LDAP email address field value.
	 */
	private String tmpLdapEmailAddressField;
	/**
	 * Currently selected device LDAP user name field value.
	 */
	private String tmpLdapUserNameField;
	/**
	 * To hide apple_add_remove_property button.
	 */
	private boolean newProperty;
	/**
	 * Backup of name of renamed property.
	 */
	private String oldPropertyName;
	/**
	 * Temporary OS-Platform for creating new devices.
	 */
	private Integer tmposid;
	/**
	 * Temporary group ID (deviceRight) for creating new devices.
	 */
	private Integer tmpgroupid;
	/**
	 * Temporary picture for creating new devices, id name of group pictures.
	 */
	private String tmpdevicepic;
	/**
	 * Temporary phonenumber for creating new devices.
	 */
	private DeviceProperty tmpphonenumber;
	/**
	 * Temporary e-mail address for creating new devices.
	 */
	private DeviceProperty tmpEmail;
	/**
	 * If entering an e-mail address is supported.
	 */
	private boolean emailEntrySupported;
	/**
	 * Temporary serial number for creating new devices.
	 */
	private String tmpSerialnumber;
	/**
	 * Selectable device templates.
	 */
	private SelectItem[] templateItems;
	/**
	 * Selected template.
	 */
	private String selectedTemplate;
	/**
	 * Flag for disabling LDAP on iOS SSP device.
	 */
	private boolean noEdit;
	/**
	 * List of all device groups.
	 */
	private DeviceGroup[] devicegroups;
	/**
	 * List of all device groups.
	 */
	private SelectItem[] selectitemsGroups;
	/**
	 * If installed software is available for a device.
	 */
	private boolean installedSoftwareAvailable;
	/**
	 * Temporary of InstalledApps to commit them to the devMgr after editing.
	 */
	private InstalledApp[] tmpInstalledApps;
	/**
	 * All system apps that have been synced for this device.
	 */
	private InstalledApp[] tmpInstalledSystemApps;
	/**
	 * Temporary of InstalledFiles to commit them to the devMgr after editing.
	 */
	private InstalledAppProcess[] tmpInstalledFiles;
	/**
	 * Actual InstalledApp to be edited.
	 */
	private InstalledApp installedApp;
	/**
	 * Temporary list of InstalledProfile. iOS MDM only.
	 */
	private IOSMDMInstalledProfile[] tmpIOSMDMInstalledProfiles;
	/**
	 * Actual IOSMDMInstalledProfile to be edited.
	 */
	private IOSMDMInstalledProfile tmpIOSMDMInstalledProfile;
	/**
	 * Provisioning profiles and SME profile names for the iOS device detail view.
	 */
	private IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles;
	private String[] smeProfiles;
	private IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile;
	private boolean installedIOSMDMProfilesAvailable;
	/**
	 * Currently selected iOS profile.
	 */
	private String iosMDMProfileIdentifier;
	/**
	 * The profile id being visualized together with the currently selected profile
	 */
	private String iosMDMBaseProfileIdentifier;
	private InstalledCertificate[] installedCertificates;

	/**
	 * Temporary list of InstalledProfile. Android only.
	 */
	private InstalledProfile[] tmpAndroidInstalledProfiles;
	/**
	 * Actual InstalledProfile to be edited.
	 */
	private InstalledProfile tmpAndroidInstalledProfile;
	/**
	 * Currently selected Android profile.
	 */
	private String androidInstalledProfileUUID;
	/**
	 * If installed Android profiles are available.
	 */
	private boolean installedAndroidProfilesAvailable;
	/**
	 * If the remove button for Android profiles is available.
	 */
	private boolean removeAndroidProfileAvailable;
	/**
	 * Temporary list of InstalledProfile. Windows Phone only.
	 */
	private InstalledProfile[] tmpWinPhoneInstalledProfiles;
	/**
	 * Actual InstalledProfile to be edited.
	 */
	private InstalledProfile tmpWinPhoneInstalledProfile;
	/**
	 * Grouped wrappers to visualize.
	 */
	private List<WindowsPhoneConfigWithState> tmpWinPhoneConfigSectionsWithState;
	/**
	 * Currently selected Windows Phone profile.
	 */
	private String winPhoneInstalledProfileUUID;
	/**
	 * Contains all pending RcsMoActions for assigning/removing Windows Phone Profiles
	 * to/from device.
	 */
	private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneProfileActions;
	/**
	 * Contains all pending RcsMoActions for assigning/removing Windows Phone Apps
	 * to/from device.
	 */
	private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneAppActions;
	/**
	 * Violations of the actual device for display in GUI.
	 */
	private ComplianceViolation[] deviceViolations;
	/**
	 * Current violation on which an action is to be performed or which is
	 * currently being edited.
	 */
	private ComplianceViolation tmpDeviceViolation;
	/**
	 * Used to reset parent violation.
	 */
	private ComplianceViolationHistory tmpViolationHistory;

	/**
	 * Table showing all installed Android apps of the page.
	 */
	private HtmlDataTable tableInstalledAppsAndroid = null;
	/**
	 * Table showing all installed Android system apps.
	 */
	private HtmlDataTable tableInstalledSystemAppsAndroid = null;
	/**
	 * Table showing all installed IOS apps of the page.
	 */
	private HtmlDataTable tableInstalledAppsIos = null;
	/**
	 * Table showing all installed Blackberry apps of the page.
	 */
	private HtmlDataTable tableInstalledAppsBlackberry = null;
	/**
	 * Table showing all installed Symbian and winMobile apps of the page.
	 */
	private HtmlDataTable tableInstalledAppsSymbianwinMobile = null;
	/**
	 * Table showing all installed files of the page.
	 */
	private HtmlDataTable tableInstalledFiles = null;
	/**
	 * Table showing all installed iOS MDM profiles.
	 */
	private HtmlDataTable tableIOSMDMProfiles = null;
	/**
	 * Table showing all installed iOS MDM provisioning profiles.
	 */
	private HtmlDataTable tableIOSMDMProvisioningProfiles = null;
	/**
	 * Table showing all installed SME iOS profiles.
	 */
	private HtmlDataTable tableIOSSMEProfiles = null;
	/**
	 * Table showing all devices of the page.
	 */
	private HtmlDataTable tableDevices = null;
	/**
	 * Table showing all installed Android profiles.
	 */
	private HtmlDataTable tableAndroidProfiles = null;
	/**
	 * Table showing all installed Windows Phone profiles.
	 */
	private HtmlDataTable tableWinPhoneProfiles = null;
	/**
	 * Table showing all pending Windows Phone profiles.
	 */
	private HtmlDataTable tablePendingWinPhoneProfileActions = null;
	/**
	 * Table showing all pending Windows Phone apps.
	 */
	private HtmlDataTable tablePendingWinPhoneAppActions = null;

	/**
	 * Stays false until the smartControl availability is determined for the current device.
	 */
	private boolean smartControlAvailable = false;
	/**
	 * Specifies the connection endpoint for you mobile devices.
	 */
	private String proxyHost;
	/**
	 * Specifies the port the connection endpoint is listening to for
	 * VNC sessions.
	 */
	private String proxyPortRfb;
	/**
	 * Specifies the URL of the tunnel server.
	 */
	private String proxyTunnelServerUrl;
	/**
	 * Specifies whether you use an HTTP tunnel to forward data between
	 * the applet and the VNC server inside your network.
	 */
	private boolean useHttpTunnel = false;
	/**
	 * Specifies whether you use an HTTP tunnel to forward data between
	 * the applet and the VNC viewer at the client.
	 */
	private boolean useClientHttpTunnel = false;
	/**
	 * Specifies the VNC applet code base.
	 */
	private String appletCodebase;
	/**
	 * The customer ID.
	 */
	private String customerId;
	/**
	 * The customer name.
	 */
	private String customerName;
	/**
	 * The user name.
	 */
	private String userName;
	/**
	 * The device name.
	 */
	private String deviceName;
	/**
	 * The phone number.
	 */
	private String phonenumber;
	/**
	 * Defines whether access point data shall be sent to the device.
	 */
	private String sendApn;
	/**
	 * Value for sending access point data.
	 */
	private static final String SEND_APN_TRUE = "true";
	/**
	 * Value for not sending access point data.
	 */
	private static final String SEND_APN_FALSE = "false";
	/**
	 * The 'use smartcontrol predefined apn settings' setting.
	 */
	private String usePredefinedApn;
	/**
	 * The predefined apn to use on the device.
	 */
	private String predefinedApnToUse;
	/**
	 * The custom apn to use on the device.
	 */
	private String customApnToUse;
	/**
	 * If the connections settings are to be rendered or not.
	 */
	private boolean renderConncetionSettings = false;

	/**
	 * The smartControl url.
	 */
	private static String scUrl;

	/**
	 * Set once in init() from the customer's PHONEBOOK property.
	 */
	private boolean smartPhoneBookAvailable = false;
	/**
	 * Set once in init() from the user's BlackBerry platform flag. It is not refreshed when that
	 * flag later changes.
	 */
	private boolean importBesDevicesAvailable = false;
	private boolean restoreAvailable = false;

	/**
	 * Page to navigate to.
	 */
	private String navigateToPage;
	/**
	 * Filter to display on the next page to navigate to.
	 */
	private String navigateToPageFilter;
	/**
	 * The uploaded CSV file.
	 */
	private UploadedFile uploadedFile;
	/**
	 * If uploaded file is valid device import data or not.
	 */
	private boolean deviceImportValid;
	/**
	 * The data to import.
	 */
	private byte[] deviceDataToImport;
	/**
	 * Instance of a DeviceImporter.
	 */
	private DeviceImporter deviceImporter;
	/**
	 * Number of invalid device import entries.
	 */
	private int invalidDeviceImportEntriesCount;
	/**
	 * If an import is in progress or not.
	 */
	private boolean importInProgress;
	/**
	 * All devices that are imported within the current import.
	 */
	private List<DeviceImportEntry> importedDevices;
	/**
	 * Contains the SMS text that is to be send to device.
	 */
	private String smsText;

	/**
	 * Possible PIM traffic modes.
	 */
	private SelectItem[] selectablePimTrafficModes;
	/**
	 * Selected PIM traffic mode.
	 */
	private String selectedPimTrafficMode;
	/**
	 * Previous value of selected PIM traffic mode.
	 */
	private String pimTrafficModeBefore;

	/**
	 * Possible SME lock modes.
	 */
	private SelectItem[] selectableSMELockModes;
	/**
	 * Selected SME lock mode.
	 */
	private String selectedSMELockMode;
	/**
	 * Previous value of selected SME lock mode.
	 */
	private String smeLockModeBefore;

	/**
	 * Possible nac traffic modes.
	 */
	private SelectItem[] selectableNacModes;
	/**
	 * Selected nac mode.
	 */
	private String selectedNacMode;
	/**
	 * Previous value of selected nac mode.
	 */
	private String nacModeBefore;
	/**
	 * If nac has been set to auto.
	 */
	private boolean nacAutoModeSelected;
	/**
	 * If NAC mode access is allowed, as specified by the platform.
	 * (Does not contain the auto mode.)
	 */
	private boolean nacAllowedByAdmin;
	/**
	 * If NAC mode access is allowed, as chosen by the customer admin.
	 * (Contains the auto mode.)
	 */
	private boolean nacAllowed;
	/**
	 * If NAC mode access is available at all.
	 */
	private boolean nacAvailable;

	/**
	 * To hide "set device live sync" button.
	 */
	private boolean pimSyncAvailable;
	/**
	 * If pim mode access is allowed (data sync).
	 */
	private boolean pimSyncAllowed;
	/**
	 * If PIM mode has been set to auto.
	 */
	private boolean pimSyncAutoModeSelected;
	/**
	 * If the pim sync id is unknown.
	 */
	private boolean pimSyncIdUnknown;

	/**
	 * Possible import methods in device management page.
	 */
	private SelectItem[] selectableImportMethods;
	/**
	 * Selected import method in device mmanagement page.
	 */
	private String selectedImportMethod;

	/**
	 * If the device location is available.
	 */
	private boolean deviceLocationAvailable;
	/**
	 * If device location request is available.
	 */
	private boolean requestDeviceLocationAvailable;

	/**
	 * Used to manage DeviceProperties custom and server.
	 */
	private DeviceProperty tmpProperty;
	/**
	 * List of custom DeviceProperties
	 */
	private ArrayList<DeviceProperty> customDeviceProperties;
	/**
	 * List of DeviceProperties which were imported
	 */
	private ArrayList<DeviceProperty> clientDeviceProperties;
	/**
	 * List of DeviceProperties generated by the system
	 */
	private ArrayList<DeviceProperty> serverDeviceProperties;

	/**
	 * Set to corporate or employee device.
	 */
	private DeviceProperty deviceOwner;
	/**
	 * Contains the SelectItems containing values for a corporate and employee device.
	 * Will be used to display the two possibilities on the GUI.
	 */
	private SelectItem[] selectableDeviceOwner;
	/**
	 * Used to set the deviceOwner enum value via commandbutton.
	 */
	private String deviceOwnerString;

	/**
	 * Date of last sync of customer app.
	 */
	private Date lastMDMAppSync;

	/**
	 * Array containing the assigned RcsMo objects of this device. Assigned in frontend
	 * using SelectableRcsMo objects.
	 */
	private SelectableRcsMo[] selectableRcsMos;

	/**
	 * The choosen rcsmo to assign.
	 */
	private RcsMo choosenRcsMo;

	/**
	 * The table showing all rcsmo objects to assign.
	 */
	private HtmlDataTable tableRcsMos = null;

	/**
	 * The id the user specified when requesting to assign a RcsMo.
	 */
	private String chosenRcsMoIdString;
	/**
	 * To hide install customer app availability.
	 */
	private boolean installAppAvailable;
	/**
	 * To hide smsec.
	 */
	private boolean smsecAvailable;
	/**
	 * If a smsec scan result is available.
	 */
	private boolean smsecScanResultAvailable;
	/**
	 * Timestamp of last scan.
	 */
	private Date smsecLastScan;
	/**
	 * The state of the last scan.
	 */
	private String smsecScanState;
	/**
	 * If cloud scan is active.
	 */
	private boolean smsecCloudScan;
	/**
	 * Number of malicious apps installed on the device.
	 */
	private int smsecMaliciousAppsCount;
	/**
	 * Number of clean apps installed on the device.
	 */
	private int smsecCleanAppsCount;
	/**
	 * Number of suspicious apps installed on the device.
	 */
	private int smsecSuspiciousAppsCount;
	/**
	 * Number of pua apps installed on the device.
	 */
	private int smsecPuaAppsCount;
	/**
	 * Number of low-rep apps installed on the device.
	 */
	private int smsecLowRepAppsCount;
	private List<SmsecScannedAppDetail> smsecScannedAppDetails;
	/**
	 * Temporary SmsecScannedAppDetail. Needed to display details of a scanned app.
	 */
	private SmsecScannedAppDetail tmpSmsecScannedAppDetail;

	private List<AndroidProfileSectionWithState> androidProfileSections;
	private SMCProfile tmpAndroidProfile;
	private AndroidProfileSectionWithState tmpAndroidProfileSection;

	private boolean sspToFinishedAvailable;
	private boolean emailAccessAllowed;

	private String samAccountName;

	private List<SelectItem> airPlayDestinationsList;
	private String tmpSelectedAirPlayDevice;
	private IOSAirPlayDestinationConfiguration tmpAirPlayDestinationConfig;
	private boolean noAirPlayDestinations;
	private boolean ios7AndSupervised;

	private String smeProfileName;
	private boolean isSMELocked;
	private boolean smeAutoLock;

	private boolean smeAllowed;
	private boolean smeAvailable;

	private boolean deviceNameUpdateAllowed;
	private boolean deviceDescriptionUpdateAllowed;
	private boolean devicePhoneNumberUpdateAllowed;
	private boolean deviceEmailAddressUpdateAllowed;
	private boolean deviceGroupUpdateAllowed;
	private boolean deviceOwnerUpdateAllowed;
	private boolean deviceCustomPropertiesAddAllowed;

	static {
		// Properties whose names appear here are withheld from display. Names must match exactly,
		// since HashSet lookup is case-sensitive.
		PROPS_TO_HIDE.add("iOS MDM Magic Value");
		PROPS_TO_HIDE.add("iOS MDM unlock token");
		PROPS_TO_HIDE.add("OmaDmClientNonce");
		PROPS_TO_HIDE.add("OmaDmClientPassword");
		PROPS_TO_HIDE.add("OmaDmClientUsername");
		PROPS_TO_HIDE.add("OmaDmServerNonce");
		PROPS_TO_HIDE.add("OmaDmServerPassword");
		PROPS_TO_HIDE.add("OmaDsClientInitialPassword");
		PROPS_TO_HIDE.add("OmaDsClientInitialUsername");
		PROPS_TO_HIDE.add("OmaDsClientNonce");
		PROPS_TO_HIDE.add("OmaDsClientPassword");
		PROPS_TO_HIDE.add("OmaDsClientPreviousPassword");
		PROPS_TO_HIDE.add("OmaDsClientPreviousUsername");
		PROPS_TO_HIDE.add("OmaDsClientUsername");
		PROPS_TO_HIDE.add("OmaDsServerNonce");
		PROPS_TO_HIDE.add("OmaDsServerPassword");
		PROPS_TO_HIDE.add("Client X.509 certificate");
		PROPS_TO_HIDE.add("Client X.509 certificate public key");
		PROPS_TO_HIDE.add("Client PKCS12 keystore");
		PROPS_TO_HIDE.add("Client PKCS12 keystore password");
		PROPS_TO_HIDE.add("XmlCommunicationClientNonce");
		PROPS_TO_HIDE.add("XmlCommunicationClientPassword");
		PROPS_TO_HIDE.add("XmlCommunicationClientUsername");
		PROPS_TO_HIDE.add("location");
		PROPS_TO_HIDE.add("locationAge");
		PROPS_TO_HIDE.add("locationSyncDate");
	}

	public DeviceBean() {
		logger.trace("DeviceBean()");
		init();
	}

	/**
	 * Initializes the template paths, the selection lists and the template list.
	 */
	private void init() {
		logger.trace("init()");

		templateItems = new SelectItem[0];

		/////////////////////////////////////////////////////////////////
		//// Setting of the device template related paths and values.
		/////////////////////////////////////////////////////////////////
		String appRoot = BoUtil.getInstance().getCoreApplicationRoot();
		// getCoreApplicationRoot() is dereferenced directly, so a null root fails here with a
		// NullPointerException before any path is set.
		if (appRoot.equals("/")) {
			// The application is within the root of a servlet engine.
			javascriptImagePath = "/devicetemplates/";
		} else {
			// The application is within a sub-dir of a servlet engine.
			// -> reduce all "//" to "/" and append "/" to the end of string.
			javascriptImagePath = appRoot + "/" + "/devicetemplates/";
		}
		// Collapses every doubled slash, including the one the else branch always inserts.
		// Example: root "/smartman" gives "/smartman//devicetemplates/", which becomes
		// "/smartman/devicetemplates/". A root that ends in "/" gives a triple slash, and one pass
		// leaves "//" because replaceAll does not rescan replaced text.
		javascriptImagePath = javascriptImagePath.replaceAll("//", "/");
		// filepath needs to end with "/"
		if (!javascriptImagePath.endsWith("/")) {
			// Both branches already end in "/devicetemplates/", so this only matters if the prefix
			// logic above is changed. Callers append file names directly to this path.
			javascriptImagePath += "/";
		}

		// Resolves to "/devicetemplates/" after the replace below. Unlike javascriptImagePath, it
		// never carries the application root, so it is relative to the web application.
		imagePath = "//devicetemplates/";
		imagePath = imagePath.replaceAll("//", "/");

		// Both image paths are static, so every DeviceBean constructed overwrites them for all
		// instances. Each instance computes the same values from the same application root, so the
		// overwrite is harmless.
		initialTemplatePic = imagePath + "_nopreview.gif";

		// Requires a logged-in user with a customer. A null user or customer throws here and
		// aborts construction of the bean.
		Customer customer = BeanGetter.getUser().getCustomer();
		// The constant is compared first so that a missing PHONEBOOK property (null) yields false
		// instead of throwing. Only the exact string "1" enables the phone book.
		smartPhoneBookAvailable = "1".equals(customer.getPropertyValue("PHONEBOOK"));
		importBesDevicesAvailable = BeanGetter.getUser().getPropPlatformEnabledBlackBerry();
		// Must run after the user lookup and after templateItems gets its empty default at the
		// start of init(). If loading fails, the list stays empty and the page still renders.
		refreshItemListTemplates();

		// The order of these entries is the order the options appear in the drop-down. The item
		// values are the constants that the selected mode fields are compared against.
		selectablePimTrafficModes = new SelectItem[3];
		selectablePimTrafficModes[0] = new SelectItem(PIM_TRAFFIC_MODE_ALLOWED, Utilities.getLocalizedMessage("eas_traffic_allowed"));
		selectablePimTrafficModes[1] = new SelectItem(PIM_TRAFFIC_MODE_DENIED, Utilities.getLocalizedMessage("eas_traffic_denied"));
		selectablePimTrafficModes[2] = new SelectItem(PIM_TRAFFIC_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		// NAC values are "1" and "0" rather than the words used for PIM traffic, but the labels
		// reuse the PIM traffic messages. Changing a value constant changes what is matched
		// against the stored setting.
		selectableNacModes = new SelectItem[3];
		selectableNacModes[0] = new SelectItem(NAC_MODE_ALLOWED, Utilities.getLocalizedMessage("eas_traffic_allowed"));
		selectableNacModes[1] = new SelectItem(NAC_MODE_DENIED, Utilities.getLocalizedMessage("eas_traffic_denied"));
		selectableNacModes[2] = new SelectItem(NAC_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		// The labels for lock and unlock come from getLocalizedMessageProperty, while the auto
		// label comes from getLocalizedMessage, the same lookup the PIM options use.
		selectableSMELockModes = new SelectItem[3];
		selectableSMELockModes[0] = new SelectItem(SME_LOCK_MODE_TRUE, Utilities.getLocalizedMessageProperty("inv_devices_sme_lockMode_lock"));
		selectableSMELockModes[1] = new SelectItem(SME_LOCK_MODE_FALSE, Utilities.getLocalizedMessageProperty("inv_devices_sme_lockMode_unlock"));
		selectableSMELockModes[2] = new SelectItem(SME_LOCK_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		selectableImportMethods = new SelectItem[2];
		selectableImportMethods[0] = new SelectItem(IMPORT_METHOD_CSV, Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_dataSourceSelection_csv"));
		selectableImportMethods[1] = new SelectItem(IMPORT_METHOD_BES, Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_dataSourceSelection_bes"));

		// These item values are the literal strings put into deviceOwnerString. They must stay in
		// step with whatever parses the owner string elsewhere.
		selectableDeviceOwner = new SelectItem[2];
		selectableDeviceOwner[0] = new SelectItem("Corporate device", Utilities.getLocalizedMessage("inv_devices_deviceOwner_corporate"));
		selectableDeviceOwner[1] = new SelectItem("Employee device", Utilities.getLocalizedMessage("inv_devices_deviceOwner_employee"));

		// Registers this bean as a listener on the shared device filter, so onFilterDevices is
		// called back whenever the filter changes. No removal appears here, so the filter holds a
		// reference to this bean for its whole lifetime.
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
	}

	/**
	 * Clears only the chosen template. The list of template items is left as it is.
	 */
	public void resetTemplateSelection() {
		logger.debug("resetTemplateSelection()");

		selectedTemplate = null;
	}

	/**
	 * Jumps back to the first page of the device table after filtering. Otherwise the table could
	 * stay on a page offset past the end of the new, shorter result. The table binding is null
	 * until the page has bound it.
	 */
	@Override
	public void onFilterDevices() {
		if (tableDevices != null) {
			tableDevices.setFirst(0);
		}
	}

	/**
	 * Rebuilds the template choice list with only templates whose OS platform the current user has
	 * enabled. Each item uses the template name as both its value and its label, so
	 * selectedTemplate holds a name, not an ID.
	 */
	public void refreshItemListTemplates() {
		logger.trace("refreshItemListTemplates()");
		DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
		DeviceTemplateSortFilter dtsf = new DeviceTemplateSortFilter();
		// Sort field 1 is passed on to the template BO as it stands.
		dtsf.setSortField(1);
		try {
			User user = BeanGetter.getUser();
			// The user is fetched a second time here. Both calls return the current user, so the
			// customer ID and the platform check refer to the same account.
			DeviceTemplate[] dts = dtbo.getList(BeanGetter.getUser().getCustomerId(), dtsf);

			//filtering out those templates the user must not see
			List<DeviceTemplate> templateList = new ArrayList<DeviceTemplate>();
			// A null array from getList would throw here. Like any other exception in this block,
			// it would be caught below and reported.
			for (DeviceTemplate template : dts) {
				if (user.isPlatformEnabled(template.getOsPlatform()))
					templateList.add(template);
			}

			// The array is sized from the filtered list, not the raw result. Example: 5 templates
			// with 2 on disabled platforms gives 3 items.
			templateItems = new SelectItem[templateList.size()];
			int i = 0;
			for (DeviceTemplate template : templateList) {
				templateItems[i++] = new SelectItem(template.getName(), template.getName());
			}
		} catch (Exception e) {
			// On failure the error is reported through ErrorVisualizer and the previous
			// templateItems stays in place, which is the empty array on first init. The method
			// never throws to the caller.
			String msg = "refreshItemListTemplates() - could not get list of templates";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

}
