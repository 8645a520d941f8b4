/*
 * Backs the command bundle pages: it lists the customer's bundles (RcsMo of type ClientCommand),
 * and shows, creates, edits, duplicates and deletes them. A loaded or new bundle is held in
 * tmpBundle. Its commands are wrapped in tmpCommands, which the add, remove, reorder and parameter
 * actions change until onSaveBundle converts them back and stores them through
 * RcsMoBO.setDetailed. Actions rely on state left by earlier ones: onConfirmDeleteBundle sets
 * packageid for onDeleteBundle, and onNewCommand or onShowCommand set selectedCommand and
 * isNewCommand before parameters are saved. In an MTA customer, reference errors and the working
 * bundle go to the MtaBean.
 */
package com.tornebex.smartman.gui.commandbundles.bundles;

import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoClientCommand;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.ClientCommandPositionComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.RcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

@SuppressWarnings({ "serial" })
public class CommandBundleBean implements SoftwareFilterListener,
		DeviceFilterListener {

	// Marked transient so it is left out when the bean is serialized.
	private transient Log logger = LogFactory.getLog(this.getClass());
	// One wrapper per entry of bundles at the same index; rebuilt each time the bundle list is
	// reloaded.
	private RcsMoWithExtendedInfo[] bundleswei;
	// Bundles of the current customer as returned by the last list query; getTableBundlesRows
	// reads its length as the row count.
	private RcsMo[] bundles;
// the bundle currently being worked on
	private RcsMoClientCommand tmpBundle;
// commands of tmpBundle
	private ExtendedClientCommand[] tmpCommands;

// the command currently selected
	private ExtendedClientCommand selectedCommand;

	// Command choices offered on the command selection page; onNewCommand fills it fresh from
	// SelectableCommands.
	private SelectableClientCommand[] commands;

	// Names for which onSelectCommand offers the parameter input method page; every other command
	// with parameters goes straight to showCommand.jsp. Matching uses equals, so the exact
	// characters matter.
	private final static String[] COMMANDS_ALLOWING_BASEDEVICE_PARAM_INPUT = new String[] { "basedevice m"+(char)246+"glich" };

	// Device picked on the base device page by onSelectBaseDevice; no method here writes it into a
	// command parameter.
	private Device basedevice;
	// Id of the bundle being shown or marked for deletion; onSaveBundle overwrites it with the id
	// returned by setDetailed.
	private Integer packageid;

	// The customer's OS options with a selected flag, shared by the new, show and save actions;
	// the flags hold the OS choice for tmpBundle.
	private SelectableOs[] allSelectableOss;

	// File RcsMos offered when picking a package for a command; the last mode switch decides which
	// query filled it.
	private SelectableRcsMo[] rcsMosForPackageSelection;
	// Parsed form of rcsMoPackageSelectionIdString; null means no valid choice and makes
	// validatePackageToInstallInput fail.
	private Integer rcsMoPackageSelectionId;
	// Raw id submitted by the form; its setter ignores null and empty, so only the action methods
	// clear it.
	private String rcsMoPackageSelectionIdString;

	// Name chosen on the command selection page; getIsInstallPackageCommand and
	// getIsCopyFileCommand read it.
	private String chosenCommandName;
	// Compared with INPUT_METHOD_BASEDEVICE by onSelectInputMethod; any other value leads to
	// manual entry on showCommand.jsp.
	private String chosenParameterInputMethod;

	private static final String INPUT_METHOD_BASEDEVICE = "basedevice";

	// True while a command picked through onNewCommand is being configured, so onSaveCommand
	// appends it; false when an existing element of tmpCommands is edited.
	private boolean isNewCommand;

	// Read-only display flag, set from the no_edit request parameter and by the edit mode and save
	// actions.
	private boolean noEdit;

	// Bound data tables; tableBundles, tableRcsMosPackageSelection and tableBaseDevice are moved
	// back to their first row when filters change or a list is reloaded with a page reset.
	private HtmlDataTable tableBundles = null;
	private HtmlDataTable tableCommands = null;
	private HtmlDataTable tableParameters = null;
	private HtmlDataTable tableBaseDevice = null;
	private HtmlDataTable tableCommandSelection = null;
	private HtmlDataTable tableRcsMosPackageSelection = null;

	// Default true, but init replaces each with the customer's platform property, so after
	// construction each is true only when its property equals "1".
	private boolean androidCommandsAvailable = true;
	private boolean symbianCommandsAvailable = true;
	private boolean winMobileCommandsAvailable = true;



	// True after onSwitchToClientMode, false after the install or software mode actions; tells
	// which query filled rcsMosForPackageSelection.
	private boolean clientPackageMode;

	// Needs a logged-in user from BeanGetter, since init reads the customer's properties and OS
	// list at once.
	public CommandBundleBean() {
		logger.trace("CommandBundleBean()");
		init();

	}

	// Reads the platform flags, loads the OS options, then registers this bean with the software
	// and device filters so their changes reach onFilterSoftware and onFilterDevices.
	private void init() {
		logger.trace("init()");
		Customer customer = BeanGetter.getUser().getCustomer();
		// Only the exact string "1" enables a platform; a missing property gives false, because
		// equals is called on the literal.
		androidCommandsAvailable = "1".equals(customer.getPropertyValue("PLATFORM_ANDROID_ENABLED"));
		symbianCommandsAvailable = "1".equals(customer.getPropertyValue("PLATFORM_SYMBIAN_ENABLED") );
		winMobileCommandsAvailable = "1".equals(customer.getPropertyValue("PLATFORM_WINDOWSMOBILE_ENABLED"));

		refreshItemListOS();
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
	}
	
	// On a software filter change, moves the bundle and package selection tables back to their
	// first row, as the filtered list may have fewer pages. Tables not yet bound are skipped.
	public void onFilterSoftware() {
		if (tableBundles != null) {
			tableBundles.setFirst(0);
		}
		if (tableRcsMosPackageSelection != null) {
			tableRcsMosPackageSelection.setFirst(0);
		}
	}
	
	// Same as onFilterSoftware, for the base device table after a device filter change.
	public void onFilterDevices() {
		if (tableBaseDevice != null) {
			tableBaseDevice.setFirst(0);
		}
	}

	// Public refresh keeps the bundle table's current page and also rebuilds the OS options, which
	// clears their selection flags.
	public void refreshItemListBundles() {
		refreshItemListBundles(false);
		refreshItemListOS();
	}

	// Queries the customer's ClientCommand RcsMos and wraps each into bundleswei. With
	// resetPageIndex the bundle table goes to its first row before the query.
	private void refreshItemListBundles(boolean resetPageIndex) {
		logger.trace("refreshItemListBundles()");

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		// Type and visibility are set on every call because the package selection refreshes set
		// the filter got the same way to type File.
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
// set filter for command bundles
		rcsmosortfilter.setType("ClientCommand");
// make sure not to show invisible rcsmos
		rcsmosortfilter.setInvisible(false);

		if (tableBundles != null && resetPageIndex) {
			tableBundles.setFirst(0);
		}

		try {
			// The last two flags differ from the package selection queries, which pass (false,
			// false) and (true, false).
			bundles = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, true);
		} catch(Exception e) {
			String msg = "refreshItemListBundles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		// Wrappers are built in the order of bundles, so index i of both arrays names the same
		// bundle.
		bundleswei =
			new RcsMoWithExtendedInfo[bundles.length];
		for(int i=0;i<bundles.length;i++) {
			RcsMoWithExtendedInfo bundlewei =
				new RcsMoWithExtendedInfo(bundles[i]);
			bundleswei[i] = bundlewei;
		}

	}

	// Builds allSelectableOss from the customer's OSs sorted ascending by sort field 1, keeping
	// only OSs whose platform is enabled for the user and is android, symbian or windowsmobile.
	private void refreshItemListOS() {
		logger.trace("refreshItemListOS()");

		OsBO osbo = BeanGetter.getOsBO();
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);

		try {
			User user = BeanGetter.getUser();
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			// Collected into a list first because the count is only known after filtering; for
			// example, 4 OSs with one outside the three platforms give an array of length 3.
			List<Os> osList = new ArrayList<Os>();
			for (Os os : oss) {
				/*
				If the platform of the OS is not enabled for the user, we don't show it in the list.
				Moreover, if the platform is none of those supported, we don't show the option either.
				 */
				if (user.isPlatformEnabled(os.getPlatform()) && (os.getPlatform().equals("android")|| os.getPlatform().equals("symbian") || os.getPlatform().equals("windowsmobile"))) {
					osList.add(os);
				}
			}
			int i = 0;
			// A new array of new wrappers replaces the old one, so selection flags set earlier are
			// lost on every rebuild.
			allSelectableOss = new SelectableOs[osList.size()];
			for (Os os : osList) {
				allSelectableOss[i++] = new SelectableOs(os);
			}
		} catch(Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	// Fills the package choice for install mode with File RcsMos, passing false as the third list
	// flag; resets the selection table to its first row when asked.
	private void refreshItemListRcsMosForInstallPackageSelection(boolean resetPageIndex) {
		logger.trace("refreshItemListRcsMos()");
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
// set filter for files
		rcsmosortfilter.setType("File");
// make sure not to show invisible rcsmos
		rcsmosortfilter.setInvisible(false);

		if (tableRcsMosPackageSelection != null && resetPageIndex) {
			tableRcsMosPackageSelection.setFirst(0);
		}

			try {
				RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);

				// Sized from the query result so each file maps to one selectable wrapper at the
				// same index.
				rcsMosForPackageSelection = new SelectableRcsMo[rcsmos.length];
				for (int i = 0; i < rcsMosForPackageSelection.length; i++) {
					rcsMosForPackageSelection[i] = new SelectableRcsMo(rcsmos[i]);
				}
			} catch(Exception e) {
				String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
	}
	// Same as the install variant but passes true as the third list flag, for client package mode.
	private void refreshItemListRcsMosForClientPackageSelection(boolean resetPageIndex) {
		logger.trace("refreshItemListRcsMos()");
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		// set filter for files
		rcsmosortfilter.setType("File");
		// make sure not to show invisible rcsmos
		rcsmosortfilter.setInvisible(false);

		if (tableRcsMosPackageSelection != null && resetPageIndex) {
			tableRcsMosPackageSelection.setFirst(0);
		}

			try {
				RcsMo[] rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, true, false);

				rcsMosForPackageSelection = new SelectableRcsMo[rcsmos.length];
				for (int i = 0; i < rcsMosForPackageSelection.length; i++) {
					rcsMosForPackageSelection[i] = new SelectableRcsMo(rcsmos[i]);
				}
			} catch(Exception e) {
				String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
	}

	// Starts an empty bundle: no commands, a fresh RcsMoClientCommand and every OS option cleared,
	// then navigates on.
	public void onNewBundle(ActionEvent event) {
		logger.trace("onNewBundle()");
		// no_edit may switch the form to read-only; the returned value is ignored.
		setShowPackageType(event);

		tmpCommands = new ExtendedClientCommand[0];
		tmpBundle = new RcsMoClientCommand();
		for (int j = 0; j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}

		// if working inside MTA then the tmpBundle is also handed to the MtaBean as "tmpRcsMo"
		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
			BeanGetter.getMtaBean().setTmpRcsMo(tmpBundle);
		}
		Utilities.doNavigation(event);
	}

	// Removes the bundle whose id onConfirmDeleteBundle stored in packageid, so that method must
	// run first. The modal dialog is closed on every path, and navigation follows only a
	// successful removal.
	public void onDeleteBundle(ActionEvent event) {
		logger.trace("onDeleteBundle()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] { packageid }, BeanGetter.getUser().getUsername());
		}
		catch(PackageReferenceExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists",
					"package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
			return;
		}
		catch(Exception e) {
			// in case of a mta reference error we need to go through mta processing
			if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \""+e.getMessage()+"\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;
			}
			// if the object could not be found, refresh the list
			if (e instanceof  PersistenceException && e.getCause() instanceof DtoNotFoundException) {
				refreshItemListBundles();
				return;
			}

			// Any other failure, including an MTA reference error outside an MTA customer, goes to
			// ErrorVisualizer.
			String msg = "onDeleteBundle() - RcsMoBO.remove("+packageid+") threw exception";
			ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
			return;
		}
		Utilities.doNavigation(event);
	}

	// First step of deletion: reads item_id into packageid, loads the bundle into tmpBundle and
	// opens the confirmation dialog given by modal_dialog_url. A missing item_id returns after
	// only clearing tmpBundle.
	public void onConfirmDeleteBundle(ActionEvent event) {
		logger.trace("onConfirmDeleteBundle()");
		tmpBundle= null;

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) return;
		packageid = id;

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
			// Only ClientCommand objects are kept in tmpBundle; other types are logged and leave
			// it null, but the dialog still opens.
			if (detrcsmo.getType().equals("ClientCommand")) {
				tmpBundle = (RcsMoClientCommand) detrcsmo;
			}
			else {
				logger.warn("onConfirmDeletePackage() - DetailedRcsMo type "+detrcsmo.getType()+" unsupported");
			}
		} catch (RcsMoNotFoundException e) {
			// The bundle no longer exists, so the list is reloaded instead of opening the dialog.
			Utilities.addGlobalMessageToContext("could_not_delete",
					"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListBundles();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteBundle() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "+packageid+") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	// Saves tmpBundle with the commands in tmpCommands. OS choices are applied first so validation
	// sees them, and an empty internal name defaults to commandBundle. Unless override_check is
	// "true", the commands must pass checkConsistency; otherwise the consistency dialog is
	// scheduled and nothing is stored.
	public void onSaveBundle(ActionEvent event) {
		logger.trace("onSaveBundle()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		String override = Utilities.getStringParamFromRequestMap(event, "override_check", false);

		// The resulting OS array replaces the bundle's list before validateBundleInput checks that
		// it is not empty.
		Os[] oss = Utilities.getResultingOss(tmpBundle.getOs(), allSelectableOss);
		tmpBundle.setOs(oss);

		if (tmpBundle.getInternalName() == null || tmpBundle.getInternalName().equals("")) {
			tmpBundle.setInternalName("commandBundle");
		}

		if (validateBundleInput()) {

			// && binds before ||, so override_check "true" skips checkConsistency entirely;
			// otherwise the check decides.
			if (override != null && override.equals("true") || checkConsistency()) {
				// Positions in cmds follow the current order of tmpCommands, which includes any
				// move actions.
				ClientCommand[] cmds = new ClientCommand[tmpCommands.length];
				for (int i=0; i<tmpCommands.length; i++) {
					cmds[i] = tmpCommands[i].toClientCommand();
				}
				tmpBundle.setClientCommands(cmds);

				RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
				try {
					// On success packageid holds the id returned for the stored bundle.
					packageid = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(),
							tmpBundle, BeanGetter.getUser().getUsername());
				} catch (Exception e) {
					// in case of a mta reference error we need to go through mta processing
					if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
						logger.info("handle mta reference exception \""+e.getMessage()+"\"");
						List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
						BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
						return;						
					}
					
					// on persistence errors reload the stored bundle
					if (e instanceof PersistenceException || e instanceof UnknownException)  {
						try {
							RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpBundle.getId());
							// initShowBundle replaces tmpBundle and tmpCommands with the stored
							// state, so unsaved edits are dropped before the warning is shown.
							initShowBundle(detrcsmo);
							Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
									FacesMessage.SEVERITY_WARN);
							return;
						} catch (Exception ex) {
							logger.warn("could not get detailed object, reason: " + ex.getMessage());
							Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
									FacesMessage.SEVERITY_ERROR);
							// When even the reload fails, the user is sent back to the bundle list
							// with the software filter.
							refreshItemListBundles();
							BeanGetter.getNavigationHelper().setCurrentPage(
									"/content/commandbundles/bundles/showCommandBundles.jsp");
							BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
							return;
						}

					}

					String msg = "onSaveBundle() - setDetailed() threw exception";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
				// reset selected OSs
				for (int i = 0; i < allSelectableOss.length; i++) {
					allSelectableOss[i].setSelected(false);
				}

				Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
				// After saving, the bundle is shown read-only.
				noEdit = true;
				Utilities.doNavigation(event);
			}
			else {
				// Nothing is stored here; tmpBundle keeps the OSs and internal name set above,
				// while its commands are set only in the saving branch.
				BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, "/content/commandbundles/bundles/confirmConsistencyCheck.jsp");
			}
		}
	}







	// Stores a new bundle copied from tmpBundle: the name gets the prefix "Copy of ", e.g.
	// "Reboot" becomes "Copy of Reboot", with the same OSs and version and internal name
	// commandBundle. Commands come from tmpBundle.getCommands(), not from tmpCommands, so unsaved
	// edits are not copied.
	public void onDuplicateBundle (ActionEvent event) {
		logger.trace("onDuplicateBundle");

		RcsMoClientCommand duplicate = null;

		duplicate = new RcsMoClientCommand();
		duplicate.setName("Copy of " + tmpBundle.getName());
		duplicate.setOs(tmpBundle.getOs());
		duplicate.setVersion(tmpBundle.getVersion());
		duplicate.setInternalName("commandBundle");

		ClientCommand[] cmds = tmpBundle.getCommands();
		ClientCommand[] duplCmds = new ClientCommand[cmds.length];

		// Each command is rebuilt with only its name and its parameters' name, numeric value and
		// text value; no other fields are set on the copies.
		for (int i = 0; i < duplCmds.length; i++) {
			ClientCommand tmp = new ClientCommand();
			tmp.setName(cmds[i].getName());

			ClientCommandParameter[] params = cmds[i].getParameter();
			ClientCommandParameter[] duplParams = new ClientCommandParameter[params.length];
			for (int j = 0; j < params.length; j++) {
				ClientCommandParameter ccp = new ClientCommandParameter();
				ccp.setName(params[j].getName());
				ccp.setNumericValue(params[j].getNumericValue());
				ccp.setTextValue(params[j].getTextValue());
				duplParams[j] = ccp;
			}
			tmp.setParameter(duplParams);
			duplCmds[i] = tmp;
		}

		duplicate.setClientCommands(duplCmds);

		if (duplicate != null) {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			try {
			// The copy is stored as a separate bundle; tmpBundle and packageid stay unchanged.
			rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), duplicate, BeanGetter.getUser().getUsername());
			} catch (Exception e) {
				String msg = "onSaveBundle() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		// The copy's name is passed as an argument of the bundle_duplicated message.
		Utilities.addGlobalMessageToContext("bundle_duplicated", "bundle_duplicated_detail", new String[]{duplicate.getName()}, FacesMessage.SEVERITY_INFO);
		Utilities.doNavigation(event);
	}

	// Drops the edited command list; tmpBundle itself is left as it is.
	public void onCancelBundleCreation(ActionEvent event) {
		logger.trace("onCancelBundleCreation()");
		tmpCommands = new ExtendedClientCommand[0];
		Utilities.doNavigation(event);
	}

	// Only flips noEdit; the shown data stays the same.
	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		Utilities.doNavigation(event);
	}

	public void onBackToNotEditable(ActionEvent event) {
		logger.trace("onBackToNotEditable()");
		noEdit = true;
		Utilities.doNavigation(event);
	}

	// Loads the bundle named by item_id and shows it. tmpBundle is cleared first, so a failed load
	// leaves no bundle from an earlier call; a missing item_id returns before packageid changes.
	public void onShowBundle(ActionEvent event) {
		logger.trace("onShowBundle()");
		tmpBundle= null;
		setShowPackageType(event);

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) return;
		packageid = id;
		logger.debug("onShowBundle() - getting package with id "+packageid);

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMo detrcsmo;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListBundles();
			return;
		} catch (Exception e) {
			// Access denied on the lookup is reported like a missing bundle, and the list is
			// reloaded.
			if (e.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + packageid + "\", reason: " +
						e.getMessage());
				refreshItemListBundles();
				return;
			}
			String msg = "onShowBundle() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "+packageid+") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// Runs only after a successful load, so tmpCommands keeps its old content when loading
		// fails.
		initShowBundle(detrcsmo);

		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
		// if working inside MTA then the tmpBundle is also handed to the MtaBean as "tmpRcsMo"
			BeanGetter.getMtaBean().setTmpRcsMo(tmpBundle);
		}
		Utilities.doNavigation(event);
	}

	// Marks the bundle's OSs as selected after clearing the others. The editable copy of
	// the commands is sorted by position, so the table shows the stored order.
	private void initShowBundle(RcsMo detrcsmo) {
		for (int j = 0; j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		Os[] os = detrcsmo.getOs();
		for (int i = 0; i < os.length; i++) {
			for (int j = 0; j < allSelectableOss.length; j++) {
				// OSs are matched by id; the first matching option is marked and the search moves
				// on. OSs without a matching option mark nothing.
				if (os[i].getId().equals(allSelectableOss[j].getId())) {
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}
		if (detrcsmo.getType().equals("ClientCommand")) {
			// tmpCommands holds new ExtendedClientCommand wrappers; onSaveBundle turns them back
			// through toClientCommand and sets them on tmpBundle.
			tmpBundle = (RcsMoClientCommand) detrcsmo;
			ClientCommand[] orgCommands = tmpBundle.getCommands();
			tmpCommands = new ExtendedClientCommand[orgCommands.length];
			for (int i=0; i<tmpCommands.length; i++) {
				tmpCommands[i] = new ExtendedClientCommand(orgCommands[i]);
			}
			Arrays.sort(tmpCommands, new ClientCommandPositionComparator());
		}
		else {
			// This method leaves tmpBundle and tmpCommands untouched for other types.
			logger.error("onShowPackage() - DetailedRcsMo type "+detrcsmo.getType()+" unsupported");
		}
	}

	// Abandons the command choice: clears the chosen name and ends new command mode, so a later
	// onSaveCommand will not append.
	public void onBackFromCommandSelection(ActionEvent event) {
		logger.trace("onBackFromCommandSelection()");
		chosenCommandName = null;
		isNewCommand = false;
		Utilities.doNavigation(event);
	}

	// Creates a new instance of the chosen command and routes by its parameters. With none, it is
	// appended to tmpCommands at once and the bundle page follows. A name in
	// COMMANDS_ALLOWING_BASEDEVICE_PARAM_INPUT leads to the input method page, other commands to
	// showCommand.jsp. Every route uses the no-filter page.
	public void onSelectCommand(ActionEvent event) {
		logger.trace("onSelectCommand()");
		String page = "/content/commandbundles/bundles/chooseParameterInputMethod.jsp";
		String filter = "/content/noFilter.jsp";
		logger.debug("selected command: " + chosenCommandName);

		// An empty choice shows command_not_given and stays on the page.
		if (validateCommandSelection()) {
			SelectableCommands sc = new SelectableCommands();
			selectedCommand = sc.getNewCommandInstanceByName(chosenCommandName);
			if (selectedCommand.getParameters().length != 0) {
				boolean allowsBaseDeviceInput = false;
				for (int i=0; i < COMMANDS_ALLOWING_BASEDEVICE_PARAM_INPUT.length; i++) {
					if (selectedCommand.getName().equals(COMMANDS_ALLOWING_BASEDEVICE_PARAM_INPUT[i])) {
						allowsBaseDeviceInput = true;
					break;
				}
				}
				if (allowsBaseDeviceInput) {
					page = "/content/commandbundles/bundles/chooseParameterInputMethod.jsp";
				}
				else {
					page = "/content/commandbundles/bundles/showCommand.jsp";
				}
			}
			else {
				logger.debug("command \""+selectedCommand.getName()+"\" has no parameters and gets added to the bundle");
				// Appended without onSaveCommand, since there are no parameters to validate.
				addCommand(selectedCommand);
				page = "/content/commandbundles/bundles/showCommandBundle.jsp";
			}
			NavigationHelper nh = BeanGetter.getNavigationHelper();
			nh.forward(page, filter);
		}
	}

	// Only the value basedevice leads to the base device page with the device filter; anything
	// else goes to manual entry on showCommand.jsp.
	public void onSelectInputMethod(ActionEvent event) {
		String page = "/content/commandbundles/bundles/showCommand.jsp";
		String filter = "/content/noFilter.jsp";
		logger.debug("chosen input method: "+chosenParameterInputMethod);

		if (chosenParameterInputMethod.equals(INPUT_METHOD_BASEDEVICE)) {
			logger.debug("base device method chosen, forwarding to base device selection");
			page = "/content/commandbundles/bundles/chooseBaseDevice.jsp";
			filter = "/content/filter/filter_device.jsp";
		}

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		nh.forward(page, filter);
	}

	// Validates the parameters of selectedCommand. A new command is appended here. An existing one
	// was taken from tmpCommands by reference in onShowCommand, so its edited parameters are
	// already in the list.
	public void onSaveCommand(ActionEvent event) {
		if (validateParameterInput()) {
			if (isNewCommand) {
				addCommand(selectedCommand);
		}
			Utilities.doNavigation(event);
		}
	}

	// Loads the device named by item_id and stores it in basedevice; no navigation happens, so the
	// page stays put.
	public void onSelectBaseDevice(ActionEvent event) {
		logger.trace("onSelectBaseDevice()");

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) return;
		logger.debug("onSelectBaseDevice() - getting device with id "+ id);
		Device tmpdevice;
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		} catch(Exception e) {
			String msg = "onSelectBaseDevice() - getDetailed("+id+") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		basedevice = tmpdevice;
	}

	// Opens package selection in install mode with a fresh file list on its first page and no
	// chosen id.
	public void onPreparePackageToInstallSelection(ActionEvent event) {
		logger.trace("onPreparePackageToInstallSelection)");
		setClientPackageMode(false);
		refreshItemListRcsMosForInstallPackageSelection(true);
		// Both ids are cleared through the fields because their setters ignore null.
		rcsMoPackageSelectionId = null;
		rcsMoPackageSelectionIdString = null;
		Utilities.doNavigation(event);
	}
	// Switches the package list to client package mode and clears the choice, without navigating.
	public void onSwitchToClientMode(ActionEvent e) {
		logger.trace("onSwitchClientMode()");
		setClientPackageMode(true);
		refreshItemListRcsMosForClientPackageSelection(true);
		rcsMoPackageSelectionId = null;
		rcsMoPackageSelectionIdString = null;
	}
	// Back to install mode, reloading the list as onPreparePackageToInstallSelection does, but
	// without navigating.
	public void onSwitchToSoftwareMode(ActionEvent e) {
		logger.trace("onSwitchToSoftwareMode()");
		setClientPackageMode(false);
		refreshItemListRcsMosForInstallPackageSelection(true);
		rcsMoPackageSelectionId = null;
		rcsMoPackageSelectionIdString = null;
	}



	// Fills the placeholders of selectedCommand from the chosen package, then navigates. Names
	// match ignoring case: file gets the id, internalName the internal name and internalVersion
	// the internal version, e.g. id 42 and version 3 give "42" and "3". Other parameters keep
	// their values.
	public void onSelectPackageToInstall(ActionEvent event) {
		logger.trace("onSelectPackageToInstall()");
// rcsMoPackageSelectionIdString is set via form submission
		try {
		// Integer.parseInt also throws NumberFormatException for null, so a missing choice ends as
		// a null id and the package_not_given message below.
		rcsMoPackageSelectionId = new Integer(Integer.parseInt(rcsMoPackageSelectionIdString));
		}
		catch (NumberFormatException nfe) {
			logger.warn("onSelectPackageToInstall() - rcsMoPackageSelectionIdString conversion error: "+nfe.getMessage());
			rcsMoPackageSelectionId = null;
		}
		if (validatePackageToInstallInput()) {
// get detailed RcsMo info
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			RcsMo detailedRcsMo;
			try {
				detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMoPackageSelectionId);
				logger.debug("chosen package: id="+detailedRcsMo.getId()+", internal name=\""+detailedRcsMo.getInternalName()+"\", internal version="+detailedRcsMo.getInternalVersion());
				// replace parameter placeholders
				ExtendedClientCommandParameter[] params = selectedCommand.getParameters();
				for (int i=0; i<params.length; i++) {
					if (params[i].getName().equalsIgnoreCase("file")) {
						params[i].setValue(String.valueOf(detailedRcsMo.getId()));
					}
					else if (params[i].getName().equalsIgnoreCase("internalName")) {
						params[i].setValue(detailedRcsMo.getInternalName());
					}
					else if (params[i].getName().equalsIgnoreCase("internalVersion")) {
						params[i].setValue(String.valueOf(detailedRcsMo.getInternalVersion()));
					}
				}
			} catch(Exception e) {
				String msg = "onSelectPackageToInstall() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "+rcsMoPackageSelectionId+") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			Utilities.doNavigation(event);
		}
	}

	// Works like onSelectPackageToInstall, but for copyFile: fileToCopy gets the package id and
	// file gets the name of the package's first file.
	public void onSelectPackageToCopyFile(ActionEvent event) {
		logger.trace("onSelectPackageToCopyFile()");
// rcsMoPackageSelectionIdString is set via form submission
		try {
		rcsMoPackageSelectionId = new Integer(Integer.parseInt(rcsMoPackageSelectionIdString));
		}
		catch (NumberFormatException nfe) {
			logger.warn("onSelectPackageToCopyFile() - rcsMoPackageSelectionIdString conversion error: "+nfe.getMessage());
			rcsMoPackageSelectionId = null;
		}
		if (validatePackageToInstallInput()) {
			// get detailed RcsMo info
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			RcsMo detailedRcsMo;
			try {
				detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMoPackageSelectionId);
				// Only File RcsMos fill the parameters; any other type leaves them as they are and
				// still navigates.
				if(detailedRcsMo.getType().equals("File")){
					RcsMoFile file = (RcsMoFile)detailedRcsMo;
					// A file package with no files returns without a message or navigation.
					if (file.getFiles() == null || file.getFiles().length < 1){
						return;
					}
					logger.debug("chosen package: id="+detailedRcsMo.getId()+", internal name=\""+detailedRcsMo.getInternalName()+"\", internal version="+detailedRcsMo.getInternalVersion());
					// replace parameter placeholders
					ExtendedClientCommandParameter[] params = selectedCommand.getParameters();
					for (int i=0; i<params.length; i++) {
						if (params[i].getName().equalsIgnoreCase("fileToCopy")) {
							params[i].setValue(String.valueOf(detailedRcsMo.getId()));
						}else if (params[i].getName().equalsIgnoreCase("file")) {
							// Only the first entry of getFiles() is used, even when the package
							// holds several.
							params[i].setValue(file.getFiles()[0].getFile().getName());
						}
					}
				}
			} catch(Exception e) {
				String msg = "onSelectPackageToCopyFile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "+rcsMoPackageSelectionId+") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			Utilities.doNavigation(event);
		}
	}

	// Sets noEdit from the no_edit request parameter when present; Boolean.parseBoolean gives true
	// only for "true" in any case. Always returns null.
	public String setShowPackageType(ActionEvent event) {
		logger.trace("setShowPackageType()");

		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if (val == null) return null;
		noEdit = Boolean.parseBoolean(val);
		return null;
	}

	// Starts adding a command: reloads the choice list, clears any earlier name and marks the
	// command as new for onSaveCommand.
	public void onNewCommand(ActionEvent event) {
		logger.trace("onNewCommand()");
		SelectableCommands sc = new SelectableCommands();
		commands = sc.getCommands();
		chosenCommandName = null;
		isNewCommand = true;
		Utilities.doNavigation(event);
	}

	// item_id is an index into tmpCommands in its current order, not an RcsMo id. selectedCommand
	// then refers to that element of tmpCommands itself, and chosenCommandName mirrors its name.
	public void onShowCommand(ActionEvent event) {
		logger.trace("onShowCommand()");

		// retrieve index of command to show from the request map							
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;
		logger.info("loading command with array index "+index);
		setShowPackageType(event);
		isNewCommand = false;
		selectedCommand = tmpCommands[index];
		chosenCommandName = selectedCommand.getName();
		Utilities.doNavigation(event);
	}

	// Forgets selectedCommand without touching tmpCommands.
	public void onBackFromShowCommand(ActionEvent event) {
		logger.trace("onBackFromShowCommand()");
		selectedCommand = null;
		Utilities.doNavigation(event);
	}

	// Appends by copying into an array one element longer; the command stays at the end until
	// moved.
	public void addCommand(ExtendedClientCommand command) {
		ExtendedClientCommand[] tmp = new ExtendedClientCommand[tmpCommands.length+1];
		System.arraycopy(tmpCommands, 0, tmp, 0, tmpCommands.length);
		tmp[tmp.length-1] = command;
		tmpCommands = tmp;
	}

	// Removes the element at index item_id; missing or out of range indexes are ignored. E.g. [A,
	// B, C] with index 1 gives [A, C].
	public void onRemoveCommand(ActionEvent event) {

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;

		if ((index < 0) || (index >= tmpCommands.length)) return;
		int counter = 0;
		ExtendedClientCommand[] tmpArray = new ExtendedClientCommand[tmpCommands.length-1];
		for(int i = 0; i < tmpCommands.length; i++) {
			if(i!=index) {
				tmpArray[counter] = tmpCommands[i];
				counter++;
			}
		}
		tmpCommands = tmpArray;
	}

	// Swaps the element with the one above it; index 0 and out of range indexes are ignored. E.g.
	// [A, B, C] with index 2 gives [A, C, B].
	public void onMoveCommandOneUp(ActionEvent event) {

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;

		if ((index <= 0) || (index >= tmpCommands.length)) return;
		ExtendedClientCommand tmp = tmpCommands[index-1];
		tmpCommands[index-1] = tmpCommands[index];
		tmpCommands[index] = tmp;

	}

	// Swaps the element with the one below it; the last index and out of range indexes are
	// ignored. E.g. [A, B, C] with index 0 gives [B, A, C].
	public void onMoveCommandOneDown(ActionEvent event) {

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;

		if ((index >= tmpCommands.length-1) || (index < 0)) return;
		ExtendedClientCommand tmp = tmpCommands[index];
		tmpCommands[index] = tmpCommands[index+1];
		tmpCommands[index+1] = tmp;

	}

	// Moves the element to index 0 and keeps the others in order: it swaps with position 0, then
	// bubbles the displaced first element back down to position 1. E.g. [A, B, C, D] with index 3:
	// the swap gives [D, B, C, A], then the loop yields [D, B, A, C] and [D, A, B, C].
	public void onMoveCommandToTop(ActionEvent event) {
		ExtendedClientCommand tmp;

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;

		if ((index <= 0) || (index >= tmpCommands.length)) return;

		if (index > 0) {
			tmp = tmpCommands[0];
			tmpCommands[0] = tmpCommands[index];
			tmpCommands[index] = tmp;
			for (int i = index; i > 1; i--) {
				if ((i <= 0)|| (i >= tmpCommands.length)) continue;
				tmp = tmpCommands[i-1];
				tmpCommands[i-1] = tmpCommands[i];
				tmpCommands[i] = tmp;
			}
		}
	}

	// Moves the element to the last position and keeps the others in order: it swaps with the last
	// element, then bubbles that one forward to the second to last slot. E.g. [A, B, C, D] with
	// index 0: the swap gives [D, B, C, A], then [B, D, C, A] and [B, C, D, A].
	public void onMoveCommandToBottom(ActionEvent event) {
		ExtendedClientCommand tmp;
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) return;

		if ((index >= tmpCommands.length-1)|| (index < 0)) return;

		if (index < tmpCommands.length) {
			tmp = tmpCommands[tmpCommands.length-1];
			tmpCommands[tmpCommands.length-1] = tmpCommands[index];
			tmpCommands[index] = tmp;
			for (int i = index; i < tmpCommands.length-2; i++) {
				if ((i >= tmpCommands.length-1) || (i < 0)) continue;
				tmp = tmpCommands[i];
				tmpCommands[i] = tmpCommands[i+1];
				tmpCommands[i+1] = tmp;
			}
		}
	}

	// Both checks run, so missing OSs and missing commands can each add an error message in one
	// call.
	private boolean validateBundleInput() {
		logger.trace("validateBundleInput()");

		boolean valid = true;

		if(tmpBundle.getOs().length == 0) {
			Utilities.addGlobalMessageToContext(
					"os_not_given",
					"os_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			valid = false;
		}

		if(tmpCommands.length == 0) {
			Utilities.addGlobalMessageToContext(
					"commands_not_given",
					"commands_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			valid = false;
		}

		return valid;
	}

	// Returns false when any command in tmpCommands is unsupported on the platform of any OS of
	// tmpBundle. OSs whose platform is not android, symbian or windowsmobile are not checked. The
	// break leaves only the inner loop, but once set the flag stays true.
	private boolean checkConsistency() {

		boolean unsupported = false;

		for (Os currentOs : tmpBundle.getOs()) {
			for (ExtendedClientCommand command : tmpCommands) {
				if (currentOs.getPlatform().equals("android")) {
					if (!command.isSupportedOnAndroid()) {
						unsupported = true;
						break;
					}

				} else if (currentOs.getPlatform().equals("symbian")) {
					if (!command.isSupportedOnSymbian()) {
						unsupported = true;
						break;
					}
				}
				else if (currentOs.getPlatform().equals("windowsmobile")) {
					if (!command.isSupportedOnWinMobile()) {
						unsupported = true;
						break;
					}
				}
			}
		}

		return !unsupported;
	}

	// A null or empty chosenCommandName is invalid.
	private boolean validateCommandSelection() {
		logger.trace("validateCommandSelection()");

		boolean valid = true;

		if(chosenCommandName == null || chosenCommandName.equals("")) {
			Utilities.addGlobalMessageToContext(
					"command_not_given",
					"command_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);	
			valid=false;
		}

		return valid;
	}

	// Checks every parameter of selectedCommand and can add several messages in one call. A
	// mandatory parameter counts as set when it has a numeric value or a non-empty text value;
	// text over 100 characters is rejected whether mandatory or not.
	private boolean validateParameterInput() {
		logger.trace("validateParameterInput()");

		boolean valid = true;

		ExtendedClientCommandParameter[] params = selectedCommand.getParameters();
		for(int i = 0; i < params.length; i++) {
			// no value was given for a mandatory parameter:
			if (params[i].isMandatory() && params[i].getNumericvalue() == null && (params[i].getTextvalue() == null || params[i].getTextvalue().equals(""))) {
				Utilities.addGlobalMessageToContext(
						"mandatory_parameter_not_set",
						"mandatory_parameter_not_set_detail", 
						FacesMessage.SEVERITY_ERROR);
				valid = false;
			}
			if (params[i].getTextvalue() != null && params[i].getTextvalue().length() > 100) {
				Utilities.addGlobalMessageToContext(
						"max_value_length_exceeded_100",
						"max_value_length_exceeded_100_detail",
						FacesMessage.SEVERITY_ERROR);
				valid = false;
			}
		}

		return valid;
	}

	// Valid only when a package id was parsed; otherwise adds package_not_given.
	private boolean validatePackageToInstallInput() {
		logger.trace("validatePackageInput()");

		boolean valid = false;

		if (rcsMoPackageSelectionId != null) {
			valid = true;
		}
		if (!valid) {
			Utilities.addGlobalMessageToContext(
					"package_not_given",
					"package_not_given_detail", 
					FacesMessage.SEVERITY_ERROR);
			logger.debug("validatePackageToInstallInput() - no package selected");
			valid=false;
		}

		return valid;
	}

	// Compared ignoring case, so installpackage also matches; chosenCommandName must be non-null
	// here, as the call is made on it.
	public boolean getIsInstallPackageCommand() {
		return chosenCommandName.equalsIgnoreCase("installPackage");
	}

	public boolean getIsCopyFileCommand() {
		return chosenCommandName.equalsIgnoreCase("copyFile");
	}

	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}

	public RcsMo[] getBundles() {
		return bundles;
	}

	public void setBundles(RcsMo[] bundles) {
		this.bundles = bundles;
	}

	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public Integer getPackageid() {
		return packageid;
	}

	public void setPackageid(Integer packageid) {
		this.packageid = packageid;
	}

	public HtmlDataTable getTableBundles() {
		return tableBundles;
	}

	public void setTableBundles(HtmlDataTable tableBundles) {
		this.tableBundles = tableBundles;
	}

	public HtmlDataTable getTableCommands() {
		return tableCommands;
	}

	public void setTableCommands(HtmlDataTable tableCommands) {
		this.tableCommands = tableCommands;
	}

	public RcsMoClientCommand getTmpBundle() {
		return tmpBundle;
	}

	public void setTmpBundle(RcsMoClientCommand tmpBundle) {
		this.tmpBundle = tmpBundle;
	}

	public ExtendedClientCommand[] getTmpCommands() {
		return tmpCommands;
	}

	public void setTmpCommands(ExtendedClientCommand[] tmpCommands) {
		this.tmpCommands = tmpCommands;
	}

	// Row counts are the length of the backing array, so each array must be loaded before its
	// count is read.
	public int getTableBundlesRows() {
		return bundles.length;
	}

	public int getTableCommandsRows() {
		return tmpCommands.length;
	}

	public int getTableCommandSelectionRows() {
		return commands.length;
	}

	public SelectableClientCommand[] getCommands() {
		return commands;
	}

	public void setCommands(SelectableClientCommand[] commands) {
		this.commands = commands;
	}

	public String getChosenCommandName() {
		return chosenCommandName;
	}

	// A null submission keeps the previous value; the action methods clear it through the field.
	public void setChosenCommandName(String chosenCommandName) {
		if (chosenCommandName != null) {
			this.chosenCommandName = chosenCommandName;
		}
	}

	public String getChosenParameterInputMethod() {
		return chosenParameterInputMethod;
	}

	// A null submission keeps the previous value.
	public void setChosenParameterInputMethod(String chosenParameterInputMethod) {
		if (chosenParameterInputMethod != null) {
			this.chosenParameterInputMethod = chosenParameterInputMethod;
		}
	}

	public Device getBasedevice() {
		return basedevice;
	}

	public void setBasedevice(Device basedevice) {
		this.basedevice = basedevice;
	}

	// Each read also passes the table to the device provider, keeping the provider bound to the
	// current instance.
	public HtmlDataTable getTableBaseDevice() {
		BeanGetter.getDeviceProvider().setHtmlDataTable(tableBaseDevice);
		return tableBaseDevice;
	}

	// Binding a new table updates the device provider too.
	public void setTableBaseDevice(HtmlDataTable tableBaseDevice) {
		this.tableBaseDevice = tableBaseDevice;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableBaseDevice);
	}

	public ExtendedClientCommand getSelectedCommand() {
		return selectedCommand;
	}

	public void setSelectedCommand(ExtendedClientCommand selectedCommand) {
		this.selectedCommand = selectedCommand;
	}

	public HtmlDataTable getTableParameters() {
		return tableParameters;
	}

	// Needs selectedCommand to be set.
	public int getTableParametersRows() {
		return selectedCommand.getParameters().length;
	}

	public void setTableParameters(HtmlDataTable tableParameters) {
		this.tableParameters = tableParameters;
	}

	public SelectableRcsMo[] getRcsMosForPackageSelection() {
		return rcsMosForPackageSelection;
	}

	public void setRcsMosForPackageSelection(
			SelectableRcsMo[] rcsMosForPackageSelection) {
		this.rcsMosForPackageSelection = rcsMosForPackageSelection;
	}

	public HtmlDataTable getTableRcsMosPackageSelection() {
		return tableRcsMosPackageSelection;
	}

	public int getTableRcsMosPackageSelectionRows() {
		return rcsMosForPackageSelection.length;
	}

	public void setTableRcsMosPackageSelection(
			HtmlDataTable tableRcsMosPackageSelection) {
		this.tableRcsMosPackageSelection = tableRcsMosPackageSelection;
	}

	public Integer getRcsMoPackageSelectionId() {
		return rcsMoPackageSelectionId;
	}

	// Null is ignored, as in the other selection setters.
	public void setRcsMoPackageSelectionId(Integer rcsMoPackageSelectionId) {
		if (rcsMoPackageSelectionId != null) {
			this.rcsMoPackageSelectionId = rcsMoPackageSelectionId;
		}
	}

	public String getRcsMoPackageSelectionIdString() {
		return rcsMoPackageSelectionIdString;
	}

	// Null and empty strings are ignored, so an empty submission keeps the earlier raw id;
	// onPreparePackageToInstallSelection and the mode switches clear it directly.
	public void setRcsMoPackageSelectionIdString(
			String rcsMoPackageSelectionIdString) {
		if (rcsMoPackageSelectionIdString != null && !rcsMoPackageSelectionIdString.equals("")) {
			this.rcsMoPackageSelectionIdString = rcsMoPackageSelectionIdString;
		}
	}

	public HtmlDataTable getTableCommandSelection() {
		return tableCommandSelection;
	}

	public void setTableCommandSelection(HtmlDataTable tableCommandSelection) {
		this.tableCommandSelection = tableCommandSelection;
	}

	public void setClientPackageMode(boolean clientPackageMode) {
		this.clientPackageMode = clientPackageMode;
	}

	public boolean isClientPackageMode() {
		return clientPackageMode;
	}

	public boolean isAndroidCommandsAvailable() {
		return androidCommandsAvailable;
	}

	public boolean isSymbianCommandsAvailable() {
		return symbianCommandsAvailable;
	}

	public boolean isWinMobileCommandsAvailable() {
		return winMobileCommandsAvailable;
	}

	// Same order as getBundles.
	public RcsMoWithExtendedInfo[] getBundleswei() {
		return bundleswei;
	}

	public void setBundleswei(RcsMoWithExtendedInfo[] bundleswei) {
		this.bundleswei = bundleswei;
	}
}
