/*
 * Backing bean for a step-by-step wizard that restores a device from a backup and schedules the
 * resulting transitions. onRestoreDevice resets the state and loads the destination device.
 * onBackupSelected resolves the source device, either the destination itself or another chosen
 * device. onConfirmed fills the BackupRestorationWizard with schedule, source and destination
 * group and starts asynchronous creation. getAreTransitionsCreated then polls that result and,
 * once finished, routes to an error page or the task view and resets the bean through init.
 */
package com.tornebex.smartman.gui.restore;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.BackupRestorationWizard;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDeviceWithBackupData;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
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

/**
 * Implements DeviceFilterListener so that a change in the device filter sends the bound table back
 * to its first row.
 */
public class RestoreBean implements DeviceFilterListener {

	private transient Log logger = LogFactory.getLog(this.getClass());
	/**
	 * The two allowed values of backupSource, compared with equals in onBackupSelected.
	 */
	private static final String USE_OWN_BACKUP = "own_backup";
	private static final String USE_OTHER_BACKUP = "other_backup";

	private BackupRestorationWizard wizard;
	private Device tmpDestinationDevice;
	private boolean ownBackupAvailable;
	private Device tmpSourceDevice;
	private String backupSource;
	/**
	 * Decimal device id as text; an empty string means no other device has been chosen.
	 */
	private String chosenDeviceId;

	private List<SelectableDeviceWithBackupData> backupDevices;

	/**
	 * Bound by the page through setTableDevices; it stays null until the view binds it, which
	 * onFilterDevices checks for.
	 */
	private HtmlDataTable tableDevices = null; // the gui table element

	// scheduling input
	private String date; // date entered as yyyy-MM-dd
	/**
	 * Computed by setExecDate and handed to the wizard as the scheduled date.
	 */
	private Date dateAndTime; // resulting scheduled date and time
	/**
	 * Hour and minute are kept as text and parsed with Integer.parseInt in setExecDate;
	 * execSelection is "now" or "later".
	 */
	private String execHour;
	private String execMinute;
	private String execSelection;

	// creation progress
	private int transitionsCreatedPercentage;
	/**
	 * Null while no asynchronous creation is running; getAreTransitionsCreated treats null as not
	 * finished.
	 */
	private TransitionWizardAsyncResult wizardResult;

	// variables for step6_creationErrors.jsp
	private TransitionCreationError[] creationErrors;

	public RestoreBean() {
		init();
	}

	/**
	 * Creates a fresh wizard for the current customer with enforce off and a schedule of "now".
	 * The default hour and minute are read in the GUI display timezone, so at 9:05 they become "9"
	 * and "5" until the getters pad them. It also registers the bean with the device filter.
	 */
	private void init() {
		wizard = new BackupRestorationWizard();
		wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
		wizard.setEnforce(false);
		transitionsCreatedPercentage = 0;
		wizardResult = null;

		// scheduling defaults
		execSelection = "now";
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
		date = null;
		execHour = String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY));
		execMinute = String.valueOf(cal.get(GregorianCalendar.MINUTE));
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
	}

	/**
	 * Reads item_id from the request. A missing id leaves all state untouched and skips
	 * navigation, and a failed load also stays on the page, after init has already reset the
	 * wizard.
	 */
	public void onRestoreDevice(ActionEvent event) {
		logger.debug("onRestoreDevice()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}

		// Resetting before loading drops any wizard, schedule or result left from an earlier
		// restore.
		this.init();

		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpDestinationDevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);

		} catch (Exception e) {
			logger.error("could not load device wtih id " + id, e);
			return;
		}		

		// an own backup is always assumed to be available
		ownBackupAvailable = true;

		// Picks the default radio choice from the availability flag, so with the flag set just
		// above the own backup is preselected.
		if (ownBackupAvailable) {
			backupSource = USE_OWN_BACKUP;
		} else {
			backupSource = USE_OTHER_BACKUP;
		}

		// Cleared directly because setChosenDeviceId ignores empty input and could not clear it.
		chosenDeviceId = "";

		Utilities.doNavigation(event);
	}

	/**
	 * Rebuilds the selectable list from every device of the customer under the current sort
	 * filter, each with empty backup text. On an exception it keeps whatever had been added before
	 * the failure, which is nothing when getList itself fails.
	 */
	public void refreshDeviceList() {
		logger.debug("refreshDeviceList()");

		backupDevices = new ArrayList<SelectableDeviceWithBackupData>();

		try {
			DeviceBO dbo = BeanGetter.getDeviceBO();
			DeviceSortFilter dsf = BeanGetter.getDeviceSortFilter();

			Device[] devs = null;

			devs = dbo.getList(BeanGetter.getUser().getCustomerId(), dsf);

			for (int i = 0; i < devs.length; i++) {
				// no backup data is filled in
				backupDevices.add(new SelectableDeviceWithBackupData(devs[i], ""));
			}

		} catch (Exception e) {
			logger.error("could not get list of devices", e);
		}
	}

	/**
	 * Returns paging to row 0 so a smaller filtered result is not shown from an offset past its
	 * end.
	 */
	@Override
	public void onFilterDevices() {
		if (tableDevices != null) {
			tableDevices.setFirst(0);
		}
	}

	/**
	 * For "later", combines the entered yyyy-MM-dd date with the entered hour and minute in the
	 * GUI timezone and sets seconds to 0. A null or unparseable date falls back to today, so hour
	 * "14" and minute "30" give today at 14:30:00. Any other selection schedules for the current
	 * moment. A non-numeric hour or minute throws, because those parses sit outside the try.
	 */
	private void setExecDate() {
		logger.trace("setExecDate()");

		if (execSelection.equals("later")) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Parsing in the calendar's zone makes the parsed date midnight of that day in the
				// GUI timezone, so the hour and minute set below apply to the intended day.
				sdf.setTimeZone(cal.getTimeZone());
				Date tmp = sdf.parse(date);
				cal.setTime(tmp);
			} catch (Exception e) {
				cal.setTime(new Date());
			}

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
	 * Resolves tmpSourceDevice and navigates only when a source was found; otherwise it posts an
	 * info message and stays on the step.
	 */
	public void onBackupSelected(ActionEvent event) {
		logger.debug("onBackupSelected()");

		tmpSourceDevice = null;

		if (backupSource.equals(USE_OWN_BACKUP)) {
			tmpSourceDevice = tmpDestinationDevice;
		} else if (chosenDeviceId != null && !chosenDeviceId.equals("")) {
			// This parse is outside the try, so a non-numeric id propagates as a
			// NumberFormatException instead of being logged.
			Integer srcId = new Integer(Integer.parseInt(chosenDeviceId));

			try {
				DeviceBO dbo = BeanGetter.getDeviceBO();
				tmpSourceDevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), srcId);

			} catch (Exception e) {
				logger.error("could not get source device " + srcId);
				return;
			}
		}			

		// Reached when "other_backup" is selected without a chosen device, or when the chosen id
		// matched no device.
		if (tmpSourceDevice == null) {
			Utilities.addGlobalMessageToContext("restore_backup_not_given", "restore_backup_not_given_detail",
					FacesMessage.SEVERITY_INFO);
			return;
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Requires tmpSourceDevice and tmpDestinationDevice from the earlier steps. The schedule is
	 * refreshed first because the hour, minute and date fields may have changed on the
	 * confirmation page.
	 */
	public void onConfirmed(ActionEvent event) {
		logger.trace("onConfirmed() - onSetExecDate()");
		setExecDate(); // refresh date from GUI

		logger.trace("onConfirmed()");

		wizard.setPackageName(wizard.getPackageName() + "Restore " + tmpSourceDevice.getName());
		wizard.setSourceDevice(tmpSourceDevice);

		Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>(1);

		// The destination is mapped to its first group only; a device with no groups makes this
		// index throw.
		deviceMap.put(tmpDestinationDevice, tmpDestinationDevice.getGroups()[0]);
		wizard.setDeviceMap(deviceMap);
		wizard.setCreatedBy(BeanGetter.getUser().getUsername());

		// Cleared first so that a failed creation leaves getAreTransitionsCreated reporting "not
		// finished" instead of polling an old result.
		wizardResult = null;

		try {
			wizardResult = wizard.createAsyncTransition();

		} catch (CreateException e) {
			String msg = "onConfirmed() - TextSmsWizard.createAsyncTransition() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Polled by the progress page and always returns false; its work lies in side effects. It
	 * updates the percentage on every call, so 3 of 4 created gives 75, while a total of 0 leaves
	 * the last value. A null error map means creation is still running. Once the map exists, it
	 * closes the result, copies the errors, picks the next page and calls init, which nulls
	 * wizardResult so later polls return at once.
	 */
	public boolean getAreTransitionsCreated() {
		if (wizardResult == null) {
			return false;
		}

		int total = wizardResult.getTotalCount();
		int created = wizardResult.getCreatedCount();

		if (total != 0) {
			// Integer division truncates, so 1 of 3 gives 33.
			transitionsCreatedPercentage = (created * 100) / total;
		}
		Map<Device, Integer> errors = wizardResult.getErrorMap();
		if (errors == null) {
			return false;
		}

		logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
		logger.debug("errorMap contains " + errors.size() + " entries");

		wizardResult.close();

		NavigationHelper nh = BeanGetter.getNavigationHelper();

		if (errors.size() != 0) {
			Set<Device> keys = errors.keySet();
			Iterator<Device> iter = keys.iterator();
			// The array follows the key iteration order of the map, not any device ordering.
			creationErrors = new TransitionCreationError[errors.size()];
			int pos = 0;

			while (iter.hasNext()) {
				Device d = iter.next();
				Integer code = errors.get(d);
				creationErrors[pos] = new TransitionCreationError(d, code);
				pos++;
			}

			nh.setCurrentPage("/content/inv_management/devices/restore/step6_creationErrors.jsp");
			nh.setCurrentFilter("/content/noFilter.jsp");
		} else {
			nh.setCurrentPage("/content/taskview/taskview.jsp");
			nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
		}

		this.init();

		return false;
	}

	public void onBackToSelectBackup(ActionEvent event) {
		logger.debug("onBackToSelectBackup()");
		Utilities.doNavigation(event);
	}

	public void onCancelRestore(ActionEvent event) {
		logger.debug("onCancelRestore()");
		Utilities.doNavigation(event);
	}

	public HtmlDataTable getTableDevices() {
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
	}

	public Device getTmpDevice() {
		return tmpDestinationDevice;
	}

	public void setTmpDevice(Device tmpDevice) {
		this.tmpDestinationDevice = tmpDevice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	/**
	 * Pads a single digit and stores the padded value, so "7" becomes "07"; parseInt in
	 * setExecDate still reads it as 7.
	 */
	public String getExecHour() {
		if (execHour.length() < 2) {
			execHour = "0" + execHour;
		}
		return execHour;
	}

	public void setExecHour(String execHour) {
		this.execHour = execHour;
	}

	public String getExecMinute() {
		if (execMinute.length() < 2) {
			execMinute = "0" + execMinute;
		}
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

	public Device getTmpDestinationDevice() {
		return tmpDestinationDevice;
	}

	public void setTmpDestinationDevice(Device tmpDestinationDevice) {
		this.tmpDestinationDevice = tmpDestinationDevice;
	}

	public Device getTmpSourceDevice() {
		return tmpSourceDevice;
	}

	public void setTmpSourceDevice(Device tmpSourceDevice) {
		this.tmpSourceDevice = tmpSourceDevice;
	}

	public String getBackupSource() {
		return backupSource;
	}

	public void setBackupSource(String backupSource) {
		this.backupSource = backupSource;
	}

	public List<SelectableDeviceWithBackupData> getBackupDevices() {
		return backupDevices;
	}

	public void setBackupDevices(List<SelectableDeviceWithBackupData> backupDevices) {
		this.backupDevices = backupDevices;
	}

	public boolean isOwnBackupAvailable() {
		return ownBackupAvailable;
	}

	public void setOwnBackupAvailable(boolean ownBackupAvailable) {
		this.ownBackupAvailable = ownBackupAvailable;
	}

	public String getChosenDeviceId() {
		return chosenDeviceId;
	}

	/**
	 * Null or empty input is ignored so that a blank submission keeps the earlier choice.
	 */
	public void setChosenDeviceId(String chosenDeviceId) {
		if (chosenDeviceId != null && !chosenDeviceId.equals("")) {
			this.chosenDeviceId = chosenDeviceId;
		}
	}

	/**
	 * Reports 0 before refreshDeviceList has built the list.
	 */
	public Integer getDevicesLength() {
		if (backupDevices == null) {
			return 0;
		}

		return backupDevices.size();
	}

}
