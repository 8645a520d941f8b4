package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceImportEntry;
import com.tornebex.smartman.data.bo.DeviceImporter;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.DeviceImportEntryComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.export.DevicesToFileExporter;
import com.tornebex.smartman.gui.export.DevicesToFileExporterMultiTenantAdmin;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * JSF action and listener handlers for devices: property editing, template-based creation, CSV
 * export, a two-step CSV import wizard (check, then import) and locating a device. The state
 * between requests lives in these fields, so handlers depend on earlier handlers having filled
 * them.
 */
public class DeviceBean implements DeviceFilterListener {

    /** Logger for this class */
    private transient Log logger = LogFactory.getLog(getClass());

    /**
     * The device being edited or created. onSelectTemplate replaces it, and onLocateDevice acts on
     * whatever it currently holds.
     */
    private Device tmpdevice;

    private boolean newProperty;

    private Integer tmposid;
    private Integer tmpgroupid;

    private String selectedTemplate;

    private boolean noEdit;

    private SelectItem[] selectitemsGroups;

    private UploadedFile uploadedFile;

    private boolean deviceImportValid;

    /**
     * Raw bytes of the last uploaded CSV. They are kept after the check so onImportDevices imports
     * exactly what was previewed, and are reset to an empty array whenever the wizard restarts or
     * the check rejects the file.
     */
    private byte[] deviceDataToImport;

    private DeviceImporter deviceImporter;

    private int invalidDeviceImportEntriesCount;

    /**
     * Guards against a repeated click starting a second import or a new upload while one import
     * runs. It is reset at the end of onImportDevices and when the wizard is prepared again.
     */
    private boolean importInProgress;

    private List<DeviceImportEntry> importedDevices;

    private String selectedImportMethod;

    private DeviceProperty tmpProperty;
    private ArrayList<DeviceProperty> customDeviceProperties;

    public void onCancelPropertyEditing(ActionEvent event) {
        logger.trace("onCancelPropertyEditing()");
        Utilities.doNavigation(event);
    }

    public void onSetProperty(ActionEvent event) {
        logger.trace("onSetProperty()");

        if (!validatePropertyInput()) {
            return;
        }

        // An existing property is edited in place, so only a new one is added; adding an edited
        // one again would duplicate it.
        if (newProperty) {
            customDeviceProperties.add(tmpProperty);
        }

        // The list is re-sorted after every change so the display order stays stable whatever was
        // added or renamed.
        DevicePropertyComparator comparator = new DevicePropertyComparator();
        Collections.sort(customDeviceProperties, comparator);

        Utilities.addGlobalMessageToContext("new_value_set_please_save",
                                            "new_value_set_please_save_detail",
                                            FacesMessage.SEVERITY_INFO);

        Utilities.doNavigation(event);
    }

    public void onConfirmDeleteProperty(ActionEvent event) {
        logger.trace("onConfirmDeleteProperty");

        // Cleared first so a missing parameter or an unknown name leaves no stale selection for
        // onDeleteProperty to remove.
        this.tmpProperty = null;

        String name = Utilities.getStringParamFromRequestMap(
                event,
                "devices_propertyname");

        if (name == null) {
            return;
        }

        // The first property whose key matches is chosen; if keys repeat, later ones are never
        // selected here.
        for (DeviceProperty prop : this.customDeviceProperties) {
            if (name.equals(prop.getPropertyKey())) {
                this.tmpProperty = prop;
                break;
            }
        }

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

    public void onDeleteProperty(ActionEvent event) {
        logger.trace("onDeleteProperty()");

        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                false,
                null);

        // Only the in-memory list changes; the message asks the user to save, which persists the
        // removal.
        this.customDeviceProperties.remove(this.tmpProperty);

        Utilities.addGlobalMessageToContext("new_value_set_please_save",
                "new_value_set_please_save_detail",
                FacesMessage.SEVERITY_INFO);
        Utilities.doNavigation(event);
    }

    public void onSelectTemplate(ActionEvent event) {
        logger.trace("onSelectTemplate()");

        if (!validateTemplateInput()) {
            return; // nothing else to do, wait for the user to try again
        }

        String msg;
        // Stays null if no template name matches selectedTemplate, and getDetailed is then called
        // with null.
        Integer ttype = null;
        DeviceTemplateBO dtbo = BeanGetter.getDeviceTemplateBO();
        // first get list of all templates for this customer
        try {
            DeviceTemplate[] templates = dtbo.getList(BeanGetter.getUser()
                    .getCustomerId(), null);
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
        // Defaults to the first group offered; -1 marks that the customer has no groups to pick
        // from.
        if (selectitemsGroups.length > 0) {
            this.tmpgroupid = (Integer) selectitemsGroups[0].getValue();
        } else {
            this.tmpgroupid = new Integer(-1);
        }
        // The OS selection follows the template's OS, so the device must already have been created
        // above.
        this.tmposid = tmpdevice.getOs().getId();
        this.setShowDeviceType(event);
        this.noEdit = false;
        Utilities.doNavigation(event);
    }

    public void onExportDevicesToFile(ActionEvent event) {
        logger.trace("onExportDevicesToFile()");
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext()
                .getResponse();

        // Both export handlers write the whole file into memory first, so Content-Length can be
        // set before any byte is sent.
        response.setContentType("text/csv");
        // Timestamped name, for example devices_2024-03-05_14-07-09.csv, so repeated downloads do
        // not overwrite each other.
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
        // This second header replaces the one set above; only this form, with a space and a
        // trailing semicolon, is sent.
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
        // Tells JSF the response is already written so it renders no page after the file; this
        // runs even when the export failed.
        FacesContext.getCurrentInstance().responseComplete();
    }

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
        // As in the single-tenant export, this overrides the earlier Content-Disposition.
        response.setHeader("Content-Disposition", new StringBuilder()
                .append("attachment; filename=\"")
                .append(fileName)
                .append("\";")
                .toString());
        response.setHeader("Pragma", "private");
        response.setHeader("Expires", "0");

        // The multi-tenant export covers every customer this admin manages rather than the current
        // device filter.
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

    public void onImportDevices(ActionEvent event) {

        // Without this guard a second submit during a running import would import the same data
        // twice.
        if (importInProgress) {
            this.logger
                    .trace("import already in progress, ignore import action");
            return;
        }

        this.importInProgress = true;
        this.logger.trace("onImportDevices()");
        try {
            this.deviceImporter.importData(deviceDataToImport, BeanGetter
                    .getUser()
                    .getUsername());
            // Navigation happens before the message is added, so the message appears on the target
            // page.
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
        // Runs after both caught exception types. Any other exception skips it, leaving the flag
        // set until the wizard is prepared again.
        this.importInProgress = false;
    }

    public void onCreateImportExampleFile(ActionEvent event) {
        this.logger.trace("onCreateImportExampleFile()");
        FacesContext context = FacesContext.getCurrentInstance();

        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext()
                .getResponse();

        response.setContentType("text/csv");
        // A fixed template showing the expected columns, separated by semicolons, and three sample
        // rows.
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

            tmpOut.write(
                    "Name;Description;Template;Group;Phone number;Email address;Company/employee device;LDAP Server ID (optional);LDAP DN (optional);LDAP field email (optional);LDAP field user name (optional)\r\n"
                            .getBytes("UTF-8"));
            tmpOut.write(
                    "Test 1 name;Test 1 description;IOS;default;+491701234567;user@domain.com;company;;;;\r\n"
                            .getBytes("UTF-8"));
            // Commas inside an LDAP DN value are escaped with a backslash, which shows users how
            // to write such names in the DN column.
            tmpOut.write(
                    "Test 2 name;Test 2 description;ANDROID;default;0;user@domain.com;employee;1;CN=Lastname\\, Firstname,OU=User Clients,DC=intra,DC=domain,DC=com;email;sAMAccountName\r\n"
                            .getBytes("UTF-8"));
            // The last sample row has no trailing CRLF.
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

    public void onCheckImportDeviceFile(ActionEvent event) {
        if (importInProgress) {
            this.logger
                    .trace("import already in progress, ignore upload action");
            return;
        }

        this.logger.trace("onImportDevices()");
        // Reset first, so every early return leaves the wizard in the invalid state and import
        // stays blocked.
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
        if (this.uploadedFile.getSize() > 512000L) {
            Utilities.addGlobalMessageToContext(
                    "inv_devices_deviceImportWizard_fileTooBig",
                    "inv_devices_deviceImportWizard_fileTooBig_detail",
                    FacesMessage.SEVERITY_ERROR);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                (int) this.uploadedFile.getSize());
        InputStream in = null;
        try {
            int count;
            byte[] buffer = new byte[16384];
            in = new BufferedInputStream(this.uploadedFile.getInputStream());

            // read returns -1 at end of stream; a 0 return would also end the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            this.deviceDataToImport = out.toByteArray();

            try {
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

            // Both the empty and the oversized case drop the parsed entries and the bytes, so
            // nothing stale can be imported later.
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
                this.importedDevices.clear();
                this.deviceDataToImport = new byte[0];
                return; // nothing else to do, wait for the user to try again
            }

            // The cap is on parsed entries, not bytes; a file under 500 KB can still hold more
            // than 500 rows.
            if (this.importedDevices.size() > 500) {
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

            // Import is allowed only when every entry has error code 0. The count lets the page
            // report how many rows failed.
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
            // Cleared in every case so the same upload is never checked twice.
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

    public void onPrepareImportDevices(ActionEvent event) {
        logger.trace("onPrepareImportDevices()");

        boolean besAvailable = true;

        // BES counts as available only when the customer has both a non-empty URL and a non-empty
        // user name.
        besAvailable = (BeanGetter.getUser().getCustomer().getBESUrl() != null)
                && (BeanGetter.getUser().getCustomer().getBESUrl().length() > 0);
        besAvailable &= (BeanGetter.getUser().getCustomer().getBESUserName() != null)
                && (BeanGetter.getUser().getCustomer().getBESUserName().length() > 0);

        // With BlackBerry enabled and BES configured, the user first picks an import method in a
        // dialog, with CSV preselected. Otherwise the CSV wizard state is reset and the user goes
        // straight to it.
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
            // This reset block matches the one in onImportMethodSelected. Both must start the
            // wizard from the same clean state, with a fresh importer bound to the current
            // customer.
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

    public void onImportMethodSelected(ActionEvent event) {
        logger.trace("onImportMethodSelected()");

        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
                false,
                null);

        String filter = "/content/noFilter.jsp"; // NON-NLS
        String page = "";

        // Any value other than "bes" falls back to the CSV wizard.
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

}
