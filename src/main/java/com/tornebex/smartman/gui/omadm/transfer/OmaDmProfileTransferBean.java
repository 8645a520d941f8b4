package com.tornebex.smartman.gui.omadm.transfer;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.OmaDmProfileTransferWizard;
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
 * Backing bean serving the OMA DM profile transfer task view
 */
public class OmaDmProfileTransferBean
implements BackingBeanCreatingTransitions, SoftwareFilterListener, DeviceFilterListener, DeviceGroupFilterListener
{
    private transient Log logger = LogFactory.getLog(this.getClass());


    /** The wizard the bean serves */
    private OmaDmProfileTransferWizard wizard;
    /** The list of allowed RCS-MOs */
    private SelectableRcsMo [] selectableRcsMos;
    /** The id of the profile currently chosen */
    private Integer chosenRcsMoId;
    /** The id of the profile currently chosen, as a string */
    private String chosenRcsMoIdString;
    /** The detailed data of the chosen profile */
    private RcsMo detailedRcsMo;
    /** state of the master checkbox */
    private Boolean masterCheckbox;
    private HtmlDataTable tableGroups = null;
    private HtmlDataTable tableDevices = null;
    private HtmlDataTable tableRcsMos = null;
    /** Scheduled date for the transfer */
    private String date;
    /** Scheduled date and time for the transfer */
    private Date dateAndTime;
    /** Scheduled hour for the transfer */
    private String execHour;
    /** Scheduled minute for the transfer */
    private String execMinute;
    /** Radioselection for switching between <i>now</i> and <i>later</i> */
    private String execSelection;
    /** Percentage of the successfully created transitions (percent from total) */
    private int transitionsCreatedPercentage;
    /** Container for the async result of the transition creation */
    private TransitionWizardAsyncResult wizardResult;
    /** Transition creation error array to be used in JSF context */
    private TransitionCreationError [] creationErrors;
    /** boolean to indicate if the user came from device list to skip device grouping */
    private boolean fromDeviceList;


    /**
     * Only constructor.
     */
    public OmaDmProfileTransferBean()
    {
        if (logger.isTraceEnabled())
        {
            logger.trace("OmaDmProfileTransferBean()");
        }

        init();
    }


    /**
     * Initializes the wizard and everything related
     */
    private void init()
    {
        wizard = new OmaDmProfileTransferWizard();
        wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);

        masterCheckbox = false;
        chosenRcsMoIdString = "";
        transitionsCreatedPercentage = 0;
        wizardResult = null;
        this.execSelection = "now";

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
        date = null;
        execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        execMinute = String.valueOf(cal.get(Calendar.MINUTE));

        // Register Listeners on Filter beans
        BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
        BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
        BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
    }


    /**
     * The filter criterias changed so we need to reset the navigation within the table
     */
    public void onFilterDeviceGroups()
    {
        if (tableGroups != null)
        {
            // Jumps back to the first page so the table does not stay on a page beyond the new
            // filtered row count.
            tableGroups.setFirst(0);
        }

    }

    /**
     * The filter criterias changed so we need to reset the navigation within the table
     */
    public void onFilterDevices()
    {
        if (tableDevices != null)
        {
            tableDevices.setFirst(0);
        }

    }

    /**
     * The filter criterias changed so we need to reset the navigation within the table
     */
    public void onFilterSoftware()
    {
        if (tableRcsMos != null)
        {
            tableRcsMos.setFirst(0);
        }
    }

    
    /**
     * Refreshes the list while keeping the current table page.
     */
    public void refreshItemListRcsMos()
    {
        refreshItemListRcsMos(false);
    }

    /**
     * Refreshes the list of all allowed RCS-MOs grabbing them out of the database
     * RCS-MOs from a different customer won't be included.
     */
    public void refreshItemListRcsMos(boolean resetPageIndex)
    {
        if(logger.isTraceEnabled())
            logger.trace("refreshItemListRcsMos()");

        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        // Restricts the shared sort filter to visible OMA DM profiles. The filter object comes
        // from BeanGetter, so these settings stay on it after this call.
        rcsmosortfilter.setType("OmaDmProfile");
        rcsmosortfilter.setInvisible(false);

        if (tableRcsMos != null && resetPageIndex)
        {
            tableRcsMos.setFirst(0);
        }
        
        try
        {
            RcsMo [] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            this.selectableRcsMos = new SelectableRcsMo[rcsmos.length];

            for(int i = 0; i < selectableRcsMos.length; ++i)
            {
                selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
            }

            // With exactly one allowed profile it is preselected, so the user can continue without
            // choosing.
            if (selectableRcsMos.length == 1)
            {
                selectableRcsMos[0].setSelected(true);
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
     * JSF action resetting the master checkbox and the modal dialog
     * @param event the JSF action event
     */
    public void onSetMasterCheckboxState(ActionEvent event)
    {
        // Clears the master checkbox before resetting the modal dialog through the navigation
        // helper.
        if(logger.isTraceEnabled())
            logger.trace("onSetMasterCheckboxState()");

        masterCheckbox = false;

        NavigationHelper navigationhelper = BeanGetter.getNavigationHelper();
        navigationhelper.resetShowModalDialog(event);
    }
    
    public void onSelectDevices(ActionEvent event)
    {
        logger.trace("onSelectDevices");
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        // Device-list entry starts with no groups selected, so group and device selections never
        // mix.
        groupprov.deselectAllGroups();

        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        List<SelectableDevice> selected = devprov.getSelectedDevices();

        if (selected.isEmpty())
        {
            Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }

        // RcsMo must be revalidated after devices selection
        chosenRcsMoId = null;
        chosenRcsMoIdString = null;

        Set<String> devicesOs = new HashSet<String>();
        for (Device device : selected)
        {
            devicesOs.add(device.getOsName());
        }
        
        // Limits the profile list to software for the operating systems of the selected devices;
        // duplicates collapse in the set.
        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        fromDeviceList = true;

        Utilities.doNavigation(event);
    }

    
    public void onBackToProfiles(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onBackToProfiles()");
        // Keeps the date and time already entered before going back, so they survive the round
        // trip.
        setExecDate();
        
        if (wizard.getMo() != null)
        {
            Integer id = wizard.getMo().getId();
            
            if (id != null)
            {
                // Marks the profile already held by the wizard as selected again in the list. This
                // assumes the list has been loaded; if selectableRcsMos is still null it throws.
                for (int i = 0; i < selectableRcsMos.length; i++)
                {
                    if (selectableRcsMos[i].getId().equals(id))
                    {
                        selectableRcsMos[i].setSelected(true);
                        break;
                    }
                }
            }
        }

        Utilities.doNavigation(event);
    }
    

    /**
     * JSF action called by the continue after some device groups chosen
     * @param event the JSF action event
     */
    public void onSelectDevicegroups(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onSelectDevicegroups()");

        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        //Selections in the device (table) should always be deselected (perhaps browsing "back")
        devprov.deselectAllDevices();

        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();

        // do not allow empty selection
        if(selected.isEmpty())
        {
            Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }

        DeviceBO deviceBo = BeanGetter.getDeviceBO();

        Set<String> devicesOs = new HashSet<String>();
        Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        Set<Integer> selectedGroupIds = new HashSet<Integer>();

        for (SelectableDevicegroup group : selected)
        {
            selectedGroupIds.add(group.getId());
        }

        final Device [] devices;
        {
            Device [] result = null;

            DeviceSortFilter deviceFilter = new DeviceSortFilter();
            deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));

            try
            {
                result = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
            }
            catch (Exception e)
            {
                String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }

            devices = result;
        }

        // Groups that contain no devices are rejected here just like an empty group selection.
        if (devices.length == 0)
        {
            Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
            return;
        }

        for (Device device : devices)
        {
            selectedDevices.add(new SelectableDevice(device));
            devicesOs.add(device.getOsName());
        }
        // The device table ends up holding exactly the members of the chosen groups.
        devprov.selectTheseDevicesOnly(selectedDevices);

        BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
        
        fromDeviceList = false;

        this.chosenRcsMoId = null;
        this.chosenRcsMoIdString = null;

        Utilities.doNavigation(event);
    }


    /**
     * JSF action called to go to the device selection
     * @param event the JSF action event
     */
    public void onGoToDeviceSelection(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onGoToDeviceSelection()");

        Utilities.doNavigation(event);
    }

    /**
     * JSF action called by the user to go back to the group list
     * @param event the JSF action event
     */
    public void onBackToGroupsFromDeviceSelection(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onBackToGroupsFromDeviceSelection()");

        Utilities.doNavigation(event);
    }
    
    /**
     * JSF action called by the user to go back to the group list
     * @param event the JSF action event
     */
    public void onBackToGroups(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onBackToGroups()");

        Utilities.doNavigation(event);
    }
    

    /**
     * JSF action called by the continue after profile choice
     * @param event the JSF action event
     */
    public void onSelectProfile(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onSelectProfile()");

        try
        {
            // An empty or non-numeric id string, or a null one left by a device or group
            // selection, ends up as a null id, which validateProfileInput then rejects with a user
            // message.
            this.chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
        }
        catch (NumberFormatException nfe)
        {
            this.chosenRcsMoId = null;

        }

        if (validateProfileInput())
        {
            // Try to get out the profile itself from the database
            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

            try
            {
                detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
            }
            catch (Exception e)
            {
                String msg = "onSelectProfile() - RcsMoBo.getDetailed("
                + "BeanGetter.getUser().getCustomerId(), "
                + chosenRcsMoId
                + ") threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }

            wizard.setRcsMo(detailedRcsMo);
            wizard.setPackageName(detailedRcsMo.getName() + " " + detailedRcsMo.getVersion());
            // Clears any previously entered date whenever a profile is chosen, so the scheduling
            // step starts from the fallback date.
            date = null;

            Utilities.doNavigation(event);
        }
    }


    /**
     * JSF action that sets the scheduled date and time of the transfer
     * from the values entered by the user.
     * @param event The action event delivered by JSF
     */
    public void onSetExecDate(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onSetExecDate()");

        setExecDate();
        Utilities.doNavigation(event);
    }


    private void setExecDate()
    {
        if(logger.isTraceEnabled())
            logger.trace("setExecDate()");

        // Only "later" builds a date from user input; any other value, including "now", schedules
        // for the current moment. A null execSelection would throw here.
        if (execSelection.equals("later"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            try
            {
                // The date string has no time part, so the parse yields midnight of that day. A
                // null or malformed date falls back to today in the catch below, so the entered
                // hour and minute are then applied to today.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                df.setTimeZone(cal.getTimeZone());
                Date tmp = df.parse(date);
                cal.setTime(tmp);
            }
            catch (Exception e)
            {
                cal.setTime(new Date());
            }
            // Unlike the date, hour and minute are not guarded: a non-numeric value throws
            // NumberFormatException out of this method. Calendar is lenient by default, so
            // out-of-range values roll over, e.g. hour 25 becomes 01:00 the next day.
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
            cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
            cal.set(Calendar.SECOND, 0);
            dateAndTime = cal.getTime();
        }
        else
        {
            dateAndTime = new Date();
        }

        wizard.setScheduledDate(dateAndTime);
    }


    /**
     * This is the last JSF action. It starts the asynchronous creation of the transitions.
     * @param event the JSF actionEvent
     */
    public void onConfirmed(ActionEvent event)
    {
        logger.trace("onConfirmed() - onSetExecDate()");
        setExecDate();

        logger.trace("onConfirmed()");

        // Get the list of currently selected devices from the provider and then create
        // the map that holds them and their container datagroups
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // The devices are taken from the provider at confirmation time, so the device selection
        // must still be intact when this runs.
        wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));

        wizard.setPackageName(wizard.getPackageName());
        wizard.setCreatedBy(BeanGetter.getUser().getUsername());
        wizard.setScheduledDate(this.dateAndTime);
        // The previous result is cleared before starting, so a failed start leaves nothing for
        // getAreTransitionsCreated to poll.
        this.wizardResult = null;

        try
        {
            wizardResult = wizard.createAsyncTransition();
        }
        catch (CreateException e)
        {
            String msg = "onConfirmed() - OmaDmProfileTransferWizard.createAsyncTransition() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // Deselect devices which should not be selected anyway
        BeanGetter.getDeviceProvider().deselectAllDevices();
        // Deselect groups which should not be selected anyway
        BeanGetter.getDevicegroupProvider().deselectAllGroups();

        Utilities.doNavigation(event);
    }


    /**
     * This action makes sure that the creation error table is cleared if the user submits or
     * confirms it.
     * @param event The JSF action event
     */
    public void onConfirmCreationErrors(ActionEvent event)
    {
        if(logger.isTraceEnabled())
            logger.trace("onConfirmCreationErrors()");

        creationErrors = new TransitionCreationError[0];
        Utilities.doNavigation(event);
    }


    /**
     * Used for input validation in  profile selection step
     * @return is the input valid?
     */
    private boolean validateProfileInput()
    {
        if(logger.isTraceEnabled())
            logger.trace("validateProfileInput()");

        boolean valid = false;

        if (chosenRcsMoId != null)
        {
            valid = true;
        }

        if (valid == false)
        {
            Utilities.addGlobalMessageToContext("profile_not_given", "profile_not_given_detail", FacesMessage.SEVERITY_ERROR);
            logger.debug("validateProfileInput() - no profile selected");
            valid = false;
        }

        return valid;
    }


    /** Polled while the transitions are being created; navigates on once creation has finished */
    public boolean getAreTransitionsCreated()
    {
        if (wizardResult == null)
        {
            return false;
        }

        int total = wizardResult.getTotalCount();
        int created = wizardResult.getCreatedCount();

        if (total == 0)
        {
            // Do nothing, we might be polling too soon and all devices are still in the queue
        }
        else
        {
            // Integer division truncates, so the value only reaches 100 when every transition is
            // created; e.g. 7 created of 9 total gives 700 / 9 = 77. The total == 0 branch above
            // avoids a division by zero and leaves the previous percentage unchanged.
            transitionsCreatedPercentage = created * 100 / total;
        }

        Map<Device, Integer> errors = wizardResult.getErrorMap();

        // A null error map means creation is still running, so the poll returns false and the page
        // keeps polling; a non-null map, even an empty one, marks completion.
        if (errors == null)
        {
            return false;
        }

        logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
        logger.debug("errorMap contains " + errors.size() + " entries");

        // We don't need this query object anymore - so close it to release any resources bound to it.
        wizardResult.close();

        NavigationHelper nh = BeanGetter.getNavigationHelper();

        if (errors.size() == 0)// No errors were created
        {
            nh.setCurrentPage("/content/taskview/taskview.jsp");
            nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
        }
        else
        {
            // This should be 1:1 - otherwise something went horribly wrong.
            Set<Device> keys = errors.keySet();
            Iterator<Device> iter = keys.iterator();

            // One error entry per device key in the map; the array is filled in the map's
            // iteration order, which is why pos is counted by hand.
            this.creationErrors = new TransitionCreationError[errors.size()];
            int pos = 0;
            while (iter.hasNext())
            {
                Device d = iter.next();
                Integer code = errors.get(d);
                this.creationErrors[pos] = new TransitionCreationError(d, code);
                pos++;
            }

            nh.setCurrentPage("/content/config_management/omadm/transfer/step6_creationErrors.jsp");
            nh.setCurrentFilter("/content/noFilter.jsp");
        }

        // Resets the bean for the next transfer once the result has been consumed. The new
        // wizardResult is null, so later polls return false without closing the result a second
        // time. init() also registers this bean with the filter beans again.
        this.init();

        // Always false, even on completion; the caller sees the outcome through the page and
        // filter set on the NavigationHelper above.
        return false;
    }

    /** Polled by master checkbox. Always returns false, because the checkbox should be deselected after a page refresh */
    public boolean getDeselectMasterCheckbox()
    {
        // Reading this property clears the master checkbox as a side effect, so every render that
        // queries it starts with the checkbox unchecked.
        this.masterCheckbox = false;
        return false;
    }

    /** Always returns false */
    public boolean getRefreshProfileList()
    {
        return false;
    }


    /**
     * Returns the wizard typed as TransitionWizard, to match the interface this bean implements.
     */
    public TransitionWizard getWizard()
    {
        return wizard;
    }

    public void setWizard(OmaDmProfileTransferWizard wizard)
    {
        this.wizard = wizard;
    }

    public SelectableRcsMo [] getSelectableRcsMos()
    {
        return selectableRcsMos;
    }

    public void setSelectableRcsMos(SelectableRcsMo [] selectableRcsMos)
    {
        this.selectableRcsMos = selectableRcsMos;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getExecSelection()
    {
        return execSelection;
    }

    public void setExecSelection(String execSelection)
    {
        this.execSelection = execSelection;
    }

    public Integer getChosenRcsMoId()
    {
        return chosenRcsMoId;
    }

    public void setChosenRcsMoId(Integer chosenRcsMoId)
    {
        // Null is ignored, so a submitted form with no value keeps the previous id.
        if (chosenRcsMoId != null)
        {
            this.chosenRcsMoId = chosenRcsMoId;
        }
    }

    public String getDateAndTime()
    {
        // An epoch value (time 0) is shown as the localized "now" text rather than a timestamp.
        // dateAndTime is set only by setExecDate or the setter, so calling this before either
        // throws NullPointerException.
        if (dateAndTime.getTime() == 0)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            Locale locale = context.getViewRoot().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
            Object o = rb.getObject("appl_install_now");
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
            // Formatted in the GUI display zone used when the value was built in setExecDate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
            return sdf.format(dateAndTime);
        }
    }

    public void setDateAndTime(Date dateAndTime)
    {
        this.dateAndTime = dateAndTime;
    }

    public String getExecHour()
    {
        // Make sure the hour always consists of (at least) two digits
        if (execHour.length() < 2)
        {
            execHour = "0" + execHour;
        }
        return execHour;
    }

    public void setExecHour(String execHour)
    {
        this.execHour = execHour;
    }

    public String getExecMinute()
    {
        // Make sure the minute always consists of (at least) two digits
        if (execMinute.length() < 2)
        {
            execMinute = "0" + execMinute;
        }
        return execMinute;
    }

    public void setExecMinute(String execMinute)
    {
        this.execMinute = execMinute;
    }



    public RcsMo getDetailedRcsMo()
    {
        return detailedRcsMo;
    }

    public void setDetailedRcsMo(RcsMo detailedRcsMo)
    {
        this.detailedRcsMo = detailedRcsMo;
    }


    /**
     * @return the masterCheckbox
     */
    public Boolean getMasterCheckbox()
    {
        return masterCheckbox;
    }

    /**
     * @param masterCheckbox the masterCheckbox to set
     */
    public void setMasterCheckbox(Boolean masterCheckbox)
    {
        this.masterCheckbox = masterCheckbox;
    }

    /**
     * @return the chosenRcsMoIdString
     */
    public String getChosenRcsMoIdString()
    {
        return chosenRcsMoIdString;
    }

    /**
     * @param chosenRcsMoIdString the chosenRcsMoIdString to set
     */
    public void setChosenRcsMoIdString(String chosenRcsMoIdString)
    {
        // Null or empty submissions are ignored; only the action methods can clear this field.
        if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals(""))
        {
            this.chosenRcsMoIdString = chosenRcsMoIdString;
        }
    }

    /**
     * @return the percentage of the successfully created transitions (percent from total)
     */
    public int getTransitionsCreatedPercentage()
    {
        return this.transitionsCreatedPercentage;
    }

    /**
     * @param transitionsCreatedPercentage - the percentage of the successfully created transitions (percent from total)
     */
    public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage)
    {
        this.transitionsCreatedPercentage = transitionsCreatedPercentage;
    }

    public HtmlDataTable getTableDevices()
    {
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        // Hands the bound table to the device provider on every read as well as on every set, so
        // the provider always works on the current component.
        devprov.setHtmlDataTable(tableDevices);
        return tableDevices;
    }

    public void setTableDevices(HtmlDataTable tableDevices)
    {
        this.tableDevices = tableDevices;
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        devprov.setHtmlDataTable(this.tableDevices);
    }
    
    public HtmlDataTable getTableGroups()
    {
        return tableGroups;
    }

    public void setTableGroups(HtmlDataTable tableGroups)
    {
        this.tableGroups = tableGroups;
    }

    public HtmlDataTable getTableRcsMos()
    {
        return tableRcsMos;
    }

    public void setTableRcsMos(HtmlDataTable tableRcsMos)
    {
        this.tableRcsMos = tableRcsMos;
    }


    public TransitionCreationError [] getCreationErrors()
    {
        return creationErrors;
    }

    public void setCreationErrors(TransitionCreationError [] creationErrors)
    {
        this.creationErrors = creationErrors;
    }


    public int getTableRcsmosRows()
    {
        // Throws NullPointerException if the profile list has not been loaded yet.
        return selectableRcsMos.length;
    }
    
    public boolean isFromDeviceList()
    {
        return fromDeviceList;
    }
}
