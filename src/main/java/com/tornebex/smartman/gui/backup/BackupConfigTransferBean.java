/*
 * Backs a multi-step JSF wizard that transfers a backup configuration to devices. The user picks
 * devices either directly or through device groups; either path narrows the software filter to the
 * operating systems of those devices. The user then picks one backup configuration and chooses to
 * run now or at a later time. Choices accumulate in a BackupConfigTransferWizard, and onConfirmed
 * starts asynchronous transition creation. The page then polls getAreTransitionsCreated, which
 * updates progress, collects per-device errors once creation has finished, picks the next page and
 * resets the bean via init. Device and group selections live in providers obtained from
 * BeanGetter, so each path clears the other's selection.
 */
package com.tornebex.smartman.gui.backup;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.BackupConfigTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class BackupConfigTransferBean {
	private transient Log logger = LogFactory.getLog(getClass());
	
	private BackupConfigTransferWizard wizard;
	private SelectableRcsMo[] selectableRcsMos;
	/**
	 * Set only by onSelectConfig from chosenRcsMoIdString, and by the device and group steps,
	 * which null it. validatePackageInput accepts the step only when this is non-null.
	 */
	private Integer chosenRcsMoId;
	private String chosenRcsMoIdString;
	private RcsMo detailedRcsMo;
	private Boolean masterCheckbox;
	private HtmlDataTable tableGroups = null;
	private HtmlDataTable tableDevices = null;
	private HtmlDataTable tableRcsMos = null;
	/**
	 * Schedule inputs: date is text in yyyy-MM-dd form, hour and minute are numeric text, and
	 * execSelection is "now" or "later". setExecDate combines them into dateAndTime.
	 */
	private String date;
	private Date dateAndTime;
	private String execHour;
	private String execMinute;
	private String execSelection;
	/**
	 * Progress from 0 to 100, recomputed on each poll of getAreTransitionsCreated.
	 */
	private int transitionsCreatedPercentage;
	private TransitionWizardAsyncResult wizardResult;
	private TransitionCreationError[] creationErrors;
	/**
	 * True after the direct device path, false after the group path. init does not reset it.
	 */
	private boolean fromDeviceList;
	
	
	public BackupConfigTransferBean() {
		logger.trace("InstallationBean()");
		init();
	}
	
	/**
	 * Runs at construction and again after transition creation finishes, so each run starts with a
	 * fresh wizard and no pending result. The default time is the current time in the GUI display
	 * time zone without zero padding; for example, 14:07 gives execHour "14" and execMinute "7".
	 */
	private void init() {
		wizard = new BackupConfigTransferWizard();
		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);

		masterCheckbox = false;
		chosenRcsMoIdString = "";
		transitionsCreatedPercentage = 0;
		wizardResult = null;
		
		execSelection = "now";
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
		date = null;
		execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		execMinute = String.valueOf(cal.get(Calendar.MINUTE));
	}
	
	public void refreshItemListRcsMos() {
		refreshItemListRcsMos(false);
	}

	/**
	 * Sets type and visibility on the filter object from BeanGetter before listing. The table goes
	 * back to its first page only when resetPageIndex is true.
	 */
	public void refreshItemListRcsMos(boolean resetPageIndex)
	{
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		rcsmosortfilter.setType("BackupConfig"); // only show backup configs
		rcsmosortfilter.setInvisible(false); // only show non-invisible packages
		if(tableRcsMos != null && resetPageIndex) {
			tableRcsMos.setFirst(0);
		}
		
		try {
			// If this call throws, the previous selectableRcsMos array stays in place and the
			// error is reported through ErrorVisualizer.
			RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(),
					rcsmosortfilter, false, false);
			
			// copy to SelectableRcsMos
			this.selectableRcsMos = new SelectableRcsMo[rcsmos.length];
			for (int i=0; i<this.selectableRcsMos.length; i++) {
				this.selectableRcsMos[i] = new SelectableRcsMo(rcsmos[i]);
			}
			
			// With exactly one config, it is marked selected and its id string is stored, so
			// onSelectConfig can proceed without a user click.
			if (this.selectableRcsMos.length == 1) {
				// if only one package available, select it
				this.selectableRcsMos[0].setSelected(true);
				this.chosenRcsMoIdString = this.selectableRcsMos[0].getIdAsString();
			}
		} catch (Exception e) {
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Any execSelection other than "later" means now. For "later", a null or unparsable date falls
	 * back to the current day, and the day is then combined with the hour and minute in the
	 * display time zone. Integer.parseInt throws NumberFormatException for non-numeric hour or
	 * minute text, and it is not caught here.
	 */
	private void setExecDate() {
		logger.trace("setExecDate()");
		if (execSelection.equals("later")) {
			// install at later time
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
			try {
				SimpleDateFormat frmt = new SimpleDateFormat("yyyy-MM-dd");
				frmt.setTimeZone(cal.getTimeZone());
				Date tmp = frmt.parse(date);
				cal.setTime(tmp);
			} catch (Exception e) {
				// missing or malformed date: fall back to the current date
				cal.setTime(new Date());
			}
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
			cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
			cal.set(Calendar.SECOND, 0); // user cannot set this, so set to beginning of minute
			dateAndTime = cal.getTime();
		} else {
			// install now
			dateAndTime = new Date();
		}
		
		// set the date into wizard
		wizard.setScheduledDate(dateAndTime);
	}

	/**
	 * Checks only that a config id was parsed; the id is not checked against the listed configs.
	 * On failure it adds a global error message, and callers do not navigate.
	 */
	private boolean validatePackageInput() {
		logger.trace("validatePackageInput()");
		boolean valid = false;
		
		if (chosenRcsMoId != null) {
			valid = true;
		}
		
		if (!valid) {
			Utilities.addGlobalMessageToContext("package_not_given",
					"package_not_given_detail", FacesMessage.SEVERITY_ERROR);
			logger.debug("validatePackageInput() - no package selected");
			valid = false;
		}
		
		return valid;
	}

	/**
	 * Clears the master checkbox and resets the modal dialog state kept by NavigationHelper.
	 */
	public void onSetMasterCheckboxState(ActionEvent event) {
		logger.trace("onSetMasterCheckboxState()");
		masterCheckbox = false;
		
		NavigationHelper navHelper = BeanGetter.getNavigationHelper();
		navHelper.resetShowModalDialog(event);
	}

	/**
	 * Group selections are cleared first, so only devices picked directly count. With no device
	 * selected, an error is shown and navigation does not happen. Otherwise any earlier config
	 * choice is dropped, because the OS filter changes and the choice may no longer be listed.
	 */
	public void onSelectDevices(ActionEvent event) {
		logger.trace("onSelectDevices");
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		groupprov.deselectAllGroups();
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		List<SelectableDevice> selected = devprov.getSelectedDevices();
		
		if(selected.isEmpty()) { // is empty
			Utilities.addGlobalMessageToContext("device_not_given",
					"device_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;
		
		// A set removes duplicates; for example, three selected devices running two operating
		// systems give two filter entries.
		Set<String> devicesOs = new HashSet<String>(); 

		// collect the OS of the selected devices
		for (Device device : selected) {
			devicesOs.add(device.getOsName());
		}
		
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		fromDeviceList = true;
		Utilities.doNavigation(event);
	}

	/**
	 * Stores the schedule first so that returning to the config list keeps the chosen date and
	 * time. The config already held by the wizard is then marked selected again, which requires
	 * selectableRcsMos to have been filled by refreshItemListRcsMos.
	 */
	public void onBackToConfigs(ActionEvent event) {
		logger.trace("onBackToConfigs()");
		setExecDate(); // save the already chosen date
		// select the package from the list if coming from there
		if (wizard.getMo() != null) {
			Integer id = wizard.getMo().getId();
			if (id != null) {
				for (int i=0; i<this.selectableRcsMos.length; i++) {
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
	 * Resolves the selected groups to their devices, then treats those devices as the device
	 * selection. Direct device selections are cleared first.
	 */
	public void onSelectDevicegroups(ActionEvent event) {
		logger.trace("onSelectDevicegroups()");
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();
		DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
		List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
		if(selected.isEmpty()) { // is empty
			Utilities.addGlobalMessageToContext("devicegroup_not_given",
					"devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		// get all devices in selected groups and select them
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		
		// Set<String> to fill with the OS in order to filter software afterwards
		Set<String> devicesOs = new HashSet<String>();

		Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
		// Group ids go into a set, so each group appears once in the filter.
		Set<Integer> selectedGroupIds = new HashSet<Integer>();
		
		for (Iterator<SelectableDevicegroup> it = selected.iterator(); it.hasNext();) {
			SelectableDevicegroup group = it.next();
			selectedGroupIds.add(group.getId());
		}
		
		Device[] devices = null;

		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
		try {
			devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
		} catch (Exception e) {
			String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// Groups that contain no devices count as no selection, and the wizard stays on this step.
		if (devices.length == 0) {
			Utilities.addGlobalMessageToContext("device_not_given",
					"device_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
	
		// wrap the devices as selectable devices and collect their OS
		for (Device device : devices) {
			selectedDevices.add(new SelectableDevice(device));
			devicesOs.add(device.getOsName());
		}
		// Replaces the provider's selection with exactly the devices found in the groups. The
		// later confirm step reads devices from that selection.
		devprov.selectTheseDevicesOnly(selectedDevices);
		
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		// The config choice is cleared here as well, because the OS filter has just changed.
		fromDeviceList = false;
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;
		Utilities.doNavigation(event);
	}
	
	/**
	 * These handlers only navigate and keep all wizard state.
	 */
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

	/**
	 * A null, empty or non-numeric id string makes Integer.parseInt throw NumberFormatException.
	 * The id then becomes null, and validation shows the missing-package error.
	 */
	public void onSelectConfig(ActionEvent event) {
		logger.trace("onSelectConfig()");
		try
		{
			chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
			
		}
		catch (NumberFormatException nfe)
		{
			logger.warn("onSelectPackages() - chosenRcsMoIdString conversion error: " +
					nfe.getMessage(), nfe);
			chosenRcsMoId = null;
		}
		
		if (validatePackageInput()) {
			
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			try {
				// Loads the full config so that its name and version can form the package name,
				// for example "name" plus "version" joined by one space.
				detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
			} catch (Exception e) {
				String msg = "onSelectPackages() - RcsMoBo.getDetailed(" +
					"BeanGetter.getUser().getCustomerId(), " + chosenRcsMoId +
					") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			wizard.setRcsMo(detailedRcsMo);

			wizard.setPackageName(detailedRcsMo.getName()+" "+detailedRcsMo.getVersion());
			// Clears the date so the schedule step starts without a day; setExecDate then falls
			// back to the current day.
			date = null;
			
			// everything ok
			Utilities.doNavigation(event);
		}
	}
	
	public void onConfirmed(ActionEvent event) {
		logger.trace("onConfirmed()");
		
		// Order matters: the schedule is computed first, and the device map is built from the
		// devices currently selected in the provider.
		setExecDate(); // save the already chosen date
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));

		wizard.setPackageName(wizard.getPackageName());

		// creator of new tasks
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());

		wizard.setScheduledDate(dateAndTime);
		
		wizardResult = null;
		
		try {
			// On CreateException it returns without navigating, and the device and group
			// selections are kept. They are cleared below only after creation has started.
			wizardResult = wizard.createAsyncTransition();
		} catch (CreateException e) {
			String msg = "onConfirmed() - InstallationWizard.createAsyncTransition() " +
				"threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
        // deselect all selected devices and groups again
        BeanGetter.getDeviceProvider().deselectAllDevices();
        BeanGetter.getDevicegroupProvider().deselectAllGroups();

		Utilities.doNavigation(event);
	}

	/**
	 * An empty array rather than null leaves the error page with zero rows to show.
	 */
	public void onConfirmCreationErrors(ActionEvent event) {
		logger.trace("onConfirmCreationErrors()");
		// just call this to hide the errors
		this.creationErrors = new TransitionCreationError[0]; // clear list of errors
		Utilities.doNavigation(event);
	}

	/**
	 * Polled by the page while creation runs, and it always returns false. Its effects are
	 * progress, the error list, the next page and the reset. A null result means nothing is
	 * running; a null error map means creation is still in progress.
	 */
	public boolean getAreTransitionsCreated() {
		if (wizardResult == null) {
			return false;
		}
		
		int total = wizardResult.getTotalCount();
		int created = wizardResult.getCreatedCount();
		if(total != 0)
		{
			// Integer division, for example 3 created of 8 gives 37. When the total is 0 the
			// previous percentage is kept.
			transitionsCreatedPercentage = (created*100)/total;
		}

		Map<Device, Integer> errors = wizardResult.getErrorMap();
		if (errors == null) {
			return false; // not done yet
		}

		logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
		logger.debug("errorMap contains " + errors.size() + " entries");

		// The result is closed once the error map is available, and init below sets it to null, so
		// later polls return false at once.
		wizardResult.close();

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		if (errors.size() != 0) {
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			// One entry per failed device with its error code, in the map's iteration order.
			// creationErrors survives init, so the error page can still read it.
			this.creationErrors = new TransitionCreationError[errors.size()];
			int pos = 0;
			while (iter.hasNext()) {
				Device d = iter.next();
				Integer code = errors.get(d);
				this.creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}
			
			nh.setCurrentPage("/content/backup/transfer/step6_creationErrors.jsp");
			nh.setCurrentFilter("/content/noFilter.jsp");

		} else {
			// jump to task view
			nh.setCurrentPage("/content/taskview/taskview.jsp"); // navigate to task view
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
		}
		
		this.init();
		return false;
	}
	
	/**
	 * Getter with a side effect: reading it clears the master checkbox.
	 */
	public boolean getDeselectMasterCheckbox() {
		masterCheckbox = false;
		return false;
	}
	
	
	
	// getters & setters
	public BackupConfigTransferWizard getWizard() {
		return wizard;
	}

	public void setWizard(BackupConfigTransferWizard wizard) {
		this.wizard = wizard;
	}

	public SelectableRcsMo[] getSelectableRcsMos() {
		return selectableRcsMos;
	}

	public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos) {
		this.selectableRcsMos = selectableRcsMos;
	}

	public Integer getChosenRcsMoId() {
		return chosenRcsMoId;
	}

	public void setChosenRcsMoId(Integer chosenRcsMoId) {
		this.chosenRcsMoId = chosenRcsMoId;
	}

	public String getChosenRcsMoIdString() {
		return chosenRcsMoIdString;
	}

	public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
		// Null or empty input is ignored, so a submit without a selection keeps the previous id
		// string.
		if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals("")) {
			this.chosenRcsMoIdString = chosenRcsMoIdString;
		}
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

	public void setMasterCheckbox(Boolean masterCheckbox) {
		this.masterCheckbox = masterCheckbox;
	}

	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}

	/**
	 * Registers the table with the device provider on every read as well as on every set, so the
	 * provider holds the table whichever accessor the page uses first.
	 */
	public HtmlDataTable getTableDevices() {
		BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getExecHour() {
		return execHour;
	}

	public void setExecHour(String execHour) {
		this.execHour = execHour;
	}

	public String getExecMinute() {
		return execMinute;
	}

	public void setExecMinute(String execMinute) {
		this.execMinute = execMinute;
	}

	public String getExecSelection() {
		return execSelection;
	}

	public void setExecSelection(String execSelection) {
		this.execSelection = execSelection;
	}

	public int getTransitionsCreatedPercentage() {
		return transitionsCreatedPercentage;
	}

	public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
		this.transitionsCreatedPercentage = transitionsCreatedPercentage;
	}

	public TransitionWizardAsyncResult getWizardResult() {
		return wizardResult;
	}

	public void setWizardResult(TransitionWizardAsyncResult wizardResult) {
		this.wizardResult = wizardResult;
	}

	public TransitionCreationError[] getCreationErrors() {
		return creationErrors;
	}

	public void setCreationErrors(TransitionCreationError[] creationErrors) {
		this.creationErrors = creationErrors;
	}

	/**
	 * Reports how many configs refreshItemListRcsMos listed last.
	 */
	public int getTableRcsmosRows() {
		return selectableRcsMos.length;
	}

	public Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public boolean isFromDeviceList() {
		return fromDeviceList;
	}
	
}
