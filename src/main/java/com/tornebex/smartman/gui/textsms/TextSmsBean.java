package com.tornebex.smartman.gui.textsms;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.TextSmsWizard;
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
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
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

public class TextSmsBean implements BackingBeanCreatingTransitions, 
		DeviceFilterListener, DeviceGroupFilterListener{

	/** logger */
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * TextSmsWizard
	 */
	private TextSmsWizard wizard;
	
	/**
	 * Text/content of SMS transition.
	 */
	private String smsText;
	
	/**
	 * true -> the current smsText has format //sM/-command
	 */
	private boolean isEncryptableCommand = false;
	
	/**
	 * if true then a "//sM/"-command is send as command, not as SMS text
	 */
	private boolean encryptAsCommand = false;
	
	/**
	 * to be able to adjust master checkbox dynamically
	 */
	private Boolean masterCheckbox;
	
	/**
	 * Need this for handling filter parameters.
	 */
	private HtmlDataTable tableGroups = null;
	private HtmlDataTable tableDevices = null;
	
	/**
	 * date <- execDate; dateAndTime <- combined date & time 
	 * needed for setting execution date by user.
	 */
	private String date;
	private Date dateAndTime;
	private String execHour;
	private String execMinute;
	/**
	 * The selection between "install now" and "install later"; 
	 * values are now or later.
	 */
	private String execSelection;
	
	/**
	 * Percentage of transitions that have been created.
	 */
	private int transitionsCreatedPercentage;
	
	/**
	 * holds the result from asynchronous calls of interface transition wizard
	 * to get the currenct progress
	 */
	private TransitionWizardAsyncResult wizardResult;
	
	/**
	 * Errors that occurred when creating transitions.
	 * They are shown on a JSP containing error information and reset
	 * after confirmation.
	 */
	private TransitionCreationError[] creationErrors;
	
	/**
	 * Used to temporarily store device group which is currently processed.
	 */
	private DeviceGroup tmpgroup;

	/**
	 * true -> text sms wizard has been started from device list.
	 */
	private boolean fromDeviceList;
	/**
	 * true -> text sms wizard has been started from device group list.
	 */
	private boolean fromDeviceGroup;
	
	/**
	 * creates the bean and initializes forms and attributes.
	 */
	public TextSmsBean() {
		logger.trace("TextSmsBean()");
		// Creating the bean registers it as a listener with both filters, so filter changes reset
		// the table paging.
		init();
	}
	
	/**
	 * initialization of fields.
	 */
	private void init(){
		wizard = new TextSmsWizard();
		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);
		
		masterCheckbox = false;
		transitionsCreatedPercentage = 0;
		wizardResult = null;
		
		// init of formfields: where to execute (date & time):
		execSelection="now";
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
		date = null;
		// The default time fields show the current time in the GUI display timezone, without a
		// leading zero until their getters pad them.
		execHour = String.valueOf(cal.get( Calendar.HOUR_OF_DAY ) );
		execMinute = String.valueOf(cal.get( Calendar.MINUTE ));
		
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
		BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
	}
	
	
	/*
	 *  DeviceFilterListener interface
	 */
	/**	jump back to the first row of the group table */
	public void onFilterDeviceGroups(){
		// The null check covers filter events that arrive before the page has bound the table.
		if(tableGroups != null)
			tableGroups.setFirst(0);
	}
	
	/** jump back to the first row of the device table */
	public void onFilterDevices(){
		if(tableDevices != null)
			tableDevices.setFirst(0);
	}
	
	public void onSetMasterCheckboxState(ActionEvent event){
		logger.trace("onSetMasterCheckboxState()");
		// Deselect the master checkbox.
		masterCheckbox = false;
		// Besides clearing the master checkbox, this also closes the modal dialog through
		// NavigationHelper.
		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}
	
	/**
	 * Called to check if devices from device list have been selected, and if so
	 * to go to the execution date selection. Also deselect all device groups.
	 * @param event
	 */
	public void onSelectDevices(ActionEvent event){
		logger.trace("onSelectDevices");
		
		// unselect all device groups:
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		// Choosing devices directly clears any group selection, so only one of the two selection
		// paths is active.
		groupprov.deselectAllGroups();
		
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		List<SelectableDevice> selected = devprov.getSelectedDevices();

		if(selected.isEmpty()){
			Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
		}else{
			fromDeviceList = true;
			fromDeviceGroup = false;
			Utilities.doNavigation(event);
		}
		
	}
	
	public void onBackToTextInput(ActionEvent event) {
		logger.trace("onBackToTextInput()");
		
		setExecDate();
		Utilities.doNavigation(event);
	}
	
	/**
	 * Called after the selection of device groups has been clicked.
	 * This needs to do a lot:
	 * <ul>
	 * 	<li>Deselect all devices (requirement)</li>
	 * 	<li>Get the list of selected groups.</li>
	 * 	<li>Check if at least 1 device group has been selected. if not then
	 * error message.</li>
	 * 	<li>Find out which devices belong to the selected device groups.</li>
	 * 	<li>Mark these devices as selected in the core of the GUI.</li>
	 * </ul>
	 * @param event
	 */
	public void onSelectDevicegroups(ActionEvent event){
		logger.trace("onSelectDevicegroups()");
		
		// Unselect all devices:
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		// Group selection replaces any devices picked earlier. The devices derived from the chosen
		// groups are then marked as selected below.
		devprov.deselectAllDevices();
		
		// Check if device groups have been selected:
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
		if(selected.isEmpty()){
			Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
		
		// Put the ids of the selected groups into an array:
		Set<Integer> selectedGroupIds = new HashSet<Integer>();
		for(SelectableDevicegroup group: selected){
			selectedGroupIds.add(group.getId());
		}
		Device[] devices = null;
		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		deviceFilter.setGroups(selectedGroupIds
				.toArray(new Integer[selectedGroupIds.size()]));
		try {
			devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
		} catch (Exception e) {
			String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		if(devices.length == 0){
			// If no devices belong to the selected device groups, then error message
			Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		// populate the list of devices which have been selected:
		for(Device device: devices){
			selectedDevices.add(new SelectableDevice(device));
		}
		// restrict visibility of devices to selected devices
		devprov.selectTheseDevicesOnly(selectedDevices);
		
		// Go to the next page:
		fromDeviceList = false;
		fromDeviceGroup = false;
		Utilities.doNavigation(event);
	}
	
	// next page
	public void onGoToDeviceSelection(ActionEvent event) {
		logger.trace("onGoToDeviceSelection()");
		Utilities.doNavigation(event);
	}
	
	// prev. page
	public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
		logger.trace("onBackToGroupsFromDeviceSelection()");
		Utilities.doNavigation(event);
	}
	
	// "cancel" from device selection
	public void onBackToGroups(ActionEvent event) {
		logger.trace("onBackToGroups()");
		Utilities.doNavigation(event);
	}
	
	
	public void onTextEntered(ActionEvent event) {
		logger.trace("onTextEntered()");
		
		//do some preprocessing
		if(smsText != null){
			//replace carriage return etc. with whitespaces
			smsText = smsText.replaceAll("\r\n", " ");
			smsText = smsText.replaceAll("\n", " ");
			smsText = smsText.replaceAll("\r", " ");
			//clear a text that consists of whitespaces only
			//(Character.isWhitespace also covers non-ASCII whitespaces)
			boolean whitespaceOnly = true;
			for(int i = 0; i < smsText.length(); i++){
				if(!Character.isWhitespace(smsText.charAt(i))){
					whitespaceOnly = false;
					break;
				}
			}
			// A text made only of whitespace becomes empty, so validateTextInput rejects it.
			if(whitespaceOnly) smsText = "";
			
			//check if command is encryptable
			isEncryptableCommand = false;
			if(smsText.startsWith("//sM/")){
				isEncryptableCommand = true;
			}
		}

		if(validateTextInput()){
			wizard.setSmsText(smsText);
			// MSG Package is always used
			wizard.setPackageName("MSG");
			
			// reset date so the default date selector is shown
			date = null;
			
			Utilities.doNavigation(event);
		}
		
	}

	public void onSetExecDate(ActionEvent event) {
		logger.trace("onSetExecDate()");
		setExecDate();
		Utilities.doNavigation(event);
	}
	
	/**
	 * The schedule is always pushed to the wizard here, so every navigation that calls this keeps
	 * the wizard's date in step with the form.
	 */
	private void setExecDate() {
		logger.trace("setExecDate()");
			
		// Set the execution date if applicable
		if(execSelection.equals("later")){
			// does user want to install later?
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			try{
				// checks if date value contains incorrect content!
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				df.setTimeZone(cal.getTimeZone());
				Date tmp = df.parse(date);
				// e.g Date formatted 2006-01-25
				cal.setTime(tmp);
			}catch(Exception e){	// if date calendar contains no date
				cal.setTime(new Date());	// set current date
			}
			// override time selection
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
			cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
			// set seconds to 0
			cal.set(Calendar.SECOND, 0);
			dateAndTime = cal.getTime();
		}else{
			// install now
			dateAndTime = new Date();
		}
		wizard.setScheduledDate(dateAndTime);
	}

	public void onConfirmed(ActionEvent event){
		logger.trace("onConfirmed() - onSetExecDate()");
		setExecDate();
		
		// The encryption choice is only handed to the wizard for texts that start with the command
		// prefix. Otherwise the wizard keeps its own setting.
		if(isEncryptableCommand){
			wizard.setEncryptAsCommand(encryptAsCommand);
		}
		
		logger.trace("onConfirmed()");
		// get selected devices:
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
		// set package name
		wizard.setPackageName(wizard.getPackageName());

		// needed by Wizard for creating the correct prefix
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		// add scheduled Date
		wizard.setScheduledDate(dateAndTime);
		
		// create the transitions
		wizardResult = null;
		// On CreateException the method returns before the fields are reset, so the text and the
		// selections stay in place for another try.
		try{
			wizardResult = wizard.createAsyncTransition();
		}catch(CreateException e) {
			String msg = "onConfirmed() - TextSmsWizard.createAsyncTransition() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		//reset fields
		smsText = "";
		isEncryptableCommand = false;
		encryptAsCommand = false;
		
		// deselect devices from device group which has been selected automatically before:
		// TODO is this necessary?
		BeanGetter.getDeviceProvider().deselectAllDevices();
		// same with device groups
		BeanGetter.getDevicegroupProvider().deselectAllGroups();
		
		Utilities.doNavigation(event);
	}

	/**
	 * Will be called when confirm has been clicked on the creationErrors.jsp.
	 * It will cause a page reload.
	 * Just used to do the navigation.
	 * @param event
	 */
	public void onConfirmCreationErrors(ActionEvent event){
		logger.trace("onConfirmCreationErrors()");
		// Reset error map:
		creationErrors = new TransitionCreationError[0];

		Utilities.doNavigation(event);
	}
	
	public void onSendSMSFromGroup(ActionEvent event){
		logger.trace("onSendSMSFromGroup()");
		
		// The wizard is entered fresh, so any earlier text is dropped.
		smsText = "";
		
		int customerId = BeanGetter.getUser().getCustomerId();
		
		//TODO: must be decided from ActionListener context
		//assumed, user came from clicking on device tab icon
		//no concrete device selection
		Set<SelectableDevice> selectableDevices = new HashSet<SelectableDevice>();
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		groupprov.refreshGroupList();
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.refreshDeviceList();
		devprov.deselectAllDevices();
		tmpgroup = null;
		
		// get id of concrete device group from user click on application icon:
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// Only non-negative ids name a single group. A missing or negative id selects the devices
		// of all the customer's groups.
		if( id != null && id.intValue() > -1 ){
			// (get details of) Device group with id from database 
			try{
				tmpgroup = BeanGetter.getDeviceGroupBO().getDetailed(BeanGetter.getUser().getCustomerId(), id);
			}catch(Exception e){
				String msg = new StringBuilder(
				"onSendSMSFromGroup() - could not load devicegroup with the id \"").append(id).append("\"").toString();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);				
			}
			// if device group success saved in tmpgroup
			if(tmpgroup != null){
				// unselect all device groups:
				groupprov.deselectAllGroups();
				
				//select all devices that belong to this device group
				DeviceBO deviceBo = BeanGetter.getDeviceBO();
				DeviceSortFilter filter = new DeviceSortFilter();
				filter.setCustomer(BeanGetter.getUser().getCustomerId());
				filter.setGroups(new Integer[] {tmpgroup.getId()});
				Device[] tmpDevices = null;
				try {
					tmpDevices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), filter);
				} catch (Exception e) {
					String msg = new StringBuilder("onSendSMSFromGroup() - could not get member of device group \"")
						.append(tmpgroup).append("\"").toString();
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
				for (Device tmpDevice : tmpDevices) {
					// marks the device as selected:
					SelectableDevice sDevice = new SelectableDevice(tmpDevice);
					selectableDevices.add(sDevice);
				}
				// restrict visibility of devices to selected devices
				devprov.selectTheseDevicesOnly(selectableDevices);
			}
		}else{
			//no single device group selected, select all groups
			DeviceGroup[] tmpDevGrps = null;
			try {
				tmpDevGrps = BeanGetter.getDeviceGroupBO().getList(customerId, new DeviceGroupSortFilter());
			} catch (Exception e) {
				String msg = new StringBuilder(
				"onSendSMSFromGroup() - could not load devicegroups for customer with the id \"").append(customerId).append("\"").toString();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			// Collect the ids of the selected groups into an array:
			Set<Integer> groupIds = new HashSet<Integer>();
			for(DeviceGroup tmpDevGrp : tmpDevGrps){
				groupIds.add(tmpDevGrp.getId());
			}
			Device[] devices = null;
			DeviceSortFilter deviceFilter = new DeviceSortFilter();
			deviceFilter.setGroups(groupIds
					.toArray(new Integer[groupIds.size()]));
			try {
				devices = BeanGetter.getDeviceBO().getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
			} catch (Exception e) {
				String msg = "onSendSMSFromGroup() - DeviceBo.getList threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			if(devices.length == 0){
				// If no devices belong to the selected device groups, then error message
				Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", 
						FacesMessage.SEVERITY_ERROR);
				return;
			}

			// populate the list of devices which have been selected:
			for(Device device: devices){
				selectableDevices.add(new SelectableDevice(device));
			}
			// restrict visibility of devices to selected devices
			devprov.selectTheseDevicesOnly(selectableDevices);
		}
		
		// set flag
		fromDeviceGroup = true;
		
		// reinit all values before wizard is started the first time
		init();
		Utilities.doNavigation(event);
	}
	
	/**
	 * checks that there is a text entered
	 * @return true = there is a text, false = there is no text entered.
	 */
	private boolean validateTextInput(){
		logger.trace("validateTextInput()");
		boolean valid = false;

		// Only a non-null, non-empty text is accepted. Text made only of whitespace was already
		// emptied in onTextEntered.
		if(smsText != null){
			// check if not null and not empty "" (not sensible)
			if(smsText.length() > 0){
				valid = true;
			}
		}
		if( !valid ){
			Utilities.addGlobalMessageToContext("text_not_given",
					"text_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			logger.debug("validateTextInput() - no text entered");
		}

		return valid;
	}


	// ------------------------------ Getters & Setters --------------------------------------
	
	public boolean getAreTransitionsCreated() {
		// if no transition creation is running, return false immediately
		if(wizardResult == null) return false;
		
		// get progress
		int total = wizardResult.getTotalCount();
		int created = wizardResult.getCreatedCount();
		// Integer division rounds down: 3 created of 8 gives 300 / 8 = 37. With a total of 0 the
		// previous percentage is kept.
		if(total != 0)
			transitionsCreatedPercentage = (created * 100) / total;
		Map<Device,Integer> errors = wizardResult.getErrorMap();
		// A null error map means creation has not finished yet.
		if(errors == null)
			return false;
		
		
		logger.debug(new StringBuilder("getAreTransitionsCreated() - ")
				.append(created)
				.append(" transitions have been created").toString());
		logger.debug(new StringBuilder("errorMap contains ")
				.append(errors.size())
				.append(" entries").toString());
		
		// all created, get rid of object
		wizardResult.close();
		NavigationHelper nh = BeanGetter.getNavigationHelper();
		
		if(errors.size() != 0) {
			// Errors have occurred.
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			// The array is filled in the map's iteration order, one entry per failed device
			// together with its error code.
			creationErrors = new TransitionCreationError[errors.size()];
			int pos = 0;
			while(iter.hasNext()){	
				Device d = iter.next();
				Integer code = errors.get(d);
				creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}

			// Navigate to screen with error messages:
			nh.setCurrentPage("/content/textsms/step6_creationErrors.jsp");
			nh.setCurrentFilter("/content/noFilter.jsp");

		}else{
			// no errors - Navigate back to filter:
			nh.setCurrentPage("/content/taskview/taskview.jsp");
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
		}
		
		// reinitialize fields
		init();
		
		return false;
	}
	
	/**
	 * Every time the current page is changed (also to this page!), be sure that master checkbox 
	 * is set to false.
	 * @return
	 */
	public boolean getDeselectMasterCheckbox(){
		masterCheckbox = false;
		return false;
	}
	
	/**
	 * The declared return type is the TransitionWizard interface, while setWizard accepts only a
	 * TextSmsWizard.
	 */
	public TransitionWizard getWizard() {
		return wizard;
	}

	public void setWizard(TextSmsWizard wizard) {
		this.wizard = wizard;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getExecSelection() {
		return execSelection;
	}

	public void setExecSelection(String execSelection) {
		this.execSelection = execSelection;
	}

	/**
	 * Before setExecDate has run, dateAndTime is null, so this getter needs it to have run first.
	 * A value of exactly epoch zero is shown as the localized "install now" text instead of a
	 * timestamp, with "now" as the fallback when the bundle returns no object for the key.
	 */
	public String getDateAndTime() {
		if( dateAndTime.getTime() == 0 ){
			FacesContext context = FacesContext.getCurrentInstance();
			Locale locale =  context.getViewRoot().getLocale();
			ResourceBundle rb = ResourceBundle.getBundle(
					"com.tornebex.smartman.gui.messages.messages",locale );
			Object o = rb.getObject("appl_install_now");
			if( o == null ){
				logger.warn("getDateAndTime() - message to key appl_install_now not found");
				return "now";
			}
			return (String)o;
		}
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone( TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()) );
		
		return sdf.format( dateAndTime );
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public String getExecHour() {
		// add leading zero
		if( execHour.length() < 2 )
			execHour = "0" + execHour;
		return execHour;
	}

	public void setExecHour(String execHour) {
		this.execHour = execHour;
	}

	public String getExecMinute() {
		// add leading zero
		if( execMinute.length() < 2 )
			execMinute = "0" + execMinute;
		return execMinute;
	}

	public void setExecMinute(String execMinute) {
		this.execMinute = execMinute;
	}

	public Boolean getMasterCheckbox() {
		return masterCheckbox;
	}
	public void setMasterCheckbox(Boolean masterCheckbox) {
		this.masterCheckbox = masterCheckbox;
	}



	public int getTransitionsCreatedPercentage() {
		return transitionsCreatedPercentage;
	}

	public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}

	public HtmlDataTable getTableDevices() {
		// pass the table on to the DeviceProvider
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}

	public TransitionCreationError[] getCreationErrors() {
		return creationErrors;
	}

	public void setCreationErrors(TransitionCreationError[] creationErrors) {
		this.creationErrors = creationErrors;
	}

	public String getSmsText() {
		return smsText;
	}

	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}

	public boolean isEncryptAsCommand() {
		return encryptAsCommand;
	}

	public void setEncryptAsCommand(boolean encryptAsCommand) {
		this.encryptAsCommand = encryptAsCommand;
	}

	public boolean isEncryptableCommand() {
		return isEncryptableCommand;
	}

	public void setEncryptableCommand(boolean isEncryptableCommand) {
		this.isEncryptableCommand = isEncryptableCommand;
	}

	public boolean isFromDeviceList() {
		return fromDeviceList;
	}

	public int getSmsMaxLength(){
		return BoUtil.getInstance().getCoreMaxSmsLength();
	}

	public boolean isFromDeviceGroup() {
		return fromDeviceGroup;
	}

	public void setFromDeviceGroup(boolean fromDeviceGroup) {
		this.fromDeviceGroup = fromDeviceGroup;
	}
	
}
