/*
 * Backs a multi-page JSF flow that collects Windows Mobile security and control-panel changes for
 * chosen devices and submits them as one asynchronous transition job. The user picks devices
 * directly or through device groups. A base device's current security items and control-panel
 * items are then loaded into action-bearing arrays that the pages edit. onConfirmed turns the
 * chosen actions into change properties on the shared wizard and starts creation. The page then
 * polls getAreTransitionsCreated until the async result reports its error map, which picks the
 * next page and resets the bean through init.
 */
package com.tornebex.smartman.gui.security_management.winmobile_security;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.WinMobileControlPanelItem;
import com.tornebex.smartman.data.bo.WinMobileSecurityChangeProperty;
import com.tornebex.smartman.data.bo.WinMobileSecurityItem;
import com.tornebex.smartman.data.bo.exception.ControlPanelItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.SecurityItemsNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.data.bo.wrapper.WinMobileSecurityWizard;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.extendedcontainers.WinMobileControlPanelItemWithAction;
import com.tornebex.smartman.gui.extendedcontainers.WinMobilePasswordPolicyWithAction;
import com.tornebex.smartman.gui.extendedcontainers.WinMobileSecurityItemWithAction;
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
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the flow's state across requests, so each handler reads what earlier steps left in the
 * fields; init restores the starting state after a job has been submitted and finished.
 */
public class WinMobileSecurityBean
	implements BackingBeanCreatingTransitions 
{
	/**
	 * Transient, so it is not part of the serialized bean state; a deserialized instance would
	 * have it null.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * Group names matched case-insensitively against each control-panel item's group to sort it
	 * into one of three arrays; items in any other group are dropped.
	 */
	static private final String NAME_CPL_GROUP_PERSONAL    = "personal";
	static private final String NAME_CPL_GROUP_SYSTEM      = "system";
	static private final String NAME_CPL_GROUP_CONNECTIONS = "connections";
	
	/**
	 * Gathers customer, schedule, target devices and change properties, and starts the
	 * asynchronous creation in onConfirmed; init replaces it with a fresh instance.
	 */
	private WinMobileSecurityWizard wizard;
	
	// JSF datatables generating JSF tables to show the data
	private HtmlDataTable tableGroups = null;
	/**
	 * Bound to the device list; its setter and getter also hand it to the DeviceProvider so both
	 * share one table instance.
	 */
	private HtmlDataTable tableDevices = null;
	private HtmlDataTable tableBaseDevice = null;
	private HtmlDataTable tableSecurityItemsConnectivity = null;
	private HtmlDataTable tableControlPanelItemsPersonal = null;
	private HtmlDataTable tableControlPanelItemsSystem = null;
	private HtmlDataTable tableControlPanelItemsConnections = null;
	
	// the chosen device
	private Device basedevice;
	
	// security items, filled when a base device is selected
	private WinMobileSecurityItemWithAction[] securityItemsConnectivity;
	
	/**
	 * Holds the device's "DevicePwdSecurityRequired" item, split out from the other security
	 * items; null when the base device has no such item.
	 */
	private WinMobilePasswordPolicyWithAction passwordPolicy;
	
	// control panel items, filled when a base device is selected 
	private WinMobileControlPanelItemWithAction[] controlPanelItemsPersonal;
	private WinMobileControlPanelItemWithAction[] controlPanelItemsSystem;
	private WinMobileControlPanelItemWithAction[] controlPanelItemsConnections;
	
	/**
	 * Reset to false by the master-checkbox handler and as a side effect of reading
	 * getDeselectMasterCheckbox.
	 */
	private Boolean masterCheckbox;
	
	/**
	 * Integer percentage of created transitions, refreshed on each poll while the total is
	 * non-zero.
	 */
	private int transitionsCreatedPercentage;
	
	/**
	 * Null until onConfirmed starts a job, and null again after init; getAreTransitionsCreated
	 * treats null as "nothing started".
	 */
	private TransitionWizardAsyncResult wizardResult;
	/**
	 * Filled when a finished job reports failures; init leaves it alone, so the error page can
	 * still read it after the reset.
	 */
	private TransitionCreationError[] creationErrors;

	// fields for the date picker
	private String date;
	/**
	 * Final execution moment computed by setExecDate and given to the wizard; formatted by
	 * getDateAndTime.
	 */
	private Date dateAndTime;
	/**
	 * Hour and minute kept as text for the pickers, from 0 to 23 and 0 to 59 as set by init;
	 * setExecDate parses them as integers.
	 */
	private String execHour;
	private String execMinute;
	/**
	 * "later" makes setExecDate use the picked date and time; any other value schedules for the
	 * current moment.
	 */
	private String execSelection;
	/**
	 * Image base path with exactly one slash between parts; for an application root of "/app" it
	 * becomes "/app//images/" and then "/app/images/".
	 */
	private String imagePath;
	/**
	 * True when devices came straight from the device list, false when they were resolved from
	 * groups.
	 */
	private boolean fromDeviceList;
	
	/**
	 * Runs init, so every new bean starts with a fresh wizard, empty item arrays and "now" as the
	 * schedule.
	 */
	public WinMobileSecurityBean() {
		logger.trace("WinMobileSecurityBean()");
		
		init();
	}
	
	/**
	 * Sets up the wizard for the current user's customer with a fixed package name and enforce
	 * off, and resets the schedule, progress and item arrays. getAreTransitionsCreated calls it
	 * again after each job.
	 */
	private void init() {
		logger.trace("init()");
		
		// A root of "/" is special-cased to avoid "//images/"; other roots get a slash joined in,
		// and doubled slashes are folded below.
		String appRoot = BoUtil.getInstance().getCoreApplicationRoot();
		if (appRoot.equals("/"))
			imagePath = "/images/";
		else
			imagePath = appRoot + "/" + "/images/";
		imagePath = imagePath.replaceAll("//", "/");
		if (!imagePath.endsWith("/"))
			imagePath += "/";
		
		//Create the wizard object
		wizard = new WinMobileSecurityWizard();
		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setPackageName("Security settings");
		wizard.setEnforce(false);

		//Date selection
		execSelection = "now";	
		// Prefills the hour and minute pickers with the current time in the display time zone, so
		// "later" defaults to the present moment.
		GregorianCalendar cal = new GregorianCalendar();
		//use synchronized TimeZone, otherwise the execution date is set to the server time
		cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
		// Null date makes parsing in setExecDate fail, which falls back to today's date.
		date = null;
		execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		execMinute = String.valueOf(cal.get(Calendar.MINUTE));
		
		transitionsCreatedPercentage = 0;
		wizardResult = null;
		
		// Empty arrays instead of null, so the row-count getters and the loops in onConfirmed work
		// before a base device is chosen.
		securityItemsConnectivity = new WinMobileSecurityItemWithAction[0];
		controlPanelItemsPersonal = new WinMobileControlPanelItemWithAction[0];
		controlPanelItemsSystem = new WinMobileControlPanelItemWithAction[0];
		controlPanelItemsConnections = new WinMobileControlPanelItemWithAction[0];
	}
	
	/**
	 * Jumps the group table back to its first page after filtering, so a shorter result is not
	 * shown from a page offset past its end.
	 */
	public void onFilterDeviceGroups() {
		if (tableGroups != null) 
			tableGroups.setFirst(0);
	}
	
	public void onFilterDevices() {
		if (tableDevices != null)
			tableDevices.setFirst(0);
	}
	
	/**
	 * Loads the base device's security items and wraps each one with an action; preselect is
	 * passed to each wrapper. The password-policy item goes to passwordPolicy; if it appears more
	 * than once, the last one wins.
	 */
	private void getSecurityItemsOfBaseDevice(boolean preselect) {
		logger.trace("getSecurityItemsOfBaseDevice()");
		DeviceBO dbo = BeanGetter.getDeviceBO();
		// Cleared first, so a device without a password-policy item does not keep the previous
		// device's policy, even when loading fails below.
		passwordPolicy = null;
		
		WinMobileSecurityItem[] tmpItems = new WinMobileSecurityItem[0];
		
		try	{
			// A "not found" exception means an empty list; any other exception is reported and
			// returns early, leaving the earlier securityItemsConnectivity in place.
			tmpItems = dbo.getSecurityItems(BeanGetter.getUser().getCustomerId(), basedevice);
		} catch (SecurityItemsNotFoundException sinfe) {
			// no security items found for this device
			tmpItems = new WinMobileSecurityItem[0];			
		} catch (Exception e) {
			String msg = "getSecurityItemsOfBaseDevice() - DeviceBO.getSecurityItems() threw exception";
			logger.error(msg, e);
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		Vector<WinMobileSecurityItemWithAction> items = new Vector<WinMobileSecurityItemWithAction>();
		
		for (int i = 0; i<tmpItems.length; i++) {
			if (tmpItems[i].getName().equals("DevicePwdSecurityRequired"))
				passwordPolicy = new WinMobilePasswordPolicyWithAction(tmpItems[i], preselect);
			else
				items.add(new WinMobileSecurityItemWithAction(tmpItems[i], preselect));
		}
		
		securityItemsConnectivity = items.toArray(new WinMobileSecurityItemWithAction[items.size()]);
		
		logger.debug("found "+securityItemsConnectivity.length+" security items");
	}
	
	/**
	 * Loads the base device's control-panel items and splits them by group into personal, system
	 * and connections arrays, each wrapped with preselect. On an unexpected exception it reports
	 * the error and keeps the previous arrays.
	 */
	private void getControlPanelItemsOfBaseDevice(boolean preselect) {
		logger.trace("getControlPanelItemsOfBaseDevice()");
		
		DeviceBO dbo = BeanGetter.getDeviceBO();
		WinMobileControlPanelItem[] panelItems = new WinMobileControlPanelItem[0];
		
		try	{
			panelItems = dbo.getControlPanelItems(BeanGetter.getUser().getCustomerId(), basedevice);
		} catch (ControlPanelItemsNotFoundException cpinfe) {
			// no control panel items found for this device
			panelItems = new WinMobileControlPanelItem[0];
		} catch (Exception e) {
			String msg = "getSecurityItemsOfBaseDevice() - DeviceBO.getControlPanelItems() threw exception";
			logger.error(msg, e);
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		Vector<WinMobileControlPanelItemWithAction> tmpPersonal = new Vector<WinMobileControlPanelItemWithAction>();
		Vector<WinMobileControlPanelItemWithAction> tmpSystem = new Vector<WinMobileControlPanelItemWithAction>();
		Vector<WinMobileControlPanelItemWithAction> tmpConnections = new Vector<WinMobileControlPanelItemWithAction>();
		
		for (int i = 0; i<panelItems.length; i++) {
			// Each item lands in at most one array; a group matching none of the three names is
			// silently skipped.
			if (panelItems[i].getGroup().equalsIgnoreCase(NAME_CPL_GROUP_PERSONAL))
				tmpPersonal.add(new WinMobileControlPanelItemWithAction(panelItems[i], preselect));
			else if (panelItems[i].getGroup().equalsIgnoreCase(NAME_CPL_GROUP_SYSTEM))
				tmpSystem.add(new WinMobileControlPanelItemWithAction(panelItems[i], preselect));
			else if (panelItems[i].getGroup().equalsIgnoreCase(NAME_CPL_GROUP_CONNECTIONS))
				tmpConnections.add(new WinMobileControlPanelItemWithAction(panelItems[i], preselect));				
		}
		
		controlPanelItemsPersonal     = tmpPersonal.toArray(new WinMobileControlPanelItemWithAction[tmpPersonal.size()]);
		controlPanelItemsSystem       = tmpSystem.toArray(new WinMobileControlPanelItemWithAction[tmpSystem.size()]);
		controlPanelItemsConnections  = tmpConnections.toArray(new WinMobileControlPanelItemWithAction[tmpConnections.size()]);
		
		logger.debug("found control panel items: personal="+controlPanelItemsPersonal.length+", system="+controlPanelItemsSystem.length+", connections="+controlPanelItemsConnections.length);
	}
	
	/**
	 * Handles the device-selection step. Group selections are cleared first so only the device
	 * choice counts. With one device, the base-device step is skipped: that device becomes the
	 * base device, its items are loaded with preselect on, and the page switches straight to the
	 * security-items step. With several devices, navigation goes on to pick a base device.
	 */
	public void onSelectDevices(ActionEvent event) {
		logger.trace("onSelectDevices()");
		  
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        groupprov.deselectAllGroups();
        
        DeviceProvider devprov = BeanGetter.getDeviceProvider();
        List<SelectableDevice> selected = devprov.getSelectedDevices();

        // An empty selection shows an error and stays on the page without changing fromDeviceList.
        if (selected.isEmpty()) {
        	Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
        	
        } else {        
        	fromDeviceList = true;
        	
	        if (selected.size() == 1) {
	        	NavigationHelper nh = BeanGetter.getNavigationHelper();
	        	nh.setCurrentPage("/content/security_management/winmobile_security/step3_showSecurityItems.jsp");
	        	nh.setCurrentFilter("/content/noFilter.jsp");
	        	
	        	// the selected device is already a base device, so use it as base device ...
	        	boolean preselect = true;
	        	// The provider's SelectableDevice is used as the Device directly, without fetching
	        	// a detailed copy as onSelectBaseDevice does.
	        	basedevice = selected.get(0);
	        	// ... and load its security items and its control panel items
	        	getSecurityItemsOfBaseDevice(preselect);
	        	getControlPanelItemsOfBaseDevice(preselect);
	        	
	        } else {
	        	// continue to choose the base device
	        	Utilities.doNavigation(event);
	        }       
        }		
	}
	
	/**
	 * Handles the group-selection step by resolving the selected groups into devices. Devices are
	 * fetched with a filter on the group ids and then become the only selected devices.
	 * fromDeviceList is set to false and navigation goes on. An empty group choice or an empty
	 * device result shows an error and stays on the page.
	 */
	public void onSelectDevicegroups(ActionEvent event) {
		logger.trace("onSelectDevicegroups()");
	
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();
        
        DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
        List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
        
        if (selected.isEmpty()) {
        	Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
        	
        } else {
        	
        	DeviceBO deviceBo = BeanGetter.getDeviceBO();
        	Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
        	// A set, so the same group id is passed to the filter once however many times it
        	// appears.
        	Set<Integer> selectedGroupIds = new HashSet<Integer>();
        	for (SelectableDevicegroup group : selected) {
        		selectedGroupIds.add(group.getId());
        	}
        	
    		Device[] devices = null;
            DeviceSortFilter deviceFilter = new DeviceSortFilter();
            deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
        	try {
        		devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(),deviceFilter);
        	} catch(Exception e) {
                String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
                // On failure it returns before changing the device selection.
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }
        	
        	if(devices.length == 0) {
        		Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
        		return;
        	}
        	
        	for (Device device : devices) {
        		selectedDevices.add(new SelectableDevice(device));
        	}
        	
        	// Replaces any earlier device selection with exactly the devices of the chosen groups.
        	devprov.selectTheseDevicesOnly(selectedDevices);
        	
        	fromDeviceList = false;
        	
        	Utilities.doNavigation(event);       	
        	
        }
		
	}
	
	public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
		logger.trace("onBackToGroupsFromDeviceSelection()");
		Utilities.doNavigation(event);
	}
	
	public void onGoToDeviceSelection(ActionEvent event) {
		logger.trace("onGoToDeviceSelection()");
		Utilities.doNavigation(event);
	}
	
	/**
	 * Goes back from the items step. When only one device is selected, the base-device page was
	 * skipped in onSelectDevices, so this sets the device list page directly; otherwise normal
	 * navigation returns to the base-device choice.
	 */
	public void onBackToDevices(ActionEvent event) {
		logger.trace("onBackToDevices()");
		
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		setSecurityItemsToChange();				
		if (devprov.getSelectedDevices().size() == 1) {
        	NavigationHelper nh = BeanGetter.getNavigationHelper();
        	nh.setCurrentPage("/content/security_management/winmobile_security/step0_showDevices.jsp");
        	nh.setCurrentFilter("/content/filter/filter_device.jsp");
        	
		} else {
			Utilities.doNavigation(event);	
		}
	}
	
	/**
	 * Takes the device id from the request parameter "item_id", loads the detailed device and
	 * makes it the base device. Its items are loaded without preselect, then navigation continues.
	 * With a missing id or a failed load, it returns without navigating, so the page stays.
	 */
	public void onSelectBaseDevice(ActionEvent event) {
		logger.trace("onSelectBaseDevice()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if ( id == null )	return;

		logger.debug("onSelectBaseDevice() - getting device with id " + id);
		
		Device tmpdevice;
		DeviceBO dbo = BeanGetter.getDeviceBO();
		
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);			
		} catch (Exception e) {
			String msg = "onSelectBaseDevice() - getDetailed("+id+") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// Assigned only after a successful load, so a failed lookup keeps the previous base
		// device.
		basedevice = tmpdevice;
		
		getSecurityItemsOfBaseDevice(false);
		getControlPanelItemsOfBaseDevice(false);
		
		Utilities.doNavigation(event);
	}
	
	public void onSelectSecurityItemChanges(ActionEvent event) {
		logger.trace("onSelectSecurityItemChanges()");
		
		setSecurityItemsToChange();			
		
		Utilities.doNavigation(event);
	}
	
	public void onSelectControlPanelItemChanges(ActionEvent event) {
		logger.trace("onSelectControlPanelItemChanges()");
		
		setControlPanelItemsToChange();

		Utilities.doNavigation(event);
	}
	
	private void setSecurityItemsToChange() {
	}
	
	private void setControlPanelItemsToChange() {
	}
	
	/**
	 * Computes the execution moment and stores it on the wizard. For "later", the date string is
	 * read as yyyy-MM-dd in the display time zone, then the hour and minute pickers are applied
	 * with seconds zeroed. For example, hour "09" and minute "30" with an unparsable date give
	 * today at 09:30:00 in that zone. Any other selection schedules for the current moment.
	 */
	private void setExecDate() {
		logger.trace("setExecDate()");
		
		if (execSelection.equals("later")){
			Calendar cal = Calendar.getInstance();
			//use synchronized TimeZone, otherwise the execution date is set to the server time
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			
			try{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setTimeZone(cal.getTimeZone());
				// A null or malformed date throws here and is caught below, falling back to
				// today's date.
				Date tmp = sdf.parse(date);
				cal.setTime(tmp);
			} catch(Exception e){
				cal.setTime(new Date());
			}
			
			// Not guarded: non-numeric hour or minute text throws NumberFormatException out of
			// this method.
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
			cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
			cal.set(Calendar.SECOND, 0);
			dateAndTime = cal.getTime();
			
		}else{
			dateAndTime = new Date();
		}		
		
		wizard.setScheduledDate(dateAndTime);
	}
	
		
	/*
	 * sets the execution date and navigates back to the security items
	 */
	public void onBackToSecurityItems(ActionEvent event) {
		logger.trace("onBackToSecurityItems()");
		
		setExecDate();
		
		Utilities.doNavigation(event);
	}	
	
	/*
	 * sets the execution date and navigates back to the control panel items
	 */
	public void onBackToControlPanelItems(ActionEvent event) {
		logger.trace("onBackToControlPanelItems()");
		
		setExecDate();
		
		Utilities.doNavigation(event);
	}
	
	/*
	 * creates the transitions for the selected devices
	 */
	public void onConfirmed(ActionEvent event) {
		// Builds the change set from the edited items and starts the asynchronous creation. Each
		// of the schedule, creator, device-to-group map and change properties is set on the wizard
		// before createAsyncTransition. On success the device and group selections are cleared and
		// navigation continues; on CreateException it returns with the selections kept.
		logger.trace("onConfirmed()");
		
		setExecDate();
		
		DeviceProvider devprov = BeanGetter.getDeviceProvider();	
		
		wizard.setPackageName(wizard.getPackageName());
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
		
		Vector<WinMobileSecurityChangeProperty> changeProps = new Vector<WinMobileSecurityChangeProperty>();
		
		// The literal text "null" marks a field the user left unchanged; such fields become null
		// arguments rather than parsed numbers.
		final String unchanged = "null";
		
		// ------ password policy ------
		if ((passwordPolicy != null) && (!passwordPolicy.getValueSecurityRequired().equals(unchanged))) {
			// "yes" turns the policy on and passes each numeric setting that was changed; any
			// other changed value turns it off with no settings. Changed settings must be integer
			// text or parseInt throws.
			if (passwordPolicy.getValueSecurityRequired().equals("yes"))
				changeProps.add(WinMobileSecurityChangeProperty.createPasswordPolicyProperty(true,
						passwordPolicy.getValueAEFrequencyValue().equals(unchanged) ?     null : Integer.parseInt(passwordPolicy.getValueAEFrequencyValue()),
						passwordPolicy.getValueAEFrequencyType().equals(unchanged) ?      null : Integer.parseInt(passwordPolicy.getValueAEFrequencyType()),
						passwordPolicy.getValueDeviceWipeThreshold().equals(unchanged) ?  null : Integer.parseInt(passwordPolicy.getValueDeviceWipeThreshold()),
					    passwordPolicy.getValueMinimumPasswordLength().equals(unchanged) ? null : Integer.parseInt(passwordPolicy.getValueMinimumPasswordLength()),
					    passwordPolicy.getValuePasswordComplexity().equals(unchanged) ?    null : Integer.parseInt(passwordPolicy.getValuePasswordComplexity())));			
			else
				changeProps.add(WinMobileSecurityChangeProperty.createPasswordPolicyProperty(false, null, null, null, null, null));
		}

		// ------ security items ------
		for (int i=0; i<securityItemsConnectivity.length; i++) {		
			// Only these five item names map to properties; any other security item is ignored.
			// Action "1" adds an enabling property, "2" a disabling one, and any other value adds
			// nothing.
			if (securityItemsConnectivity[i].getName().equals("WlanAllowed")) {
				String chosenAction = securityItemsConnectivity[i].getChosenAction();
				
				if (chosenAction.equals("1"))
					changeProps.add(WinMobileSecurityChangeProperty.createWlanStatusProperty(true));
				else if (chosenAction.equals("2"))
					changeProps.add(WinMobileSecurityChangeProperty.createWlanStatusProperty(false));
			
			} else if (securityItemsConnectivity[i].getName().equals("OBEXAllowed")) {
				String chosenAction = securityItemsConnectivity[i].getChosenAction();
				
				if (chosenAction.equals("1"))
					changeProps.add(WinMobileSecurityChangeProperty.createBtIrFileTransferProperty(true));
				else if (chosenAction.equals("2"))
					changeProps.add(WinMobileSecurityChangeProperty.createBtIrFileTransferProperty(false));			
			
			} else if (securityItemsConnectivity[i].getName().equals("RapiAccessAllowed")) {
				String chosenAction = securityItemsConnectivity[i].getChosenAction();
				
				if (chosenAction.equals("1"))
					changeProps.add(WinMobileSecurityChangeProperty.createRapiAccessProperty(true));
				else if (chosenAction.equals("2"))
					changeProps.add(WinMobileSecurityChangeProperty.createRapiAccessProperty(false));					
			
			} else if (securityItemsConnectivity[i].getName().equals("MemoryCardAccessAllowed")) {
				String chosenAction = securityItemsConnectivity[i].getChosenAction();
				
				if (chosenAction.equals("1"))
					changeProps.add(WinMobileSecurityChangeProperty.createMemoryCardAccessProperty(true));
				else if (chosenAction.equals("2"))
					changeProps.add(WinMobileSecurityChangeProperty.createMemoryCardAccessProperty(false));					
			
			} else if (securityItemsConnectivity[i].getName().equals("BluetoothAllowed")) {
				String chosenAction = securityItemsConnectivity[i].getChosenAction();
				
				if (chosenAction.equals("1"))
					changeProps.add(WinMobileSecurityChangeProperty.createBluetoothStatusProperty(true));
				else if (chosenAction.equals("2"))
					changeProps.add(WinMobileSecurityChangeProperty.createBluetoothStatusProperty(false));					
			} 
		}
		
		// ------ control panel items ------
		for (int i=0; i<controlPanelItemsPersonal.length; i++) {
			// for every item and action generate a property
			if (controlPanelItemsPersonal[i].getChosenAction().equals("1"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsPersonal[i].getName(), true));
			else if (controlPanelItemsPersonal[i].getChosenAction().equals("2"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsPersonal[i].getName(), false));
		}
		// Same mapping as the personal items: "1" allows access to the named item, "2" denies it,
		// other actions add nothing.
		for (int i=0; i<controlPanelItemsSystem.length; i++) {
			// for every item and action generate a property
			if (controlPanelItemsSystem[i].getChosenAction().equals("1"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsSystem[i].getName(), true));
			else if (controlPanelItemsSystem[i].getChosenAction().equals("2"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsSystem[i].getName(), false));
		}
		for (int i=0; i<controlPanelItemsConnections.length; i++) {
			// for every item and action generate a property
			if (controlPanelItemsConnections[i].getChosenAction().equals("1"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsConnections[i].getName(), true));
			else if (controlPanelItemsConnections[i].getChosenAction().equals("2"))
				changeProps.add(WinMobileSecurityChangeProperty.createControlPanelItemAccessProperty(controlPanelItemsConnections[i].getName(), false));
		}
		
		wizard.setWinMobileSecurityChangeProperties(changeProps.toArray(new WinMobileSecurityChangeProperty[changeProps.size()]));
		
		// Cleared before the call so a failed start leaves polling in the "not started" state
		// instead of showing an old job.
		wizardResult = null;
		try	{
			wizardResult = wizard.createAsyncTransition();
		} catch (CreateException e) {
			String msg = "onConfirmed() - WinMobileSecurityWizard.createAsyncTransition() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// Runs only after a successful start, so a failed attempt can be retried with the same
		// selection.
		BeanGetter.getDeviceProvider().deselectAllDevices();
		BeanGetter.getDevicegroupProvider().deselectAllGroups();
		Utilities.doNavigation(event);
	}
	
	/*
	 * confirm button clicked in page 8 to confirm the creation errors (which occurred when creating transitions)
	 */
	public void onConfirmCreationErrors(ActionEvent event) {
		logger.trace("onConfirmCreationErrors()");

		creationErrors = new TransitionCreationError[0];
		
		Utilities.doNavigation(event);
	}
	
	public void onSetMasterCheckboxState(ActionEvent event) {
		logger.trace("onSetMasterCheckboxState()");

		masterCheckbox = false;
		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}
	
	// see BackingBeanCreatingTransitions interface
	@Override
	public boolean getAreTransitionsCreated() {
		if(this.wizardResult == null) {
			//Creation has not been triggered yet
			return false;
		}

		int total = this.wizardResult.getTotalCount();
		int created = this.wizardResult.getCreatedCount();
		// A zero total would divide by zero, so the previous percentage is kept instead.
		if(total != 0) transitionsCreatedPercentage = (created * 100) / total;

		Map<Device, Integer> errors = this.wizardResult.getErrorMap();

		if(errors == null) {
			return false;
		} else {
			logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");

			logger.debug("errorMap contains " + errors.size() + " entries");
			// Closed only once the error map is present, so a running job is never closed early.
			this.wizardResult.close();
		}

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		if(errors.size() != 0) {
			// create a array containing all creation errors
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			// One entry per failed device, pairing it with its error code; order follows the map's
			// key iteration.
			creationErrors = new TransitionCreationError[errors.size()];
			int pos = 0;

			while(iter.hasNext()) {
				Device d = iter.next();
				Integer code = errors.get(d);
				creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}	

			nh.setCurrentPage("/content/security_management/winmobile_security/step8_creationErrors.jsp");		
			nh.setCurrentFilter("/content/noFilter.jsp");

		} else {
			// no errors, proceed in create further transitions
			nh.setCurrentPage("/content/taskview/taskview.jsp");		
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");			

		}

		// reinit bean, after creating transitions,
		// but save creation errors!
		this.init();

		return false;
	}
	
	
	//*****Getter + Setter*****

	public boolean getDeselectMasterCheckbox() {
		// A read with a side effect: each evaluation resets the master checkbox to false and
		// returns false.
		masterCheckbox = false;
		return false;
	}
	
	public String getExecSelection() {
		return execSelection;
	}

	public void setExecSelection(String execSelection){
		// Null input is ignored, keeping the previous choice, "now" after init.
		if (execSelection!= null)
			this.execSelection = execSelection;
	}
	
	public Boolean getMasterCheckbox() {
		return masterCheckbox;
	}

		public HtmlDataTable getTableDevices() {
		// Re-registers the table with the DeviceProvider on each read, keeping the provider tied
		// to the table the page currently uses.
		BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
		
		return tableDevices;
	}

	
	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	// see BackingBeanCreatingTransitions interface
	@Override
	public int getTransitionsCreatedPercentage() {
		return transitionsCreatedPercentage;
	}

	public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}

	public TransitionWizard getWizard() {
		return this.wizard;
	}
	
	
	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}
	
	public void setMasterCheckbox(Boolean masterCheckbox) {
		this.masterCheckbox = masterCheckbox;
	}

	public HtmlDataTable getTableBaseDevice() {
		return tableBaseDevice;
	}
	
	public int getTableBaseDevicesRows() {
		// Sized to the number of selected devices, since the base-device table lists exactly
		// those.
		return BeanGetter.getDeviceProvider().getSelectedDevices().size();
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

	/**
	 * Returning image path for images of the application (accounts for when
	 * it is not deployed to the root directory).
	 * @return path to images
	 */
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * Returning the date
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * Setting the date
	 * @param date the date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Returning the date and time
	 * @return the date and time
	 */
	public String getDateAndTime() {
		// An epoch-zero date is shown as the localized "install now" text from the message bundle.
		// Any other date is formatted as yyyy-MM-dd HH:mm:ss in the display time zone, matching
		// the zone setExecDate used. dateAndTime must already be set, for example by setExecDate.
		if(dateAndTime.getTime() == 0)
		{		
			FacesContext context = FacesContext.getCurrentInstance();
			Locale locale = context.getViewRoot().getLocale();
			ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
			Object o = rb.getObject("appl_install_now");
			if(o == null)
			{
				logger.warn("getDateAndTime() - message to key appl_install_now not found");
				return "now";
			}
			else
				return (String) o;
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			return sdf.format(dateAndTime);
		}
	}
	/**
	 * Setting the date and time
	 * @param dateAndTime the date and time
	 */
	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}
	
	public String getExecHour() {
		// Left-pads a one-digit value so the picker shows two digits, for example "7" becomes
		// "07"; the padded text is stored back into the field.
		if (execHour.length() < 2)
			execHour = "0" + execHour;
		return execHour;
	}

	public void setExecHour(String execHour) {
		this.execHour = execHour;
	}

	public String getExecMinute() {
		if(execMinute.length() < 2)
			execMinute = "0" + execMinute;
		return execMinute;
	}

	public void setExecMinute(String execMinute) {
		this.execMinute = execMinute;
	}
	public TransitionCreationError[] getCreationErrors() {
		return creationErrors;
	}
	public void setCreationErrors(TransitionCreationError[] creationErrors) {
		this.creationErrors = creationErrors;
	}
	public HtmlDataTable getTableControlPanelItemsConnections() {
		return tableControlPanelItemsConnections;
	}
	public void setTableControlPanelItemsConnections(HtmlDataTable tableControlPanelItemsConnections) {
		this.tableControlPanelItemsConnections = tableControlPanelItemsConnections;
	}
	public HtmlDataTable getTableControlPanelItemsPersonal() {
		return tableControlPanelItemsPersonal;
	}
	public void setTableControlPanelItemsPersonal(HtmlDataTable tableControlPanelItemsPersonal) {
		this.tableControlPanelItemsPersonal = tableControlPanelItemsPersonal;
	}
	public HtmlDataTable getTableControlPanelItemsSystem() {
		return tableControlPanelItemsSystem;
	}
	public void setTableControlPanelItemsSystem(HtmlDataTable tableControlPanelItemsSystem) {
		this.tableControlPanelItemsSystem = tableControlPanelItemsSystem;
	}
	public int getTableControlPanelItemsSystemRows() {
		// Row counts match the array lengths, so each table is sized to its group of items.
		return controlPanelItemsSystem.length;
	}
	
	public int getTableControlPanelItemsPersonalRows() {
		return controlPanelItemsPersonal.length;
	}
	
	public int getTableControlPanelItemsConnectionsRows() {
		return controlPanelItemsConnections.length;
	}

	public WinMobileControlPanelItemWithAction[] getControlPanelItemsConnections() {
		return controlPanelItemsConnections;
	}

	public void setControlPanelItemsConnections(WinMobileControlPanelItemWithAction[] controlPanelItemsConnections) {
		this.controlPanelItemsConnections = controlPanelItemsConnections;
	}

	public WinMobileControlPanelItemWithAction[] getControlPanelItemsPersonal() {
		return controlPanelItemsPersonal;
	}

	public void setControlPanelItemsPersonal(WinMobileControlPanelItemWithAction[] controlPanelItemsPersonal) {
		this.controlPanelItemsPersonal = controlPanelItemsPersonal;
	}

	public WinMobileControlPanelItemWithAction[] getControlPanelItemsSystem() {
		return controlPanelItemsSystem;
	}

	public void setControlPanelItemsSystem(WinMobileControlPanelItemWithAction[] controlPanelItemsSystem) {
		this.controlPanelItemsSystem = controlPanelItemsSystem;
	}
	
	public HtmlDataTable getTableSecurityItemsConnectivity() {
		return tableSecurityItemsConnectivity;
	}

	public void setTableSecurityItemsConnectivity(HtmlDataTable tableSecurityItemsConnectivity) {
		this.tableSecurityItemsConnectivity = tableSecurityItemsConnectivity;
	}
	
	public int getTableSecurityItemsConnectivityRows() {
		return securityItemsConnectivity.length;
	}

	public WinMobileSecurityItemWithAction[] getSecurityItemsConnectivity() {
		return securityItemsConnectivity;
	}

	public void setSecurityItemsConnectivity(WinMobileSecurityItemWithAction[] securityItemsConnectivity) {
		this.securityItemsConnectivity = securityItemsConnectivity;
	}
	
	public WinMobilePasswordPolicyWithAction getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(WinMobilePasswordPolicyWithAction passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}
	
	public boolean isFromDeviceList() {
		// True only after the single- or multi-device path of onSelectDevices, and false after
		// group selection.
		return this.fromDeviceList;
	}
}
