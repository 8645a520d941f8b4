/*
 * Backs the task bundle pages of a web UI. It lists the customer's visible objects of type
 * "TaskBundle", loads one for viewing or editing, and builds its ordered task list through a small
 * wizard: choose a task type, pick a package or enter properties, then save the task. Whole
 * bundles are stored, duplicated or removed through RcsMoBO. State is kept in fields between
 * requests: tmpTaskBundle and tasks hold the bundle, while tmpTask, tmpTaskProperties,
 * chosenTaskTypeString and chosenRcsMoIdString hold the task in the wizard. Handlers expect
 * onShowTaskBundle or onNewTaskBundle first, then onNewTask or onEditTask before onSelectTaskType,
 * because they read tasks and tmpTask without null checks.
 */
package com.tornebex.smartman.gui.taskbundle;

import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoTaskBundle;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.TaskBundleTaskProperty;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromComplianceViolationActionException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TaskBundleInvalidForComplianceViolationActionException;
import com.tornebex.smartman.data.bo.exception.TaskBundleInvalidForSSPException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.RcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Registers itself with the software filter in init, so onFilterSoftware runs whenever that filter
 * changes and the bundle table can jump back to its first page.
 */
public class TaskBundleBean implements SoftwareFilterListener {
	
	/**
	 * Orders tasks by ascending position; both positions must be non-null, otherwise compareTo
	 * throws a NullPointerException.
	 */
	public static class TaskBundleTaskComparator implements Comparator<TaskBundleTask> {

		@Override
		public int compare(TaskBundleTask o1, TaskBundleTask o2) {
			return o1.getPosition().compareTo(o2.getPosition());
		}
	}

	private transient Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Page and filter paths are passed in pairs to NavigationHelper.forward or kept as the back
	 * target; the task-type page and the enter-properties page both use the same no-filter panel.
	 */
	private static final String NAV_PAGE_SELECT_RCSMO_PACKAGE = "/content/taskbundles/bundles/showPackagesForInstallations.jsp";
	private static final String FILTER_SELECT_RCSMO_PACKAGE = "/content/filter/filter_software.jsp";
	private static final String NAV_PAGE_ENTER_TASK_PROPS = "/content/taskbundles/bundles/enterTaskProperties.jsp";
	private static final String FILTER_ENTER_TASK_PROPS = "/content/noFilter.jsp";
	private static final String NAV_PAGE_SELECT_TASKTYPE = "/content/taskbundles/bundles/chooseTaskType.jsp";
	private static final String FILTER_SELECT_TASKTYPE = "/content/noFilter.jsp";
	
	/**
	 * Target of the back button on the enter-properties page, set in onSelectTaskType: the package
	 * page for package-based types, otherwise the task-type page.
	 */
	private String navigateBackPage;
	private String navigateBackFilter;

	/**
	 * When true the bundle is shown read-only. It is set from the "no_edit" request parameter,
	 * cleared by onSwitchToEditMode and set again after a successful save.
	 */
	private boolean noEdit = false;
	
	/**
	 * Index-aligned with taskBundles: same length and order, rebuilt together in
	 * refreshItemListRcsMos.
	 */
	private RcsMoWithExtendedInfo[] taskBundleswei;
	private RcsMo[] taskBundles;
	/**
	 * The bundle being shown, edited, confirmed for deletion or duplicated. onShowTaskBundle and
	 * onConfirmDeleteTaskBundle set it to null before loading, so a failed load leaves no stale
	 * bundle behind.
	 */
	private RcsMoTaskBundle tmpTaskBundle;
	
	/**
	 * Id used by onDeleteTaskBundle and in log text; taken from "item_id" when a bundle is opened,
	 * and replaced by the id that setDetailed returns after a save.
	 */
	private Integer taskBundleId;
	/**
	 * Both flags are computed in onShowTaskBundle and reset to false by onNewTaskBundle; their
	 * setters ignore input, so the page cannot change them.
	 */
	private boolean sspTaskBundle;
	private boolean complianceViolationActionBundle;
	/**
	 * Working list of the bundle's tasks. The item_id parameter of the task handlers is used as an
	 * index into this list, while each task also carries its own position.
	 */
	private List<TaskWithSupportedPlatform> tasks;
	/**
	 * Task in the wizard. onEditTask makes a copy, so changes reach tasks only through saveTask;
	 * onShowTask uses the list's own object.
	 */
	private TaskBundleTask tmpTask;
	private RcsMo tmpTaskRcsMo;
	private TaskBundleTaskProperty[] tmpTaskProperties;
	/**
	 * One selectable row per OS from refreshItemListOS; the selection flags are read by
	 * validateInput, checkConsistency and onSaveTaskBundle.
	 */
	private SelectableOs[] allSelectableOss;
	
	/**
	 * Component binding of the bundle table, kept so its paging can be reset with setFirst(0).
	 */
	private HtmlDataTable tableBundles = null;
	private HtmlDataTable tableRcsMosPackageSelection = null;
	
	/**
	 * Id of the package chosen for the current task, as a string from the selection page; the
	 * setter ignores null and empty values, so an empty submit keeps the previous choice.
	 */
	private String chosenRcsMoIdString;
	private SelectableRcsMo[] rcsMosForPackageSelection;
	private String chosenTaskTypeString;
	private List<TaskType> selectableTaskTypes;
	
	/**
	 * True from onNewTask until onSaveTask; while set, onSelectTaskType names the task after the
	 * chosen type.
	 */
	private boolean isNewTask;

	
	/**
	 * Runs init at once, which reads the current user, customer and OS list through BeanGetter, so
	 * the bean can only be built where those are available.
	 */
	public TaskBundleBean() {
		logger.debug("TaskBundleBean()");
		
		init();
	}
	
	/**
	 * Fills allSelectableOss, registers this bean as a filter listener and builds the fixed list
	 * of task types offered to the user.
	 */
	private void init() {
		logger.debug("init()");
		
		// get list of OSs
		refreshItemListOS();
		
		// attach some listeners
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
		
		// creates task types, the fastest way ^_^
		selectableTaskTypes = new ArrayList<TaskType>();
		// Each name here must match the strings compared in refreshRcsMoListForSelection and
		// onSelectTaskType, because those methods branch on chosenTaskTypeString; the list order
		// is the order getSelectableTaskTypes returns.
		selectableTaskTypes.add(new TaskType("IOSMDMBootstrap", false, true, false,false));
		selectableTaskTypes.add(new TaskType("IOSMDMProfileTransfer", false, true, false,false));
		selectableTaskTypes.add(new TaskType("IOSMDMProfileRemoval", false, true, false,false));
		selectableTaskTypes.add(new TaskType("IOSMDMProvisioningProfileTransfer", false, true, false,false));
		selectableTaskTypes.add(new TaskType("IOSMDMProvisioningProfileRemoval", false, true, false,false));
		selectableTaskTypes.add(new TaskType("MDMAgentInstall", true, false, true,true));
		selectableTaskTypes.add(new TaskType("SoftwareInstall", true, true, true, true));
		selectableTaskTypes.add(new TaskType("CommandBundleTransfer", true, false, true,true));
		selectableTaskTypes.add(new TaskType("AndroidProfileTransfer", true, false, false, false));
		selectableTaskTypes.add(new TaskType("AndroidProfileRemoval", true, false, false, false));
		selectableTaskTypes.add(new TaskType("WinMobileProfileTransfer", false, false, false,true));
		selectableTaskTypes.add(new TaskType("TextSms", true, true, true, true));
		selectableTaskTypes.add(new TaskType("Wipe", true, true, true, true));
		// a customer without the setting (the multi-tenant one) has no advanced license
		Integer advancedLicenses = BeanGetter.getUser().getCustomer().getNumberOfAdvancedLicenses();
		// A null count or a count of 0 leaves the scan type out; a count of 3 adds it as the last
		// entry.
		if (advancedLicenses != null && advancedLicenses > 0) {
			selectableTaskTypes.add(new TaskType("TriggerSmsecScan", true, false, false, false));
		}

	}

	/**
	 * Rebuilds allSelectableOss from the customer's OS list, sorted ascending on sort field 1. It
	 * discards the previous SelectableOs objects together with their selection flags.
	 */
	private void refreshItemListOS() {
		logger.trace("refreshItemListOS()");
		
		OsBO osbo = BeanGetter.getOsBO();	
		// setting an os sort filter which is needed for business methods
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);
		
		try {
			User user = BeanGetter.getUser();
			// setting up allSelectableOss for display
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			List<Os> osList = new ArrayList<Os>();
			for (Os os: oss) {
				// An OS is kept only if its platform is enabled for the user and is one of the
				// four listed platform names; any other platform is dropped even when enabled.
				if(user.isPlatformEnabled(os.getPlatform()) && (
						os.getPlatform().equals("symbian") || 
						os.getPlatform().equals("windowsmobile") || 
						os.getPlatform().equals("android") || 
						os.getPlatform().equals("iphone") 
						)) {
					osList.add(os);
				}
			}
			
			// A second pass is needed because the array size is known only after filtering.
			int i = 0;
			allSelectableOss = new SelectableOs[osList.size()];
			for (Os os: osList) {
				allSelectableOss[i++] = new SelectableOs(os);
			}
			
		} catch (Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs"; 
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
	}
	
	/**
	 * Public variant for the page; it keeps the table on its current page.
	 */
	public void refreshItemListRcsMos() {
		refreshItemListRcsMos(false);
	}
	
	/**
	 * Loads the visible task bundles of the customer. With resetPageIndex true the bundle table
	 * also returns to its first row; the shared sort filter receives the type and the invisible
	 * flag before the query.
	 */
	private void refreshItemListRcsMos(boolean resetPageIndex) {
		logger.debug("refreshItemListRcsMos()");
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setType("TaskBundle"); // Only TaskBundles should be handled here
		filter.setInvisible(false);
		
		if(tableBundles != null && resetPageIndex) {
			tableBundles.setFirst(0);
		}

		try {
			taskBundles = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false); // no client or command bundle filtering
		} catch (Exception e) {
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		// Wraps every bundle in an RcsMoWithExtendedInfo at the same index, giving the page extra
		// per-row data.
		taskBundleswei = new RcsMoWithExtendedInfo[taskBundles.length];
		for(int i=0; i<taskBundles.length; i++) {
			RcsMoWithExtendedInfo tBwei = new RcsMoWithExtendedInfo(taskBundles[i]);
			taskBundleswei[i] = tBwei;
		}
	}
	
	/**
	 * Loads the objects a task of the chosen type can point to. chosenTaskTypeString must be
	 * non-null because equals is called on it. A type with no branch below leaves the filter's
	 * type as it was.
	 */
	public void refreshRcsMoListForSelection() {
		logger.debug("refreshRcsMoList()");
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		filter.setInvisible(false);
		boolean clientMode = false;
		boolean cmdBundleMode = false;
		
		// variable filter setting, depending on task type
		if(chosenTaskTypeString.equals("IOSMDMProfileTransfer")) {
			filter.setType("IphoneProfile");
		} else if (chosenTaskTypeString.equals("IOSMDMProvisioningProfileTransfer")) {
			filter.setType("IphoneProvisioningProfile");
		} else if(chosenTaskTypeString.equals("SoftwareInstall")){
			filter.setType("File");
		} else if(chosenTaskTypeString.equals("MDMAgentInstall")){
			clientMode = true;
			filter.setType("File");
		
		} else if(chosenTaskTypeString.equals("CommandBundleTransfer")) {
			cmdBundleMode = true;
			filter.setType("ClientCommand");
		} else if(chosenTaskTypeString.equals("WinMobileProfileTransfer")) {
			filter.setType("WinMobileProfile");
		} else if(chosenTaskTypeString.equals("AndroidProfileTransfer")) {
			filter.setType("AndroidProfile");
		} else if(chosenTaskTypeString.equals("AndroidProfileRemoval")) {
			filter.setType("AndroidProfile");
		}
		
		try {
			RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), filter, clientMode, cmdBundleMode);
			
			rcsMosForPackageSelection = new SelectableRcsMo[rcsmos.length];
			
			for(int i=0; i<rcsMosForPackageSelection.length; i++) {
				rcsMosForPackageSelection[i] = new SelectableRcsMo(rcsmos[i]);
			}
			// preselect the entry if it is the only one
			if(rcsMosForPackageSelection.length == 1) {
				rcsMosForPackageSelection[0].setSelected(true);
				chosenRcsMoIdString = rcsMosForPackageSelection[0].getIdAsString();
			}
			
		} catch (Exception e) {
			String msg = "refreshRcsMoListForSelection() - could not get list of RcsMos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
	}	
	
	/**
	 * A new software filter can shorten the result, so the table goes back to row 0 rather than
	 * keeping a page offset that may be past the end.
	 */
	@Override
	public void onFilterSoftware() {
		if(tableBundles!=null) {
			tableBundles.setFirst(0);
		}
	}
	
	//
	// EVENT HANDLERS
	// 
	
	public void setShowProfileType(ActionEvent event) {
		logger.trace("setShowProfileType()");
		
		// A missing "no_edit" parameter means read-only. Boolean.parseBoolean ignores case and
		// gives false for anything but "true", so "TRUE" gives true and "yes" gives false.
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		
		if(val != null){
			noEdit = Boolean.parseBoolean(val);
		} else {
			noEdit = true;
		}
	}
	
//##################################################################################################################################
// task bundles operations
//##################################################################################################################################
	public void onShowTaskBundle(ActionEvent event) {
		// Opens the bundle named by "item_id". It loads the bundle, builds tasks, works out the
		// SSP and compliance flags, reselects its OSs and then navigates; any failure returns
		// before navigation, so the user stays on the current page.
		logger.debug("onShowTaskBundle()");
		
		setShowProfileType(event);
		
		tmpTaskBundle = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id == null) {
			return;
		}
		
		taskBundleId = id;
		
		logger.debug("onShowBackupConfig() - getting profile with id " + taskBundleId);
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMo detrcsmo;
		
		try {
			// The lookup is scoped to the current customer's id.
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), taskBundleId);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			// An access violation arrives wrapped as the cause of another exception and is treated
			// like a missing bundle: a warning is shown and the list is refreshed.
			if(e.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + taskBundleId + "\", reason: " + e.getMessage());
				refreshItemListRcsMos();
				return;
			} else {
				String msg = "onShowTaskBundle() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + taskBundleId + ") threw exception"; 
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}
					
		// Only objects of type "TaskBundle" are cast and opened; any other type is logged and
		// nothing else changes.
		if(detrcsmo.getType().equals("TaskBundle")) {
			tmpTaskBundle = (RcsMoTaskBundle)detrcsmo;
			// tasks follows the order of the stored array; the list is sorted only when getTasks
			// is called.
			tasks = new ArrayList<TaskWithSupportedPlatform>();
			for(TaskBundleTask task : tmpTaskBundle.getTasks()) {
				tasks.add(new TaskWithSupportedPlatform(task));
			}

			try {
				// refresh the customer before reading its SSP settings
				BeanGetter.getUser().refreshCustomer();
			} catch (Exception e) {
				String msg = "onShowTaskBundle() - user.refreshCustomer() threw exception"; 
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			// The flag becomes true when any SSP config names this bundle as its Android, iOS or
			// WinMobile bundle; null ids are skipped, and a later config cannot set it back to
			// false.
			sspTaskBundle = false;
			List<SSPProvisioningConfig> sspConfigs = BeanGetter.getUser().getCustomer().getSspProvisioningConfigs();
			for (SSPProvisioningConfig config : sspConfigs) {
				if ((config.getAndroidTaskBundleId() != null && config.getAndroidTaskBundleId().equals(tmpTaskBundle.getId())) || 
						(config.getIosTaskBundleId() != null && config.getIosTaskBundleId().equals(tmpTaskBundle.getId())) || 
						(config.getWinMobileTaskBundleId() != null && config.getWinMobileTaskBundleId().equals(tmpTaskBundle.getId()))) {
					sspTaskBundle = true;
				}
			}
			
			// Any compliance violation action with key "transfer_taskbundle" whose value equals
			// the id as a string marks the bundle. For example, id 42 matches the value "42" but
			// not " 42". The flag checks after each inner loop end all three loops at the first
			// hit.
			complianceViolationActionBundle = false;
			try {
				// check whether any compliance violation action of the customer transfers this bundle
				ComplianceCriteriaSet[] complianceCriteriaSets = BeanGetter.getComplianceCriteriaSetBO().getList(BeanGetter.getUser().getCustomerId(), null);
				for (ComplianceCriteriaSet complianceCriteriaSet : complianceCriteriaSets) {
					ComplianceCriteria[] complianceCriterias = complianceCriteriaSet.getCriteria();
					for (ComplianceCriteria complianceCriteria : complianceCriterias) {
						ComplianceViolationAction[] complianceViolationActions = complianceCriteria.getActions();
						for (ComplianceViolationAction complianceViolationAction : complianceViolationActions) {
							if ("transfer_taskbundle".equals(complianceViolationAction.getActionKey())) {
								// It is a ComplianceViolationActionBundle
								if (String.valueOf(id).equals(complianceViolationAction.getValue())) {
									complianceViolationActionBundle = true;
									break;
								}
							}
						}
						if (complianceViolationActionBundle) {
							break;
						}
					}
					if (complianceViolationActionBundle) {
						break;
					}
				}
			} catch (Exception e) {
				String msg = "onShowTaskBundle() - ComplianceCriteriaSetBO.getList(BeanGetter.getUser().getCustomerId(), null) threw exception"; 
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}

			// refresh list to be up to date, reset all selections just to be sure they don't accumulate ...
			refreshItemListOS();
			
			// Select all OSs of task bundle
			Os[] os = detrcsmo.getOs();
			// Each OS of the bundle is matched by id against the fresh rows and marked selected;
			// an OS with no matching row, such as one of a filtered-out platform, is skipped.
			for (int i=0; i<os.length; i++) {
				for (int j=0; j<allSelectableOss.length; j++) {
					if (os[i].getId().equals(allSelectableOss[j].getId())) {
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			}
			
			// In an MTA customer context the MTA bean is given the same bundle object, so both
			// beans work on one instance.
			if(BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTaskBundle);
			}
			Utilities.doNavigation(event);
		} else {
			logger.error("onShowTaskBundle() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
		}
		
	}
	
	/**
	 * Starts an empty bundle: fresh OS rows, no tasks and both flags false, then navigates to the
	 * page named by the event.
	 */
	public void onNewTaskBundle(ActionEvent event) {
		logger.debug("onNewTaskBundle()");
		refreshItemListOS();
		setShowProfileType(event);
		
		tmpTaskBundle = new RcsMoTaskBundle();
		sspTaskBundle = false;
		complianceViolationActionBundle = false;
		tasks = new ArrayList<TaskWithSupportedPlatform>();
		
		if(BeanGetter.getUser().isWorkingInMtaCustomer()) {
			BeanGetter.getMtaBean().setTmpRcsMo(tmpTaskBundle);
		}
		Utilities.doNavigation(event);
	}
	
	/**
	 * Goes to the page and filter stored by the last onSelectTaskType call.
	 */
	public void onBackFromEnterTaskProperties(ActionEvent event) {
		logger.debug("onBackFromEnterTaskProperties()");
		
		BeanGetter.getNavigationHelper().forward(navigateBackPage, navigateBackFilter);
	}
	
	/**
	 * Drops the bundle being edited; tasks stays as it is until the next show or new call rebuilds
	 * it.
	 */
	public void onCancelTaskBundleCreation(ActionEvent event) {
		logger.debug("onCancelTaskBundleCreation()");
		
		tmpTaskBundle = null;
		
		Utilities.doNavigation(event);
	}
	
	// Method to handle the selection of a task type
	public void onSelectTaskType(ActionEvent event) {
		logger.debug("onSelectTaskType()");

		// A null, empty or whitespace-only choice only adds an error message; tmpTask is left
		// unchanged and no navigation happens.
		boolean valid = (chosenTaskTypeString != null && chosenTaskTypeString.trim().length() > 0);
		
		if(valid) {
			// reset the selected object if the task type changed
			if(!chosenTaskTypeString.equals(tmpTask.getWizardType())) {
				tmpTask.setRcsObjectId(null);
			}
			// new tasks get the task type as default name
			if(isNewTask) {
				// For example, a new task with type "Wipe" is named "Wipe"; edited tasks keep
				// their name.
				tmpTask.setName(chosenTaskTypeString);
			}
			
			// where do we navigate to
			NavigationHelper navHelper = BeanGetter.getNavigationHelper();
			// Closes any modal dialog, and by default makes the back button lead to the type
			// selection page.
			navHelper.setShowModalDialogOnNextRender(false, null);
			navigateBackPage = NAV_PAGE_SELECT_TASKTYPE;
			navigateBackFilter = FILTER_SELECT_TASKTYPE;
			// These types point to a stored object. They get no properties, the back button leads
			// to the package page, and the package page opens next; refreshRcsMoListForSelection
			// maps each of them to an object type.
			if(chosenTaskTypeString.equals("IOSMDMProfileTransfer") || 
					chosenTaskTypeString.equals("IOSMDMProvisioningProfileTransfer") ||
					chosenTaskTypeString.equals("MDMAgentInstall") ||
					chosenTaskTypeString.equals("SoftwareInstall") ||
					chosenTaskTypeString.equals("CommandBundleTransfer") ||
					chosenTaskTypeString.equals("WinMobileProfileTransfer") ||
					chosenTaskTypeString.equals("AndroidProfileTransfer") ||
					chosenTaskTypeString.equals("AndroidProfileRemoval")) {
				// initialize property array with zero size
				tmpTaskProperties = new TaskBundleTaskProperty[0];
				// prepare next task type specific form: choose package
				navigateBackPage = NAV_PAGE_SELECT_RCSMO_PACKAGE;
				navigateBackFilter = FILTER_SELECT_RCSMO_PACKAGE;
				navHelper.forward(NAV_PAGE_SELECT_RCSMO_PACKAGE, FILTER_SELECT_RCSMO_PACKAGE);
			} else if(chosenTaskTypeString.equals("IOSMDMBootstrap")) {
				// initialize property array with zero size
				tmpTaskProperties = new TaskBundleTaskProperty[0];
				// prepare next task type specific form: enter task properties
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
			} else if(chosenTaskTypeString.equals("IOSMDMProfileRemoval")) {
				// Add the identifier property only if it is not configured yet
				if(!chosenTaskTypeString.equals(tmpTask.getWizardType())) {
					// The array is replaced only when the type changed. An unchanged type keeps
					// the properties loaded by onEditTask, so an identifier already entered
					// survives; a new array holds one "identifier" entry with an empty value for
					// the form to fill.
					tmpTaskProperties = new TaskBundleTaskProperty[1];
					tmpTaskProperties[0] = new TaskBundleTaskProperty();
					tmpTaskProperties[0].setPropertyKey("identifier");
					tmpTaskProperties[0].setValue("");
				}
				// prepare next task type specific form: enter task properties
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
				
			} else if(chosenTaskTypeString.equals("IOSMDMProvisioningProfileRemoval")) {
				// Add the identifier property only if it is not configured yet
				if(!chosenTaskTypeString.equals(tmpTask.getWizardType())) {
					tmpTaskProperties = new TaskBundleTaskProperty[1];
					tmpTaskProperties[0] = new TaskBundleTaskProperty();
					tmpTaskProperties[0].setPropertyKey("identifier");
					tmpTaskProperties[0].setValue("");
				}
				// prepare next task type specific form: enter task properties
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);	
				
			} else if(chosenTaskTypeString.equals("TextSms")) {
				// Add the sms text property only if it is not configured yet
				if(!chosenTaskTypeString.equals(tmpTask.getWizardType())) {
					// Same rule as for the removal types: a single "smstext" entry is created only
					// on a type change, so an edited message text is kept.
					tmpTaskProperties = new TaskBundleTaskProperty[1];
					tmpTaskProperties[0] = new TaskBundleTaskProperty();
					tmpTaskProperties[0].setPropertyKey("smstext");
					tmpTaskProperties[0].setValue("");
				}
				// prepare next task type specific form: enter task properties	
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
			} else if(chosenTaskTypeString.equals("Wipe")) {
				// initialize property array with zero size
				tmpTaskProperties = new TaskBundleTaskProperty[0];
				// prepare next task type specific form: enter task properties
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
			} else if(chosenTaskTypeString.equals("TriggerSmsecScan")) {
				// initialize property array with zero size
				tmpTaskProperties = new TaskBundleTaskProperty[0];
				// prepare next task type specific form: enter task properties	
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
			} else if(chosenTaskTypeString.equals("ResolveActiveSyncId")) {
				// initialize property array with zero size
				tmpTaskProperties = new TaskBundleTaskProperty[0];
				// prepare next task type specific form: enter task properties	
				navHelper.forward(NAV_PAGE_ENTER_TASK_PROPS, FILTER_ENTER_TASK_PROPS);
			}
			
			// Set after all branches because each branch compares against the previous type;
			// moving this line up would make every type look unchanged. A type matching no branch
			// navigates nowhere but is still stored here.
			tmpTask.setWizardType(chosenTaskTypeString);
		} else {
			Utilities.addGlobalMessageToContext("taskbundle_no_task_type_selected", "taskbundle_no_task_type_selected_detail", FacesMessage.SEVERITY_ERROR);
		}		
	}	
	
	// Method to handle the selection of an RcsMo
	public void onSelectPackageToInstall(ActionEvent event) {
		logger.debug("onSelectPackageToInstall()");

		// The chosen id is parsed into the task. For example, "17" sets rcsObjectId to 17, while a
		// non-numeric string is reported as an error and navigation stops.
		if(chosenRcsMoIdString != null && chosenRcsMoIdString.length() != 0) {
			try {
				tmpTask.setRcsObjectId(Integer.parseInt(chosenRcsMoIdString));
			} catch (NumberFormatException e) {
				String msg = "onSelectPackageToInstall() - setRcsObjectId(" + chosenRcsMoIdString + ") threw exception"; 
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			Utilities.doNavigation(event);
		} else {
			Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail", FacesMessage.SEVERITY_ERROR);
			logger.debug("onSelectPackageToInstall() - no package selected");
		}
	}
	
	// Method to handle the task property entry
	public void onTaskPropertiesEntered(ActionEvent event) {
		logger.debug("onTaskPropertiesEntered()");
		// Whatever array the properties form was bound to becomes the task's property array.
		tmpTask.setProperties(tmpTaskProperties);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Saving runs in this order: validate the input, check consistency unless the user confirmed,
	 * build the OS list and the task chain, then call setDetailed. Each failure branch returns or
	 * reports without navigating.
	 */
	public void onSaveTaskBundle(ActionEvent event) {
		logger.debug("onSaveTaskBundle()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		if(!validateInput()) {
			return;
		}
					
		// The check is skipped only when "override_check" equals "true" exactly. Otherwise an
		// inconsistent bundle opens the confirm dialog and nothing is saved.
		String override = Utilities.getStringParamFromRequestMap(event, "override_check", false);			
		if(override == null || !override.equals("true")) {
			// check consistency
			try {
				if(!checkConsistency()) {
					BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, "/content/taskbundles/bundles/confirmConsistencyCheck.jsp");
					return;
				}
			} catch (Exception e) {
				// checkConsistency loads each task's package, so its exceptions are handled like a
				// failed getDetailed; an access violation in the cause gives a warning only.
				if(e.getCause() instanceof IllegalObjectAccessException) {
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
					logger.warn("could not get detailed rcsMo with id=\"" + taskBundleId + "\", reason: " + e.getMessage());
					return;
				} else {
					String msg = "onShowTaskBundle() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + taskBundleId + ") threw exception"; 
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
			}
		}
					
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		try {
			// The stored OS list is derived from the bundle's current OSs and the selection flags
			// by Utilities.getResultingOss.
			Os[] oss = Utilities.getResultingOss(tmpTaskBundle.getOs(), allSelectableOss);
			tmpTaskBundle.setOs(oss);
			// An internal name that is null or empty falls back to the display name.
			if(tmpTaskBundle.getInternalName()==null || tmpTaskBundle.getInternalName().equals(""))
				tmpTaskBundle.setInternalName(tmpTaskBundle.getName());
			TaskBundleTask[] tasksArray = new TaskBundleTask[tasks.size()];
			// Tasks are chained in the order of the tasks list. The first task has no predecessor
			// condition; each later task gets a condition built from a code set by the task before
			// it: 200 after MDMAgentInstall or IOSMDMBootstrap, 100 otherwise. For example,
			// [MDMAgentInstall, SoftwareInstall, Wipe] gives null, condition(200) and
			// condition(100).
			Integer predecessorCondition=null;
			for(int i=0; i<tasksArray.length; i++) {
				tasksArray[i] = tasks.get(i).getTask();
				if(i==0)
					tasksArray[i].setPredecessorCondition(null);
				else
					tasksArray[i].setPredecessorCondition(TaskBundleTask.createPredecessorCondition(new Integer[]{predecessorCondition}));
				// Every task needs a non-null wizard type here, otherwise equals throws.
				if(tasksArray[i].getWizardType().equals("MDMAgentInstall") || tasksArray[i].getWizardType().equals("IOSMDMBootstrap"))
					predecessorCondition=200;
				else
					predecessorCondition=100;
			}
			tmpTaskBundle.setTasks(tasksArray);
			
			// The returned id becomes taskBundleId. Clearing the OS flags afterwards and setting
			// noEdit leaves the page showing the saved bundle read-only.
			taskBundleId = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpTaskBundle, BeanGetter.getUser().getUsername());
			for(int i=0; i<allSelectableOss.length; i++) {
				allSelectableOss[i].setSelected(false);
			}
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
			noEdit = true;
			Utilities.doNavigation(event);
		} catch (TaskBundleInvalidForSSPException e) {
			// check if the backend returned a missing any os error
			if (e.getMissingAnyOsPlatform() != null) {
				for (SelectableOs os : allSelectableOss) {
					if ("---".equals(os.getVersion()) && e.getMissingAnyOsPlatform().equals(os.getPlatform())) {
						// missing any os is the only error, so we can output the explicit platform name
						Utilities.addGlobalMessageToContext("could_not_update_invalid_for_ssp_anyOsNotSet", "could_not_update_invalid_for_ssp_anyOsNotSet_detail", new String[] { os.getName() }, FacesMessage.SEVERITY_WARN);
						return;
					}
				}
				
			} else {
				Utilities.addGlobalMessageToContext("could_not_update_invalid_for_ssp", "could_not_update_invalid_for_ssp_detail", FacesMessage.SEVERITY_WARN);
				return;
			}
		} catch (TaskBundleInvalidForComplianceViolationActionException e) {
			// check if the backend returned a missing any os error
			if (e.getMissingAnyOsPlatform() != null) {
				// Same lookup as for SSP: the platform named by the backend is mapped to its "---"
				// row to name the OS in the warning.
				for (SelectableOs os : allSelectableOss) {
					if ("---".equals(os.getVersion()) && e.getMissingAnyOsPlatform().equals(os.getPlatform())) {
						// missing any os is the only error, so we can output the explicit platform name
						Utilities.addGlobalMessageToContext("could_not_update_invalid_for_complianceViolation_Action", "could_not_update_invalid_for_complianceViolation_Action_detail", new String[] { os.getName() }, FacesMessage.SEVERITY_WARN);
						return;
					}
				}
			}
			// Reached when no platform was named or no row matched; the exception is logged and
			// reported as a general error.
			logger.error("could not save task bundle", e);
			String msg = "onSaveTaskbundle() - missing any os in TaskBundleInvalidForComplianceViolationActionException not set";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			
		} catch (Exception e) {
			// handle mta references exceptions
			if(e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
				return;
			} else if(e instanceof PersistenceException || e instanceof UnknownException) {
				// retrieve the task bundle freshly
				try {
					// After a persistence or unknown error, the stored bundle is loaded again,
					// replacing the unsaved tmpTaskBundle and tasks, and a could_not_save warning
					// is shown. If that reload also fails, the page falls back to the bundle list.
					tmpTaskBundle = (RcsMoTaskBundle) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpTaskBundle.getId());
					tasks = new ArrayList<TaskWithSupportedPlatform>();
					for (TaskBundleTask task : tmpTaskBundle.getTasks()) {
						tasks.add(new TaskWithSupportedPlatform(task));
					}
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
				
				} catch(Exception ex) {
					logger.warn("could not get detailed object, reason: " + ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
					refreshItemListRcsMos();
					// Page and filter are set directly on the navigation helper instead of
					// forwarding, switching to the bundle list.
					BeanGetter.getNavigationHelper().setCurrentPage("/content/taskbundles/bundles/showTaskBundles.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
					return;
				}
				
				return;
			}
			
			logger.error("could not save task bundle", e);
			String msg = "onSaveTaskbundle() - setDetailed() threw exception"; 
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Removes the bundle stored in taskBundleId, normally set by onConfirmDeleteTaskBundle.
	 * References from compliance actions, SSP or packages block the delete, show a message and
	 * keep the page.
	 */
	public void onDeleteTaskBundle(ActionEvent event) {
		logger.trace("onDeleteTaskBundle()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		try {
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), taskBundleId, BeanGetter.getUser().getUsername());
		} catch (ReferencedFromComplianceViolationActionException e) {
			Utilities.addGlobalMessageToContext("could_not_delete_referenced_from_complianceViolationAction", "could_not_delete_referenced_from_complianceViolationAction_detail", FacesMessage.SEVERITY_WARN);
			return;
		} catch (ReferencedFromSSPException e) {
			Utilities.addGlobalMessageToContext("could_not_delete_referenced_from_ssp", "could_not_delete_referenced_from_ssp_detail", FacesMessage.SEVERITY_WARN);
			return;
		} catch (PackageReferenceExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists", "package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
			return;
		} catch (Exception e) {
			// handle mta references exceptions
			if(e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				// Only in an MTA customer context are reference errors passed to the MTA bean;
				// elsewhere they are reported as errors.
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;
			} else if(e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException) {
				// rcsmo with given id was already deleted
				refreshItemListRcsMos();
			} else {
				// Any other failure is reported under the "package_not_deletable" key.
				String msg = "onDeleteTaskBundle() - RcsMoBO.remove(" + taskBundleId + ") threw exception"; 
				ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
				return;
			}
		}
		// Reached after a delete and also when the bundle was already gone; in that case the list
		// was refreshed first.
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * First step of deleting. It loads the bundle named by "item_id" so the dialog can show it,
	 * then opens the dialog page given in "modal_dialog_url". The removal itself happens later in
	 * onDeleteTaskBundle, which uses the taskBundleId set here.
	 */
	public void onConfirmDeleteTaskBundle(ActionEvent event) {
		logger.debug("onConfirmDeleteTaskBundle()");
		
		tmpTaskBundle = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id == null) {
			return;
		}
		
		taskBundleId = id;
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), taskBundleId);
			if(detrcsmo.getType().equals("TaskBundle")) {
				tmpTaskBundle = (RcsMoTaskBundle)detrcsmo;
				String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
				BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
			} else {
				logger.warn("onConfirmDeleteTaskBundle() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
			}
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
		} catch (Exception e) {
			String msg = "onConfirmDeleteTaskBundle() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " +
			taskBundleId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}	
	
	/**
	 * Stores a copy of tmpTaskBundle as a separate bundle. The names get a "Copy of " prefix, so
	 * "Base" becomes "Copy of Base", and the OS array reference is reused. Each task and property
	 * is copied field by field and no id is copied. Every task must have a non-null property
	 * array, or props.length throws.
	 */
	public void onDuplicateBundle(ActionEvent event) {
		logger.trace("onDuplicateBundle");
		RcsMoTaskBundle duplicate;
		duplicate = new RcsMoTaskBundle();
		duplicate.setName("Copy of " + tmpTaskBundle.getName());
		duplicate.setOs(tmpTaskBundle.getOs());
		duplicate.setVersion(tmpTaskBundle.getVersion());
		duplicate.setInternalName("Copy of " + tmpTaskBundle.getInternalName());
		duplicate.setInvisible(tmpTaskBundle.getInvisible());
			
		TaskBundleTask[] tks = tmpTaskBundle.getTasks();
		TaskBundleTask[] duplTks = new TaskBundleTask[tks.length];
		TaskBundleTask tmp;
		TaskBundleTaskProperty[] props;
		TaskBundleTaskProperty[] tmpProps;
		TaskBundleTaskProperty tmpProp;
		for(int i=0; i<duplTks.length; i++) {
			tmp = new TaskBundleTask();
			tmp.setName(tks[i].getName());
			tmp.setEnforce(tks[i].getEnforce());
			tmp.setPosition(tks[i].getPosition());
			tmp.setPredecessorCondition(tks[i].getPredecessorCondition());
			tmp.setRcsObjectId(tks[i].getRcsObjectId());
			tmp.setWizardType(tks[i].getWizardType());
			props = tks[i].getProperties();
			tmpProps = new TaskBundleTaskProperty[props.length];
			for(int j=0; j<tmpProps.length; j++) {
				tmpProp = new TaskBundleTaskProperty();
				tmpProp.setPropertyKey(props[j].getPropertyKey());
				tmpProp.setValue(props[j].getValue());
				tmpProps[j] = tmpProp;
			}
			tmp.setProperties(tmpProps);
			duplTks[i] = tmp;
		}
		
		duplicate.setTasks(duplTks);
		
		if(duplicate != null) {	
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			try {
				rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), duplicate, BeanGetter.getUser().getUsername());
			}
			catch (Exception e) {
				String msg = "onDuplicateBundle() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}	
		}
		// The message shows the copy's name; tmpTaskBundle still refers to the source bundle.
		Utilities.addGlobalMessageToContext("taskbundle_duplicated", "taskbundle_duplicated_detail", new String[] {duplicate.getName()}, FacesMessage.SEVERITY_INFO);
		Utilities.doNavigation(event);
	}
	
	public void onSwitchToEditMode(ActionEvent event) {
		logger.debug("onSwitchToEditMode()");
		// Opens the current bundle for editing; saving sets noEdit back to true.
		noEdit = false;		
		Utilities.doNavigation(event);
	}	
	
//##################################################################################################################################
// task  operations
//##################################################################################################################################
	// Method to make data ready for the tasks ui containers
	public void onSaveTask(ActionEvent event) {
		// Clears the new-task mode before saveTask files tmpTask into tasks, then navigates.
		logger.debug("onSaveTask()");
		isNewTask = false;
		saveTask();
		Utilities.doNavigation(event);
	}
	
	public void onNewTask(ActionEvent event) {
		logger.debug("onNewTask()");
		// A new task has no position yet, so saveTask appends it. The chosen type and package are
		// reset directly, since their setters would ignore null.
		tmpTask = new TaskBundleTask();
		tmpTask.setEnforce(false);
		chosenTaskTypeString = null;
		chosenRcsMoIdString = null;
		
		isNewTask = true;
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Shows the task at list index "item_id". tmpTask is the list's own object, not a copy, and
	 * its referenced object is loaded only for display.
	 */
	public void onShowTask(ActionEvent event) {
		logger.debug("onShowTask()");

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		// The index must be within tasks, otherwise get throws.
		tmpTask = tasks.get(index).getTask();
		tmpTaskRcsMo = null;
		if(tmpTask.getRcsObjectId() != null) {
			RcsMoBO moBo = BeanGetter.getRcsMoBO();
			try {
				tmpTaskRcsMo = moBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpTask.getRcsObjectId());
			} catch (Exception e) {
				String msg = "onShowTask() - getDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}
		
		tmpTaskProperties = tmpTask.getProperties();
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Copies the task at index "item_id" into tmpTask, so edits reach the list only through
	 * saveTask. The predecessor condition is not copied; onSaveTaskBundle sets it again for every
	 * task.
	 */
	public void onEditTask(ActionEvent event) {
		logger.debug("onEditTask()");
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		TaskBundleTask toCopy = tasks.get(index).getTask();
		TaskBundleTaskProperty newProp;
		TaskBundleTaskProperty oldProp;
		tmpTask = new TaskBundleTask();
		tmpTask.setEnforce(toCopy.getEnforce());
		tmpTask.setName(toCopy.getName());
		tmpTask.setPosition(toCopy.getPosition());
		tmpTask.setRcsObjectId(toCopy.getRcsObjectId());
		tmpTask.setWizardType(toCopy.getWizardType());
		// When the source has no properties, tmpTask keeps whatever default a new task has, and
		// tmpTaskProperties below takes that value.
		if(toCopy.getProperties()!=null)
		{
			TaskBundleTaskProperty[] copiedProps = new TaskBundleTaskProperty[toCopy.getProperties().length];
			int pos=0;
			for(TaskBundleTaskProperty p : toCopy.getProperties()){
				oldProp=p;
				newProp = new TaskBundleTaskProperty();
				newProp.setPropertyKey(oldProp.getPropertyKey());
				newProp.setValue(oldProp.getValue());
				copiedProps[pos++]=newProp;
			}
			tmpTask.setProperties(copiedProps);
		}
		
		// Presets the wizard choices, so onSelectTaskType sees an unchanged type and the package
		// page shows the current package.
		chosenTaskTypeString = tmpTask.getWizardType();
		if(tmpTask.getRcsObjectId() != null) {
			chosenRcsMoIdString = String.valueOf(tmpTask.getRcsObjectId());
		} else {
			chosenRcsMoIdString = null;
		}
		
		tmpTaskProperties = tmpTask.getProperties();
		
		Utilities.doNavigation(event);
	}	
	
	/**
	 * Removes the task at list index "item_id" and closes the gap in positions. For example,
	 * positions 0,1,2,3 with index 1 leave 0,2,3, which become 0,1,2. This relies on list index
	 * matching position, which getTasks restores by sorting.
	 */
	public void onRemoveTask(ActionEvent event) {
		logger.debug("onRemoveTask()");
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		
		tasks.remove(index.intValue());
		// update order of tasks
		for(TaskWithSupportedPlatform task : tasks) {
			// Shifts every task whose position is at or above the removed index.
			if( ! (task.getTask().getPosition() < index )) {
				task.getTask().setPosition(task.getTask().getPosition()-1);
			}
		}
	}		
	
	/**
	 * Swaps the positions of the tasks at index and index+1; the last index is ignored. Only
	 * positions change, and the list is reordered when getTasks sorts it. For example, with four
	 * tasks and index 1, the task at 1 gets position 2 and the task at 2 gets position 1.
	 */
	public void onMoveTaskOneDown(ActionEvent event) {
		logger.debug("onMoveTaskOneDown()");
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		if(index.intValue() < tasks.size()-1 && index.intValue() >= 0) {
			tasks.get(index).getTask().setPosition(index.intValue()+1);
			tasks.get(index.intValue()+1).getTask().setPosition(index);			
		}
	}
	
	/**
	 * Mirror of onMoveTaskOneDown: swaps the positions of the tasks at index and index-1, and
	 * ignores index 0.
	 */
	public void onMoveTaskOneUp(ActionEvent event) {
		logger.debug("onMoveTaskOneUp()");
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		if(index.intValue() > 0 && index.intValue() < tasks.size()) {
			tasks.get(index).getTask().setPosition(index.intValue()-1);
			tasks.get(index.intValue()-1).getTask().setPosition(index);
		}
	}
	
	/**
	 * Walks the list from the start, adding one to each position until it reaches the task whose
	 * position equals index, then gives the task at that list index position 0. For example,
	 * positions 0,1,2 with index 2 become 1,2,0. Index 0 is ignored.
	 */
	public void onMoveTaskToTop(ActionEvent event) {
		logger.debug("onMoveTaskToTop()");
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		if(index.intValue() > 0 && index.intValue() < tasks.size()) {
			for(TaskWithSupportedPlatform task : tasks) {
				if(task.getTask().getPosition().intValue() == index.intValue()) {
					break;
				}
				task.getTask().setPosition(task.getTask().getPosition()+1);
			}
			tasks.get(index).getTask().setPosition(0);
		}
		
		
	}
	
	public void onMoveTaskToBottom(ActionEvent event) {
		// tasks must be non-null already here, because its size is logged before the index is
		// read.
		logger.debug(new StringBuilder("onMoveTaskToBottom() ").append(tasks.size()).toString());
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index == null) {
			return;
		}
		
		// Every task above index moves one position down and the task at index takes the last
		// position. For example, positions 0,1,2,3 with index 1 become 0,3,1,2. The last index is
		// ignored.
		if(index.intValue() < tasks.size()-1 && index.intValue() >= 0) {
			for(TaskWithSupportedPlatform task : tasks) {
				if(task.getTask().getPosition() >= index) {
					if(task.getTask().getPosition().intValue() == index.intValue()) {
						task.getTask().setPosition(tasks.size()-1);
					}
					else {
						task.getTask().setPosition(task.getTask().getPosition()-1);
					}
				}
			}
		}
	}	
	
	/**
	 * Requires at least one selected OS and at least one task. Only the first failing rule adds
	 * its message.
	 */
	private boolean validateInput() {
		boolean valid = false;
		
		for(int i=0; i<allSelectableOss.length; i++) {
			valid |= allSelectableOss[i].isSelected();
		}
		if(!valid) {
			Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return valid;
		}
		
		valid = (tasks.size()>0);
		if(!valid) {
			Utilities.addGlobalMessageToContext("taskbundle_no_task_created", "taskbundle_no_task_created_detail", FacesMessage.SEVERITY_ERROR);
			return valid;
		}
		
		return valid;
	}

	/**
	 * For each selected OS, checks every task. The task must support that OS's platform, and a
	 * task with a package must have an OS entry of version "---" or of the same version. Each
	 * failing task is flagged for the page, and the method returns false if any task fails.
	 * Exceptions from getDetailed reach onSaveTaskBundle.
	 */
	private boolean checkConsistency() throws Exception {
		logger.debug("checkConsistency()");
		
		boolean consistent = true;
		
		// check for every selected Os if tasks fit; obtain rcsmo if task has an associated one
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
				
		// Flags from an earlier check are cleared first, because the checks below only set them.
		for(TaskWithSupportedPlatform task : tasks) {
			task.setInconsistent(false);
		}
		
		for(int i=0; i<allSelectableOss.length; i++) {
			if(allSelectableOss[i].isSelected()) {
				for(TaskWithSupportedPlatform task : tasks) {
					if(allSelectableOss[i].getPlatform().equals("iphone")) {
						// iPhone OSs need iOS support. Android, Symbian and Windows Mobile OSs
						// accept a task that supports any one of those three. For example, a task
						// supporting only Android fails for a selected iphone OS and passes for a
						// windowsmobile one.
						consistent &= task.isSupportsIos();
						task.setInconsistent(!task.isSupportsIos() | task.isInconsistent());
					} else if(allSelectableOss[i].getPlatform().equals("android") ||
								allSelectableOss[i].getPlatform().equals("symbian") ||
								allSelectableOss[i].getPlatform().equals("windowsmobile") ) {
						consistent &= task.isSupportsAndroid() | task.isSupportsSymbian() | task.isSupportsWindowsMobile();
						task.setInconsistent(!(task.isSupportsAndroid() | task.isSupportsSymbian() | task.isSupportsWindowsMobile()) | task.isInconsistent());
					}
					if(task.isInconsistent()) {
						// no further check of task(s) needed
						break;
					}
					else {
						if(task.getTask().getRcsObjectId()!=null) {
							RcsMo rcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), task.getTask().getRcsObjectId());
							Os[] oss = rcsMo.getOs();
	
							boolean foundMatchingOs = false;
								
							for(int j=0; j<oss.length; j++)
							{
								// "---" matches any version. For example, selected version "4.0"
								// with package OSs "2.3" and "4.0" matches, while "2.3" alone
								// flags the task.
								if(oss[j].getVersion().equals("---")) {
									foundMatchingOs = true;
									break;
								}
								else if(oss[j].getVersion().equals(allSelectableOss[i].getVersion())) {
									foundMatchingOs = true;
									break;
								}
							}
	
							if(!foundMatchingOs) {
								consistent = false;
								task.setInconsistent(true);
							}
						}
					}
				}
			}
		}
		
		return consistent;
	}
	
	/**
	 * Files tmpTask into tasks. A task without a position is appended with position equal to the
	 * old size, so three tasks give it position 3. An edited task's list entry at its position is
	 * removed and the copy is appended; the list order is restored only when getTasks sorts it.
	 */
	private void saveTask() {
		logger.debug("saveTask()");

		tmpTask.setProperties(tmpTaskProperties);
		
		if(tmpTask.getPosition() == null) {
			tmpTask.setPosition(tasks.size());
			tasks.add(new TaskWithSupportedPlatform(tmpTask));
		}
		else {
			tasks.remove(tmpTask.getPosition().intValue());
			tasks.add(new TaskWithSupportedPlatform(tmpTask));
		}
	}
	
//##################################################################################################################################
//getter & setter
//##################################################################################################################################
	
	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public RcsMo[] getTaskBundles() {
		return taskBundles;
	}

	public void setTaskBundles(RcsMo[] taskBundles) {
		this.taskBundles = taskBundles;
	}

	public RcsMoTaskBundle getTmpTaskBundle() {
		return tmpTaskBundle;
	}

	public void setTmpTaskBundle(RcsMoTaskBundle tmpTaskBundle) {
		this.tmpTaskBundle = tmpTaskBundle;
	}

	public Integer getTaskBundleId() {
		return taskBundleId;
	}

	public void setTaskBundleId(Integer taskBundleId) {
		this.taskBundleId = taskBundleId;
	}

	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}
	
	public HtmlDataTable getTableBundles() {
		return tableBundles;
	}

	public void setTableBundles(HtmlDataTable tableBundles) {
		this.tableBundles = tableBundles;
	}
	
	/**
	 * Sorts the list in place by the natural order of TaskWithSupportedPlatform whenever the page
	 * reads it. The move and remove handlers change only positions, so this sort is what reorders
	 * the list before item_id is next used as an index.
	 */
	public List<TaskWithSupportedPlatform> getTasks() {
		//sort the tasks before returning
		if (tasks!=null) {
			Collections.sort(tasks);
		}
		return tasks;
	}

	public void setTasks(List<TaskWithSupportedPlatform> tasks) {
		this.tasks = tasks;
	}

	/**
	 * Row count for the task table, with 0 before any bundle is loaded.
	 */
	public int getTableTaskRows() {
		if(tasks == null) {
			return 0;
		} else {
			return tasks.size();
		}
	}
	
	/**
	 * Row count for the bundle table, with 0 before the first list refresh.
	 */
	public int getTableBundlesRows() {
		if(taskBundles == null) {
			return 0;
		} else {
			return taskBundles.length;
		}
	}
	
	/**
	 * Row count for the package table, with 0 before refreshRcsMoListForSelection has run.
	 */
	public int getTableRcsMosPackageSelectionRows() {
		if(rcsMosForPackageSelection == null) {
			return 0;
		} else {
			return rcsMosForPackageSelection.length;
		}
	}
	
	/**
	 * The types built in init, including the scan type only when the customer has advanced
	 * licenses.
	 */
	public List<TaskType> getSelectableTaskTypes() {
		return selectableTaskTypes;
	}
	
	public HtmlDataTable getTableRcsMosPackageSelection() {
		return tableRcsMosPackageSelection;
	}

	public void setTableRcsMosPackageSelection(HtmlDataTable tableRcsMosPackageSelection) {
		this.tableRcsMosPackageSelection = tableRcsMosPackageSelection;
	}

	public TaskBundleTask getTmpTask() {
		return tmpTask;
	}

	public void setTmpTask(TaskBundleTask tmpTask) {
		this.tmpTask = tmpTask;
	}

	public RcsMo getTmpTaskRcsMo() {
		return tmpTaskRcsMo;
	}

	public void setTmpTaskRcsMo(RcsMo tmpTaskRcsMo) {
		this.tmpTaskRcsMo = tmpTaskRcsMo;
	}

	public TaskBundleTaskProperty[] getTmpTaskProperties() {
		return tmpTaskProperties;
	}

	public void setTmpTaskProperties(TaskBundleTaskProperty[] tmpTaskProperties) {
		this.tmpTaskProperties = tmpTaskProperties;
	}

	public String getChosenRcsMoIdString() {
		return chosenRcsMoIdString;
	}

	public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
		// Null or empty input is ignored, so a submit without a selection keeps the package chosen
		// earlier or preselected.
		if(chosenRcsMoIdString != null && chosenRcsMoIdString.length() > 0) {
			this.chosenRcsMoIdString = chosenRcsMoIdString;
		}
	}

	public SelectableRcsMo[] getRcsMosForPackageSelection() {
		return rcsMosForPackageSelection;
	}

	public void setRcsMosForPackageSelection(SelectableRcsMo[] rcsMosForPackageSelection) {
		this.rcsMosForPackageSelection = rcsMosForPackageSelection;
	}

	public String getChosenTaskTypeString() {
		return chosenTaskTypeString;
	}

	public void setChosenTaskTypeString(String chosenTaskTypeString) {
		// Null or empty input is ignored, so an empty submit keeps the previous type and
		// onSelectTaskType validates that value.
		if(chosenTaskTypeString != null && chosenTaskTypeString.length() > 0) {
			this.chosenTaskTypeString = chosenTaskTypeString;
		}
	}

	public void setSelectableTaskTypes(List<TaskType> selectableTaskTypes) {
		this.selectableTaskTypes = selectableTaskTypes;
	}

	/**
	 * True when any SSP config of the customer names the opened bundle.
	 */
	public boolean isSspTaskBundle() {
		return sspTaskBundle;
	}

	// read-only, the value is determined in onShowTaskBundle
	public void setSspTaskBundle(boolean sspTaskBundle) {
	}

	/**
	 * True when any compliance violation action of the customer transfers the opened bundle.
	 */
	public boolean isComplianceViolationActionBundle() {
		return complianceViolationActionBundle;
	}

	// read-only, the value is determined in onShowTaskBundle
	public void setComplianceViolationActionBundle(
			boolean complianceViolationActionBundle) {
	}

	/**
	 * Wrapped bundle rows matching getTaskBundles index by index.
	 */
	public RcsMoWithExtendedInfo[] getTaskBundleswei() {
		return taskBundleswei;
	}

	public void setTaskBundleswei(RcsMoWithExtendedInfo[] taskBundleswei) {
		this.taskBundleswei = taskBundleswei;
	}
	
}
