package com.tornebex.smartman.gui.winmobile.transfer;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.data.bo.wrapper.WinMobileProfileTransferWizard;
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
 * The managed bean for the {@link WinMobileProfileTransferWizard WinMobileProfileTransferWizard} backing bean.
 */
public class WinMobileProfileTransferBean implements BackingBeanCreatingTransitions,
SoftwareFilterListener, DeviceFilterListener, DeviceGroupFilterListener {
    /**
     * The logger.
     */
    private transient Log logger = LogFactory.getLog(getClass());
    /**
     * The wizard.
     */
    private WinMobileProfileTransferWizard wizard;
    /**
     * The packages or selectable packages.
     */
    private SelectableRcsMo[] selectableRcsMos;
    /**
     * The chosen software id.
     */
    private Integer chosenRcsMoId;
    /**
     * The chosen software id as string.
     */
    private String chosenRcsMoIdString;
    /**
     * The detailed package.
     */
    private RcsMo detailedRcsMo;
    /**
     * The state of the master check box.
     */
    private Boolean masterCheckbox;
    /**
     * The data table for groups.
     */
    private HtmlDataTable tableGroups = null;
    /**
     * The data table for devices.
     */
    private HtmlDataTable tableDevices = null;
    /**
     * The data table for RcsMos.
     */
    private HtmlDataTable tableRcsMos = null;
    /**
     * The job date.
     */
    private String date;
    /**
     * The job date and time.
     */
    private Date dateAndTime;
    /**
     * The execution hour.
     */
    private String execHour;
    /**
     * The execution minute.
     */
    private String execMinute;
    /**
     * The chosen execution selection. Is either "now" or "later".
     */
    private String execSelection;
    /**
     * The percentage of the transitions created.
     */
    private int transitionsCreatedPercentage;
    /**
     * The result of the wizard.
     */
    private TransitionWizardAsyncResult wizardResult;
    /**
     * The transition creation errors.
     */
    private TransitionCreationError[] creationErrors;
    /**
     * Is set to true when the devices were selected from the device list,
     * false for groups.
     */
    private boolean fromDeviceList;

    /**
     * Constructor.
     */
    public WinMobileProfileTransferBean() {
        logger.trace("WinMobileProfileTransferBean()");
        init();
    }

    /**
     * Initializes variables.
     */
    private void init() {
        wizard = new WinMobileProfileTransferWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        masterCheckbox = false;
        chosenRcsMoIdString = "";
        transitionsCreatedPercentage = 0;
        wizardResult = null;
        execSelection = "now";
        GregorianCalendar cal = new GregorianCalendar();
        // The default hour and minute are taken in the GUI display time zone, the same zone
        // setExecDate uses.
        cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
        date = null;
        execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        execMinute = String.valueOf(cal.get(Calendar.MINUTE));
        // This bean registers as a listener so that a filter change moves its tables back to the
        // first page.
        BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
        BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
        BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
    }

    @Override
    public void onFilterDeviceGroups() {
        if (tableGroups != null) {
            // Jumping to the first row keeps the table from showing an empty page past the end of
            // a shorter filtered list.
            tableGroups.setFirst(0);
        }
    }

    @Override
    public void onFilterDevices() {
        if (tableDevices != null) {
            tableDevices.setFirst(0);
        }
    }

    @Override
    public void onFilterSoftware() {
        if (tableRcsMos != null) {
            tableRcsMos.setFirst(0);
        }
    }

    /**
     * Only logs the call; the lists are refreshed by the individual refresh methods.
     * @param resetPageIndex whether or not to reset the page index
     */
    public void refreshItemLists(final boolean resetPageIndex) {
        logger.trace("refreshItemLists()");
    }

    /**
     * Refreshes the software list.
     */
    public void refreshItemListRcsMos() {
        refreshItemListRcsMos(false);
    }

    /**
     * Refreshes the software list.
     * @param resetPageIndex reset the page index of the data table?
     */
    public void refreshItemListRcsMos(final boolean resetPageIndex) {
        logger.trace("refreshItemListRcsMos()");
        //get the list of available RcsMos
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        // filter output to only get Winmobile profiles
        rcsmosortfilter.setType("WinMobileProfile");
        rcsmosortfilter.setInvisible(false);
        if ((tableRcsMos != null) && resetPageIndex) {
            tableRcsMos.setFirst(0);
        }
        try {
            // On failure the list keeps its previous contents; if it was never filled it stays
            // null and getTableRcsmosRows would throw.
            RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            selectableRcsMos = new SelectableRcsMo[rcsmos.length];
            for (int i = 0; i < selectableRcsMos.length; i++) {
                selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
            }
            //if there is only one software, select it
            if (selectableRcsMos.length == 1) {
                selectableRcsMos[0].setSelected(true);
                chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
            }
        } catch (Exception e) {
            String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Refreshes the device list.
     * @param resetPageIndex reset the page index of the data table?
     */
    public void refreshItemListDevices(final boolean resetPageIndex) {
        logger.trace("refreshItemListDevices()");
        if ((tableDevices != null) && resetPageIndex) {
            tableDevices.setFirst(0);
        }
    }

    /**
     * Refreshes the group list.
     * @param resetPageIndex reset the page index of the data table?
     */
    public void refreshItemListDeviceGroups(final boolean resetPageIndex) {
        logger.trace("refreshItemListDeviceGroups()");
        if ((tableGroups != null) && resetPageIndex) {
            tableGroups.setFirst(0);
        }
    }

    /**
     * Resets the master check box and the modal dialog state.
     * @param event ActionEvent
     */
    public void onSetMasterCheckboxState(final ActionEvent event) {
        logger.trace("onSetMasterCheckboxState()");
        masterCheckbox = false;
        BeanGetter.getNavigationHelper().resetShowModalDialog(event);
    }

    /**
     * Takes the selected devices, restricts the software filter to their
     * operating systems and navigates to the profile selection.
     * @param event ActionEvent
     */
    public void onSelectDevices(final ActionEvent event) {
        logger.trace("onSelectDevices");

        //delete selected device groups
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        // Device and group selections are kept mutually exclusive; choosing devices drops any
        // selected groups.
        groupprov.deselectAllGroups();

        //get selected devices
        DeviceProvider devprov = BeanGetter.getDeviceProvider();

        List<SelectableDevice> selected = devprov.getSelectedDevices();

        if (selected.isEmpty()) {
            Utilities.addGlobalMessageToContext("device_not_given",
                    "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }

        // invalidate chosen RcsMo (profile)
        chosenRcsMoId = null;
        chosenRcsMoIdString = null;
        //create set of device OS names
        Set<String> devicesOs = new HashSet<String>();
        for (Device device : selected) {
            devicesOs.add(device.getOsName());
        }

        // Only profiles for the operating systems of the selected devices are offered; the set
        // removes duplicates when several devices share one OS.
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

        fromDeviceList = true;

        Utilities.doNavigation(event);
    }

    /**
     * Sets the execution date, preselects the chosen RcsMo and navigates
     * back to the profile selection.
     * @param event ActionEvent
     */
    public void onBackToProfiles(final ActionEvent event) {
        logger.trace("onBackToProfiles()");

        setExecDate();

        // preselect selected RcsMo
        if (wizard.getMo() != null) {
            Integer id = wizard.getMo().getId();
            if (id != null) {
                // The profile list must already be filled, otherwise this throws a
                // NullPointerException. Only the first entry with a matching id is marked.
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
     * Selects the devices of the selected groups, restricts the software
     * filter to their operating systems and navigates to the profile selection.
     * @param event ActionEvent
     */
    public void onSelectDevicegroups(final ActionEvent event) {
        logger.trace("onSelectDevicegroups()");

        // delete selected devices
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // Group selection replaces any earlier device selection.
        devprov.deselectAllDevices();

        // get selected groups
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();

        if (selected.isEmpty()) {
            Utilities.addGlobalMessageToContext("devicegroup_not_given",
                    "devicegroup_not_given_detail",
                    FacesMessage.SEVERITY_ERROR);
            return;
        }

        // get devices in selected groups
        DeviceBO deviceBo = BeanGetter.getDeviceBO();

        //  now get all of the devices I need from this bo and create a filter
        Set<String> devicesOs = new HashSet<String>();
        Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        Set<Integer> selectedGroupIds = new HashSet<Integer>();
        for (SelectableDevicegroup group : selected) {
            selectedGroupIds.add(group.getId());
        }

        Device[] devices = null;

        DeviceSortFilter deviceFilter = new DeviceSortFilter();
        // All devices in any of the selected groups are asked for in one query; the set drops
        // duplicate group ids.
        deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));

        try {
            devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
        } catch (Exception e) {
            String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // Groups that contain no devices are treated like an empty device selection.
        if (devices.length == 0) {
            Utilities.addGlobalMessageToContext("device_not_given",
                    "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }

        for (Device device : devices) {
            selectedDevices.add(new SelectableDevice(device));
            devicesOs.add(device.getOsName());
        }

        // The devices of the groups become the device selection, so confirm works the same way for
        // both paths.
        devprov.selectTheseDevicesOnly(selectedDevices);

        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

        fromDeviceList = false;

        // invalidate chosen RcsMo (profile)
        chosenRcsMoId = null;
        chosenRcsMoIdString = null;

        Utilities.doNavigation(event);
    }

    /**
     * Navigates to the device selection.
     * @param event ActionListener
     */
    public void onGoToDeviceSelection(final ActionEvent event) {
        logger.trace("onGoToDeviceSelection()");
        Utilities.doNavigation(event);
    }

    /**
     * Navigates from the device selection back to the group selection.
     * @param event ActionListener
     */
    public void onBackToGroupsFromDeviceSelection(final ActionEvent event) {
        logger.trace("onBackToGroupsFromDeviceSelection()");
        Utilities.doNavigation(event);
    }

    /**
     * Navigates back to the group selection.
     * @param event ActionListener
     */
    public void onBackToGroups(final ActionEvent event) {
        logger.trace("onBackToGroups()");
        Utilities.doNavigation(event);
    }

    /**
     * Validates the profile input, loads the chosen profile into the wizard
     * and navigates to the next page.
     * @param event ActionListener
     */
    public void onSelectProfile(final ActionEvent event) {
        logger.trace("onSelectProfile()");
        try {
            // A null, empty or non-numeric id leaves chosenRcsMoId null, which makes the
            // validation below fail and show the "profile not given" message.
            chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
        } catch (NumberFormatException nfe) {
            chosenRcsMoId = null;
        }
        boolean valid = validateProfileInput();
        if (valid) {
            // query database for given RcsMo
            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

            try {
                detailedRcsMo = rcsmobo.getDetailed(
                        BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
            } catch (Exception e) {
                String msg = "onSelectProfile() - "
                        + "RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
                        + chosenRcsMoId + ") threw exception";
                ErrorVisualizer.handleException(this,
                        "error_occurred", msg, e);
                return;
            }
            wizard.setRcsMo(detailedRcsMo);
            // The package name is the profile name and version joined by one space, e.g. "Mail
            // 2.1".
            wizard.setPackageName(detailedRcsMo.getName() + " " + detailedRcsMo.getVersion());

            // empty the date to use the current server date as input
            date = null;

            Utilities.doNavigation(event);
        }
    }


    /**
     * Invokes {@link #setExecDate} to set the execution date, and navigates
     * to the next page.
     * @param event ActionListener
     */
    public void onSetExecDate(final ActionEvent event) {
        logger.trace("onSetExecDate()");
        setExecDate();
        Utilities.doNavigation(event);
    }

    /**
     * Sets the execution date.
     */
    private void setExecDate() {
        logger.trace("setExecDate()");
        // Any value other than "later", including an unexpected one, schedules the job for the
        // current moment. A null selection would throw here.
        if (execSelection.equals("later")) {
            // specific date
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            try {
                // parse the date part only, the time is set below
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                dayFormat.setTimeZone(cal.getTimeZone());
                Date tmp = dayFormat.parse(date);
                cal.setTime(tmp);
            } catch (Exception e) {
                cal.setTime(new Date());
            }
            // Hour and minute are applied in the GUI display time zone set on the calendar above.
            // Non-numeric text throws NumberFormatException, which is not caught here.
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
            cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
            // Seconds are zeroed so a job for 14:05 runs at 14:05:00; milliseconds keep the value
            // from the parsed date or from the current time.
            cal.set(Calendar.SECOND, 0);
            dateAndTime = cal.getTime();
        } else {
            // as soon as possible
            dateAndTime = new Date();
        }
        // make sure date is also set in wizard
        wizard.setScheduledDate(dateAndTime);
    }

    /**
     * Passes the selected devices and the schedule to the wizard, starts the
     * asynchronous creation of the transitions and navigates to the next page.
     * @param event the event
     */
    public void onConfirmed(final ActionEvent event) {
        logger.trace("onConfirmed() - onSetExecDate()");
        // The schedule is computed again on confirm, so a "now" job uses the moment of
        // confirmation, not the moment the schedule page was left.
        setExecDate();
        logger.trace("onConfirmed()");
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // create task
        wizard.setDeviceMap(Utilities.createDevDevgrpMap(
                devprov.getSelectedDevices()));
        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(dateAndTime);
        // Cleared first so a failed start leaves no stale result for the progress poll to read.
        wizardResult = null;
        try {
            wizardResult = wizard.createAsyncTransition();
        } catch (CreateException e) {
            String msg = "onConfirmed()"
                + " - WinMobileProfileTransferWizard.createAsyncTransition()"
                + " threw exception";
            ErrorVisualizer.handleException(this,
                    "error_occurred", msg, e);
            return;
        }
        // clear selected devices and groups
        BeanGetter.getDeviceProvider().deselectAllDevices();
        BeanGetter.getDevicegroupProvider().deselectAllGroups();
        Utilities.doNavigation(event);
    }

    /**
     * Reset creation errors and navigate to next step.
     * @param event ActionEvent
     */
    public void onConfirmCreationErrors(final ActionEvent event) {
        logger.trace("onConfirmCreationErrors()");
        // An empty array rather than null, so the errors page can still iterate over it.
        creationErrors = new TransitionCreationError[0];
        Utilities.doNavigation(event);
    }

    /**
     * Validates the profile input.
     * @return whether the input is valid
     */
    private boolean validateProfileInput() {
        logger.trace("validateProfileInput()");

        boolean valid = false;

        if (chosenRcsMoId != null) {
            valid = true;
        }

        if (!valid) {
            Utilities.addGlobalMessageToContext("profile_not_given", "profile_not_given_detail",
            FacesMessage.SEVERITY_ERROR);
            logger.debug("validateProfileInput() - no profile selected");
            valid = false;
        }

        return valid;
    }

    /**
     * Checks whether the transitions have been created (asynchronously),
     * updates the progress and navigates to the result page when done.
     * @return always false
     */
    @Override
    public boolean getAreTransitionsCreated() {
        if (wizardResult == null) {
            return false;
        }

        // Progress and completion are read from the async result on every poll; until it is
        // non-null there is nothing to report and the poll answers false.
        int total = wizardResult.getTotalCount();
        int created = wizardResult.getCreatedCount();
        if (total != 0) {
            // set progress bar percentage
            transitionsCreatedPercentage = created * 100 / total;
        }

        // A null error map means the asynchronous creation is still running; a non-null map, even
        // an empty one, means it has finished.
        Map<Device, Integer> errors = wizardResult.getErrorMap();
        if (errors == null) {
            return false;
        } // else all transitions have been created

        logger.debug("getAreTransitionsCreated()"
                + " - " + created + " transitions have been created");
        logger.debug("errorMap contains " + errors.size() + " entries");

        // done with creating transitions
        wizardResult.close();

        NavigationHelper nh = BeanGetter.getNavigationHelper();

        // Each device that failed becomes one error row, in the iteration order of the map, and
        // the errors page is shown instead of the task view.
        if (errors.size() != 0) {
            // show errors
            Set<Device> keys = errors.keySet();
            Iterator<Device> iter = keys.iterator();
            creationErrors = new TransitionCreationError[errors.size()];
            int pos = 0;
            while (iter.hasNext()) {
                Device d = iter.next();
                Integer code = errors.get(d);
                creationErrors[pos] = new TransitionCreationError(d, code);
                pos++;
            }
            nh.setCurrentPage("/content/config_management/winmobile/transfer/step6_creationErrors.jsp");
            nh.setCurrentFilter("/content/noFilter.jsp");
        } else {
            // done with creating transitions
            nh.setCurrentPage("/content/taskview/taskview.jsp");
            nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
        }

        // init() builds a fresh wizard, clears the result and resets the selection and schedule
        // fields, so the next run starts empty. It also registers this bean again as a filter
        // listener each time a run finishes.
        init();

        // The getter is polled from the page for its side effects; the answer is always false and
        // navigation happens through the navigation helper instead.
        return false;
    }

    /**
     * Use this method to make sure the master checkbox is
     * always deselected in the currently visible device list.
     * @return always false
     */
    public boolean getDeselectMasterCheckbox() {
        masterCheckbox = false;
        return false;
    }

    /**
     * Use this method to make sure the list is always refreshed if
     * a new wizard/backingbean is created by updating the value of
     * the datatable without actually setting its value.
     * @return always false
     */
    public boolean getRefreshProfileList() {
        // Called from the page so that a newly created bean fills its profile list before the
        // table is rendered.
        refreshItemListRcsMos(false);
        return false;
    }

    /**
     * Returns the wizard.
     * @return the wizard
     */
    public TransitionWizard getWizard() {
        return wizard;
    }

    /**
     * Sets the wizard.
     * @param wizard the wizard
     */
    public void setWizard(final WinMobileProfileTransferWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Returns the selectable RcsMos.
     * @return the RcsMos
     */
    public SelectableRcsMo[] getSelectableRcsMos() {
        return selectableRcsMos;
    }

    /**
     * Sets the array of selectable RcsMos.
     * @param selectableRcsMos the RcsMos
     */
    public void setSelectableRcsMos(final SelectableRcsMo[] selectableRcsMos) {
        this.selectableRcsMos = selectableRcsMos;
    }

    /**
     * Returns the date of the job.
     * @return the date
     */
    public String getDate() {
        return this.date;
    }

    /**
     * Sets the date of the job.
     * @param date - the date
     */
    public void setDate(final String date) {
        this.date = date;
    }

    /**
     * Returns the execution selection, "now" or "later".
     * @return the execution selection
     */
    public String getExecSelection() {
        return this.execSelection;
    }

    /**
     * Sets the execution selection, "now" or "later".
     * @param execSelection - the execution selection
     */
    public void setExecSelection(final String execSelection) {
        this.execSelection = execSelection;
    }


    /**
     * Returns the chosen RcsMo id.
     * @return the id
     */
    public Integer getChosenRcsMoId() {
        return chosenRcsMoId;
    }

    /**
     * Sets the chosen RcsMo id.
     * @param chosenRcsMoId id to set
     */
    public void setChosenRcsMoId(final Integer chosenRcsMoId) {
        // A null id from the page is ignored, so the previous choice is kept.
        if (chosenRcsMoId != null) {
            this.chosenRcsMoId = chosenRcsMoId;
        }
    }

    /**
     * Returns the date formatted to a String. If the date is the epoch,
     * returns the localized text for "now".
     * @return the date and time
     */
    public String getDateAndTime() {
        // A time of zero, the epoch, is shown as the localized "now" text. This throws if no
        // schedule has been set yet.
        if (dateAndTime.getTime() == 0) {
            FacesContext context = FacesContext.getCurrentInstance();
            Locale locale = context.getViewRoot().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle(
                    "com.tornebex.smartman.gui.messages.messages", locale);
            // ResourceBundle.getObject throws MissingResourceException for a missing key rather
            // than returning null.
            Object o = rb.getObject("appl_install_now");
            if (o == null) {
                logger.warn("getDateAndTime()"
                        + " - message to key appl_install_now not found");
                return "now";
            }
            return (String) o;
        }
        // The formatter uses the GUI display zone that setExecDate works in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
        return sdf.format(dateAndTime);
    }

    /**
     * Sets the date and time.
     * @param dateAndTime the date to set
     */
    public void setDateAndTime(final Date dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    /**
     * Returns the execution hour. Returns a 2-digit string.
     * @return the hour
     */
    public String getExecHour() {
        // Single digits are padded once and the padded value is stored, e.g. "7" becomes "07".
        // Longer values are returned unchanged.
        if (execHour.length() < 2) {
            execHour = "0" + execHour;
        }
        return this.execHour;
    }

    /**
     * Sets the execution hour.
     * @param execHour - the hour to set
     */
    public void setExecHour(final String execHour) {
        this.execHour = execHour;
    }

    /**
     * Returns the execution minute. Returns a 2-digit string.
     * @return the minute
     */
    public String getExecMinute() {
        // Same padding as the hour, e.g. "5" becomes "05".
        if (execMinute.length() < 2) {
            execMinute = "0" + execMinute;
        }
        return this.execMinute;
    }

    /**
     * Sets the execution minute.
     * @param execMinute - the minute to set
     */
    public void setExecMinute(final String execMinute) {
        this.execMinute = execMinute;
    }

    /**
     * Returns the detailed RcsMo.
     * @return the RcsMo
     */
    public RcsMo getDetailedRcsMo() {
        return detailedRcsMo;
    }

    /**
     * Sets the detailed RcsMo.
     * @param detailedRcsMo the RcsMo
     */
    public void setDetailedRcsMo(final RcsMo detailedRcsMo) {
        this.detailedRcsMo = detailedRcsMo;
    }

    /**
     * Returns the value of the selection checkbox.
     * @return the value
     */
    public Boolean getMasterCheckbox() {
        return this.masterCheckbox;
    }

    /**
     * Sets the value of the selection checkbox.
     * @param masterCheckbox a boolean
     */
    public void setMasterCheckbox(final Boolean masterCheckbox) {
        this.masterCheckbox = masterCheckbox;
    }

    /**
     * Returns the chosen RcsMo as a String.
     * @return the chosen String
     */
    public String getChosenRcsMoIdString() {
        return chosenRcsMoIdString;
    }

    /**
     * Sets the chosen RcsMo id to a String. null and empty Strings are
     * ignored.
     * @param chosenRcsMoIdString the id
     */
    public void setChosenRcsMoIdString(final String chosenRcsMoIdString) {
        // Null or empty input from the page is ignored, so a page submitted without a selection
        // keeps the previous id string.
        if ((chosenRcsMoIdString != null)
                && !chosenRcsMoIdString.equals("")) {
            this.chosenRcsMoIdString = chosenRcsMoIdString;
        }
    }

    /**
     * Returns the percentage of created transitions.
     * @return the percentage
     */
    @Override
    public int getTransitionsCreatedPercentage() {
        return transitionsCreatedPercentage;
    }

    /**
     * Sets the percentage of the created transitions.
     * @param transitionsCreatedPercentage - the percentage to set
     */
    public void setTransitionsCreatedPercentage(
            final int transitionsCreatedPercentage) {
        this.transitionsCreatedPercentage = transitionsCreatedPercentage;
    }

    /**
     * Returns the table that contains the devices that the user
     * can select.
     * @return the table containing devices
     */
    public HtmlDataTable getTableDevices() {
        // need to set table back into provider
        BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
        return this.tableDevices;
    }

    /**
     * Sets the table containing the devices that the user can select
     * and sets the link for the device filter.
     * @param tableDevices - the table to set
     */
    public void setTableDevices(final HtmlDataTable tableDevices) {
        this.tableDevices = tableDevices;
        // set table in device provider (filter)
        BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
    }

    /**
     * Returns the table containing the device groups that the user
     * can select.
     * @return the table containing device groups
     */
    public HtmlDataTable getTableGroups() {
        return this.tableGroups;
    }

    /**
     * Sets the table with the device groups the user can select.
     * @param tableGroups The table to set.
     */
    public void setTableGroups(final HtmlDataTable tableGroups) {
        this.tableGroups = tableGroups;
    }

    /**
     * Gets the table with the selectable programs.
     * @return The selectable programs.
     */
    public HtmlDataTable getTableRcsMos() {
        return tableRcsMos;
    }

    /**
     * Sets the table with the selectable programs.
     * @param tableRcsMos The selectable programs.
     */
    public void setTableRcsMos(final HtmlDataTable tableRcsMos) {
        this.tableRcsMos = tableRcsMos;
    }

    /**
     * Returns the transition creation errors.
     * @return the errors
     */
    public TransitionCreationError[] getCreationErrors() {
        return creationErrors;
    }

    /**
     * Sets the transition creation errors.
     * @param creationErrors - the errors to set
     */
    public void setCreationErrors(final TransitionCreationError[] creationErrors) {
        this.creationErrors = creationErrors;
    }

    /**
     * Gets the number of rows in the programs table.
     * @return The number of rows.
     */
    public int getTableRcsmosRows() {
        // Throws if the profile list has never been filled.
        return selectableRcsMos.length;
    }

    public boolean isFromDeviceList() {
        return fromDeviceList;
    }
}
