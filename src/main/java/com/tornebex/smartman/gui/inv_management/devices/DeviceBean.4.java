package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.exception.AirPlayMirroringException;
import com.tornebex.smartman.data.bo.exception.DecommissionException;
import com.tornebex.smartman.data.bo.exception.LockException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.SetDevicePasswordException;
import com.tornebex.smartman.data.bo.exception.SyncCreationException;
import com.tornebex.smartman.data.bo.exception.UnlockException;
import com.tornebex.smartman.data.bo.exception.WipeException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.IOSMDMCommandTransferWizard;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.IOSMDMInstalledProfileComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.restore.RestoreBean;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.iosmdm.UUID;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestination;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestinationConfiguration;
import com.tornebex.smartman.iosmdm.commands.IOSMDMCommandTools;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class DeviceBean implements DeviceFilterListener {

    private transient Log logger = LogFactory.getLog(getClass());

    private Device tmpdevice;

    private String lockMessage;
    private String lockPhonenumber;
    private String lockCode;

    private boolean newProperty;
    private String oldPropertyName;

    private IOSMDMInstalledProfile[] tmpIOSMDMInstalledProfiles;
    private IOSMDMInstalledProfile tmpIOSMDMInstalledProfile;
    private IOSMDMInstalledProvisioningProfile[] tmpIOSMDMInstalledProvisioningProfiles;
    private IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile;
    private String iosMDMProfileIdentifier;

    private InstalledProfile[] tmpAndroidInstalledProfiles;
    private InstalledProfile tmpAndroidInstalledProfile;
    private String androidInstalledProfileUUID;

    private HtmlDataTable tableIOSMDMProfiles = null;

    private String deviceName;

    private DeviceProperty tmpProperty;
    private ArrayList<DeviceProperty> customDeviceProperties;

    private List<SelectItem> airPlayDestinationsList;
    private String tmpSelectedAirPlayDevice;
    private IOSAirPlayDestinationConfiguration tmpAirPlayDestinationConfig;
    private boolean noAirPlayDestinations;

    private String smeProfileName;

    public void onSyncDevice(ActionEvent event) {

        logger.trace("onSyncDevice()");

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
        
        noAirPlayDestinations = true;
        Customer customer = BeanGetter.getUser().getCustomer();
        this.airPlayDestinationsList = new ArrayList<SelectItem>();
        
        try {
            String tmpConfigString = customer.getAppleAirPlayDestinationConfiguration();
            if (tmpConfigString != null) {
                // A null customer string leaves any previously parsed configuration in place, so
                // the list below may be built from an earlier parse.
                this.tmpAirPlayDestinationConfig = IOSAirPlayDestinationConfiguration.readFromBytes(tmpConfigString.getBytes());
            }
            // An empty or missing configuration yields a single placeholder item with an empty
            // value, and noAirPlayDestinations stays true so the dialog shows only the hint.
            if (this.tmpAirPlayDestinationConfig == null ||
                    this.tmpAirPlayDestinationConfig.getParams().size() <= 0)
            {
                this.airPlayDestinationsList.add(new SelectItem("", "---"));
            } else {
                noAirPlayDestinations = false;
                // Each destination's device name serves as both value and label, so
                // onRequestAirPlayMirroring later matches the selection by that name alone.
                for (IOSAirPlayDestination destination : this.tmpAirPlayDestinationConfig.getParams()) {
                    this.airPlayDestinationsList.add(new SelectItem(
                            destination.getDeviceName(),
                            destination.getDeviceName()));
                }
            }
            String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
            // The dialog is opened only after a successful parse; on a ParseException the dialog
            // stays closed and a global error message is shown instead.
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
                    // Empty MAC address and password strings are passed on as null, so the
                    // business layer only sees values that were actually set.
                    if (destination.getMacAddress() != null && !destination.getMacAddress().isEmpty()) {
                        macAddress = destination.getMacAddress();
                    }
                    if (destination.getPassword() != null && !destination.getPassword().isEmpty()) {
                        password = destination.getPassword();
                    }
                    break;
                }
            }
            // If no destination matched, deviceName, macAddress and password are all null when the
            // request is made.
            dbo.requestAirPlayMirroring(BeanGetter.getUser().getCustomerId(),
                    this.tmpdevice, deviceName, macAddress, password, null,
                    BeanGetter.getUser().getUsername());
        } catch (AirPlayMirroringException e) {
            String msg = "onRequestAirPlayMirroring() - could not request AirPlay mirroring for device=\""
                    + this.tmpdevice + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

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

        // The phone number gets the same escaping in the same order, but its newlines are kept.
        if (lockPhonenumber != null) {
            lockPhonenumber = lockPhonenumber.replaceAll("&", "&amp;");
            lockPhonenumber = lockPhonenumber.replaceAll("<", "&lt;");
            lockPhonenumber = lockPhonenumber.replaceAll(">", "&gt;");
        }

        try {
            // The lock code is passed unescaped; only the message and phone number are altered.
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

    public void onResetCurrentLockCode(ActionEvent event) {

        logger.trace("onResetCurrentLockCode()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        // The dialog is already closed at this point, so a failed validation returns without
        // navigation.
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

        RestoreBean restoreBean = BeanGetter.getRestore_restoreBean();
        // The restore bean first receives the event as a restore request and then as a backup
        // selection, in this order.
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
        // Resets paging to the first page so a shorter list is not shown from a stale offset; the
        // table binding may still be null before the first render.
        if (this.tableIOSMDMProfiles != null) {
            this.tableIOSMDMProfiles.setFirst(0);
        }
        // Sorts the array in place, so later lookups by index and the rendered table share this
        // order.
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

        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        // Lookup by payload identifier; if nothing matches, the previously selected profile
        // remains in tmpIOSMDMInstalledProfile.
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

        String name = Utilities.getStringParamFromRequestMap(event,
                "devices_propertyname");

        // Cleared before the null check so a missing request parameter leaves no property
        // selected.
        this.tmpProperty = null;

        if (name == null) {
            return;
        }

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

        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        // Stores the matched profile for the confirmation dialog and for the package name built in
        // onRemoveIOSMDMProfile; with no match the earlier selection stays.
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

        this.iosMDMProfileIdentifier = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        // Provisioning profiles are matched by UUID, not by payload identifier.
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
        try {
        // The whole removal is wrapped in a catch-all so any failure, including a missing group or
        // a null selected profile, is reported through ErrorVisualizer and navigation still runs.
        DeviceInfo2 info = new DeviceInfo2(this.tmpdevice);
        // Only devices whose RcsMcc equals "IOS_MDM" get a command; for other devices nothing
        // happens and no message is shown.
        if (info.getRcsMcc().equals("IOS_MDM")) {
            
            Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>();
            // The device is mapped to its first group only; a device with no groups throws here
            // and ends in the catch below.
            devMap.put(this.tmpdevice, this.tmpdevice.getGroups()[0]);
            // A fresh random UUID is used for each removal command, aimed at the device's own OS.
            RcsMoIOSMDMCommand tmpCommand = IOSMDMCommandTools.createRemoveProfileRcsMo(BeanGetter.getUser().getCustomerId(),
                    new Os[] {this.tmpdevice.getOs()},
                    UUID.randomUUID(), this.iosMDMProfileIdentifier);
            
            IOSMDMCommandTransferWizard cmdWizard = new IOSMDMCommandTransferWizard();
            cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId());
            cmdWizard.setDeviceMap(devMap);
    
            cmdWizard.setRcsMo(tmpCommand);
            // Scheduled for the current time and not enforced.
            cmdWizard.setEnforce(false);
            cmdWizard.setScheduledDate(new Date());
            // Uses the profile chosen in the confirmation dialog; it must have been set by
            // onConfirmRemoveIOSMDMProfile beforehand.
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
    
    public void onRemoveIOSSMEProfile(ActionEvent event) {
        logger.debug("onRemoveIOSSMEProfile()");
        try {
            // Uses the device's own customer id rather than the logged-in user's.
            BeanGetter.getDeviceBO().removeSMEProfile(this.tmpdevice.getCustomerId(), this.tmpdevice, BeanGetter.getUser().getUsername());
            // The displayed SME profile name is cleared only when the removal call returned
            // without an exception.
            this.smeProfileName = "";
        }
        catch (Exception e) {

            // The log message reuses the MDM profile text and identifier, which may hold a value
            // from an earlier selection.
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

        this.androidInstalledProfileUUID = Utilities.getStringParamFromRequestMap(
                event, "item_id");
        
        // Android profiles are matched by UUID; with no match the earlier selection remains.
        for (int i = 0; i < this.tmpAndroidInstalledProfiles.length; ++i) {
            if (this.tmpAndroidInstalledProfiles[i].getUuid().equals(this.androidInstalledProfileUUID)) {
                this.tmpAndroidInstalledProfile = this.tmpAndroidInstalledProfiles[i];
                break;
            }
        }
        
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

}
