package com.tornebex.smartman.gui.backup;

import com.tornebex.smartman.data.bo.BackupConfig;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoBackupConfig;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.backupconfig.BackupConfigData;
import com.tornebex.smartman.data.bo.backupconfig.BackupContent;
import com.tornebex.smartman.data.bo.backupconfig.Include;
import com.tornebex.smartman.data.bo.backupconfig.Schedule;
import com.tornebex.smartman.data.bo.exception.BackupConfigException;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.SelectItemComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.RcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Managed bean behind the backup configuration pages. It keeps the config being shown or edited,
 * its schedules, its backup contents and the pattern list of the content being edited, all between
 * requests. On construction it registers itself as a software filter listener.
 */
public class BackupBean implements SoftwareFilterListener {
	/** logger for this class */
	private transient Log logger = LogFactory.getLog(this.getClass());

	private static final String PARAM_NAME_BACKUP_CONTENT = "backup_content";

	/** no edit */
	private boolean noEdit = false;

	// BackupConfig
	/** backup configs with extended information to display */
	private RcsMoWithExtendedInfo[] backupConfigswei;
	/** backup configs to display */
	private RcsMo[] backupConfigs;
	/** temporary backup configuration for edit */
	private RcsMoBackupConfig tmpConfig;
	/** temporary backup configuration for edit */
	private BackupConfigData tmpConfigData;
	/** id of the current backup config */
	private Integer packageid;
	/** all selectable OSs */
	private SelectableOs[] allSelectableOss;
	/** backup config table */
	private HtmlDataTable tableConfigs = null;
	/** Schedules */
	private WebSchedule[] webSchedules = null;

	// BackupPath
	/** List of temporary backup paths */
	private List<WebBackupContent> tmpBackupContents;
	private WebBackupContent tmpBackupContent;
	private Integer tmpBackupContentIndex;

	private String tmpPattern;
	private List<SelectItem> patternItems;
	private String tmpSelectedPattern;
	private Integer tmpPatternIndex;

	/**
	 * Creates the BackupBean, calls {@linkplain #init()} method
	 */
	public BackupBean() {
		logger.debug("BackupBean()");
		this.init();
	}

	/**
	 * initializes this managed bean.
	 */
	private void init() {
		logger.debug("init()");

		// refresh items
		this.refreshItemListOS();

		// register listener
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}

	// **************************************
	// SoftwareFilterListener interface implementation

	@Override
	public void onFilterSoftware() {
		// reset table
		if (tableConfigs != null)
			tableConfigs.setFirst(0);
	}

	// **************************************
	// helper methods

	/**
	 * Refreshes the list of GUI Backup item.
	 * 
	 * calls {@linkplain #refreshItemListRcsMos(boolean)} <code>(false)</code>
	 */
	public void refreshItemListRcsMos() {
		// Unlike the private variant, this public refresh keeps the current page index. It also
		// rebuilds the OS list.
		this.refreshItemListRcsMos(false);
		refreshItemListOS();
	}

	/**
	 * Refreshes the list of GUI Backup config
	 * 
	 * @param refreshPageIndex
	 *            boolean, determines if the table index should be reseted
	 */
	private void refreshItemListRcsMos(boolean refreshPageIndex) {
		logger.debug("refreshItemListRcsMos()");

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		// create filter
		RcsMoSortFilter filter = BeanGetter.getRcsMoSortFilter();
		// Restricts the list to visible objects of type BackupConfig.
		filter.setType("BackupConfig");
		filter.setInvisible(false);

		// reset table
		if (this.tableConfigs != null && refreshPageIndex) {
			this.tableConfigs.setFirst(0);
		}

		try {
			backupConfigs = rcsmobo.getList(BeanGetter.getUser()
					.getCustomerId(), filter, false, false);
		} catch (Exception e) {
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		backupConfigswei = new RcsMoWithExtendedInfo[backupConfigs.length];
		for (int i = 0; i < backupConfigs.length; i++) {
			RcsMoWithExtendedInfo backupConfigwei = new RcsMoWithExtendedInfo(
					backupConfigs[i]);
			backupConfigswei[i] = backupConfigwei;
		}
	}

	/**
	 * Refreshes the list of selectable OS items
	 */
	private void refreshItemListOS() {
		logger.trace("refreshItemListOS()");
		OsBO osbo = BeanGetter.getOsBO();

		// create os sort filter
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);

		try {
			User user = BeanGetter.getUser();
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(),
					ossortfilter);
			// postfilter oss
			List<Os> osListWithPlattform = new ArrayList<Os>();
			for (Os os : oss) {
				// Android OSs are always offered. Symbian and Windows Mobile OSs are offered only
				// when the user has that platform enabled. Every other platform is dropped.
				if ((user.isPlatformEnabled(os.getPlatform())
						&& (os.getPlatform().equals("symbian")
								|| os.getPlatform().equals("windowsmobile")))
						|| os.getPlatform().equals("android")) {
					osListWithPlattform.add(os);
				}
			}
			int i = 0;
			// The array is sized to the filtered count, so it holds no null slots.
			allSelectableOss = new SelectableOs[osListWithPlattform.size()];
			for (Os os : osListWithPlattform) {
				allSelectableOss[i++] = new SelectableOs(os);
			}

		} catch (Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Sets the {@linkplain #noEdit} flag from the "no_edit" request parameter,
	 * if given. This method piggy backs on the GUIs buttons which end up in
	 * {@linkplain #onEditBackupConfig(ActionEvent)} or
	 * {@linkplain #onShowBackupConfig(ActionEvent)}, respectively.
	 * 
	 * @param event
	 * @return always <code>null</code>
	 */
	public String setShowProfileType(ActionEvent event) {
		logger.trace("setShowProfileType()");
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if (val == null) {
			return null;
		}
		// parseBoolean gives true only for "true", ignoring case. Any other value switches edit
		// mode on.
		noEdit = Boolean.parseBoolean(val);
		return null;
	}

	/**
	 * Checks that at least one OS is selected.
	 * 
	 * @return true if the input is validated successfully otherwise false
	 */
	private boolean validateInput() {
		boolean valid = false;

		// check if at least one OS is given
		for (int i = 0; i < allSelectableOss.length; i++) {
			// Accumulates with OR, so one selected OS is enough. An empty OS array gives false.
			valid |= allSelectableOss[i].isSelected();
		}
		if (valid == false) {
			Utilities.addGlobalMessageToContext("os_not_given",
					"os_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return valid;
		}
		return valid;
	}

	/**
	 * Expects tmpConfig to be assigned already, because the XML is read from tmpConfig and not
	 * from detrcsmo. Both callers assign it just before calling. The OS selection is matched by id
	 * against allSelectableOss, and an id with no match is skipped.
	 */
	private void loadFromRcsMo(RcsMo detrcsmo) throws BackupConfigException {
		// set selection of providing oss
		for (int j = 0; j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		Os[] os = detrcsmo.getOs();
		for (int i = 0; i < os.length; i++) {
			for (int j = 0; j < allSelectableOss.length; j++) {
				if (os[i].getId().equals(allSelectableOss[j].getId())) {
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}

		// create WebSchedule[]
		tmpConfigData = BackupConfigData.fromXml(tmpConfig.getBackupConfig()
				.getValue());

		List<Schedule> schedules = tmpConfigData.getBackupSchedule()
				.getSchedules();

		webSchedules = new WebSchedule[schedules.size()];
		int i = 0;
		for (Schedule s : schedules) {
			webSchedules[i] = new WebSchedule(s);
			i++;
		}
		// Schedules, patterns and contents are sorted so the pages list them in a stable order.
		// This relies on the natural ordering of WebSchedule and WebBackupContent.
		Arrays.sort(webSchedules);

		// create List<WebBackupContent>
		tmpBackupContents = new ArrayList<WebBackupContent>(tmpConfigData
				.getBackupContents().size());
		for (BackupContent content : tmpConfigData.getBackupContents()) {
			WebBackupContent webBackupContent = new WebBackupContent();
			webBackupContent.setPath(content.getPath());
			webBackupContent.setRecursive(content.isRecursive());

			List<String> pattern = new ArrayList<String>(content
					.getIncludes().size());
			for (Include include : content.getIncludes()) {
				pattern.add(include.getPattern());
			}
			Collections.sort(pattern);

			webBackupContent.setPattern(pattern);
			tmpBackupContents.add(webBackupContent);
		}
		Collections.sort(tmpBackupContents);

	}

	// **************************************
	// backup configs <function>
	// **************************************

	/**
	 * Gets the {@linkplain #tmpConfig} from the managed bean and updates it on
	 * the backend. Afterwards, the OS selection is reset and the view switches
	 * to display mode.
	 * 
	 * @param event
	 */
	public void onSaveBackupConfig(ActionEvent event) {
		logger.debug("onSaveBackupConfig()");

		if (validateInput() == false) {
			return;
		}

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			// set OS
			Os[] oss = Utilities
					.getResultingOss(tmpConfig.getOs(), allSelectableOss);
			tmpConfig.setOs(oss);
			// in case of internal name is not set, set it to name
			if ((tmpConfig.getInternalName() == null)
					|| tmpConfig.getInternalName().equals("")) {
				tmpConfig.setInternalName(tmpConfig.getName());
			}

			// set schedules
			List<Schedule> schedules = tmpConfigData.getBackupSchedule()
					.getSchedules();
			// The live schedule list is emptied and refilled from webSchedules, so schedules
			// removed in the GUI do not survive the save.
			schedules.clear();
			for (int i = 0; i < webSchedules.length; i++) {
				// saveTime must run before getSchedule so the time edited in the GUI is written
				// into the Schedule.
				webSchedules[i].saveTime();
				schedules.add(webSchedules[i].getSchedule());
			}

			tmpConfigData.getBackupSchedule().setSchedules(schedules);

			// backup contents
			List<BackupContent> backupContents = new ArrayList<BackupContent>(
					tmpBackupContents.size());
			for (WebBackupContent webBackupContent : tmpBackupContents) {
				List<Include> includes = new ArrayList<Include>(
						webBackupContent.getPattern().size());
				for (String s : webBackupContent.getPattern()) {
					Include include = new Include();
					include.setPattern(s);
					includes.add(include);
				}
				BackupContent backupContent = new BackupContent(
						webBackupContent.getPath(), webBackupContent.getRecursive(), includes);
				backupContents.add(backupContent);
			}
			tmpConfigData.setBackupContents(backupContents);
			String xml = "";

			// If serialization fails, the method returns before setDetailed, so nothing is
			// persisted and the edit state is kept.
			try {
				xml = BackupConfigData.toXml(tmpConfigData);
			} catch (BackupConfigException ex) {
				logger.error("could not save backup config", ex);
				String msg = "onSaveBackupConfig() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, ex);
				return;
			}
			tmpConfig.getBackupConfig().setValue(xml);

			// save
			packageid = rcsmobo.setDetailed(BeanGetter.getUser()
					.getCustomerId(), tmpConfig, BeanGetter.getUser()
					.getUsername());

			// reset OS selection
			for (int i = 0; i < allSelectableOss.length; i++) {
				allSelectableOss[i].setSelected(false);
			}

			Utilities.addGlobalMessageToContext(
					"general_modifications_saved",
					"general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			// After a successful save the page switches to display mode.
			noEdit = true;

			// perform navigation
			Utilities.doNavigation(event);
		} catch (Exception e) {
			// MTA reference conflicts go to the MTA bean only while the user works in an MTA
			// customer. Otherwise they fall through to the generic error handling.
			if (e instanceof MtaRcsMoReferenceException
					&& BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + e.getMessage()
						+ "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e)
						.getReferenceInfo();
				BeanGetter.getMtaBean().handleAssignedReferenceError(infos);

				return;
			} else if (e instanceof PersistenceException
					|| e instanceof UnknownException) {
				// On a persistence or unknown failure, the stored version is reloaded and the
				// unsaved edits are discarded. If even that reload fails, the config is treated as
				// gone and the user is sent back to the list.
				try {
					tmpConfig = (RcsMoBackupConfig) rcsmobo.getDetailed(
							BeanGetter.getUser().getCustomerId(),
							tmpConfig.getId());
					Utilities.addGlobalMessageToContext("could_not_save",
							"could_not_save_detail",
							FacesMessage.SEVERITY_WARN);
				} catch (Exception ex) {
					logger.warn("could not get detailed object, reason: "
							+ ex.getMessage());
					// inform user
					Utilities.addGlobalMessageToContext("could_not_find",
							"could_not_find_detail",
							FacesMessage.SEVERITY_ERROR);
					// update table
					this.refreshItemListRcsMos();

					// navigate to list of backup configs
					BeanGetter.getNavigationHelper().setCurrentPage(
							"/content/backup/config/showBackupConfigs.jsp");

					BeanGetter.getNavigationHelper().setCurrentFilter(
							"/content/filter/filter_software.jsp");
				}
			} else {
				logger.error("could not save backup config", e);
				String msg = "onSaveBackupConfig() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}

	public void onDeleteBackupConfig(ActionEvent event) {
		logger.trace("onDeleteBackupConfig()");
		// reset ModalDialogParams
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false,
				null);

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			// delete backup config
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] { packageid },
					BeanGetter.getUser().getUsername());
		} catch (PackageReferenceExistException e) {
			Utilities.addGlobalMessageToContext(
					"package_not_deletable_reference_exists",
					"package_not_deletable_reference_exists_detail",
					FacesMessage.SEVERITY_INFO);
			return;
		} catch (Exception e) {
			if (e instanceof MtaRcsMoReferenceException
					&& BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + e.getMessage()
						+ "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e)
						.getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;

			} else if (e instanceof PersistenceException
					&& e.getCause() instanceof DtoNotFoundException) {
				// update table
				this.refreshItemListRcsMos();
				return;
			} else {
				String msg = "onDeleteProfile() - RcsMoBO.remove(" + packageid
						+ ") threw exception";
				ErrorVisualizer.handleException(this,
						"package_not_deletable", msg, e);
				return;
			}
		}

		// navigate to list of backup configs
		Utilities.doNavigation(event);
	}

	public void onConfirmDeleteBackupConfig(ActionEvent event) {
		logger.debug("onConfirmDeleteBackupConfig()");

		// tmpConfig is cleared before the lookup, so a failed or rejected lookup leaves no stale
		// config behind.
		tmpConfig = null;
		Integer id = Utilities
				.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}

		packageid = id;

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			// retrieve detailed object
			RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), packageid);
			// Only objects of type BackupConfig are accepted for deletion. Any other type is
			// logged, but the dialog is still opened.
			if (detrcsmo.getType().equals("BackupConfig") == true) {
				tmpConfig = (RcsMoBackupConfig) detrcsmo;
			} else {
				logger.warn("onConfirmDeleteBackupConfig() - DetailedRcsMo type "
						+ detrcsmo.getType() + " unsupported");
			}
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete",
					"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			this.refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteBackupConfig() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// set ModalDialogParams
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onNewBackupConfig(ActionEvent event) {
		logger.debug("onNewBackupConfig()");

		// Sets noEdit from the "no_edit" request parameter when that parameter is present.
		setShowProfileType(event);

		// reset used data
		tmpConfig = new RcsMoBackupConfig();
		tmpConfig.setBackupConfig(new BackupConfig());
		for (int j = 0; j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}

		// load data
		tmpConfigData = new BackupConfigData();

		// backupcontents
		tmpBackupContents = new ArrayList<WebBackupContent>();

		// schedule preparations
		List<Schedule> schedules = tmpConfigData.getBackupSchedule()
				.getSchedules();
		webSchedules = new WebSchedule[schedules.size()];
		int i = 0;
		for (Schedule s : schedules) {
			webSchedules[i] = new WebSchedule(s);
			i++;

		}
		// schedules preparation end

		// add backupconfig in mta storage
		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
			// In an MTA customer, the config under edit is also handed to the MTA bean.
			BeanGetter.getMtaBean().setTmpRcsMo(tmpConfig);
		}

		Arrays.sort(webSchedules);

		// navigate
		Utilities.doNavigation(event);
	}

	public void onEditBackupConfig(ActionEvent event) {
		logger.debug("onEditBackupConfig()");

		setShowProfileType(event);

		tmpConfig = null;

		Integer id = Utilities
				.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}

		// get backup config from list
		packageid = id;
		logger.debug("onEditBackupConfig() - getting profile with id "
				+ packageid);
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		// retrieve detailed object
		RcsMo detrcsmo;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), packageid);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find",
					"could_not_find_detail", FacesMessage.SEVERITY_WARN);
			this.refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			String msg = "onEditBackupConfig() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// The cast is guarded by the type check. Navigation happens only when loading succeeds.
		if (detrcsmo.getType().equals("BackupConfig")) {
			tmpConfig = (RcsMoBackupConfig) detrcsmo;
			try {
				loadFromRcsMo(detrcsmo);
			} catch (BackupConfigException e) {
				String msg = "onEditBackupConfig() - BackupConfigData.fromXml() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpConfig);
			}
			// navigate to details page
			Utilities.doNavigation(event);
		} else {
			logger.error("onEditBackupConfig() - DetailedRcsMo type "
					+ detrcsmo.getType() + " unsupported");
		}

	}

	public void onShowBackupConfig(ActionEvent event) {
		logger.debug("onShowBackupConfig()");

		setShowProfileType(event);

		tmpConfig = null;

		Integer id = Utilities
				.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}

		// get backup config from list
		packageid = id;
		logger.debug("onShowBackupConfig() - getting profile with id "
				+ packageid);
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		// retrieve detailed object
		RcsMo detrcsmo;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), packageid);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find",
					"could_not_find_detail", FacesMessage.SEVERITY_WARN);
			this.refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			// A cause of IllegalObjectAccessException is handled the same way as a missing object:
			// a warning is shown and the list is refreshed.
			if (e.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext("could_not_find",
						"could_not_find_detail", FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\""
						+ packageid + "\", reason: " + e.getMessage());
				// update table
				this.refreshItemListRcsMos();

				return;
			}
			String msg = "onShowBackupConfig() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		if (detrcsmo.getType().equals("BackupConfig")) {
			tmpConfig = (RcsMoBackupConfig) detrcsmo;
			try {
				loadFromRcsMo(detrcsmo);
			} catch (BackupConfigException e) {
				String msg = "onShowBackupConfig() - BackupConfigData.fromXml() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpConfig);
			}
			// navigate to details page
			Utilities.doNavigation(event);
		} else {
			logger.error("onShowBackupConfig() - DetailedRcsMo type "
					+ detrcsmo.getType() + " unsupported");
		}
	}

	/**
	 * Switches from display mode to edit mode
	 * 
	 * @param e
	 */
	public void onSwitchToEditMode(ActionEvent e) {
		logger.debug("onSwitchToEditMode()");

		// switch to edit mode
		noEdit = false;

		// perform navigation
		Utilities.doNavigation(e);
	}

	// **************************************
	// backup path <function>
	// **************************************

	/**
	 * Convenience method which resets the member variable for the BackupPath
	 * and navigates
	 * 
	 * @param event
	 */
	public void onNewBackupContent(ActionEvent event) {
		logger.debug("onNewBackupContent()");
		// A fresh pattern list is needed because the pattern actions work on patternItems, not on
		// the content itself.
		tmpBackupContent = new WebBackupContent();
		patternItems = new ArrayList<SelectItem>();
		Utilities.doNavigation(event);
	}

	/**
	 * Deletes a backup path and navigates
	 * 
	 * @param event
	 */
	public void onDeleteBackupContent(ActionEvent event) {
		logger.debug("onDeleteBackupContent()");
		String contentId = Utilities.getStringParamFromRequestMap(event,
				PARAM_NAME_BACKUP_CONTENT);

		// The position is looked up by GUI id. A request with an unknown id removes nothing.
		int index = -1;
		for (WebBackupContent content : tmpBackupContents) {
			if (content.getGuiId().equals(contentId)) {
				index = tmpBackupContents.indexOf(content);
				break;
			}
		}
		if (index != -1) {
			tmpBackupContents.remove(index);
			Collections.sort(tmpBackupContents);
		}

		Utilities.doNavigation(event);
	}

	public void onEditBackupContent(ActionEvent event) {
		logger.debug("onEditBackupContent()");
		String contentId = Utilities.getStringParamFromRequestMap(event,
				PARAM_NAME_BACKUP_CONTENT);
		logger.info("Selected BackupPath is: " + contentId);

		for (WebBackupContent content : tmpBackupContents) {
			if (content.getGuiId().equals(contentId)) {
				// Keeps a reference to the list entry itself, so saving afterwards updates it in
				// place.
				tmpBackupContent = content;
				patternItems = new ArrayList<SelectItem>(content.getPattern()
						.size());
				for (String s : content.getPattern()) {
					patternItems.add(new SelectItem(s, s));
				}
				break;
			}
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Saves the backup path. If at least one pattern is given and no other
	 * backup path with the same id exists, the patterns are stored in the
	 * backup path, it is added to the list and navigation is performed. In any
	 * other case, it will add a notification message to the application.
	 * 
	 * @param event
	 */
	public void onSaveBackupContent(ActionEvent event) {
		logger.debug("onSaveBackupPath()");

		if (patternItems == null || patternItems.size() < 1) {
			// notify user
			Utilities.addGlobalMessageToContext(
					"backup_pattern_not_given",
					"backup_pattern_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		// check for duplicate backup path
		for (WebBackupContent content : tmpBackupContents) {
			// Duplicates are judged by GUI id. The identity check excludes the entry currently
			// being edited, so re-saving it is allowed.
			if (tmpBackupContent.getGuiId().equals(content.getGuiId())
					&& (tmpBackupContent != content)) {
				Utilities.addGlobalMessageToContext(
						"backup_path_already_exists",
						"backup_path_already_exists_detail",
						FacesMessage.SEVERITY_ERROR);
				return;
			}
		}

		List<String> patterns = new ArrayList<String>(patternItems
				.size());
		for (SelectItem item : patternItems) {
			// The label is used because labels and values are created identical for patterns.
			patterns.add(item.getLabel());
		}
		tmpBackupContent.setPattern(patterns);
		// An edited entry is already in the list, so it is not added a second time.
		if (!tmpBackupContents.contains(tmpBackupContent)) tmpBackupContents.add(tmpBackupContent);
		Collections.sort(tmpBackupContents);
		Utilities.doNavigation(event);
	}

	/**
	 * Cancels the current backup content creation
	 * 
	 * @param event
	 */
	public void onCancelBackupContentCreation(ActionEvent event) {
		logger.debug("onCancelBackupPathCreation()");
		// The patterns are written into the content only by onSaveBackupContent, so cancelling
		// leaves an existing entry unchanged.
		this.tmpBackupContent = null;
		Utilities.doNavigation(event);
	}

	/**
	 * Cancels the backup data creation
	 * 
	 * @param event
	 */
	public void onCancelBackupDataCreation(ActionEvent event) {
		logger.debug("onCancelBackupDataCreation()");
		Utilities.doNavigation(event);
	}

	/**
	 * Adds a new backup pattern to the paths
	 * 
	 * @param event
	 */
	public void onNewBackupPattern(ActionEvent event) {
		logger.debug("onNewBackupPattern()");
		// Blank input is ignored. The duplicate check compares exactly, so case and surrounding
		// spaces matter.
		if (tmpPattern == null || tmpPattern.trim().length() < 1)
			return;

		// check if it already exists
		for (SelectItem item : patternItems) {
			if (item.getLabel().equals(tmpPattern))
				return;
		}

		SelectItem pattern = new SelectItem(tmpPattern, tmpPattern);
		patternItems.add(pattern);
		Collections.sort(patternItems, new SelectItemComparator());
		// The new pattern becomes the selection, and the input field is cleared for the next
		// entry.
		tmpSelectedPattern = tmpPattern;
		tmpPattern = null;
	}

	/**
	 * Deletes a backup pattern from a given path
	 * 
	 * @param event
	 */
	public void onDeleteBackupPattern(ActionEvent event) {
		logger.debug("onDeleteBackupPattern()");
		if (tmpSelectedPattern == null || tmpSelectedPattern.length() < 1)
			return;
		// Matches are collected first and removed afterwards, so the list is not changed while it
		// is being iterated.
		List<SelectItem> tmpItems = new ArrayList<SelectItem>();
		for (SelectItem item : patternItems) {
			if (item.getLabel().equals(tmpSelectedPattern)) {
				tmpItems.add(item);
			}
		}
		patternItems.removeAll(tmpItems);
		Collections.sort(patternItems, new SelectItemComparator());
	}

	/**
	 * Edits a backup pattern
	 * 
	 * @param event
	 */
	public void onEditBackupPattern(ActionEvent event) {
		logger.debug("onEditBackupPattern()");
		logger.debug("edit '" + tmpSelectedPattern + "'");
		if (tmpSelectedPattern == null || tmpSelectedPattern.length() < 0)
			return;
		List<SelectItem> tmpItems = new ArrayList<SelectItem>();
		for (SelectItem item : patternItems) {
			if (item.getLabel().equals(tmpSelectedPattern)) {
				tmpItems.add(item);
			}
		}
		patternItems.removeAll(tmpItems);
		// Editing removes the pattern and places it in the input field. onNewBackupPattern adds it
		// back once it is changed.
		tmpPattern = tmpSelectedPattern;
		tmpSelectedPattern = null;
	}

	// **************************************
	// Getter/Setter
	// **************************************

	/**
	 * Returns the member variable which determines whether the data
	 * representation is in edit or view mode
	 * 
	 * @return {@linkplain #noEdit}
	 */
	public boolean isNoEdit() {
		return noEdit;
	}

	/**
	 * Sets the member variable which determines whether the data representation
	 * is in edit or view mode
	 * 
	 * @param noEdit
	 */
	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	/**
	 * Returns the member variable which is the list of all backup configs.
	 * 
	 * @return {@linkplain #backupConfigs}
	 */
	public RcsMo[] getBackupConfigs() {
		return backupConfigs;
	}

	/**
	 * Sets the member variable which is the list of all backup configs.
	 * 
	 * @param backupConfigs
	 */
	public void setBackupConfigs(RcsMo[] backupConfigs) {
		this.backupConfigs = backupConfigs;
	}

	/**
	 * Returns the member variable which is the temporary backup config data
	 * object.
	 * 
	 * @return {@linkplain #tmpConfig}
	 */
	public RcsMoBackupConfig getTmpConfig() {
		return tmpConfig;
	}

	/**
	 * Sets the member variable which is the temporary backup config data
	 * object/holder
	 * 
	 * @param tmpConfig
	 */
	public void setTmpConfig(RcsMoBackupConfig tmpConfig) {
		this.tmpConfig = tmpConfig;
	}

	public BackupConfigData getTmpConfigData() {
		return tmpConfigData;
	}

	public void setTmpConfigData(BackupConfigData tmpConfigData) {
		this.tmpConfigData = tmpConfigData;
	}

	/**
	 * Returns the member variable which is the list of all selectable OSs
	 * 
	 * @return {@linkplain #allSelectableOss}
	 */
	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	/**
	 * Sets the member variable which is the list of all selectable OSs
	 * 
	 * @param allSelectableOss
	 */
	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}

	/**
	 * Returns the member variable which is the GUI data table for all backup
	 * config objects
	 * 
	 * @return {@linkplain #tableConfigs}
	 */
	public HtmlDataTable getTableConfigs() {
		return tableConfigs;
	}

	/**
	 * Sets the member variable which is the GUI data table for all backup
	 * config objects
	 * 
	 * @param tableConfigs
	 */
	public void setTableConfigs(HtmlDataTable tableConfigs) {
		this.tableConfigs = tableConfigs;
	}

	/**
	 * Returns the member variable which is the amount of rows for the GUI data
	 * table
	 * 
	 * @return <code>backupConfigs.length</code>
	 */
	public int getTableBackupConfigsRows() {
		// Returns the full list length, so the table shows every config on a single page.
		return backupConfigs.length;
	}

	public Integer getPackageid() {
		return packageid;
	}

	public void setPackageid(Integer pid) {
		packageid = pid;
	}

	/**
	 * Returns the member variable which is the list of all temporary backup
	 * paths
	 * 
	 * @return {@linkplain #tmpBackupContents}
	 */
	public List<WebBackupContent> getTmpBackupContents() {
		return tmpBackupContents;
	}

	/**
	 * Sets the member variable which is the list of all temporary backup paths
	 * 
	 * @param tmpBackupPaths
	 */
	public void setTmpBackupContents(List<WebBackupContent> tmpBackupPaths) {
		this.tmpBackupContents = tmpBackupPaths;
	}

	public String getTmpPattern() {
		return tmpPattern;
	}

	public void setTmpPattern(String tmpPattern) {
		this.tmpPattern = tmpPattern;
	}

	public Integer getTmpPatternIndex() {
		return tmpPatternIndex;
	}

	public void setTmpPatternIndex(Integer tmpPatternIndex) {
		this.tmpPatternIndex = tmpPatternIndex;
	}

	public List<SelectItem> getPatternItems() {
		return patternItems;
	}

	public void setPatternItems(List<SelectItem> patternItems) {
		this.patternItems = patternItems;
	}

	public String getTmpSelectedPattern() {
		return tmpSelectedPattern;
	}

	public void setTmpSelectedPattern(String tmpSelectedPattern) {
		this.tmpSelectedPattern = tmpSelectedPattern;
	}

	public WebSchedule[] getWebSchedules() {
		return webSchedules;
	}

	public void setWebSchedules(WebSchedule[] webSchedules) {
		this.webSchedules = webSchedules;
	}

	public WebBackupContent getTmpBackupContent() {
		return tmpBackupContent;
	}

	public void setTmpBackupContent(WebBackupContent tmpBackupContent) {
		this.tmpBackupContent = tmpBackupContent;
	}

	public Integer getTmpBackupContentIndex() {
		return tmpBackupContentIndex;
	}

	public void setTmpBackupContentIndex(Integer tmpBackupContentIndex) {
		this.tmpBackupContentIndex = tmpBackupContentIndex;
	}

	public RcsMoWithExtendedInfo[] getBackupConfigswei() {
		return backupConfigswei;
	}

	public void setBackupConfigswei(RcsMoWithExtendedInfo[] backupConfigswei) {
		this.backupConfigswei = backupConfigswei;
	}
}
