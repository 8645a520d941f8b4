package com.tornebex.smartman.gui.android;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.AndroidProfileTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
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
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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

/**
 * Contains functionality to perform an Android profile transfer.
 * <p>
 * This class realizes the wizard for transferring Android profiles.
 */
public class AndroidProfileTransferBean implements BackingBeanCreatingTransitions, DeviceFilterListener,
        DeviceGroupFilterListener, SoftwareFilterListener {
    
    /** The logger. */
    private transient Log logger = LogFactory.getLog(getClass());
    
    /** The wizard. */
    private AndroidProfileTransferWizard wizard;

    /** The selectable rcs mos. */
    private SelectableRcsMo[] selectableRcsMos; // used to display list of available profiles

    /** The chosen rcs mo id. */
    private Integer chosenRcsMoId; // holds selected profile

    /** The chosen rcs mo id string. */
    private String chosenRcsMoIdString;

    /** The detailed rcs mo. */
    private RcsMo detailedRcsMo; // holds the details of the selected profile

    /** The master checkbox. */
    private Boolean masterCheckbox;

    /** The table groups. */
    private HtmlDataTable tableGroups = null;

    /** The table devices. */
    private HtmlDataTable tableDevices = null;

    /** The table rcs mos. */
    private HtmlDataTable tableRcsMos = null;

    /** The date. */
    private String date;

    /** The date and time. */
    private Date dateAndTime;

    /** The exec hour. */
    private String execHour;

    /** The exec minute. */
    private String execMinute;

    /** The exec selection. */
    private String execSelection;
    
    /** The transitions created percentage. */
    private int transitionsCreatedPercentage;
    
    /** The wizard result. */
    private TransitionWizardAsyncResult wizardResult;
    
    /** The creation errors. */
    private TransitionCreationError[] creationErrors;
    
    /** The from device list. */
    private boolean fromDeviceList;

    /**
     * Constructs a new AndroidProfileTransferBean.
     */
    public AndroidProfileTransferBean() {
        logger.trace("AndroidProfileTransferBean()");

        // The wizard and form fields are set up here. The same init() runs again after a finished
        // transfer to return the bean to its start state.
        init();
    }

    /**
     * Initializer method.
     */
    private void init() {
        wizard = new AndroidProfileTransferWizard();
        // The customer id is read when the bean is built and read again on each init(), not on
        // every request.
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);

        masterCheckbox = false;
        chosenRcsMoIdString = "";
        transitionsCreatedPercentage = 0;
        wizardResult = null;

        execSelection = "now";
        // The hour and minute defaults are the current time in the GUI display time zone, not the
        // server zone.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
        date = null;
        execHour = String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY));
        execMinute = String.valueOf(cal.get(GregorianCalendar.MINUTE));

        // This bean registers with all three filters on each init(). Every init() call adds the
        // same listener again.
        BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
        BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
        BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
    }

    /* (non-Javadoc)
     * @see com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener#onFilterDevices()
     */
    public void onFilterDevices() {
        // A changed filter can shrink the result, so paging goes back to the first row so the
        // table is not left on a page past the end.
        if (tableDevices != null) {
            tableDevices.setFirst(0);
        }
    }
    
    /* (non-Javadoc)
     * @see com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener#onFilterSoftware()
     */
    public void onFilterSoftware() {
        if (tableRcsMos != null) {
            tableRcsMos.setFirst(0);
        }
    }

    /* (non-Javadoc)
     * @see com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener#onFilterDeviceGroups()
     */
    public void onFilterDeviceGroups() {
        if (tableGroups != null) {
            tableGroups.setFirst(0);
        }
    }

    /**
     * Refreshes the list of available Android profiles.
     */
    public void refreshItemListRcsMos() {
        refreshItemListRcsMos(false);
    }

    /**
     * Refreshes the list of available Android profiles.
     *
     * @param resetPageIndex the reset page index
     */
    public void refreshItemListRcsMos(boolean resetPageIndex) {
        logger.debug("refreshItemListRcsMos()");

        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        // The type is set here and again before the query, so both paths see the filter limited to
        // Android profiles.
        rcsmosortfilter.setType("AndroidProfile");
        rcsmosortfilter.setInvisible(false);
        
        // The page index is only reset when asked, and only once the table has been bound.
        if (tableRcsMos != null && resetPageIndex) {
            tableRcsMos.setFirst(0);
        }

        try {
            rcsmosortfilter.setType("AndroidProfile");
            RcsMo[] profileRcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            selectableRcsMos = new SelectableRcsMo[profileRcsmos.length];
            int pos = 0;
            for (RcsMo rcsMo : profileRcsmos) {
                selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
            }
            
            // if we have only 1 profile, pre-select it
            if (selectableRcsMos.length == 1) {
                selectableRcsMos[0].setSelected(true);
                chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
            }
        } catch (Exception e) {
            String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
            // On failure selectableRcsMos keeps its old value, which may still be null.
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Action method - unchecks the master checkbox and resets the modal dialog.
     *
     * @param event the event
     */
    public void onSetMasterCheckboxState(ActionEvent event) {
        logger.trace("onSetMasterCheckboxState()");

        masterCheckbox = false;
        BeanGetter.getNavigationHelper().resetShowModalDialog(event);
    }

    /**
     * Action method - user has selected devices.
     *
     * @param event the event
     */
    public void onSelectDevices(ActionEvent event) {
        logger.trace("onSelectDevices");
        
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        // Devices and groups are exclusive ways to pick targets, so picking devices clears any
        // group selection.
        groupprov.deselectAllGroups();

        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        List<SelectableDevice> selected = devprov.getSelectedDevices();
        if (selected.isEmpty()) {
            Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail",
                FacesMessage.SEVERITY_ERROR);
            return;
        }

        // The target OS set may have changed, so an earlier profile choice is dropped.
        chosenRcsMoId = null;
        chosenRcsMoIdString = null;
        Set<String> devicesOs = new HashSet<String>();
        for (Device device : selected) {
            devicesOs.add(device.getOsName());
        }
        // The profile list is limited to profiles matching the OS of any selected device.
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        // remember that the devices were chosen from the device list
        fromDeviceList = true;

        Utilities.doNavigation(event);
    }

    /**
     * Action method - user wants to go back (to profiles).
     *
     * @param event the event
     */
    public void onBackToProfiles(ActionEvent event) {
        logger.trace("onBackToProfiles()");

        // The schedule is stored before going back, so entered date and time are kept.
        setExecDate();
        if (wizard.getMo() != null) {
            Integer id = wizard.getMo().getId();
            if (id != null) {
                // selectableRcsMos must be filled before this point, or a NullPointerException
                // follows.
                for (int i = 0; i < selectableRcsMos.length; i++) {
                    if (selectableRcsMos[i].getId().equals(id)) {
                        selectableRcsMos[i].setSelected(true);
                        break;
                    }
                }
            }
        }

        Utilities.doNavigation(event);
    }

    /**
     * Action method - user wants to select device groups.
     *
     * @param event the event
     */
    public void onSelectDevicegroups(ActionEvent event) {
        logger.trace("onSelectDevicegroups()");

        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // Picking groups clears any device selection, which is then replaced by the devices in the
        // chosen groups.
        devprov.deselectAllDevices();

        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
        if (selected.isEmpty()) {
            Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail",
                FacesMessage.SEVERITY_ERROR);
            return;
        }

        DeviceBO deviceBo = BeanGetter.getDeviceBO();
        Set<String> devicesOs = new HashSet<String>();
        Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        
        Set<Integer> selectedGroupIds = new HashSet<Integer>();
        for (SelectableDevicegroup group : selected)
            selectedGroupIds.add(group.getId());
        Device[] devices = null;
        
        DeviceSortFilter deviceFilter = new DeviceSortFilter();
        // One query fetches the devices of all selected groups. The set removes duplicate group
        // ids.
        deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
        
        try {
        devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
    } catch (Exception e) {
        String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
        ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        return;
    }
        // Groups that contain no devices give an error instead of an empty transfer.
        if (devices.length == 0) {
            Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", 
                FacesMessage.SEVERITY_ERROR);
            return;
        }
        for (Device device : devices) {
            selectedDevices.add(new SelectableDevice(device));
            devicesOs.add(device.getOsName());
        }
        // The devices found through the groups become the only selected devices, so onConfirmed
        // picks them up.
        devprov.selectTheseDevicesOnly(selectedDevices);

        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        // the devices were chosen via device groups, not from the device list
        fromDeviceList = false;
        chosenRcsMoId = null;
        chosenRcsMoIdString = null;

        Utilities.doNavigation(event);
    }

    /**
     * Action method - go to the device selection screen.
     *
     * @param event the event
     */
    public void onGoToDeviceSelection(ActionEvent event) {
        logger.trace("onGoToDeviceSelection()");

        Utilities.doNavigation(event);
    }

    /**
     * Action method - user wants to go from device selection screen to the group selection screen.
     *
     * @param event the event
     */
    public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
        logger.trace("onBackToGroupsFromDeviceSelection()");

        Utilities.doNavigation(event);
    }

    /**
     * Action method - user wants to go back (to device groups).
     *
     * @param event the event
     */
    public void onBackToGroups(ActionEvent event) {
        logger.trace("onBackToGroups()");

        Utilities.doNavigation(event);
    }

    /**
     * Action method - The user has chosen a profile.
     *
     * @param event the event
     */
    public void onSelectProfile(ActionEvent event) {
        logger.trace("onSelectProfile()");

        try {
        	// convert passed value to an Integer
            chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
        } catch (NumberFormatException nfe) {
        	// this occurs if no profile has been selected
            chosenRcsMoId = null;
        }
        
        // check whether a profile has been selected
        if (validateProfileInput()) {
            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
            try {
                detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
            } catch (Exception e) {
                String msg = "onSelectProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " +
                    chosenRcsMoId +  ") threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }
            // The detailed profile goes into the wizard. The package name is built from its name
            // and version, for example "Wifi 1.2".
            wizard.setRcsMo(detailedRcsMo);
            // set package name to profile name and version
            wizard.setPackageName(detailedRcsMo.getName() + " " + detailedRcsMo.getVersion());

            // The date is cleared so the schedule step starts empty.
            date = null;
            Utilities.doNavigation(event);
        }
    }

    /**
     * Action method - user wants to set the execution date.
     *
     * @param event the event
     */
    public void onSetExecDate(ActionEvent event) {
        logger.trace("onSetExecDate()");

        setExecDate();
        Utilities.doNavigation(event);
    }

    /**
     * Sets the execution date.
     */
    private void setExecDate() {
        logger.trace("setExecDate()");
        // Only the value "later" uses the entered date. Any other value means now.
        if (execSelection.equals("later")) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            // the following line might throw an exception if date is not set
            // or is in an invalid format (i.e. user entered something wrong)
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setTimeZone(cal.getTimeZone());
                Date tmp = sdf.parse(date);
                // A missing or badly formatted date falls back to today. The hour and minute
                // fields are still applied to it.
                cal.setTime(tmp);
            } catch (Exception e) {
                // prevent from cal date not being set; set to now in this case
                cal.setTime(new Date());
            }
            // execHour and execMinute must be numeric. Otherwise NumberFormatException escapes
            // this method.
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
            cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
            cal.set(Calendar.SECOND, 0);
            dateAndTime = cal.getTime();
        } else {
            dateAndTime = new Date();
        }
        wizard.setScheduledDate(dateAndTime);
    }

    /**
     * Action method - user confirmed task creation.
     *
     * @param event the event
     */
    public void onConfirmed(ActionEvent event) {
        logger.trace("onConfirmed() - onSetExecDate()");

        // The schedule is worked out again here so the latest form values are used.
        setExecDate();
        logger.trace("onConfirmed()");
        
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(dateAndTime);
        wizardResult = null;
        try {
            // Creation runs asynchronously. Progress is polled through getAreTransitionsCreated.
            wizardResult = wizard.createAsyncTransition();
        } catch (CreateException e) {
            String msg = "onConfirmed() - AndroidProfileTransferBean.createAsyncTransition() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        // Selections are cleared only after creation succeeded. On failure they stay, so the user
        // can try again.
        BeanGetter.getDeviceProvider().deselectAllDevices();
        BeanGetter.getDevicegroupProvider().deselectAllGroups();
            
        Utilities.doNavigation(event);
    }

    /**
     * Action method - user confirmed task creation errors.
     *
     * @param event the event
     */
    public void onConfirmCreationErrors(ActionEvent event) {
        logger.trace("onConfirmCreationErrors()");

        // The page needs a non-null array, so an empty one replaces the old errors.
        creationErrors = new TransitionCreationError[0]; // need a non-null array
        Utilities.doNavigation(event);
    }

    /**
     * Used to validate profile selection; checks if a profile has been chosen.
     *
     * @return true, if successful
     */
    private boolean validateProfileInput() {
        logger.trace("validateProfileInput()");
        // if a profile is selected, we can return true
        // otherwise return false

        boolean valid = false;
        if (chosenRcsMoId != null) {
            valid = true;
        }

        if (!valid) {
            Utilities.addGlobalMessageToContext("profile_not_given", "profile_not_given_detail",
                FacesMessage.SEVERITY_ERROR);
            logger.debug("validateProfileInput() - no profile selected");
            return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.tornebex.smartman.gui.BackingBeanCreatingTransitions#getAreTransitionsCreated()
     */
    public boolean getAreTransitionsCreated() {
        // This getter is polled by the page. It updates the progress value and, once the results
        // are complete, navigates and resets the bean.
        if (wizardResult == null) {
            return false;
        }
        int total = wizardResult.getTotalCount();
        int created = wizardResult.getCreatedCount();
        if (total != 0) { // protection against division by zero
            // Integer percentage rounded down. Example: 7 created of 9 gives 77. With total 0 the
            // old value stays.
            transitionsCreatedPercentage = 100 * created / total;
        }
        Map<Device, Integer> errors = wizardResult.getErrorMap();
        if (errors == null) { // results not ready so far
            return false;
        }
        logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
        logger.debug("errorMap contains " + errors.size() + " entries");
        
        // The result is closed once the error map exists. This happens once, because init() then
        // sets wizardResult to null.
        wizardResult.close();
        NavigationHelper nh = BeanGetter.getNavigationHelper();
        if (errors.size() != 0) {
            Set<Device> keys = errors.keySet();
            Iterator<Device> iter = keys.iterator();
            // There is one error entry per failed device. The order follows the map's key order.
            creationErrors = new TransitionCreationError[errors.size()];
            int pos = 0;
            while (iter.hasNext()) {
                Device d = iter.next();
                Integer code = errors.get(d);
                creationErrors[pos] = new TransitionCreationError(d, code);
                pos++;
            }
            nh.setCurrentPage("/content/config_management/android/transfer/step6_creationErrors.jsp");
            nh.setCurrentFilter("/content/noFilter.jsp");
        } else {
            nh.setCurrentPage("/content/taskview/taskview.jsp");
            nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
        }
        // The bean is reset after the next page has been chosen. It always returns false, so the
        // page does not render anything from this result.
        init(); // reinitialize this controller

        return false;
    }

    /**
     * Method used to deselect the master checkbox that is used to select all items of a datatable.
     *
     * @return always false
     */
    public boolean getDeselectMasterCheckbox() {
        // This getter resets the checkbox each time the page reads it.
        masterCheckbox = false;
        return false;
    }
    
    /**
     * Always returns false.
     *
     * @return always false
     */
    public boolean getRefreshProfileList() {
        return false;
    }

    /**
     * Getter method.
     *
     * @return the wizard
     */
    public TransitionWizard getWizard() {
        return wizard;
    }

    /**
     * Setter method.
     *
     * @param wizard the wizard
     */
    public void setWizard(AndroidProfileTransferWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Getter method.
     *
     * @return the selectable rcs mos
     */
    public SelectableRcsMo[] getSelectableRcsMos() {
        return selectableRcsMos;
    }

    /**
     * Setter method.
     *
     * @param selectableRcsMos the selectable rcs mos
     */
    public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos) {
        this.selectableRcsMos = selectableRcsMos;
    }

    /**
     * Getter method.
     *
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * Setter method.
     *
     * @param date the date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Getter method.
     * <p>
     * Returns the selection of the execution date (now or later).
     *
     * @return the exec selection
     */
    public String getExecSelection() {
        return execSelection;
    }

    /**
     * Setter method.
     * <p>
     * Sets the selection of the execution date (now or later).
     *
     * @param execSelection the new exec selection
     */
    public void setExecSelection(String execSelection) {
        this.execSelection = execSelection;
    }

    /**
     * Getter method.
     * <p>
     * Returns id of the chosen profile (used for radiobuttons).
     *
     * @return the chosen rcs mo id
     */
    public Integer getChosenRcsMoId() {
        return chosenRcsMoId;
    }

    /**
     * Setter method.
     * <p>
     * Sets the id of the chosen profile (used for radiobuttons).
     *
     * @param chosenRcsMoId the new chosen rcs mo id
     */
    public void setChosenRcsMoId(Integer chosenRcsMoId) {
        // null values are ignored
        if (chosenRcsMoId != null) {
            this.chosenRcsMoId = chosenRcsMoId;
        }
    }

    /**
     * Getter method.
     * <p>
     * Returns the date/time for execution of the transition.
     *
     * @return the date and time
     */
    public String getDateAndTime() {
        // a time of 0 is displayed as "now"
        if (dateAndTime.getTime() == 0) {
            FacesContext context = FacesContext.getCurrentInstance();
            Locale locale = context.getViewRoot().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages",
                locale);
            // getObject throws MissingResourceException for a missing key rather than returning
            // null.
            Object o = rb.getObject("appl_install_now");
            if (o == null) {
                logger.warn("getDateAndTime() - message to key appl_install_now not found");
                return "now";
            } else {
                return (String) o;
            }
        } else {
            // The text is formatted in the GUI display zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            return sdf.format(dateAndTime);
        }
    }

    /**
     * Setter method.
     * <p>
     * Sets the date/time for execution of the transition.
     *
     * @param dateAndTime the new date and time
     */
    public void setDateAndTime(Date dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    /**
     * Getter method.
     * <p>
     * Returns the hour part of the execution date, padded to two digits.
     *
     * @return the exec hour
     */
    public String getExecHour() {
        // One digit gets a leading zero and the field itself is changed, for example "7" becomes
        // "07".
        if (execHour.length() < 2) {
            execHour = "0" + execHour;
        }
        return execHour;
    }

    /**
     * Setter method.
     * <p>
     * Sets the hour part of the execution date.
     *
     * @param execHour the new exec hour
     */
    public void setExecHour(String execHour) {
        this.execHour = execHour;
    }

    /**
     * Getter method.
     * <p>
     * Returns the minute part of the execution date, padded to two digits.
     *
     * @return the exec minute
     */
    public String getExecMinute() {
        if (execMinute.length() < 2) {
            execMinute = "0" + execMinute;
        }
        return execMinute;
    }

    /**
     * Setter method.
     * <p>
     * Sets the minute part of the execution date.
     *
     * @param execMinute the new exec minute
     */
    public void setExecMinute(String execMinute) {
        this.execMinute = execMinute;
    }

    /**
     * Getter method.
     *
     * @return the detailed rcs mo
     */
    public RcsMo getDetailedRcsMo() {
        return detailedRcsMo;
    }

    /**
     * Setter method.
     *
     * @param detailedRcsMo the new detailed rcs mo
     */
    public void setDetailedRcsMo(RcsMo detailedRcsMo) {
        this.detailedRcsMo = detailedRcsMo;
    }

    /**
     * Getter method.
     * <p>
     * Returns the state of the master checkbox.
     *
     * @return the master checkbox
     */
    public Boolean getMasterCheckbox() {
        return masterCheckbox;
    }

    /**
     * Setter method.
     *
     * @param masterCheckbox the new master checkbox
     */
    public void setMasterCheckbox(Boolean masterCheckbox) {
        this.masterCheckbox = masterCheckbox;
    }

    /**
     * Getter method.
     * <p>
     * Contains the ID of the selected profile.
     *
     * @return the chosen rcs mo id string
     */
    public String getChosenRcsMoIdString() {
        return chosenRcsMoIdString;
    }

    /**
     * Setter method.
     * <p>
     * Sets the ID of the selected profile.<br>
     * Null or empty values are ignored.
     *
     * @param chosenRcsMoIdString the new chosen rcs mo id string
     */
    public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
        // Empty input is ignored, so a profile id set earlier survives a submit with nothing
        // picked.
        if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals("")) {
            this.chosenRcsMoIdString = chosenRcsMoIdString;
        }
    }

    /** 
     * Returns the percentage of transitions that have been created.
     *
     * @return the transitions created percentage
     */
    public int getTransitionsCreatedPercentage() {
        return transitionsCreatedPercentage;
    }
    
    /** 
     * Sets the percentage that should indicate the progress of transitions creation.
     *
     * @param transitionsCreatedPercentage the new transitions created percentage
     */
    public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
        this.transitionsCreatedPercentage = transitionsCreatedPercentage;
    }

    /**
     * Getter method.
     * <p>
     * Returns the devices table or null if not bound yet.
     *
     * @return the table devices
     */
    public HtmlDataTable getTableDevices() {
        // Each read passes the bound table on to the device provider, so the provider always works
        // on the current component.
        BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
        return tableDevices;
    }
    
    /** 
     * Setter method.
     * <p>
     * Sets the devices HtmlDataTable component and passes it to the device provider.
     *
     * @param tableDevices the new table devices
     */
    public void setTableDevices(HtmlDataTable tableDevices) {
        this.tableDevices = tableDevices;
        BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
    }

    /** 
     * Getter method.
     * <p>
     * Returns the devicegroups table or null if not bound yet.
     *
     * @return the table groups
     */
    public HtmlDataTable getTableGroups() {
        return tableGroups;
    }
    
    /** 
     * Setter method.
     * <p>
     * Sets the device groups HtmlDataTable component.
     *
     * @param tableGroups the new table groups
     */
    public void setTableGroups(HtmlDataTable tableGroups) {
        this.tableGroups = tableGroups;
    }

    /** 
     * Getter method.
     * <p>
     * Returns the rcsmos table or null if not bound yet.
     *
     * @return the table rcs mos
     */
    public HtmlDataTable getTableRcsMos() {
        return tableRcsMos;
    }
    
    /** 
     * Setter method.
     * <p>
     * Sets the rcsmos HtmlDataTable component.
     *
     * @param tableRcsMos the new table rcs mos
     */
    public void setTableRcsMos(HtmlDataTable tableRcsMos) {
        this.tableRcsMos = tableRcsMos;
    }

    /**
     * Returns the creation errors that occurred during transition creation by the TransitionWizard.
     *
     * @return the creation errors
     */
    public TransitionCreationError[] getCreationErrors() {
        return creationErrors;
    }
    
    /**
     * Sets the creation errors that occurred during transition creation by the TransitionWizard.
     *
     * @param creationErrors the new creation errors
     */
    public void setCreationErrors(TransitionCreationError[] creationErrors) {
        this.creationErrors = creationErrors;
    }

    /**
     * Number of available profiles.
     *
     * @return the table rcsmos rows
     */
    public int getTableRcsmosRows() {
        // selectableRcsMos must already have been loaded by refreshItemListRcsMos.
        return selectableRcsMos.length;
    }

    /**
     * Gets the from device list.
     *
     * @return the from device list
     */
    public boolean isFromDeviceList() {
        return fromDeviceList;
    }
}
