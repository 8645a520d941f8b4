/*
 * Runs a multi-step web wizard that picks target devices, either directly or through device
 * groups, and reads the processes of one base device. The user marks normal, system and
 * self-entered processes for activation or deactivation, chooses an execution time, and the
 * choices go to a ProcessWizard that creates transitions asynchronously. The handlers run in page
 * order and share the process arrays and the chosen-action codes, where "1" means activate and "2"
 * means deactivate. setProcessesToChange turns those codes into the four change lists that
 * onConfirmed copies into the wizard. The page then polls getAreTransitionsCreated until the
 * asynchronous result holds an error map, and init then resets the bean for the next run.
 */
package com.tornebex.smartman.gui.security_management.processes;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.ProcessItem;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.NotInitializedException;
import com.tornebex.smartman.data.bo.exception.ProcessItemsNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.ProcessWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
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
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Meets BackingBeanCreatingTransitions through getAreTransitionsCreated and
 * getTransitionsCreatedPercentage. The constructor calls init, and init runs again after a
 * finished run, so every field that init sets is reset between wizard runs.
 */
public class ProcessWizardBean implements BackingBeanCreatingTransitions {

    private transient Log logger = LogFactory.getLog( this.getClass() );
    
    /**
     * App names whose processes are kept out of the normal process list. getProcessesOfBaseDevice
     * compares each installed app's name against these entries case-insensitively.
     */
    private final static String[] PACKAGES_NOT_SHOWN = {"SmartManager",
                    "smartphone solutions smartMan",
                    "Sophos Mobile Control"    };
    
    /* wrapper class for process wizard */
    private ProcessWizard wizard;

    /* self-defined tables */
    private HtmlDataTable tableGroups = null;
    /**
     * Bound table components. The devices table is also handed to DeviceProvider by both its
     * getter and its setter, so the provider always works on the table currently bound here.
     */
    private HtmlDataTable tableDevices = null;
    private HtmlDataTable tableBaseDevice = null;
    private HtmlDataTable tableProcesses = null;
    private HtmlDataTable tableSystemProcesses = null;
    private HtmlDataTable tableCustomProcesses = null;

    /* device which is selected as basis for processes to be de/activated */
    private Device basedevice;

    /* all normal processes found on base device */
    private Process[] processes;

    /* all custom processes provided by user */
    private Process[] customprocesses;

    /* all system processes found on base device */
    private Process[] systemprocesses;

    /* normal processes to activate (chosen by user) */
    private Process[] activateThese;

    /* normal processes to deactivate (chosen by user) */
    private Process[] deactivateThese;

    /* system processes to activate (chosen by user) */
    private Process[] activateTheseSystem;

    /* system processes to deactivate (chosen by user) */
    private Process[] deactivateTheseSystem;

    /* Strings for creation of new, custom Processes */
    private String customProcess;
    /**
     * Together with customProcess, this identifies a custom entry when checking for duplicates and
     * when removing it. It must pass Utilities.isProcessUID before the entry is added.
     */
    private String customUID;

    /**
     * Set to false by onSetMasterCheckboxState and by getDeselectMasterCheckbox, so reading that
     * getter from a page also clears the checkbox.
     */
    private Boolean masterCheckbox;
    /**
     * Integer percentage of created transitions, for example 3 created of 8 total gives 3*100/8 =
     * 37. It changes only while the total is non-zero, and init resets it to 0.
     */
    private int transitionsCreatedPercentage;
    private TransitionWizardAsyncResult wizardResult; // result from creating process wizard transitions

    /**
     * getAreTransitionsCreated fills this with one entry per failed device.
     * onConfirmCreationErrors empties it, and init does not touch it.
     */
    private TransitionCreationError[] creationErrors; // stores devices (+ error code), where transition creation failed

    /**
     * Folder of the misc images, built by init and always ending in "/".
     */
    private String imagePath;

    /**
     * Day text in yyyy-MM-dd form. It is read only when execSelection is "later", and init sets it
     * to null.
     */
    private String date;
    /**
     * Execution instant computed by setExecDate and passed to the wizard as its scheduled date.
     * getDateAndTime formats it for display.
     */
    private Date dateAndTime;
    /**
     * Hour and minute as digit strings, initialised from the current clock in the GUI display time
     * zone. Their getters pad them to two digits.
     */
    private String execHour;
    private String execMinute;
    /**
     * "later" makes setExecDate build the instant from date, hour and minute. Any other value
     * schedules the change for the current moment.
     */
    private String execSelection;
    
    /**
     * True when the targets came from the device list through onSelectDevices, and false when
     * onSelectDevicegroups derived them from groups.
     */
    private boolean fromDeviceList;

    /**
     * Each new bean starts with a fresh wizard and empty process lists, by way of init.
     */
    public ProcessWizardBean() {
        logger.trace("ProcessWizardBean()");
        init();
    }

    /**
     * Prepares a new wizard run. It builds the image path, and creates a ProcessWizard for the
     * current user's customer with a fixed package name and enforcement switched on. It sets the
     * schedule to now at the current hour and minute, drops any earlier async result, and empties
     * every process array. The arrays are set empty rather than null, so the loops in
     * setProcessesToChange and the row-count getters work before any device has been read.
     */
    private void init() {
        logger.trace("init()");

        // determines correct image path
        String appRoot = BoUtil.getInstance().getCoreApplicationRoot();
        // The root application path is special-cased. "/" gives "/images//misc/", while
        // "/smartman" gives "/smartman//images//misc/".
        if( appRoot.equals( "/" ) ) {
            imagePath = "/images/" + "/misc/";
        }
        else {
            imagePath = appRoot + "/" + "/images/" + "/misc/";
        }
        // Collapses the doubled slashes from the concatenation, so "/smartman//images//misc/"
        // becomes "/smartman/images/misc/".
        imagePath = imagePath.replaceAll("//", "/");
        if( !imagePath.endsWith( "/" ) ) {
            imagePath += "/";
        }

        wizard = new ProcessWizard();
        wizard.setCustomerId( BeanGetter.getUser().getCustomerId() );
        wizard.setPackageName( "Activation/Deactivation" );
        wizard.setEnforce( true );
        execSelection = "now";
        // Uses the GUI display time zone, so the default hour and minute match the clock the user
        // sees. For example, 9:05 gives "9" and "5", which the getters later show as "09" and
        // "05".
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone( TimeZone.getTimeZone( BoUtil.getInstance().getGuiTimezoneForDisplay() ) );
        date = null;
        execHour = String.valueOf( cal.get( Calendar.HOUR_OF_DAY ) );
        execMinute = String.valueOf( cal.get( Calendar.MINUTE ) );
        transitionsCreatedPercentage = 0;
        wizardResult = null;

        processes = new Process[0];
        customprocesses = new Process[0];
        systemprocesses = new Process[0];

        activateThese = new Process[0];
        deactivateThese = new Process[0];
        activateTheseSystem = new Process[0];
        deactivateTheseSystem = new Process[0];
    }

    /**
     * Moves the groups table back to its first row after a filter change, so the filtered list is
     * shown from its start rather than from the previous page offset.
     */
    public void onFilterDeviceGroups() {
        if( tableGroups != null ) {
            tableGroups.setFirst( 0 );
        }
    }

    public void onFilterDevices() {
        if( tableDevices != null ) {
            tableDevices.setFirst( 0 );
        }
    }

    /**
     * Loads the process lists for basedevice. Every process of every installed app becomes one
     * entry, and processes named in the device's process items are matched as active.
     * System-flagged processes and those of the hidden packages are left out of the normal list.
     * The system list is built separately from the device info's state map. With preselect, each
     * entry's chosen action starts equal to its current state, so submitting unchanged keeps the
     * device as it is. The custom list is emptied on every call.
     */
    private void getProcessesOfBaseDevice( boolean preselect ) {
        logger.trace("getProcessesOfBaseDevice()");
        
        DeviceBO dbo = BeanGetter.getDeviceBO();

        // empty defaults in case nothing is found
        InstalledApp installed[] = new InstalledApp[0];
        ProcessItem activated[] = new ProcessItem[0];

        // Both queries share one try block. If getInstalledApps throws its not-found exception,
        // getProcessItems is never reached and activated stays empty, so no process is matched as
        // active. Any other exception shows an error and returns before any array is replaced.
        try {
            // get activated processes and installed apps
            installed = dbo.getInstalledApps( BeanGetter.getUser().getCustomerId(),
                                              basedevice );
            activated = dbo.getProcessItems( BeanGetter.getUser().getCustomerId(),
                                             basedevice );
        }
        catch( InstalledItemsNotFoundException iex ) {
            // no installed apps found, continue with what is known
        }
        catch( ProcessItemsNotFoundException iex ) {
            // no process items found, continue with what is known
        }
        catch( Exception ex ) {
            String msg = "DeviceBO.getInstalledItems() or DeviceBO.getProcessItems() threw exception";
            ErrorVisualizer.handleException( this, "error_occurred", msg, ex );
            return;
        }

        // extract running processes from installed applications and put them temporarily to vec_proc
        Vector<Process> vec_proc = new Vector<Process>();
        // Flattens apps into processes. For example, an app with three InstalledAppProcess entries
        // yields three Process objects, each carrying the app name when the app has one.
        for( int i = 0; i < installed.length; i ++ ) {
            InstalledAppProcess files[] = installed[i].getProcesses();
            for( int j = 0; j < files.length; j ++ ) {
                Process tmp;
                if( installed[i].getName() != null ) {
                    tmp = new Process( files[j].getName(), files[j].getUid(), installed[i].getName() );
                }
                else {
                    tmp = new Process( files[j].getName(), files[j].getUid() );
                }
                vec_proc.add( tmp );
            }
        }
        logger.debug( "fillProcesses() - found " + vec_proc.size() + " installed processes" );

        Vector<Process> result = new Vector<Process>();

        /*  change processes, that are running ("activated") to status activated
         *  put all other processes to result vector (non-active also system processes)
         */
        for( int i = 0; i < vec_proc.size(); i ++ ) {
            Process p = vec_proc.elementAt( i );
            boolean isSystemProcess = false;
            // With preselect, every process first becomes inactive with action "2". The match loop
            // below then upgrades running ones to active with action "1".
            if( preselect == true ) {
                p.setActivated( "0" );
                p.setChosenAction( "2" );
            }
            // A process matches an item when both its name and uid are equal, ignoring case. The
            // loop has no break, so every item is checked, and any matching item flagged as system
            // marks the process as a system process.
            for( int j = 0; j < activated.length; j ++ ) {
                if( activated[j].getProcessName().equalsIgnoreCase( p.getProcessName() ) &&
                    activated[j].getUid().equalsIgnoreCase( p.getUid() ) ) {
                    if( preselect == true ) {
                        p.setActivated( "1" );
                        p.setChosenAction( "1" );
                    }
                    if( activated[j].isSystem() != null &&
                        activated[j].isSystem() == true ) {
                        isSystemProcess = true;
                    }
                }
            }
            if( !isSystemProcess ) {
                // filter out processes of the management app's own packages
                boolean isSmartManProcess = false;
                // A process is also dropped when its app name equals one of PACKAGES_NOT_SHOWN,
                // ignoring case.
                for( int j = 0; j < PACKAGES_NOT_SHOWN.length; j++ ) {
                    if( p.getAppName().equalsIgnoreCase( PACKAGES_NOT_SHOWN[j] ) ) {
                        isSmartManProcess = true;
                        break;
                    }
                }
                if( isSmartManProcess == false ) {
                    result.add( p );
                }
            }
        }

        // extract system processes from system properties
        systemprocesses = new Process[0];
        Vector<Process> vec_proc_system = new Vector<Process>();
        // If the device info is null, or its map throws NotInitializedException, the system list
        // ends up empty.
        DeviceInfo di = dbo.getDeviceInfo( BeanGetter.getUser().getCustomerId(),
                                           basedevice );
        if( di != null ) {
            try {
                // Keys are system process names and values are their on/off state. Because the map
                // is sorted, the system list comes out in key order. true gives activated "1",
                // false gives "0", and with preselect the chosen action mirrors that state.
                SortedMap<String, Boolean> sm = di.getSystemProcessStateMap();
                if( sm != null ) {
                    Set<String> keys = sm.keySet();
                    Iterator<String> iter = keys.iterator();
                    while( iter.hasNext() ) {
                        String name = iter.next();
                        Boolean state = sm.get( name );

                        Process p = new Process( name, "unused" );
                        p.setSystem( new Boolean( true ) );
                        if( state.booleanValue() == true ) {
                        	p.setActivated( "1" );
                        	if( preselect == true ) {
                        		p.setChosenAction( "1" );
                        	}
                        }
                        else {
                            p.setActivated( "0" );
                            if( preselect == true ) {
                            	p.setChosenAction( "2" );
                            }
                        }
                        vec_proc_system.add( p );
                    }
                }
            }
            catch( NotInitializedException ex ) {
                logger.error( "could not get system process state map", ex );
            }
        }

        // Publishes both lists at once, after all lookups have finished.
        processes = result.toArray( new Process[0] );
        systemprocesses = vec_proc_system.toArray( new Process[0] );
        logger.debug( "fillProcesses() - found " + processes.length + " non-system / deactivated system processes" );
        logger.debug( "fillProcesses() - found " + systemprocesses.length + " system processes" );

        customprocesses = new Process[0];
    }

    /**
     * Handles device selection from the device list. Any group selection is cleared first, because
     * these devices are picked directly.
     */
    public void onSelectDevices( ActionEvent event ) {
        logger.trace("onSelectDevices()");

        // devices are selected directly, so no group stays selected
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        groupprov.deselectAllGroups();

        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        List<SelectableDevice> selected = devprov.getSelectedDevices();
        // With nothing selected, an error message is shown and no navigation happens, so the user
        // stays on the device list.
        if( selected.isEmpty() == true ) {
            Utilities.addGlobalMessageToContext(
                    "device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR );
            return;
        }
        
        fromDeviceList = true;
        
        Utilities.doNavigation(event);
        
        // if only one device is given, skip choosing a base device and present process list instead
        fromDeviceList = true;
        // With exactly one device, that device is the base device. The navigation helper is
        // pointed straight at the process page, and the processes are loaded with preselection.
        // Any other count leaves navigation to the event.
        if( selected.size() == 1 ) {
            // set page that is shown after 'event' has been handled
            NavigationHelper nh = BeanGetter.getNavigationHelper();
            nh.setCurrentPage("/content/security_management/processes/step3_showProcesses.jsp" );
            nh.setCurrentFilter( "/content/noFilter.jsp" );

            basedevice = selected.get( 0 );

            boolean preselect = true;
            getProcessesOfBaseDevice( preselect );
        }
        else {
            Utilities.doNavigation(event);
        }
    }
    
    /**
     * Handles selection by device groups. The direct device selection is cleared, all devices of
     * the chosen groups are looked up, and DeviceProvider is told to select only those devices.
     */
    public void onSelectDevicegroups( ActionEvent event ) {
        logger.trace("onSelectDevicegroups()");

        // devices get selected from the chosen groups, so clear the direct selection first
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        devprov.deselectAllDevices();

        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
        if( selected.isEmpty() == true ) {
            Utilities.addGlobalMessageToContext(
                    "devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR );
            return;
        }

        DeviceBO deviceBo = BeanGetter.getDeviceBO();
        // Sets collapse repeats, so a group id or device that occurs twice is kept once.
        Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        Set<Integer> selectedGroupIds = new HashSet<Integer>();
        for( SelectableDevicegroup group : selected ) {
            selectedGroupIds.add( group.getId() );
        }

        // get selected devices, based on id of selected device group
        Device[] devices = null;
        DeviceSortFilter deviceSortFilter = new DeviceSortFilter();
        deviceSortFilter.setGroups( selectedGroupIds.toArray( new Integer[ selectedGroupIds.size() ] ) );
        // Only devices whose platform matches "windowsmobile" are returned for the chosen groups.
        deviceSortFilter.setPlatform( "windowsmobile" );
        try {
            devices = deviceBo.getList( BeanGetter.getUser().getCustomerId(),
                                        deviceSortFilter );
        }
        catch( Exception e ) {
            String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
            ErrorVisualizer.handleException( this, "error_occurred", msg, e );
            return;
        }

        // Groups that hold no matching device give the same error as an empty device selection,
        // and the page does not change.
        if( devices.length == 0 ) {
            Utilities.addGlobalMessageToContext(
                    "device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR );
            return;
        }

        for( Device device : devices ) {
            selectedDevices.add( new SelectableDevice( device ) );
        }
        // Later steps, such as getTableBaseDevicesRows and onConfirmed, read the targets from
        // DeviceProvider, so this selection carries the group choice forward.
        devprov.selectTheseDevicesOnly( selectedDevices );

        fromDeviceList = false;
        Utilities.doNavigation(event);
    }

    public void onBackToGroupsFromDeviceSelection( ActionEvent event ) {
        logger.trace("onBackToGroupsFromDeviceSelection()");

        Utilities.doNavigation(event);
    }

    public void onGoToDeviceSelection( ActionEvent event ) {
        logger.trace("onGoToDeviceSelection()");

        Utilities.doNavigation(event);
    }

    /**
     * Goes back from the process page. Current choices are first copied into the change lists so
     * they are not lost. With a single device, the base-device step was skipped, so the page is
     * set directly to the device list and its filter.
     */
    public void onBackToDevices( ActionEvent event ) {
        logger.trace("onBackToDevices()");

        DeviceProvider devprov = BeanGetter.getDeviceProvider();

        setProcessesToChange();

        // if only one device is given, return to the device list; otherwise follow regular navigation
        if( devprov.getSelectedDevices().size() == 1 ) {
            // set page that is shown after 'event' has been handled
            NavigationHelper nh = BeanGetter.getNavigationHelper();
            nh.setCurrentPage("/content/security_management/processes/step1_showDevices.jsp" );
            nh.setCurrentFilter( "/content/filter/filter_device.jsp" );
        }
        else {
            Utilities.doNavigation(event);
        }
    }

    /**
     * Reads the device id from the "item_id" request parameter, and does nothing if the parameter
     * is missing. It loads the detailed device, or shows an error and keeps the old base device.
     * The device's processes are loaded without preselection, so chosen actions stay as the
     * Process constructor leaves them.
     */
    public void onSelectBaseDevice( ActionEvent event ) {
        logger.trace("onSelectBaseDevice()");

        Integer id = Utilities.getIntegerParamFromRequestMap( event, "item_id" );
        if( id == null ) {
            return;
        }
        logger.debug( "onSelectBaseDevice() - getting device with id " + id );
        
        // get detailed information of selected base device
        DeviceBO dbo = BeanGetter.getDeviceBO();
        Device tmpdevice;
        try {
            tmpdevice = dbo.getDetailed( BeanGetter.getUser().getCustomerId(),
                                         id );
        }
        catch( Exception e ) {
            String msg = "onSelectBaseDevice() - getDetailed(" + id + ") threw exception";
            ErrorVisualizer.handleException( this, "error_occurred", msg, e );
            return;
        }

        basedevice = tmpdevice;

        boolean preselect = false;
        getProcessesOfBaseDevice( preselect );

        Utilities.doNavigation(event);
    }

    /**
     * Stores the user's choices in the four change lists and logs their sizes before moving to the
     * next page.
     */
    public void onSelectChanges( ActionEvent event ) {
        logger.trace("onSelectChanges()");
        
        setProcessesToChange();

        logger.debug( "onSelectChanges() - processes to activate: " + activateThese.length );
        logger.debug( "onSelectChanges() - processes to deactivate: " + deactivateThese.length );
        logger.debug( "onSelectChanges() - system processes to activate: " + activateTheseSystem.length );
        logger.debug( "onSelectChanges() - system processes to deactivate: " + deactivateTheseSystem.length );

        Utilities.doNavigation(event);
    }

    /**
     * Rebuilds the change lists from each process's chosen action. "1" adds the process to an
     * activate list, "2" adds it to a deactivate list, and any other value leaves it out. Custom
     * processes join the normal lists. For example, normal A "1", B "2", C "0" and custom X "1"
     * give activateThese [A, X] and deactivateThese [B].
     */
    private void setProcessesToChange() {
        Vector<Process> vec_act = new Vector<Process>();
        Vector<Process> vec_deact = new Vector<Process>();
        Vector<Process> vec_act_sys = new Vector<Process>();
        Vector<Process> vec_deact_sys = new Vector<Process>();

        for( int i = 0; i < processes.length; i ++ ) {
            if( processes[i].getChosenAction().equals( "1" ) ) {
                vec_act.add( processes[i] );
            }
            else if( processes[i].getChosenAction().equals( "2" ) ) {
                vec_deact.add( processes[i] );
            }
        }

        for( int i = 0; i < systemprocesses.length; i ++ ) {
            if( systemprocesses[i].getChosenAction().equals( "1" ) ) {
                vec_act_sys.add( systemprocesses[i] );
            }
            else if( systemprocesses[i].getChosenAction().equals( "2" ) ) {
                vec_deact_sys.add( systemprocesses[i] );
            }
        }

        for( int i = 0; i < customprocesses.length; i ++ ) {
            if( customprocesses[i].getChosenAction().equals( "1" ) ) {
                vec_act.add( customprocesses[i] );
            }
            else if( customprocesses[i].getChosenAction().equals( "2" ) ) {
                vec_deact.add( customprocesses[i] );
            }
        }

        activateThese = vec_act.toArray( new Process[0] );
        deactivateThese = vec_deact.toArray( new Process[0] );
        activateTheseSystem = vec_act_sys.toArray( new Process[0] );
        deactivateTheseSystem = vec_deact_sys.toArray( new Process[0] );
    }

    public void onSetExecDate( ActionEvent event ) {
        logger.trace("onSetExecDate()");

        setExecDate();

        Utilities.doNavigation(event);
    }

    /**
     * Computes dateAndTime from the scheduling inputs and stores it in the wizard. It runs before
     * navigating away, before going back, and on confirmation, so the wizard always holds the
     * latest input.
     */
    private void setExecDate() {
        logger.trace("setExecDate()");
        
        if( execSelection.equals( "later" ) ) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone( TimeZone.getTimeZone( BoUtil.getInstance().getGuiTimezoneForDisplay() ) );

            // The day is parsed in the GUI display time zone, so it means the same calendar day
            // the user saw.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
                sdf.setTimeZone( cal.getTimeZone() );
                Date tmp = sdf.parse( date );
                cal.setTime( tmp );
            }
            catch( Exception e ) {
                cal.setTime( new Date() ); // in case of invalid date, re-set calendar to current date
            }
            // Hour and minute are applied to the parsed day with seconds set to zero. For example,
            // hour "14" and minute "5" give 14:05:00.
            cal.set( Calendar.HOUR_OF_DAY, Integer.parseInt( execHour ) );
            cal.set( Calendar.MINUTE, Integer.parseInt( execMinute ) );
            cal.set( Calendar.SECOND, 0 );
            dateAndTime = cal.getTime();
        }
        else {
            // For any selection other than "later", the change is scheduled for the current
            // instant.
            dateAndTime = new Date();
        }
        
        wizard.setScheduledDate( dateAndTime );
    }

    public void onBackToProcesses( ActionEvent event ) {
        logger.trace("onBackToProcesses()");

        setExecDate();

        Utilities.doNavigation(event);
    }
    
    /**
     * Opens the custom-process page with empty input fields.
     */
    public void onGoToCustomProcesses( ActionEvent event ) {
        logger.trace("onGoToCustomProcesses()");

        customProcess = "";
        customUID = "";

        Utilities.doNavigation(event);
    }

    /**
     * Appends a custom process once validateCustomProcessInput accepts it. The array is copied
     * into a new one that is one slot longer, so two entries become three with the new one last.
     * The inputs are cleared only on success, so rejected input stays on screen for correction.
     */
    public void onAddCustomProcess( ActionEvent event ) {
        logger.trace("onAddCustomProcess()");

        if( validateCustomProcessInput() == false ) {
            return;
        }
        
        // input is valid --> add process to custom process table
        Process[] tmp = new Process[ customprocesses.length + 1 ];

        for( int i = 0; i < customprocesses.length; i ++ ) {
            tmp[ i ] = customprocesses[ i ];
        }
        tmp[ tmp.length - 1 ] = new Process( customProcess, customUID );

        customprocesses = tmp;

        customProcess = "";
        customUID = "";
    }
    
    /**
     * Removes the custom process whose uid and name match the "processuid" and "processname"
     * request parameters, and does nothing if either parameter is missing. Entries that differ in
     * uid or name are copied in order into an array one shorter, so [A, B, C] without B gives [A,
     * C].
     */
    public void onRemoveCustomProcess( ActionEvent event ) {
        logger.trace("onRemoveCustomProcess()" );
        
        String uid = Utilities.getStringParamFromRequestMap( event, "processuid" );
        if( uid == null ) {
            return;
        }

        String processName = Utilities.getStringParamFromRequestMap( event, "processname" );
        if( processName == null ) {
            return;
        }

        Process[] tmp = new Process[ customprocesses.length - 1 ];
        
        // don't include process to delete and compress the rest
        int pos = 0;
        for( int i = 0; i < customprocesses.length; i ++ ) {
            if( !customprocesses[ i ].getUid().equals( uid ) ||
                !customprocesses[ i ].getProcessName().equals( processName ) ) {
                tmp[ pos ] = customprocesses[ i ];
                pos++;
            }
        }
        
        customprocesses = tmp;
    }
    
    /**
     * Clears the custom-process inputs when returning to the main process view.
     */
    public void onBackToBasicProcessView( ActionEvent event ) {
        logger.trace("onBackToBasicProcessView()");

        customProcess = "";
        customUID = "";

        Utilities.doNavigation(event);
    }

    /**
     * Copies all choices into the wizard and starts asynchronous transition creation. It runs
     * setExecDate first, so the schedule reflects the current inputs. Normal and custom changes
     * become ProcessItems built from uid, name and Boolean false. System changes are passed as
     * names only.
     */
    public void onConfirmed( ActionEvent event ) {
        logger.trace( "onConfirmed() - onSetExecDate()" );
        setExecDate();
        logger.trace( "onConfirmed()" );

        DeviceProvider devprov = BeanGetter.getDeviceProvider();

        wizard.setPackageName( wizard.getPackageName() );
        wizard.setCreatedBy( BeanGetter.getUser().getUsername() );
        // The device map is built from the DeviceProvider selection, which for group selection was
        // filled by onSelectDevicegroups.
        wizard.setDeviceMap( Utilities.createDevDevgrpMap( devprov.getSelectedDevices() ) );

        ProcessItem[] pis = new ProcessItem[ activateThese.length ];
        for( int i = 0; i < activateThese.length; i ++ ) {
            pis[ i ] = new ProcessItem( activateThese[ i ].getUid(), activateThese[ i ].getProcessName(), 
                                        new Boolean( false ) );
        }
        wizard.setActivateProcessItems( pis );

        pis = new ProcessItem[ deactivateThese.length ];
        for( int i = 0; i < deactivateThese.length; i ++ ) {
            pis[ i ] = new ProcessItem( deactivateThese[ i ].getUid(), deactivateThese[ i ].getProcessName(), 
                                        new Boolean( false ) );
        }
        wizard.setDeactivateProcessItems( pis );

        String[] tmp = new String[ activateTheseSystem.length ];
        for( int i = 0; i < activateTheseSystem.length; i ++ ) {
            tmp[ i ] = activateTheseSystem[ i ].getProcessName();
        }
        wizard.setActivateSystemProcesses( tmp );
        
        tmp = new String[ deactivateTheseSystem.length ];
        for( int i = 0; i < deactivateTheseSystem.length; i ++ ) {
            tmp[ i ] = deactivateTheseSystem[ i ].getProcessName();
        }
        wizard.setDeactivateSystemProcesses( tmp );

        // Cleared before creation, so if creation fails, getAreTransitionsCreated sees null and
        // reports nothing as finished.
        wizardResult = null;
        try {
            wizardResult = wizard.createAsyncTransition();
        }
        catch( CreateException e ) {
            String msg = "onConfirmed() - ProcessWizard.createAsyncTransition() threw exception";
            ErrorVisualizer.handleException( this, "error_occurred", msg, e );
            return;
        }

        // Selections are cleared only after creation has started, so on a CreateException the user
        // keeps the chosen devices and groups.
        BeanGetter.getDeviceProvider().deselectAllDevices();
        BeanGetter.getDevicegroupProvider().deselectAllGroups();
        Utilities.doNavigation(event);
    }
    
    /**
     * Empties the error list once the user has acknowledged the failed devices.
     */
    public void onConfirmCreationErrors( ActionEvent event ) {
        logger.trace("onConfirmCreationErrors()");

        creationErrors = new TransitionCreationError[ 0 ];

        Utilities.doNavigation(event);
    }

    /**
     * Clears the master checkbox and passes the event to the navigation helper's
     * resetShowModalDialog.
     */
    public void onSetMasterCheckboxState( ActionEvent event ) {
        logger.trace("onSetMasterCheckboxState()");

        masterCheckbox = false;

        BeanGetter.getNavigationHelper().resetShowModalDialog( event );
    }
    
    /**
     * Checks the custom-process inputs, posting one error message per failed check, and returns
     * whether the entry may be added. The checks accumulate instead of returning early, so one
     * call can post several messages. info_incomplete follows any failed emptiness or format
     * check. The duplicate check compares uid and name exactly, with case, against existing custom
     * entries, and posts its own message without info_incomplete.
     */
    private boolean validateCustomProcessInput() {
        boolean valid = true;

        // check, if strings are empty
        if( customProcess == null || customProcess.equals( "" ) ) {
            valid = false;
        }
        
        if( customUID == null || customUID.equals( "" ) ) {
            valid = false;
        }
        
        // check format of UID
        if( Utilities.isProcessUID( customUID ) == false ) {
            Utilities.addGlobalMessageToContext("uid_not_correct", "uid_not_correct_detail",
                    FacesMessage.SEVERITY_ERROR);
            valid = false;
        }
        
        if( valid == false ) {
            Utilities.addGlobalMessageToContext(
                "info_incomplete", "info_incomplete_detail", FacesMessage.SEVERITY_ERROR );
        }
        
        for( int i = 0; i < customprocesses.length; i++ ) {
            if( customprocesses[ i ].getUid().equals( customUID ) &&
                customprocesses[ i ].getProcessName().equals(customProcess ) ) {
                valid = false;
                Utilities.addGlobalMessageToContext(
                    "customprocess_already_defined", "customprocess_already_defined_detail",
                    FacesMessage.SEVERITY_ERROR );
                break;
            }
        }
        
        return valid;
    }

    /* getter / setter functions for self-defined tables for processes */

    public Process[] getProcesses() {
        return processes;
    }
    public void setProcesses( Process[] processes ) {
        this.processes = processes;
    }

    /**
     * Polled during creation. While no result exists, it reports false. It updates the percentage
     * from the async counts. Once an error map is available, it closes the result, records
     * failures, picks the next page, and resets the bean through init.
     */
    @Override
    public boolean getAreTransitionsCreated() {
        if( wizardResult == null ) {
            return false;
        }

        // retrieve #total, #created and #errors
        int total = wizardResult.getTotalCount();
        int created = wizardResult.getCreatedCount();
        // A zero total leaves the previous percentage unchanged, which avoids dividing by zero.
        if( total != 0 ) {
            transitionsCreatedPercentage = created * 100 / total;
        }
        Map<Device, Integer> errors = wizardResult.getErrorMap();

        // A null error map counts as still running. The result is not closed, so the next poll
        // checks again.
        if( errors == null ) {
            return false;
        }

        logger.debug( "getAreTransitionsCreated() - " + created + " transitions have been created" );
        logger.debug( "errorMap contains " + errors.size() + " entries" );

        wizardResult.close(); // release all resources

        NavigationHelper nh = BeanGetter.getNavigationHelper();

        // show "creation errors" page, if there are errors
        if( errors.size() != 0 ) {
            Set<Device> keys = errors.keySet();
            Iterator<Device> iter = keys.iterator();
            creationErrors = new TransitionCreationError[ errors.size() ];
            int pos = 0;

            while( iter.hasNext() ) {
                Device d = iter.next();
                Integer code = errors.get( d );

                creationErrors[ pos ] = new TransitionCreationError( d, code );
                pos++;
            }

            nh.setCurrentPage( "/content/security_management/processes/step7_creationErrors.jsp" );
            nh.setCurrentFilter( "/content/noFilter.jsp" );
        }
        else {
            nh.setCurrentPage( "/content/taskview/taskview.jsp" );
            nh.setCurrentFilter( "/content/filter/filter_taskview.jsp" );
        }

        // init creates a new wizard, drops the result, and empties the process arrays.
        // creationErrors survives, so the error page can still list the failures.
        init();
        // The value is false on every path. Callers learn the outcome from the page set on the
        // navigation helper and from the percentage.
        return false;
    }

    /**
     * A getter with a side effect: reading it clears the master checkbox, and it always yields
     * false.
     */
    public boolean getDeselectMasterCheckbox() {
        masterCheckbox = false;

        return false;
    }

    public String getExecSelection() {
        return execSelection;
    }

    /**
     * A null value is ignored, so the "now" default from init stays in place.
     */
    public void setExecSelection( String execSelection ) {
        if( execSelection != null ) {
            this.execSelection = execSelection;
        }
    }

    public Boolean getMasterCheckbox() {
        return masterCheckbox;
    }
    /* getter / setter functions for self-defined tables */

    public HtmlDataTable getTableDevices() {
        // Each read also hands the table to DeviceProvider, keeping the provider on the current
        // component.
        BeanGetter.getDeviceProvider().setHtmlDataTable( tableDevices );
        return tableDevices;
    }
    public HtmlDataTable getTableGroups() {
        return tableGroups;
    }

    public HtmlDataTable getTableProcesses() {
        return tableProcesses;
    }

    // used to show process creation progress
    @Override
    public int getTransitionsCreatedPercentage() {
        return transitionsCreatedPercentage;
    }
    public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}

    public TransitionWizard getWizard() {
        return wizard;
    }

    public String getImagePath() {
        return imagePath;
    }
    
    public void setTableDevices( HtmlDataTable tableDevices ) {
        this.tableDevices = tableDevices;
        BeanGetter.getDeviceProvider().setHtmlDataTable( this.tableDevices );
    }
    public void setTableGroups( HtmlDataTable tableGroups ) {
        this.tableGroups = tableGroups;
    }
    public void setTableProcesses( HtmlDataTable tableProcesses ) {
        this.tableProcesses = tableProcesses;
    }
    public void setMasterCheckbox( Boolean masterCheckbox ) {
        this.masterCheckbox = masterCheckbox;
    }

    public HtmlDataTable getTableBaseDevice() {
        return tableBaseDevice;
    }

    public void setTableBaseDevice(HtmlDataTable tableBaseDevice) {
        this.tableBaseDevice = tableBaseDevice;
    }
    
    public Device getBasedevice() {
        return basedevice;
    }

    public void setBasedevice(Device basedevice) {
        this.basedevice = basedevice;
    }

    public Process[] getActivateThese() {
        return activateThese;
    }
    public void setActivateThese(Process[] activateThese) {
        this.activateThese = activateThese;
    }
    public Process[] getDeactivateThese() {
        return deactivateThese;
    }
    public void setDeactivateThese(Process[] deactivateThese) {
        this.deactivateThese = deactivateThese;
    }
    
    public Process[] getSystemprocesses() {
        return systemprocesses;
    }
    public void setSystemprocesses(Process[] systemprocesses) {
        this.systemprocesses = systemprocesses;
    }

    public HtmlDataTable getTableSystemProcesses() {
        return tableSystemProcesses;
    }
    public void setTableSystemProcesses(HtmlDataTable tableSystemProcesses) {
        this.tableSystemProcesses = tableSystemProcesses;
    }

    public Process[] getActivateTheseSystem() {
        return activateTheseSystem;
    }
    public void setActivateTheseSystem(Process[] activateTheseSystem) {
        this.activateTheseSystem = activateTheseSystem;
    }
    public Process[] getDeactivateTheseSystem() {
        return deactivateTheseSystem;
    }
    public void setDeactivateTheseSystem(Process[] deactivateTheseSystem) {
        this.deactivateTheseSystem = deactivateTheseSystem;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * An instant with epoch time zero is shown as the localized "appl_install_now" message from
     * the messages bundle, or as "now" if that object is null. Any other instant is formatted as
     * yyyy-MM-dd HH:mm:ss in the GUI display time zone.
     */
    public String getDateAndTime() {
        if( dateAndTime.getTime() == 0 ) {
            FacesContext context = FacesContext.getCurrentInstance();
            Locale locale = context.getViewRoot().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle(
                    "com.tornebex.smartman.gui.messages.messages", locale);
            Object o = rb.getObject( "appl_install_now" );
            
            if( o == null ) {
                logger.warn( "getDateAndTime() - message to key appl_install_now not found" );
                return "now";
            }
            else {
                return (String)o;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        sdf.setTimeZone( TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()) );

        return sdf.format( dateAndTime );
    }
    public void setDateAndTime(Date dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    /**
     * Pads a single digit with a leading zero and keeps the padded value, so "9" becomes "09".
     * Strings of two or more characters are returned unchanged.
     */
    public String getExecHour() {
        if( execHour.length() < 2 ) {
            execHour = "0" + execHour;
        }
        return execHour;
    }

    public void setExecHour(String execHour) {
        this.execHour = execHour;
    }

    /**
     * Pads like getExecHour, so "5" becomes and stays "05".
     */
    public String getExecMinute() {
        if( execMinute.length() < 2 ) {
            execMinute = "0" + execMinute;
        }
        return execMinute;
    }

    public void setExecMinute(String execMinute) {
        this.execMinute = execMinute;
    }

    public Process[] getCustomprocesses() {
        return customprocesses;
    }

    public void setCustomprocesses(Process[] customprocesses) {
        this.customprocesses = customprocesses;
    }

    public HtmlDataTable getTableCustomProcesses() {
        return tableCustomProcesses;
    }

    public void setTableCustomProcesses(HtmlDataTable tableCustomProcesses) {
        this.tableCustomProcesses = tableCustomProcesses;
    }

    public String getCustomProcess() {
        return customProcess;
    }

    public void setCustomProcess(String customProcess) {
        this.customProcess = customProcess;
    }

    public String getCustomUID() {
        return customUID;
    }

    public void setCustomUID(String customUID) {
        this.customUID = customUID;
    }

    public TransitionCreationError[] getCreationErrors() {
        return creationErrors;
    }

    public void setCreationErrors(TransitionCreationError[] creationErrors) {
        this.creationErrors = creationErrors;
    }
    
    /**
     * Row count equal to the number of currently selected devices.
     */
    public int getTableBaseDevicesRows() {
        return BeanGetter.getDeviceProvider().getSelectedDevices().size();
    }
    /**
     * Row counts equal to the current array lengths, which are zero after init.
     */
    public int getTableProcessesRows() {
        return processes.length;
    }
    public int getTableSystemProcessesRows() {
        return systemprocesses.length;
    }
    public int getTableCustomProcessesRows() {
        return customprocesses.length;
    }

    /**
     * Tells whether the current targets were chosen in the device list rather than through groups.
     */
    public boolean isFromDeviceList() {
        return fromDeviceList;
    }
}
