/*
 * Holds the view state for the history of one transition: its history entries, summary fields
 * taken from them, and the file, command, task or operation lists of the object that the last
 * sorted entry points to. refreshItemLists drives everything. It resets every list and summary
 * field to empty defaults, then, if transitionId is set, loads the transition, its history, the
 * related object and its results through BeanGetter business objects, each call scoped by the
 * current user's customer id. onShowHistory reads the id from the request and triggers that load,
 * and the row-count and availability getters then read the arrays it filled. At the end of each
 * full load, password and lock-code values in the loaded commands are overwritten with a mask, and
 * onRescheduleNow can set a retrying or delayed transition's scheduled date to now.
 */
package com.tornebex.smartman.gui.taskview.transitionhistory;

import com.tornebex.smartman.data.bo.BESOperation;
import com.tornebex.smartman.data.bo.BESOperationProperty;
import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;
import com.tornebex.smartman.data.bo.ClientCommandResult;
import com.tornebex.smartman.data.bo.File;
import com.tornebex.smartman.data.bo.IOSMDMCommand;
import com.tornebex.smartman.data.bo.OmaDmCommand;
import com.tornebex.smartman.data.bo.OmaDmCommandParameter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoBESOperation;
import com.tornebex.smartman.data.bo.RcsMoClientCommand;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.RcsMoOmaDmCommand;
import com.tornebex.smartman.data.bo.RcsMoTaskBundle;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionHistory;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.TaskBundleTaskWithTransitionState;
import com.tornebex.smartman.gui.extendedcontainers.TransitionHistoryWithPic;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.Arrays;
import java.util.Date;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransitionHistoryBean {

	private transient Log logger = LogFactory.getLog(this.getClass());
	/**
	 * Header message keys copied into msgHeaderKey; the tasks key is chosen only when the related
	 * object is a task bundle.
	 */
	public static final String MSG_KEY_HEADER_COMMANDS = "transitionhistory_commands_caption";
	public static final String MSG_KEY_HEADER_TASKS = "transitionhistory_tasks_caption";

	/**
	 * Written over password parameters, BES lockCode properties and the OMA DM device lock code
	 * node.
	 */
	private static final String MASKED_PASSWORD = "******";

	/**
	 * Replaced with an empty array at the start of every refresh, so getTableHistoryRows can read
	 * its length after any load attempt.
	 */
	private TransitionHistoryWithPic[] historyItems;
	/**
	 * A null id means there is nothing to load; it is set from the "item_id" request parameter by
	 * onShowHistory or through the setter.
	 */
	private Integer transitionId;
	/**
	 * Not cleared by refreshItemLists, so it keeps the previously loaded transition when the id is
	 * null or the history lookup fails.
	 */
	private Transition transition;
	private RcsMo rcsmo;
	private ClientCommandResult[] clientCommandResults;
	private ClientCommand[] clientCommands;
	private OmaDmCommand[] omaDmCommands;
	private IOSMDMCommand[] iosMDMCommands;
	private TaskBundleTaskWithTransitionState[] taskBundleTasks;
	private BESOperation[] besOperations;
	private String devicename;
	private String packagename;
	private String createdBy;
	private Boolean enforce;
	private Date creationDate;
	private Date executionDate;
	/**
	 * Recomputed on every isRescheduleAvailable call; the field only keeps the last answer.
	 */
	private boolean rescheduleAvailable;
	private File[] files;
	/**
	 * Data table bound from the page; it may still be null when the constructor's first refresh
	 * runs.
	 */
	private HtmlDataTable tableHistory = null;
	/**
	 * Not reset by refreshItemLists and set only when the last entry has an object id, so after
	 * loading a transition without one it keeps the previous load's key, or null on the first
	 * load.
	 */
	private String msgHeaderKey;

	/**
	 * transitionId is still null here, so the refresh started by init only fills the empty
	 * defaults.
	 */
	public TransitionHistoryBean() {
		logger.trace("TransitionHistoryBean()");
		init();
	}

	private void init() {
		logger.trace("init()");
		rcsmo = null;
		files = null;
		historyItems = new TransitionHistoryWithPic[0];
		refreshItemLists(true);
	}

	/**
	 * The loads run in a fixed order: transition and history, then the related object, then the
	 * results, then masking. A failure in the first step returns with the defaults, while a
	 * failure in a later step is reported and the method carries on with what it has. Pass true
	 * for resetPageIndex to return the history table to its first page.
	 */
	public void refreshItemLists(boolean resetPageIndex) {
		TransitionHistory[] tmp;
		historyItems = new TransitionHistoryWithPic[0];
		clientCommandResults = new ClientCommandResult[0];
		clientCommands = new ClientCommand[0];
		omaDmCommands = new OmaDmCommand[0];
		iosMDMCommands = new IOSMDMCommand[0];
		taskBundleTasks = new TaskBundleTaskWithTransitionState[0];
		besOperations = new BESOperation[0];
		files = null;
		rcsmo = null;
		// Placeholders shown when no history could be loaded; the dates default to the epoch.
		devicename = "---";
		packagename = "---";
		createdBy = "---";
		enforce = Boolean.valueOf(false);
		creationDate = new Date(0);
		executionDate = new Date(0);
		// Moving the first row index back to 0 keeps the table from pointing past the end of a
		// shorter list.
		if (tableHistory != null && resetPageIndex) {
			tableHistory.setFirst(0);
		}
		if (transitionId == null) {
			return;
		}
		TransitionBO tbo = BeanGetter.getTransitionBO();
		try {
			// The transition is assigned before the history is fetched, so it can already hold the
			// new transition when the history call fails or comes back empty.
			this.transition = tbo.getDetailed(
					BeanGetter.getUser().getCustomerId(), transitionId);
			// With no history entries the method returns here, so no related object or results are
			// loaded and all lists stay empty.
			if ((tmp = tbo.getTransitionHistory(BeanGetter.getUser()
					.getCustomerId(), transitionId)).length < 1) {
				return;
			}
		} catch (Exception e) {
			String msg = "refreshItemLists() - getTransitionHistory("
					+ transitionId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		historyItems = new TransitionHistoryWithPic[tmp.length];
		for (int i = 0; i < tmp.length; ++i) {
			historyItems[i] = new TransitionHistoryWithPic(tmp[i]);
		}
		// Summary fields are read before sorting, in the order getTransitionHistory returned:
		// everything from the first entry except the execution date, which comes from the last
		// entry. With a single entry both are index 0.
		this.devicename = historyItems[0].getItem().getDevice().getName();
		this.packagename = getPackageNameWithoutPrefix(historyItems[0]
				.getItem().getPackageName());
		this.createdBy = historyItems[0].getItem().getCreatedBy();
		this.enforce = historyItems[0].getItem().getEnforce();
		this.creationDate = historyItems[0].getItem().getInsertDate();
		this.executionDate = historyItems[historyItems.length - 1].getItem()
				.getExecutionDate();
		// Sorting in place by the ordering TransitionHistoryWithPic defines; from here on the last
		// element, not the last returned one, decides which related object is loaded.
		Arrays.sort(historyItems);
		Integer rcsMoId = historyItems[historyItems.length - 1].getItem()
				.getRcsMoId();
		// Without an object id on the last sorted entry, all detail lists stay empty and only the
		// results are still fetched.
		if (rcsMoId != null) {
			try {
				rcsmo = BeanGetter.getRcsMoBO().getDetailed(
						BeanGetter.getUser().getCustomerId(), rcsMoId);
				this.msgHeaderKey = MSG_KEY_HEADER_COMMANDS;
				// The type string chooses the cast, so the runtime class must match it. A type not
				// listed leaves every list empty apart from the commands header key set above.
				if (rcsmo != null)
					if (rcsmo.getType().equals("File")) {
						files = ((RcsMoFile) rcsmo).getFiles();
					} else if (rcsmo.getType().equals("ClientCommand")) {
						clientCommands = ((RcsMoClientCommand) rcsmo)
								.getCommands();
					} else if (rcsmo.getType().equals("OmaDmCommand")) {
						omaDmCommands = ((RcsMoOmaDmCommand) rcsmo)
								.getCommands();
					} else if (rcsmo.getType().equals("IOSMDMCommand")) {
						iosMDMCommands = ((RcsMoIOSMDMCommand) rcsmo)
								.getIOSMDMCommands();
					} else if (rcsmo.getType().equals("TaskBundle")) {
						// Task bundles switch the header to the tasks caption.
						this.msgHeaderKey = MSG_KEY_HEADER_TASKS;
						TaskBundleTask[] tmpTasks = ((RcsMoTaskBundle) rcsmo)
								.getTasks();
						// Each task is wrapped in its own item, keeping the bundle's order.
						taskBundleTasks = new TaskBundleTaskWithTransitionState[tmpTasks.length];
						for (int i = 0; i < taskBundleTasks.length; ++i) {
							taskBundleTasks[i] = new TaskBundleTaskWithTransitionState(
									tmpTasks[i]);
						}
					} else if (rcsmo.getType().equals("BESOperation")) {
						// The single operation is put in a one-element array so it can be shown
						// through the same array and row-count getters as the other lists.
						besOperations = new BESOperation[1];
						besOperations[0] = ((RcsMoBESOperation) rcsmo)
								.getBESOperation();
					}
			} catch (Exception e) {
				String msg = "refreshItemLists() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
						+ rcsMoId + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				// Clearing rcsmo hides the object, while the method still goes on to fetch results
				// and mask values.
				rcsmo = null;
			}
		}

		try {
			// Results are fetched whether or not a related object was found, and a failure here
			// leaves the empty array set at the start.
			clientCommandResults = tbo.getResult(BeanGetter.getUser()
					.getCustomerId(), transitionId);
		} catch (Exception e) {
			String msg = "refreshItemLists() - TransitionBo.getResult("
					+ transitionId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		// The business objects may return null arrays. Replacing them with empty ones lets the
		// row-count getters and maskPasswordValues read lengths and loop without null checks.
		if (clientCommandResults == null) {
			clientCommandResults = new ClientCommandResult[0];
		}

		if (clientCommands == null) {
			clientCommands = new ClientCommand[0];
		}

		if (omaDmCommands == null) {
			omaDmCommands = new OmaDmCommand[0];
		}

		if (iosMDMCommands == null) {
			iosMDMCommands = new IOSMDMCommand[0];
		}

		if (taskBundleTasks == null) {
			taskBundleTasks = new TaskBundleTaskWithTransitionState[0];
		}
		if (besOperations == null) {
			besOperations = new BESOperation[0];
		}
		// Masking runs last, once every array is final, and changes the loaded objects in place,
		// so every getter afterwards exposes only the masked values.
		maskPasswordValues();
	}

	/**
	 * Matches names and keys exactly and case-sensitively; any other parameter or property keeps
	 * its value. It loops over the four arrays without null checks, relying on refreshItemLists
	 * having filled them.
	 */
	private void maskPasswordValues() {
		for (ClientCommand cmd : clientCommands) {
			for (ClientCommandParameter param : cmd.getParameter()) {
				if (param.getName().equals("password")) {
					param.setTextValue(MASKED_PASSWORD);
				}
			}
		}

		for (ClientCommandResult cmd : clientCommandResults) {
			for (ClientCommandParameter param : cmd.getParameter()) {
				if (param.getName().equals("password")) {
					param.setTextValue(MASKED_PASSWORD);
				}
			}
		}

		// BES operations keep their secret in the property keyed "lockCode", not in a parameter
		// named "password".
		for (BESOperation cmd : besOperations) {
			for (BESOperationProperty param : cmd.getProperties()) {
				if (param.getPropertyKey().equals("lockCode")) {
					param.setValue(MASKED_PASSWORD);
				}
			}
		}

		// hide the lock code of OMA DM device lock commands
		for (OmaDmCommand cmd : omaDmCommands) {
			for (OmaDmCommandParameter param : cmd.getParameter()) {
				// Only this exact node path is masked; other OMA DM nodes keep their values.
				if (param.getNode().equals(
						"./TerminalSecurity/DeviceLock/LockCode")) {
					param.setValue(MASKED_PASSWORD);
				}
			}
		}
	}

	/**
	 * Removes the first operation prefix that matches, for example "install: mail" becomes "mail";
	 * a name with none of the listed prefixes comes back unchanged. The "deinstall: " test is
	 * reached separately because "deinstall: x" does not start with "install: ".
	 */
	public String getPackageNameWithoutPrefix(String packageName) {
		if (packageName.startsWith("install: ")) {
			packageName = packageName.replaceAll("install: ", "");
		} else if (packageName.startsWith("deinstall: ")) {
			packageName = packageName.replaceAll("deinstall: ", "");
		} else if (packageName.startsWith("refresh: ")) {
			packageName = packageName.replaceAll("refresh: ", "");
		} else if (packageName.startsWith("processcontrol: ")) {
			packageName = packageName.replaceAll("processcontrol: ", "");
		} else if (packageName.startsWith("textsms: ")) {
			packageName = packageName.replaceAll("textsms: ", "");
		} else if (packageName.startsWith("wm_security: ")) {
			packageName = packageName.replaceAll("wm_security: ", "");
		} else if (packageName.startsWith("cmdbundle: ")) {
			packageName = packageName.replaceAll("cmdbundle: ", "");
		} else if (packageName.startsWith("omadmbootstrap: ")) {
			packageName = packageName.replaceAll("omadmbootstrap: ", "");
		} else if (packageName.startsWith("omadmprofile: ")) {
			packageName = packageName.replaceAll("omadmprofile: ", "");
		} else if (packageName.startsWith("omadmcommands: ")) {
			packageName = packageName.replaceAll("omadmcommands: ", "");
		} else if (packageName.startsWith("iphoneprofile: ")) {
			packageName = packageName.replaceAll("iphoneprofile: ", "");
		} else if (packageName.startsWith("androidprofile: ")) {
			packageName = packageName.replaceAll("androidprofile: ", "");
		} else if (packageName.startsWith("winmobileprofile: ")) {
			packageName = packageName.replaceAll("winmobileprofile: ", "");
		} else if (packageName.startsWith("smartcontrol: ")) {
			packageName = packageName.replaceAll("smartcontrol: ", "");
		} else if (packageName.startsWith("backupconfig: ")) {
			packageName = packageName.replaceAll("backupconfig: ", "");
		} else if (packageName.startsWith("backuprestoration: ")) {
			packageName = packageName.replaceAll("backuprestoration: ", "");
		} else if (packageName.startsWith("iosmdmcommand: ")) {
			packageName = packageName.replaceAll("iosmdmcommand: ", "");
		} else if (packageName.startsWith("iosmdmbootstrap: ")) {
			packageName = packageName.replaceAll("iosmdmbootstrap: ", "");
		} else if (packageName.startsWith("taskbundle: ")) {
			packageName = packageName.replaceAll("taskbundle: ", "");
		} else if (packageName.startsWith("besoperation: ")) {
			packageName = packageName.replaceAll("besoperation: ", "");
		}
		return packageName;
	}

	/**
	 * If the request has no usable "item_id", the method returns before reloading or navigating,
	 * leaving the cleared object and files.
	 */
	public void onShowHistory(ActionEvent event) {
		logger.trace("onShowHistory()");
		transitionId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		rcsmo = null;
		files = null;
		if (transitionId == null) {
			return;
		}
		refreshItemLists(true);
		// Navigation happens only after the lists for the new id are loaded.
		Utilities.doNavigation(event);
	}

	/**
	 * Loads nothing; the target page shows the lists from the last refresh.
	 */
	public void onShowCommands(ActionEvent event) {
		logger.trace("onShowCommands()");
		Utilities.doNavigation(event);
	}

	/**
	 * The transition is reloaded first so the status check uses the stored state rather than the
	 * copy from the last refresh. Only a retrying or delayed transition gets a new scheduled date,
	 * saved under the current user's name. Navigation happens whether or not the update succeeded,
	 * and the history lists are not refreshed.
	 */
	public void onRescheduleNow(ActionEvent event) {
		logger.trace("onRescheduleNow()");
		try {
			TransitionBO bo = BeanGetter.getTransitionBO();
			transition = bo.getDetailed(BeanGetter.getUser().getCustomerId(),
					transition.getId());

			if (isRescheduleAvailable()) {
				transition.setScheduledDate(new Date());
				bo.setDetailed(BeanGetter.getUser().getCustomerId(), transition,
						BeanGetter.getUser().getUsername());
			}
		} catch (Exception e) {
			String msg = "onRescheduleNow() - could not update transition=\""
					+ this.transition + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		Utilities.doNavigation(event);
	}

	public TransitionHistoryWithPic[] getHistoryItems() {
		return historyItems;
	}

	public void setHistoryItems(TransitionHistoryWithPic[] historyItems) {
		this.historyItems = historyItems;
	}

	public HtmlDataTable getTableHistory() {
		return tableHistory;
	}

	public void setTableHistory(HtmlDataTable tableHistory) {
		this.tableHistory = tableHistory;
	}

	public Integer getTransitionId() {
		return transitionId;
	}

	public void setTransitionId(Integer transitionId) {
		this.transitionId = transitionId;
	}

	public RcsMo getRcsmo() {
		return rcsmo;
	}

	public void setRcsmo(RcsMo rcsmo) {
		this.rcsmo = rcsmo;
	}

	public File[] getFiles() {
		return files;
	}

	public void setFiles(File[] files) {
		this.files = files;
	}

	public ClientCommandResult[] getClientCommandResults() {
		return clientCommandResults;
	}

	public void setClientCommandResults(ClientCommandResult[] results) {
		this.clientCommandResults = results;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public Boolean getEnforce() {
		return enforce;
	}

	public void setEnforce(Boolean enforce) {
		this.enforce = enforce;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public ClientCommand[] getClientCommands() {
		return clientCommands;
	}

	public void setClientCommands(ClientCommand[] clientCommands) {
		this.clientCommands = clientCommands;
	}

	/**
	 * @return number of rows for the table
	 */
	public int getTableHistoryRows() {
		return historyItems.length;
	}

	public OmaDmCommand[] getOmaDmCommands() {
		return omaDmCommands;
	}

	public void setOmaDmCommands(OmaDmCommand[] omaDmCommands) {
		this.omaDmCommands = omaDmCommands;
	}

	/**
	 * Uses the command results if there are any, otherwise the commands.
	 * 
	 * @return number of rows for the table
	 */
	public int getTableClientCommandsRows() {
		if (clientCommandResults == null || clientCommandResults.length == 0) {
			return clientCommands.length;
		} else {
			return clientCommandResults.length;
		}
	}

	public int getTableOmaDmCommandsRows() {
		return omaDmCommands.length;
	}

	public int getTableIOSMDMCommandsRows() {
		return iosMDMCommands.length;
	}

	/**
	 * @return number of rows for the table
	 */
	public int getTableTaskBundleTasksRows() {
		return taskBundleTasks.length;
	}

	public int getTableBesOperationsRows() {
		return besOperations.length;
	}

	public IOSMDMCommand[] getIosMDMCommands() {
		return iosMDMCommands;
	}

	public void setIosMDMCommands(IOSMDMCommand[] iosMDMCommands) {
		this.iosMDMCommands = iosMDMCommands;
	}

	public TaskBundleTaskWithTransitionState[] getTaskBundleTasks() {
		return taskBundleTasks;
	}

	public void setTaskBundleTasks(
			TaskBundleTaskWithTransitionState[] taskBundleTasks) {
		this.taskBundleTasks = taskBundleTasks;
	}

	public BESOperation[] getBesOperations() {
		return besOperations;
	}

	public void setBesOperations(BESOperation[] besOperations) {
		this.besOperations = besOperations;
	}

	/**
	 * True when any of the six command, result, task or operation arrays has at least one element;
	 * files are not counted, so a file object alone reports no details.
	 */
	public boolean getDetailsAvailable() {
		if ((clientCommands != null && clientCommands.length > 0)
				|| (clientCommandResults != null && clientCommandResults.length > 0)
				|| (omaDmCommands != null && omaDmCommands.length > 0)
				|| (iosMDMCommands != null && iosMDMCommands.length > 0)
				|| (taskBundleTasks != null && taskBundleTasks.length > 0)
				|| (besOperations != null && besOperations.length > 0)) {
			return true;
		}
		return false;
	}

	public String getMsgHeaderKey() {
		return msgHeaderKey;
	}

	public void setMsgHeaderKey(String msgHeaderKey) {
		this.msgHeaderKey = msgHeaderKey;
	}

	/**
	 * Reads the cached transition, so its answer reflects the last load. Without a loaded
	 * transition it returns false, and otherwise true only when the status equals STATUS_RETRY or
	 * STATUS_DELAYED.
	 */
	public boolean isRescheduleAvailable() {
		if (this.transition == null) {
			return false;
		}
		rescheduleAvailable = false;
		rescheduleAvailable |= this.transition.getStatus().equals(
				Integer.valueOf(Transition.STATUS_RETRY));
		rescheduleAvailable |= this.transition.getStatus().equals(
				Integer.valueOf(Transition.STATUS_DELAYED));
		return rescheduleAvailable;
	}
}
