package com.tornebex.smartman.gui.inv_management.devices;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.gui.extendedcontainers.AndroidProfileSectionWithState;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.extendedcontainers.SmsecScannedAppDetail;
import com.tornebex.smartman.gui.extendedcontainers.WindowsPhoneConfigWithState;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.sophos.mobilecontrol.android.profile.SMCProfile;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.faces.model.SelectItem;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Holds the view state for one device page: flags that switch actions on or off, values bound to
 * form fields, and the data table components. This class computes nothing. Every value is set from
 * outside and read back unchanged.
 */
public class DeviceBean implements DeviceFilterListener{

    /**
     * This starts false, so the lock-with-current-code action stays off until a caller enables it.
     */
    private boolean lockDeviceWithCurrentCodeAvailable = false;

    private boolean ios7Device = false;

    private String lockMessage;
    private String lockPhonenumber;



    /**
     * Both lock-code flags start false because no initializer is given. They are read-only here.
     */
    private boolean resetCurrentLockCodeAvailable;
    private boolean removeCurrentLockCodeAvailable;

    /**
     * This starts false until it is set explicitly through its setter.
     */
    private boolean resetAndroidAppProtectionPasswordAvailable = false;

    

    

    private String[] smeProfiles;

    
    private String iosMDMBaseProfileIdentifier;
    
    /**
     * The getter and setter pass this array reference through. Changes a caller makes to its
     * elements are seen by every reader.
     */
    private InstalledProfile tmpAndroidInstalledProfiles[];
    /**
     * This has a getter only and is null unless assigned here.
     */
    private InstalledProfile tmpAndroidInstalledProfile;
    /**
     * This is exposed read-only and starts false.
     */
    private boolean installedAndroidProfilesAvailable;
    private boolean removeAndroidProfileAvailable;
    /**
     * This array reference is passed through as is, the same as the Android profile array.
     */
    private InstalledProfile tmpWinPhoneInstalledProfiles[];
    private InstalledProfile tmpWinPhoneInstalledProfile;
    private List<WindowsPhoneConfigWithState> tmpWinPhoneConfigSectionsWithState;
    private AssignedRcsMoWithExtendedInfo [] tmpPendingWinPhoneProfileActions;

    
    

    /**
     * Each table field stays null until a component is bound to it through its setter. Code that
     * reads one before rendering must expect null.
     */
    private HtmlDataTable tableInstalledAppsAndroid = null;
    private HtmlDataTable tableInstalledSystemAppsAndroid = null;
    private HtmlDataTable tableInstalledAppsIos = null;
    private HtmlDataTable tableInstalledAppsBlackberry = null;
    private HtmlDataTable tableInstalledAppsSymbianwinMobile = null;
    private HtmlDataTable tableIOSSMEProfiles = null;
    private HtmlDataTable tableAndroidProfiles = null;
    private HtmlDataTable tableWinPhoneProfiles = null;
    private HtmlDataTable tablePendingWinPhoneAppActions = null;

    /**
     * The lock-mode options have a getter only. selectedSMELockMode is written by the form and may
     * be null before the first submit.
     */
    private SelectItem[] selectableSMELockModes;
    private String selectedSMELockMode;

    /**
     * The setter stores this array reference directly. selectedNacMode is expected to match the
     * value of one of these items, but that is not checked.
     */
    private SelectItem[] selectableNacModes;
    private String selectedNacMode;
    private boolean nacAutoModeSelected;
    private boolean nacAllowedByAdmin;
    private boolean nacAllowed;
    private boolean nacAvailable;

    private DeviceProperty tmpProperty;
    private ArrayList<DeviceProperty> serverDeviceProperties;
    private DeviceProperty deviceOwner;
    /**
     * This has a getter only and is null until assigned. deviceOwnerString is kept separately and
     * is not derived from deviceOwner.
     */
    private SelectItem[] selectableDeviceOwner;
    private String deviceOwnerString;

    /**
     * This is exposed read-only here. It is null until assigned.
     */
    private Date lastMDMAppSync;

    private SelectableRcsMo[] selectableRcsMos;
    /**
     * This has a getter only and stays null unless assigned within this class.
     */
    private RcsMo choosenRcsMo;
    /**
     * This is null until it is bound, like the other table fields.
     */
    private HtmlDataTable tableRcsMos = null;
    /**
     * This is the id of the chosen entry as a string, kept apart from choosenRcsMo. Keeping the
     * two in step is up to the caller, since nothing here links them.
     */
    private String chosenRcsMoIdString;
    private boolean installAppAvailable;

    private boolean smsecAvailable;

    /**
     * This flag has a getter but no setter here, so it stays false unless this class assigns it.
     */
    private boolean smsecScanResultAvailable;
    private Date smsecLastScan;
    private String smsecScanState;
    private boolean smsecCloudScan;
    /**
     * These counters default to 0 and are stored as given, with no range check. Nothing checks
     * that they agree with the size of smsecScannedAppDetails.
     */
    private int smsecMaliciousAppsCount;
    private int smsecCleanAppsCount;
    private int smsecSuspiciousAppsCount;
    private int smsecPuaAppsCount;
    private int smsecLowRepAppsCount;
    private List<SmsecScannedAppDetail> smsecScannedAppDetails;
    private SmsecScannedAppDetail tmpSmsecScannedAppDetail;


    private List<AndroidProfileSectionWithState> androidProfileSections;
    private SMCProfile tmpAndroidProfile;
    /**
     * This has a getter only and is null unless assigned here.
     */
    private AndroidProfileSectionWithState tmpAndroidProfileSection;

    /**
     * This is read-only here and defaults to false.
     */
    private boolean sspToFinishedAvailable;
    private boolean emailAccessAllowed;
    /**
     * This has a getter only and is null unless assigned.
     */
    private String samAccountName;
    /**
     * The list passed to the setter is stored by reference. noAirPlayDestinations is a separate
     * flag and is not computed from this list being empty.
     */
    private List<SelectItem> airPlayDestinationsList;
    private String tmpSelectedAirPlayDevice;
    private boolean noAirPlayDestinations;
    private boolean ios7AndSupervised;
    private String smeProfileName;
    private boolean isSMELocked;
    /**
     * smeAllowed and smeAvailable are independent flags, and each one is stored as given.
     */
    private boolean smeAllowed;
    private boolean smeAvailable;
    /**
     * These update permissions all default to false, so every edit stays off until it is granted
     * through its setter.
     */
    private boolean deviceNameUpdateAllowed;
    private boolean deviceDescriptionUpdateAllowed;
    private boolean devicePhoneNumberUpdateAllowed;
    private boolean deviceEmailAddressUpdateAllowed;
    private boolean deviceGroupUpdateAllowed;
    private boolean deviceOwnerUpdateAllowed;
    private boolean deviceCustomPropertiesAddAllowed;
    
    /**
     * This property can be written but not read back through this class, because there is no
     * matching getter.
     */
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

    public RcsMo getChoosenRcsMo() {
        return choosenRcsMo;
    }

    public HtmlDataTable getTableRcsMos() {
        return tableRcsMos;
    }

    /**
     * This assumes selectableRcsMos has been assigned. While it is still null, reading this row
     * count throws a NullPointerException. Any array length, including zero, is returned as is.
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
     * Null or empty input is ignored and the previous id is kept. So a form that posts an empty
     * value cannot clear an earlier choice, and once set this field is never reset to null through
     * this setter.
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

    /**
     * The bean property is named tmpWinPhoneConfigSections, while the field carries a WithState
     * suffix. Pages must use the property name.
     */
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

    /**
     * Under the JavaBeans naming rule, two leading capitals are kept, so expressions reach this as
     * "SMELocked", not "sMELocked". Renaming either the method or the field can break page
     * bindings.
     */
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
