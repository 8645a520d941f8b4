/*
 * Backs the device pages of a JSF web console: it loads one device through the device business
 * object, sorts its properties into lists and derives the flags that decide which sections and
 * buttons the pages render, then handles the actions those pages post. Nearly every handler reads
 * or writes the shared field tmpdevice, so an action on a device needs onShowDevice,
 * onSelectTemplate or onNewDevice to have set it in an earlier request. Risky actions come in
 * pairs: a confirm handler stores what was picked and asks the navigation helper to open a modal
 * dialog, and the matching action handler closes that dialog and calls the business object. After
 * a change is stored, handlers reload the device and call fillProperties again so every derived
 * field matches storage. The CSV import runs as a wizard across requests: a prepare step resets
 * its state, onCheckImportDeviceFile parses and previews the upload, and onImportDevices imports
 * the bytes kept from that check.
 */
package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartcontrol.db.extern.Authorizer;
import com.tornebex.smartcontrol.db.extern.AuthorizerException;
import com.tornebex.smartman.compliance.ComplianceChecker;
import com.tornebex.smartman.compliance.Messages;
import com.tornebex.smartman.data.bo.AssignedRcsMoSortFilter;
import com.tornebex.smartman.data.bo.AssignedRcsMoWizard;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.DeinstallationProperty;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceImportEntry;
import com.tornebex.smartman.data.bo.DeviceImporter;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.IOSMDMBootstrap;
import com.tornebex.smartman.data.bo.IOSMDMBootstrapWizard;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.InstalledCertificate;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.LdapLookupResult;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoClientCommand;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMBootstrap;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoWinPhoneEnrollment;
import com.tornebex.smartman.data.bo.WinPhoneEnrollment;
import com.tornebex.smartman.data.bo.androidconfig.AndroidConfigProfile;
import com.tornebex.smartman.data.bo.exception.AirPlayMirroringException;
import com.tornebex.smartman.data.bo.exception.ApplePushNotificationServiceException;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.DecommissionException;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.data.bo.exception.LockException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.ProfileItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PropertyValueAlreadyExistException;
import com.tornebex.smartman.data.bo.exception.SetDevicePasswordException;
import com.tornebex.smartman.data.bo.exception.SyncCreationException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.exception.UnlockException;
import com.tornebex.smartman.data.bo.exception.WipeException;
import com.tornebex.smartman.data.bo.smsecappreputation.FingerprintInfo;
import com.tornebex.smartman.data.bo.smsecappreputation.FingerprintInfoData;
import com.tornebex.smartman.data.bo.smsecresult.ScannedAppDetails;
import com.tornebex.smartman.data.bo.smsecresult.SmSecScanResult;
import com.tornebex.smartman.data.bo.winphoneconfig.EasAccount;
import com.tornebex.smartman.data.bo.winphoneconfig.PasswordPolicy;
import com.tornebex.smartman.data.bo.winphoneconfig.Pkcs12Certificate;
import com.tornebex.smartman.data.bo.winphoneconfig.Restrictions;
import com.tornebex.smartman.data.bo.winphoneconfig.RootCertificate;
import com.tornebex.smartman.data.bo.winphoneconfig.WindowsPhoneConfig;
import com.tornebex.smartman.data.bo.wrapper.AndroidProfileTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.CommandBundleTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeinstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;
import com.tornebex.smartman.data.bo.wrapper.IOSMDMCommandTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.InstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.IphoneProfileTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.SmartControlWizard;
import com.tornebex.smartman.data.bo.wrapper.TextSmsWizard;
import com.tornebex.smartman.data.bo.wrapper.WinPhoneEnrollmentWizard;
import com.tornebex.smartman.data.dao.AssignedRcsMoDTO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.accesspoint.AccessPointProvider;
import com.tornebex.smartman.gui.comparator.DeviceImportEntryComparator;
import com.tornebex.smartman.gui.comparator.IOSMDMInstalledProfileComparator;
import com.tornebex.smartman.gui.comparator.InstalledAppComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.export.DevicesToFileExporter;
import com.tornebex.smartman.gui.export.DevicesToFileExporterMultiTenantAdmin;
import com.tornebex.smartman.gui.extendedcontainers.AndroidProfileSectionWithState;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultWithArrays;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.extendedcontainers.SmartControlDevice;
import com.tornebex.smartman.gui.extendedcontainers.SmsecScannedAppDetail;
import com.tornebex.smartman.gui.extendedcontainers.WindowsPhoneConfigWithState;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.restore.RestoreBean;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.gui.validators.IMEIValidator;
import com.tornebex.smartman.gui.validators.PhonenumberValidator;
import com.tornebex.smartman.iosmdm.UUID;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestination;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestinationConfiguration;
import com.tornebex.smartman.iosmdm.commands.IOSMDMCommandTools;
import com.tornebex.smartman.tools.DeviceLocationTools;
import com.sophos.mobilecontrol.android.profile.ProfileSection;
import com.sophos.mobilecontrol.android.profile.SMCProfile;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;

/**
 * JSF backing bean for one device's detail page. tmpdevice holds the device being shown or edited,
 * and most handlers require it to be loaded. Confirm handlers only open a modal dialog; the
 * matching action handlers close it first and then do the work.
 *
 * Backing bean for the device detail page; fillProperties() derives every flag and list the page
 * shows from tmpdevice, and the tables and tabbed pane are bound UI components held here.
 *
 * View state for the device screens. It holds the device shown, its lists of installed apps,
 * profiles, certificates, violations and properties, the flags that decide which actions are
 * offered, the remote-control and APN settings, and the device import state.
 *
 * JSF action and listener handlers for devices: property editing, template-based creation, CSV
 * export, a two-step CSV import wizard (check, then import) and locating a device. The state
 * between requests lives in these fields, so handlers depend on earlier handlers having filled
 * them.
 */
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
	 * Each example row keeps the header's eleven semicolon-separated columns; a row without LDAP
	 * data ends with four consecutive semicolons, which leave the four optional columns empty.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE1 = "Test 1 name;Test 1 description;IOS;default;+491701234567;user@domain.com;company;;;;\r\n";
	/**
	 * Example with all LDAP columns filled. The DN uses commas, which do not clash with the
	 * semicolon separator, and the comma inside the name part is escaped with a backslash as LDAP
	 * DN syntax requires. The phone number column holds 0, which fillProperties and
	 * onStartSmartControl treat as having no usable number.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE2 = "Test 2 name;Test 2 description;ANDROID;default;0;user@domain.com;employee;1;CN=Lastname\\, Firstname,OU=User Clients,DC=intra,DC=domain,DC=com;email;sAMAccountName\r\n";
	/**
	 * The last example row has no trailing CRLF and leaves the email column empty;
	 * onCreateImportExampleFile writes the same rows from literals of its own.
	 */
	private static final String IMPORT_DEVICE_EXAMPLE_LINE3 = "Test 3 name;Test 3 description;WINDOWS MOBILE;default;+491701234569;;company;;;;";
	/**
	 * PIM traffic modes.
	 */
	private static final String PIM_TRAFFIC_MODE_ALLOWED = "allowed";
	/**
	 * These three values are the option values of selectablePimTrafficModes; onPimSyncModeClicked
	 * and onPimSyncModeSelected use the same words as literals, so a change here has to be made
	 * there as well.
	 */
	private static final String PIM_TRAFFIC_MODE_DENIED = "denied";
	/**
	 * Choosing auto hands the permission to the compliance check: onPimSyncModeSelected switches
	 * the automatic mode on and then runs checkDeviceCompliance for the device.
	 */
	private static final String PIM_TRAFFIC_MODE_AUTO = "auto";
	/**
	 * NAC modes.
	 */
	private static final String NAC_MODE_DENIED = "0";
	/**
	 * NAC modes use the strings "1" and "0" rather than the PIM words; onNacModeClicked and
	 * onNacModeSelected compare against the same literals, so the radio options and the handlers
	 * must keep agreeing.
	 */
	private static final String NAC_MODE_ALLOWED = "1";
	private static final String NAC_MODE_AUTO = "auto";
	/**
	 * SME lock modes.
	 */
	private static final String SME_LOCK_MODE_TRUE = "1";
	/**
	 * SME lock values follow the NAC scheme, with "1" for locked, "0" for unlocked and "auto" for
	 * automatic lock; onSMELockModeClicked derives the initial choice from smeAutoLock first and
	 * isSMELocked second.
	 */
	private static final String SME_LOCK_MODE_FALSE = "0";
	private static final String SME_LOCK_MODE_AUTO = "auto";
	/**
	 * Device import methods.
	 */
	private static final String IMPORT_METHOD_CSV = "csv";
	/**
	 * Option values of selectableImportMethods; onImportMethodSelected treats only the exact
	 * string "bes" as the second method and every other value, null included, as the CSV wizard.
	 */
	private static final String IMPORT_METHOD_BES = "bes";
	/**
	 * Pages of the device import methods.
	 */
	private static final String IMPORT_DEVICE_PAGE_CSV = "/content/inv_management/devices/deviceImportWizard.jsp";
	/**
	 * onImportMethodSelected forwards to the same two page paths, written there as literals.
	 */
	private static final String IMPORT_DEVICE_PAGE_BES = "/content/inv_management/devices/import_bes_devices/importBesDevices.jsp";
	/**
	 * Hide unwanted DeviceProperties from user.
	 */
	private static final Set<String> PROPS_TO_HIDE = new HashSet<String>();
	/**
	 * Bound by the view; it stays null until the page binds it, which is why setShowDeviceType
	 * checks it before setting the selected index.
	 */
	private HtmlPanelTabbedPane tabbedPane;
	/**
	 * Index of the tab to show; setShowDeviceType resets it to 0 on each device opening and, when
	 * it is still 0, replaces it with the result of determineFirstTabId.
	 */
	private Integer selectedTab = 0;
	/**
	 * Device template picture paths.
	 */
	private static String javascriptImagePath;
	/**
	 * These paths are static, so every instance of the bean shares the values that the most recent
	 * init call computed.
	 */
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
	 * Provisioning profiles of an iOS device, reloaded on each fillProperties for iOS devices by
	 * loadIOSMDMProvisioningProfiles, which starts from an empty array so a failed load shows
	 * none.
	 */
	private IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles;
	// profile names
	private String[] smeProfiles;
	/**
	 * Provisioning profile picked in onConfirmRemoveIOSMDMProvisioningProfile; its name becomes
	 * part of the task's package name in onRemoveIOSMDMProvisioningProfile.
	 */
	private IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile;
	/**
	 * True only when loadIOSMDMProfiles found at least one profile; fillProperties sets it to
	 * false before loading, so non-iOS devices always show false.
	 */
	private boolean installedIOSMDMProfilesAvailable;
	/**
	 * Currently selected iOS profile.
	 */
	private String iosMDMProfileIdentifier;
	/**
	 * The profile id being visualized together with the currently selected profile
	 */
	private String iosMDMBaseProfileIdentifier;
	/**
	 * Certificates of the current device, sorted with InstalledCertificatesComparator on each
	 * fillProperties.
	 */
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
	 * Set by checkSmartControlAvailable from the customer's SMARTCONTROL property, the device
	 * platform and, for two platforms, the installed remote-control app and its version.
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
	private boolean renderConnectionSettings = false;

	/**
	 * The smartControl url.
	 */
	private static String scUrl;

	/**
	 * Computed once in init: only the exact customer property value "1" for PHONEBOOK enables it,
	 * so a missing property gives false.
	 */
	private boolean smartPhoneBookAvailable = false;
	/**
	 * Taken once in init from the user's BlackBerry platform flag; its setter lets the view
	 * overwrite it.
	 */
	private boolean importBesDevicesAvailable = false;
	/**
	 * Only fillProperties changes it, and only when both the customer's backup feature and the
	 * user's backup right are on; otherwise it keeps its previous value. The setter ignores the
	 * value sent by the view.
	 */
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
	private RcsMo chosenRcsMo;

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
	/**
	 * One entry per scanned app of the last scan result; loadSmsecScanResult replaces it with a
	 * new empty list on each call, and the whitelist confirmation looks entries up by package
	 * name.
	 */
	private List<SmsecScannedAppDetail> smsecScannedAppDetails;
	/**
	 * Temporary SmsecScannedAppDetail. Needed to display details of a scanned app.
	 */
	private SmsecScannedAppDetail tmpSmsecScannedAppDetail;

	// android profil data
	private List<AndroidProfileSectionWithState> androidProfileSections;
	/**
	 * Profile parsed from the XML of the installed Android profile chosen in
	 * onShowAndroidProfileDetails.
	 */
	private SMCProfile tmpAndroidProfile;
	/**
	 * Section picked by its list index in onShowAndroidProfileSection.
	 */
	private AndroidProfileSectionWithState tmpAndroidProfileSection;

	/**
	 * True only for stored iOS, Android, Windows Mobile or Windows Phone devices that have a
	 * non-empty "Selfprovisioning Device" property and a state other than Finished, compared
	 * ignoring case.
	 */
	private boolean sspToFinishedAvailable;
	/**
	 * True when the traffic allowed property is exactly "1"; unlike pimSyncAllowed it is computed
	 * for every device.
	 */
	private boolean emailAccessAllowed;

	/**
	 * The sAMAccountName property for display; fillProperties shows "---" when it is missing or
	 * empty.
	 */
	private String samAccountName;

	/**
	 * Options for the mirroring dialog: one per configured destination, valued and labelled by its
	 * device name, or a single "---" entry with an empty value when there is none.
	 */
	private List<SelectItem> airPlayDestinationsList;
	/**
	 * Destination name picked in the dialog; onRequestAirPlayMirroring compares it with the device
	 * names in tmpAirPlayDestinationConfig.
	 */
	private String tmpSelectedAirPlayDevice;
	/**
	 * Destination configuration parsed from the customer in onConfirmRequestAirPlayMirroring and
	 * read again when the request is sent.
	 */
	private IOSAirPlayDestinationConfiguration tmpAirPlayDestinationConfig;
	/**
	 * Set to true at the start of each confirmation and cleared only when the parsed configuration
	 * holds at least one destination.
	 */
	private boolean noAirPlayDestinations;
	/**
	 * True only for the iphone platform at OS version 7 or later whose device info reports it as
	 * supervised.
	 */
	private boolean ios7AndSupervised;

	/**
	 * Name of the installed SME profile as reported by DeviceInfo2; null or empty means none is
	 * installed. onRemoveIOSSMEProfile sets it to an empty string after a removal.
	 */
	private String smeProfileName;
	/** Flag indicating whether a device is currently locked (true) or unlocked (false). */
	private boolean isSMELocked;
	/** Flag indicating whether the auto lock feature is activated for a device. */
	private boolean smeAutoLock;

	/**
	 * Read from the device info only when an SME profile name is present.
	 */
	private boolean smeAllowed;
	// whether an sme profile is installed
	private boolean smeAvailable;

	// edit? (rights based)
	private boolean deviceNameUpdateAllowed;
	/**
	 * Each of these rights flags mirrors one container role that initializeDeviceEditRights checks
	 * when a device is opened or a new one is started.
	 */
	private boolean deviceDescriptionUpdateAllowed;
	private boolean devicePhoneNumberUpdateAllowed;
	private boolean deviceEmailAddressUpdateAllowed;
	private boolean deviceGroupUpdateAllowed;
	private boolean deviceOwnerUpdateAllowed;
	private boolean deviceCustomPropertiesAddAllowed;

	static {
		// Keys listed here are left out of the lists that getClientDeviceProperties and
		// getServerDeviceProperties return. They stay in clientDeviceProperties and
		// serverDeviceProperties, so onSaveDevice still stores them. Matching uses exact,
		// case-sensitive keys.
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

	/**
	 * Runs init during construction, so a logged-in user has to exist when the bean is created;
	 * init reads the user's customer and templates and registers the bean as a device filter
	 * listener.
	 */
	public DeviceBean() {
		logger.trace("DeviceBean()");
		init();
	}

	/**
	 * Initializes the template paths, the selection lists and the template list.
	 */
	private void init() {
		logger.trace("init()");

		// Starts as an empty array so the template list is never null, even when
		// refreshItemListTemplates fails further down.
		templateItems = new SelectItem[0];

		/////////////////////////////////////////////////////////////////
		//// Setting of the device template related paths and values.
		/////////////////////////////////////////////////////////////////
		String appRoot = BoUtil.getInstance().getCoreApplicationRoot();
		// A root of "/" gives "/devicetemplates/"; any other root, say "/app", gives
		// "/app//devicetemplates/", which the replaceAll below reduces to "/app/devicetemplates/".
		if (appRoot.equals("/")) {
			// The application is within the root of a servlet engine.
			javascriptImagePath = "/devicetemplates/";
		} else {
			// The application is within a sub-dir of a servlet engine.
			// -> reduce all "//" to "/" and append "/" to the end of string.
			javascriptImagePath = appRoot + "/" + "/devicetemplates/";
		}
		// replaceAll scans left to right without overlapping matches, so each pair of slashes
		// collapses once; "///" would become "//" rather than "/".
		javascriptImagePath = javascriptImagePath.replaceAll("//", "/");
		// filepath needs to end with "/"
		if (!javascriptImagePath.endsWith("/")) {
			// A root ending in a slash still ends correctly after the replace; this check covers
			// any other ending so file names can be appended directly.
			javascriptImagePath += "/";
		}

		// After the replace this is always "/devicetemplates/", independent of the application
		// root, unlike the script path above.
		imagePath = "//devicetemplates/";
		imagePath = imagePath.replaceAll("//", "/");

		// Preview shown before a template picture is known: "/devicetemplates/_nopreview.gif".
		initialTemplatePic = imagePath + "_nopreview.gif";

		Customer customer = BeanGetter.getUser().getCustomer();
		// Only the exact string "1" enables the phone book; a missing property gives null and
		// false.
		smartPhoneBookAvailable = "1".equals(customer.getPropertyValue("PHONEBOOK"));
		importBesDevicesAvailable = BeanGetter.getUser().getPropPlatformEnabledBlackBerry();
		// Loads the template choices now, so the first render of the new-device page already has
		// them.
		refreshItemListTemplates();

		// The option values are the mode constants and the labels are localized once here; the
		// labels of this bean instance do not follow a later change of locale.
		selectablePimTrafficModes = new SelectItem[3];
		selectablePimTrafficModes[0] = new SelectItem(PIM_TRAFFIC_MODE_ALLOWED, Utilities.getLocalizedMessage("eas_traffic_allowed"));
		selectablePimTrafficModes[1] = new SelectItem(PIM_TRAFFIC_MODE_DENIED, Utilities.getLocalizedMessage("eas_traffic_denied"));
		selectablePimTrafficModes[2] = new SelectItem(PIM_TRAFFIC_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		// NAC options reuse the traffic labels but carry "1", "0" and "auto" as values.
		selectableNacModes = new SelectItem[3];
		selectableNacModes[0] = new SelectItem(NAC_MODE_ALLOWED, Utilities.getLocalizedMessage("eas_traffic_allowed"));
		selectableNacModes[1] = new SelectItem(NAC_MODE_DENIED, Utilities.getLocalizedMessage("eas_traffic_denied"));
		selectableNacModes[2] = new SelectItem(NAC_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		// SME lock options: lock and unlock labels come from the message properties, the auto
		// label is shared with the traffic options.
		selectableSMELockModes = new SelectItem[3];
		selectableSMELockModes[0] = new SelectItem(SME_LOCK_MODE_TRUE, Utilities.getLocalizedMessageProperty("inv_devices_sme_lockMode_lock"));
		selectableSMELockModes[1] = new SelectItem(SME_LOCK_MODE_FALSE, Utilities.getLocalizedMessageProperty("inv_devices_sme_lockMode_unlock"));
		selectableSMELockModes[2] = new SelectItem(SME_LOCK_MODE_AUTO, Utilities.getLocalizedMessage("eas_traffic_auto"));

		// Offered only when onPrepareImportDevices opens the method dialog.
		selectableImportMethods = new SelectItem[2];
		selectableImportMethods[0] = new SelectItem(IMPORT_METHOD_CSV, Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_dataSourceSelection_csv"));
		selectableImportMethods[1] = new SelectItem(IMPORT_METHOD_BES, Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_dataSourceSelection_bes"));

		// The option values are the English strings stored in the "Device owner" property;
		// fillProperties compares the stored value with the same strings to pick the localized
		// display text.
		selectableDeviceOwner = new SelectItem[2];
		selectableDeviceOwner[0] = new SelectItem("Corporate device", Utilities.getLocalizedMessage("inv_devices_deviceOwner_corporate"));
		selectableDeviceOwner[1] = new SelectItem("Employee device", Utilities.getLocalizedMessage("inv_devices_deviceOwner_employee"));

		// Registering here lets onFilterDevices reset the device table whenever the device filter
		// changes.
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
	}

	/**
	 * Clearing the selection makes validateTemplateInput reject onSelectTemplate until the user
	 * picks a template again.
	 */
	public void resetTemplateSelection() {
		logger.debug("resetTemplateSelection()");

		selectedTemplate = null;
	}

	/**
	 * Called through DeviceFilterListener when the device filter changes; setting the first row to
	 * 0 restarts paging, because the earlier page may lie past the end of the new result.
	 */
	@Override
	public void onFilterDevices() {
		if (tableDevices != null) {
			tableDevices.setFirst(0);
		}
	}

	/**
	 * Rebuilds templateItems from the customer's templates with sort field 1, keeping only
	 * templates whose platform the user has enabled. Value and label of each option are the
	 * template name, which onSelectTemplate later matches against the unfiltered list. On failure
	 * the error is shown and templateItems keeps its previous content.
	 */
	public void refreshItemListTemplates() {
		logger.trace("refreshItemListTemplates()");
		DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
		DeviceTemplateSortFilter dtsf = new DeviceTemplateSortFilter();
		dtsf.setSortField(1);
		try {
			User user = BeanGetter.getUser();
			DeviceTemplate[] dts = dtbo.getList(BeanGetter.getUser().getCustomerId(), dtsf);

			//filtering out those templates the user must not see
			List<DeviceTemplate> templateList = new ArrayList<DeviceTemplate>();
			// Filtering happens here rather than in the query, so a template of a disabled
			// platform is loaded but never offered.
			for (DeviceTemplate template : dts) {
				if (user.isPlatformEnabled(template.getOsPlatform()))
					templateList.add(template);
			}

			// The array is sized after filtering, so it has exactly one slot per offered template.
			templateItems = new SelectItem[templateList.size()];
			int i = 0;
			for (DeviceTemplate template : templateList) {
				templateItems[i++] = new SelectItem(template.getName(), template.getName());
			}
		} catch (Exception e) {
			String msg = "refreshItemListTemplates() - could not get list of templates";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Loads the customer's device groups in ascending order of sort field 1 into devicegroups and
	 * builds one option per group, valued by the group id that tmpgroupid holds. onSaveDevice
	 * later searches devicegroups for the chosen id. On failure the error is shown and both arrays
	 * keep their previous content.
	 */
	public void refreshSelectItems(boolean resetPageIndex) {
		DeviceGroupBO dgbo = BeanGetter.getDeviceGroupBO();
		try {
			DeviceGroupSortFilter dgsf = new DeviceGroupSortFilter();
			dgsf.setCustomer(BeanGetter.getUser().getCustomerId());
			dgsf.setSortField(1);
			dgsf.setSortOrder(Filter.ASCENDING);
			devicegroups = dgbo.getList(BeanGetter.getUser().getCustomerId(),
					dgsf);
			selectitemsGroups = new SelectItem[devicegroups.length];
			for (int i = 0; i < devicegroups.length; i++) {
				selectitemsGroups[i] = new SelectItem(devicegroups[i].getId(),
						devicegroups[i].getName());
			}
		} catch (Exception e) {
			String msg = "refreshSelectItems() - could not get lists of device groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Loads the device named by the item_id request parameter and prepares the detail page. A
	 * device that no longer exists shows a warning, refreshes the list and returns before
	 * navigating; any other load failure is reported, and the method still goes on to set the tab,
	 * groups, rights and navigation.
	 */
	public void onShowDevice(ActionEvent event) {
		logger.trace("onShowDevice()");
		// Cleared first, so a failed load leaves no earlier device in the bean.
		tmpdevice = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// Without an id nothing happens, not even navigation.
		if (id == null) {
			return;
		}
		logger.debug("onShowDevice() - getting device with id " + id);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					id);
			// Must run before setShowDeviceType, because determineFirstTabId reads
			// installedAndroidProfilesAvailable, which fillProperties sets.
			fillProperties();
		} catch (DeviceNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find",
					"could_not_find_detail", FacesMessage.SEVERITY_WARN);
			BeanGetter.getDeviceProvider().refreshDeviceList();
			return;
		} catch (Exception e) {
			String msg = "onShowDevice() - could not get DetailedDevice with id "
					+ id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		// Reads the tab and the view or edit mode from the request, now that the derived fields
		// exist.
		setShowDeviceType(event);
		refreshSelectItems(false);
		initializeDeviceEditRights();
		// The page and filter to go back to are kept for onBackClickedInShowDevice.
		navigateToPage = Utilities.getStringParamFromRequestMap(event,
				"nav_back_to_page");
		navigateToPageFilter = Utilities.getStringParamFromRequestMap(event,
				"nav_back_to_page_filter");
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(
				"menu_inv_devices");
		Utilities.doNavigation(event);
	}

	/**
	 * Second step of deletion, after onConfirmDeleteDevice loaded tmpdevice and opened the dialog.
	 * On success tmpdevice is replaced by an empty Device and the view navigates on. A device
	 * already missing from storage gives a warning instead of an error. The finally block
	 * refreshes the device list on every path.
	 */
	public void onDeleteDevice(ActionEvent event) {
		logger.trace("onDeleteDevice()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			dbo.remove(BeanGetter.getUser().getCustomerId(),
					new Integer[] { tmpdevice.getId() }, BeanGetter.getUser()
							.getUsername());
			clearTempDevice();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			// A device that is no longer stored surfaces as a PersistenceException whose cause is
			// DtoNotFoundException; it is shown as a warning rather than a general error.
			if (e instanceof PersistenceException
					&& e.getCause() instanceof DtoNotFoundException) {
				Utilities.addGlobalMessageToContext("could_not_delete",
						"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				BeanGetter.getDeviceProvider().refreshDeviceList();
				return;
			}
			String msg = "onDeleteDevice() - could not remove device=\""
					+ tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			BeanGetter.getDeviceProvider().refreshDeviceList();
		}
	}

	/**
	 * Edit mode is only the noEdit flag; the page decides which inputs that enables.
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		Utilities.doNavigation(event);
	}

	/**
	 * Leaving edit mode also resets the submitted inputs before navigating back to the view.
	 */
	public void onBackToNotEditableDevice(ActionEvent event) {
		logger.trace("onBackToNotEditableDevice()");
		noEdit = true;
		Utilities.resetInputs();
		Utilities.doNavigation(event);
	}

	/**
	 * First step of deletion: loads the device by item_id into tmpdevice so the dialog can show it
	 * and onDeleteDevice can remove it, then opens the dialog named by modal_dialog_url. Unlike
	 * onShowDevice, any load failure returns without opening the dialog.
	 */
	public void onConfirmDeleteDevice(ActionEvent event) {
		logger.trace("onConfirmDeleteDevice()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		tmpdevice = null;
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					id);
		} catch (DeviceNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete",
					"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			BeanGetter.getDeviceProvider().refreshDeviceList();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteDevice() - could not get DetailedDevice with id "
					+ id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Opens the decommission dialog; onDecommissionDevice does the work after the user confirms.
	 */
	public void onConfirmDeviceDecommission(ActionEvent event) {
		logger.trace("onConfirmDeviceDecommission()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Opens the dialog for onResetLoginData.
	 */
	public void onConfirmResetLoginData(ActionEvent event) {
		logger.trace("onConfirmResetLoginData()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Clears the lock message and phone number so the dialog starts empty; onLockDevice escapes
	 * and sends whatever the dialog fills in.
	 */
	public void onConfirmLockDevice(ActionEvent event) {
		logger.trace("onConfirmLockDevice()");
		lockMessage = null;
		lockPhonenumber = null;
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Both codes start empty; onResetCurrentLockCode compares them through validateLockCode before
	 * sending.
	 */
	public void onConfirmResetCurrentLockCode(ActionEvent event) {
		logger.trace("onConfirmResetCurrentLockCode()");
		lockCode = "";
		lockCodeConfirm = "";
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Opens the dialog for onRemoveCurrentLockCode.
	 */
	public void onConfirmRemoveCurrentLockCode(ActionEvent event) {
		logger.trace("onRemoveCurrentLockCodeAvailable()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Opens the dialog for onSetSspStateToFinished, which is offered when sspToFinishedAvailable
	 * is true.
	 */
	public void onConfirmSetSspStateToFinished(ActionEvent event) {
		logger.trace("onConfirmSetSspStateToFinished()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Opens the dialog for onIosMdmBootstrap.
	 */
	public void onConfirmIosMdmBootstrap(ActionEvent event) {
		logger.trace("onConfirmIosMdmBootstrap()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * The enrollment dialog opens only when the device has a non-empty "Email address" property;
	 * without one only an error message is added.
	 */
	public void onConfirmWinPhoneEnrollment(ActionEvent event) {
		logger.trace("onConfirmWinPhoneEnrollment()");

		String email = tmpdevice
				.getPropertyValue("Email address");
		if (email == null || email.isEmpty()) {
			Utilities
					.addGlobalMessageToContext(
							"inv_devices_winPhoneEnrollment_emailMissing",
							"inv_devices_winPhoneEnrollment_emailMissing_detail",
							FacesMessage.SEVERITY_ERROR);
		} else {
			String dialogUrl = Utilities.getStringParamFromRequestMap(event,
					"modal_dialog_url");
			BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
					true, dialogUrl);
		}
	}

	/**
	 * Sets the "Selfprovisioning State" server property of tmpdevice to Finished, stores the
	 * device, reloads it and switches back to view mode with a saved message. Persistence or
	 * unknown failures reload the stored device and show could_not_save; if even that reload
	 * fails, the next page becomes the device list. Other failures go to ErrorVisualizer. The
	 * method does not navigate itself.
	 */
	public void onSetSspStateToFinished(ActionEvent event) {
		logger.trace("onSetSspStateToFinished()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// set new Ssp state
		tmpdevice.setProperty("Selfprovisioning State", "Finished", "server");
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			// Stores the property change made just above; without this call the new state would
			// exist only in the bean.
			dbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice,
					BeanGetter.getUser().getUsername());
			// Reloading makes tmpdevice the stored version before fillProperties recomputes the
			// page fields.
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					tmpdevice.getId());
			fillProperties();
			// A finished state removes the reason for editing, so the page returns to view mode.
			noEdit = true;
			Utilities.addGlobalMessageToContext("general_modifications_saved",
					"general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			return;
		} catch (Exception e) {
			if (e instanceof PersistenceException
					|| e instanceof UnknownException) {
				// A failed store leaves the Finished state only in memory; reloading from storage
				// drops it, so the page shows what is really stored.
				try {
					tmpdevice = dbo.getDetailed(BeanGetter.getUser()
							.getCustomerId(), tmpdevice.getId());
					fillProperties();
					Utilities.addGlobalMessageToContext("could_not_save",
							"could_not_save_detail",
							FacesMessage.SEVERITY_ERROR);
					return;
				} catch (Exception ex) {
					logger.warn("could not get detailed object, reason: "
							+ ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find",
							"could_not_find_detail",
							FacesMessage.SEVERITY_ERROR);
					BeanGetter.getDeviceProvider().refreshDeviceList();
					BeanGetter.getNavigationHelper().setCurrentPage(
							"/content/inv_management/devices/showDevices.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter(
							"/content/filter/filter_device.jsp");
					return;
				}
			}

			// Both messages go to ErrorVisualizer with the same exception.
			String msg = "could not change traffic mode from "
					+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			String msg1 = "onSetSspStateToFinished() - could set ssp state to finished for device=\""
					+ tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg1, e);
		}
	}

	/**
	 * Resets the device's login data through the business object with all three options true, then
	 * stores and reloads the device. Persistence and unknown failures reload and show
	 * could_not_save; other failures are reported and return. The finally block runs on every
	 * return, so each path, including the fallback to the device list, ends in view mode and
	 * navigates from the event.
	 */
	public void onResetLoginData(ActionEvent event) {
		logger.trace("onResetLoginData()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			// resetLoginData changes tmpdevice in the bean; the setDetailed call that follows
			// stores the result.
			dbo.resetLoginData(BeanGetter.getUser().getCustomerId(),
					tmpdevice, true, true, true);
			dbo.setDetailed(BeanGetter.getUser().getCustomerId(),
					tmpdevice, BeanGetter.getUser().getUsername());
			tmpdevice = dbo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), tmpdevice.getId());
			fillProperties();
			return;
		} catch (Exception e) {
			// Failures other than persistence and unknown ones are reported and end the method
			// here; the finally block still navigates.
			if (!(e instanceof PersistenceException)
					&& !(e instanceof UnknownException)) {
				String msg = "could not change traffic mode from "
						+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				msg = "onResetLoginData() - could not reset login data of device=\""
						+ tmpdevice + "\"";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			// Reloading drops the unsaved reset from the bean, so the page shows the stored
			// device.
			try {
				tmpdevice = dbo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice.getId());
				fillProperties();
				Utilities.addGlobalMessageToContext("could_not_save",
						"could_not_save_detail",
						FacesMessage.SEVERITY_ERROR);
			} catch (Exception ex) {
				logger.warn("could not get detailed object, reason: "
						+ ex.getMessage());
				Utilities.addGlobalMessageToContext("could_not_find",
						"could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				BeanGetter.getDeviceProvider().refreshDeviceList();
				BeanGetter
						.getNavigationHelper()
						.setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
				BeanGetter.getNavigationHelper().setCurrentFilter(
						"/content/filter/filter_device.jsp");
				return;
			}
		} finally {
			// Runs after every return above, so the result page always opens in view mode.
			noEdit = true;
			Utilities.doNavigation(event);
		}
	}

	public void onConfirmWipeDevice(ActionEvent event) {
		logger.trace("onConfirmWipeDevice()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Applies the PIM traffic mode chosen in the dialog of onPimSyncModeClicked. Allowed and
	 * denied set the permission, turn automatic mode off and store a message with the date and
	 * user. Auto stores a message with the state before the switch, turns automatic mode on and
	 * runs the compliance check. The device is then stored and reloaded under the id that
	 * setDetailed returns.
	 */
	public void onPimSyncModeSelected(ActionEvent event) {
		logger.trace("onPimSyncModeSelected()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// pimTrafficModeBefore is set only by onPimSyncModeClicked, so the dialog must have been
		// opened through it; an unchanged choice sends nothing.
		if (!pimTrafficModeBefore.equals(selectedPimTrafficMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();
			try {
				// The mode strings are compared ignoring case, unlike the NAC and SME handlers for
				// "1" and "0".
				if ("allowed".equalsIgnoreCase(selectedPimTrafficMode)) {
					deviceBo.allowPimSync(BeanGetter.getUser().getCustomerId(),
							tmpdevice, true);
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, false);
					// The message placeholders are filled in order: {0} with the formatted current
					// date and {1} with the user name.
					String message = Messages.formatMessage(
							"{0}: manually set to permitted by {1}",
							new String[] {
									ComplianceChecker
											.getFormattedDate(new Date()),
									BeanGetter.getUser().getUsername() });
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
				} else if ("denied"
						.equalsIgnoreCase(selectedPimTrafficMode)) {
					deviceBo.allowPimSync(BeanGetter.getUser().getCustomerId(),
							tmpdevice, false);
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, false);
					String message = Messages.formatMessage(
							"{0}: manually set to denied by {1}",
							new String[] {
									ComplianceChecker
											.getFormattedDate(new Date()),
									BeanGetter.getUser().getUsername() });
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
				} else if ("auto"
						.equalsIgnoreCase(selectedPimTrafficMode)) {
					// The message reports pimSyncAllowed as fillProperties last read it, which is
					// the state before the switch; for example a device that was allowed gets
					// "traffic is: allowed".
					String message = "";
					if (pimSyncAllowed) {
						message = Messages.formatMessage(
								"{0}: set to automatic mode by {1}, traffic is: {2}",
								new String[] {
										ComplianceChecker
												.getFormattedDate(new Date()),
										BeanGetter.getUser().getUsername(),
										"allowed" });
					} else {
						message = Messages.formatMessage(
								"{0}: set to automatic mode by {1}, traffic is: {2}",
								new String[] {
										ComplianceChecker
												.getFormattedDate(new Date()),
										BeanGetter.getUser().getUsername(),
										"denied" });
					}
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
					// The message is written before the automatic flag changes, and the compliance
					// check runs only after both.
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, true);
					// Runs the compliance check for the device right after automatic mode is
					// switched on.
					deviceBo.checkDeviceCompliance(BeanGetter.getUser()
							.getCustomerId(), tmpdevice);
				}
				// Stores the changes made on tmpdevice by the calls above, then reloads using the
				// id the store returns.
				Integer id = deviceBo.setDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice, BeanGetter.getUser()
						.getUsername());
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), id);
				fillProperties();
			} catch (Exception e) {
				// Same recovery as the other handlers: reload the stored device and show
				// could_not_save, or fall back to the device list when the reload fails too.
				if (e instanceof PersistenceException
						|| e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
								.getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext("could_not_save",
								"could_not_save_detail",
								FacesMessage.SEVERITY_ERROR);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: "
								+ ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find",
								"could_not_find_detail",
								FacesMessage.SEVERITY_ERROR);
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter(
								"/content/filter/filter_device.jsp");
						return;
					}
				}
				// Any other failure is reported with the previous and chosen modes in the log
				// text.
				String msg = "could not change traffic mode from "
						+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}

	/**
	 * Derives the current NAC mode for the dialog: auto wins, otherwise "1" when the administrator
	 * allowed access and "0" when not. The same value goes into selectedNacMode, which the dialog
	 * edits, and nacModeBefore, which onNacModeSelected compares with.
	 */
	public void onNacModeClicked(ActionEvent event) {
		logger.debug("onNacModeClicked()");
		// Backup selected NAC mode and open modal dialog to confirm the changes
		// by using radio button
		// with an additional case radio button nacAutoModeSelected for selected
		// automatic mode
		if (nacAutoModeSelected) {
			// Auto takes precedence over the allowed flag, so a device in automatic mode opens the
			// dialog at "auto".
			selectedNacMode = "auto";
		} else {
			if (nacAllowedByAdmin) {
				selectedNacMode = "1";
			} else {
				selectedNacMode = "0";
			}
		}
		// Recorded so onNacModeSelected can skip the call when the user confirms without changing
		// anything.
		nacModeBefore = selectedNacMode;
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	/**
	 * Applies the NAC mode confirmed in the dialog of onNacModeClicked. Allow and deny each call
	 * the business object with the user name and, only when the previous mode was auto, switch
	 * automatic mode off; choosing auto only switches it on. For example "auto" to "0" calls
	 * denyNac and then turns automatic mode off, while "1" to "0" only calls denyNac. The device
	 * is then reloaded without calling setDetailed.
	 */
	public void onNacModeSelected(ActionEvent event) {
		logger.debug("onNacModeSelected()");
		// After modal dialog confirmation make changes to NAC mode
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// nacModeBefore is set only by onNacModeClicked, so the dialog must have been opened
		// through it.
		if (!nacModeBefore.equals(selectedNacMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();
			try {
				if ("1".equals(selectedNacMode)) {
					deviceBo.allowNac(BeanGetter.getUser().getCustomerId(),
							tmpdevice, BeanGetter.getUser().getUsername());
					// Automatic mode is switched off only when leaving "auto", since from "0" or
					// "1" it is already off.
					if ("auto".equals(nacModeBefore)) {
						deviceBo.changeNacAutoMode(BeanGetter.getUser()
								.getCustomerId(), tmpdevice, BeanGetter
								.getUser().getUsername(), false);
					}
				} else if ("0".equals(selectedNacMode)) {
					deviceBo.denyNac(BeanGetter.getUser().getCustomerId(),
							tmpdevice, BeanGetter.getUser().getUsername());
					if ("auto".equals(nacModeBefore)) {
						deviceBo.changeNacAutoMode(BeanGetter.getUser()
								.getCustomerId(), tmpdevice, BeanGetter
								.getUser().getUsername(), false);
					}
				} else if ("auto".equals(selectedNacMode)) {
					// Choosing auto leaves the current allow or deny state untouched and only
					// enables automatic mode.
					deviceBo.changeNacAutoMode(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, BeanGetter.getUser()
							.getUsername(), true);
				}
				// Reloads the device so the NAC flags read in fillProperties show the new state.
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice.getId());
				fillProperties();
			} catch (Exception e) {
				// Same recovery as the PIM handler: reload and show could_not_save, or fall back
				// to the device list.
				if (e instanceof PersistenceException
						|| e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
								.getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext("could_not_save",
								"could_not_save_detail",
								FacesMessage.SEVERITY_ERROR);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: "
								+ ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find",
								"could_not_find_detail",
								FacesMessage.SEVERITY_ERROR);
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter(
								"/content/filter/filter_device.jsp");
						return;
					}
				}
				String msg = "could not change traffic mode from "
						+ nacModeBefore + " to " + selectedNacMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}


	/**
	 * Invoked if the user's choice for the lock mode has been displayed.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSMELockModeClicked(ActionEvent event) {
		logger.debug("onSMELockModeClicked()");
		// initialize selectedSMELockMode
		if (smeAutoLock) {
			// Auto takes precedence over the locked flag, so an auto-locked device opens the
			// dialog at "auto", not "1".
			selectedSMELockMode = "auto";
		} else if (isSMELocked) {
			selectedSMELockMode = "1";
		} else {
			selectedSMELockMode = "0";
		}
		// save initial lock mode to check for changes
		smeLockModeBefore = selectedSMELockMode;

		// The dialog edits selectedSMELockMode while smeLockModeBefore keeps the starting value
		// for onSMELockModeSelected.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Invoked if a change in the selected lock mode value is detected after the user has selected
	 * a value and submits the form.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSMELockModeSelected(ActionEvent event) {
		logger.debug("onSMELockModeSelected()");

		// hide modal dialog
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// smeLockModeBefore comes from onSMELockModeClicked; nothing is sent when the choice is
		// unchanged.
		if (!smeLockModeBefore.equals(selectedSMELockMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();

			try {
				if ("1".equalsIgnoreCase(selectedSMELockMode)) {
					try {
						deviceBo.lockSME(
								BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername());
						// Here the previous mode is "auto" or "0"; automatic lock is switched off
						// only for "auto". For example "auto" to "1" locks and then disables auto
						// lock, while "0" to "1" only locks.
						if (!smeLockModeBefore.equals("0")) {
							deviceBo.changeSMEAutoLock(
									BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername()
									, false);
						}
					} catch (OperationFailedException e) {
						String msg =
								new StringBuilder("onLockSME() - could not lock SME on device=\"").append(tmpdevice)
								.append("\"").toString();
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					}
				} else if ("0".equalsIgnoreCase(selectedSMELockMode)) {
					try {
						deviceBo.unlockSME(
								BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername());
						// Mirror of the lock case: the previous mode is "auto" or "1", and
						// automatic lock is switched off only when it was "auto".
						if (!smeLockModeBefore.equals("1")) {
							deviceBo.changeSMEAutoLock(
									BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername()
									, false);
						}
					} catch (OperationFailedException e) {
						String msg =
								new StringBuilder("onUnlockSME() - could not lock SME on device=\"").append(tmpdevice)
								.append("\"").toString();
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					}
				} else if ("auto".equalsIgnoreCase(selectedSMELockMode)) {
					// Choosing auto only enables automatic lock and leaves the current lock state
					// as it is.
					deviceBo.changeSMEAutoLock(
							BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername(), true);
				}
				// Reloads after any of the three branches, including after a handled lock or
				// unlock failure, so the page shows the stored SME state.
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
				fillProperties();
			} catch (Exception e) {
				// Same recovery as the other mode handlers: reload and show could_not_save, or
				// fall back to the device list.
				if (e instanceof PersistenceException || e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext(
								"could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_ERROR);
					} catch (Exception ex) {
						logger.warn(new StringBuilder(
								"could not get detailed object, reason: ").append(ex.getMessage()).toString());
						// show error message to user (not found)
						Utilities.addGlobalMessageToContext(
								"could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage("/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_device.jsp");
					}
				} else {
					String msg =
							new StringBuilder("could not change traffic mode from ").append(smeLockModeBefore)
							.append(" to ").append(selectedSMELockMode).toString();
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				}
			}
		}
	}

	/**
	 * Invoked if the user's choice for PIM traffic mode has been displayed.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onPimSyncModeClicked(ActionEvent event) {
		logger.trace("onPimSyncModeClicked()");

		// initialize selectedTrafficMode
		if (pimSyncAutoModeSelected) {
			// Same precedence as the NAC and SME dialogs: auto first, then the allowed flag.
			selectedPimTrafficMode = "auto";
		} else if (pimSyncAllowed) {
			selectedPimTrafficMode = "allowed";
		} else {
			selectedPimTrafficMode = "denied";
		}
		// save initial traffic mode to check for changes
		pimTrafficModeBefore = selectedPimTrafficMode;

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Invoked if the user's wants to remove the ldap link from a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onConfirmRemoveLdapLink(ActionEvent event) {
		logger.trace("onConfirmRemoveLdapLink()");

		// Opens the dialog for onRemoveLdapLink.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Cancel adds ldap link mode to a device (from ldap search results to ldap search parameters).
	 * @param event the event causing this method invocation
	 */
	public void onCancelAddLdapLink(ActionEvent event) {
		logger.trace("onCancelAddLdapLink()");

		// Navigation only; search parameters and results are kept.
		Utilities.doNavigation(event);
	}

	/**
	 * Go back to ldap search params from ldap search results in add ldap link mode.
	 * @param event the event causing this method invocation
	 */
	public void onBackToLdapSearchParams(ActionEvent event) {
		logger.trace("onBackToLdapSearchParams()");

		// Navigation only; the results stay in ldapSearchResults.
		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user clicks the "Lookup" button in "Add LDAP Link" mode.<br/>
	 * Invokes the respective business object to perform the ldap lookup.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onLookupInLdap(ActionEvent event) {
		logger.trace("onLookupInLdap()");

		// Rejects a search with all three fields empty. The length checks below also need the
		// fields to be non-null; onPrepareLdapSearch sets all three to empty strings.
		if(!this.validateLdapSearchParamsInput()) {
			return;
		}

		// Earlier results and choices are cleared before searching, so a failed search leaves an
		// empty result table and no chosen entry.
		this.chosenGuid = null;
		this.ldapSearchResults = new LdapLookupResultWithArrays[0];
		this.ldapSearchResult = null;

		// create filter properties
		LdapLookupSearchFilter filter = new LdapLookupSearchFilter();
		filter.setCommonName(null);
		filter.setEmailAddress(null);
		filter.setPhonenumber(null);
		// Each non-empty field becomes a substring match by wrapping it in "*", for example "abc"
		// becomes "*abc*"; empty fields stay null and do not filter.
		if(this.ldapSearchParamCommonName.length() > 0) {
			filter.setCommonName(new StringBuilder("*").
					append(this.ldapSearchParamCommonName).append("*").toString());
		}
		if(this.ldapSearchParamEmailAddress.length() > 0) {
			filter.setEmailAddress(new StringBuilder("*").
					append(this.ldapSearchParamEmailAddress).append("*").toString());
		}
		if(this.ldapSearchParamPhoneNumber.length() > 0) {
			filter.setPhonenumber(new StringBuilder("*").
					append(this.ldapSearchParamPhoneNumber).append("*").toString());
		}

		logger.debug(new StringBuilder("searching ldap for entries, filter=\"").
				append(filter).append("\"").toString());

		// get ldap server configuration
		LdapServerConfig config = null;
		// Picks the configuration whose server id equals tmpLdapServerId and sets its lookup
		// search base to the one entered. The change is made on the object held in
		// ldapServerConfigs, so onLdapServerChanged later reads the edited base for that server.
		for(LdapServerConfig tmp : this.ldapServerConfigs) {
			if(tmp.getServerId().equals(this.tmpLdapServerId)) {
				config = tmp;
				config.setLookupSearchBase(this.ldapSearchParamSearchBase);
				break;
			}
		}

		LdapLookupBO ldapBo = null;

		try {
			// perform ldap search
			ldapBo = new LdapLookupBO();
			// One connection per search; the finally block below closes it whatever happens.
			ldapBo.connect(config);
			LdapLookupResult[] tmpRes = ldapBo.getList(filter);
			logger.debug(new StringBuilder("found ").append(tmpRes.length).append(" results").toString());


			// show search results in gui
			List<LdapLookupResultWithArrays> resultAsList = new ArrayList<LdapLookupResultWithArrays>();
			// Results without a GUID are dropped, because the result table selects by GUID and
			// onSelectLdapResult looks the choice up by it.
			for(LdapLookupResult ldapLookupResult : tmpRes) {
				if(ldapLookupResult.getGuid() == null || ldapLookupResult.getGuid().length() == 0) {
					logger.debug(new StringBuilder("ignoring result without GUID: ").
							append(ldapLookupResult).toString());
				} else {
					logger.debug(new StringBuilder("found result: ").append(ldapLookupResult).toString());
					resultAsList.add(new LdapLookupResultWithArrays(ldapLookupResult));
				}
			}
			this.ldapSearchResults = resultAsList.toArray(new LdapLookupResultWithArrays[resultAsList.size()]);
		} catch (CreateException e) {
			String msg = "onLookupInLdap() - could not instantiate LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} catch (LdapLookupException e) {
			String msg = "onLookupInLdap() - could not get list";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} finally {
			// close runs after success and failure; a failure to close is only logged.
			try {
				if(ldapBo != null) {
					ldapBo.close();
				}
			} catch (LdapLookupException e) {
				logger.warn("could not close ldap connection", e);
			}
		}

		// Navigation happens only when the search did not fail; both handled failures return
		// earlier.
		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user clicks the "Select" button in "Add LDAP Link" mode.<br/>
	 * This method processes items from ldap results to create ldap related device properties
	 * for selection when saving a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSelectLdapResult(ActionEvent event) {
		logger.trace("onSelectLdapResult");

		// A GUID must have been chosen; setChosenGuid ignores empty submissions, and
		// onLookupInLdap clears the choice before each search.
		if(!this.validateLdapResultSelection()) {
			return;
		}

		// Finds the chosen row by GUID; with no match ldapSearchResult keeps its earlier value.
		for(LdapLookupResultWithArrays result : this.ldapSearchResults) {
			if(result.getGuid().equals(this.chosenGuid)) {
				this.ldapSearchResult = result;
				break;
			}
		}

		logger.debug(new StringBuilder("selected data record is \"").
				append(this.ldapSearchResult).append("\"").toString());

		// email addresses
		Map<String, String> tmpMap = this.ldapSearchResult.getEmailAddresses();
		Set<String> keys = tmpMap.keySet();
		this.selectitemsLdapEmailAddresses = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapEmailAddresses[0] = new SelectItem("NO_SELECTION", "---");

		int i = 1;
		for(String field : keys) {
			this.selectitemsLdapEmailAddresses[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// phone numbers
		tmpMap = this.ldapSearchResult.getPhoneNumbers();
		// Phone numbers follow the same layout as the email list.
		keys = tmpMap.keySet();
		this.selectitemsLdapPhoneNumbers = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapPhoneNumbers[0] = new SelectItem("NO_SELECTION", "---");

		i = 1;
		for(String field : keys) {
			this.selectitemsLdapPhoneNumbers[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// usernames
		tmpMap = this.ldapSearchResult.getUsernames();
		// User names follow the same layout; onSelectLdapDetails stores the chosen field name, not
		// the value.
		keys = tmpMap.keySet();
		this.selectitemsLdapUserNames = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapUserNames[0] = new SelectItem("NO_SELECTION", "---");

		i = 1;
		for(String field : keys) {
			this.selectitemsLdapUserNames[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// The default choice is the first real field when there is one, so the user only has to
		// change it to opt out.
		if(this.selectitemsLdapEmailAddresses.length > 1) {
			this.tmpLdapEmailAddressField = (String)this.selectitemsLdapEmailAddresses[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapEmailAddressField = (String)this.selectitemsLdapEmailAddresses[0].getValue();
		}

		if(this.selectitemsLdapPhoneNumbers.length > 1) {
			this.tmpLdapPhoneNumberField = (String)this.selectitemsLdapPhoneNumbers[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapPhoneNumberField = (String)this.selectitemsLdapPhoneNumbers[0].getValue();
		}

		if(this.selectitemsLdapUserNames.length > 1) {
			this.tmpLdapUserNameField = (String)this.selectitemsLdapUserNames[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapUserNameField = (String)this.selectitemsLdapUserNames[0].getValue();
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user wants to go back to ldap lookup results in "Add LDAP Link" mode.<br/>
	 *
	 * @param event the event causing this method invocation
	 */
	public void onBackToLdapResults(ActionEvent event) {
		logger.trace("onBackToLdapResults");

		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user wants to take the selected ldap details to the device properties.<br/>
	 * This method processes properties from the selected ldap values and fills a map of
	 * ldap properties to be used for saving a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSelectLdapDetails(ActionEvent event) {
		logger.trace("onSelectLdapDetails");

		try {
			List<DeviceProperty> saveList = new ArrayList<DeviceProperty>();

			// The map can still be null when no link was removed or saved earlier in this bean.
			if(this.ldapProperties == null) {
				this.ldapProperties = new HashMap<String, DeviceProperty>();
			}

			DeviceProperty distinguished = this.ldapProperties.get("LDAP Distinguished Name");
			if(distinguished == null) {
				distinguished = new DeviceProperty();
				distinguished.setPropertyKey("LDAP Distinguished Name");
				distinguished.setType("server");
			}
			distinguished.setValue(this.ldapSearchResult.getDistinguishedName());
			saveList.add(distinguished);

			DeviceProperty guid = this.ldapProperties.get("LDAP GUID");
			if(guid == null) {
				guid = new DeviceProperty();
				guid.setPropertyKey("LDAP GUID");
				guid.setType("server");
			}
			guid.setValue(this.ldapSearchResult.getGuid());
			saveList.add(guid);

			// add also Selfprovisioning Device Flag
			DeviceProperty sspDeviceFlag = this.ldapProperties.get("Selfprovisioning Device");
			if(sspDeviceFlag == null) {
				sspDeviceFlag = new DeviceProperty();
				sspDeviceFlag.setPropertyKey("Selfprovisioning Device");
				sspDeviceFlag.setType("server");
			}
			// The flag's value is the GUID itself; fillProperties only checks that the flag is
			// non-empty.
			sspDeviceFlag.setValue(this.ldapSearchResult.getGuid());
			saveList.add(sspDeviceFlag);

			DeviceProperty guidField = this.ldapProperties.get("LDAP Field GUID");
			if(guidField == null) {
				guidField = new DeviceProperty();
				guidField.setPropertyKey("LDAP Field GUID");
				guidField.setType("server");
			}
			guidField.setValue(this.ldapSearchResult.getGuidField());
			saveList.add(guidField);

			DeviceProperty samaccount = this.ldapProperties.get("sAMAccountName");
			if(samaccount == null) {
				samaccount = new DeviceProperty();
				samaccount.setPropertyKey("sAMAccountName");
				samaccount.setType("server");
			}
			// The user name prefers the entry's sAMAccountName and falls back to the first value
			// the usernames map iterator returns; with neither, the property keeps any earlier
			// value, or none when newly created.
			if(this.ldapSearchResult.getSAMAccountName() != null &&
					this.ldapSearchResult.getSAMAccountName().length() > 0) {
				samaccount.setValue(this.ldapSearchResult.getSAMAccountName());
			} else if(this.ldapSearchResult.getUsernames() != null &&
					this.ldapSearchResult.getUsernames().size() > 0) {
				// fall back to the first username
				Iterator<String> iterator = this.ldapSearchResult.getUsernames().values().iterator();
				if(iterator.hasNext()) {
					String username = iterator.next();
					samaccount.setValue(username);
				}
			}
			saveList.add(samaccount);

			DeviceProperty serverId = this.ldapProperties.get("LDAP Server ID");
			if(serverId == null) {
				serverId = new DeviceProperty();
				serverId.setPropertyKey("LDAP Server ID");
				serverId.setType("server");
			}
			// The server id chosen on the search page is stored as text.
			serverId.setValue(String.valueOf(this.tmpLdapServerId));
			saveList.add(serverId);

			// A list left at NO_SELECTION adds nothing here, but an older property with that key
			// on the device still survives through the copy loop below.
			if(!this.tmpLdapEmailAddressField.equals("NO_SELECTION")) {
				DeviceProperty fieldEmail = this.ldapProperties.get("LDAP Field Email Address");
				if(fieldEmail == null) {
					fieldEmail = new DeviceProperty();
					fieldEmail.setPropertyKey("LDAP Field Email Address");
					fieldEmail.setType("server");
				}
				fieldEmail.setValue(this.tmpLdapEmailAddressField);
				saveList.add(fieldEmail);
			}

			if(!this.tmpLdapPhoneNumberField.equals("NO_SELECTION")) {
				DeviceProperty fieldPhoneNumber = this.ldapProperties.get("LDAP Field Phonenumber");
				if(fieldPhoneNumber == null) {
					fieldPhoneNumber = new DeviceProperty();
					fieldPhoneNumber.setPropertyKey("LDAP Field Phonenumber");
					fieldPhoneNumber.setType("server");
				}
				fieldPhoneNumber.setValue(this.tmpLdapPhoneNumberField);
				saveList.add(fieldPhoneNumber);
			}

			if(!this.tmpLdapUserNameField.equals("NO_SELECTION")) {
				DeviceProperty fieldUserName = this.ldapProperties.get("LDAP Field Username");
				if(fieldUserName == null) {
					fieldUserName = new DeviceProperty();
					fieldUserName.setPropertyKey("LDAP Field Username");
					fieldUserName.setType("server");
				}
				fieldUserName.setValue(this.tmpLdapUserNameField);
				saveList.add(fieldUserName);
			}

			// copy existing properties whose keys are not already in the save list:
			for(DeviceProperty oldProp : this.tmpdevice.getProperties()) {
				boolean found = false;
				for(DeviceProperty deviceProperty : saveList) {
					if(deviceProperty.getPropertyKey().equals(oldProp.getPropertyKey())) {
						found = true;
						break;
					}
				}
				if(!found) {
					saveList.add(oldProp);
				}
			}

			this.tmpdevice.setProperties(saveList.toArray(new DeviceProperty[saveList.size()]));

			// Only a missing or empty state is set to "Not Configured"; an existing state such as
			// Finished is kept.
			String sspState = this.tmpdevice.getPropertyValue("Selfprovisioning State");
			if(sspState == null || sspState.length() < 1) {
				this.tmpdevice.setProperty("Selfprovisioning State", "Not Configured", "server");
			}

			// Rebuilds the client, server and custom lists from the new array; onSaveDevice stores
			// from those lists.
			fillProperties();

			Utilities.addGlobalMessageToContext("new_value_set_please_save",
					"new_value_set_please_save_detail", FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			String msg = new StringBuilder("onSelectLdapDetails() - could not save ldap link of device=\"").append(
					this.tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			// Runs even after a failure, leaving the page in edit mode so the user can save or go
			// back.
			this.noEdit = false;

			Utilities.doNavigation(event);
		}
	}

	/**
	 * Invoked when a user wants to remove all ldap properties from an existing device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onRemoveLdapLink(ActionEvent event) {
		logger.trace("onRemoveLdapLink()");

		// Closes the dialog opened by onConfirmRemoveLdapLink.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		try {
			DeviceProperty[] props = this.tmpdevice.getProperties();

			ArrayList<DeviceProperty> saveList = new ArrayList<DeviceProperty>();

			// A fresh map replaces any earlier one, so only the properties removed now can be
			// reused by a later link.
			this.ldapProperties = new HashMap<String, DeviceProperty>();

			for(DeviceProperty prop : props) {
				// Ten LDAP-related keys are moved out of the device into ldapProperties;
				// "Selfprovisioning State" is not among them and stays on the device.
				if(prop.getPropertyKey().equals("LDAP GUID") ||
						prop.getPropertyKey().equals("LDAP Field GUID") ||
						prop.getPropertyKey().equals("LDAP Server ID") ||
						prop.getPropertyKey().equals("sAMAccountName") ||
						prop.getPropertyKey().equals("LDAP Field Username") ||
						prop.getPropertyKey().equals("LDAP Field Email Address") ||
						prop.getPropertyKey().equals("LDAP Field Phonenumber") ||
						prop.getPropertyKey().equals("LDAP Field Password") ||
						prop.getPropertyKey().equals("LDAP Distinguished Name") ||
						prop.getPropertyKey().equals("Selfprovisioning Device")) {
					this.ldapProperties.put(prop.getPropertyKey(), prop);
				} else {
					saveList.add(prop);
				}
			}

			// Only the bean's device changes; the message below asks the user to save.
			this.tmpdevice.setProperties(saveList.toArray(new DeviceProperty[saveList.size()]));

			fillProperties();

			Utilities.addGlobalMessageToContext("new_value_set_please_save",
					"new_value_set_please_save_detail", FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			String msg = new StringBuilder("onRemoveLdapLink() - could not remove ldap properties of device=\"").append(
					this.tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			this.noEdit = false;

			Utilities.doNavigation(event);
		}
	}

	public void onConfirmSyncDevice(ActionEvent event) {
		logger.trace("onConfirmSyncDevice()");

		// Opens the dialog for onSyncDevice.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

    /**
     * Starts a sync of tmpdevice through the business object. Only SyncCreationException is caught
     * and reported, and navigation follows whether or not the sync request failed.
     */
    public void onSyncDevice(ActionEvent event) {

        logger.trace("onSyncDevice()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        DeviceBO dbo = BeanGetter.getDeviceBO();

        try {
            dbo.syncDevice(BeanGetter.getUser().getCustomerId(), this.tmpdevice,
                    BeanGetter.getUser().getUsername());
        } catch (SyncCreationException e) {
            String msg = "onSyncDevice() - could not sync device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }

    /**
     * Sends a wipe for tmpdevice after the confirmation dialog; a WipeException is reported and
     * navigation follows either way.
     */
    public void onWipeDevice(ActionEvent event) {

        logger.trace("onWipeDevice()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.wipeDevice(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, BeanGetter.getUser().getUsername());
        } catch (WipeException e) {
            String msg = "onWipeDevice() - could not wipe device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
    
    /**
     * Show modal dialog to confirm AirPlay mirroring.
     * If no AirPlay destinations are set for the customer, then the modal
     * dialog only says that destinations must be set first.
     * Otherwise, the dialog contains a select menu to choose the destination.
     * 
     * @param event
     */
    public void onConfirmRequestAirPlayMirroring(ActionEvent event) {

        logger.trace("onConfirmRequestAirPlayMirroring()");
        
        // Starts from no destinations; only a parsed configuration with at least one entry clears
        // the flag.
        noAirPlayDestinations = true;
        Customer customer = BeanGetter.getUser().getCustomer();
        this.airPlayDestinationsList = new ArrayList<SelectItem>();
        
        try {
            // The configuration is kept as a string on the customer and parsed from its bytes in
            // the default charset.
            String tmpConfigString = customer.getAppleAirPlayDestinationConfiguration();
            if (tmpConfigString != null) {
                this.tmpAirPlayDestinationConfig = IOSAirPlayDestinationConfiguration.readFromBytes(tmpConfigString.getBytes());
            }
            if (this.tmpAirPlayDestinationConfig == null ||
                    this.tmpAirPlayDestinationConfig.getParams().size() <= 0)
            {
                // Even with no destination the list gets one empty-valued "---" item, so the
                // select menu has something to render.
                this.airPlayDestinationsList.add(new SelectItem("", "---"));
            } else {
                noAirPlayDestinations = false;
                // Option value and label are both the destination's device name, which
                // onRequestAirPlayMirroring matches on.
                for (IOSAirPlayDestination destination : this.tmpAirPlayDestinationConfig.getParams()) {
                    this.airPlayDestinationsList.add(new SelectItem(
                            destination.getDeviceName(),
                            destination.getDeviceName()));
                }
            }
            String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
            BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
        } catch (ParseException e) {
            logger.error("could not parse AirPlay destination json for customer with id="
                    + customer.getId() + ", reason: " + e.getMessage());
            Utilities.addGlobalMessageToContext("error_occurred", "error_occurred",
                    FacesMessage.SEVERITY_ERROR);
        }
    }

    /**
     * Request AirPlay mirroring
     * 
     * @param event
     */
    public void onRequestAirPlayMirroring(ActionEvent event) {

        logger.trace("onRequestAirPlayMirroring()");
        
        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            String deviceName = null;
            String macAddress = null;
            String password = null;
            // find the selected destination
            for (IOSAirPlayDestination destination : this.tmpAirPlayDestinationConfig.getParams()) {
                if (destination.getDeviceName().equals(this.tmpSelectedAirPlayDevice)) {
                    deviceName = destination.getDeviceName();
                    if (destination.getMacAddress() != null && !destination.getMacAddress().isEmpty()) {
                        macAddress = destination.getMacAddress();
                    }
                    if (destination.getPassword() != null && !destination.getPassword().isEmpty()) {
                        password = destination.getPassword();
                    }
                    break;
                }
            }
            dbo.requestAirPlayMirroring(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, deviceName, macAddress, password, null,
                    BeanGetter.getUser().getUsername());
        } catch (AirPlayMirroringException e) {
            String msg = "onRequestAirPlayMirroring() - could not request AirPlay mirroring for device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        // Navigation follows whether or not the request failed.
        Utilities.doNavigation(event);
    }

    
    /**
     * Show modal dialog, ask confirmation to reset the Android app protection password.
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmResetAndroidAppProtectionPassword(ActionEvent event) {

        logger.debug("onConfirmResetAndroidAppProtectionPassword()");

        // Opens the dialog for onResetAndroidAppProtectionPassword.
        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }
    
    /**
     * Reset the Android app protection password
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onResetAndroidAppProtectionPassword(ActionEvent event) {

        logger.debug("onResetAndroidAppProtectionPassword()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        // Only UnlockException is caught; navigation follows either way.
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.resetAppProtectionPassword(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, BeanGetter.getUser().getUsername());
        } catch (UnlockException e) {
            String msg = "onResetAndroidAppProtectionPassword() - could not reset app protection password for device=\""
                + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
    
    /**
     * Show modal dialog, ask confirmation to reset the SME password of the device
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmResetSMEPassword(ActionEvent event) {

        logger.debug("onConfirmResetSMEPassword()");

        // Opens the dialog for onResetSMEPassword.
        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }
    
    /**
     * Reset the SME password of the device
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onResetSMEPassword(ActionEvent event) {

        logger.debug("onResetSMEPassword()");
        
        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        // Only OperationFailedException is caught; navigation follows either way.
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.resetSMEPassword(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, BeanGetter.getUser().getUsername());
        } catch (OperationFailedException e) {
            String msg = "onResetSMEPassword() - could not reset SME password for device=\""
                + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
    
    /**
     * Lock a device using lockDevice()
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onLockDevice(ActionEvent event) {

        logger.debug("onLockDevice()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        DeviceBO dbo = BeanGetter.getDeviceBO();

        // replace newlines and escape the HTML special chars
        // so that the ui is not crossscripted
        if (lockMessage != null) {
            lockMessage = lockMessage.replaceAll("\n", " ");
            lockMessage = lockMessage.replaceAll("&", "&amp;");
            lockMessage = lockMessage.replaceAll("<", "&lt;");
            lockMessage = lockMessage.replaceAll(">", "&gt;");
        }

        // The phone number gets the same escaping but keeps any line breaks.
        if (lockPhonenumber != null) {
            lockPhonenumber = lockPhonenumber.replaceAll("&", "&amp;");
            lockPhonenumber = lockPhonenumber.replaceAll("<", "&lt;");
            lockPhonenumber = lockPhonenumber.replaceAll(">", "&gt;");
        }

        try {
            // lockCode is sent as the form left it; fillProperties and
            // onConfirmResetCurrentLockCode set it to an empty string.
            dbo.lockDevice(BeanGetter.getUser().getCustomerId(), this.tmpdevice,
                    this.lockCode, BeanGetter.getUser().getUsername(),
                    lockMessage, lockPhonenumber);
        } catch (LockException e) {
            String msg = "onLockDevice() - could not lock device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }

    /**
     * Removes the current lock code by unlocking the device through the business object; only
     * UnlockException is caught, and navigation follows either way.
     */
    public void onRemoveCurrentLockCode(ActionEvent event) {

        logger.trace("onUnlockDevice()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.unlockDevice(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, BeanGetter.getUser().getUsername());
        } catch (UnlockException e) {
            String msg = "onUnlockDevice() - could not unlock device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }

    /**
     * Sets a new lock code after the dialog: a code that differs from its confirmation stops with
     * an error message, after the dialog was already told to close and without navigating. Symbian
     * and BlackBerry receive the code through the lock command with no message or phone number;
     * all other platforms through setLockPassword. Each of the three handled failures is reported
     * the same way.
     */
    public void onResetCurrentLockCode(ActionEvent event) {

        logger.trace("onResetCurrentLockCode()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        if (!validateLockCode()) {
            return;
        }
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            // Symbian and BlackBerry devices get the lock code
            // via the lock command, all others via setLockPassword()
            if (this.tmpdevice.isSymbianDevice()
                    || this.tmpdevice.isBlackBerryDevice()) {
                dbo.lockDevice(BeanGetter.getUser().getCustomerId(),
                        this.tmpdevice, this.lockCode,
                        BeanGetter.getUser().getUsername(), null, null);
            } else {
                dbo.setLockPassword(BeanGetter.getUser().getCustomerId(),
                        this.tmpdevice, this.lockCode, BeanGetter.getUser()
                                .getUsername());
            }
        } catch (LockException e) {
            String msg = "onResetCurrentLockCode() - could not reset lock code for device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        } catch (SetDevicePasswordException e) {
            String msg = "onResetCurrentLockCode() - could not reset lock code for device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        } catch (PasswordTooWeakException e) {
            String msg = "onResetCurrentLockCode() - could not reset lock code for device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
    
    /**
     * Restore a device by handing the event on to the restore bean
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onRestoreDevice(ActionEvent event) {

        logger.debug("onRestoreDevice()");

        // Hands the same event to the restore bean twice: first its device handler, then its
        // backup selection handler.
        RestoreBean restoreBean = BeanGetter.getRestore_restoreBean();
        restoreBean.onRestoreDevice(event);
        restoreBean.onBackupSelected(event);
    }
    
    /**
     * Decommission a device
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onDecommissionDevice(ActionEvent event) {

        logger.debug("onDecommissionDevice()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        // Only DecommissionException is caught; navigation follows either way.
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.decommissionDevice(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, BeanGetter.getUser().getUsername());
        } catch (DecommissionException e) {
            String msg = "onDecommissioningDevice() - could not decommissioning device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
    

    /**
     * Show the sorted list of installed iOS MDM profiles, starting at the first page
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onShowIOSMDMProfileList(ActionEvent event) {

        logger.debug("onShowIOSMDMProfileList()");
        // Restarts the profile table at its first row, since the list may be shorter than the page
        // last shown.
        if (this.tableIOSMDMProfiles != null) {
            this.tableIOSMDMProfiles.setFirst(0);
        }
        // The array is re-sorted with the comparator loadIOSMDMProfiles uses; it is non-null after
        // fillProperties for iOS devices, which set it to an array even when loading fails.
        Arrays.sort(this.tmpIOSMDMInstalledProfiles, new IOSMDMInstalledProfileComparator());
        
        Utilities.doNavigation(event);
    }
    
    /**
     * Show details for a iOS MDM profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onShowIOSMDMProfile(ActionEvent event) {

        logger.debug("onShowIOSMDMProfile()");

        // The item id here is the profile's payload identifier, not a numeric id.
        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        // With no match tmpIOSMDMInstalledProfile keeps the previous selection.
        for (int i = 0; i < this.tmpIOSMDMInstalledProfiles.length; ++i) {
            if (this.tmpIOSMDMInstalledProfiles[i].getPayloadIdentifier().equals(this.iosMDMProfileIdentifier)) {
                this.tmpIOSMDMInstalledProfile = this.tmpIOSMDMInstalledProfiles[i];
                break;
            }
        }

        Utilities.doNavigation(event);
    }

    /**
     * Show details for a ( custom ) property
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onShowProperty(ActionEvent event) {

        logger.debug("onShowProperty()");

        // Only custom properties can be opened; the name is matched exactly against
        // customDeviceProperties.
        String name = Utilities.getStringParamFromRequestMap(event,
                "devices_propertyname");

        // Cleared first, so an unknown name leaves no property in the form, although the page
        // still opens.
        this.tmpProperty = null;

        if (name == null) {
            return;
        }

        // tmpProperty below is the list element itself, not a copy, so edits in the form change
        // customDeviceProperties directly, and oldPropertyName lets validatePropertyInput accept
        // the unchanged name.
        this.newProperty = false;
        // iterate through property list
        for (DeviceProperty prop : this.customDeviceProperties) {
            if (name.equals(prop.getPropertyKey())) {
                // copy property
                this.tmpProperty = prop;

                // remember the old name
                this.oldPropertyName = name;
                break;
            }
        }

        Utilities.doNavigation(event);
    }


    /**
     * Show modal dialog to confirm removal of an iOS MDM profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmRemoveIOSMDMProfile(ActionEvent event) {

        logger.debug("onConfirmRemoveIOSMDMProfile()");

        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

        // The payload identifier is what onRemoveIOSMDMProfile sends in the removal command.
        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        for (int i = 0; i < this.tmpIOSMDMInstalledProfiles.length; ++i) {
            if (this.tmpIOSMDMInstalledProfiles[i].getPayloadIdentifier().equals(this.iosMDMProfileIdentifier)) {
                this.tmpIOSMDMInstalledProfile = this.tmpIOSMDMInstalledProfiles[i];
                break;
            }
        }
        
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }
    
    /**
     * Show modal dialog to confirm removal of an iOS MDM provisioning profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmRemoveIOSMDMProvisioningProfile(ActionEvent event) {

        logger.debug("onConfirmRemoveIOSMDMProvisioningProfile()");

        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

        // Provisioning profiles are matched by UUID, and that UUID is kept in
        // iosMDMProfileIdentifier, the same field the configuration profile dialog uses.
        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        for (int i = 0; i < this.tmpIOSMDMInstalledProvisioningProfiles.length; ++i) {
            if (this.tmpIOSMDMInstalledProvisioningProfiles[i].getUuid().equals(this.iosMDMProfileIdentifier)) {
                this.tmpIOSMDMInstalledProvisioningProfile = this.tmpIOSMDMInstalledProvisioningProfiles[i];
                break;
            }
        }
        
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }
    
    /**
     * Show modal dialog to confirm removal of the iOS SME profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmRemoveIOSSMEProfile(ActionEvent event) {

        logger.debug("onConfirmRemoveIOSSMEProfile()");

        // Opens the dialog for onRemoveIOSSMEProfile.
        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
  
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    /**
     * Remove an IOS MDM Profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onRemoveIOSMDMProfile(ActionEvent event) {
        logger.debug("onRemoveIOSMDMProfile()");
        // Removes a configuration profile from an iOS MDM device: it creates a remove-profile
        // command, transfers it to the device through the command transfer wizard and then deletes
        // the command object. Devices whose RcsMcc is not IOS_MDM are skipped without a message
        // but still navigate.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        try {
        DeviceInfo2 info = new DeviceInfo2(this.tmpdevice);
        if (info.getRcsMcc().equals("IOS_MDM")) {
            
            // The wizard takes a device-to-group map; the device's first group is used, so the
            // device must belong to at least one group.
            Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>();
            devMap.put(this.tmpdevice, this.tmpdevice.getGroups()[0]);
            // A fresh random UUID identifies the new command; the payload identifier comes from
            // onConfirmRemoveIOSMDMProfile.
            RcsMoIOSMDMCommand tmpCommand = IOSMDMCommandTools.createRemoveProfileRcsMo(BeanGetter.getUser().getCustomerId(),
                    new Os[] {this.tmpdevice.getOs()},
                    UUID.randomUUID(), this.iosMDMProfileIdentifier);
            
            IOSMDMCommandTransferWizard cmdWizard = new IOSMDMCommandTransferWizard();
            cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId());
            cmdWizard.setDeviceMap(devMap);
    
            cmdWizard.setRcsMo(tmpCommand);
            // Not enforced, scheduled for now, and listed under "Remove " plus the profile's
            // display name.
            cmdWizard.setEnforce(false);
            cmdWizard.setScheduledDate(new Date());
            cmdWizard.setPackageName("Remove " + this.tmpIOSMDMInstalledProfile.getPayloadDisplayName());
            cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());
            cmdWizard.createTransitions();
            
            // the command itself is removed right after its transitions are created
            BeanGetter.getRcsMoBO().remove(BeanGetter.getUser().getCustomerId(), tmpCommand.getId(), null);
        }
        }
        catch (Exception e) {

            String msg = "onRemoveIOSMDMProfile() - could not remove profile with identifier \""
                    + this.iosMDMProfileIdentifier
                    + "\" from device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);

        }
        Utilities.doNavigation(event);
    }
    
    /**
     * Removes the SME profile using the device's own customer id and clears the cached profile
     * name after success; other SME fields are recalculated at the next fillProperties.
     */
    public void onRemoveIOSSMEProfile(ActionEvent event) {
        logger.debug("onRemoveIOSSMEProfile()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        try {
            BeanGetter.getDeviceBO().removeSMEProfile(this.tmpdevice.getCustomerId(), this.tmpdevice, BeanGetter.getUser().getUsername());
            this.smeProfileName = "";
        }
        catch (Exception e) {

            String msg = "onRemoveIOSMDMProfile() - could not remove profile with identifier \""
                    + this.iosMDMProfileIdentifier
                    + "\" from device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);

        }
        Utilities.doNavigation(event);
    }

    
    /**
     * Show modal dialog to confirm removal of an Android profile
     * 
     * @param event
     *            The corresponding ActionEvent
     */
    public void onConfirmRemoveAndroidProfile(ActionEvent event) {

        logger.debug("onConfirmRemoveAndroidProfile()");

        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

        // Profiles are matched by UUID into tmpAndroidInstalledProfile for onRemoveAndroidProfile.
        this.androidInstalledProfileUUID = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        for (int i = 0; i < this.tmpAndroidInstalledProfiles.length; ++i) {
            if (this.tmpAndroidInstalledProfiles[i].getUuid().equals(this.androidInstalledProfileUUID)) {
                this.tmpAndroidInstalledProfile = this.tmpAndroidInstalledProfiles[i];
                break;
            }
        }
        
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }
		
	/**
	 * For an OMADS device, builds an invisible command bundle with one removeConfigProfile command
	 * whose uuid parameter names the profile, saves it as "[system]", transfers it to the device
	 * in its first group and deletes the bundle again. Other devices are skipped without a message
	 * but still navigate.
	 */
	public void onRemoveAndroidProfile(ActionEvent event) {
		logger.debug("onRemoveAndroidProfile()");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();		
		RcsMoClientCommand tmpBundle = null;
		try {
			DeviceInfo2 info = new DeviceInfo2(tmpdevice);
			if (info.getRcsMcc().equals("OMADS")) {
				Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
				devMap.put(tmpdevice, tmpdevice.getGroups()[0]);
				tmpBundle = new RcsMoClientCommand();
				tmpBundle.setName("Remove " + tmpAndroidInstalledProfile.getName());
				tmpBundle.setInternalName("commandBundle");				
				tmpBundle.setInvisible(true);
				tmpBundle.setVersion("1.0.0");
				tmpBundle.setOs(new Os[] { tmpdevice.getOs() });
				tmpBundle.setProperties(new RcsMoProperty[0]);
				
				// The only parameter carries the UUID of the profile chosen in
				// onConfirmRemoveAndroidProfile.
				ClientCommandParameter param = new ClientCommandParameter();
				param.setName("uuid");
				param.setTextValue(tmpAndroidInstalledProfile.getUuid());
				
				ClientCommand removeCmd = new ClientCommand();
				removeCmd.setName("removeConfigProfile");
				removeCmd.setParameter(new ClientCommandParameter[] { param });
				
				tmpBundle.setClientCommands(new ClientCommand[] { removeCmd });				
				// The bundle is saved before the transfer; the removal call below reads the
				// bundle's id after this save.
				rcsMoBo.setDetailed(
						BeanGetter.getUser().getCustomerId(), 
						tmpBundle, 
						"[system]");				
				CommandBundleTransferWizard cmdWizard = new CommandBundleTransferWizard();
				cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
				cmdWizard.setDeviceMap(devMap);
				cmdWizard.setRcsMo(tmpBundle);
				cmdWizard.setEnforce(false);
				cmdWizard.setScheduledDate(new Date());
				cmdWizard.setPackageName("Remove " + tmpAndroidInstalledProfile.getName());
				cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());
				cmdWizard.createTransitions();
				// delete transient command bundle
				rcsMoBo.remove(
						BeanGetter.getUser().getCustomerId(), 
						tmpBundle.getId(), 
						null);
			}
		}
		catch (Exception e) {
			String msg = "onRemoveAndroidProfile() - "
				+ "could not remove android profile with identifier \"" 
				+ this.iosMDMProfileIdentifier
				+ "\" from device=\"" + this.tmpdevice
				+ "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		Utilities.doNavigation(event);
	}
	
	/**
	 * Removes a provisioning profile from an iOS MDM device in the same way as configuration
	 * profiles, using the UUID stored by onConfirmRemoveIOSMDMProvisioningProfile; other devices
	 * are skipped without a message.
	 */
	public void onRemoveIOSMDMProvisioningProfile(ActionEvent event) {
		logger.debug("onRemoveIOSMDMProvisioningProfile()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		try {
			DeviceInfo2 info = new DeviceInfo2(tmpdevice);
			if (info.getRcsMcc().equals("IOS_MDM")) {
				Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
				devMap.put(tmpdevice, tmpdevice.getGroups()[0]);			
				RcsMoIOSMDMCommand tmpCommand = 
					IOSMDMCommandTools.createRemoveProvisioningProfileRcsMo(
							BeanGetter.getUser().getCustomerId(), 
							new Os[] { tmpdevice.getOs() }, 
							UUID.randomUUID(), 
							this.iosMDMProfileIdentifier);
				IOSMDMCommandTransferWizard cmdWizard = new IOSMDMCommandTransferWizard();
				cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
				cmdWizard.setDeviceMap(devMap);
				cmdWizard.setRcsMo(tmpCommand);
				cmdWizard.setEnforce(false);
				cmdWizard.setScheduledDate(new Date());
				cmdWizard.setPackageName("Remove " + tmpIOSMDMInstalledProvisioningProfile.getName());
				cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());
				cmdWizard.createTransitions();			
				// delete transient command
				BeanGetter.getRcsMoBO().remove(
						BeanGetter.getUser().getCustomerId(), 
						tmpCommand.getId(), 
						null);
			}
		}
		catch (Exception e) {
			String msg = "onRemoveIOSMDMProvisioningProfile() - "
					+ "could not remove provisioning profile with identifier \"" 
					+ this.iosMDMProfileIdentifier
					+ "\" from device=\"" + this.tmpdevice
					+ "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		Utilities.doNavigation(event);
	}
	
	public void onConfirmTriggerSmsec(ActionEvent ev) {
		logger.debug("onConfirmTriggerSmsec()");
		// Opens the dialog for onTriggerSmsec.
		String dialogUrl = Utilities.getStringParamFromRequestMap(ev, "modal_dialog_url");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	public void onTriggerSmsec(ActionEvent event) {
		logger.debug("onTriggerSmsec()");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		try {
			// Requests a scan with all three options true for the device's own customer id;
			// navigation happens only on success, so a failure leaves the page in place with the
			// error.
			BeanGetter.getDeviceBO().triggerSmsecScan(
					tmpdevice.getCustomerId(), 
					tmpdevice, 
					true, 
					true, 
					true, 
					BeanGetter.getUser().getUsername());
			Utilities.doNavigation(event);
		} catch (OperationFailedException e) {
			String msg = "could not trigger SMSec on device \"" + tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	public void onPrepareSendSMS(ActionEvent event) {
		logger.debug("onPrepareSendSMS()");
		// Clears the text before the page opens so an earlier message is not prefilled.
		smsText = "";
		Utilities.doNavigation(event);
	}
	
	public void onConfirmSendSMS(ActionEvent ev) {
		logger.debug("onConfirmSendSMS()");
		// Opens the dialog for onSendSMS.
		String dialogUrl = Utilities.getStringParamFromRequestMap(ev, "modal_dialog_url");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * Creates a text SMS transition for tmpdevice in its first group, with package name MSG, not
	 * encrypted as a command and scheduled now. The two catch branches differ only in their log
	 * text, and navigation happens only on success.
	 */
	public void onSendSMS(ActionEvent event) {
		logger.debug("onSendSMS()");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		try {
			Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
			devMap.put(tmpdevice, tmpdevice.getGroups()[0]);
			TextSmsWizard smsWizard = new TextSmsWizard();
			smsWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
			smsWizard.setDeviceMap(devMap);
			smsWizard.setEnforce(false);
			smsWizard.setScheduledDate(new Date());
			smsWizard.setPackageName("MSG");
			smsWizard.setSmsText(smsText);
			smsWizard.setEncryptAsCommand(false);
			smsWizard.setCreatedBy(BeanGetter.getUser().getUsername());
			smsWizard.createTransitions();
			Utilities.doNavigation(event);
		} catch (CreateException e) {
			String msg = "onSendSMS() - TextSmsWizard.createTransitions() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);			
		}
		catch (Exception e) {
			String msg = "onSendSMS() - could not send sms";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);			
		}				
	}
	
	/**
	 * Loads the customer's LDAP servers and stops with an error when there are none or any of them
	 * is misconfigured. Otherwise it builds the server options, preselects the first server and
	 * its search base, and resets the three search fields and the results, which onLookupInLdap
	 * relies on.
	 */
	public void onPrepareLdapSearch(ActionEvent event) {
		logger.trace("onPrepareLdapSearch()");
		try {
			LdapLookupBO ldapBo = new LdapLookupBO();
			this.ldapServerConfigs = ldapBo.getConfiguredServers(BeanGetter.getUser().getCustomerId());
		} catch (CreateException e) {
			String msg = "onPrepareLdapSearch() - could not instantiate LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// With no configured server the search page is not opened.
		if (this.ldapServerConfigs.length == 0) {
			Utilities.addGlobalMessageToContext(
					"ldap_not_configured", 
					"ldap_not_configured_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		// One misconfigured server blocks the whole search page, even when others are configured
		// correctly.
		for (LdapServerConfig config : this.ldapServerConfigs) {
			if (!config.isCorrectlyConfigured()) {
				Utilities.addGlobalMessageToContext(
						"ldap_misconfigured", 
						"ldap_misconfigured_detail", 
						FacesMessage.SEVERITY_ERROR);
				return;
			}
		}		
		selectitemsLdapServers = new SelectItem[this.ldapServerConfigs.length];
		for (int i = 0; i < this.ldapServerConfigs.length; i++) {
			selectitemsLdapServers[i] = new SelectItem(
					this.ldapServerConfigs[i].getServerId(), 
					this.ldapServerConfigs[i].getDisplayName());
		}		
		// The first server and its configured search base are preselected; option order follows
		// ldapServerConfigs, which onLdapServerChanged relies on.
		this.tmpLdapServerId = (Integer)selectitemsLdapServers[0].getValue();
		this.ldapSearchParamSearchBase = this.ldapServerConfigs[0].getLookupSearchBase();
		this.ldapSearchParamCommonName = "";
		this.ldapSearchParamEmailAddress = "";
		this.ldapSearchParamPhoneNumber = "";
		this.ldapSearchResults = new LdapLookupResultWithArrays[0];
		Utilities.doNavigation(event);
	}
	
	/**
	 * Resets tmpdevice to an empty Device and the property lists, loads the edit rights and
	 * remembers the return page; the template is picked later in onSelectTemplate.
	 */
	public void onNewDevice(ActionEvent event) {
		logger.trace("onNewDevice()");
		clearTempDevice();
		initializeDeviceEditRights();
		navigateToPage = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page");
		navigateToPageFilter = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page_filter");
		Utilities.doNavigation(event);
	}	
	
	/**
	 * Saves tmpdevice after validateDeviceInput: it resolves the chosen group from devicegroups,
	 * rebuilds the property array from the three lists plus phone number, email and owner, sets
	 * the OS and stores. A duplicate unique value, an invalid property or an exhausted device
	 * licence each show a message and keep edit mode. Persistence and unknown failures reload the
	 * stored device. On success the device is reloaded by the returned id and the page returns to
	 * view mode.
	 */
	public void onSaveDevice(ActionEvent event) {
		logger.trace("onSaveDevice()");
		if (validateDeviceInput()) {			
			// get devicegroup object from devicegroup id
			DeviceGroup dg = null;
			// devicegroups comes from refreshSelectItems; an id not in it, such as the -1 for no
			// group, stops the save with a warning.
			for (DeviceGroup grp : devicegroups) {
				if (grp.getId().equals(tmpgroupid)) {
					dg = grp;
					break;
				}
			}
			if (dg == null) {
				String msg = "onSaveDevice() - could not find selected devicegroup with id=" + tmpgroupid;
				logger.error(msg);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_WARN);
				return;
			}
			// fillProperties kept phone number, email and owner out of the three lists, so they
			// are added back here one by one.
			List<DeviceProperty> tosave = new ArrayList<DeviceProperty>();
			tosave.addAll(clientDeviceProperties);
			tosave.addAll(serverDeviceProperties);
			tosave.addAll(customDeviceProperties);
			tosave.add(tmpphonenumber);
			tosave.add(tmpEmail);
			tosave.add(deviceOwner);
			tmpdevice.setProperties(tosave.toArray(new DeviceProperty[tosave.size()]));
			tmpdevice.setGroups(new DeviceGroup[] {dg});
			try {
				// An OS lookup failure is reported, but the save still goes on with the OS the
				// device already had.
				tmpdevice.setOs(BeanGetter.getOsBO().getDetailed(BeanGetter.getUser().getCustomerId(), tmposid));
			}
			catch (Exception e) {
				String msg = "onSaveDevice() - OsBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + tmposid + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
			DeviceBO dbo = BeanGetter.getDeviceBO();
			// tmpId is read only after setDetailed returned; every failure path returns first.
			int tmpId = 0;
			try {				
				tmpId = dbo.setDetailed(
						BeanGetter.getUser().getCustomerId(), 
						tmpdevice, 
						BeanGetter.getUser().getUsername());
			}
			catch (PropertyValueAlreadyExistException e) {
				// The message names the property key whose value is already used by another
				// device.
				Utilities.addGlobalMessageToContext(
						"unique_property_already_existing", 
						"unique_property_already_existing_detail", 
						new String[] {e.getPropertyKey()}, 
						FacesMessage.SEVERITY_ERROR);
				return;
			}
			catch (PropertyCheckException pce) {
				// report the invalid property and continue editing
				String msg = "onSaveDevice() - setDetailed() threw exception";
				ErrorVisualizer.handleException(
						this, 
						"property_value_invalid", 
						msg, 
						pce, 
						false);
				// A second info message names the offending property key after an arrow.
				msg = "--> " + pce.getPropertyKey();
				Utilities.addInfoMessage(msg, msg);
				return;
			}
			catch (NoMoreDevicesAllowedException e) {
				String msg = "onSaveDevice() - license does not allow more devices, reason: " + e.getMessage();
				logger.warn(msg);
				Utilities.addGlobalMessageToContext(
						"license_no_more_devices_allowed", 
						"license_no_more_devices_allowed_detail", 
						FacesMessage.SEVERITY_ERROR);
				return;
			}			
			catch (Exception e) {
				if (e instanceof PersistenceException 
						|| e instanceof UnknownException) {					
					// reload the stored object and report that saving failed
					try {
						// The message after the reload tells the user the save failed, while the
						// page shows the stored values.
						tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
						fillProperties();						
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_ERROR);
						logger.debug("could not save device", e);
						return;
					}
					catch (Exception ex) {
						String info = "could not get detailed object";
						logger.warn(info + ", reason: " + ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						// navigate back to the device list
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage("/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_device.jsp");
						return;
					}					
				}
				String msg = "onSaveBundle() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;								
			}
			try {
				// Reloads by the id the store returned, which for a new device is its first id.
				tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpId);
			}
			catch (Exception e) {
				String msg = "onSaveDevice() - DeviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + tmpId + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			// A fresh map drops LDAP properties kept from an earlier onRemoveLdapLink, so a later
			// link starts from new objects.
			ldapProperties = new HashMap<String, DeviceProperty>();
			fillProperties();
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
			// refresh the device group list
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			// After a successful save the page switches back to view mode.
			noEdit = true;
			Utilities.doNavigation(event);
		}
	}
	
	/**
	 * Starts a new custom property; the empty oldPropertyName makes validatePropertyInput treat
	 * any existing key that equals it, ignoring case, as a duplicate.
	 */
	public void onNewProperty(ActionEvent event) {
		logger.trace("onNewProperty()");
		newProperty = true;
		oldPropertyName = "";
		tmpProperty = new DeviceProperty();
		tmpProperty.setType("custom");
		Utilities.doNavigation(event);
	}	

	/**
	 * Loads the violation by item_id into tmpDeviceViolation; navigation happens only when the
	 * load succeeds.
	 */
	public void onShowDeviceViolation(ActionEvent event) {
		logger.debug("onShowDeviceViolation()");
		tmpDeviceViolation = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");		
		if (id == null) {
			return;
		}
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			tmpDeviceViolation = violationBo.getDetailed(BeanGetter.getUser().getCustomerId(), id);			
			Utilities.doNavigation(event);
		}
		catch (Exception e) {
			String msg = "onShowDeviceViolation() - could not getDetailedComplianceViolation with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	/**
	 * item_id is used as an index into the violation's history array, not as an id, so it must be
	 * the row number of the history table.
	 */
	public void onShowDeviceViolationHistory(ActionEvent event) {
		logger.debug("onShowDeviceViolationHistory()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");		
		if (id == null) {
			return;
		}
		tmpViolationHistory = tmpDeviceViolation.getHistory()[id];
		Utilities.doNavigation(event);		
	}
	
	/**
	 * Lets the violation list add a history entry in one step: it loads the violation by id and
	 * then runs onAddViolationHistory with the same event, which also navigates.
	 */
	public void onAddViolationHistoryDirectly(ActionEvent ev) {
		logger.debug("onAddViolationActionDirectly()");
		tmpDeviceViolation = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(ev, "item_id");		
		if (id == null) {
			return;
		}
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			tmpDeviceViolation = violationBo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			onAddViolationHistory(ev);
		}
		catch (Exception e) {
			String msg = "onShowDeviceViolation() - could not getDetailedComplianceViolation with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}	
	}
	
	/**
	 * Starts a blank history entry; it is attached to the violation only in
	 * onSaveDeviceViolationHistory.
	 */
	public void onAddViolationHistory(ActionEvent event) {
		logger.debug("onAddViolationAction()");
		tmpViolationHistory = new ComplianceViolationHistory();
		Utilities.doNavigation(event);		
	}
	
	/**
	 * Adds the entry with the current user as creator, stores the violation and reloads it;
	 * fillProperties then refreshes deviceViolations for tmpdevice before the navigation helper
	 * goes back.
	 */
	public void onSaveDeviceViolationHistory(ActionEvent ev) {
		logger.debug("onSaveDeviceViolationHistory()");
		tmpViolationHistory.setCreatedBy(BeanGetter.getUser().getUsername());
		tmpDeviceViolation.addHistory(tmpViolationHistory);
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			violationBo.setDetailed(
				BeanGetter.getUser().getCustomerId(), 
				tmpDeviceViolation, 
				BeanGetter.getUser().getUsername());	
			tmpDeviceViolation = violationBo.getDetailed(
				BeanGetter.getUser().getCustomerId(), 
				tmpDeviceViolation.getId());
			fillProperties();
			BeanGetter.getNavigationHelper().handleNavigateBack(ev);
		}
		catch (Exception e) {
			String msg = "onSaveDeviceViolationHistory() - could not save device " + 
				"history violation with id " + tmpDeviceViolation.getId();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

    /**
     * Navigation only; values already bound into tmpProperty are not reverted here.
     */
    public void onCancelPropertyEditing(ActionEvent event) {
        logger.trace("onCancelPropertyEditing()");
        Utilities.doNavigation(event);
    }

    /**
     * A new property is appended; an edited one is already in the list because tmpProperty is that
     * element, so only the re-sort is needed. Nothing is stored until onSaveDevice.
     */
    public void onSetProperty(ActionEvent event) {
        logger.trace("onSetProperty()");

        if (!validatePropertyInput()) {
            return;
        }

        if (newProperty) {
            customDeviceProperties.add(tmpProperty);
        }

        // Re-sorted with the same comparator fillProperties uses, so the list order stays the same
        // as after a reload.
        DevicePropertyComparator comparator = new DevicePropertyComparator();
        Collections.sort(customDeviceProperties, comparator);

        Utilities.addGlobalMessageToContext("new_value_set_please_save",
                                            "new_value_set_please_save_detail",
                                            FacesMessage.SEVERITY_INFO);

        Utilities.doNavigation(event);
    }

    public void onConfirmDeleteProperty(ActionEvent event) {
        logger.trace("onConfirmDeleteProperty");

        // Cleared first, so an unknown name opens no dialog and onDeleteProperty has nothing stale
        // to remove.
        this.tmpProperty = null;

        String name = Utilities.getStringParamFromRequestMap(
                event,
                "devices_propertyname");

        if (name == null) {
            return;
        }

        for (DeviceProperty prop : this.customDeviceProperties) {
            if (name.equals(prop.getPropertyKey())) {
                this.tmpProperty = prop;
                break;
            }
        }

        // The dialog opens only when the property was found in the custom list.
        if (tmpProperty == null) {
            return;
        }

        String dialogUrl = Utilities.getStringParamFromRequestMap(
                event,
                "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                true,
                dialogUrl);
    }

    /**
     * Removes tmpProperty from the custom list by equals; the stored device changes only on the
     * next save.
     */
    public void onDeleteProperty(ActionEvent event) {
        logger.trace("onDeleteProperty()");

        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                false,
                null);

        this.customDeviceProperties.remove(this.tmpProperty);

        Utilities.addGlobalMessageToContext("new_value_set_please_save",
                "new_value_set_please_save_detail",
                FacesMessage.SEVERITY_INFO);
        Utilities.doNavigation(event);
    }

    /**
     * Creates an unsaved device from the template whose name matches selectedTemplate: it finds
     * the id in the unfiltered template list, loads the full template and asks the business object
     * for a device built from it. It then fills the derived fields, loads the groups, preselects
     * the first group or -1 when there is none, takes the OS id from the new device and opens it
     * in edit mode.
     */
    public void onSelectTemplate(ActionEvent event) {
        logger.trace("onSelectTemplate()");

        if (!validateTemplateInput()) {
            return; // nothing else to do, wait for the user to try again
        }

        String msg;
        Integer ttype = null;
        DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
        // first get list of all templates for this customer
        try {
            DeviceTemplate[] templates = dtbo.getList(BeanGetter.getUser()
                    .getCustomerId(), null);
            // Names are compared exactly and the first match wins; with no match ttype stays null
            // and that null is passed to getDetailed.
            for (int i = 0; i < templates.length; i++) {
                if (templates[i].getName().equals(selectedTemplate)) {
                    ttype = templates[i].getId();
                    break;
                }
            }
        } catch (Exception e) {
            msg = "onSelectTemplate() - could not get list of templates";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        // now fetch full template via ID
        DeviceTemplate dt;
        try {
            dt = dtbo.getDetailed(BeanGetter.getUser().getCustomerId(), ttype);
        } catch (Exception e) {
            msg = new StringBuilder("onSelectTemplate() - ")
                    .append("DeviceTemplateBO.getDetailed (")
                    .append(ttype)
                    .append(") threw exception")
                    .toString();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        logger.debug(new StringBuilder("using template ")
                .append(dt.getName())
                .toString());
        // create device
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            this.tmpdevice = dbo.createDetailedFromTemplate(
                    BeanGetter.getUser().getCustomerId(), dt);
        } catch (Exception e) {
            msg = "onSelectTemplate() - createDetailedFromTemplate(" + dt.getName()
                    + ") threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        // fill properties
        this.fillProperties();
        // load group SelectItems
        this.refreshSelectItems(false);
        if (selectitemsGroups.length > 0) {
            this.tmpgroupid = (Integer) selectitemsGroups[0].getValue();
        } else {
            // -1 stands for no group; onSaveDevice will not find it in devicegroups and stops with
            // a warning.
            this.tmpgroupid = new Integer(-1);
        }
        this.tmposid = tmpdevice.getOs().getId();
        // Reads tab and mode from the request like onShowDevice; noEdit is then forced to false.
        this.setShowDeviceType(event);
        this.noEdit = false;
        Utilities.doNavigation(event);
    }

    /**
     * Writes a CSV of the devices matching the current device sort filter straight into the HTTP
     * response, then marks the JSF response complete so no page is rendered after it. The export
     * is built in memory first so the content length can be set before any byte is written. The
     * file name carries the current time in yyyy-MM-dd_HH-mm-ss form.
     */
    public void onExportDevicesToFile(ActionEvent event) {
        logger.trace("onExportDevicesToFile()");
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext()
                .getResponse();

        response.setContentType("text/csv");
        String fileName = new StringBuilder("devices_")
                .append(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                        .format(new Date()))
                .append(".csv")
                .toString();

        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment;filename=\"")
                .append(fileName)
                .append("\"")
                .toString());
        response.setHeader("Pragma", "private");
        response.setHeader("Expires", "0");
        response.setHeader(
                "Cache-Control",
                "must-revalidate, post-check=0, pre-check=0");
        // setHeader replaces the earlier value, so this second Content-Disposition, with a space
        // and a trailing semicolon, is the one sent.
        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment; filename=\"")
                .append(fileName)
                .append("\";")
                .toString());

        DevicesToFileExporter exporter = new DevicesToFileExporter();

        OutputStream out = null;

        try {
            out = response.getOutputStream();
            ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();

            out = response.getOutputStream();
            // If the export fails, the exception is only logged and nothing is written, because
            // the buffer reaches the response only after doExport returned.
            exporter.doExport(tmpOut, BeanGetter.getDeviceSortFilter());
            response.setContentLength(tmpOut.size());
            out.write(tmpOut.toByteArray());
            out.flush();

        } catch (Exception e) {
            logger.warn("could not export devices to file", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    logger.warn("could not close output stream", e);
                }
            }
        }
        // Tells JSF to skip rendering, since the response already carries the file.
        FacesContext.getCurrentInstance().responseComplete();
    }

    /**
     * Same as onExportDevicesToFile but exports the customers returned by
     * getMultiTenantAdminCustomers instead of the device sort filter.
     */
    public void onExportDevicesToFileMta(ActionEvent event) {
        logger.trace("onExportDevicesToFileMta()");
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext()
                .getResponse();

        response.setContentType("text/csv");
        String fileName = new StringBuilder("devices_")
                .append(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                        .format(new Date()))
                .append(".csv")
                .toString();

        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment;filename=\"")
                .append(fileName)
                .append("\"")
                .toString());
        response.setHeader(
                "Cache-Control",
                "must-revalidate, post-check=0, pre-check=0");
        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment; filename=\"")
                .append(fileName)
                .append("\";")
                .toString());
        response.setHeader("Pragma", "private");
        response.setHeader("Expires", "0");

        Customer[] customers = BeanGetter.getUser()
                .getMultiTenantAdminCustomers();

        OutputStream out = null;

        try {
            DevicesToFileExporterMultiTenantAdmin exporter = new DevicesToFileExporterMultiTenantAdmin();
            ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();

            out = response.getOutputStream();
            exporter.doExport(tmpOut, customers);
            response.setContentLength(tmpOut.size());
            out.write(tmpOut.toByteArray());
            out.flush();

        } catch (Exception e) {
            logger.warn("could not export devices to file", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    logger.warn("could not close output stream", e);
                }
            }
        }
        FacesContext.getCurrentInstance().responseComplete();
    }

    /**
     * Imports the bytes kept by onCheckImportDeviceFile with the current user as importer. The
     * importInProgress flag makes a repeated click during the import return at once; it is reset
     * after success and after both handled failures. On success the view navigates and then an
     * imported message is added.
     */
    public void onImportDevices(ActionEvent event) {

        if (importInProgress) {
            this.logger
                    .trace("import already in progress, ignore import action");
            return;
        }

        this.importInProgress = true;
        this.logger.trace("onImportDevices()");
        try {
            // deviceImporter was created with the customer id by onPrepareImportDevices or
            // onImportMethodSelected, and deviceDataToImport holds the file checked by
            // onCheckImportDeviceFile.
            this.deviceImporter.importData(deviceDataToImport, BeanGetter
                    .getUser()
                    .getUsername());
            Utilities.doNavigation(event);
            Utilities.addGlobalMessageToContext(
                    "inv_devices_deviceImportWizard_entriesImported",
                    "inv_devices_deviceImportWizard_entriesImported_detail",
                    FacesMessage.SEVERITY_INFO);
        } catch (ImportException e) {
            String msg = "could not import devices";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        } catch (NoMoreDevicesAllowedException e) {
            this.logger
                    .warn(new StringBuilder()
                            .append("onImportDevices() - ")
                            .append("license does not allow more devices, reason: ")
                            .append(e.getMessage())
                            .toString());
            Utilities.addGlobalMessageToContext(
                    "license_no_more_devices_allowed",
                    "license_no_more_devices_allowed_detail",
                    FacesMessage.SEVERITY_ERROR);
        }
        this.logger.trace("onImportDevices() finished");
        this.importInProgress = false;
    }

    /**
     * Sends the example import file as a download: a UTF-8 byte order mark, the header and three
     * sample rows, each encoded as UTF-8. The cache headers are set after the rows are buffered
     * but before any byte reaches the response, so they still take effect.
     */
    public void onCreateImportExampleFile(ActionEvent event) {
        this.logger.trace("onCreateImportExampleFile()");
        FacesContext context = FacesContext.getCurrentInstance();

        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext()
                .getResponse();

        response.setContentType("text/csv");
        String fileName = "importExample.csv"; // NON-NLS

        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment;filename=\"")
                .append(fileName)
                .append("\"")
                .toString());
        OutputStream out = null;

        try {
            out = response.getOutputStream();
            ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();

            /* UTF-8 byte order mark */
            tmpOut.write(239);
            tmpOut.write(187);
            tmpOut.write(191);

            // The header and rows use the same eleven semicolon-separated columns; rows end in
            // CRLF except the last.
            tmpOut.write(
                    "Name;Description;Template;Group;Phone number;Email address;Company/employee device;LDAP Server ID (optional);LDAP DN (optional);LDAP field email (optional);LDAP field user name (optional)\r\n"
                            .getBytes("UTF-8"));
            tmpOut.write(
                    "Test 1 name;Test 1 description;IOS;default;+491701234567;user@domain.com;company;;;;\r\n"
                            .getBytes("UTF-8"));
            tmpOut.write(
                    "Test 2 name;Test 2 description;ANDROID;default;0;user@domain.com;employee;1;CN=Lastname\\, Firstname,OU=User Clients,DC=intra,DC=domain,DC=com;email;sAMAccountName\r\n"
                            .getBytes("UTF-8"));
            tmpOut.write(
                    "Test 3 name;Test 3 description;WINDOWS MOBILE;default;+491701234569;;company;;;;"
                            .getBytes("UTF-8"));

            response.setHeader(
                    "Cache-Control",
                    "must-revalidate, post-check=0, pre-check=0");
            response.setHeader("Pragma", "private");
            response.setHeader("Expires", "0");
            response.setContentLength(tmpOut.size());
            out.write(tmpOut.toByteArray());
            out.flush();

        } catch (Exception e) {
            logger.error("could not write csv example file", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioex) {
                    logger.warn("could not close outputstream");
                }
            }
        }
        FacesContext.getCurrentInstance().responseComplete();
    }

    /**
     * First wizard step: reads the upload into deviceDataToImport, lets the importer preview it
     * and rejects files that are empty, over MAX_DEVICE_IMPORT_FILE_SIZE, or parse to no entries
     * or to more than MAX_DEVICE_IMPORT_ENTRIES. deviceImportValid ends true only when every entry
     * has error code 0; for example 10 entries with 2 errors give false and a count of 2. The
     * upload is cleared in finally, so each check needs a new upload.
     */
    public void onCheckImportDeviceFile(ActionEvent event) {
        if (importInProgress) {
            this.logger
                    .trace("import already in progress, ignore upload action");
            return;
        }

        this.logger.trace("onImportDevices()");
        // Reset first, so any early return leaves the import blocked until a check succeeds.
        this.deviceImportValid = false;
        if (this.uploadedFile == null) {
            // no file uploaded, something is wrong
            this.logger.error("onUpload() - uploadedFile is null");
            return;
        }
        if (this.uploadedFile.getSize() == 0) {
            Utilities.addGlobalMessageToContext("file_size_0",
                                                "file_size_0_detail",
                                                FacesMessage.SEVERITY_ERROR);
            return;
        }
        // 500 KB max for a file upload
        if (this.uploadedFile.getSize() > MAX_DEVICE_IMPORT_FILE_SIZE) {
            Utilities.addGlobalMessageToContext(
                    "inv_devices_deviceImportWizard_fileTooBig",
                    "inv_devices_deviceImportWizard_fileTooBig_detail",
                    FacesMessage.SEVERITY_ERROR);
            return;
        }
        // The buffer is sized to the upload, which is at most 512000 bytes after the size check,
        // so the int cast cannot overflow.
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                (int) this.uploadedFile.getSize());
        InputStream in = null;
        try {
            int count;
            byte[] buffer = new byte[16384];
            in = new BufferedInputStream(this.uploadedFile.getInputStream());

            // Copies in 16384-byte chunks until read returns 0 or -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            this.deviceDataToImport = out.toByteArray();

            try {
                // A preview that fails to parse shows the invalid-format message and returns; the
                // uploaded data stays in deviceDataToImport while deviceImportValid is false.
                this.importedDevices = this.deviceImporter
                        .previewData(deviceDataToImport);
            } catch (ImportException e) {
                String msg = "could not check device data";
                ErrorVisualizer.handleException(this,
                        "inv_devices_deviceImportWizard_invalidFormat",
                        msg,
                        e);
                return;
            }

            if (this.importedDevices.size() < 1) {
                /*
                 * user uploaded file contains no device entries => we can't
                 * continue
                 */
                Utilities
                        .addGlobalMessageToContext(
                                "inv_devices_deviceImportWizard_noEntries",
                                "inv_devices_deviceImportWizard_noEntries_detail",
                                FacesMessage.SEVERITY_ERROR);
                // Clearing list and data leaves nothing from this file for onImportDevices.
                this.importedDevices.clear();
                this.deviceDataToImport = new byte[0];
                return; // nothing else to do, wait for the user to try again
            }

            if (this.importedDevices.size() > MAX_DEVICE_IMPORT_ENTRIES) {
                /*
                 * 500 entries max at once
                 */
                Utilities
                        .addGlobalMessageToContext(
                                "inv_devices_deviceImportWizard_tooManyEntries",
                                "inv_devices_deviceImportWizard_tooManyEntries_detail",
                                FacesMessage.SEVERITY_ERROR);
                this.importedDevices.clear();
                this.deviceDataToImport = new byte[0];
                return; // nothing else to do, wait for the user to try again
            }

            /*
             * If we arrive here, the CSV file was successfully parsed, device
             * entries are in member variable 'importedDevices'.
             */

            Collections.sort(this.importedDevices, new DeviceImportEntryComparator());

            // Validity is recomputed from the sorted entries on every check, so an earlier count
            // does not carry over.
            this.invalidDeviceImportEntriesCount = 0;
            this.deviceImportValid = true;
            for (DeviceImportEntry entry : this.importedDevices) {
                if (entry.getErrorCode() != 0) {
                    this.deviceImportValid = false; // 1 or more invalid entries
                    this.invalidDeviceImportEntriesCount++;
                }
            }
        } catch (Exception e) {
            String msg = "could not check device data";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        } finally {
            // The uploaded file is dropped on every path, valid or not.
            this.uploadedFile = null;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioex) {
                    logger.warn("could not close input stream", ioex);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioex) {
                    logger.warn("could not close outputstream", ioex);
                }
            }
        }
    }

    /**
     * When the BlackBerry platform is enabled and the customer has both a BES URL and a BES user
     * name, it opens a dialog to choose between CSV and BES, preselecting CSV. Otherwise it resets
     * the import state, creates a new importer for the customer and goes straight to the CSV
     * wizard.
     */
    public void onPrepareImportDevices(ActionEvent event) {
        logger.trace("onPrepareImportDevices()");

        boolean besAvailable = true;

        // Both values must be non-null and non-empty; the initial true is replaced by this result.
        besAvailable = (BeanGetter.getUser().getCustomer().getBESUrl() != null)
                && (BeanGetter.getUser().getCustomer().getBESUrl().length() > 0);
        besAvailable &= (BeanGetter.getUser().getCustomer().getBESUserName() != null)
                && (BeanGetter.getUser().getCustomer().getBESUserName().length() > 0);

        if (BeanGetter.getUser().getPropPlatformEnabledBlackBerry()
                && besAvailable) {
            String dialogUrl = Utilities.getStringParamFromRequestMap(
                    event,
                    "modal_dialog_url");

            this.selectedImportMethod = "csv";
            BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                    true,
                    dialogUrl);
        } else {
            this.uploadedFile = null;
            this.deviceImportValid = false;
            this.deviceDataToImport = new byte[0];
            this.importedDevices = new ArrayList<>();
            this.invalidDeviceImportEntriesCount = 0;
            this.deviceImporter = new DeviceImporter();
            this.deviceImporter.setCustomerId(BeanGetter
                    .getUser()
                    .getCustomerId());
            this.importInProgress = false;

            Utilities.doNavigation(event);
        }
    }

    /**
     * Closes the method dialog and forwards without a filter: "bes" clears the other importer's
     * result and opens its page, any other choice resets the CSV wizard state exactly as
     * onPrepareImportDevices does and opens the wizard.
     */
    public void onImportMethodSelected(ActionEvent event) {
        logger.trace("onImportMethodSelected()");

        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                false,
                null);

        String filter = "/content/noFilter.jsp"; // NON-NLS
        String page = "";

        if ("bes".equals(this.selectedImportMethod)) {
            BeanGetter.getBesDeviceImporter().cleanResult();
            page = "/content/inv_management/devices/import_bes_devices/importBesDevices.jsp"; // NON-NLS
        } else {

            this.uploadedFile = null;
            this.deviceImportValid = false;
            this.deviceDataToImport = new byte[0];
            this.importedDevices = new ArrayList<>();
            this.invalidDeviceImportEntriesCount = 0;
            this.deviceImporter = new DeviceImporter();
            this.deviceImporter.setCustomerId(BeanGetter
                    .getUser()
                    .getCustomerId());
            this.importInProgress = false;
            page = "/content/inv_management/devices/deviceImportWizard.jsp"; // NON-NLS
        }

        BeanGetter.getNavigationHelper().forward(page, filter);
    }

    public void onConfirmLocateDevice(ActionEvent event) {
        logger.debug("onConfirmLocateDevice()");
        // Opens the dialog for onLocateDevice.
        String dialogUrl = Utilities.getStringParamFromRequestMap(
                event,
                "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                true,
                dialogUrl);

    }

    public void onLocateDevice(ActionEvent event) {
        logger.info("onLocateDevice()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                false,
                null);

        // Any exception from the locate request is reported; navigation follows either way.
        DeviceBO dbo = BeanGetter.getDeviceBO();
        try {
            dbo.locateDevice(BeanGetter.getUser().getCustomerId(),
                             tmpdevice,
                             BeanGetter.getUser().getUsername());
        } catch (Exception e) {
            String msg = "onLocateDevice() - could not locate device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        Utilities.doNavigation(event);
    }
	
	/**
	 * Reads the tab to select and the view / edit mode from the request parameters.
	 */
	public String setShowDeviceType(ActionEvent event) {
		logger.trace("setShowDeviceType()");

		// skip operation if param no_edit is missing
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		// Without the no_edit parameter both the tab and the mode stay as they were.
		if (val == null)
			return null;

		// reset selected tab
		selectedTab = 0;
		// read idx of selected tab set by button from param
		String selectedTabIdAsString = Utilities.getStringParamFromRequestMap(event, "selected_tab_id", false);
		// A missing, blank or unparsable selected_tab_id means tab 0, and tab 0 is then replaced
		// by determineFirstTabId; so an explicit 0 cannot force the first tab.
		if (selectedTabIdAsString != null && selectedTabIdAsString.trim().length() > 0) {
			try {
				selectedTab = Integer.parseInt(selectedTabIdAsString);
			} catch (NumberFormatException e) {
				logger.error(new StringBuilder("could not parse int \"").append(selectedTabIdAsString).append("\"").toString(), e);
				selectedTab = 0;
			}
		}
		if (selectedTab == 0)
			selectedTab = determineFirstTabId();
		// The pane is only set when the view has bound it; selectedTab is kept for the getter
		// either way.
		if (tabbedPane != null)
			tabbedPane.setSelectedIndex(selectedTab);

		// set mode view / edit after selecting this device
		noEdit = Boolean.parseBoolean(val);
		
		// Returning null as an action outcome keeps the current view.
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
		// Neither activation handler navigates or reloads the device; only a failure adds a
		// message.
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

	/**
	 * Remembers the search base of the newly chosen server in tmpLdapSearchParamSearchBase. JSF
	 * runs value change listeners before it applies form values to the model, so
	 * setLdapSearchParamSearchBase, called later in the same request, takes this value instead of
	 * the submitted one and clears it.
	 */
	public void onLdapServerChanged(ValueChangeEvent e) {

		logger.trace("onLdapServerChanged()");

		Integer newValue;

		newValue = (Integer) e.getNewValue();

		for ( int i = 0; i < ldapServerConfigs.length; i++ ) {
			// selectitemsLdapServers and ldapServerConfigs share indexes because
			// onPrepareLdapSearch built the options from the configurations in order.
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

		// With no device only an error and a debug message are produced; nothing is recomputed and
		// every derived field keeps its old value.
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
		// Email and owner are cleared so the defaults below are created when the device lacks
		// them.
		tmpEmail = null;
		deviceOwner = null;
		customDeviceProperties = new ArrayList<DeviceProperty>();
		clientDeviceProperties = new ArrayList<DeviceProperty>();
		serverDeviceProperties = new ArrayList<DeviceProperty>();
		// Each property goes to one place: phone, email and owner keys to their own fields, then
		// by type: server, null or empty to the server list, device and clientfeature to the
		// client list, custom to the custom list. A property of any other type is in none of them,
		// and onSaveDevice builds the stored array from these lists.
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
		// The three lists are sorted with the same comparator onSetProperty uses.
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

		// The owner is stored in English and only the display string is localized; a value other
		// than the two known ones leaves deviceOwnerString as it was.
		if (deviceOwner.getValue().equals("Corporate device")) {
			deviceOwnerString = Utilities.getLocalizedMessage("inv_devices_deviceOwner_corporate");
		} else if (deviceOwner.getValue().equals("Employee device")) {
			deviceOwnerString = Utilities.getLocalizedMessage("inv_devices_deviceOwner_employee");
		}

		// update page components depending on new device object
		// push image path + device type specific image url (for device type icon)
		tmpdevicepic = PropertyTools.getDevicePic(serverDeviceProperties);
		// The image path prefix is added only when a picture name was found; otherwise
		// tmpdevicepic stays null.
		if (tmpdevicepic != null) tmpdevicepic = "" + imagePath + tmpdevicepic;
		

		// use a device info for additional type safe access methods to current device
		DeviceInfo2 info = new DeviceInfo2(tmpdevice);

		// register if email contact data entry is supported
		emailEntrySupported = info.isAndroidDevice() || info.isIOSDevice() || info.isWinPhoneDevice();

		// The device info answers these capability questions from the device's properties.
		syncAvailable = info.isSyncAvailable();
		wipeAvailable = info.isWipeAvailable();
		requestAirPlayMirroringAvailable = info.isIOSMDMAirPlayMirroringAvailable();

		// Messaging needs either a real phone number, not null, empty or "0", or a platform
		// channel: Android with isC2DMEnabled, iOS with the MDM agent, or Windows Phone with a
		// non-empty push URI.
		sendMessageAvailable = info.getPhoneNumber()!=null && !info.getPhoneNumber().equals("0") && !info.getPhoneNumber().isEmpty();
		// client type specific
		sendMessageAvailable |= info.isAndroidDevice() && info.isC2DMEnabled();
		sendMessageAvailable |= info.isIOSDevice() && info.isMdmAgentInstalled();
		sendMessageAvailable |= info.isWinPhoneDevice() && info.getMPNSDeviceURI() != null && !info.getMPNSDeviceURI().isEmpty();

		// Traffic data exists only for Android, Symbian and Windows Mobile devices.
		trafficDataAvailable = info.isAndroidDevice() || info.isSymbianDevice() || info.isWinmobileDevice();

		resetAndroidAppProtectionPasswordAvailable = info.isClientFeatureSupportedResetAppProtectionPassword();

		// Requesting a location needs the agent, client support for locate and the customer's
		// permission; showing one needs a stored location date and the same permission.
		requestDeviceLocationAvailable = tmpdevice.isMdmAgentInstalled() && info.isClientFeatureSupportedLocate() &&
				BeanGetter.getUser().getCustomer().isLocateForAdminAllowed();
		deviceLocationAvailable = getLocationDate() != null &&
				BeanGetter.getUser().getCustomer().isLocateForAdminAllowed();

		// empty lock code / pin
		// ------------------------------------------------
		lockCode = "";
		// Clearing codes and lock texts on every refresh keeps a previous dialog's values from
		// being sent again.
		lockCodeConfirm = "";
		lockDeviceWithCurrentCodeAvailable = info.isLockDeviceWithCurrentCodeAvailable();
		lockMessage = null;
		lockPhonenumber = null;

		// check for os version 7 or later
		// -------------------------------------
		DefaultArtifactVersion actualVersion = new DefaultArtifactVersion( tmpdevice.getOs().getVersion().replaceAll(" ", ""));
		// Spaces are removed from the OS version, which is compared with "7" by Maven version
		// ordering, so "7.0", "7.1.2" and "10" count as 7 or later and "6.1" does not. The
		// comparison runs for every platform, so ios7Device follows the version alone.
		DefaultArtifactVersion minVersion = new DefaultArtifactVersion("7");
		int result = actualVersion.compareTo(minVersion);
		ios7Device = result >= 0;
		resetCurrentLockCodeAvailable = info.isResetCurrentLockCodeAvailable();
		removeCurrentLockCodeAvailable = info.isRemoveCurrentLockCodeAvailable();
		
		ios7AndSupervised = false;
		// supervision is only read for iphone platform on version 7 or later
		if (tmpdevice.getOsPlatform().equals("iphone") && result >= 0) {
			// Supervision is asked only after the platform and version checks pass; everything
			// else stays false.
			ios7AndSupervised = info.isIOSDeviceSupervised();
		}
		// set serialnumber for ios devices, device id for windows phone devices and imei otherwise
		if (tmpdevice.isIosDevice()) {
				// iOS shows the serial number, Windows Phone the device id, all others the IMEI
				// property; missing or empty values on the first two are shown as "---".
				tmpSerialnumber = info.getIosSerialNumber();
			if (tmpSerialnumber == null || tmpSerialnumber.isEmpty()) tmpSerialnumber = "---";
		} else if (tmpdevice.isWinPhoneDevice()) {
			tmpSerialnumber = info.getWinPhoneDeviceId();
			if (tmpSerialnumber == null || tmpSerialnumber.isEmpty()) tmpSerialnumber = "---";
		} else {
			// A device without an IMEI property gets the "---" placeholder, like the iOS and
			// Windows Phone branches.
			DeviceProperty imeiProperty = tmpdevice.getPropertyByName("IMEI");
			tmpSerialnumber = imeiProperty != null ? imeiProperty.getValue() : "---";
		}

		// installed software panel
		// search for installed software apps
		// ------------------------------------------
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		// Cleared first; the ignored not-found exception therefore means no apps, with
		// installedSoftwareAvailable false.
		tmpInstalledApps = null;
		try {
			tmpInstalledApps = deviceBo.getInstalledApps(BeanGetter.getUser().getCustomerId(), tmpdevice);
		} catch (InstalledItemsNotFoundException e) {
			// ignore
		} catch (Exception e) {
			logger.error(new StringBuilder("could not get list of installed apps for device \"").append(tmpdevice).append("\"").toString(), e);
		}
		installedSoftwareAvailable = tmpInstalledApps != null && tmpInstalledApps.length > 0;
		// loadInstalledItems splits Android apps so tmpInstalledApps then holds only user apps;
		// checkSmartControlAvailable below runs on that list.
		loadInstalledItems();

		// Reset first; only iOS devices load profiles and can set it again.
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
		// All three start false and are set only for stored devices of customers with the EAS
		// proxy.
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
				// Without either sync id the mode button is hidden; the automatic flag is read
				// again below in any case, so both branches end with the same
				// pimSyncAutoModeSelected.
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
		// Read for every device, unlike pimSyncAllowed, which is set only for stored devices of
		// proxy customers.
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
			// An unsaved device has no violations to read, so an empty array is shown.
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
		// iOS asks the device info; a Windows Phone device must be managed; the remaining
		// platforms need the agent.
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
		// installedAndroidProfilesAvailable is a client-feature check, not a count, so it can be
		// true while the profile array is empty or null; determineFirstTabId relies on the flag.
		if (tmpdevice.isAndroidDevice())
		{
			tmpAndroidInstalledProfiles = tmpdevice.getInstalledProfiles();
		}
		removeAndroidProfileAvailable = info.isClientFeatureSupportedRemoveConfigProfile();
        
		// Runs after the flags above; both helpers read tmpdevice and reset their own fields
		// first.
		refreshWinPhoneProfileAndApps();
		loadSmsecScanResult();

		// installed certificates
		installedCertificates = tmpdevice.getInstalledCertificates();
		InstalledCertificatesComparator certificateComparator = new InstalledCertificatesComparator();
		// The certificate array is sorted in place, so getInstalledCertificates returns it in
		// comparator order.
		Arrays.sort( installedCertificates, certificateComparator);
		
		// whether to display optional button to set self provisioning state to finished
		sspToFinishedAvailable = false;
		if (tmpdevice.isIosDevice() || tmpdevice.isAndroidDevice() || tmpdevice.isWinmobileDevice() || tmpdevice.isWinPhoneDevice()) {
			String sspState = tmpdevice.getPropertyValue("Selfprovisioning State");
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
		
		// Other SME fields are updated only when a profile name is present; without one they keep
		// earlier values while smeAvailable is false.
		smeAvailable = false;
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

    /**
     * For a stored Windows Phone device, takes its installed profiles and reads its assigned RcsMo
     * records, keeping those whose action is not verify: WinPhoneProfile records go to the pending
     * profile list and File records to the pending app list, each sorted by natural order. On a
     * read or conversion failure both pending lists stay null; for any other device all three
     * lists are null.
     */
    private void refreshWinPhoneProfileAndApps()
    {
        tmpWinPhoneInstalledProfiles = null;
        tmpPendingWinPhoneProfileActions = null;
        tmpPendingWinPhoneAppActions = null;

        if (tmpdevice.isWinPhoneDevice() && tmpdevice.getId() != null)
        {
            tmpWinPhoneInstalledProfiles = tmpdevice.getInstalledProfiles();

            SmDAOFactory daoF = BoUtil.getInstance().getCoreDaoFactory();

            AssignedRcsMoSortFilter filter = new AssignedRcsMoSortFilter();
            filter.setDeviceId(tmpdevice.getId());
            AssignedRcsMoDTO[] dtos = null;
            try
            {
                // The select runs in its own transaction; the rollback in the catch ends it when
                // the select fails.
                daoF.beginTransaction();
                dtos = daoF.getAssignedRcsMoDAO().selectAssignedRcsMo(filter);
                daoF.commitTransaction();
            }
            catch (Exception e)
            {
                daoF.rollbackTransaction();
                logger.error(new StringBuilder("could not load assignedRcsMo profiles and apps for device \"").append(tmpdevice).append("\"").toString(), e);
                tmpPendingWinPhoneProfileActions = null;
                tmpPendingWinPhoneAppActions = null;
            }
            if (dtos != null)
            {
                try
                {
                    List<AssignedRcsMoWithExtendedInfo> tmpProfileList = new ArrayList<AssignedRcsMoWithExtendedInfo>();
                    List<AssignedRcsMoWithExtendedInfo> tmpAppList = new ArrayList<AssignedRcsMoWithExtendedInfo>();

                    for (AssignedRcsMoDTO assignedRcsMoDTO : dtos)
                    {
                        AssignedRcsMoWithExtendedInfo tmp = new AssignedRcsMoWithExtendedInfo(assignedRcsMoDTO);
                        if ("WinPhoneProfile".equals(tmp.getRcsMoType()) && !"verify".equals(tmp.getAction()))
                        {
                            tmpProfileList.add(tmp);
                        }
                        if ("File".equals(tmp.getRcsMoType()) && !"verify".equals(tmp.getAction()))
                        {
                            tmpAppList.add(tmp);
                        }
                    }

                    tmpPendingWinPhoneProfileActions = tmpProfileList.toArray(new AssignedRcsMoWithExtendedInfo[tmpProfileList.size()]);
                    Arrays.sort(tmpPendingWinPhoneProfileActions);
                    tmpPendingWinPhoneAppActions = tmpAppList.toArray(new AssignedRcsMoWithExtendedInfo[tmpAppList.size()]);
                    Arrays.sort(tmpPendingWinPhoneAppActions);
                }
                catch (Exception e)
                {
                    logger.error(new StringBuilder("could not load assignedRcsMo profiles and apps for device \"").append(tmpdevice).append("\"").toString(), e);
                    tmpPendingWinPhoneProfileActions = null;
                    tmpPendingWinPhoneAppActions = null;
                }
            }
        }
    }

    /**
     * Reads the scan summary only when "SMSec managed" is "1" and the customer has the advanced
     * licence. A missing or unparsable result clears smsecScanResultAvailable and returns before
     * the counters are read; otherwise the app details are wrapped and state, cloud flag,
     * timestamp and counts are read from properties. A value that does not parse is only logged
     * and its field keeps its old value.
     */
    private void loadSmsecScanResult()
    {
        smsecAvailable = "1".equals(tmpdevice.getPropertyValue("SMSec managed"))
                && BeanGetter.getUser().getCustomer().isAdvancedLicenseAvailable();
        // Starts true and is cleared only for a managed device without a usable result.
        smsecScanResultAvailable = true;
        smsecScannedAppDetails = new ArrayList<SmsecScannedAppDetail>();

        if (smsecAvailable)
        {
            try
            {
                SmSecScanResult result = tmpdevice.getSmSecScanResult();

                if (result == null)
                {
                    smsecScanResultAvailable = false;
                    return;
                }

                if (result.getScanInformation().getAppDetails() != null)
                {
                    for (ScannedAppDetails scannedAppDetails : result.getScanInformation().getAppDetails())
                    {
                        smsecScannedAppDetails.add(new SmsecScannedAppDetail(scannedAppDetails));
                    }
                }
            }
            catch (ParseException e)
            {
                logger.error("could not parse smsec scan result", e);
                smsecScanResultAvailable = false;
                return;
            }

            // The scan state is shown through a message key built by appending the stored state to
            // "inv_devices_smsec_scanState_".
            smsecScanState = Utilities.getLocalizedMessageProperty("inv_devices_smsec_scanState_" + tmpdevice.getPropertyValue(
                    "SMSec scanState"));
            smsecCloudScan = "1".equals(tmpdevice.getPropertyValue("SMSec cloudscan"));
            try
            {
                // The timestamp property holds epoch milliseconds as text.
                smsecLastScan = new Date(Long.parseLong(tmpdevice.getPropertyValue("SMSec timeStamp")));
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec scan timestamp ").append(tmpdevice.getPropertyValue(
                        "SMSec timeStamp")).toString(), e);
            }
            try
            {
                smsecMaliciousAppsCount = Integer.parseInt(tmpdevice.getPropertyValue("SMSec maliciousAppsCount"));
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec maliciousAppsCount ").append(tmpdevice.getPropertyValue(
                        "SMSec maliciousAppsCount")).toString(), e);
            }
            try
            {
                smsecCleanAppsCount = Integer.parseInt(tmpdevice.getPropertyValue("SMSec cleanAppsCount"));
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec scan cleanAppsCount ").append(tmpdevice.getPropertyValue(
                        "SMSec cleanAppsCount")).toString(), e);
            }
            try
            {
                smsecSuspiciousAppsCount = Integer.parseInt(tmpdevice.getPropertyValue("SMSec suspiciousAppsCount"));
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec scan suspiciousAppsCount ").append(tmpdevice.getPropertyValue(
                        "SMSec suspiciousAppsCount")).toString(), e);
            }
            try
            {
                smsecPuaAppsCount = Integer.parseInt(tmpdevice.getPropertyValue("SMSec puaAppsCount"));
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec scan puaAppsCount ").append(tmpdevice.getPropertyValue(
                        "SMSec puaAppsCount")).toString(), e);
            }
            try
            {
                String propVal = tmpdevice.getPropertyValue("SMSec lowRepAppsCount");
                // Only this count treats a missing, empty or literal "null" value as 0; for the
                // other counts a null value makes parseInt throw, and the error is logged.
                if (propVal == null || propVal.equals("null") || propVal.isEmpty())
                {
                    smsecLowRepAppsCount = 0;
                }
                else
                {
                    smsecLowRepAppsCount = Integer.parseInt(tmpdevice.getPropertyValue("SMSec lowRepAppsCount"));
                }
            }
            catch (NumberFormatException e)
            {
                logger.error(new StringBuilder("could not parse smsec scan lowRepAppsCount ").append(tmpdevice.getPropertyValue(
                        "SMSec lowRepAppsCount")).toString(), e);
            }
        }
    }

    /**
     * Chooses the default tab when none was requested: 0 for Android with profile support, 1 for
     * managed iOS, 2 for managed Windows Phone, 0 for the remaining managed device of those three
     * platforms, else 3. The fourth check can only match a managed Android device without profile
     * support, since managed iOS and Windows Phone returned earlier; an unmanaged Android device
     * with profile support still gets 0.
     */
    private Integer determineFirstTabId()
    {
        if (tmpdevice.isAndroidDevice())
        {
            if (isInstalledAndroidProfilesAvailable())
            {
                return 0;
            }
        }

        if (tmpdevice.isIosDevice() && tmpdevice.getManaged())
        {
            return 1;
        }

        if (tmpdevice.isWinPhoneDevice() && tmpdevice.getManaged())
        {
            return 2;
        }

        if (tmpdevice.getManaged() && (tmpdevice.isAndroidDevice() || tmpdevice.isIosDevice() || tmpdevice.isWinPhoneDevice()))
        {
            return 0;
        }
        return 3;
    }

    /**
     * Loads and sorts the iOS configuration profiles; not-found gives an empty array, and other
     * failures are shown while the array keeps the empty start value unless the load itself
     * succeeded.
     */
    private void loadIOSMDMProfiles()
    {
        tmpIOSMDMInstalledProfiles = new IOSMDMInstalledProfile[0];
        try
        {
            tmpIOSMDMInstalledProfiles = BeanGetter.getDeviceBO().getIOSMDMInstalledProfiles(BeanGetter.getUser().getCustomerId(), tmpdevice);
            installedIOSMDMProfilesAvailable = tmpIOSMDMInstalledProfiles.length > 0;
            Arrays.sort(tmpIOSMDMInstalledProfiles, new IOSMDMInstalledProfileComparator());
        }
        catch (ProfileItemsNotFoundException e)
        {
            tmpIOSMDMInstalledProfiles = new IOSMDMInstalledProfile[0];
        }
        catch (Exception e)
        {
            ErrorVisualizer.handleException(DeviceBean.this, "error_occurred",
                    new StringBuilder("loadIOSMDMProfiles() - could not get profile items for device ").append(tmpdevice.getName()).toString(), e);
        }
    }

    /**
     * Same as loadIOSMDMProfiles for provisioning profiles, without sorting and without an
     * availability flag.
     */
    private void loadIOSMDMProvisioningProfiles()
    {
        tmpIOSMDMInstalledProvisioningProfiles = new IOSMDMInstalledProvisioningProfile[0];
        try
        {
            tmpIOSMDMInstalledProvisioningProfiles = BeanGetter.getDeviceBO().getIOSMDMInstalledProvisioningProfiles(BeanGetter.getUser().getCustomerId(), tmpdevice);
        }
        catch (ProfileItemsNotFoundException e)
        {
            tmpIOSMDMInstalledProvisioningProfiles = new IOSMDMInstalledProvisioningProfile[0];
        }
        catch (Exception e)
        {
            ErrorVisualizer.handleException(DeviceBean.this, "error_occurred",
                    new StringBuilder("loadIOSMDMProvisioningProfiles() - could not get provisioning profile items for device ").append(tmpdevice.getName()).toString(),
                    e);
        }
    }

    /**
     * For Android, splits the loaded apps by the system flag into user apps, kept in
     * tmpInstalledApps, and tmpInstalledSystemApps, sorting both; other platforms only sort
     * tmpInstalledApps. Without installed software both arrays are set to null.
     */
    private void loadInstalledItems()
    {

        if (installedSoftwareAvailable)
        {
            try
            {
                if (tmpdevice.isAndroidDevice())
                {
                    List<InstalledApp> installedAndroidUserApps = new ArrayList<InstalledApp>();
                    List<InstalledApp> installedAndroidSystemApps = new ArrayList<InstalledApp>();
                    for (int i = 0; i < tmpInstalledApps.length; i++)
                    {
                        if (tmpInstalledApps[i].isSystem())
                        {
                            installedAndroidSystemApps.add(tmpInstalledApps[i]);
                        }
                        else
                        {
                            installedAndroidUserApps.add(tmpInstalledApps[i]);
                        }
                    }
                    tmpInstalledApps = installedAndroidUserApps.toArray(new InstalledApp[installedAndroidUserApps.size()]);
                    tmpInstalledSystemApps = installedAndroidSystemApps.toArray(new InstalledApp[installedAndroidSystemApps.size()]);
                    Arrays.sort(tmpInstalledSystemApps, new InstalledAppComparator());
                }
                Arrays.sort(tmpInstalledApps, new InstalledAppComparator());
            }
            catch (Exception e)
            {
                ErrorVisualizer
                        .handleException(DeviceBean.this, "error_occurred", new StringBuilder("loadInstalledItems() - could not get installed items for device ").append(
                                tmpdevice.getName()).toString(), e);
            }
        }
        else
        {
            tmpInstalledApps = null;
            tmpInstalledSystemApps = null;
        }
    }

    /**
     * Remote control needs the customer property SMARTCONTROL set to "1" and a stored device.
     * BlackBerry qualifies at once; Symbian and Windows Mobile need an installed app named
     * smartControl or "smartphone solutions smartControl", ignoring case, and on Symbian its
     * version must be at least 3.0.0. The first matching app decides.
     */
    private void checkSmartControlAvailable()
    {
        smartControlAvailable = false;
        Customer customer = BeanGetter.getUser().getCustomer();
        if ("1".equals(customer.getPropertyValue("SMARTCONTROL")))
        {
            if (tmpdevice.getId() == null)
            {
                return;
            }
            if (tmpdevice.getOsPlatform().equals("blackberry"))
            {
                smartControlAvailable = true;
            }
            else if (tmpdevice.getOsPlatform().equals("symbian") || tmpdevice.getOsPlatform().equals("windowsmobile"))
            {
                if (tmpInstalledApps == null || tmpInstalledApps.length < 1)
                {
                    return;
                }
                for (int i = 0; i < tmpInstalledApps.length; i++)
                {
                    if (tmpInstalledApps[i].getName().equalsIgnoreCase("smartControl")
                            || tmpInstalledApps[i].getName().equalsIgnoreCase("smartphone solutions smartControl"))
                    {
                        if (tmpdevice.getOs().getPlatform().equals("symbian"))
                        {
                            // The versions are compared part by part. For example, "3.1.0" and
                            // "10.0" pass and "2.9" does not.
                            smartControlAvailable = (SmartControlDevice.compareVersions(tmpInstalledApps[i].getVersion(), "3.0.0") >= 0);
                        }
                        else
                        {
                            smartControlAvailable = true;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the installed app by item_id from tmpInstalledApps, which on Android holds only user
     * apps after loadInstalledItems, and opens the dialog only when it is found; a missing or zero
     * id does nothing.
     */
    public void onConfirmDeinstallApp(ActionEvent event)
    {
        logger.debug("onConfirmDeinstallApp()");
        Integer selectedItemId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (selectedItemId == null || selectedItemId == 0)
        {
            return;
        }

        installedApp = null;
        for (int i = 0; i < tmpInstalledApps.length; i++)
        {
            if (selectedItemId.equals(tmpInstalledApps[i].getId()))
            {
                installedApp = tmpInstalledApps[i];
                break;
            }
        }
        if (installedApp == null)
        {
            return;
        }

        String selectedView = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, selectedView);
    }

    /**
     * Takes the package of the app stored by onConfirmDeinstallApp (the customer's app packages of
     * the device's OS with the app's name) from the device, then reloads the pending Windows Phone
     * actions so the page shows the uninstall just requested.
     */
    public void onUninstallWinPhoneApp(ActionEvent event)
    {
        logger.info("onUninstallWinPhoneApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        // refreshAppsToInstall replaces selectableRcsMos and clears chosenRcsMo, so this handler
        // does not use an earlier package choice.
        refreshAppsToInstall();
        try {
            // Every package whose name equals the app name exactly is unassigned, not just the
            // first.
            for (RcsMo rcsMo : selectableRcsMos) {
                if (rcsMo.getName().equals(installedApp.getName())) {
                    new AssignedRcsMoWizard().unassignRcsMo(tmpdevice, rcsMo, BeanGetter.getUser().getUsername());
                }
            }
        } catch (Exception e) {
            ErrorVisualizer.handleException(this, "error_occurred", "could not unassign rcsMo from device", e);
            return;
        }
        // Reloads the pending lists so the page shows the requested uninstall.
        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
        Utilities.doNavigation(event);
    }

    /**
     * Creates a deinstallation task for the app chosen in onConfirmDeinstallApp on tmpdevice in
     * its first group, scheduled now and not enforced. The app is identified by two properties:
     * internalName with the app identifier and sisFile with the app name. Navigation happens only
     * when the task was created.
     */
    public void onDeinstallApp(ActionEvent event)
    {
        logger.info("onDeinstallApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        DeinstallationWizard deinstallationWizard = new DeinstallationWizard();
        deinstallationWizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        deinstallationWizard.setEnforce(false);
        deinstallationWizard.setScheduledDate(new Date());
        deinstallationWizard.setCreatedBy(BeanGetter.getUser().getUsername());
        deinstallationWizard.setPackageName(installedApp.getName());
        deinstallationWizard.setDeviceGroups(new DeviceGroup[0]);

        // Properties identifying the app to remove
        DeinstallationProperty identifierProp = new DeinstallationProperty();
        identifierProp.setName("internalName");
        identifierProp.setValue(installedApp.getIdentifier());
        DeinstallationProperty sisFileproperty = new DeinstallationProperty();
        sisFileproperty.setName("sisFile");
        sisFileproperty.setValue(installedApp.getName());
        deinstallationWizard.setProperties(new DeinstallationProperty[]{identifierProp, sisFileproperty});

        Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
        deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        deinstallationWizard.setDeviceMap(deviceMap);

        try
        {
            deinstallationWizard.createTransitions();
            Utilities.doNavigation(event);
        }
        catch (Exception e)
        {
            ErrorVisualizer.handleException(DeviceBean.this, "error_occurred",
                    new StringBuilder("onDeinstallApp() - could deinstall app with identifier \"").append(installedApp.getIdentifier()).append("\" for device=\"").append(
                            tmpdevice).append("\"").toString(), e);
        }
    }

    /**
     * item_id here is an index into tmpAndroidInstalledProfiles, not an id; the profile XML is
     * parsed and each section is wrapped for display. Any failure, a bad index included, is only
     * logged and the page stays.
     */
    public void onShowAndroidProfileDetails(ActionEvent event)
    {
        logger.trace("onShowAndroidProfileDetails()");
        Integer selectedId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (selectedId == null)
        {
            return;
        }
        try
        {
            tmpAndroidProfile = AndroidConfigProfile.fromXml(tmpAndroidInstalledProfiles[selectedId].getProfileData());
            androidProfileSections = new ArrayList<AndroidProfileSectionWithState>();
            for (ProfileSection section : tmpAndroidProfile.getProfileSections())
            {
                androidProfileSections.add(new AndroidProfileSectionWithState(section));
            }
            Utilities.doNavigation(event);
        }
        catch (Exception e)
        {
            logger.error("could not parse android smc profil", e);
        }
    }

    /**
     * Finds the profile by UUID, parses its XML and lists its sections in a fixed order: password
     * policy, restrictions, then each mail account, root certificate and client certificate. A
     * UUID without a match keeps the earlier tmpWinPhoneInstalledProfile, and parse failures are
     * only logged.
     */
    public void onShowWinPhoneProfile(ActionEvent event) {
        logger.trace("onShowWinPhoneProfile()");

        winPhoneInstalledProfileUUID = Utilities.getStringParamFromRequestMap(event, "item_id");
        if (winPhoneInstalledProfileUUID == null) {
            return;
        }

        try {
            for (int i = 0; i < tmpWinPhoneInstalledProfiles.length; i++) {
                if (tmpWinPhoneInstalledProfiles[i].getUuid().equals(winPhoneInstalledProfileUUID)) {
                    tmpWinPhoneInstalledProfile = tmpWinPhoneInstalledProfiles[i];
                    break;
                }
            }

            WindowsPhoneConfig tmpWinPhoneConfig = WindowsPhoneConfig.fromXml(tmpWinPhoneInstalledProfile
                    .getProfileData());

            PasswordPolicy tmpPwdPolicy = null;
            Restrictions tmpRestrictions = null;
            List<EasAccount> tmpEasAccs = null;
            List<RootCertificate> tmpCaCerts = null;
            List<Pkcs12Certificate> tmpPkcs12Certs = null;

            tmpWinPhoneConfigSectionsWithState = new ArrayList<WindowsPhoneConfigWithState>();

            if (tmpWinPhoneConfig.getPasswordPolicy() != null) {
                tmpPwdPolicy = tmpWinPhoneConfig.getPasswordPolicy();
                tmpWinPhoneConfigSectionsWithState.add(new WindowsPhoneConfigWithState(tmpPwdPolicy));
            }

            if (tmpWinPhoneConfig.getRestrictions() != null) {
                tmpRestrictions = tmpWinPhoneConfig.getRestrictions();
                tmpWinPhoneConfigSectionsWithState.add(new WindowsPhoneConfigWithState(tmpRestrictions));
            }

            if (tmpWinPhoneConfig.getEasAccounts() != null) {
                tmpEasAccs = tmpWinPhoneConfig.getEasAccounts();
                for (EasAccount eas : tmpEasAccs) {
                    tmpWinPhoneConfigSectionsWithState.add(new WindowsPhoneConfigWithState(eas));
                }
            }

            if (tmpWinPhoneConfig.getRootCertificates() != null) {
                tmpCaCerts = tmpWinPhoneConfig.getRootCertificates();
                for (RootCertificate caCert : tmpCaCerts) {
                    tmpWinPhoneConfigSectionsWithState.add(new WindowsPhoneConfigWithState(caCert));
                }
            }

            if (tmpWinPhoneConfig.getPkcs12Certificates() != null) {
                tmpPkcs12Certs = tmpWinPhoneConfig.getPkcs12Certificates();
                for (Pkcs12Certificate clientCert : tmpPkcs12Certs) {
                    tmpWinPhoneConfigSectionsWithState.add(new WindowsPhoneConfigWithState(clientCert));
                }
            }

            Utilities.doNavigation(event);
        } catch (Exception e) {
            logger.error("could not parse android smc profil", e);
        }
    }

    /**
     * item_id is an index into androidProfileSections; an index out of range is only logged and
     * the page stays.
     */
    public void onShowAndroidProfileSection(ActionEvent event) {
        logger.trace("onShowAndroidProfileSection()");

        Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        if (index == null)
            return;

        try {

            tmpAndroidProfileSection = androidProfileSections.get(index);

            Utilities.doNavigation(event);
        } catch (Exception e) {
            logger.error("could not get android section", e);
        }
    }

    /**
     * Shows the processes of the app with the given id; with no match the list is empty and
     * installedApp is null, but the page still opens.
     */
    public void onShowAppProcesses(ActionEvent event) {
        logger.trace("onShowAppProcesses()");

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        if (id == null)
            return;

        logger.debug(new StringBuilder().append("onShowAppProcesses() - getting InstalledFiles of app with id").append(
                id).toString());

        tmpInstalledFiles = new InstalledAppProcess[0];
        installedApp = null;

        for (int i = 0; i < tmpInstalledApps.length; i++) {
            if (tmpInstalledApps[i].getId().equals(id)) {
                tmpInstalledFiles = tmpInstalledApps[i].getProcesses();
                installedApp = tmpInstalledApps[i];
                break;
            }
        }
        Utilities.doNavigation(event);
    }

    /**
     * Resets the device and the fields that would otherwise show the previous device on a new or
     * empty page; other derived flags keep their values until the next fillProperties.
     */
    private void clearTempDevice() {
        tmpdevice = new Device();
        clientDeviceProperties = new ArrayList<DeviceProperty>();
        serverDeviceProperties = new ArrayList<DeviceProperty>();
        customDeviceProperties = new ArrayList<DeviceProperty>();
        tmpdevicepic = null;
        lastMDMAppSync = null;
        samAccountName = null;
        emailAccessAllowed = false;
    }

    /**
     * Prepares the remote-control start page: proxy and applet settings from server configuration,
     * the start URL, user and customer names, the phone number and, for BlackBerry and Symbian
     * from app version 3.1.0, the access point settings from the user's settings. Without a usable
     * phone number, that is null, empty or "0", it adds a message and does not navigate.
     */
    public void onStartSmartControl(ActionEvent event) {
        logger.trace("onStartSmartControl()");

        Customer c = BeanGetter.getUser().getCustomer();

        proxyHost = BoUtil.getInstance().getGuiSmartControl_proxyHost();
        proxyPortRfb = BoUtil.getInstance().getGuiSmartControl_proxyPort();
        proxyTunnelServerUrl = BoUtil.getInstance().getGuiSmartControl_proxyTunnelServerUrl(c.getServerFqdn());
        appletCodebase = BoUtil.getInstance().getGuiSmartControl_appletCodebase(c.getServerFqdn());

        String appRoot = BoUtil.getInstance().getCoreApplicationRoot();

        // Same root handling as init: "/app" gives "/app//content/...", and the replaceAll reduces
        // the double slash.
        if (appRoot.equals("/")) {
            scUrl = "/content/inv_management/devices/smartcontrol/startApplet.jsf";
        } else {
            scUrl = new StringBuilder(appRoot).append("/").append("/content/inv_management/devices/smartcontrol/startApplet.jsf").toString();
        }

        scUrl = scUrl.replaceAll("//", "/");

        User u = BeanGetter.getUser();
        userName = u.getUsername();

        try {
            // A failed customer lookup is logged and the name shows "ERROR".
            CustomerBO cbo = new CustomerBO();
            Customer dc = cbo.getDetailed(u.getCustomerId());
            customerName = dc.getName();
            customerId = dc.getExternalId();
        } catch (Exception e) {
        	logger.error(new StringBuilder().append("could not get DetailedCustomer with id=").append(u.getCustomerId().intValue())
                    .toString());
            customerName = "ERROR";
        }

        DeviceInfo2 info = new DeviceInfo2(tmpdevice);

        phonenumber = info.getPhoneNumber();

        if (phonenumber == null || phonenumber.length() < 1 || phonenumber.equals("0")) {
        	Utilities.addGlobalMessageToContext("smartcontrol_invalidPhonenumber",
                        "smartcontrol_invalidPhonenumber_detail", FacesMessage.SEVERITY_INFO);
            return;
        }

        // Reset before the platform check, so only BlackBerry and qualifying Symbian devices
        // render the settings.
        renderConnectionSettings = false;
        sendApn = "false";

        SmartControlDevice tmpsCDevice = new SmartControlDevice(tmpdevice);

        if (tmpsCDevice.getOsPlatform().equals("blackberry")) {
            renderConnectionSettings = true;
        } else if (tmpsCDevice.getOsPlatform().equals("symbian")) {
            // The versions are compared part by part. For example, "3.2.0" and "10.0" show the
            // settings, while "3.0.5" does not.
            if (SmartControlDevice.compareVersions(tmpsCDevice.getVersionInstalled(), "3.1.0") >= 0) {
                renderConnectionSettings = true;
            }
        } else {
            renderConnectionSettings = false;
            sendApn = "false";
        }

        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();

        if (renderConnectionSettings) {

            // An APN is sent when the user has one stored; isScCustomApn decides whether it is
            // shown as predefined or custom.
            sendApn = (userSetting.getScApn() != null) ? "true" : "false";
            usePredefinedApn = "true";
            usePredefinedApn = userSetting.isScCustomApn() ? "false" : "true";

            if (usePredefinedApn.equals("true")) {
                predefinedApnToUse = userSetting.getScApn();
                customApnToUse = "";
            } else if (usePredefinedApn.equals("false")) {
                customApnToUse = userSetting.getScApn();
            }
        }

        // The tunnel choices are taken from the user's settings for every platform.
        useClientHttpTunnel = userSetting.isScClientUseHttp();
        useHttpTunnel = userSetting.isScAppletUseHttp();
        deviceName = tmpdevice.getName();
        Utilities.doNavigation(event);
    }

    /**
     * Closes the dialog, authorizes the phone number against the proxy authorization database when
     * that is configured, then creates a remote-control transition for tmpdevice with package name
     * smartControl. A failed authorization stops before any transition is created.
     */
    public void onConfirmSmartControlConnection(ActionEvent event) {
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        if (BoUtil.getInstance().getGuiSmartControl_proxyAuthDbUsed()) {
            try {
                Authorizer auth =
                        new Authorizer(BoUtil.getInstance().getGuiSmartControl_proxyAuthDbDriver(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbUrl(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbUser(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbPassword());
                auth.authorizeRequest(phonenumber);
            } catch (AuthorizerException e) {
                Utilities.addGlobalMessageToContext("could_not_authorize_session",
                            "could_not_authorize_session_detail", FacesMessage.SEVERITY_ERROR);
                return;
            }
        }

        // connect
        List<Device> devList = new ArrayList<Device>();
        devList.add(tmpdevice);

        SmartControlWizard wiz = new SmartControlWizard();
        wiz.setCustomerId(tmpdevice.getCustomerId());
        // The helper builds the device-to-group map the wizard needs from the one-element list.
        wiz.setDeviceMap(Utilities.createDevDevgrpMap(devList));
        wiz.setEnforce(false);
        wiz.setScheduledDate(new java.util.Date());
        wiz.setPackageName("smartControl");
        wiz.setCreatedBy(BeanGetter.getUser().getUsername());
        try {
            wiz.createTransitions();
        } catch (CreateException e) {
            String msg = "onConfirmConnect() - SmartControlWizard.createTransitions() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        } catch (Exception e1) {
            String msg = "onConfirmConnect() - could not create transition";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e1);
            return;
        }

        Utilities.doNavigation(event);
    }

    /**
     * Compares the dialog's APN and tunnel choices with the user's stored settings, changes only
     * what differs and saves once when anything changed; then opens the next dialog from
     * modal_dialog_url. For example sendApn "false" with a stored APN clears both the APN and the
     * custom flag.
     */
    public void onSmartControlConnectionSettingsConfirmed(ActionEvent event) {
        logger.trace("onConnectionSettingsConfirmed()");

        boolean settingsChanged = false;

        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();

        // APN values are compared only when the connection settings were shown, so other platforms
        // leave them untouched.
        if (renderConnectionSettings) {
            if (sendApn.equals("false")) {
                if (userSetting.getScApn() != null) {
                    userSetting.setScApn(null);
                    userSetting.setScCustomApn(false);
                    settingsChanged = true;
                }
            } else {
                if (usePredefinedApn.equals("true")) {
                    if (!predefinedApnToUse.equals(userSetting.getScApn())) {
                        userSetting.setScApn(predefinedApnToUse);
                        userSetting.setScCustomApn(false);
                        settingsChanged = true;
                    }
                } else {
                    if (!customApnToUse.equals(userSetting.getScApn())) {
                        userSetting.setScApn(customApnToUse);
                        userSetting.setScCustomApn(true);
                        settingsChanged = true;
                    }
                }
            }
        }

        if (useClientHttpTunnel != userSetting.isScClientUseHttp()) {
            userSetting.setScClientUseHttp(useClientHttpTunnel);
            settingsChanged = true;
        }

        if (useHttpTunnel != userSetting.isScAppletUseHttp()) {
            userSetting.setScAppletUseHttp(useHttpTunnel);
            settingsChanged = true;
        }

        if (settingsChanged) {
            userSetting.saveSmartControlInformation();
        }

        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    /**
     * Forwards to the page and filter recorded by onShowDevice or onNewDevice after dropping the
     * device.
     */
    public void onBackClickedInShowDevice(ActionEvent event) {
        clearTempDevice();

        BeanGetter.getNavigationHelper().forward(navigateToPage, navigateToPageFilter);
    }

    public void onConfirmInstallPackage(ActionEvent event) {
        logger.debug("onConfirmInstallPackage()");
        chosenRcsMo = null;
        Integer chosenRcsMoId = null;
        // The id string comes from the form through the setter, which ignores empty submissions;
        // an unparsable value returns without a message.
        try {
            chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
        } catch (NumberFormatException nfe) {
            chosenRcsMoId = null;
        }

        if (chosenRcsMoId == null) {
            return;
        }

        RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();
        try {
            chosenRcsMo = rcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onConfirmInstallPackage() - could get detailed rcsmo with id\"").append(
                            chosenRcsMoId).toString();
            // A failed lookup is reported here, and because chosenRcsMo stays null,
            // "package_not_given" is added below as well.
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        if (chosenRcsMo == null) {
        	Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail",
                        FacesMessage.SEVERITY_ERROR);
        } else {
            String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
            // chosenRcsMo is set only on this path. The install handlers that follow the dialog
            // read it without a null check.
            BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
        }
    }

    /**
     * Creates a silent installation task with process activation for chosenRcsMo on tmpdevice in
     * its first group; the package name is the RcsMo name and version joined by a space.
     * Navigation happens only when the task was created.
     */
    public void onInstallApp(ActionEvent event) {
        logger.info("onInstallApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        InstallationWizard wizard = new InstallationWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        wizard.setSilent(true);
        wizard.setActivateProcesses(true);
        wizard.setRcsMo(chosenRcsMo);
        wizard.setPackageName(new StringBuilder().append(chosenRcsMo.getName()).append(" ")
                .append(chosenRcsMo.getVersion()).toString());
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(new Date(System.currentTimeMillis()));
        Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
        deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        wizard.setDeviceMap(deviceMap);

        try {
            wizard.createTransitions();
            Utilities.doNavigation(event);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onInstallApp() - could install app with name \"")
                            .append(chosenRcsMo.getName()).append("\" on device=\"").append(tmpdevice).append("\"")
                            .toString();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Assigns chosenRcsMo to the device through the assignment wizard instead of creating a task,
     * then reloads the pending Windows Phone lists so the new action appears.
     */
    public void onInstallWinPhoneApp(ActionEvent event) {
        logger.debug("onInstallWinPhoneApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        AssignedRcsMoWizard wizard = new AssignedRcsMoWizard();

        try {
            wizard.assignRcsMo(tmpdevice, chosenRcsMo, BeanGetter.getUser().getUsername());
        } catch (Exception e) {
            String msg = "could not assign rcsMo to device";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved",
            "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

        Utilities.doNavigation(event);
    }

    /**
     * Only the pending app list is searched; an action other than install or remove is left alone.
     * The lists are reloaded afterwards, but the handler does not navigate.
     */
    public void onRemovePendingWinPhoneAppAction(ActionEvent event) {
        logger.debug("onRemovePendingWinPhoneAppAction()");

        Integer idToRemove = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        try {
            for (AssignedRcsMoWithExtendedInfo pending : tmpPendingWinPhoneAppActions) {
                if (idToRemove.equals(pending.getId())) {
                    AssignedRcsMoWizard wizard = new AssignedRcsMoWizard();
                    // a pending action is cancelled by applying its opposite
                    if ("install".equals(pending.getAction())) {
                        wizard.unassignRcsMo(tmpdevice, pending.getRcsMo(), BeanGetter.getUser().getUsername());
                    } else if ("remove".equals(pending.getAction())) {
                        wizard.assignRcsMo(tmpdevice, pending.getRcsMo(), BeanGetter.getUser().getUsername());
                    }
                }
            }
        } catch (Exception e) {
            String msg = "could not remove pending action from device";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved",
            "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
    }
    
    /**
     * Like onInstallApp, but through the Android profile transfer wizard and without the silent
     * and process options.
     */
    public void onInstallAndroidProfil(ActionEvent event) {
        logger.info("onInstallAndroidProfil");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        AndroidProfileTransferWizard wizard = new AndroidProfileTransferWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        wizard.setRcsMo(chosenRcsMo);
        wizard.setPackageName(new StringBuilder().append(chosenRcsMo.getName()).append(" ")
                .append(chosenRcsMo.getVersion()).toString());
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(new Date(System.currentTimeMillis()));
        Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
        deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        wizard.setDeviceMap(deviceMap);

        try {
            wizard.createTransitions();
            Utilities.doNavigation(event);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onInstallAndroidProfil() - could install profil with name \"")
                            .append(chosenRcsMo.getName()).append("\" on device=\"").append(tmpdevice).append("\"")
                            .toString();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

	/**
	 * Builds an invisible enrollment RcsMo covering every windowsphone OS entry of the customer,
	 * marked with DeleteAfterTransition "1", saves it and creates an enrollment transition for
	 * tmpdevice with package name Enrollment. A failure while building or saving returns before
	 * any transition exists; navigation happens only on success.
	 */
	public void onWinPhoneEnrollment(ActionEvent event) {
		logger.trace("onWinPhoneEnrollment()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// Set general information of the wizard
		WinPhoneEnrollmentWizard wizard = new WinPhoneEnrollmentWizard();

		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);

		// Construct the rcsmo object
		try {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			WinPhoneEnrollment enrollmentOptions = new WinPhoneEnrollment();

			RcsMoWinPhoneEnrollment bootstrap = new RcsMoWinPhoneEnrollment();
			bootstrap.setName("wizard_AutoGenerated");
			bootstrap.setInternalName("wizard_AutoGenerated");
			bootstrap.setVersion("1.0.0");
			bootstrap.setInvisible(true);
			bootstrap.setWinPhoneEnrollment(enrollmentOptions);

			// Mark the generated object for deletion after the transition
			RcsMoProperty prop = new RcsMoProperty();
			prop.setPropertyKey("DeleteAfterTransition");
			prop.setValue("1");
			bootstrap.setProperties(new RcsMoProperty[] { prop });

			OsSortFilter ossortfilter = new OsSortFilter();
			ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
			ossortfilter.setPlatform("windowsphone");
			// TODO maybe get this from selector
			Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			bootstrap.setOs(oss);

			// Save it to server and get all information for setting it into the
			// wizard
			rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), bootstrap, BeanGetter.getUser().getUsername());

			wizard.setRcsMo(bootstrap);
		} catch (Exception e) {
			String msg = "onConfirmed() - could not create bootstrap object";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		wizard.setPackageName("Enrollment");
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		wizard.setScheduledDate(new Date(System.currentTimeMillis()));

		Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
		deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);

		wizard.setDeviceMap(deviceMap);

		// Create transitions for the given device
		try {
			wizard.createTransitions();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			String msg = "onWinPhoneEnrollment() - could not create enrollment transition for device \"" + tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Mirrors onWinPhoneEnrollment for iOS: the bootstrap RcsMo covers every iphone OS entry of
	 * the customer and the package name is Bootstrap.
	 */
	public void onIosMdmBootstrap(ActionEvent event) {
		logger.trace("onIosMdmBootstrap()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// Set general information of the wizard
		IOSMDMBootstrapWizard wizard = new IOSMDMBootstrapWizard();

		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);

		// Construct the rcsmo object
		try {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			IOSMDMBootstrap bootstrapOptions = new IOSMDMBootstrap();

			RcsMoIOSMDMBootstrap bootstrap = new RcsMoIOSMDMBootstrap();
			bootstrap.setName("wizard_AutoGenerated");
			bootstrap.setInternalName("wizard_AutoGenerated");
			bootstrap.setVersion("1.0.0");
			bootstrap.setInvisible(true);
			bootstrap.setBootstrap(bootstrapOptions);

			// Mark the generated object for deletion after the transition
			RcsMoProperty prop = new RcsMoProperty();
			prop.setPropertyKey("DeleteAfterTransition");
			prop.setValue("1");
			bootstrap.setProperties(new RcsMoProperty[] { prop });

			OsSortFilter ossortfilter = new OsSortFilter();
			ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
			ossortfilter.setPlatform("iphone");
			// TODO maybe get this from selector
			Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			bootstrap.setOs(oss);

			// Save it to server and get all information for setting it into the
			// wizard
			rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), bootstrap, BeanGetter.getUser().getUsername());

			wizard.setRcsMo(bootstrap);
		} catch (Exception e) {
			String msg = "onConfirmed() - could not create bootstrap object";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		wizard.setPackageName("Bootstrap");
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		wizard.setScheduledDate(new Date(System.currentTimeMillis()));

		Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
		deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);

		wizard.setDeviceMap(deviceMap);

		// Create transitions for the given device
		try {
			wizard.createTransitions();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			String msg = "onIosMdmBootstrap() - could not create bootstrap transition for device \"" + tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Transfers chosenRcsMo, drawn by refreshIosProfileToInstall from configuration or
	 * provisioning profiles, to tmpdevice in its first group.
	 */
	public void onInstallIosProfil(ActionEvent event) {
		logger.info("onInstallIosProfil");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		IphoneProfileTransferWizard wizard = new IphoneProfileTransferWizard();

		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);
		wizard.setRcsMo(chosenRcsMo);

		wizard.setPackageName(chosenRcsMo.getName() + " " + chosenRcsMo.getVersion());
		wizard.setPackageName(wizard.getPackageName());
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		wizard.setScheduledDate(new Date(System.currentTimeMillis()));

		Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
		deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);

		wizard.setDeviceMap(deviceMap);

		// Create transitions for the given device
		try {
			wizard.createTransitions();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			String msg = "onInstallIosProfil() - could not install profile with name \"" + chosenRcsMo.getName() + "\" on device=\"" + tmpdevice
					+ "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Keeps at most one assigned profile: every selectable profile other than the chosen one is
	 * unassigned first, then the chosen one is assigned. The first failed unassignment stops
	 * before the assignment.
	 */
	public void onInstallWinPhoneProfile(ActionEvent event) {
		logger.info("onInstallWinPhoneProfile");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// first unassign current assigned profiles if not equal to selected one
		// we need just one
		AssignedRcsMoWizard wizard = new AssignedRcsMoWizard();
		// selectableRcsMos comes from refreshWinPhoneProfileToInstall, so it lists the Windows
		// Phone profiles for the device's OS.
		for (RcsMo rcsMo : selectableRcsMos) {
			if (!rcsMo.getId().equals(chosenRcsMo.getId())) {
				// now unassign
				try {
					wizard.unassignRcsMo(tmpdevice, rcsMo, BeanGetter.getUser().getUsername());
				} catch (Exception e) {
					String msg = "could not unassign rcsMo from device";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
			}
		}

		// assign selected one
		try {
			wizard.assignRcsMo(tmpdevice, chosenRcsMo, BeanGetter.getUser().getUsername());
		} catch (Exception e) {
			String msg = "could not assign rcsMo to device";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// update lists
		refreshWinPhoneProfileAndApps();
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

		Utilities.doNavigation(event);
	}

	/**
	 * Show the transitions that belong to the actual selected device
	 */
	public void onShowDeviceTransitions(ActionEvent event) {
		logger.debug("onShowDeviceTransitions()");

		// Now prepare the TransitionSortFilter
		BeanGetter.getTaskviewFilter().resetFilter(event);

		BeanGetter.getTransitionSortFilter().setDeviceId(tmpdevice.getId());

		BeanGetter.getTaskviewFilter().setFilteredDevice(tmpdevice.getName());

		BeanGetter.getTaskviewFilter().setFilterState(event);

		// now navigate if all was ok
		Utilities.doNavigation(event);
	}

	/**
	 * Creates a stored copy of tmpdevice: it takes the OS entry of the same platform with version
	 * "---", the first template for that OS, builds a device from it and copies the name prefixed
	 * "Copy of ", description, groups, phone number, email, owner and custom properties. Any
	 * lookup failure stops with an error; on success tmpdevice is cleared.
	 */
	public void onDuplicateDevice(ActionEvent event) {
		logger.trace("onDuplicateDevice()");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// first get platform of actual device
		String devicePlatform = tmpdevice.getOs().getPlatform();

		// load the os of type selector to get a template Id
		OsBO osbo = BeanGetter.getOsBO();
		Integer osId;
		try {

			OsSortFilter osFilter = new OsSortFilter();
			osFilter.setPlatform(devicePlatform);
			// Only the OS entry with version "---" is looked up; the first result is used, and an
			// empty result fails inside the try and is reported.
			osFilter.setVersion("---");

			Os[] os = osbo.getList(BeanGetter.getUser().getCustomerId(), osFilter);

			osId = os[0].getId();
		} catch (Exception e) {
			String msg = "onDuplicateDevice() - could not get list of os";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (osId == null) {
			// something is wrong
			logger.warn("onDuplicateDevice() - could not find osId");
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_WARN);
			return;
		}

		DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
		Integer templateToUse;
		try {
			DeviceTemplateSortFilter dtFilter = new DeviceTemplateSortFilter();
			dtFilter.setOs(new Integer[] { osId });
			DeviceTemplate[] templates = dtbo.getList(BeanGetter.getUser().getCustomerId(), dtFilter);
			templateToUse = templates[0].getId();
		} catch (Exception e) {
			String msg = "onDuplicateDevice() - could not get list of templates";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (templateToUse == null) {
			// something is wrong
			logger.warn("onDuplicateDevice() - could not find templateId");
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_WARN);
			return;
		}

		DeviceTemplate dt;
		try {
			dt = dtbo.getDetailed(BeanGetter.getUser().getCustomerId(), templateToUse);
		} catch (Exception e) {
			String msg = "onDuplicateDevice() - DeviceTemplateBO.getDetailed (" + templateToUse + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		logger.debug("using template " + dt.getName() + " for duplicate");

		DeviceBO dbo = BeanGetter.getDeviceBO();
		Device duplicate = new Device();

		try {
			duplicate = dbo.createDetailedFromTemplate(BeanGetter.getUser().getCustomerId(), dt);
		} catch (Exception e) {
			String msg = "onDuplicateDevice() - DeviceBO.createDetailedFromTemplate(" + dt.getName() + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// create prepared device
		// Set Name,Group and Description
		duplicate.setName("Copy of " + tmpdevice.getName());
		duplicate.setDescription(tmpdevice.getDescription());
		duplicate.setGroups(tmpdevice.getGroups());

		// set some properties
		DeviceProperty[] props = tmpdevice.getProperties();
		// Properties with a null type are skipped; the two excluded sync id keys can only arrive
		// here as custom properties.
		for (DeviceProperty prop : props) {
			if (prop.getType() != null) {
				if (prop.getPropertyKey().equals("Phonenumber") || prop.getPropertyKey().equals("Email address")
						|| prop.getPropertyKey().equals("Device owner") || prop.getType().equals("custom")) {
					// only reasonable personal data and custom fields for
					// duplication
					// special Exception for sync id and provision id
					if (!prop.getPropertyKey().equals("ActiveSync ID") && !prop.getPropertyKey().equals("ActiveSync ID Provision")) {
						// The original type is kept, so copied custom properties stay custom.
						duplicate.setProperty(prop.getPropertyKey(), prop.getValue(), prop.getType());
					}
				}
			}
		}

		// now we can save the device
		if (duplicate != null) {
			try {
				dbo.setDetailed(BeanGetter.getUser().getCustomerId(), duplicate, BeanGetter.getUser().getUsername());
			} catch (Exception e) {
				String msg = "onDuplicateDevice() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		// The message names the copy by its new name.
		Utilities.addGlobalMessageToContext("device_duplicated", "device_duplicated_detail", new String[] { duplicate.getName() },
				FacesMessage.SEVERITY_INFO);

		// remove tmpdevice from cached data
		clearTempDevice();

		Utilities.doNavigation(event);

	}

	/**
	 * Only checks that an item id was sent; the copy is made from tmpdevice, not from that id.
	 */
	public void onConfirmDuplicateDevice(ActionEvent event) {
		logger.trace("onConfirmDuplicateDevice()");

		// Get id of actual selected device
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (id == null) {
			return;
		}

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Loads the customer's File packages for the device's OS into selectableRcsMos and clears the
	 * earlier choice; a single result is preselected. The sort filter obtained from BeanGetter
	 * keeps the type and OS set here after the call.
	 */
	public void refreshAppsToInstall() {
		logger.debug("onSelectAppToInstall()");

		chosenRcsMo = null;
		chosenRcsMoIdString = "";

		RcsMoBO moBo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setType("File");
		filter.setOs(new Integer[] { tmpdevice.getOs().getId() });

		try {
			RcsMo[] tmp = moBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);

			selectableRcsMos = new SelectableRcsMo[tmp.length];

			for (int i = 0; i < tmp.length; i++) {
				selectableRcsMos[i] = new SelectableRcsMo(tmp[i]);
			}
		} catch (Exception e) {
			String msg = "refreshAppsToInstall() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (selectableRcsMos.length == 1) {
			selectableRcsMos[0].setSelected(true);
		}
	}

	/**
	 * Lists configuration profiles first and provisioning profiles after them, both for the
	 * device's OS; for example 3 profiles and 2 provisioning profiles give 5 entries. The filter's
	 * type is IphoneProvisioningProfile when this returns.
	 */
	public void refreshIosProfileToInstall() {
		logger.debug("refreshIosProfileToInstall()");

		chosenRcsMo = null;
		chosenRcsMoIdString = "";

		RcsMoBO moBo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setType("IphoneProfile");
		filter.setOs(new Integer[] { tmpdevice.getOs().getId() });

		try {
			RcsMo[] profileRcsmos = moBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);

			filter.setType("IphoneProvisioningProfile");

			RcsMo[] provprofileRcsmos = moBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);

			selectableRcsMos = new SelectableRcsMo[profileRcsmos.length + provprofileRcsmos.length];

			int pos = 0;
			for (RcsMo rcsMo : profileRcsmos) {
				selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
			}
			for (RcsMo rcsMo : provprofileRcsmos) {
				selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
			}
		} catch (Exception e) {
			String msg = "refreshIosProfileToInstall() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (selectableRcsMos.length == 1) {
			selectableRcsMos[0].setSelected(true);
		}
	}

	/**
	 * Loads the Windows Phone profiles for the device's OS; a single result is preselected.
	 */
	public void refreshWinPhoneProfileToInstall() {
		logger.debug("refreshWinPhoneProfileToInstall()");

		chosenRcsMo = null;
		chosenRcsMoIdString = "";

		RcsMoBO moBo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setType("WinPhoneProfile");
		filter.setOs(new Integer[] { tmpdevice.getOs().getId() });

		try {
			RcsMo[] profileRcsmos = moBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);

			selectableRcsMos = new SelectableRcsMo[profileRcsmos.length];

			int pos = 0;
			for (RcsMo rcsMo : profileRcsmos) {
				selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
			}
		} catch (Exception e) {
			String msg = "refreshWinPhoneProfileToInstall() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (selectableRcsMos.length == 1) {
			selectableRcsMos[0].setSelected(true);
		}
	}

	/**
	 * Loads the Android profiles for the device's OS; a single result is preselected.
	 */
	public void refreshAndroidProfileToInstall() {
		logger.debug("refreshAndroidProfileToInstall()");

		chosenRcsMo = null;
		chosenRcsMoIdString = "";

		RcsMoBO moBo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setType("AndroidProfile");
		filter.setOs(new Integer[] { tmpdevice.getOs().getId() });

		try {
			RcsMo[] profileRcsmos = moBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);

			selectableRcsMos = new SelectableRcsMo[profileRcsmos.length];

			int pos = 0;
			for (RcsMo rcsMo : profileRcsmos) {
				selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
			}
		} catch (Exception e) {
			String msg = "refreshAndroidProfileToInstall() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (selectableRcsMos.length == 1) {
			selectableRcsMos[0].setSelected(true);
		}
	}

	public void onConfirmAddToAdminAppReputationWhitelist(ActionEvent event) {
		logger.debug("onConfirmAddToAdminAppReputationWhitelist()");

		String identifier = Utilities.getStringParamFromRequestMap(event, "item_id");

		if (identifier == null) {
			return;
		}

		// All details are checked without stopping, so the last match by package name wins; with
		// none, the earlier tmpSmsecScannedAppDetail stays and the dialog still opens.
		for (SmsecScannedAppDetail detail : smsecScannedAppDetails) {
			if (identifier.equals(detail.getPackageName())) {
				tmpSmsecScannedAppDetail = detail;
			}
		}

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

    //
    // action stuff
    //
    public void onAddToAdminAppReputationWhitelist(ActionEvent ae) {
        // Adds the scanned app to the customer's admin whitelist, kept as JSON in a customer
        // property. The stored set is parsed, the app counts as present when some entry has the
        // same number of fingerprints and all of them match, otherwise a new entry with the app's
        // name, package, fingerprints and threat type is added. The whole set is written back and
        // the customer saved, even when nothing was added.
        logger.debug("onAddToAdminAppReputationWhitelist()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        Customer customer = null;
        int customerId = BeanGetter.getUser().getCustomerId();
        try {
            customer = BeanGetter.getCustomerBO().getDetailed(customerId);

            boolean isNew = false;
            boolean exists = false;
            FingerprintInfoData fpid = new FingerprintInfoData();
            Set<FingerprintInfo> fingerprints = new HashSet<FingerprintInfo>();

            String whiteList = customer
                    .getPropertyValue("smsec.android.appReputation.adminWhitelist");
            if (whiteList == null || whiteList.isEmpty()) {
                isNew = true;
            }
            if (!isNew) {
                fpid = FingerprintInfoData.readFromBytes(whiteList.getBytes());
                fingerprints = fpid.getFingerprints();
                // an entry exists if all of its fingerprints match the scanned app's fingerprints
                for (FingerprintInfo fingerprintInfo : fingerprints) {
                    // Worked example: entry {a,b} and app {a,b} have equal sizes and the count
                    // reaches 2, so it exists; for entry {a,c} the count is 1 and a new entry is
                    // added.
                    if (fingerprintInfo.getFingerPrints().length == tmpSmsecScannedAppDetail.getFingerPrints().size()) {
                        int count = 0;
                        for (String fp : fingerprintInfo.getFingerPrints()) {
                            for (String fp1 : tmpSmsecScannedAppDetail.getFingerPrints()) {
                                if (fp1.equals(fp)) {
                                    count++;
                                }
                            }
                        }
                        if (count == tmpSmsecScannedAppDetail.getFingerPrints().size()) {
                            exists = true;
                        }
                    }
                }
            }

            if (!exists) {
                String[] fingerPrintArray = new String[tmpSmsecScannedAppDetail.getFingerPrints().size()];
                tmpSmsecScannedAppDetail.getFingerPrints().toArray(fingerPrintArray);

                fingerprints.add(new FingerprintInfo(tmpSmsecScannedAppDetail.getAppName(), tmpSmsecScannedAppDetail
                        .getPackageName(), fingerPrintArray, true, tmpSmsecScannedAppDetail.getThreatType()));
            }
            fpid.setFingerprints(fingerprints);
            customer.setProperty(
                    "smsec.android.appReputation.adminWhitelist",
                    fpid.toJsonString());
            BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());

            // signal the user all went fine by...
            Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
                    FacesMessage.SEVERITY_INFO);
            Utilities.doNavigation(ae);
        } catch (Exception e) {
            String msg = "onAddToAdminAppReputationWhitelist() - Exception occurred: " + e.getMessage();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    //
    // internal "action" stuff
    //

    private boolean validateTemplateInput() {
        logger.trace("validateTemplateInput()");
        boolean valid = true;
        logger.debug("validateTemplateInput()");

        // Only checks that a template was selected.
        if (selectedTemplate == null) {
            valid = false;
            Utilities.addGlobalMessageToContext("template_not_given",
                    "template_not_given_detail", FacesMessage.SEVERITY_ERROR);
        }
        return valid;
    }

    /**
     * Checks the IMEI, phone number and e-mail address of the edited device.
     *
     * @return True if the device input is valid, false otherwise.
     */
    private boolean validateDeviceInput() {
        logger.trace("validateDeviceInput()");
        boolean valid = true;

        DeviceBO dbo = BeanGetter.getDeviceBO();
        DeviceSortFilter dsf = new DeviceSortFilter();
        dsf.setCustomer(BeanGetter.getUser().getCustomerId());
        // check if there is another deceice with the same IMEI
        String imei = null;
        // check if there is an IMEI...
        for (DeviceProperty prop : clientDeviceProperties) {
            if ("IMEI".equals(prop.getPropertyKey())) {
                imei = prop.getValue();
                break;
            }
        }
        if (imei == null) {
            for (DeviceProperty prop : serverDeviceProperties) {
                if ("IMEI".equals(prop.getPropertyKey())) {
                    imei = prop.getValue();
                    break;
                }
            }
        }
        if (imei == null) {
            for (DeviceProperty prop : customDeviceProperties) {
                if ("IMEI".equals(prop.getPropertyKey())) {
                    imei = prop.getValue();
                    break;
                }
            }
        }
        Device[] devs;
        // check the IMEI format first
        if (!IMEIValidator.checkIMEI(imei)) {
            valid = false;
            Utilities.addGlobalMessageToContext("imei_not_correct",
                    "imei_not_correct_detail", FacesMessage.SEVERITY_ERROR);
        } else {
            // else proceed
            dsf.setPropertyKeys(new String[]{"IMEI"});
            dsf.setPropertyValues(new String[]{imei});
            try {
                devs = dbo.getList(BeanGetter.getUser().getCustomerId(), dsf);
                // IMEI "0" skips the uniqueness check; otherwise only the first device found is
                // compared, and only when tmpdevice already has an id.
                if (!imei.equals("0") && devs.length > 0) {
                    // the inmei is used by some Devices
                    if (tmpdevice.getId() != null) {
                        // we are in edit edit so we can check the id
                        if (!devs[0].getId().equals(tmpdevice.getId())) {
                            // we have a device with same IMEI
                            // but differnt Id
                            valid = false;
                            Utilities.addGlobalMessageToContext("imei_already_existing",
                                    "imei_already_existing_detail", new String[]{devs[0].getName()}, FacesMessage.SEVERITY_ERROR);
                        }
                    }
                }

            } catch (Exception e) {
                String msg = "validateDeviceInput() - could not get list of devices";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);

            }
        }

        // EXTRA check phone number
        tmpphonenumber.setValue(tmpphonenumber.getValue().replaceAll("[^0-9+]", ""));
        // The number was reduced to digits and "+" before this check, and the reduced value stays
        // in the property; for example "+1 (234) 56-78" becomes "+12345678".
        if (!PhonenumberValidator.checkPhone(tmpphonenumber.getValue())) {
            valid = false;
            Utilities.addGlobalMessageToContext("phonenumber_not_correct",
                    "phonenumber_not_correct_detail", FacesMessage.SEVERITY_ERROR);
        }
        // An empty email is accepted; a non-empty one only needs an "@".
        if (tmpEmail.getValue() != null && tmpEmail.getValue().length() > 0 &&
                !tmpEmail.getValue().contains("@")) {
            valid = false;
            Utilities.addGlobalMessageToContext("org.apache.myfaces.Email.INVALID", "org.apache.myfaces.Email.INVALID_detail",
                    FacesMessage.SEVERITY_ERROR);
        }
        return valid;
    }

    /**
     * Rejects a key that equals, ignoring case, any key in the custom, client or server lists
     * other than the property's own old name. For the IMEI key the value must be "0" or 15
     * characters long, and a 15-character value must not belong to a device other than tmpdevice.
     * A lookup failure returns false at once.
     */
    private boolean validatePropertyInput() {
        logger.trace("validatePropertyInput()");

        boolean valid = true;
        String name = tmpProperty.getPropertyKey();
        if (valid) {
            for (DeviceProperty prop : customDeviceProperties) {
                if (name.equalsIgnoreCase(prop.getPropertyKey())) {
                    if (!oldPropertyName.equalsIgnoreCase(prop.getPropertyKey())) {
                        valid = false;
                        Utilities.addGlobalMessageToContext("propertykey_duplicate",
                                "propertykey_duplicate_detail", FacesMessage.SEVERITY_ERROR);
                        break;
                    }
                }
            }

        }
        if (valid) {
            for (DeviceProperty prop : clientDeviceProperties) {
                if (name.equalsIgnoreCase(prop.getPropertyKey())) {
                    if (!oldPropertyName.equalsIgnoreCase(prop.getPropertyKey())) {
                        valid = false;
                        Utilities.addGlobalMessageToContext("propertykey_duplicate",
                                "propertykey_duplicate_detail", FacesMessage.SEVERITY_ERROR);
                        break;
                    }
                }
            }

        }
        if (valid) {
            for (DeviceProperty prop : serverDeviceProperties) {
                if (name.equalsIgnoreCase(prop.getPropertyKey())) {
                    if (!oldPropertyName.equalsIgnoreCase(prop.getPropertyKey())) {
                        valid = false;
                        Utilities.addGlobalMessageToContext("propertykey_duplicate",
                                "propertykey_duplicate_detail", FacesMessage.SEVERITY_ERROR);
                        break;
                    }
                }
            }

        }
        if (valid && name.equalsIgnoreCase("IMEI")) {
            // Only the length is checked, so any 15 characters pass the format test and reach the
            // uniqueness check.
            if (tmpProperty.getValue().equals("0") || tmpProperty.getValue().length() == 15) {
                // when we get here the imei has the right format
                // we now have to check if it is already existing...
                if (tmpProperty.getValue().length() == 15) {
                    DeviceSortFilter filter = new DeviceSortFilter();
                    filter.setPropertyKeys((new String[]{"IMEI"}));
                    filter.setPropertyValues((new String[]{tmpProperty.getValue()}));
                    try {
                        Device devs[] = BeanGetter.getDeviceBO().getList(BeanGetter.getUser().getCustomerId(), filter);
                        if (devs.length > 0) {
                            // there is a device with the same IMEI
                            // we have to check for devices with the sam IMEI
                            // there can only be 1!
                            if (devs.length != 1 || !devs[0].getId().equals(tmpdevice.getId())) {
                                // so there is already a device with this IMEI
                                valid = false;
                                Utilities.addGlobalMessageToContext("imei_already_existing",
                                        "imei_already_existing_detail", new String[]{devs[0].getName()}, FacesMessage.SEVERITY_ERROR);
                            }
                        }
                    } catch (Exception e) {
                        String msg = "validatePropertyInput() - DeviceBo.getList(BeanGetter.getUser().getCustomerId(), ) threw exception";
                        ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                        return false;
                    }
                }
            } else {
                valid = false;
                Utilities.addGlobalMessageToContext("imei_not_correct",
                        "imei_not_correct_detail", FacesMessage.SEVERITY_ERROR);
            }

        }

        return valid;
    }

    private boolean validateLdapSearchParamsInput() {
        logger.trace("validateLdapSearchParamsInput()");
        boolean valid = true;

        // considering the new interface we cannot search for nothing
        if ((ldapSearchParamCommonName == null || ldapSearchParamCommonName.length() == 0) && (ldapSearchParamEmailAddress == null || ldapSearchParamEmailAddress.length() == 0) && (ldapSearchParamPhoneNumber == null || ldapSearchParamPhoneNumber.length() == 0)) {
            // Fails only when all three fields are null or empty.
            valid = false;
            Utilities.addGlobalMessageToContext("search_params_not_given", "search_params_not_given_detail", FacesMessage.SEVERITY_ERROR);
        }

        return valid;
    }

    private boolean validateLdapResultSelection() {
        logger.trace("validateLdapResultSelection()");
        boolean valid = false;

        // Any non-null GUID passes; onLookupInLdap clears it before each search, so it refers to
        // the current results.
        if (chosenGuid != null) {
            valid = true;
        }

        if (!valid) {
            Utilities.addGlobalMessageToContext("ldap_result_not_selected", "ldap_result_not_selected_detail", FacesMessage.SEVERITY_ERROR);
            logger.debug("validateLdapResultSelection() - no result selected");
            valid = false;
        }

        return valid;
    }

    /**
     * Do some basic general validation of lockCode values
     *
     * @return True if the lock code matches its confirmation, false otherwise.
     */
    private boolean validateLockCode() {
        logger.trace("validateLockCode()");
        boolean valid = true;

        // A null lockCode passes without comparison.
        if ((lockCode != null) && !lockCode.equals(lockCodeConfirm)) {
            valid = false;
            Utilities.addGlobalMessageToContext("passwords_dont_match", "passwords_dont_match_detail",
                    FacesMessage.SEVERITY_ERROR);
        }

        return valid;
    }

    /**
     * Reads each edit right from the container's role check for the current user; called when a
     * device is opened and when a new one is started.
     */
    private void initializeDeviceEditRights() {
        ExternalContext ec = FacesContext.getCurrentInstance()
                .getExternalContext();
        deviceNameUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_NAME");
        deviceDescriptionUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_DESCRIPTION");
        devicePhoneNumberUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_PHONE_NUMBER");
        deviceEmailAddressUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_EMAIL_ADDRESS");
        deviceGroupUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_DEVICEGROUP");
        deviceOwnerUpdateAllowed = ec.isUserInRole("DEVICE_UPDATE_OWNER");
        deviceCustomPropertiesAddAllowed = ec.isUserInRole("DEVICE_UPDATE_CUSTOM_PROPERTIES");
    }
    //
    // getters and setters
    //

    public boolean isNoEdit() {
        return noEdit;
    }

    public boolean isNewProperty() {
        return newProperty;
    }

    public void setNewProperty(boolean newProperty) {
        this.newProperty = newProperty;
    }

    /**
     * Hands the bound table to the device provider on every read as well as in the setter, so the
     * provider pages the table the view currently binds.
     */
    public HtmlDataTable getTableDevices() {
        BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
        return tableDevices;
    }

    public void setTableDevices(HtmlDataTable tableDevices) {
        this.tableDevices = tableDevices;
        BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
    }

    public Device getTmpdevice() {
        return tmpdevice;
    }

    public void setTmpdevice(Device tmpdevice) {
        this.tmpdevice = tmpdevice;
    }

    public SelectItem[] getTemplateItems() {
        return templateItems;
    }

    public void setTemplateItems(SelectItem[] templateItems) {
        this.templateItems = templateItems;
    }

    // / <summary>
    // / The internal select items for the groups.
    // / </summary>
    public SelectItem[] getSelectitemsGroups() {
        return selectitemsGroups;
    }

    public void setSelectitemsGroups(SelectItem[] selectitemsGroups) {
        this.selectitemsGroups = selectitemsGroups;
    }

    public Integer getTmpgroupid() {
        return tmpgroupid;
    }

    public void setTmpgroupid(Integer tmpgroupid) {
        this.tmpgroupid = tmpgroupid;
    }

    public Integer getTmposid() {
        return tmposid;
    }

    public void setTmposid(Integer tmposid) {
        this.tmposid = tmposid;
    }

    public String getInitialTemplatePic() {
        return initialTemplatePic;
    }

    public String getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(String selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    public String getImagePath() {
        return imagePath;

    }

    public String getJavascriptImagePath() {
        return javascriptImagePath;

    }

    public String getTmpdevicepic() {
        return tmpdevicepic;
    }

    public void setTmpdevicepic(String tmpdevicepic) {
        this.tmpdevicepic = tmpdevicepic;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockCodeConfirm() {
        return lockCodeConfirm;
    }

    public void setLockCodeConfirm(String lockCodeConfirm) {
        this.lockCodeConfirm = lockCodeConfirm;
    }

    public boolean isAddLdapLinkAvailable() {
        return addLdapLinkAvailable;
    }

    public boolean isRemoveLdapLinkAvailable() {
        return removeLdapLinkAvailable;
    }

    public String getLdapSearchParamSearchBase() {
        return ldapSearchParamSearchBase;
    }

    /**
     * A base remembered by onLdapServerChanged takes precedence once over the submitted value and
     * is then cleared.
     */
    public void setLdapSearchParamSearchBase(String ldapSearchParamSearchBase) {
        if (tmpLdapSearchParamSearchBase != null) {
            //if set here a new searchbase was added and it has to be added to the store
            this.ldapSearchParamSearchBase = tmpLdapSearchParamSearchBase;
            tmpLdapSearchParamSearchBase = null;
        } else {
            //in this case the searchbase was chosen from existing ones
            this.ldapSearchParamSearchBase = ldapSearchParamSearchBase;
        }
    }

    public String getLdapSearchParamCommonName() {
        return ldapSearchParamCommonName;
    }

    public void setLdapSearchParamCommonName(String ldapSearchParamCommonName) {
        this.ldapSearchParamCommonName = ldapSearchParamCommonName;
    }

    public String getLdapSearchParamEmailAddress() {
        return ldapSearchParamEmailAddress;
    }

    public void setLdapSearchParamEmailAddress(String ldapSearchParamEmailAddress) {
        this.ldapSearchParamEmailAddress = ldapSearchParamEmailAddress;
    }

    public String getLdapSearchParamPhoneNumber() {
        return ldapSearchParamPhoneNumber;
    }

    public void setLdapSearchParamPhoneNumber(String ldapSearchParamPhoneNumber) {
        this.ldapSearchParamPhoneNumber = ldapSearchParamPhoneNumber;
    }

    public SelectItem[] getSelectitemsLdapServers() {
        return selectitemsLdapServers;
    }

    public void setSelectitemsLdapServers(SelectItem[] selectitemsLdapServers) {
        this.selectitemsLdapServers = selectitemsLdapServers;
    }

    public Integer getTmpLdapServerId() {
        return tmpLdapServerId;
    }

    public void setTmpLdapServerId(Integer tmpLdapServerId) {
        this.tmpLdapServerId = tmpLdapServerId;
    }

    public LdapLookupResultWithArrays[] getLdapSearchResults() {
        return ldapSearchResults;
    }

    public void setLdapSearchResults(LdapLookupResultWithArrays[] ldapSearchResults) {
        this.ldapSearchResults = ldapSearchResults;
    }

    public HtmlDataTable getTableLdapResults() {
        return tableLdapResults;
    }

    public void setTableLdapResults(HtmlDataTable tableLdapResults) {
        this.tableLdapResults = tableLdapResults;
    }

    /**
     * Used as the result table's row count, so every result fits on one page.
     */
    public int getTableLdapResultsRows() {

        return ldapSearchResults.length;
    }

    public String getChosenGuid() {
        return chosenGuid;
    }

    public void setChosenGuid(String chosenGuid) {
        // A null or empty value from the form (a result row not chosen) is ignored, so an earlier
        // choice stays in place.
        if (chosenGuid != null && chosenGuid.length() > 0) {
            this.chosenGuid = chosenGuid;
        }
    }

    public SelectItem[] getSelectitemsLdapPhoneNumbers() {
        return selectitemsLdapPhoneNumbers;
    }

    public void setSelectitemsLdapPhoneNumbers(SelectItem[] selectitemsLdapPhoneNumbers) {
        this.selectitemsLdapPhoneNumbers = selectitemsLdapPhoneNumbers;
    }

    public SelectItem[] getSelectitemsLdapEmailAddresses() {
        return selectitemsLdapEmailAddresses;
    }

    public void setSelectitemsLdapEmailAddresses(SelectItem[] selectitemsLdapEmailAddresses) {
        this.selectitemsLdapEmailAddresses = selectitemsLdapEmailAddresses;
    }

    public SelectItem[] getSelectitemsLdapUserNames() {
        return selectitemsLdapUserNames;
    }

    public void setSelectitemsLdapUserNames(SelectItem[] selectitemsLdapUserNames) {
        this.selectitemsLdapUserNames = selectitemsLdapUserNames;
    }

    public String getTmpLdapPhoneNumberField() {
        return tmpLdapPhoneNumberField;
    }

    public void setTmpLdapPhoneNumberField(String tmpLdapPhoneNumberField) {
        this.tmpLdapPhoneNumberField = tmpLdapPhoneNumberField;
    }

    public String getTmpLdapEmailAddressField() {
        return tmpLdapEmailAddressField;
    }

    public void setTmpLdapEmailAddressField(String tmpLdapEmailAddressField) {
        this.tmpLdapEmailAddressField = tmpLdapEmailAddressField;
    }

    public String getTmpLdapUserNameField() {
        return tmpLdapUserNameField;
    }

    public void setTmpLdapUserNameField(String tmpLdapUserNameField) {
        this.tmpLdapUserNameField = tmpLdapUserNameField;
    }

    public boolean isInstalledSoftwareAvailable() {
        return installedSoftwareAvailable;
    }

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
	 * Row counts treat a null array as zero rows.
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
	 * Returns an empty string when no APN is to be sent, otherwise the predefined or custom APN
	 * depending on usePredefinedApn.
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

	public boolean isRenderConnectionSettings() {
		return renderConnectionSettings;
	}

	public void setRenderConnectionSettings(boolean renderConnectionSettings) {
		// the value from the view is ignored on purpose
	}

	public boolean isRestoreAvailable() {
		return restoreAvailable;
	}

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
	 * Loads a fresh copy of the device on each call to read the last permission change message, so
	 * it shows the stored text even before tmpdevice is reloaded; without a message it falls back
	 * to one of four texts from the auto and allowed flags. For an unsaved device only the
	 * fallback is used.
	 */
	public String getPimSyncTooltip() {
		String tooltip = null;
		if (tmpdevice.getId() != null) {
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
	 * Also read by fillProperties to decide deviceLocationAvailable.
	 */
	public Date getLocationDate() {
		return DeviceLocationTools.getLocationDate(tmpdevice);
	}

	public String getLocationAccuracy() {
		return DeviceLocationTools.getLocationAccuracy(tmpdevice);
	}

	/**
	 * Builds the map link for the device's stored location through DeviceLocationTools.
	 */
	public String getGoogleMapsLocationUrl() {
		return DeviceLocationTools.getUrlForLocation(tmpdevice);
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

	public int getCustomPropertiesRows() {
		return customDeviceProperties != null ? customDeviceProperties.size()
				: 0;
	}

	public int getServerPropertiesRows() {
		return serverDeviceProperties != null ? serverDeviceProperties.size()
				: 0;
	}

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
		// Builds a new filtered list on each call; changes to the returned list do not reach
		// clientDeviceProperties, though its elements are shared.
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
		// Same filtering as the client list; onSaveDevice reads the field, not this getter, so
		// hidden properties are still saved.
		ArrayList<DeviceProperty> ret = new ArrayList<DeviceProperty>();
		for (DeviceProperty prop : serverDeviceProperties) {
			if (!PROPS_TO_HIDE.contains(prop.getPropertyKey()))
				ret.add(prop);
		}
		return ret;
	}
    
    public void setServerDeviceProperties(ArrayList<DeviceProperty> serverDeviceProperties) {
        this.serverDeviceProperties = serverDeviceProperties;
    }

    public DeviceProperty getTmpProperty() {
        return tmpProperty;
    }

    public void setTmpProperty(DeviceProperty tmpProperty) {
        this.tmpProperty = tmpProperty;
    }

    public DeviceProperty getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(DeviceProperty deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public SelectItem[] getSelectableDeviceOwner() {
        return selectableDeviceOwner;
    }

    public HtmlDataTable getTableInstalledAppsAndroid() {
        return tableInstalledAppsAndroid;
    }

    public void setTableInstalledAppsAndroid(HtmlDataTable tableInstalledAppsAndroid) {
        this.tableInstalledAppsAndroid = tableInstalledAppsAndroid;
    }

    public HtmlDataTable getTableInstalledSystemAppsAndroid() {
        return tableInstalledSystemAppsAndroid;
    }

    public void setTableInstalledSystemAppsAndroid(HtmlDataTable tableInstalledSystemAppsAndroid) {
        this.tableInstalledSystemAppsAndroid = tableInstalledSystemAppsAndroid;
    }

    public HtmlDataTable getTableInstalledAppsIos() {
        return tableInstalledAppsIos;
    }

    public void setTableInstalledAppsIos(HtmlDataTable tableInstalledAppsIos) {
        this.tableInstalledAppsIos = tableInstalledAppsIos;
    }

    public HtmlDataTable getTableInstalledAppsBlackberry() {
        return tableInstalledAppsBlackberry;
    }

    public void setTableInstalledAppsBlackberry(HtmlDataTable tableInstalledAppsBlackberry) {
        this.tableInstalledAppsBlackberry = tableInstalledAppsBlackberry;
    }

    public HtmlDataTable getTableInstalledAppsSymbianwinMobile() {
        return tableInstalledAppsSymbianwinMobile;
    }

    public void setTableInstalledAppsSymbianwinMobile(HtmlDataTable tableInstalledAppsSymbianwinMobile) {
        this.tableInstalledAppsSymbianwinMobile = tableInstalledAppsSymbianwinMobile;
    }

    public Date getLastMDMAppSync() {
        return lastMDMAppSync;
    }

    public SelectableRcsMo[] getSelectableRcsMos() {
        return selectableRcsMos;
    }

    public RcsMo getChosenRcsMo() {
        return chosenRcsMo;
    }

    public HtmlDataTable getTableRcsMos() {
        return tableRcsMos;
    }

    /**
     * selectableRcsMos is filled by one of the refresh methods for packages or profiles before the
     * table is shown.
     */
    public int getTableRcsmosRows() {
        return selectableRcsMos.length;
    }

    public void setTableRcsMos(HtmlDataTable tableRcsMos) {
        this.tableRcsMos = tableRcsMos;
    }

    public String getChosenRcsMoIdString() {
        return chosenRcsMoIdString;
    }

    /**
     * Empty or null submissions keep the previous id; the refresh methods set it to an empty
     * string when they reload the list.
     */
    public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
        if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals("")) {
            this.chosenRcsMoIdString = chosenRcsMoIdString;
        }
    }

    public boolean isInstallAppAvailable() {
        return installAppAvailable;
    }

    public boolean isLockDeviceWithCurrentCodeAvailable() {
        return lockDeviceWithCurrentCodeAvailable;
    }

    public boolean isResetCurrentLockCodeAvailable() {
		return resetCurrentLockCodeAvailable;
	}

	public boolean isRemoveCurrentLockCodeAvailable() {
		return removeCurrentLockCodeAvailable;
	}

	public InstalledProfile[] getTmpAndroidInstalledProfiles() {
        return tmpAndroidInstalledProfiles;
    }

    public void setTmpAndroidInstalledProfiles(InstalledProfile[] tmpAndroidInstalledProfiles) {
        this.tmpAndroidInstalledProfiles = tmpAndroidInstalledProfiles;
    }

    public boolean isInstalledAndroidProfilesAvailable() {
        return installedAndroidProfilesAvailable;
    }

    public HtmlDataTable getTableAndroidProfiles() {
        return tableAndroidProfiles;
    }

    public void setTableAndroidProfiles(HtmlDataTable tableAndroidProfiles) {
        this.tableAndroidProfiles = tableAndroidProfiles;
    }

    public String getIosMDMBaseProfileIdentifier() {
        return iosMDMBaseProfileIdentifier;
    }

    public void setIosMDMBaseProfileIdentifier(String iosMDMBaseProfileIdentifier) {
        this.iosMDMBaseProfileIdentifier = iosMDMBaseProfileIdentifier;
    }

    public boolean isSmsecAvailable() {
        return smsecAvailable;
    }

    public void setSmsecAvailable(boolean smsecAvailable) {
        this.smsecAvailable = smsecAvailable;
    }

    public Date getSmsecLastScan() {
        return smsecLastScan;
    }

    public void setSmsecLastScan(Date smsecLastScan) {
        this.smsecLastScan = smsecLastScan;
    }

    public String getSmsecScanState() {
        return smsecScanState;
    }

    public void setSmsecScanState(String smsecScanState) {
        this.smsecScanState = smsecScanState;
    }

    public boolean isSmsecCloudScan() {
        return smsecCloudScan;
    }

    public void setSmsecCloudScan(boolean smsecCloudScan) {
        this.smsecCloudScan = smsecCloudScan;
    }

    public int getSmsecMaliciousAppsCount() {
        return smsecMaliciousAppsCount;
    }

    public void setSmsecMaliciousAppsCount(int smsecMaliciousAppsCount) {
        this.smsecMaliciousAppsCount = smsecMaliciousAppsCount;
    }

    public int getSmsecCleanAppsCount() {
        return smsecCleanAppsCount;
    }

    public void setSmsecCleanAppsCount(int smsecCleanAppsCount) {
        this.smsecCleanAppsCount = smsecCleanAppsCount;
    }

    public int getSmsecSuspiciousAppsCount() {
        return smsecSuspiciousAppsCount;
    }

    public void setSmsecSuspiciousAppsCount(int smsecSuspiciousAppsCount) {
        this.smsecSuspiciousAppsCount = smsecSuspiciousAppsCount;
    }

    public int getSmsecPuaAppsCount() {
        return smsecPuaAppsCount;
    }

    public void setSmsecPuaAppsCount(int smsecPuaAppsCount) {
        this.smsecPuaAppsCount = smsecPuaAppsCount;
    }

    public List<SmsecScannedAppDetail> getSmsecScannedAppDetails() {
        return smsecScannedAppDetails;
    }

    public void setSmsecScannedAppDetails(List<SmsecScannedAppDetail> smsecScannedAppDetails) {
        this.smsecScannedAppDetails = smsecScannedAppDetails;
    }

    public boolean isSmsecScanResultAvailable() {
        return smsecScanResultAvailable;
    }

    public List<AndroidProfileSectionWithState> getAndroidProfileSections() {
        return androidProfileSections;
    }

    public void setAndroidProfileSections(List<AndroidProfileSectionWithState> androidProfileSections) {
        this.androidProfileSections = androidProfileSections;
    }

    public SMCProfile getTmpAndroidProfile() {
        return tmpAndroidProfile;
    }

    public void setTmpAndroidProfile(SMCProfile tmpAndroidProfile) {
        this.tmpAndroidProfile = tmpAndroidProfile;
    }

    public AndroidProfileSectionWithState getTmpAndroidProfileSection() {
        return tmpAndroidProfileSection;
    }

    public InstalledProfile getTmpAndroidInstalledProfile() {
        return tmpAndroidInstalledProfile;
    }

    public boolean isRemoveAndroidProfileAvailable() {
        return removeAndroidProfileAvailable;
    }

    public InstalledProfile[] getTmpWinPhoneInstalledProfiles() {
        return tmpWinPhoneInstalledProfiles;
    }

    public void setTmpWinPhoneInstalledProfiles(InstalledProfile[] tmpWinPhoneInstalledProfiles) {
        this.tmpWinPhoneInstalledProfiles = tmpWinPhoneInstalledProfiles;
    }

    public AssignedRcsMoWithExtendedInfo[] getTmpPendingWinPhoneProfileActions() {
        return tmpPendingWinPhoneProfileActions;
    }

    public void setTmpPendingWinPhoneProfileActions(AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneProfileActions) {
        this.tmpPendingWinPhoneProfileActions = tmpPendingWinPhoneProfileActions;
    }

    public HtmlDataTable getTableWinPhoneProfiles() {
        return tableWinPhoneProfiles;
    }

    public void setTableWinPhoneProfiles(HtmlDataTable tableWinPhoneProfiles) {
        this.tableWinPhoneProfiles = tableWinPhoneProfiles;
    }

    public HtmlDataTable getTablePendingWinPhoneAppActions() {
        return tablePendingWinPhoneAppActions;
    }

    public void setTablePendingWinPhoneAppActions(HtmlDataTable tablePendingWinPhoneAppActions) {
        this.tablePendingWinPhoneAppActions = tablePendingWinPhoneAppActions;
    }

    public InstalledProfile getTmpWinPhoneInstalledProfile() {
        return tmpWinPhoneInstalledProfile;
    }

    public void setTmpWinPhoneInstalledProfile(InstalledProfile tmpWinPhoneInstalledProfile) {
        this.tmpWinPhoneInstalledProfile = tmpWinPhoneInstalledProfile;
    }

    public List<WindowsPhoneConfigWithState> getTmpWinPhoneConfigSections() {
        return tmpWinPhoneConfigSectionsWithState;
    }

    public void setTmpWinPhoneConfigSections(List<WindowsPhoneConfigWithState> tmpWinPhoneConfigSections) {
        this.tmpWinPhoneConfigSectionsWithState = tmpWinPhoneConfigSections;
    }

    public boolean isSspToFinishedAvailable() {
        return sspToFinishedAvailable;
    }

    public boolean isEmailAccessAllowed() {
        return emailAccessAllowed;
    }

    public void setEmailAccessAllowed(boolean emailAccessAllowed) {
        this.emailAccessAllowed = emailAccessAllowed;
    }

    public String getSamAccountName() {
        return samAccountName;
    }

    public String getDeviceOwnerString() {
        return deviceOwnerString;
    }

    public void setDeviceOwnerString(String deviceOwnerString) {
        this.deviceOwnerString = deviceOwnerString;
    }

    public boolean isIos7Device() {
        return ios7Device;
    }

    public void setIos7Device(boolean ios7Device) {
        this.ios7Device = ios7Device;
    }

    public String getLockMessage() {
        return lockMessage;
    }

    public void setLockMessage(String lockMessage) {
        this.lockMessage = lockMessage;
    }

    public String getLockPhonenumber() {
        return lockPhonenumber;
    }

    public void setLockPhonenumber(String lockPhonenumber) {
        this.lockPhonenumber = lockPhonenumber;
    }
    
    public List<SelectItem> getAirPlayDestinationsList() {
        return airPlayDestinationsList;
    }

    public void setAirPlayDestinationsList(List<SelectItem> airPlayDestinationsList) {
        this.airPlayDestinationsList = airPlayDestinationsList;
    }

    public String getTmpSelectedAirPlayDevice() {
        return tmpSelectedAirPlayDevice;
    }

    public void setTmpSelectedAirPlayDevice(String tmpSelectedAirPlayDevice) {
        this.tmpSelectedAirPlayDevice = tmpSelectedAirPlayDevice;
    }

    public boolean isNoAirPlayDestinations() {
        return noAirPlayDestinations;
    }

    public void setNoAirPlayDestinations(boolean noAirPlayDestinations) {
        this.noAirPlayDestinations = noAirPlayDestinations;
    }

    public boolean isIos7AndSupervised() {
        return ios7AndSupervised;
    }

    public void setIos7AndSupervised(boolean ios7AndSupervised) {
        this.ios7AndSupervised = ios7AndSupervised;
    }

    public boolean isResetAndroidAppProtectionPasswordAvailable() {
        return resetAndroidAppProtectionPasswordAvailable;
    }

    public void setResetAndroidAppProtectionPasswordAvailable(boolean resetAndroidAppProtectionPasswordAvailable) {
        this.resetAndroidAppProtectionPasswordAvailable = resetAndroidAppProtectionPasswordAvailable;
    }

    public String getSmeProfileName() {
        return smeProfileName;
    }

    public void setSmeProfileName(String smeProfileName) {
        this.smeProfileName = smeProfileName;
    }

    public String[] getSmeProfiles() {
        return smeProfiles;
    }

    public void setSmeProfiles(String[] smeProfiles) {
        this.smeProfiles = smeProfiles;
    }

    public HtmlDataTable getTableIOSSMEProfiles() {
        return tableIOSSMEProfiles;
    }

    public void setTableIOSSMEProfiles(HtmlDataTable tableIOSSMEProfiles) {
        this.tableIOSSMEProfiles = tableIOSSMEProfiles;
    }

    public boolean isSMELocked() {
        return isSMELocked;
    }

    public String getSelectedSMELockMode() {
        return selectedSMELockMode;
    }

    public void setSelectedSMELockMode(String selectedSMELockMode) {
        this.selectedSMELockMode = selectedSMELockMode;
    }

    public SelectItem[] getSelectableSMELockModes() {
        return selectableSMELockModes;
    }

    public SelectItem[] getSelectableNacModes() {
        return selectableNacModes;
    }

    public void setSelectableNacModes(SelectItem[] selectableNacModes) {
        this.selectableNacModes = selectableNacModes;
    }

    public String getSelectedNacMode() {
        return selectedNacMode;
    }

    public void setSelectedNacMode(String selectedNacMode) {
        this.selectedNacMode = selectedNacMode;
    }

    public boolean isDeviceNameUpdateAllowed() {
        return deviceNameUpdateAllowed;
    }

    public void setDeviceNameUpdateAllowed(boolean deviceNameUpdateAllowed) {
        this.deviceNameUpdateAllowed = deviceNameUpdateAllowed;
    }

    public boolean isDeviceDescriptionUpdateAllowed() {
        return deviceDescriptionUpdateAllowed;
    }

    public void setDeviceDescriptionUpdateAllowed(boolean deviceDescriptionUpdateAllowed) {
        this.deviceDescriptionUpdateAllowed = deviceDescriptionUpdateAllowed;
    }

    public boolean isDevicePhoneNumberUpdateAllowed() {
        return devicePhoneNumberUpdateAllowed;
    }

    public void setDevicePhoneNumberUpdateAllowed(boolean devicePhoneNumberUpdateAllowed) {
        this.devicePhoneNumberUpdateAllowed = devicePhoneNumberUpdateAllowed;
    }

    public boolean isDeviceEmailAddressUpdateAllowed() {
        return deviceEmailAddressUpdateAllowed;
    }

    public void setDeviceEmailAddressUpdateAllowed(boolean deviceEmailAddressUpdateAllowed) {
        this.deviceEmailAddressUpdateAllowed = deviceEmailAddressUpdateAllowed;
    }

    public boolean isDeviceGroupUpdateAllowed() {
        return deviceGroupUpdateAllowed;
    }

    public void setDeviceGroupUpdateAllowed(boolean deviceGroupUpdateAllowed) {
        this.deviceGroupUpdateAllowed = deviceGroupUpdateAllowed;
    }

    public boolean isDeviceOwnerUpdateAllowed() {
        return deviceOwnerUpdateAllowed;
    }

    public void setDeviceOwnerUpdateAllowed(boolean deviceOwnerUpdateAllowed) {
        this.deviceOwnerUpdateAllowed = deviceOwnerUpdateAllowed;
    }

    public boolean isNacAutoModeSelected() {
        return nacAutoModeSelected;
    }

    public void setNacAutoModeSelected(boolean nacAutoModeSelected) {
        this.nacAutoModeSelected = nacAutoModeSelected;
    }

    public boolean isNacAllowedByAdmin() {
        return nacAllowedByAdmin;
    }

    public void setNacAllowedByAdmin(boolean nacAllowedByAdmin) {
        this.nacAllowedByAdmin = nacAllowedByAdmin;
    }

    public boolean isNacAllowed() {
        return nacAllowed;
    }

    public void setNacAllowed(boolean nacAllowed) {
        this.nacAllowed = nacAllowed;
    }

    public boolean isSmeAllowed() {
        return smeAllowed;
    }

    public void setSmeAllowed(boolean smeAllowed) {
        this.smeAllowed = smeAllowed;
    }

    public boolean isSmeAvailable() {
        return smeAvailable;
    }

    public void setSmeAvailable(boolean smeAvailable) {
        this.smeAvailable = smeAvailable;
    }

    public boolean isNacAvailable() {
        return nacAvailable;
    }

    public void setNacAvailable(boolean nacAvailable) {
        this.nacAvailable = nacAvailable;
    }

    public boolean isDeviceCustomPropertiesAddAllowed() {
        return deviceCustomPropertiesAddAllowed;
    }

    public void setDeviceCustomPropertiesAddAllowed(boolean deviceCustomPropertiesAddAllowed) {
        this.deviceCustomPropertiesAddAllowed = deviceCustomPropertiesAddAllowed;
    }

    public SmsecScannedAppDetail getTmpSmsecScannedAppDetail() {
        return tmpSmsecScannedAppDetail;
    }

    public void setTmpSmsecScannedAppDetail(SmsecScannedAppDetail tmpSmsecScannedAppDetail) {
        this.tmpSmsecScannedAppDetail = tmpSmsecScannedAppDetail;
    }

    public int getSmsecLowRepAppsCount() {
        return smsecLowRepAppsCount;
    }

    public void setSmsecLowRepAppsCount(int smsecLowRepAppsCount) {
        this.smsecLowRepAppsCount = smsecLowRepAppsCount;
    }
}
