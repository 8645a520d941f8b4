package com.tornebex.smartman.gui.appl_management.installation;

import com.tornebex.smartman.data.bo.AssignedRcsMoWizard;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Os;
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
 *
 * Bean to manage the installation wizard.
 *
 */
public class InstallationBean implements BackingBeanCreatingTransitions, SoftwareFilterListener, DeviceFilterListener, DeviceGroupFilterListener
{
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	private InstallationWizard wizard;
	
	private SelectableRcsMo[] selectableRcsMos;
	private Integer chosenRcsMoId;
	private String chosenRcsMoIdString;
	private RcsMo detailedRcsMo;
	
	private Boolean masterCheckbox;
	
	private HtmlDataTable tableGroups = null;
	private HtmlDataTable tableDevices = null;
	private HtmlDataTable tableRcsMos = null;
	
	private String date;
    private Date dateAndTime;
    private String execHour;
    private String execMinute;
    private String execSelection;
    
	private int transitionsCreatedPercentage;	// has values between 0 and 100 for % value
	private TransitionWizardAsyncResult wizardResult;
	
	private TransitionCreationError[] creationErrors;
	
	private boolean fromDeviceList;
	
	private boolean silentInstallationSupported;
	
	private boolean managedSettingsAvailable;
	
	private String configureOnly;
	
	/**
	 * Default constructor.
	 */
	public InstallationBean()
	{
		this.logger.trace("InstallationBean()");
		
        init();
	}
	
	/**
	 * Standard initialization, triggered from constructor or after a reset.
	 */
	private void init()
	{		
		this.wizard = new InstallationWizard();
		this.wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
        this.wizard.setEnforce(false);
        this.wizard.setSilent(true);
        this.wizard.setActivateProcesses(true);
        this.masterCheckbox = Boolean.valueOf(false);
        this.chosenRcsMoIdString = "";
        this.transitionsCreatedPercentage = 0;
        this.wizardResult = null;
        this.execSelection = "now";
        this.configureOnly = "false";
        
        GregorianCalendar cal = new GregorianCalendar();
    	cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
    	this.date = null;
    	// The hour and minute are taken from the GUI display zone, so the default "later" time
    	// matches the clock the user sees.
    	this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    	this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));
    	
    	// Registration happens on every init(), including the resets in onConfirmed and
    	// getAreTransitionsCreated, so the filters may receive this bean more than once.
    	BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
    	BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
    	BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
	}
	
	@Override
	public void onFilterDeviceGroups()
	{
		if( this.tableGroups != null )
		{
			// A filter change resets the table to its first page, so the user does not stay on a
			// page that is now past the end of the shorter list.
			this.tableGroups.setFirst(0);
		}
	}
	
	@Override
	public void onFilterDevices()
	{
		if( this.tableDevices != null )
		{
			this.tableDevices.setFirst(0);
		}
	}
	
	@Override
	public void onFilterSoftware()
	{
		if( this.tableRcsMos != null )
		{
			this.tableRcsMos.setFirst(0);
		}
	}
	
	/**
	 * Updates the package list depending on the current filter settings.
	 */
	public void refreshItemListRcsMos()
	{
		this.logger.trace("refreshItemListRcsMos() / no Parameters");
		
		this.refreshItemListRcsMos(false);
	}
	
	/**
	 * Updates the package list depending on the current filter settings.
	 *  
	 * @param resetPageIndex
	 * 		indicates whether the page index in the JSF dataTable should be reset
	 * 		to the first page
	 */
	public void refreshItemListRcsMos(boolean resetPageIndex)
	{
		this.logger.trace("refreshItemListRcsMos()");
		
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        rcsmosortfilter.setType("File");
        rcsmosortfilter.setInvisible(false);
        
        if( (this.tableRcsMos != null) && resetPageIndex )
        {
        	this.tableRcsMos.setFirst(0);
        }
        
        try
        {
            // The list is rebuilt from scratch each time, so earlier selection flags on
            // SelectableRcsMo objects are lost.
            RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            
            this.selectableRcsMos = new SelectableRcsMo[rcsmos.length];
            
            for( int i=0; i < this.selectableRcsMos.length; i++ )
            {
            	this.selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
            }
            
            // When only one package matches, it is preselected and its id is copied into
            // chosenRcsMoIdString, so onSelectPackages works without any user choice.
            if( this.selectableRcsMos.length == 1 )
            {
            	this.selectableRcsMos[0].setSelected(true);
            	this.chosenRcsMoIdString = this.selectableRcsMos[0].getIdAsString();
            }
        }
        catch (Exception e)
        {
        	String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
        	ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
	}
	
	/**
	 * Sets the marker for deselected Checkbox if a checkbox was deselected.
	 * 
	 * @param event
	 * 			Event
	 */
	public void onSetMasterCheckboxState(ActionEvent event)
	{
		this.logger.trace("onSetMasterCheckboxState()");
		
		this.masterCheckbox = Boolean.valueOf(false);
		
		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}
	
	public void onSelectDevices(ActionEvent event)
	{
		this.logger.trace("onSelectDevices");
		
		// deselect all groups
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		groupprov.deselectAllGroups();
		
		// check if devices have been selected
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		List<SelectableDevice> selected = devprov.getSelectedDevices();
		// With no selected devices, an error message is shown and the page does not navigate.
		if( selected.isEmpty() )
		{
			Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// nothing selected in the software page
		this.chosenRcsMoId = null;
		this.chosenRcsMoIdString = null;
		
		// filter software page to match the selected device OS's
		Set<String> devicesOs = new HashSet<String>();
		for( Device device : selected )
		{
			devicesOs.add(device.getOsName());
		}
		// The software list is restricted to the OS names of the selected devices, so only
		// packages for those platforms are offered.
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		// go to software page
		this.fromDeviceList = true;
		Utilities.doNavigation(event);
	}
	
	public void onBackToPackages(ActionEvent event)
	{
		this.logger.trace("onBackToPackages()");
		
		// The schedule is saved into the wizard first, so the date and time the user entered are
		// kept when going back to the packages page.
		setExecDate(); // keeps the entered schedule in the wizard
		
		// restore previous selection
		if( this.wizard.getMo() != null )
		{
			Integer id = this.wizard.getMo().getId();
			if( id != null )
			{
				// This loop assumes selectableRcsMos has been filled by refreshItemListRcsMos, and
				// that each entry's getId() is non-null. Only the first matching entry is
				// reselected.
				for( int i=0; i < this.selectableRcsMos.length; i++ )
				{
					if( this.selectableRcsMos[i].getId().equals(id) )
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
	 * Applies the device group selection,
	 * gets the corresponding device list and sets the device selection accordingly.
	 * 
	 * @param event 
	 * 			  Event
	 */
	public void onSelectDevicegroups(ActionEvent event)
	{
		this.logger.trace("onSelectDevicegroups()");
		
		// deselect devices
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();
		
		// get selected groups
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
		if( selected.isEmpty() )
		{
			Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// fill a set with the selected groups
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		// devices is assigned only by getList. Every exception path returns, so the length check
		// below runs only after a successful call.
		Device[] devices = null;
		Set<String> devicesOs = new HashSet<String>();
		Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
		Set<Integer> selectedGroupIds = new HashSet<Integer>();
		for( SelectableDevicegroup group: selected )
		{
			selectedGroupIds.add(group.getId());
		}
		
		// get the list of devices relevant for this selection of groups
		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		// The groups are collected in a set first, so duplicate group ids reach the device filter
		// only once.
		deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
		
		// perform device.getList()
		try
		{
			devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
		}
		catch( Exception e )
		{
			String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		if( devices.length ==0 )
		{
			Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// create SelectableDevices for this set of devices
		for( Device device: devices )
		{
			// The SelectableDevice objects are collected in a HashSet, so duplicates are dropped
			// only if SelectableDevice defines equals and hashCode.
			selectedDevices.add(new SelectableDevice(device));
			
			devicesOs.add(device.getOsName());
		}
		// This replaces the device selection with exactly the devices of the chosen groups. Any
		// manual device selection was already cleared at the start of this method.
		devprov.selectTheseDevicesOnly(selectedDevices);
		
		// filter software page to match the device OS's
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		// go to the device preview page
		this.fromDeviceList = false;
		this.chosenRcsMoId = null;
		this.chosenRcsMoIdString = null;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Called from Groups pane. Goes to page showing selected devices.
	 * 
	 * @param event Event
	 */
	public void onGoToDeviceSelection(ActionEvent event)
	{
		this.logger.trace("onGoToDeviceSelection()");
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Called from selected devices pane. Goes back to group selection page.
	 * 
	 * @param event Event
	 */
	public void onBackToGroupsFromDeviceSelection(ActionEvent event)
	{
		this.logger.trace("onBackToGroupsFromDeviceSelection()");
		
		Utilities.doNavigation(event);
	}
	
	public void onBackToGroups(ActionEvent event)
	{
		this.logger.trace("onBackToGroups()");
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Applies the package selection, loads the detailed package data
	 * into the wizard and resets the execution date.
	 * 
	 * @param event
	 * 			 Event
	 */
	public void onSelectPackages(ActionEvent event)
	{
		this.logger.trace("onSelectPackages()");
		
		try
		{
			// A null or non-numeric string leaves chosenRcsMoId null, and validatePackageInput
			// then reports "package_not_given".
			this.chosenRcsMoId = Integer.valueOf(Integer.parseInt(this.chosenRcsMoIdString));
		}
		catch( NumberFormatException nfe )
		{
			this.chosenRcsMoId = null;
		}
		
		if( !this.validatePackageInput() )
		{
			return;
		}
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        try
        {
        	this.detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(),this.chosenRcsMoId);
        	// Records whether the package carries the "iOSManagedAppConfiguration" property. A
        	// package without it returns null here, which means no managed settings are available.
        	this.managedSettingsAvailable = detailedRcsMo.getPropertyByName("iOSManagedAppConfiguration") != null;
        }
        catch (Exception e)
        {
        	String msg = "onSelectPackages() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + this.chosenRcsMoId + ") threw exception";
        	ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            
            return;
        }
		
		this.wizard.setRcsMo(this.detailedRcsMo);
		
		String pkgName = detailedRcsMo.getName() + " " + detailedRcsMo.getVersion();
		this.wizard.setPackageName(pkgName);
		
        this.silentInstallationSupported = false;
        // Silent installation is enabled if at least one selected device is WinMobile or Symbian.
        // The silent and activate-processes flags both follow this, overriding the true defaults
        // set in init().
        for (Device dev : BeanGetter.getDeviceProvider().getSelectedDevices())
        {
        	if (dev.isWinmobileDevice() || dev.isSymbianDevice())
        	{
        		this.silentInstallationSupported = true;
        		break;
        	}
        }
		this.wizard.setSilent(this.silentInstallationSupported);
        this.wizard.setActivateProcesses(this.silentInstallationSupported);
       
        // Clearing the date makes a "later" schedule fall back to today until the user enters a
        // new date.
        this.date = null;
        Utilities.doNavigation(event);
	}
	
	/**
	 * Generates a date object for the intended execution time.
	 * Stores it in the variable dateAndTime.
	 */
	private void setExecDate()
	{
		this.logger.trace("setExecDate()");
		
		// Any value other than "later", including "now", schedules for the current moment.
		// execSelection must not be null, or equals throws.
		if (this.execSelection.equals("later"))
		{
			// The display time zone is applied before setTime and the field sets, so the hour and
			// minute are read as wall-clock time in the GUI zone. For example, 14 and 05 give
			// 14:05:00 in that zone.
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setTimeZone(cal.getTimeZone());
				// An empty or unparseable date falls back to today in the catch block, so a
				// "later" run with no date is scheduled for today at the given time.
				Date tmp = sdf.parse(this.date);
				cal.setTime(tmp);
			}
			catch( Exception e )
			{
				cal.setTime(new Date());
			}
			
			// execHour and execMinute must be numeric here, or parseInt throws
			// NumberFormatException, which is not caught. The getters may have zero-padded them
			// ("07"), and that still parses.
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.execHour));
			cal.set(Calendar.MINUTE, Integer.parseInt(this.execMinute));
			// The seconds are zeroed so the scheduled time falls on a whole minute. Milliseconds
			// are not cleared, so any milliseconds carried over from the parsed date or from new
			// Date() remain.
			cal.set(Calendar.SECOND, 0);
			this.dateAndTime = cal.getTime();
		}
		else
		{
			Date now = new Date();
			this.dateAndTime = now;
		}
		
		this.wizard.setScheduledDate(this.dateAndTime);
	}

	/**
	 * A button press event handler. Executes the generation of the transition creation job.
	 * 
	 * @param event
	 * 			Event
	 */
	public void onConfirmed(ActionEvent event)
	{
		this.logger.trace("onConfirmed()");
		
		// check if Windows install
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
		// isWinPhonePackage reads detailedRcsMo, so this path requires onSelectPackages to have
		// run first. Windows Phone packages are assigned directly to each device instead of going
		// through the asynchronous wizard.
		if (this.isWinPhonePackage())
		{
			AssignedRcsMoWizard assignWizard = new AssignedRcsMoWizard();
			for( Device device: devprov.getSelectedDevices() )
			{
				try
				{
					assignWizard.assignRcsMo(device, this.detailedRcsMo, BeanGetter.getUser().getUsername());
				}
				catch( Exception e )
				{
					String msg = "could not assign rcsMo to device";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					// Devices that were assigned before the failure stay assigned, and the
					// remaining devices are skipped.
					return;
				}
			}
            
            // success
            this.init();
		}
		else
		{
			// Fill wizard object with String information for the given rcsmo and the selected devices
			this.setExecDate();
			// The device map is built from the current device selection, which is cleared only
			// after the job has been started below.
			this.wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
			this.wizard.setPackageName(this.wizard.getPackageName());
			this.wizard.setCreatedBy(BeanGetter.getUser().getUsername());
			this.wizard.setScheduledDate(this.dateAndTime);
			// Boolean.parseBoolean gives true only for "true", ignoring case. Any other value,
			// including null, gives false.
			this.wizard.setConfigureOnly(Boolean.parseBoolean(this.configureOnly));
			
			// perform transition generation
			this.wizardResult = null;
			try
			{
				this.wizardResult = this.wizard.createAsyncTransition();
			}
			catch( CreateException e )
			{
				String msg = "onConfirmed() - InstallationWizard.createAsyncTransition() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}
		
		BeanGetter.getDeviceProvider().deselectAllDevices();
		BeanGetter.getDevicegroupProvider().deselectAllGroups();
		Utilities.doNavigation(event);
	}
	
	/**
	 * Is called when clicking "confirm creation errors" button.
	 * 
	 * @param event
	 * 			Event
	 */
	public void onConfirmCreationErrors(ActionEvent event)
	{
		this.logger.trace("onConfirmCreationErrors()");
		
		// delete the error data but otherwise use the default behaviour for this button
		this.creationErrors = new TransitionCreationError[0];
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Validates input data.
	 * 
	 * @return status
	 *			 true if a package has been selected, false otherwise
	 */
	private boolean validatePackageInput()
	{
		this.logger.trace("validatePackageInput()");
		
		boolean valid = false;
		
		if( this.chosenRcsMoId != null )
		{
			valid = true;
		}
		
		if( valid == false )
		{
			Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail", FacesMessage.SEVERITY_ERROR);
			this.logger.debug("validatePackageInput() - no package selected");
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * Used to report the status of the transition creation process to the jsp frontend.
	 * Fills the creation error codes and navigates on once the process has finished.
	 * 
	 * @return always false
	 */
	@Override
	public boolean getAreTransitionsCreated()
	{
		// no job -> false
		if( this.wizardResult == null )
		{
			return false;
		}
		
		// query the progress of the asynchronous process
		int total = this.wizardResult.getTotalCount();
		int created = this.wizardResult.getCreatedCount();
		
		// calculate the % value for the percentage display in the front end
		if( total != 0 )
		{
			// Integer division truncates toward zero, so 2 of 3 created gives 66, not 67.
			// Multiplying before dividing keeps the result in 0..100; dividing first would give 0
			// until all are created. With total 0 the previous percentage is left unchanged.
			this.transitionsCreatedPercentage = 100 * created / total;
		}
		
		// get the error list
		Map<Device,Integer> errors = this.wizardResult.getErrorMap();
		// A null error map means the asynchronous job has not finished yet, so the page keeps
		// polling and the result object stays open.
		if( errors == null )
		{
			return false;
		}
		
		this.logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
		this.logger.debug("errorMap contains " + errors.size() + " entries");
		
		// close the result object
		this.wizardResult.close();
		
		// get the NavigationHelper
		NavigationHelper nh = BeanGetter.getNavigationHelper();
		
		// if there were no errors
		if( errors.size() == 0 )
		{
			// go to task view
			nh.setCurrentPage("/content/taskview/taskview.jsp");
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
		}
		else // if there were errors
		{
			// create the array of transition creation errors for the error handling view on the front end
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			// Iterating over keySet lets positions follow the map's iteration order, and the array
			// size equals the number of map entries. Each failed device gets exactly one error
			// entry.
			this.creationErrors = new TransitionCreationError[errors.size()];
			int pos = 0;
			
			while( iter.hasNext() )
			{
				Device d = iter.next();
				Integer code = errors.get(d);
				this.creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}
			
			// and go to the creation error view
			nh.setCurrentPage("/content/appl_management/install/step6_creationErrors.jsp");
			nh.setCurrentFilter("/content/noFilter.jsp");
		}
		
		// reset the wizard for another run after returning to the appl_installation page
		this.init();
		
		// This getter drives navigation through NavigationHelper rather than through its return
		// value. The page polls it for its side effects, which is why it always returns false.
		return false;
	}
	
	/**
	 * Resets the master checkbox state.
	 * 
	 * @return always false
	 */
	public boolean getDeselectMasterCheckbox()
	{
		this.masterCheckbox =  Boolean.valueOf(false);
		
		return false;
	}
	
	public TransitionWizard getWizard()
	{
		return this.wizard;
	}
	
	public void setWizard(InstallationWizard wizard)
	{
		this.wizard = wizard;
	}
	
	public SelectableRcsMo[] getSelectableRcsMos()
	{
		return this.selectableRcsMos;
	}
	
	public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos)
	{
		this.selectableRcsMos = selectableRcsMos;
	}
	
	public String getDate()
	{
		return this.date;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public String getExecSelection()
	{
		return this.execSelection;
	}
	
	public void setExecSelection(String execSelection)
	{
		this.execSelection = execSelection;
	}
	
	public Integer getChosenRcsMoId()
	{
		return this.chosenRcsMoId;
	}
	
	public void setChosenRcsMoId(Integer chosenRcsMoId)
	{
		// A null value is ignored, so the setter cannot clear a choice. Only the explicit
		// assignments in this class set it to null.
		if( chosenRcsMoId != null )
		{
			this.chosenRcsMoId = chosenRcsMoId;
		}
	}

	public String getDateAndTime() 
	{
		// A time value of 0 is treated as a marker for "now" and shown as a localized text. This
		// check throws if dateAndTime is still null, which is the case until setExecDate or
		// setDateAndTime has run.
		if (this.dateAndTime.getTime() == 0)
		{
			FacesContext context = FacesContext.getCurrentInstance();
		    Locale locale = context.getViewRoot().getLocale();
			
			ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
			// ResourceBundle.getObject throws MissingResourceException for an absent key, so the
			// null branch below only covers a key that is present with a null value.
			Object o = rb.getObject("appl_install_now");
			
			if (o == null)
			{
				this.logger.warn("getDateAndTime() - message to key appl_install_now not found");
				
				return "now";
			}
			else
			{
				return (String)o;
			}
		}

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
		
    	return sdf.format(this.dateAndTime);
	}

	public void setDateAndTime(Date dateAndTime) 
	{
		this.dateAndTime = dateAndTime;
	}

	public String getExecHour() 
	{
		// Zero padding is written back into the field, so "7" becomes "07" and stays that way.
		// Later calls see a length of 2 and leave the value unchanged.
		if( this.execHour.length() < 2 )
		{
			this.execHour = "0" + this.execHour;
		}
		
		return this.execHour;
	}

	public void setExecHour(String execHour) 
	{
		this.execHour = execHour;
	}

	public String getExecMinute() 
	{
		if( this.execMinute.length() < 2 )
		{
			this.execMinute = "0" + this.execMinute;
		}
		
		return this.execMinute;
	}

	public void setExecMinute(String execMinute)
	{
		this.execMinute = execMinute;
	}

	public RcsMo getDetailedRcsMo()
	{
		return this.detailedRcsMo;
	}

	public void setDetailedRcsMo(RcsMo detailedRcsMo)
	{
		this.detailedRcsMo = detailedRcsMo;
	}

	public Boolean getMasterCheckbox()
	{
		return this.masterCheckbox;
	}

	public void setMasterCheckbox(Boolean masterCheckbox)
	{
		this.masterCheckbox = masterCheckbox;
	}

	public String getChosenRcsMoIdString()
	{
		return this.chosenRcsMoIdString;
	}

	public void setChosenRcsMoIdString(String chosenRcsMoIdString)
	{
		// Null and empty submissions are ignored, so the previous choice, for example the
		// single-package preselection, is kept.
		if( (chosenRcsMoIdString != null) && !chosenRcsMoIdString.equals("") )
		{
			this.chosenRcsMoIdString = chosenRcsMoIdString;
		}
	}

	@Override
	public int getTransitionsCreatedPercentage()
	{
		return this.transitionsCreatedPercentage;
	}

	public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage)
	{
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}
	
	public HtmlDataTable getTableDevices()
	{
    	DeviceProvider devprov = BeanGetter.getDeviceProvider();
		// The getter also hands the table to DeviceProvider, because the JSF binding may call only
		// the getter after the component has been restored.
		devprov.setHtmlDataTable(this.tableDevices);
		return this.tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices)
	{
		this.tableDevices = tableDevices;
		
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableGroups()
	{
		return this.tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups)
	{
		this.tableGroups = tableGroups;
	}

	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}

	public TransitionCreationError[] getCreationErrors()
	{
		return this.creationErrors;
	}

	public void setCreationErrors(TransitionCreationError[] creationErrors)
	{
		this.creationErrors = creationErrors;
	}
	
	public int getTableRcsmosRows() {
		// This throws until refreshItemListRcsMos has filled selectableRcsMos.
		return this.selectableRcsMos.length;
	}
	
	public boolean isFromDeviceList()
	{
		return this.fromDeviceList;
	}
	
	public boolean isSilentInstallationSupported()
	{
		return this.silentInstallationSupported;
	}
	
	/**
	 * Checks whether the selected package is a winphone package.
	 * 
	 * Prerequisite: {@link #detailedRcsMo} is set.
	 * 
	 * @return true if yes, false otherwise
	 */
	public boolean isWinPhonePackage() 
	{
		// detailedRcsMo must not be null here. The package counts as Windows Phone if any of its
		// OS entries has the platform "windowsphone".
		for (Os osEntry : detailedRcsMo.getOs())
		{
			if ("windowsphone".equals(osEntry.getPlatform()))
			{
				return true;
			}
		}
		
		return false;
	}

	public boolean isManagedSettingsAvailable()
	{
		return managedSettingsAvailable;
	}

	public void setManagedSettingsAvailable(boolean managedSettingsAvailable)
	{
		this.managedSettingsAvailable = managedSettingsAvailable;
	}
	
	public String getConfigureOnly()
	{
		return configureOnly;
	}

	public void setConfigureOnly(String configureOnly)
	{
		this.configureOnly = configureOnly;
	}

}
