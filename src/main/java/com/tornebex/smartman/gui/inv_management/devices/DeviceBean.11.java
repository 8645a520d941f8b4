package com.tornebex.smartman.gui.inv_management.devices;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.smsecappreputation.FingerprintInfo;
import com.tornebex.smartman.data.bo.smsecappreputation.FingerprintInfoData;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultWithArrays;
import com.tornebex.smartman.gui.extendedcontainers.SmsecScannedAppDetail;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.gui.validators.IMEIValidator;
import com.tornebex.smartman.gui.validators.PhonenumberValidator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class DeviceBean implements DeviceFilterListener {
    // for logging
    private transient Log logger = LogFactory.getLog(this.getClass());

    private static String javascriptImagePath;
    private static String imagePath;

    private static String initialTemplatePic;
    private Device tmpdevice;

    private String lockCode;
    private String lockCodeConfirm;
    // for LDAP integration
    private boolean removeLdapLinkAvailable;
    private boolean addLdapLinkAvailable;
    private SelectItem[] selectitemsLdapServers;
    private Integer tmpLdapServerId;
    private String tmpLdapSearchParamSearchBase = null;
    private String ldapSearchParamSearchBase;
    private String ldapSearchParamCommonName;
    private String ldapSearchParamEmailAddress;
    private String ldapSearchParamPhoneNumber;
    private LdapLookupResultWithArrays ldapSearchResults[];
    private HtmlDataTable tableLdapResults;
    private String chosenGuid;
    private SelectItem[] selectitemsLdapPhoneNumbers;
    private SelectItem[] selectitemsLdapEmailAddresses;
    private SelectItem[] selectitemsLdapUserNames;
    private String tmpLdapPhoneNumberField;
    private String tmpLdapEmailAddressField;
    private String tmpLdapUserNameField;




    // did I do this? or is it the result of an navigation?
    private boolean newProperty;
    // If the user edits the DeviceProperty-key
    // I had to save the old Name
    private String oldPropertyName;

    private Integer tmposid;
    private Integer tmpgroupid;
    private String tmpdevicepic;
    private DeviceProperty tmpphonenumber;
    private DeviceProperty tmpEmail;
    // lists for views
    private SelectItem[] templateItems;
    private String selectedTemplate;
    private boolean noEdit;

    private SelectItem[] selectitemsGroups;

    private boolean installedSoftwareAvailable;

    // internal working variables
    // handles interactions with the devices display table
    private HtmlDataTable tableDevices = null;

    // dataholders for devices
    private DeviceProperty tmpProperty;
    private ArrayList<DeviceProperty> customDeviceProperties;
    private ArrayList<DeviceProperty> clientDeviceProperties;
    private ArrayList<DeviceProperty> serverDeviceProperties;

    // for SMSecAppReputation integration
    private SmsecScannedAppDetail tmpSmsecScannedAppDetail;

    // edit? (rights based)
    private boolean deviceNameUpdateAllowed;
    private boolean deviceDescriptionUpdateAllowed;
    private boolean devicePhoneNumberUpdateAllowed;
    private boolean deviceEmailAddressUpdateAllowed;
    private boolean deviceGroupUpdateAllowed;
    private boolean deviceOwnerUpdateAllowed;
    private boolean deviceCustomPropertiesAddAllowed;

    //
    // action stuff
    //
    public void onAddToAdminAppReputationWhitelist(ActionEvent ae) {
        logger.debug("onAddToAdminAppReputationWhitelist()");
        // Clears the modal dialog flag before anything else, so it is reset even if the save below
        // fails.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        Customer customer = null;
        // The customer always comes from the logged-in user, not from the device shown.
        int customerId = BeanGetter.getUser().getCustomerId();
        try {
            customer = BeanGetter.getCustomerBO().getDetailed(customerId);

            boolean isNew = false;
            boolean exists = false;
            FingerprintInfoData fpid = new FingerprintInfoData();
            Set<FingerprintInfo> fingerprints = new HashSet<FingerprintInfo>();

            String whiteList = customer
                    .getPropertyValue("smsec.android.appReputation.adminWhitelist");
            // A missing or empty property starts a new, empty whitelist, so nothing is parsed and
            // no duplicate check runs.
            if (whiteList == null || whiteList.isEmpty()) {
                isNew = true;
            }
            if (!isNew) {
                // The stored whitelist is JSON text; it is parsed into the same
                // FingerprintInfoData that is serialised again further down.
                fpid = FingerprintInfoData.readFromBytes(whiteList.getBytes());
                fingerprints = fpid.getFingerprints();
                // an entry exists if all of its fingerprints match the scanned app's fingerprints
                for (FingerprintInfo fingerprintInfo : fingerprints) {
                    // Only entries with as many fingerprints as the scanned app are compared; a
                    // match means every scanned fingerprint was found in the entry's array.
                    if (fingerprintInfo.getFingerPrints().length == tmpSmsecScannedAppDetail.getFingerPrints().size()) {
                        // Counts matching pairs across both collections, so an entry that repeats
                        // a fingerprint can still reach the full count.
                        int count = 0;
                        for (String fp : fingerprintInfo.getFingerPrints()) {
                            for (String fp1 : tmpSmsecScannedAppDetail.getFingerPrints()) {
                                if (fp1.equals(fp)) {
                                    count++;
                                }
                            }
                        }
                        // The whitelist is only extended when no entry matched; a matched app
                        // still has the unchanged set written back and saved.
                        if (count == tmpSmsecScannedAppDetail.getFingerPrints().size()) {
                            exists = true;
                        }
                    }
                }
            }

            if (!exists) {
                // The scanned fingerprints are copied into an array sized to the collection,
                // because FingerprintInfo takes a String array.
                String[] fingerPrintArray = new String[tmpSmsecScannedAppDetail.getFingerPrints().size()];
                tmpSmsecScannedAppDetail.getFingerPrints().toArray(fingerPrintArray);

                // The new entry is added to the set read from the stored whitelist, so earlier
                // entries are kept when it is written back.
                fingerprints.add(new FingerprintInfo(tmpSmsecScannedAppDetail.getAppName(), tmpSmsecScannedAppDetail
                        .getPackageName(), fingerPrintArray, true, tmpSmsecScannedAppDetail.getThreatType()));
            }
            // The set is written back in both cases; when the whitelist was new, fpid and
            // fingerprints are still the fresh objects from above.
            fpid.setFingerprints(fingerprints);
            customer.setProperty(
                    "smsec.android.appReputation.adminWhitelist",
                    fpid.toJsonString());
            // The customer is saved under the current user's name; a failure here lands in the
            // catch block, so no success message is shown.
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
                // An IMEI of "0" never counts as a duplicate, so several devices may share it.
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
        if (!PhonenumberValidator.checkPhone(tmpphonenumber.getValue())) {
            valid = false;
            Utilities.addGlobalMessageToContext("phonenumber_not_correct",
                    "phonenumber_not_correct_detail", FacesMessage.SEVERITY_ERROR);
        }
        // An empty or null e-mail address is accepted; a non-empty one only has to contain '@'.
        if (tmpEmail.getValue() != null && tmpEmail.getValue().length() > 0 &&
                !tmpEmail.getValue().contains("@")) {
            valid = false;
            Utilities.addGlobalMessageToContext("org.apache.myfaces.Email.INVALID", "org.apache.myfaces.Email.INVALID_detail",
                    FacesMessage.SEVERITY_ERROR);
        }
        return valid;
    }

    private boolean validatePropertyInput() {
        logger.trace("validatePropertyInput()");

        boolean valid = true;
        // Key names are compared without regard to case. A key equal to the name before editing is
        // not a duplicate, so renaming a key to itself, even with different case, passes.
        String name = tmpProperty.getPropertyKey();
        if (valid) {
            for (DeviceProperty prop : customDeviceProperties) {
                if (name.equalsIgnoreCase(prop.getPropertyKey())) {
                    // oldPropertyName must be set before this runs, also for a new property, or
                    // this comparison fails.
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
            // Only "0" or a value exactly 15 characters long is accepted; the characters
            // themselves are not checked here.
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
                        // Unlike the checks above, a lookup failure here rejects the input at
                        // once.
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
            valid = false;
            Utilities.addGlobalMessageToContext("search_params_not_given", "search_params_not_given_detail", FacesMessage.SEVERITY_ERROR);
        }

        return valid;
    }

    private boolean validateLdapResultSelection() {
        logger.trace("validateLdapResultSelection()");
        boolean valid = false;

        // chosenGuid is never reset to null by its setter, so once a row has been picked this
        // check passes for the rest of the bean's life.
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

        // A null lock code always passes; otherwise the confirmation must match exactly, and a
        // null confirmation fails.
        if ((lockCode != null) && !lockCode.equals(lockCodeConfirm)) {
            valid = false;
            Utilities.addGlobalMessageToContext("passwords_dont_match", "passwords_dont_match_detail",
                    FacesMessage.SEVERITY_ERROR);
        }

        return valid;
    }

    /**
     * Each edit flag is copied from one container role when this is called; later role changes are
     * not seen until it runs again.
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

    public HtmlDataTable getTableDevices() {
        // Keeps the device provider pointed at the same table the page is bound to, on both read
        // and write, so paging and sorting use the current table.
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

    public void setLdapSearchParamSearchBase(String ldapSearchParamSearchBase) {
        // A newly typed search base stored in tmpLdapSearchParamSearchBase wins over the value
        // from the form and is used only once; after that the chosen value is taken again.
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

    public int getTableLdapResultsRows() {

        // Throws if no search has stored results yet, because the array is still null.
        return ldapSearchResults.length;
    }

    public String getChosenGuid() {
        return chosenGuid;
    }

    public void setChosenGuid(String chosenGuid) {
        // A null value from the form is ignored, so an earlier choice stays in place.
        if (chosenGuid != null) {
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
}
