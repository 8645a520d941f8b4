/*
 * Runs a multi-step JSF wizard that schedules one task bundle for transfer to devices and then
 * tracks the result. Targets come from three entry points: a device list (onSelectDevices), device
 * groups (onSelectDevicegroups), or one device (onTransferTaskbundleFromDevice), and each narrows
 * the software filter to the target operating systems. The user then picks a bundle from
 * refreshItemListRcsMos and confirms it in onSelectBundle, which loads it into the shared wizard,
 * and sets the execution time through setExecDate. onConfirmed fills the device map and starts
 * asynchronous creation. getAreTransitionsCreated reads the async result, switches the page when
 * creation is done and calls init() to reset the wizard for the next run.
 */
package com.tornebex.smartman.gui.taskbundle;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TaskBundleTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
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

public class TaskBundleTransferBean {

	/**
	 * Logger for this class
	 */
	private transient Log logger = LogFactory.getLog(getClass());

    /**
     * Accumulates bundle, package name, device map, schedule and creator across the steps; init()
     * replaces it with a fresh instance for the current user's customer.
     */
    private TaskBundleTransferWizard wizard;
    private SelectableRcsMo[] selectableRcsMos;
    /**
     * Parsed from chosenRcsMoIdString in onSelectBundle; null means no usable bundle choice, which
     * validateBundleInput rejects.
     */
    private Integer chosenRcsMoId;
    private String chosenRcsMoIdString;
    private RcsMo detailedRcsMo;
    private Boolean masterCheckbox;
    
    private HtmlDataTable tableGroups = null;
    private HtmlDataTable tableDevices = null;
    private HtmlDataTable tableRcsMos = null;

    private String date;
    /**
     * Set by setExecDate; getDateAndTime shows an instant of epoch zero as the localized "now"
     * text instead of a timestamp.
     */
    private Date dateAndTime;
    private String execHour;
    private String execMinute;
    /**
     * Either "now" or "later"; only "later" makes setExecDate read date, execHour and execMinute.
     */
    private String execSelection;

    /**
     * Only updated inside getAreTransitionsCreated, and only while the result reports a non-zero
     * total.
     */
    private int transitionsCreatedPercentage;
    private TransitionWizardAsyncResult wizardResult;
    private TransitionCreationError[] creationErrors;
    /**
     * Loaded in onTransferTaskbundleFromDevice and used by onConfirmed as the only target when
     * fromDevice is true.
     */
    private Device tmpdevice;
    /**
     * True only after onSelectDevices; onSelectDevicegroups clears it.
     */
    private boolean fromDeviceList;    
    /**
     * Chooses the device map source in onConfirmed and whether selections are cleared after
     * confirming; only onTransferTaskbundleFromDevice sets it to true.
     */
    private boolean fromDevice;    
    
    public TaskBundleTransferBean() {
    	logger.trace("BundleTransferBean()");
    	init();        
    }

    /**
     * Resets the per-run state but not fromDevice, fromDeviceList, tmpdevice or creationErrors, so
     * an errors page can still read creationErrors after a finished run. Hour and minute default
     * to the current time in the GUI zone, for example 9:05 gives "9" and "5", which the getters
     * later pad.
     */
    private void init() {
        this.wizard=new TaskBundleTransferWizard();
        wizard.setCustomerId(
                BeanGetter.getUser().getCustomerId());
        wizard.setEnforce(false);
        this.masterCheckbox=false;
        this.chosenRcsMoIdString = "";
        this.transitionsCreatedPercentage=0;
        this.wizardResult=null;
        this.execSelection="now";
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(
        		TimeZone.getTimeZone(
        				BoUtil.getInstance().getGuiTimezoneForDisplay()));
        this.date = null;
        this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));
    }

    /**
     * Calls refreshItemListRcsMos(boolean).<br>
     * <b>DO NOT USE THIS METHOD IF YOU MERELY 
     * WANT TO UPDATE THE LIST OF ITEMS!!!</b><br>
     * Details: When opening a new item, the
     * table containing the rcs mos is reset, i.e. its rowIndex is 0.
     * This method does NOT reset the rowIndex and thus may cause the
     * table to be choking on a rowIndex that is much too high if there
     * are only few entries left.<br>
     * If you for some reason must not call refreshItemListRcsMos(boolean),
     * use getTableRcsmosRows() and check if the rowIndex is to high.
     * If so, set it manually to highest valid value.
     * 
     */
    public void refreshItemListRcsMos() {
    	refreshItemListRcsMos(false);
    }

    /**
     * Rebuilds the selectable bundle list from a customer-scoped query; the shared sort filter
     * from BeanGetter is changed in place to task bundles that are not invisible before the query
     * runs.
     */
    public void refreshItemListRcsMos(boolean resetPageIndex) {
    	logger.trace("refreshItemListRcsMos()");
    	
    	RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
    	RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
    	// Restrict the selectable type to task bundles:
		rcsmosortfilter.setType("TaskBundle");
		rcsmosortfilter.setInvisible(false);
    	
		// Paging is reset only when the caller asks for it and the table component has already
		// been bound.
		if (tableRcsMos!=null && resetPageIndex) {
    		tableRcsMos.setFirst(0);
    	} 

        try {
        	RcsMo[] rcsmos = 
        		rcsmobo.getList(BeanGetter.getUser().getCustomerId(), 
        						rcsmosortfilter,
        						false,
        						false);
        	        	
        	// If getList throws, execution skips to the handler and selectableRcsMos keeps
        	// whatever array it held before.
        	selectableRcsMos = new SelectableRcsMo[rcsmos.length];
        	for (int i=0; i<selectableRcsMos.length; i++) {
        		selectableRcsMos[i]=new SelectableRcsMo(rcsmos[i]);
        	}

        	//If only one item is in the list, pre-select it:
        	if (selectableRcsMos.length==1) {
    			selectableRcsMos[0].setSelected(true);
    			chosenRcsMoIdString = 
    				selectableRcsMos[0].getIdAsString();
    		}
        
        } catch (Exception e) {
        	String msg = "refreshItemListRcsMos()" 
            	+ " - could not get list of RcsMos";
        	ErrorVisualizer.handleException(this, 
        			                        "error_occurred", 
        			                         msg, 
        			                         e);
        }
    }

    public void onSetMasterCheckboxState(ActionEvent event) {
    	logger.trace("onSetMasterCheckboxState()");
    	
		// power cycle the master checkbox.
		masterCheckbox=false;

    	// Clears the master checkbox first so that the modal dialog reset starts from an unchecked
    	// state.
    	BeanGetter.getNavigationHelper().resetShowModalDialog(event);
    }
    
    public void onSelectDevices(ActionEvent event) {
    	logger.trace("onSelectDevices");
    	
    	DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    	// Group selections are cleared so that a device-list transfer never carries a leftover
    	// group choice into onConfirmed.
    	groupprov.deselectAllGroups();
    	DeviceProvider devprov = BeanGetter.getDeviceProvider();
    	List<SelectableDevice> selected = devprov.getSelectedDevices();
    	// With nothing selected, only an error message is queued and no navigation happens.
    	if (selected.isEmpty()) {
    		Utilities.addGlobalMessageToContext("device_not_given", 
								    			"device_not_given_detail", 
    											FacesMessage.SEVERITY_ERROR);
    		return;
    	}

    	// Clears any earlier bundle choice because the bundle list will be filtered for the new
    	// operating systems.
    	this.chosenRcsMoId = null;
    	this.chosenRcsMoIdString = null;

    	// Collects distinct OS names; three devices on two systems give a set of two names for the
    	// software filter.
    	Set<String> devicesOs = new HashSet<String>();
    	for (Device device : selected) {
    		devicesOs.add(device.getOsName());
    	}

    	BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		this.fromDeviceList = true;
		this.fromDevice = false;
    	Utilities.doNavigation(event);
    }
    
    
    public void onBackToBundles(ActionEvent event) {
    	logger.trace("onBackToBundles()");

    	// Stores the current schedule choice in the wizard before going back, so edits on the
    	// schedule page are kept.
    	setExecDate();

    	//If the user went back from device selection, select the item
    	//that was selected when he selected the devices:
    	if (wizard.getMo()!=null) {
    		Integer id=wizard.getMo().getId();
    		if (id!=null) { 
    			for (int i=0; i<selectableRcsMos.length; i++) {
    				if (selectableRcsMos[i].getId().equals(id)) {
    					selectableRcsMos[i].setSelected(true);
    					break;
    				}
    			}
    		}
    	}
    	Utilities.doNavigation(event);
    }
    

    public void onSelectDevicegroups(ActionEvent event) {
    	logger.trace("onSelectDevicegroups()");

    	//first, deselect all individually selected devices:
    	DeviceProvider devprov = BeanGetter.getDeviceProvider();
    	// Individual device selections are cleared first because the group members replace them
    	// further down.
    	devprov.deselectAllDevices();

    	//get selected groups from data provider:
    	DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    	List<SelectableDevicegroup> selected = 
    		groupprov.getSelectedGroups();
    	if (selected.isEmpty()) {
    		Utilities.addGlobalMessageToContext("devicegroup_not_given", 
								    			"devicegroup_not_given_detail", 
    											FacesMessage.SEVERITY_ERROR);
    		return;
    	}

    	//Extract the devicegroups ids so that we can pass
    	//the ids array to DeviceBO.getList():
    	DeviceBO deviceBo = BeanGetter.getDeviceBO();
    	Set<String> devicesOs = new HashSet<String>();
    	//get all devices that affilated to at least one selected group:
    	Set<SelectableDevice> selectedDevices = 
    		new HashSet<SelectableDevice>();
    	// A set is used so a group selected twice contributes its id only once to the device
    	// query.
    	Set<Integer> selectedGroupIds = new HashSet<Integer>();
    	for (SelectableDevicegroup group : selected) {
    		selectedGroupIds.add(group.getId());
    	}
        Device[] devices = null;
		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		// The filter asks for devices belonging to any of the selected groups; the members are
		// then turned into the provider's device selection.
		deviceFilter.setGroups(
				selectedGroupIds.toArray(
						new Integer[selectedGroupIds.size()]));
		try {
			devices = deviceBo.getList(
										BeanGetter.getUser().getCustomerId(), 
										deviceFilter);
		} catch (Exception e) {
	    	String msg = "onSelectDevicegroups()" 
        		+ " - DeviceBo.getList threw exception";

			ErrorVisualizer.handleException(this, 
					                        "error_occurred", 
					                        msg,
					                        e);
			// Returns before navigating, so the user stays on the group page with the error shown.
			return;
		}
		// Selected groups that contain no devices are rejected with the same message as an empty
		// device selection.
		if (devices.length == 0) {
			Utilities.addGlobalMessageToContext("device_not_given", 
												"device_not_given_detail", 
												FacesMessage.SEVERITY_ERROR);
			return;
		}
		for (Device device : devices) {
			selectedDevices.add(new SelectableDevice(device));
			devicesOs.add(device.getOsName());
		}
    	
    	// Replaces the provider's selection with exactly the group members, which onConfirmed
    	// later maps to their groups.
    	devprov.selectTheseDevicesOnly(selectedDevices);
    	BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		this.fromDeviceList = false;
		this.fromDevice = false;
    	this.chosenRcsMoId = null;
    	this.chosenRcsMoIdString = null;
    	Utilities.doNavigation(event);
    }

    public void onGoToDeviceSelection(ActionEvent event) {
    	logger.trace("onGoToDeviceSelection()");
		Utilities.doNavigation(event);
    }
    
    public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
    	logger.trace("onBackToGroupsFromDeviceSelection()");
		Utilities.doNavigation(event);    
    }

    public void onBackToGroups(ActionEvent event) {
    	logger.trace("onBackToGroups()");
		Utilities.doNavigation(event);    
    }
    
    public void onSelectBundle(ActionEvent event) {
    	logger.trace("onSelectBundle()");

    	try {
    		// A null or non-numeric string throws NumberFormatException here, which leaves the id
    		// null so that validation queues the "bundle_not_given" message.
    		this.chosenRcsMoId = 
    			new Integer(Integer.parseInt(this.chosenRcsMoIdString));
    	} catch (NumberFormatException nfe) {
    		this.chosenRcsMoId = null;
    	}
    	
    	if (validateBundleInput()) {
    		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
    		try {
    			// Loads the full bundle, which the wizard needs; on failure the handler shows the
    			// error and no wizard field changes.
    			this.detailedRcsMo = rcsmobo.getDetailed(
    					                                 BeanGetter.getUser().getCustomerId(), 
    					                                 this.chosenRcsMoId);
    		} catch (Exception e) {
	        	String msg = "onSelectBundle() - RcsMoBo.getDetailed"
	               		   + "(BeanGetter.getUser().getCustomerId(), " 
	            		   + this.chosenRcsMoId + ") threw exception";
	        	ErrorVisualizer.handleException(this, 
	        			                        "error_occurred", 
	        			                        msg, 
	        			                        e);
	        	return;
	    	}
    		wizard.setRcsMo(this.detailedRcsMo);
    		// The package name is the bundle name and version joined by a space, for example
    		// "Tools" and "1.2" give "Tools 1.2".
    		wizard.setPackageName(detailedRcsMo.getName() + " " + 
    							  detailedRcsMo.getVersion());
    		// Clears the date so the schedule step starts without a date from an earlier bundle.
    		this.date = null;
    		Utilities.doNavigation(event);
    	}
    }

    public void onSetExecDate(ActionEvent event) {
    	logger.trace("onSetExecDate()");

    	setExecDate();
    	Utilities.doNavigation(event);
    }
    
    /**
     * Builds the scheduled instant. With "later", the entered yyyy-MM-dd day is parsed as midnight
     * in the GUI zone and then given the entered hour and minute, so "14" and "30" give that day
     * at 14:30:00. With any other selection, the current instant is used.
     */
    private void setExecDate() {
    	logger.trace("setExecDate()");
    	
    	if (this.execSelection.equals("later")) {
    		Calendar cal = Calendar.getInstance();
    		cal.setTimeZone(
    				TimeZone.getTimeZone(
    					BoUtil.getInstance().getGuiTimezoneForDisplay()));
    		try {
    			// The parsed date is midnight in the GUI zone. The calendar then applies
    			// the hour and minute in the same zone, so the date stays as entered.
    			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    			dayFormat.setTimeZone(cal.getTimeZone());
    			Date tmp = dayFormat.parse(date);
    			cal.setTime(tmp);
    		} catch (Exception e) {
    			// A null or unparseable date falls back to today; seconds and milliseconds then
    			// come from the current time, not zero.
    			cal.setTime(new Date());
    		}
    		// execHour and execMinute are parsed without a catch, so a non-numeric value
    		// propagates out of the action.
    		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
    		cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
                
            this.dateAndTime = cal.getTime();
    	} else {
    		this.dateAndTime=new Date();
    	}
    	wizard.setScheduledDate(this.dateAndTime);
    }
    
    
    public void onConfirmed(ActionEvent event) {
    	logger.trace("onConfirmed() - onSetExecDate()");
    	// Recomputes the schedule so the wizard gets the latest date fields even if the schedule
    	// step was skipped.
    	setExecDate();
    	
    	logger.trace("onConfirmed()");
    	
    	DeviceProvider devprov = BeanGetter.getDeviceProvider();
    	
		// For the list and group flows, the map is built from the provider's selected devices; for
		// the single-device flow, the loaded device is paired with the first entry of its group
		// array.
		if (!this.fromDevice) {
			wizard.
			setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
		} else {
    		Map<Device,DeviceGroup> deviceMap = 
    			new HashMap<Device,DeviceGroup>(1);
    		deviceMap.put(this.tmpdevice, this.tmpdevice.getGroups()[0]);
    		wizard.setDeviceMap(deviceMap);
    	}
    	wizard.setPackageName(wizard.getPackageName());
    	wizard.setCreatedBy(BeanGetter.getUser().getUsername());
    	wizard.setScheduledDate(this.dateAndTime);
    	// Cleared before the call so that a failed creation leaves getAreTransitionsCreated
    	// returning early with no page switch.
    	this.wizardResult=null;

    	try {
    		this.wizardResult = wizard.createAsyncTransition();
    	} catch (CreateException e) {
        	String msg = "onConfirmed()" 
        		+ " - CommandBundleTransferWizard.createAsyncTransition()" 
        		+ " threw exception";
        	ErrorVisualizer.handleException(this, 
        			                        "error_occurred", 
        			                        msg, 
        			                        e);
        	return;
    	} 
    	
    	// Selections are cleared only for list and group flows; the single-device flow keeps its
    	// one selected device.
    	if (!this.fromDevice) {
    		BeanGetter.getDeviceProvider().deselectAllDevices();
    		BeanGetter.getDevicegroupProvider().deselectAllGroups();
    	}
    	Utilities.doNavigation(event);
    }
    
    public void onConfirmCreationErrors(ActionEvent event) {
    	logger
    		.trace("onConfirmCreationErrors()");
    	// Replaces the list with an empty array so the errors page shows nothing after it is
    	// acknowledged.
    	this.creationErrors=new TransitionCreationError[0];
		Utilities.doNavigation(event);
    }
    
    /**
     * Always returns false and works through side effects. With no result it does nothing.
     * Otherwise it updates the percentage by integer division, so 7 of 9 created gives 700 / 9 =
     * 77, and a total of 0 keeps the old value.
     */
    public boolean getAreTransitionsCreated () {   	
    	if (wizardResult==null) {
    		return false;
    	}
    	int total = wizardResult.getTotalCount();
    	int created = wizardResult.getCreatedCount();
    	
    	if (total!=0) {
    		this.transitionsCreatedPercentage = (created * 100 / total);
    	} 
    	
    	Map<Device, Integer> errors = wizardResult.getErrorMap();
    	// A null error map is treated as creation still running: only the percentage changes.
    	if (errors==null) {
    		return false;
    	} else {
    		this.logger.debug("getAreTransitionsCreated()" 
    				+ " - " + created 
    				+ " transitions have been created");
            logger
            	.debug("errorMap contains " + errors.size() + " entries");
            
            // Once the error map is available, the result is closed, the page is chosen and init()
            // clears wizardResult, so later calls return at the first check.
            wizardResult.close();
            NavigationHelper nh = BeanGetter.getNavigationHelper();
            if (errors.size()!=0) {
	            Set<Device> keys = errors.keySet();
	            Iterator<Device> iter = keys.iterator();
	            // Builds one error entry per failed device in the map's iteration order, which may
	            // differ from the order devices were selected in.
	            this.creationErrors=
	            	new TransitionCreationError[errors.size()];
	            Device d;
	            Integer code;
	            int pos=0;
	            while (iter.hasNext()) {
	            	d = iter.next();
	            	code = errors.get(d);
	            	this.creationErrors[pos] = 
	            		new TransitionCreationError(d, code);
	                pos++; 
	            }
	            
	            nh.setCurrentPage("/content/taskbundles/transfer" 
	            		+ "/step6_creationErrors.jsp");
	            nh.setCurrentFilter("/content/noFilter.jsp");
            } else {
            	//We're back in the taskview...
            	nh.setCurrentPage("/content/taskview/taskview.jsp");
    	        nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
            }
            // Resetting here leaves creationErrors untouched, so the errors page can still read
            // them.
            init();
    	}
    	return false;
    }
    
    public boolean getDeselectMasterCheckbox () {   	
    	// Reading this property resets the master checkbox as a side effect; the returned value is
    	// always false.
    	this.masterCheckbox=false;
    	return false;
    }
       
    
	public void onTransferTaskbundleFromDevice(ActionEvent event) {
        logger.trace("onTransferTaskbundleFromDevice()");
        
        int customerId = BeanGetter.getUser().getCustomerId();
		// Missing or unparseable item_id returns without a message or navigation.
		Integer id = Utilities.getIntegerParamFromRequestMap(event, 
															"item_id");
		//return immediately on a possible nasty hacking attempt:
		if (id == null) { 
			return;
		}
		try {
			// Loads the full device because onConfirmed needs its groups; on failure nothing else
			// changes.
			tmpdevice = BeanGetter.getDeviceBO().getDetailed(customerId, id);
		} catch (Exception e) {
        	String msg = "onInstallClientFromDevice()" 
        		+ " - could not load device with the id \""
        		+ id + "\"";
        	ErrorVisualizer.handleException(this, 
            								"error_occurred", 
            								msg, 
            								e);        	
        	return;
		} 

		Set<String> devicesOs = new HashSet<String>();
		devicesOs.add(tmpdevice.getOsName());
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		// init() resets the wizard before the flag is set, so a transfer started from a device
		// never reuses state from a previous run.
		init();
		this.fromDevice = true;
		// Makes the provider's selection match this single device.
		BeanGetter.getDeviceProvider().selectThisDeviceOnly(tmpdevice);
		Utilities.doNavigation(event);
	}

    ////////////
    // helper
    ////////////

    private boolean validateBundleInput() {
    	logger.trace("validateBundleInput()");

    	// Valid exactly when onSelectBundle produced a non-null id; otherwise a global error
    	// message is queued and false is returned.
    	boolean valid = false;
    	
    	if (this.chosenRcsMoId != null) {
    		valid = true;
    	}
    	if (!valid) {
    		Utilities.addGlobalMessageToContext("bundle_not_given", 
    											"bundle_not_given_detail", 
    											FacesMessage.SEVERITY_ERROR);
    		logger.debug("validateBundleInput()"
    				+ " - no bundle selected");
    		valid = false;
    	}
    	
    	return valid;
    }
    
    public boolean getRefreshBundleList() {
    	// Always returns false and has no side effects.
    	return false;
    }  

    ////////////
    // getters / setters
    ////////////

	public TransitionWizard getWizard() {
		return this.wizard;
	}

    public void setWizard(TaskBundleTransferWizard wizard) {
		this.wizard = wizard;
	}

    public SelectableRcsMo[] getSelectableRcsMos() {
        return this.selectableRcsMos;
    }

    public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos) {
        this.selectableRcsMos = selectableRcsMos;
    }

    public String getDate() {
        return this.date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }

    public String getExecSelection() {
        return this.execSelection;
    }

    public void setExecSelection(String execSelection) {
    	this.execSelection = execSelection;
    }

    public Integer getChosenRcsMoId() {
    	return this.chosenRcsMoId;
    }

    public void setChosenRcsMoId(Integer chosenRcsMoId) {
    	// A null argument is ignored, so the previous choice survives a form submit that sends no
    	// value.
    	if (chosenRcsMoId != null) {
    		this.chosenRcsMoId = chosenRcsMoId;
    	}
    }
    
    public String getDateAndTime() {
    	// Epoch zero shows the localized "appl_install_now" text; any other instant is formatted
    	// as yyyy-MM-dd HH:mm:ss in the GUI zone. Reading this before setExecDate or
    	// setDateAndTime has set a value is not handled.
    	if (this.dateAndTime.getTime()==0) {  
    		FacesContext context = FacesContext.getCurrentInstance();
    		Locale locale = context.getViewRoot().getLocale();
    		ResourceBundle rb = 
    			ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", 
     										 locale);
    		Object o = rb.getObject("appl_install_now");
    		if(o==null) {
    			logger.warn("getDateAndTime()" 
    					+ " - message to key appl_install_now not found");
    			return "now";
    		}    		
    		return (String) o;
    	} 
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	sdf.setTimeZone(
    			TimeZone.getTimeZone(
    				BoUtil.getInstance().getGuiTimezoneForDisplay()));
    	return sdf.format(this.dateAndTime); 
    }

    public void setDateAndTime(Date dateAndTime) {
    	this.dateAndTime = dateAndTime;
    }

    public String getExecHour() {
        // Pads a one-character value in place, so "5" becomes "05"; longer values are returned
        // unchanged.
        if (execHour.length()<2) {
            execHour="0"+execHour;
        }
        return this.execHour;
    }
    
    public void setExecHour(String execHour) {
        this.execHour = execHour;
    }

    public String getExecMinute() {
        if (execMinute.length()<2) {
            execMinute="0"+execMinute;
        }
        return this.execMinute;
    }

    public void setExecMinute(String execMinute) {
        this.execMinute = execMinute;
    }

    public RcsMo getDetailedRcsMo() {
        return this.detailedRcsMo;
    }

    public void setDetailedRcsMo(RcsMo detailedRcsMo) {
        this.detailedRcsMo = detailedRcsMo;
    }
 
    public Boolean getMasterCheckbox() {
        return this.masterCheckbox;
    }

    public void setMasterCheckbox(Boolean masterCheckbox) {
        this.masterCheckbox = masterCheckbox;
    }
    
    public String getChosenRcsMoIdString() {
    	return this.chosenRcsMoIdString;
    }

    public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
    	// Null or empty values are ignored, so a submit without a selection keeps the earlier
    	// choice, including the one preselected by refreshItemListRcsMos.
    	if (chosenRcsMoIdString != null
    			&& !chosenRcsMoIdString.equals("")) {
    		this.chosenRcsMoIdString = chosenRcsMoIdString;
    	}
    }
    
    public int getTransitionsCreatedPercentage() {
        return this.transitionsCreatedPercentage;
    }
    
    public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage=transitionsCreatedPercentage;
	}
	
	public HtmlDataTable getTableDevices() {
		// Each read also passes the table to DeviceProvider, so the provider uses whichever
		// component instance is currently bound.
		BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
		return this.tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		// Keeps DeviceProvider in step when JSF binds a new table component.
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableGroups() {
		return this.tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}
	
    public HtmlDataTable getTableRcsMos() {
        return this.tableRcsMos;
    }

    public void setTableRcsMos(HtmlDataTable tableRcsMos) {
        this.tableRcsMos = tableRcsMos;
    }

    public TransitionCreationError[] getCreationErrors() {
        return this.creationErrors;
    }

    public void setCreationErrors(TransitionCreationError[] creationErrors) {
        this.creationErrors = creationErrors;
    }
    
    public int getTableRcsmosRows() {
    	// Count of loaded bundles; callers can compare it with the table's rowIndex, as the
    	// javadoc on refreshItemListRcsMos() describes.
    	return selectableRcsMos.length;
    }

    public boolean isFromDeviceList() {
    	return this.fromDeviceList;
    }
      
    public boolean isFromDevice() {
    	return this.fromDevice;
    }
      
    public Device getTmpdevice() {
    	return this.tmpdevice;
    }

    public void setTmpdevice(Device tmpdevice) {
    	this.tmpdevice = tmpdevice;
    }
    
}
