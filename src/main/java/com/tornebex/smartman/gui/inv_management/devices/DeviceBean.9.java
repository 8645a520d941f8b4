package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartcontrol.db.extern.Authorizer;
import com.tornebex.smartcontrol.db.extern.AuthorizerException;
import com.tornebex.smartman.data.bo.AssignedRcsMoWizard;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.winphoneconfig.EasAccount;
import com.tornebex.smartman.data.bo.winphoneconfig.PasswordPolicy;
import com.tornebex.smartman.data.bo.winphoneconfig.Pkcs12Certificate;
import com.tornebex.smartman.data.bo.winphoneconfig.Restrictions;
import com.tornebex.smartman.data.bo.winphoneconfig.RootCertificate;
import com.tornebex.smartman.data.bo.winphoneconfig.WindowsPhoneConfig;
import com.tornebex.smartman.data.bo.wrapper.AndroidProfileTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.InstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.SmartControlWizard;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.AndroidProfileSectionWithState;
import com.tornebex.smartman.gui.extendedcontainers.AssignedRcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SmartControlDevice;
import com.tornebex.smartman.gui.extendedcontainers.WindowsPhoneConfigWithState;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;
import java.util.ArrayList;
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

    private String tmpdevicepic;

    private InstalledApp[] tmpInstalledApps;

    private InstalledAppProcess[] tmpInstalledFiles;

    private InstalledApp installedApp;

    // windows phone
    private InstalledProfile[] tmpWinPhoneInstalledProfiles;

    private InstalledProfile tmpWinPhoneInstalledProfile;

    private List<WindowsPhoneConfigWithState> tmpWinPhoneConfigSectionsWithState;

    private String winPhoneInstalledProfileUUID;

    private AssignedRcsMoWithExtendedInfo[] tmpPendingWinPhoneAppActions;

    // smart control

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
     * This is static, so the URL computed by the last onStartSmartControl call is shared by every
     * bean instance.
     */
    private static String scUrl;

    private String navigateToPage;

    private String navigateToPageFilter;

    private ArrayList<DeviceProperty> customDeviceProperties;

    private ArrayList<DeviceProperty> clientDeviceProperties;

    private ArrayList<DeviceProperty> serverDeviceProperties;

    private Date lastMDMAppSync;
    
    private RcsMo choosenRcsMo;
    
    private String chosenRcsMoIdString;
    
    // android profil data
    
    private List<AndroidProfileSectionWithState> androidProfileSections;
    
    private AndroidProfileSectionWithState tmpAndroidProfileSection;
    
    private boolean emailAccessAllowed;
    
    private String samAccountName;

    public void onShowWinPhoneProfile(ActionEvent event) {
        logger.trace("onShowWinPhoneProfile()");

        // Returns silently if the request has no item_id.
        winPhoneInstalledProfileUUID = Utilities.getStringParamFromRequestMap(event, "item_id");
        if (winPhoneInstalledProfileUUID == null) {
            return;
        }

        try {
            // If no installed profile has this UUID, the profile selected earlier stays selected
            // and is parsed again.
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

            // The section list is rebuilt on every call. Order is password policy, restrictions,
            // EAS accounts, root certificates, then PKCS#12 certificates. Missing parts add
            // nothing.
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

            // Navigation happens only if parsing succeeded. Any exception is logged and the user
            // stays on the current page.
            Utilities.doNavigation(event);
        } catch (Exception e) {
            logger.error("could not parse android smc profil", e);
        }
    }

    public void onShowAndroidProfileSection(ActionEvent event) {
        logger.trace("onShowAndroidProfileSection()");

        Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        if (index == null)
            return;

        try {

            // An index outside androidProfileSections throws. That exception is caught below, so
            // the user is not navigated.
            tmpAndroidProfileSection = androidProfileSections.get(index);

            Utilities.doNavigation(event);
        } catch (Exception e) {
            logger.error("could not get android section", e);
        }
    }

    public void onShowAppProcesses(ActionEvent event) {
        logger.trace("onShowAppProcesses()");

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        if (id == null)
            return;

        logger.debug(new StringBuilder().append("onShowAppProcesses() - getting InstalledFiles of app with id").append(
                id).toString());

        // These are reset before the search, so an id with no matching app shows an empty process
        // list and a null app instead of the previous app's data.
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

    private void clearTempDevice() {
        // The property lists are set to fresh empty lists, not null, so pages rendered after
        // "back" can iterate them.
        tmpdevice = new Device();
        clientDeviceProperties = new ArrayList<DeviceProperty>();
        serverDeviceProperties = new ArrayList<DeviceProperty>();
        customDeviceProperties = new ArrayList<DeviceProperty>();
        tmpdevicepic = null;
        lastMDMAppSync = null;
        samAccountName = null;
        emailAccessAllowed = false;
    }

    public void onStartSmartControl(ActionEvent event) {
        logger.trace("onStartSmartControl()");

        Customer c = BeanGetter.getUser().getCustomer();

        proxyHost = BoUtil.getInstance().getGuiSmartControl_proxyHost();
        proxyPortRfb = BoUtil.getInstance().getGuiSmartControl_proxyPort();
        proxyTunnelServerUrl = BoUtil.getInstance().getGuiSmartControl_proxyTunnelServerUrl(c.getServerFqdn());
        appletCodebase = BoUtil.getInstance().getGuiSmartControl_appletCodebase(c.getServerFqdn());

        String appRoot = BoUtil.getInstance().getCoreApplicationRoot();

        // A root of "/" would produce a leading "//", so the path is used as it is.
        if (appRoot.equals("/")) {
            scUrl = "/content/inv_management/devices/smartcontrol/startApplet.jsf";
        } else {
            // For a root such as "/core" this builds "/core//content/...". The replaceAll below
            // then collapses it to "/core/content/...".
            scUrl = new StringBuilder(appRoot).append("/").append("/content/inv_management/devices/smartcontrol/startApplet.jsf").toString();
        }

        // This collapses every "//" in the URL, not just the one at the join.
        scUrl = scUrl.replaceAll("//", "/");

        User u = BeanGetter.getUser();
        userName = u.getUsername();

        try {
            CustomerBO cbo = new CustomerBO();
            Customer dc = cbo.getDetailed(u.getCustomerId());
            customerName = dc.getName();
            customerId = dc.getExternalId();
        } catch (Exception e) {
        	// The exception is not passed to the logger, only the customer id. customerName is set
        	// to "ERROR" so the page still shows something. customerId keeps its earlier value.
        	logger.error(new StringBuilder().append("could not get DetailedCustomer with id=").append(u.getCustomerId().intValue())
                    .toString());
            customerName = "ERROR";
        }

        DeviceInfo2 info = new DeviceInfo2(tmpdevice);

        phonenumber = info.getPhoneNumber();

        // Null, empty and "0" are all treated as "no number". The method stops here without
        // navigating, so the connection fields keep the values from any earlier call.
        if (phonenumber == null || phonenumber.length() < 1 || phonenumber.equals("0")) {
        	Utilities.addGlobalMessageToContext("smartcontrol_invalidPhonenumber",
                        "smartcontrol_invalidPhonenumber_detail", FacesMessage.SEVERITY_INFO);
            return;
        }

        renderConncetionSettings = false;
        sendApn = "false";

        SmartControlDevice tmpsCDevice = new SmartControlDevice(tmpdevice);

        // The platform string decides whether APN and connection settings are offered: always for
        // "blackberry", and for "symbian" only from a given client version upward.
        if (tmpsCDevice.getOsPlatform().equals("blackberry")) {
            renderConncetionSettings = true;
        } else if (tmpsCDevice.getOsPlatform().equals("symbian")) {
            // This is a lexicographic String comparison, not a numeric one. For example, "3.2.0"
            // gives a negative result and shows the settings, while "10.0" gives a positive one
            // ('1' sorts before '3') and does not.
            int tmp = "3.1.0".compareTo(tmpsCDevice.getVersionInstalled());
            if (tmp <= 0) {
                renderConncetionSettings = true;
            }
        } else {
            renderConncetionSettings = false;
            sendApn = "false";
        }

        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();

        if (renderConncetionSettings) {

            // The APN is only sent if the user has one saved. The custom flag decides whether that
            // saved value fills the predefined field or the custom field.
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

        useClientHttpTunnel = userSetting.isScClientUseHttp();
        useHttpTunnel = userSetting.isScAppletUseHttp();
        deviceName = tmpdevice.getName();
        Utilities.doNavigation(event);
    }

    public void onConfirmSmartControlConnection(ActionEvent event) {
        // The modal confirm dialog is closed first, so it stays closed even if authorization or
        // transition creation fails.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        if (BoUtil.getInstance().getGuiSmartControl_proxyAuthDbUsed()) {
            try {
                Authorizer auth =
                        new Authorizer(BoUtil.getInstance().getGuiSmartControl_proxyAuthDbDriver(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbUrl(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbUser(), BoUtil.getInstance()
                                .getGuiSmartControl_proxyAuthDbPassword());
                // When the proxy auth database is enabled, the stored phone number must authorize
                // the session. On failure no SmartControl transition is created.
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
        // The device map holds only the currently shown device.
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

    public void onSmartControlConnectionSettingsConfirmed(ActionEvent event) {
        logger.trace("onConnectionSettingsConfirmed()");

        // Only values that differ from the stored user settings are written. The settings are
        // saved once at the end, and only if something changed.
        boolean settingsChanged = false;

        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();

        if (renderConncetionSettings) {
            // Turning APN sending off clears both the saved APN and the custom flag.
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
        // The dialog URL comes from the request. The dialog opens on the next render whether or
        // not anything was saved.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    public void onBackClickedInShowDevice(ActionEvent event) {
        clearTempDevice();

        BeanGetter.getNavigationHelper().forward(navigateToPage, navigateToPageFilter);
    }

    public void onConfirmInstallPackage(ActionEvent event) {
        logger.debug("onConfirmInstallPackage()");
        choosenRcsMo = null;
        Integer chosenRcsMoId = null;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text. Both cases end here with no message.
            chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
        } catch (NumberFormatException nfe) {
            chosenRcsMoId = null;
        }

        if (chosenRcsMoId == null) {
            return;
        }

        RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();
        try {
            choosenRcsMo = rcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onConfirmInstallPackage() - could get detailed rcsmo with id\"").append(
                            chosenRcsMoId).toString();
            // A failed lookup is reported here, and because choosenRcsMo stays null,
            // "package_not_given" is added below as well.
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

        if (choosenRcsMo == null) {
        	Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail",
                        FacesMessage.SEVERITY_ERROR);
        } else {
            String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
            // choosenRcsMo is set only on this path. The install handlers that follow the dialog
            // read it without a null check.
            BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
        }
    }

    public void onInstallApp(ActionEvent event) {
        logger.info("onInstallApp()");
        // The dialog is closed before the transition is created, so it stays closed on failure
        // too.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        InstallationWizard wizard = new InstallationWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        wizard.setSilent(true);
        wizard.setActivateProcesses(true);
        wizard.setRcsMo(choosenRcsMo);
        // The package name has the form "<name> <version>".
        wizard.setPackageName(new StringBuilder().append(choosenRcsMo.getName()).append(" ")
                .append(choosenRcsMo.getVersion()).toString());
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(new Date(System.currentTimeMillis()));
        Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
        // The device is entered under its first group. A device with no groups throws here, before
        // the try block.
        deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        wizard.setDeviceMap(deviceMap);

        try {
            wizard.createTransitions();
            // Navigation only follows successful transition creation.
            Utilities.doNavigation(event);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onInstallApp() - could install app with name \"")
                            .append(choosenRcsMo.getName()).append("\" on device=\"").append(tmpdevice).append("\"")
                            .toString();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    public void onInstallWinPhoneApp(ActionEvent event) {
        logger.debug("onInstallWinPhoneApp()");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        AssignedRcsMoWizard wizard = new AssignedRcsMoWizard();

        try {
            wizard.assignRcsMo(tmpdevice, choosenRcsMo, BeanGetter.getUser().getUsername());
        } catch (Exception e) {
            String msg = "could not assign rcsMo to device";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // The device data is refreshed so the new assignment shows up among the pending actions.
        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved",
            "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

        Utilities.doNavigation(event);
    }

    public void onRemovePendingWinPhoneAppAction(ActionEvent event) {
        logger.debug("onRemovePendingWinPhoneAppAction()");

        Integer idToRemove = Utilities.getIntegerParamFromRequestMap(event, "item_id");

        try {
            // Every entry with this id is handled; the loop does not stop at the first match.
            // Actions other than "install" and "remove" are skipped. The first failure stops the
            // loop and shows an error without refreshing.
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

        // There is no navigation here, so the user stays on the same page with the refreshed
        // lists.
        refreshWinPhoneProfileAndApps();
        Utilities.addGlobalMessageToContext("general_modifications_saved",
            "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
    }
    
    public void onInstallAndroidProfil(ActionEvent event) {
        logger.info("onInstallAndroidProfil");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        AndroidProfileTransferWizard wizard = new AndroidProfileTransferWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        wizard.setRcsMo(choosenRcsMo);
        wizard.setPackageName(new StringBuilder().append(choosenRcsMo.getName()).append(" ")
                .append(choosenRcsMo.getVersion()).toString());
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(new Date(System.currentTimeMillis()));
        Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
        // As with app installs, the profile goes to the device's first group.
        deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
        wizard.setDeviceMap(deviceMap);

        try {
            wizard.createTransitions();
            Utilities.doNavigation(event);
        } catch (Exception e) {
            String msg =
                    new StringBuilder().append("onInstallAndroidProfil() - could install profil with name \"")
                            .append(choosenRcsMo.getName()).append("\" on device=\"").append(tmpdevice).append("\"")
                            .toString();
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

}
