package com.tornebex.smartman.gui.appl_management.installation;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.InstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class ClientInstallationBean
implements BackingBeanCreatingTransitions
{
    private transient Log logger = LogFactory.getLog(this.getClass());

	/** selected property: the wizard SBO that creates the InstallSoftware objects */
	private InstallationWizard wizard;

    /** list of all mobile objects of type file */
    private SelectableRcsMo[] selectableRcsMos;

    /** the id of the chosen mobile object */
    private Integer chosenRcsMoId;
    
    /** the chosen rcsmo's id as a string */
    private String chosenRcsMoIdString;

    /** the rcsmo that has been retrieved in detail */
    private RcsMo detailedRcsMo;

    /** master boolean for all checkboxes in the RcsMos table */
    private Boolean masterCheckbox;

    private HtmlDataTable tableGroupsCl = null;
    private HtmlDataTable tableDevices = null;
    private HtmlDataTable tableRcsMos = null;

    /** date in form YYYY-MM-DD; this is how the date is shown (selected date for installation of application) */
    private String date;
    /** date including executionTimezone */
    private Date dateAndTime;
    private String execHour;
    private String execMinute;
    /** chosen execution selection, can be now or later */
    private String execSelection;

	/** percentage of transitions that have already been created */
	private int transitionsCreatedPercentage;
	
	/** the asynchronous result of the transition creation activity
	 *  as long as wizardResult is null, the creation process is still running */
	private TransitionWizardAsyncResult wizardResult;

	/** the transition creation errors, that happened during creating transitions */
	private TransitionCreationError[] creationErrors;

    /** the temporary variable that keeps the device on which the user wants to install the mdm agent client */
    private Device tmpdevice;
    
    /** Shall be true if it was told to install software packages from pressing a button in a the device list */
    private boolean fromDeviceList;
    
    /** Shall be true if it was told to install software packages from pressing the button in a device entry */
    private boolean fromDevice;
    

    /**
     * Constructor
     */
    public ClientInstallationBean()
    {
        logger.trace("ClientInstallationBean()");
        this.init();
    }

    /**
     * Initializes the backing bean
     */
    private void init()
    {
        //we have to instantiate a new wizard for every new installation of software packages
        wizard = new InstallationWizard();
        // Each wizard is bound to the logged-in user's customer. Enforce is off, silent is on, and
        // processes are activated for every installation started from this bean.
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        wizard.setSilent(true);
        wizard.setActivateProcesses(true);
        
        this.masterCheckbox = false;

        this.chosenRcsMoIdString = "";
        this.transitionsCreatedPercentage = 0;
        this.wizardResult = null;

        // Starting with "now" makes setExecDate use the current time unless the user explicitly
        // picks "later".
        this.execSelection = "now";

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
        this.date = null;

        // The defaults are the current hour and minute in the GUI display zone, unpadded; the
        // getters add the leading zero.
        this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));
    }

    /**
     * refreshes the items in the list of installation packages
     */
    public void refreshItemListRcsMos()
    {
        logger.trace("refreshItemListRcsMos() / no parameters");
        this.refreshItemListRcsMos(false);
    }

    /**
     * refreshes the items in the list of installation packages
     * @param resetPageIndex true if the current page index shall be reset
     */
    public void refreshItemListRcsMos(final boolean resetPageIndex)
    {
        logger.trace("refreshItemListRcsMos()");
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();

        //only show RcsMos of type "File"
        rcsmosortfilter.setType("File");
        //do not show invisible rcsmos:
        rcsmosortfilter.setInvisible(false);

        //We have no other way to reset the the page index than to set it to the 
        //first elemnt of the page. If we request a reset, we have to set the
        //page index to the first page.
        if (this.tableRcsMos != null && resetPageIndex)
        {
            this.tableRcsMos.setFirst(0);
        }

        try
        {
            RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, true, false);

            this.selectableRcsMos = new SelectableRcsMo[rcsmos.length];
            for (int i = 0; i < this.selectableRcsMos.length; i++)
            {
                this.selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
            }
            // if there is only one rcsmo, preselect it
            if(this.selectableRcsMos.length == 1)
            {
                this.selectableRcsMos[0].setSelected(true);
                this.chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
            }
        }
        catch (Exception e)
        {
            String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * sets the master checkbox in the RcsMos selection view to false
     * @param event the event of the button. Must be set, although parameter is not used
     */
    public void onSetMasterCheckboxState(final ActionEvent event)
    {
        logger.trace("onSetMasterCheckboxState()");
        this.masterCheckbox = false;
    }
    
    /**
     * Starts the installation wizard from the device list. Device selection replaces any group
     * selection, and the software filter is limited to the operating systems of the chosen
     * devices.
     */
    public void onSelectDevices(final ActionEvent event) {
        logger.trace("onSelectDevices");
        
        // deselect groups in provider, because device selection overrides group selection:
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        groupprov.deselectAllGroups();
        
        // preset necesarry parameters for navigation to package selection page:
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        List<SelectableDevice> selected = devprov.getSelectedDevices();
        // With nothing selected, an error message is shown and the bean state is left untouched,
        // so the user stays on the page.
        if (selected.isEmpty()) {
            Utilities.addGlobalMessageToContext("device_not_given",
                    "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }
        
        // The earlier package choice is cleared because the new device set may have different
        // operating systems. A package picked before might not match the new OS filter.
        this.chosenRcsMoId = null;
        this.chosenRcsMoIdString = null;
        
        Set<String> devicesOs = new HashSet<String>();
        for(Device device : selected) {
            devicesOs.add(device.getOsName());
        }
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        this.fromDeviceList = true;
        this.fromDevice = false;
        
        Utilities.doNavigation(event);
    }
    
    /**
     * select the devices in a devicegroup in order to proceed in installation wizard
     * @param event the event of the button, will grant correct navigation after execution
     */
    public void onSelectDevicegroups(final ActionEvent event)
    {
        logger.trace("onSelectDevicegroups()");
        
        // deselect devices in provider, because group selection overrides device selection:
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        devprov.deselectAllDevices();
        
        // preset necesarry parameters for navigation to package selection page:
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
        if(selected.isEmpty()){
            Utilities.addGlobalMessageToContext("devicegroup_not_given",
                    "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }
        
        DeviceBO deviceBo = BeanGetter.getDeviceBO(); 
        Set<String> devicesOs = new HashSet<String>();
        Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        Set<Integer> selectedGroupIds = new HashSet<Integer>();
        for(SelectableDevicegroup group : selected){
          selectedGroupIds.add(group.getId());
        }
        Device[] devices = null;
        DeviceSortFilter deviceFilter = new DeviceSortFilter();
        // Duplicate group ids are removed by the set. Devices are then loaded by group, so the
        // device list is rebuilt from the groups, not taken from earlier selections.
        deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
        try{
            devices = deviceBo.getList(BeanGetter.getUser().getCustomerId() , deviceFilter);
        }catch(Exception e){
            String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // Groups that contain no devices stop the wizard here, with the same message as an empty
        // device selection.
        if (devices.length == 0) {
            Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }
        for(Device device : devices) {
        	selectedDevices.add(new SelectableDevice(device));
            devicesOs.add(device.getOsName());
        }
        
        // preselect these devices in DeviceProvider for next wizard pages:
        devprov.selectTheseDevicesOnly(selectedDevices);
        
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        this.fromDeviceList = false;
        this.fromDevice = false;
        this.chosenRcsMoId = null;
        this.chosenRcsMoIdString = null;
        
        Utilities.doNavigation(event);
    }
    
    /**
     * jumps to the devices selection page of the installation wizard
     * @param event the event of the button, will grant correct navigation after execution
     */
    public void onGoToDeviceSelection(final ActionEvent event)
    {
        logger.trace("onGoToDeviceSelection()");
        
        Utilities.doNavigation(event);
    }

    /**
     * jumps back to the groups selection page of the installation wizard. 
     * @param event the event of the button. Must be set, although parameter is not used
     */
    public void onBackToGroupsFromDeviceSelection(final ActionEvent event)
    {
        logger.trace("onBackToGroupsFromDeviceSelection()");
        
        Utilities.doNavigation(event);
    }

    /**
     * Navigates the user back to selecting device groups. 
     * @param event the action event invoked by "Back to selection". Must be set, although parameter is not used
     */
    public void onBackToGroups(final ActionEvent event)
    {
        logger.trace("onBackToGroups()");
        Utilities.doNavigation(event);
        
        // do not deselect packages, because back navigation should make it possible to
        // select a new group, but to keep the old package selection that conforms the software
        // filter of the user
    }

    /**
     * Handles the click on the "back" button on the page
     * where a user may select the packages to install.
     * @param event the event invoked by the "Back" button. Must not be null, else an exception will occur during
     * rendering the page (!!!)
     */
    public void onBackToPackages(final ActionEvent event)
    {
        logger.trace("onBackToPackages()");
        // Storing the chosen schedule before leaving keeps it when the user returns to the package
        // page.
        setExecDate();

        // preset selected rcsmo (from previously given transition)
        if (wizard.getMo() != null)
        {
            Integer id = wizard.getMo().getId();
            if (id != null)
            {
                // This re-marks the package already set on the wizard. It assumes selectableRcsMos
                // has been loaded, and a package no longer in the list is silently skipped.
                for (int i = 0; i < this.selectableRcsMos.length; i++)
                {
                    if (this.selectableRcsMos[i].getId().equals(id))
                    {
                        this.selectableRcsMos[i].setSelected(true);
                        break;
                    }
                }
            }
        }
        Utilities.doNavigation(event);
    }

    /**
     * Reads the package chosen on the page. Any empty or non-numeric id string becomes null and
     * then fails validation with a message.
     */
    public void onSelectPackages(final ActionEvent event)
    {
        logger.trace("onSelectPackages()");
        try
        {
            this.chosenRcsMoId = new Integer(Integer.parseInt(this.chosenRcsMoIdString));
        }
        catch (NumberFormatException nfe)
        {
            this.chosenRcsMoId = null;
        }

        boolean valid = this.validatePackageInput();

        if (valid)
        {
            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

            try
            {
                this.detailedRcsMo = rcsmobo.getDetailed(
                    BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
            }
            catch (Exception e)
            {
                String msg = "onSelectPackages() - "
                  + "RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
                  + chosenRcsMoId
                  + ") threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }

            wizard.setRcsMo(detailedRcsMo);
            // The displayed package name is the name and the version joined by a space, for
            // example "Agent 2.1".
            wizard.setPackageName(detailedRcsMo.getName() + " " + detailedRcsMo.getVersion());
            
            
            // Clearing the date makes the scheduling page start without a preselected day for the
            // new package.
            this.date = null;

            Utilities.doNavigation(event);
        }
    }

    /**
     * sets the dateAndTime according to values in date, execHour and execMinute
     */
    private void setExecDate()
    {
        logger.trace("setExecDate()");
        // Any value other than "later" schedules for now. This includes null from the page, which
        // makes equals throw since execSelection is the receiver.
        if (this.execSelection.equals("later"))
        {
            //convert date, execHour and execMinute to Date and set Installationwizard
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            // as date is shown as YYYY-MM-DD, we have to use date format "yyyy-MM-dd"
            try
            {
                // The date is parsed in the GUI display zone, the same zone the calendar uses.
                // Only the day part is kept after setTime; hour and minute are
                // overwritten below. A missing or unparsable date falls back to today.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.setTimeZone(cal.getTimeZone());
                Date tmp = dateFormat.parse(this.date);
                cal.setTime(tmp);
            }
            catch (Exception e)
            {
                cal.setTime(new Date());
            }
            //add hours and minutes
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.execHour));
            cal.set(Calendar.MINUTE, Integer.parseInt(this.execMinute));
            cal.set(Calendar.SECOND, 0);
            // Milliseconds are not cleared, so they carry over from the parsed date (zero) or, on
            // the fallback path, from the current time.
            this.dateAndTime = cal.getTime();
        }
        else
        {
            this.dateAndTime = new Date();
        }
    }
    
    /**
     * Confirms the devices and creates the transitions.
     * @param event the event invoked by "Create transitions" button. Must be set, else NullPointerErrors will occur
     */
    public void onConfirmed(final ActionEvent event)
    {
        logger.trace("onConfirmed() - onSetExecDate()");
        setExecDate();

        logger.trace("onConfirmed()");

        // create the HashMap of selected devices and their groups
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // When the install started from a single device, the device provider selection is not
        // used. The map is built only from tmpdevice, and the provider's selection is left
        // untouched afterwards.
        if(!fromDevice)
            this.wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
        else {
            Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);
            // Only the first group of the device is mapped. This relies on a device opened via
            // onInstallClientFromDevice having at least one group; a device with no groups makes
            // this index fail.
            deviceMap.put(tmpdevice, tmpdevice.getGroups()[0]);
            wizard.setDeviceMap(deviceMap);
        }
        
        // set package name
        this.wizard.setPackageName(this.wizard.getPackageName());

        // specify user that creates the transitions
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());

        wizard.setScheduledDate(this.dateAndTime);
        
        // reset the asynchronous result, so that the page can observe when
        // the thread has ended
        this.wizardResult = null;

        try
        {
            this.wizardResult = wizard.createAsyncTransition();
        }
        catch (CreateException e)
        {
            String msg = "onConfirmed() - InstallationWizard.createAsyncTransition() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // Deselecting happens only after the async creation has started. The wizard already holds
        // its own device map by then, so clearing the providers does not change what gets created.
        if(!fromDevice) {
            //deactivate all selected and preselected devices and groups
            BeanGetter.getDeviceProvider().deselectAllDevices();
            BeanGetter.getDevicegroupProvider().deselectAllGroups();
        }
        
        Utilities.doNavigation(event);
    }

    /**
     * Method that confirms the creation errors, clears them and navigates on.
     * @param event the event invoked by the "ok" button. Must not be null, else an exception will occur while rendering
     */
    public void onConfirmCreationErrors(final ActionEvent event)
    {
        logger.trace("onConfirmCreationErrors()");
        // An empty array, not null, is set so that the error table still has rows to iterate after
        // confirmation.
        this.creationErrors = new TransitionCreationError[0];
        Utilities.doNavigation(event);
    }
    
    /**
     * Method that sets the current tmpdevice and navigates to a modal dialog
     * to ask the user, if he really wants to reset the login data for a device.
     * @param event the event invoked by the press to a "reset login data" icon. 
     */
    public void onConfirmResetLoginData(ActionEvent event) {
        logger.trace("onConfirmRemoveLoginData()");
        // tmpdevice is cleared first so that an unknown or missing item id never leaves an earlier
        // device in place for onResetLoginData.
        tmpdevice = null;
        
        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (id == null)
            return;
        
        // Only devices in the current selection can be chosen. An id outside it opens no dialog.
        for (Device device : BeanGetter.getDeviceProvider().getSelectedDevices()) {
            if (device.getId().equals(id)) { 
                tmpdevice = device;
                break;
            }
        }
        
        if(tmpdevice == null){
            return;
        }
        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    /**
     * Method that resets the login data of the current tmpdevice. Is called from the user
     * confirmation "Yes"-button of the modal dialog that asks the user, if he
     * really wants to reset the login data for a device.
     * @param event the event invoked by the "Yes"-button of an user confirmation dialog. 
     */
    public void onResetLoginData(ActionEvent event) {
        logger.trace("onResetLoginData()");
        
        // This uses whichever device the confirmation dialog step stored. It assumes
        // onConfirmResetLoginData ran first and set tmpdevice.
        resetMDMAgentLoginData(tmpdevice);
        
        Utilities.doNavigation(event);
    }
    
    /**
     * Starts the installation of the MDM Client from the 
     * "Devices list of device group"-view. 
     */
    public void onInstallClientFromDevice(final ActionEvent event) {
        logger.trace("onInstallClientFromDevice()");
        final int customerId = BeanGetter.getUser().getCustomerId();
        
        this.tmpdevice = null;

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (id == null) {
            return;
        }
        try{
            // use getDetailed to get properties!
            this.tmpdevice = BeanGetter.getDeviceBO().getDetailed(customerId, id);
        }
        catch (Exception e) {
            String msg = "onInstallClientFromDevice()" +
                    " - could not load device with the id \"" + id + "\"";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        
        Set<String> devicesOs = new HashSet<String>();
        devicesOs.add(this.tmpdevice.getOsName());
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        this.fromDevice = true;
        
        // init() runs after fromDevice and tmpdevice are set, so neither is cleared by it; the
        // freshly created wizard is the one that onConfirmed later fills, and any earlier package
        // choice and execution time are dropped.
        this.init();
        
        BeanGetter.getDeviceProvider().selectThisDeviceOnly(this.tmpdevice);
        
        Utilities.doNavigation(event);
    }
    

    /**
     * Validates if the input data has been set. If not,
     * an FacesMessage will be set, indicating the error
     * @return true if valid, false if invalid
     */
    private boolean validatePackageInput()
    {
        logger.trace("validatePackageInput()");

        boolean valid = false;
        if (this.chosenRcsMoId != null)
        {
            valid = true;
        }

        if (!valid)
        {
            Utilities.addGlobalMessageToContext("package_not_given",
              "package_not_given_detail", FacesMessage.SEVERITY_ERROR);
            logger.debug("validatePackageInput() - no package selected");
            valid = false;
        }

        return valid;
    }
    
    /**
     * Method to directly reset the mdm agents login data in the provisioning 
     * manager after a click to the according icon has been done.
     * @param device, the device to reset the loginData.
     */
    private void resetMDMAgentLoginData(Device device) {
        logger.trace("resetMDMAgentLoginData()");
        try{
            DeviceBO dbo = BeanGetter.getDeviceBO();
            // A fresh detailed copy is reset and saved, so the stored device is updated. The
            // in-memory tmpdevice is then patched separately so the page shows the change without
            // reloading.
            Device detailed = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), device.getId());
            dbo.resetLoginData(BeanGetter.getUser().getCustomerId(), detailed, true, true, true);
            dbo.setDetailed(BeanGetter.getUser().getCustomerId(), detailed, BeanGetter.getUser().getUsername());
            
            // work directly with device
            DeviceProperty tmpProp = null;
            // This uses the field tmpdevice, not the device parameter. The two are the same object
            // only when called from onResetLoginData. Any failure is only logged, and the user
            // gets no message.
            tmpProp = tmpdevice.getPropertyByName("MDM Agent");
            if(tmpProp != null)
                tmpProp.setValue("0");
        }
        catch(Exception e){
            logger.error("could not reset login data", e);
        }
    }    
    
    /********************** stuff relating the creation errors showing **********/
    /*
     * This backing bean implements the BackingBeanCreatingTransitions
     * interface.
     */

    /**
     * determines the result of the transition creation.
     * If there have been any errors, it fills the errorTable and redirects
     * to the creation errors page, else to the taskview.
     * @return always false, in order to prevent creating a new result
     */
    @Override
    public boolean getAreTransitionsCreated()
    {
        // A null result means no creation has been started yet, or the bean was reset by init().
        // The progress page keeps polling in that case.
        if (this.wizardResult == null)
        {
            //there is no result - we are waiting with the computation
            return false;
        }

        int total = this.wizardResult.getTotalCount();
        int created = this.wizardResult.getCreatedCount();

        // A zero total would divide by zero, so the previous percentage is kept. For example, 7
        // created of 20 total gives 7 * 100 / 20 = 35. Integer division rounds down, so the bar
        // shows 100 only when every transition is created.
        if (total != 0)
        {
            this.transitionsCreatedPercentage = created * 100 / total;
        }

        Map<Device, Integer> errors = this.wizardResult.getErrorMap();

        // The error map is used as the completion signal. A non-null map, even an empty one, means
        // the background run has finished.
        if (errors == null)
        {
            //there is no error map - we are waiting with the computation
            return false;
        }

        logger.debug("getAreTransitionsCreated() - "
          + created
          + " transitions have been created");
        logger.debug("errorMap contains "
          + errors.size() + " entries");

        //close the wizard result
        this.wizardResult.close();

        NavigationHelper nh = BeanGetter.getNavigationHelper();

        //analyze errors
        if (errors.size() != 0)
        {
            //set fields to fill error table
            Set<Device> keys = errors.keySet();
            Iterator<Device> iter = keys.iterator();
            // The array is sized from the map and filled in iteration order. The order of rows in
            // the error table follows the map's own ordering.
            this.creationErrors = new TransitionCreationError[errors.size()];
            int pos = 0;
            while (iter.hasNext())
            {
                Device d = iter.next();
                Integer code = errors.get(d);
                this.creationErrors[pos] = new TransitionCreationError(d, code);
                pos++;
            }

            //Note: must go to "Commissioning" menu point to delete errors
            nh.setCurrentPage("/content/provisioning/install_client/step6_creationErrors.jsp");
            nh.setCurrentFilter("/content/noFilter.jsp");
        }
        else
        {
            //redirect to taskViewOverview
            nh.setCurrentPage("/content/taskview/taskview.jsp");
            nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
        }

        //reset the bean
        this.init();

        //return false in order to prevent creating a new result
        return false;
    }

    /********************** end of stuff relating the creation errors showing *****/

    /**
     * hacky method to deselect the master checkbox in the RcsMos table
     * This is useful after resetting chosen rcsmo (selectedRcsMos.setSelected(false))
     * @return an obsolete result
     */
    public boolean getDeselectMasterCheckbox()
    {
        // This is called from page rendering to untick the master checkbox. Its return value
        // carries no meaning.
        this.masterCheckbox = false;
        return false;
    }

    /********************** getters and setters *****************/

    /**
     * returns the current wizard for the installation
     * @return the current wizard for the installation
     */
    public TransitionWizard getWizard()
    {
        return this.wizard;
    }

    /**
     * sets the current wizard for the installation
     * @param wizard the wizard for the installation
     */
    public void setWizard(final InstallationWizard wizard)
    {
        this.wizard = wizard;
    }

    /**
     * returns the list of selectable RcsMos
     * @return the list of selectable RcsMos
     */
    public SelectableRcsMo[] getSelectableRcsMos()
    {
        return this.selectableRcsMos;
    }

    /**
     * sets the list of selectable RcsMos
     * @param selectableRcsMos the list of selectable RcsMos
     */
    public void setSelectableRcsMos(final SelectableRcsMo[] selectableRcsMos)
    {
        this.selectableRcsMos = selectableRcsMos;
    }

    /**
     * returns the selected date (date for installation of application)
     * @return the selected date
     */
    public String getDate()
    {
        return this.date;
    }

    /**
     * sets the selected date (date for installation of application)
     * @param date the selected date
     */
    public void setDate(final String date)
    {
        this.date = date;
    }

    /**
     * the radioselected now or later
     * @return now or later
     */
    public String getExecSelection()
    {
        return this.execSelection;
    }

    /**
     * set the selected now or later
     * @param execSelection set the selected
     */
    public void setExecSelection(final String execSelection)
    {
        this.execSelection = execSelection;
    }

    /**
     * returns chosen rcs mo
     * @return chosen rcs mo
     */
    public Integer getChosenRcsMoId()
    {
        return this.chosenRcsMoId;
    }

    /**
     * Sets the chosen rcs mo. Only not null parameters will be accepted.
     * Else the chosen repository might vanish.
     * @param chosenRcsMoId the chosen rcs mo.
     */
    public void setChosenRcsMoId(final Integer chosenRcsMoId)
    {
        // Null is ignored so that a form submit without a value does not wipe the chosen package.
        if (chosenRcsMoId != null)
        {
            this.chosenRcsMoId = chosenRcsMoId;
        }
    }

    /**
     * metod to get the actual date and time
     * @return String in format (yyyy-mm-dd hh:mm:ss)
     */
    public String getDateAndTime()
    {
        /*
         * A time of 0 is shown as the localized "now" text.
         */
        if (this.dateAndTime.getTime() == 0)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            Locale locale = context.getViewRoot().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
            Object o = rb.getObject("appl_install_now");
            // ResourceBundle.getObject throws MissingResourceException for an unknown key rather
            // than returning null, so this fallback only handles a key mapped to null.
            if (o == null)
            {
                logger.warn("getDateAndTime() - message to key appl_install_now not found");
                return "now";
            }
            else
            {
                return (String)o;
            }
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            return sdf.format(this.dateAndTime);
        }
    }

    /**
     * set the date with the actual date and time
     * @param dateAndTime actual date
     */
    public void setDateAndTime(final Date dateAndTime)
    {
        this.dateAndTime = dateAndTime;
    }

    /**
     * get the hour of the execution
     * return execution hour
     */
    public String getExecHour()
    {
        // Single-digit values are padded once and stored back, so the field itself changes. For
        // example, hour 7 becomes "07" for the time selection inputs.
        if(this.execHour.length() < 2)
        {
            this.execHour = "0" + this.execHour;
        }
        return this.execHour;
    }

    /**
     * set the hour of the execution
     * @param execHour set this hour for the execution
     */
    public void setExecHour(final String execHour)
    {
        this.execHour = execHour;
    }
    /**
     * get the minute of the execution
     * return execMinute
     */
    public String getExecMinute()
    {
        if (this.execMinute.length() < 2)
        {
            this.execMinute = "0" + this.execMinute;
        }
        return this.execMinute;
    }

    /**
     * set the execution minute
     * @param execMinute set this minute for the execution
     */
    public void setExecMinute(String execMinute)
    {
        this.execMinute = execMinute;
    }

    /**
     * returns the currently selected mobile object's details
     * @return the currently selected mobile object's details
     */
    public RcsMo getDetailedRcsMo()
    {
        return this.detailedRcsMo;
    }

    /**
     * sets the currently selected mobile object's details
     * @param detailedRcsMo the currently selected mobile object's details
     */
    public void setDetailedRcsMo(RcsMo detailedRcsMo)
    {
        this.detailedRcsMo = detailedRcsMo;
    }
    
    /**
     * returns the state of the master checkbox of all rcs mos.
     * @return the state of the master checkbox
     */
    public Boolean getMasterCheckbox(){
        return masterCheckbox;
    }

    /**
     * sets the state of the master checkbox
     * @param masterCheckbox the state of the master checkbox
     */
    public void setMasterCheckbox(final Boolean masterCheckbox)
    {
        this.masterCheckbox = masterCheckbox;
    }

    public String getChosenRcsMoIdString()
    {
        return this.chosenRcsMoIdString;
    }

    /**
     * @param chosenRcsMoIdString String representation of chosenRcsMoIdToString
     */
    public void setChosenRcsMoIdString(final String chosenRcsMoIdString)
    {
        // Null or empty input is ignored, keeping the earlier id. The code that clears the choice
        // does so on the field directly.
        if ((chosenRcsMoIdString != null) && !chosenRcsMoIdString.equals(""))
        {
            this.chosenRcsMoIdString = chosenRcsMoIdString;
        }
    }

    /**
     * returns the percentage of transitions that have already been
     * created. There will be a progress bar indicated the percentage of
     * transitions that have been created already.
     * @return percentage of transitions that have already been created
     */
    @Override
    public int getTransitionsCreatedPercentage()
    {
        return this.transitionsCreatedPercentage;
    }

    /**
     * sets the percentage of transitions that have already been
     * created. There will be a progress bar indicated the percentage of
     * transitions that have been created already.
     * JSF workaround. You should not use it.
     * @param transitionsCreatedPercentage percentage of transitions that have already been created
     */
    public void setTransitionsCreatedPercentage(final int transitionsCreatedPercentage)
    {
        this.transitionsCreatedPercentage = transitionsCreatedPercentage;
    }

    /**
     * returns the htmlDataTable object
     * @return the htmlDataTable object
     */
    public HtmlDataTable getTableDevices()
    {
        // The device table binding is passed to the provider on every get and set, so the provider
        // always pages the same component the page renders.
        BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
        return this.tableDevices;
    }

    /**
     * sets the htmlDataTable object
     * @param tableDevices the htmlDataTable object
     */
    public void setTableDevices(final HtmlDataTable tableDevices)
    {
        this.tableDevices = tableDevices;
        BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
    }

    /**
     * HtmlDataTable getter function.
     * @return the htmlDataTable object
     */
    public HtmlDataTable getTableGroupsCl()
    {
      return this.tableGroupsCl;
    }

    /**
     * HtmlDataTable setter function.
     * JSF workaround. You should not use it.
     * @param tableGroups the htmlDataTable object
     */
    public void setTableGroupsCl(HtmlDataTable tableGroups)
    {
        this.tableGroupsCl = tableGroups;
    }

    /**
     * HtmlDataTable getter function.
     * @return the htmlDataTable object
     */
    public HtmlDataTable getTableRcsMos()
    {
        return this.tableRcsMos;
    }

    /**
     * HtmlDataTable setter function.
     * JSF workaround. You should not use it.
     * @param tableRcsMos the htmlDataTable object
     */
    public void setTableRcsMos(final HtmlDataTable tableRcsMos)
    {
        this.tableRcsMos = tableRcsMos;
    }

    /**
     * returns the transition creation errors
     * @return transition creation errors
     */
    public TransitionCreationError[] getCreationErrors()
    {
        return this.creationErrors;
    }

    /**
     * sets the transition creation errors
     * JSF workaround. You should not use it.
     * @param creationErrors the transition creation errors
     */
    public void setCreationErrors(final TransitionCreationError[] creationErrors)
    {
        this.creationErrors = creationErrors;
    }

    public int getTableRcsmosRows()
    {
        // This throws NullPointerException until refreshItemListRcsMos has filled the list.
        return this.selectableRcsMos.length;
    }

    public Device getTmpdevice() {
        return tmpdevice;
    }

    public void setTmpdevice(Device tmpdevice) {
        this.tmpdevice = tmpdevice;
    }
    
    public boolean isFromDeviceList() {
        return this.fromDeviceList;
    }
    
    public boolean isFromDevice() {
        return this.fromDevice;
    }
}
