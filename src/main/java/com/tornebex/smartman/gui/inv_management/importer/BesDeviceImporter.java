/*
 * Backs a JSF dialog that looks up devices through the BES lookup service, lets the user select
 * rows, then imports them with a chosen device group and template. All service calls are scoped to
 * the current user's customer id. The calls run in order: onQueryDevices fills lookupResult,
 * onConfirmImportDevices reads it to preset the import mode and builds the group and template
 * choices, and onImportDevices reads the mode, selections and chosen ids to pick and import
 * devices. Exceptions in the query, choice-building and import steps are passed to ErrorVisualizer
 * rather than rethrown.
 */
package com.tornebex.smartman.gui.inv_management.importer;

import com.tornebex.smartman.data.bo.BESLookupFilter;
import com.tornebex.smartman.data.bo.BESLookupResult;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.wrapper.BESLookupBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableBESLookupResult;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Beanobject provides logic to import BlackBerry devices from a Blackberry Enterprise Server.
 * 
 * 
 */
public class BesDeviceImporter {
    /**
     * Marked transient so the logger is excluded when the bean is serialized.
     */
    private transient Log logger = LogFactory.getLog(this.getClass());

    /**
     * The two values of importMode; they are the values of the mode select items and are compared
     * in onImportDevices.
     */
    private static final String IMPORT_ALL_DEVICES = "importAll";
    private static final String IMPORT_SELECTED_DEVICES = "importSelected";

    /**
     * Fields for used in importer dialog
     */
    private String filterUserName;
    private String filterEmailAddress;
    /**
     * Each lookup result wrapped with a per-row selection flag; null until a query runs, and set
     * back to null by cleanResult and cancel.
     */
    private List<SelectableBESLookupResult> lookupResult;
    /**
     * Rebuilt from lookupResult on every import call.
     */
    private List<BESLookupResult> devicesToImport;

    /**
     * Item values are group ids as strings; selectedDeviceGroup holds the chosen value and is
     * parsed with Integer.parseInt at import time.
     */
    private SelectItem[] selectitemsGroups;
    private String selectedDeviceGroup;

    /**
     * Same scheme as the group choices: template id as string value, template name as label.
     */
    private SelectItem[] selectitemsTemplates;
    private String selectedDeviceTemplate;

    private SelectItem[] selectitemsImportMode;
    private String importMode;

    public BesDeviceImporter() {
        logger.debug("BesDeviceImporter()");
    }

    /**
     * Builds the group and template choices for the current customer; templates are limited to
     * those whose OS is one of the OS entries matching the platform filter. If a lookup throws,
     * the arrays not yet reassigned keep their earlier contents.
     */
    private void refreshSelectItems() {
        DeviceGroupBO dgbo = BeanGetter.getDeviceGroupBO();
        DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
        OsBO osBo = BeanGetter.getOsBO();

        try {
            DeviceGroupSortFilter dgsf = new DeviceGroupSortFilter();
            dgsf.setCustomer(BeanGetter.getUser().getCustomerId());
            dgsf.setSortField(1);
            // Groups are requested in ascending order of sort field 1, and the items keep that
            // order.
            dgsf.setSortOrder(Filter.ASCENDING);
            DeviceGroup[] dgs = dgbo.getList(BeanGetter.getUser().getCustomerId(), dgsf);
            selectitemsGroups = new SelectItem[dgs.length];
            for (int i = 0; i < dgs.length; i++) {
                selectitemsGroups[i] = new SelectItem(dgs[i].getId().toString(), dgs[i].getName());
            }

            // get all blackberry os
            OsSortFilter osFilter = new OsSortFilter();
            osFilter.setPlatform("blackberry");
            osFilter.setCustomer(BeanGetter.getUser().getCustomerId());
            Os[] blackberryOss = osBo.getList(BeanGetter.getUser().getCustomerId(), osFilter);
            // The OS ids are gathered only to restrict the template query below.
            Integer[] osIds = new Integer[blackberryOss.length];
            for (int i = 0; i < blackberryOss.length; i++) {
                osIds[i] = blackberryOss[i].getId();
            }

            DeviceTemplateSortFilter dtsf = new DeviceTemplateSortFilter();
            dtsf.setOs(osIds);
            DeviceTemplate[] templates = dtbo.getList(BeanGetter.getUser().getCustomerId(), dtsf);
            selectitemsTemplates = new SelectItem[templates.length];
            for (int i = 0; i < templates.length; i++) {
                selectitemsTemplates[i] = new SelectItem(templates[i].getId().toString(), templates[i].getName());
            }
        } catch (Exception e) {
            String msg = "refreshSelectItems() - could not get lists of DeviceGroups or/and DeviceTemplates";
            // Reported rather than rethrown, so onConfirmImportDevices still goes on to open the
            // dialog.
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Clears results, filter text and chosen group and template to empty strings; the select item
     * arrays and importMode are left as they are.
     */
    public void cleanResult() {
        this.lookupResult = null;
        this.filterUserName = "";
        this.filterEmailAddress = "";
        this.selectedDeviceGroup = "";
        this.selectedDeviceTemplate = "";
    }

    /**
     * Queries devices from BlackBerry Enterprise Server and sets property lookupResult to the result for the filter
     * 
     * @param event
     */
    public void onQueryDevices(ActionEvent event) {
        logger.debug("onQueryDevices()");
        try {
            // A fresh list is assigned before the lookup, so if the lookup throws, the previous
            // results are gone and the list holds only rows added before the failure.
            this.lookupResult = new ArrayList<SelectableBESLookupResult>();
            BESLookupFilter filter = BeanGetter.getBESLookupFilter();
            filter.setEmailAddress(this.filterEmailAddress);
            filter.setUserName(this.filterUserName);

            BESLookupBO lookupBo = BeanGetter.getBesLookupBO();
            List<BESLookupResult> result = lookupBo.getList(BeanGetter.getUser().getCustomerId(), filter);

            // Result order is kept and every row starts in whatever selection state
            // SelectableBESLookupResult gives it.
            for (BESLookupResult tmp : result) {
                this.lookupResult.add(new SelectableBESLookupResult(tmp));
            }

        } catch (Exception e) {
            logger.error("could not query bes devices", e);
            String msg = "onQueryDevices() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Opens the modal dialog to select the device group and template for the import
     * 
     * @param event
     */
    public void onConfirmImportDevices(ActionEvent event) {
        logger.debug("onConfirmImportDevices()");

        // importAll stays true only when no row is selected; for example, 3 rows with none ticked
        // gives importAll, and 3 rows with one ticked gives the selected mode.
        boolean importAll = true;
        for (SelectableBESLookupResult device : this.lookupResult) {
            if (device.isSelected()) {
                importAll = false;
                break;
            }
        }

        // Both modes are always offered; the one matching the selection state is listed first and
        // preset as importMode.
        this.selectitemsImportMode = new SelectItem[2];
        if (importAll) {
            this.selectitemsImportMode[0] = new SelectItem(IMPORT_ALL_DEVICES,
                    Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_bes_importAll"));
            this.selectitemsImportMode[1] = new SelectItem(IMPORT_SELECTED_DEVICES,
                    Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_bes_importSelected"));
            this.importMode = IMPORT_ALL_DEVICES;

        } else {
            selectitemsImportMode[0] = new SelectItem(IMPORT_SELECTED_DEVICES,
                    Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_bes_importSelected"));
            this.selectitemsImportMode[1] = new SelectItem(IMPORT_ALL_DEVICES,
                    Utilities.getLocalizedMessage("inv_devices_deviceImportWizard_bes_importAll"));
            this.importMode = IMPORT_SELECTED_DEVICES;
        }

        // Choices are rebuilt every time the dialog opens, so groups or templates created since
        // the last opening appear.
        refreshSelectItems();
        // The dialog page is taken from the "modal_dialog_url" request parameter and shown on the
        // next render.
        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    /**
     * Imports the devices available available in filter result into repository.
     * 
     * @param event
     */
    public void onImportDevices(ActionEvent event) {
        logger.debug("onImportDevices()");

        // close modal dialog
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        try {
            // get selected device group and template for import
            DeviceGroupBO dgbo = BeanGetter.getDeviceGroupBO();
            // Integer.parseInt throws NumberFormatException for a non-numeric value such as the
            // empty string set by cleanResult; that exception is caught below and reported.
            DeviceGroup group = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(),
                    Integer.parseInt(this.selectedDeviceGroup));

            DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
            DeviceTemplate template = dtbo.getDetailed(BeanGetter.getUser().getCustomerId(),
                    Integer.parseInt(this.selectedDeviceTemplate));
            this.devicesToImport = new ArrayList<BESLookupResult>();
            // For example, with 5 rows and 2 ticked, importAll passes all 5, while importSelected
            // passes the 2; importSelected with nothing ticked passes an empty list.
            if (IMPORT_ALL_DEVICES.equals(importMode)) {
                for (SelectableBESLookupResult device : this.lookupResult) {
                    this.devicesToImport.add(device.getResult());
                }
            } else {
                for (SelectableBESLookupResult device : this.lookupResult) {
                    if (device.isSelected()) {
                        this.devicesToImport.add(device.getResult());
                    }
                }
            }

            // The current user's name is passed along with the customer id, devices, template and
            // group.
            BeanGetter.getBesLookupBO().importDevices(BeanGetter.getUser().getCustomerId(), this.devicesToImport,
                    template, group, BeanGetter.getUser().getUsername());

            // Reached only if importDevices returned normally; on an exception neither the info
            // message nor navigation happens.
            Utilities.addGlobalMessageToContext("inv_devices_deviceImportWizard_entriesImported",
                    "inv_devices_deviceImportWizard_entriesImported_detail", FacesMessage.SEVERITY_INFO);

            Utilities.doNavigation(event);
        } catch (Exception e) {
            String msg = "onImportDevices() - could not import bes devices";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

    }

    /**
     * A no-argument overload that only logs; it is separate from the ActionEvent version above,
     * which opens the dialog.
     */
    public void onConfirmImportDevices() {
        logger.debug("onConfirmImportDevices()");
    }

    /**
     * Clears only the filter inputs; the current lookupResult and selections stay.
     */
    public void onResetFilter(ActionEvent event) {
        logger.debug("onResetFilter()");
        this.filterUserName = "";
        this.filterEmailAddress = "";
    }

    public void onCancelImportDevices(ActionEvent event) {
        logger.debug("onCancelImportDevices()");
        // Clears the filter, drops the results, then navigates using the event.
        onResetFilter(event);
        this.lookupResult = null;
        Utilities.doNavigation(event);
    }

    /**
     * Getter and Setter properties
     */
    public String getFilterUserName() {
        return filterUserName;
    }

    public void setFilterUserName(String filterUserName) {
        this.filterUserName = filterUserName;
    }

    public String getFilterEmailAddress() {
        return filterEmailAddress;
    }

    public void setFilterEmailAddress(String filterEmailAddress) {
        this.filterEmailAddress = filterEmailAddress;
    }

    public List<SelectableBESLookupResult> getLookupResult() {
        return lookupResult;
    }

    public void setLookupResult(List<SelectableBESLookupResult> lookupResult) {
        this.lookupResult = lookupResult;
    }

    public String getSelectedDeviceGroup() {
        return selectedDeviceGroup;
    }

    public void setSelectedDeviceGroup(String selectedDeviceGroup) {
        this.selectedDeviceGroup = selectedDeviceGroup;
    }

    /**
     * Null until refreshSelectItems first runs during onConfirmImportDevices.
     */
    public SelectItem[] getSelectitemsGroups() {
        return selectitemsGroups;
    }

    public SelectItem[] getSelectitemsTemplates() {
        return selectitemsTemplates;
    }

    public void setSelectitemsTemplates(SelectItem[] selectitemsTemplates) {
        this.selectitemsTemplates = selectitemsTemplates;
    }

    public void setSelectitemsGroups(SelectItem[] selectitemsGroups) {
        this.selectitemsGroups = selectitemsGroups;
    }

    public String getSelectedDeviceTemplate() {
        return selectedDeviceTemplate;
    }

    public void setSelectedDeviceTemplate(String selectedDeviceTemplate) {
        this.selectedDeviceTemplate = selectedDeviceTemplate;
    }

    /**
     * Null until onConfirmImportDevices builds the two mode options.
     */
    public SelectItem[] getSelectitemsImportMode() {
        return selectitemsImportMode;
    }

    public void setSelectitemsImportMode(SelectItem[] selectitemsImportMode) {
        this.selectitemsImportMode = selectitemsImportMode;
    }

    /**
     * Holds IMPORT_ALL_DEVICES or IMPORT_SELECTED_DEVICES after onConfirmImportDevices;
     * onImportDevices treats any value other than IMPORT_ALL_DEVICES as the selected-only mode.
     */
    public String getImportMode() {
        return importMode;
    }

    public void setImportMode(String importMode) {
        this.importMode = importMode;
    }
}
