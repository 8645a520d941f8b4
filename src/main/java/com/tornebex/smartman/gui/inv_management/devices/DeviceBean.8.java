package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.AssignedRcsMoSortFilter;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.DeinstallationProperty;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.androidconfig.AndroidConfigProfile;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.data.bo.exception.ProfileItemsNotFoundException;
import com.tornebex.smartman.data.bo.smsecresult.ScannedAppDetails;
import com.tornebex.smartman.data.bo.smsecresult.SmSecScanResult;
import com.tornebex.smartman.data.bo.wrapper.DeinstallationWizard;
import com.tornebex.smartman.data.dao.AssignedRcsMoDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.IOSMDMInstalledProfileComparator;
import com.tornebex.smartman.gui.comparator.InstalledAppComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.AndroidProfileSectionWithState;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SmsecScannedAppDetail;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import com.sophos.mobilecontrol.android.profile.ProfileSection;
import com.sophos.mobilecontrol.android.profile.SMCProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceBean implements DeviceFilterListener
{
    private transient Log logger = LogFactory.getLog(getClass());

    private Device tmpdevice;

    private boolean installedSoftwareAvailable;
    private InstalledApp[] tmpInstalledApps;
    private InstalledApp installedApp;
    private InstalledApp[] tmpInstalledSystemApps;
    private IOSMDMInstalledProfile[] tmpIOSMDMInstalledProfiles;
    private IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles;
    private boolean installedIOSMDMProfilesAvailable;

    private InstalledProfile[] tmpAndroidInstalledProfiles;
    private InstalledProfile[] tmpWinPhoneInstalledProfiles;
    private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneProfileActions;
    private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneAppActions;

    private boolean smartControlAvailable = false;

    private boolean smsecAvailable;
    private boolean smsecScanResultAvailable;
    private Date smsecLastScan;
    private String smsecScanState;
    private boolean smsecCloudScan;
    private int smsecMaliciousAppsCount;
    private int smsecCleanAppsCount;
    private int smsecSuspiciousAppsCount;
    private int smsecPuaAppsCount;
    private int smsecLowRepAppsCount;

    private List<SmsecScannedAppDetail> smsecScannedAppDetails;

    private List<AndroidProfileSectionWithState> androidProfileSections;
    private SMCProfile tmpAndroidProfile;

    /**
     * Rebuilds the Windows Phone installed profiles and the pending profile and app actions for
     * the current device. All three fields are cleared first, so a device that is not Windows
     * Phone or has no id yet ends with nulls, not with values left from a device shown earlier.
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
                // The read runs in its own transaction. On any failure it is rolled back and both
                // pending lists stay null, which callers treat as nothing to show.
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

                    // Entries with the action "verify" are left out of both lists. A type of
                    // "WinPhoneProfile" puts an entry in the profile list, "File" puts it in the
                    // app list, and any other type is dropped. An entry can land in at most one
                    // list because the two type strings differ.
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

                    // Both arrays are sorted by the natural ordering of
                    // AssignedRcsMoWithExtendedInfo. If that sort throws, the catch below sets
                    // both lists back to null, so a half-built result is never kept.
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
     * SMSec data is shown only when the device property "SMSec managed" is "1" and the customer
     * has the advanced license. smsecScanResultAvailable starts true and becomes false only when
     * the stored result is missing or cannot be parsed. The scan state, timestamp and counts below
     * are read only when the result loaded.
     */
    private void loadSmsecScanResult()
    {
        smsecAvailable = "1".equals(tmpdevice.getPropertyValue("SMSec managed"))
                && BeanGetter.getUser().getCustomer().isAdvancedLicenseAvailable();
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

            // The message key is built from the raw property value. For example, a scanState of
            // "2" looks up "inv_devices_smsec_scanState_2".
            smsecScanState = Utilities.getLocalizedMessageProperty("inv_devices_smsec_scanState_" + tmpdevice.getPropertyValue(
                    "SMSec scanState"));
            smsecCloudScan = "1".equals(tmpdevice.getPropertyValue("SMSec cloudscan"));
            // Each numeric property is parsed on its own, so one bad value does not stop the
            // others. A field whose value fails to parse is not reset and keeps whatever it held
            // before; the failure is only logged.
            try
            {
                // The timestamp is read as epoch milliseconds. For example, "0" gives the start of
                // 1970 UTC.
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
                // A missing value, an empty string or the literal text "null" counts as zero here.
                // This check is made only for the low-reputation count.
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
     * The checks run in priority order and the first match wins. An Android device with installed
     * profiles gets tab 0. A managed iOS device gets 1, and a managed Windows Phone device gets 2.
     * A managed Android device without profiles also falls through to 0. Everything else,
     * including unmanaged devices, gets 3.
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

    private void loadIOSMDMProfiles()
    {
        // The array is set to empty before the call, so a failed load still leaves a non-null
        // array. installedIOSMDMProfilesAvailable is assigned only when the load succeeds;
        // otherwise it keeps its earlier value.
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

    private void loadIOSMDMProvisioningProfiles()
    {
        // Starts from an empty array so the page never sees null, even when the load fails.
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
     * Only runs when installed software is available; otherwise both app arrays are cleared.
     */
    private void loadInstalledItems()
    {

        if (installedSoftwareAvailable)
        {
            try
            {
                // For Android, tmpInstalledApps is replaced by the user apps only, and the system
                // apps move to their own array. The split must happen before the sort below,
                // because after it tmpInstalledApps no longer holds system apps. On other
                // platforms the whole array is sorted as it is.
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
     * The result starts false and becomes true only when the customer property SMARTCONTROL is "1"
     * and the device already has an id. BlackBerry qualifies outright. Symbian and Windows Mobile
     * qualify only if an app named "smartControl" or "smartphone solutions smartControl" is
     * installed; the name match ignores case.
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
                // Relies on tmpInstalledApps having been loaded first; with no installed apps the
                // result stays false.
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
                            // The versions are compared as strings, character by character. For
                            // example, "3.1.0" passes and "2.9" does not.
                            smartControlAvailable = (tmpInstalledApps[i].getVersion().compareTo("3.0.0") >= 0);
                        }
                        else
                        {
                            smartControlAvailable = true;
                        }
                        // Only the first matching app decides the result.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Remembers the app picked by "item_id" so that onDeinstallApp can use it, then opens the
     * confirmation dialog. An id of null or 0 means nothing was selected. Only tmpInstalledApps is
     * searched, which on Android holds user apps only.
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
     * Reloads the pending Windows Phone actions so the page shows the uninstall just requested.
     */
    public void onUninstallWinPhoneApp(ActionEvent event)
    {
        logger.info("onUninstallWinPhoneApp()");
        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
        Utilities.doNavigation(event);
    }

    /**
     * Uses the app stored by onConfirmDeinstallApp. The dialog flag is cleared first so the modal
     * does not open again on the next render.
     */
    public void onDeinstallApp(ActionEvent event)
    {
        logger.info("onDeinstallApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        DeinstallationWizard deinstallationWizard = new DeinstallationWizard();
        deinstallationWizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        // Schedules a non-enforced removal for now. It is aimed at this one device directly, so no
        // device groups are passed.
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

        // The device is mapped to its first group, so the device must belong to at least one
        // group.
        Map<Device, DeviceGroup> testMap = new HashMap<Device, DeviceGroup>(1);
        testMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        deinstallationWizard.setDeviceMap(testMap);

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
     * "item_id" is used as an index into tmpAndroidInstalledProfiles, not as a profile id. A parse
     * failure is only logged, and the page does not navigate.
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
            // The section list is rebuilt each time, so sections from a profile shown earlier do
            // not remain.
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

}
