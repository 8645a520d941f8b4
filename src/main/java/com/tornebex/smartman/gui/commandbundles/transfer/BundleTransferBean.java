package com.tornebex.smartman.gui.commandbundles.transfer;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.CommandBundleTransferWizard;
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
 * Backing bean for bundle transfer.<br>
 *
 * <h4>Variables managed by this backing bean:</h4>
 * <ul>
 *   <li><code>wizard</code> the management object for server interaction</li>
 *   <li><code>selectableRcsMos</code> contains all RcsMos</li>
 *   <li><code>date</code> the chosen transfer date (in SimpleDateFormat
 *       "yyyy-MM-dd")</li>
 *   <li><code>execSelection</code> defines when the transfer shall be executed
 *       - "now" or "later"</li>
 *   <li><code>chosenRcsMoId</code> the ID of the chosen RcsMo</li>
 *   <li><code>dateAndTime</code> both date and time of the execution</li>
 *   <li><code>execHour</code> the transfer hour of day in HourOfDay format </li>
 *   <li><code>execMinute</code> the transfer minute in Minute format</li>
 *   <li><code>detailedRcsMo</code> a detailed RcsMo object with all fields
 *       initialised</li>
 *   <li><code>masterCheckbox</code> the state of the check-all checkbox</li>
 *   <li><code>chosenRcsMoIdString</code> the String representation of the chosen RcsMo ID</li>
 *   <li><code>transitionsCreatedPercentage</code> the progress of the transition
 *       creation in percent</li>
 * </ul>
 */
public class BundleTransferBean implements
		BackingBeanCreatingTransitions {

	// the logger for this class
	private transient Log logger = LogFactory.getLog(getClass());
	
	private CommandBundleTransferWizard wizard;
	private SelectableRcsMo[] selectableRcsMos; // contains all RcsMos
	private Integer chosenRcsMoId; 
	private String chosenRcsMoIdString; 
	private RcsMo detailedRcsMo;
	private Boolean masterCheckbox; // state of the checkbox

	// tables
	private HtmlDataTable tableGroups = null;
	private HtmlDataTable tableDevices = null;
	private HtmlDataTable tableRcsMos = null;
	
	private String date;
	private Date   dateAndTime;
	private String execHour;
	private String execMinute;	
	private String execSelection;
	
	private int transitionsCreatedPercentage;
	private TransitionWizardAsyncResult wizardResult;
	private TransitionCreationError[] creationErrors;
	
	// whether a list of devices coming from the device page is being edited; 
	// otherwise it's a list of devices corresponding to selected groups
	private boolean fromDeviceList;
	

	/**
	 * Constructor.
	 */
	public BundleTransferBean() {
		logger.trace("BundleTransferBean()");
		init();
	}


	/**
	 * Initialise all the beans field so that the bean is back in an initial
	 * state.<br>
	 * This method can be called if the bean was just created or was used by
	 * the user and shall be reset.
	 */
	private void init() {
		wizard = new CommandBundleTransferWizard();
		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);
		masterCheckbox = false;
		chosenRcsMoIdString = "";
		transitionsCreatedPercentage = 0;
		wizardResult = null;
		
		execSelection = "now";
		GregorianCalendar cal = new GregorianCalendar();
		// the date in the response is shown in GUI timezone (as configured by user)
		cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));		
		date = null;
		// The default hour and minute are the current time in the GUI time zone. The date stays
		// null, so "later" without a date means today.
		execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		execMinute = String.valueOf(cal.get(Calendar.MINUTE));
	}
	
	
	/**
	 * Get all RcsMos from server.
	 * By default the page is not reset, i.e. the previous page index is used
	 * again (see {@link BundleTransferBean#refreshItemListRcsMos(boolean)}).
	 *
	 */
	public void refreshItemListRcsMos() {
		// refresh with previous page
		refreshItemListRcsMos(false);
	}

	
	/**
	 * Get all RcsMos from server.
	 * 
	 * @param resetPage defines whether the page index shall be set to the
	 *                  first page. <code>true</code> means the first page is
	 *                  used.
	 */
	public void refreshItemListRcsMos(boolean resetPage) {
		logger.trace("refreshItemListRcsMos()");
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		
		// Only visible RcsMos of type "ClientCommand" are listed. The shared filter from
		// BeanGetter is changed in place.
		rcsmosortfilter.setType("ClientCommand");
		rcsmosortfilter.setInvisible(false);
		
		//  reset pager index of datatable
		if (tableRcsMos != null && resetPage) {
			tableRcsMos.setFirst(0);
		}

		RcsMo[] rcsmos = null;
		try {
			rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(),
					rcsmosortfilter, false, true);
			// If getList throws, selectableRcsMos keeps its previous value. This method may still
			// be null if the list was never loaded, and onBackToBundles relies on it not being
			// null.
			selectableRcsMos = new SelectableRcsMo[rcsmos.length];
			for (int i = 0; i < selectableRcsMos.length; i++) {
				// wrapper object for handling the checkbox state
				selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
			}
			// When there is exactly one bundle, it is preselected so the user does not have to
			// pick it.
			if (selectableRcsMos.length == 1) {
				selectableRcsMos[0].setSelected(true);
				chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
			}
		} catch (Exception e) {
			String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			// message and logging
		}
	}


	/**
	 * Set the master checkbox to unselected.
	 * 
	 * @param event
	 */
	public void onSetMasterCheckboxState(ActionEvent event) {
		logger.trace("onSetMasterCheckboxState()");
		// see description of this method
		this.masterCheckbox = false;

		// just in case the page was reloaded
		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}
	

	/**
	 * Called from user interface if devices were selected directly from the
	 * device list.
	 * 
	 * @param event
	 */
	public void onSelectDevices(ActionEvent event) {
		logger.trace("onSelectDevices");
		
		// no group shall be selected now
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		// Selecting devices directly clears any group selection. onSelectDevicegroups does the
		// reverse, so only one source of devices is active at a time.
		groupprov.deselectAllGroups();

		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		List<SelectableDevice> selected = devprov.getSelectedDevices();
		if (selected.isEmpty()) {
			Utilities.addGlobalMessageToContext(
					"device_not_given", 
					"device_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// no bundle shall be selected now
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;

		// Filter bundles not match any device
		Set<String> devicesOs = new HashSet<String>();
		for (Device device : selected) {
			devicesOs.add(device.getOsName());
		}
		// Only bundles whose OS matches at least one selected device stay visible. One device per
		// OS is enough to keep a bundle.
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

		fromDeviceList = true;
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * Navigate back to the bundle selection page.
	 * This is used if the user wants to change groups etc.
	 * 
	 * @param event
	 */
	public void onBackToBundles(ActionEvent event) {
		logger.trace("onBackToBundles()");
		
		// The execution date is saved first, so the chosen schedule is kept when the user comes
		// back.
		setExecDate();
		
		// The bundle held by the wizard is marked selected again in the list. This needs
		// selectableRcsMos to have been loaded, and each entry's id to be non-null.
		if (wizard.getMo() != null) {
			Integer id = wizard.getMo().getId();
			if (id != null) {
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
	 * Called from user interface if a device list shall be created for a
	 * groups list.
	 * It changes to device selection page.
	 * 
	 * @param event
	 */
	public void onSelectDevicegroups(ActionEvent event) {
		logger.trace("onSelectDevicegroups()");
		
		// no device shall be selected now
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();

		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
		if (selected.isEmpty()) {
			Utilities.addGlobalMessageToContext(
					"devicegroup_not_given", 
					"devicegroup_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		DeviceBO deviceBo = BeanGetter.getDeviceBO();

		// create a filter which contains all devices for the selected groups
		Set<String>   devicesOs              = new HashSet<String>();
		Set<SelectableDevice>  selectedDevices = new HashSet<SelectableDevice>();
		
		Set<Integer> selectedGroupIds = new HashSet<Integer>();
		for (SelectableDevicegroup group : selected) {
			selectedGroupIds.add(group.getId());
		}
		
		Device[] devices = null;
		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		// The group ids are put in a set first, so a group selected twice is queried only once.
		deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
		try {
			devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
		} catch (Exception e) {
			String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// Groups without any devices are rejected here, so the wizard is never started with an
		// empty device list.
		if (devices.length == 0) {
			Utilities.addGlobalMessageToContext(
					"device_not_given", 
					"device_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		for (Device device : devices) {
			selectedDevices.add(new SelectableDevice(device));
			devicesOs.add(device.getOsName());
		}

		// Here we are adding the devices belonged to group and all those devices are marked as selected.
		devprov.selectTheseDevicesOnly(selectedDevices);

		// Filter bundles not match any device
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		fromDeviceList = false;
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;

		Utilities.doNavigation(event);
		
	}
	
	
	/**
	 * Navigate to the device selection page.
	 * 
	 * @param event
	 */
	public void onGoToDeviceSelection(ActionEvent event) {
		logger.trace("onGoToDeviceSelection()");
		Utilities.doNavigation(event);
	}

	
	/**
	 * Back to group selection page from device selection page.<br>
	 * This is used if a user wants to change groups etc.
	 * @param event
	 */
	public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
		logger.trace("onBackToGroupsFromDeviceSelection()");
		Utilities.doNavigation(event);
	}

	
	/**
	 * Back to group selection page from the bundle selection page.<br>
	 * This is used if a user wants to change groups etc.
	 * @param event 
	 */
	public void onBackToGroups(ActionEvent event) {
		logger.trace("onBackToGroups()");
		Utilities.doNavigation(event);
	}


	/**
	 * Called from user interface if a RcsMo was selected by the user.
	 * @param event
	 */
	public void onSelectBundle(ActionEvent event) {
		logger.trace("onSelectBundle()");
		try {
			// An id that cannot be parsed, or is null, becomes a null id. validateBundleInput then
			// reports that no bundle was given.
			this.chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
		}
		catch (NumberFormatException nfe) {
			this.chosenRcsMoId = null;
		}
		
		if (validateBundleInput()) {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

			// get all data for RcsMo
			try {
				this.detailedRcsMo = rcsmobo.getDetailed(
						BeanGetter.getUser().getCustomerId(), this.chosenRcsMoId);
			} catch (Exception e) {
				String msg = "onSelectBundle() - RcsMoBo.getDetailed(" +
                             "BeanGetter.getUser().getCustomerId(), " +
                             this.chosenRcsMoId + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}

			// RcsMo is always set, even on second attempt, to initialise it
			this.wizard.setRcsMo(this.detailedRcsMo);
			this.wizard.setPackageName(
					detailedRcsMo.getName() + " " +  detailedRcsMo.getVersion());
			this.date = null;
			Utilities.doNavigation(event);
		}
	}

	
	/**
	 * Called from user interface if the user chose the execution date.
	 * @param event
	 */
	public void onSetExecDate(ActionEvent event) {
		logger.trace("onSetExecDate()");

		setExecDate();	
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * Set the execution date to the (user-given date or now) date.
	 */
	private void setExecDate() {
		logger.trace("setExecDate()");		
		// This compares against the literal "later". Every other value, including an unrecognised
		// one, is treated as "now". execSelection must not be null.
		if (execSelection.equals("later")) {
			// get the timezone (as configured by user) and add it to calendar
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				df.setTimeZone(cal.getTimeZone());
				// A date that is null or cannot be parsed falls back to today. Parsing uses the
				// GUI time zone, the same zone that is applied to the hour and minute.
				// For example, "2020-03-05" with execHour "07" and
				// execMinute "30" gives that day at 07:30:00 in the calendar's zone.
				Date tmp = df.parse(date);
				cal.setTime(tmp);
			}
			catch (Exception e) {
				cal.setTime(new Date());
			}
			// execHour and execMinute must be numeric, because a NumberFormatException here is not
			// caught. Leading zeros such as "07" parse normally.
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
			cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
			// Seconds are cleared, but milliseconds are kept from the parsed date, or from now
			// when parsing failed.
			cal.set(Calendar.SECOND, 0);				
			this.dateAndTime = cal.getTime();
		}
		else {
			// now selected
			this.dateAndTime = new Date();
		}
		wizard.setScheduledDate(this.dateAndTime);
	}

	
	/**
	 * This method is called from the confirmation page.<br>
	 * @param event
	 */
	public void onConfirmed(ActionEvent event) {
		logger.trace("onConfirmed() - onSetExecDate()");
		// The date is taken again from the current inputs, so a time chosen as "now" is the moment
		// of confirmation.
		setExecDate();
		
		logger.trace("onConfirmed()");

		// Create a device to device group map
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		// The map from device to group is built from the devices that are selected now. Because of
		// that, it must be built before the selections are cleared below.
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
		wizard.setPackageName(wizard.getPackageName());
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());
		wizard.setScheduledDate(dateAndTime);

		wizardResult = null;
		try {
			wizardResult = wizard.createAsyncTransition();
		} catch (CreateException e) {
			String msg = "onConfirmed() - CommandBundleTransferWizard" +
			             ".createAsyncTransition() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// reset selections
		BeanGetter.getDeviceProvider().deselectAllDevices();
		BeanGetter.getDevicegroupProvider().deselectAllGroups();

		Utilities.doNavigation(event);
	}

	
	/**
	 * Called from user interface if the user wants to continue after creation
	 * errors happened.
	 * This method clears the creation errors and changes the page.
	 * 
	 * @param event
	 */
	public void onConfirmCreationErrors(ActionEvent event) {
		logger.trace("onConfirmCreationErrors()");
		// An empty array is used instead of null, so pages that read this array always find one.
		creationErrors = new TransitionCreationError[0];
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * Validate whether a bundle was chosen by user input.<br>
	 * 
	 * @return true if a bundle is chosen, false otherwise
	 */
	private boolean validateBundleInput() {
		logger.trace("validateBundleInput()");
		boolean valid = false;
		
		if (this.chosenRcsMoId != null) {
			valid = true;
		}
		if (!valid) {
			Utilities.addGlobalMessageToContext("bundle_not_given",
					"bundle_not_given_detail", FacesMessage.SEVERITY_ERROR);
			logger.debug("validateBundleInput() - no bundle selected");
			valid = false;
		}
		return valid;
	}

	
	/**
	 * Updates the progress of the transition creation. Once the async result
	 * delivers its error map, the result is closed, the next page is chosen
	 * (error page if there were errors) and the bean is reset.<br>
	 * @return always false
	 */
	@Override
	public boolean getAreTransitionsCreated() {
		
		if (wizardResult == null) {
			return false;
		}
		
		int total = wizardResult.getTotalCount();
		int created = wizardResult.getCreatedCount();
		if (total!=0) {
			// Integer division truncates, so 2 created of 3 total gives 66, and the value reaches
			// 100 only when created equals total. With a total of 0 the previous percentage is
			// left as it is.
			this.transitionsCreatedPercentage = 100 * created / total;
		}

		Map<Device,Integer> errors = wizardResult.getErrorMap();
		// A null error map means the asynchronous creation is still running, so the page keeps
		// polling. An empty map means it finished without errors.
		if (errors == null) {
			return false;
		}
		
		logger.debug("getAreTransitionsCreated() - " + created + 
				" transitions have been created");		
		logger.debug("errorMap contains " + errors.size() + " entries");

		// we are finished, release the async result
		wizardResult.close();
		
		// where does the user go to
		NavigationHelper nh = BeanGetter.getNavigationHelper();
		
		// if there were errors, show error page
		if (errors.size() != 0) {
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			
			// show all devices on the error page
			this.creationErrors = new TransitionCreationError[errors.size()];
			
			int pos = 0;
			while (iter.hasNext()) {
				Device d = iter.next();
				Integer code = errors.get(d);
				// The error array is filled in the key order of the error map, which need not
				// match the order in which the devices were selected.
				this.creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}

			nh.setCurrentPage("/content/commandbundles/transfer/step6_creationErrors.jsp");
			nh.setCurrentFilter("/content/noFilter.jsp");
		} else {
			nh.setCurrentPage("/content/taskview/taskview.jsp");
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");			
		}
		
		// in any case we are done and reset the bean
		this.init();
		
		// The caller stays on the current page because the return is always false. The change of
		// page comes from the navigation helper set above, not from this value.
		return false;
	}


	/**
	 * Deselects the master checkbox. It returns the value "false" to avoid
	 * change from current page.
	 * @return boolean
	 */
	public boolean getDeselectMasterCheckbox() {
		this.masterCheckbox = false;
		return false; // no page change
	}

	
	/**
	 * Keeps the user on the current page.
	 * @return always false
	 */
	public boolean getRefreshBundleList() {
		return false;
	}

	
	public TransitionWizard getWizard() {
		return wizard;
	}

	public void setWizard(CommandBundleTransferWizard wizard) {
		this.wizard = wizard;
	}

	public SelectableRcsMo[] getSelectableRcsMos() {
		return this.selectableRcsMos;
	}

	public void setSelectableRcsMos(SelectableRcsMo[] rcsmos) {
		this.selectableRcsMos = rcsmos;
	}

	public String getDate() {
		return date;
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
		return chosenRcsMoId;
	}

	public void setChosenRcsMoId(Integer chosenRcsMoId) {
		// Null is ignored, so the page cannot clear the chosen id through this setter.
		if (chosenRcsMoId != null) {
			this.chosenRcsMoId = chosenRcsMoId;
		}
	}

	public String getDateAndTime() {
		// A scheduled time of exactly 0 ms since the epoch is shown as the localised "now" text
		// rather than as a date. Times set by setExecDate are taken from the clock or a parsed
		// date, so they show as a formatted date. Note that dateAndTime must not be null here, or
		// this throws.
		if (dateAndTime.getTime() == (long) 0) {
			// get language of the current view
			FacesContext context = FacesContext.getCurrentInstance();
			Locale locale = context.getViewRoot().getLocale();
			ResourceBundle rb = ResourceBundle.getBundle(
					"com.tornebex.smartman.gui.messages.messages",
					locale);
			
			Object o = rb.getObject("appl_install_now");
			if (o == null) {
				logger.warn("getDateAndTime() - message to key appl_install_now not found");
				return "now";
			} else {
				return (String) o;
			}
		}
		else {
			// The formatter uses the GUI time zone, the same zone that setExecDate used to build
			// the value.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			return df.format(dateAndTime);
		}

	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}
	
	public String getExecHour() {
		// The value is padded to two digits and the field itself is updated, so "7" is stored as
		// "07" from then on. A value of two or more characters is returned unchanged.
		if (execHour.length()<2) {
			this.execHour = "0"+this.execHour;
		}
		return execHour;
	}

	public void setExecHour(String execHour) {
		this.execHour = execHour;
	}

	public String getExecMinute() {
		// The minute is padded the same way as the hour, so "5" becomes "05" and is stored as
		// well.
		if (execMinute.length()<2) {
			this.execMinute = "0"+this.execMinute;
		}
		return execMinute;
	}

	public void setExecMinute(String execMinute) {
		this.execMinute = execMinute;
	}

	public RcsMo getDetailedRcsMo() {
		return detailedRcsMo;
	}

	public void setDetailedRcsMo(RcsMo detailedRcsMo) {
		this.detailedRcsMo = detailedRcsMo;
	}

	public Boolean getMasterCheckbox() {
		return masterCheckbox;
	}

	public void setMasterCheckbox(Boolean masterCheckboxState) {
		this.masterCheckbox = masterCheckboxState;
	}

	public String getChosenRcsMoIdString() {
		return chosenRcsMoIdString;
	}

	public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
		// Null or empty input is ignored, so the page cannot clear an existing choice. Only
		// onSelectDevices, onSelectDevicegroups and init reset this field.
		if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals("")) {
			this.chosenRcsMoIdString = chosenRcsMoIdString;
		}
	}
	
	@Override
	public int getTransitionsCreatedPercentage() {
		return transitionsCreatedPercentage;
	}

	public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}

	public HtmlDataTable getTableDevices() {
		// The device provider is rebound to this table on every read, so its paging always works
		// on the table currently bound.
		DeviceProvider deviceprov = BeanGetter.getDeviceProvider();
		deviceprov.setHtmlDataTable(tableDevices);
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		DeviceProvider deviceprov = BeanGetter.getDeviceProvider();
		deviceprov.setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}
	
	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}
	
	public TransitionCreationError[] getCreationErrors() {
		return creationErrors;
	}

	public void setCreationErrors(TransitionCreationError[] creationErrors) {
		this.creationErrors = creationErrors;
	}
	
	/**
	 * Return the number of rows of the table of all clientCommands.
	 * @return number of rows (int)
	 */
	public int getTableRcsmosRows() {
		if (selectableRcsMos == null) {
			return 0;
		} else {
			return selectableRcsMos.length;
		}
	}


	/**
	 * Get whether a list of devices coming from the device page is being
	 * edited; otherwise it's a list of devices corresponding to selected groups
	 * 
	 * @return 'false' if the list of devices comes from Groups, otherwise
	 *         it's 'true'.
	 */
	public boolean isFromDeviceList() {
		return fromDeviceList;
	}

}
