package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.compliance.ComplianceChecker;
import com.tornebex.smartman.compliance.Messages;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF backing bean for one device's detail page. tmpdevice holds the device being shown or edited,
 * and most handlers require it to be loaded. Confirm handlers only open a modal dialog; the
 * matching action handlers close it first and then do the work.
 */
public class DeviceBean implements DeviceFilterListener {
	private transient Log logger = LogFactory.getLog(this.getClass());

	private Device tmpdevice;
	private String lockMessage;
	private String lockPhonenumber;
	private String lockCode;
	private String lockCodeConfirm;
	private boolean noEdit;
	private DeviceGroup[] devicegroups;
	private SelectItem[] selectitemsGroups;
	private String navigateToPage;
	private String navigateToPageFilter;

	private String selectedPimTrafficMode;
	private String pimTrafficModeBefore;
	private String selectedNacMode;
	private String nacModeBefore;
	private boolean nacAutoModeSelected;
	private boolean nacAllowedByAdmin;
	private boolean pimSyncAllowed;

	/**
	 * Loads the current customer's device groups, sorted ascending on sort field 1, and builds
	 * select items with the group id as value and the name as label. If getList fails, the
	 * previous arrays stay in place and the error goes to ErrorVisualizer.
	 */
	public void refreshSelectItems(boolean resetPageIndex) {
		DeviceGroupBO dgbo = BeanGetter.getDeviceGroupBO();
		try {
			DeviceGroupSortFilter dgsf = new DeviceGroupSortFilter();
			dgsf.setCustomer(BeanGetter.getUser().getCustomerId());
			dgsf.setSortField(1);
			dgsf.setSortOrder(Filter.ASCENDING);
			devicegroups = dgbo.getList(BeanGetter.getUser().getCustomerId(),
					dgsf);
			selectitemsGroups = new SelectItem[devicegroups.length];
			for (int i = 0; i < devicegroups.length; i++) {
				selectitemsGroups[i] = new SelectItem(devicegroups[i].getId(),
						devicegroups[i].getName());
			}
		} catch (Exception e) {
			String msg = "refreshSelectItems() - could not get lists of device groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	public void onShowDevice(ActionEvent event) {
		logger.trace("onShowDevice()");
		// Cleared before the lookup so that a failed lookup never leaves the previously shown
		// device in place.
		tmpdevice = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		logger.debug("onShowDevice() - getting device with id " + id);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					id);
			fillProperties();
		} catch (DeviceNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find",
					"could_not_find_detail", FacesMessage.SEVERITY_WARN);
			BeanGetter.getDeviceProvider().refreshDeviceList();
			return;
		} catch (Exception e) {
			String msg = "onShowDevice() - could not get DetailedDevice with id "
					+ id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		// These run only after a successful load or a non-not-found error. The back-navigation
		// targets come from request parameters of this event.
		setShowDeviceType(event);
		refreshSelectItems(false);
		initializeDeviceEditRights();
		navigateToPage = Utilities.getStringParamFromRequestMap(event,
				"nav_back_to_page");
		navigateToPageFilter = Utilities.getStringParamFromRequestMap(event,
				"nav_back_to_page_filter");
		BeanGetter.getNavigationHelper().highlightActiveMenuItem(
				"menu_inv_devices");
		Utilities.doNavigation(event);
	}

	public void onDeleteDevice(ActionEvent event) {
		logger.trace("onDeleteDevice()");
		// The dialog is closed on the next render whatever the outcome of the removal.
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			// Removal takes an array of ids, and here it always holds the single loaded device.
			dbo.remove(BeanGetter.getUser().getCustomerId(),
					new Integer[] { tmpdevice.getId() }, BeanGetter.getUser()
							.getUsername());
			clearTempDevice();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			// A PersistenceException caused by DtoNotFoundException means the device was already
			// removed elsewhere. That is shown as a warning, not a generic error.
			if (e instanceof PersistenceException
					&& e.getCause() instanceof DtoNotFoundException) {
				Utilities.addGlobalMessageToContext("could_not_delete",
						"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				BeanGetter.getDeviceProvider().refreshDeviceList();
				return;
			}
			String msg = "onDeleteDevice() - could not remove device=\""
					+ tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			// This runs on every path, including after the return above, so the list is refreshed
			// twice in the not-found case.
			BeanGetter.getDeviceProvider().refreshDeviceList();
		}
	}

	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		Utilities.doNavigation(event);
	}

	public void onBackToNotEditableDevice(ActionEvent event) {
		logger.trace("onBackToNotEditableDevice()");
		noEdit = true;
		Utilities.doNavigation(event);
	}

	public void onConfirmDeleteDevice(ActionEvent event) {
		logger.trace("onConfirmDeleteDevice()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		// The old device is dropped only once a valid id is present. With no item_id, the
		// previously loaded device stays.
		tmpdevice = null;
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					id);
		} catch (DeviceNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete",
					"could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			BeanGetter.getDeviceProvider().refreshDeviceList();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteDevice() - could not get DetailedDevice with id "
					+ id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// The confirmation dialog opens only after the device to delete was loaded successfully.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmDeviceDecommission(ActionEvent event) {
		logger.trace("onConfirmDeviceDecommission()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmResetLoginData(ActionEvent event) {
		logger.trace("onConfirmResetLoginData()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmLockDevice(ActionEvent event) {
		logger.trace("onConfirmLockDevice()");
		// Cleared so the lock dialog always opens with empty inputs.
		lockMessage = null;
		lockPhonenumber = null;
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmResetCurrentLockCode(ActionEvent event) {
		logger.trace("onConfirmResetCurrentLockCode()");
		// Reset to empty strings rather than null so the lock code inputs start blank.
		lockCode = "";
		lockCodeConfirm = "";
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmRemoveCurrentLockCode(ActionEvent event) {
		logger.trace("onRemoveCurrentLockCodeAvailable()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmSetSspStateToFinished(ActionEvent event) {
		logger.trace("onConfirmSetSspStateToFinished()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmIosMdmBootstrap(ActionEvent event) {
		logger.trace("onConfirmIosMdmBootstrap()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onConfirmWinPhoneEnrollment(ActionEvent event) {
		logger.trace("onConfirmWinPhoneEnrollment()");

		// Requires tmpdevice to be loaded. The property key must match exactly. A null or empty
		// address shows an error and the enrollment dialog is not opened.
		String email = tmpdevice
				.getPropertyValue("Email address");
		if (email == null || email.isEmpty()) {
			Utilities
					.addGlobalMessageToContext(
							"inv_devices_winPhoneEnrollment_emailMissing",
							"inv_devices_winPhoneEnrollment_emailMissing_detail",
							FacesMessage.SEVERITY_ERROR);
		} else {
			String dialogUrl = Utilities.getStringParamFromRequestMap(event,
					"modal_dialog_url");
			BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(
					true, dialogUrl);
		}
	}

	public void onSetSspStateToFinished(ActionEvent event) {
		logger.trace("onSetSspStateToFinished()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// set new Ssp state
		tmpdevice.setProperty("Selfprovisioning State", "Finished", "server");
		// The state change above exists only locally until setDetailed persists it.
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			dbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice,
					BeanGetter.getUser().getUsername());
			// Reloaded after saving so the page shows the stored state, not the locally edited
			// object.
			tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(),
					tmpdevice.getId());
			fillProperties();
			noEdit = true;
			Utilities.addGlobalMessageToContext("general_modifications_saved",
					"general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			return;
		} catch (Exception e) {
			// On persistence or unknown errors, reload from the store to drop the unsaved local
			// change. If the reload also fails, the device is treated as gone and the user is sent
			// back to the device list and its filter.
			if (e instanceof PersistenceException
					|| e instanceof UnknownException) {
				try {
					tmpdevice = dbo.getDetailed(BeanGetter.getUser()
							.getCustomerId(), tmpdevice.getId());
					fillProperties();
					Utilities.addGlobalMessageToContext("could_not_save",
							"could_not_save_detail",
							FacesMessage.SEVERITY_ERROR);
					return;
				} catch (Exception ex) {
					logger.warn("could not get detailed object, reason: "
							+ ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find",
							"could_not_find_detail",
							FacesMessage.SEVERITY_ERROR);
					BeanGetter.getDeviceProvider().refreshDeviceList();
					BeanGetter.getNavigationHelper().setCurrentPage(
							"/content/inv_management/devices/showDevices.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter(
							"/content/filter/filter_device.jsp");
					return;
				}
			}

			String msg = "could not change traffic mode from "
					+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			String msg1 = "onSetSspStateToFinished() - could set ssp state to finished for device=\""
					+ tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg1, e);
		}
	}

	/**
	 * Resets all three kinds of login data, saves, then reloads.
	 */
	public void onResetLoginData(ActionEvent event) {
		logger.trace("onResetLoginData()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		DeviceBO dbo = BeanGetter.getDeviceBO();
		try {
			// Resets all three kinds of login data, saves, then reloads.
			dbo.resetLoginData(BeanGetter.getUser().getCustomerId(),
					tmpdevice, true, true, true);
			dbo.setDetailed(BeanGetter.getUser().getCustomerId(),
					tmpdevice, BeanGetter.getUser().getUsername());
			tmpdevice = dbo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), tmpdevice.getId());
			fillProperties();
			return;
		} catch (Exception e) {
			// Only persistence and unknown errors try a reload. Anything else is reported and the
			// method returns.
			if (!(e instanceof PersistenceException)
					&& !(e instanceof UnknownException)) {
				String msg = "could not change traffic mode from "
						+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				msg = "onResetLoginData() - could not reset login data of device=\""
						+ tmpdevice + "\"";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			// The reload discards the in-memory change after a failed save. If the reload fails,
			// the device is treated as gone and the page switches to the device list.
			try {
				tmpdevice = dbo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice.getId());
				fillProperties();
				Utilities.addGlobalMessageToContext("could_not_save",
						"could_not_save_detail",
						FacesMessage.SEVERITY_ERROR);
			} catch (Exception ex) {
				logger.warn("could not get detailed object, reason: "
						+ ex.getMessage());
				Utilities.addGlobalMessageToContext("could_not_find",
						"could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				BeanGetter.getDeviceProvider().refreshDeviceList();
				BeanGetter
						.getNavigationHelper()
						.setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
				BeanGetter.getNavigationHelper().setCurrentFilter(
						"/content/filter/filter_device.jsp");
				return;
			}
		} finally {
			// The finally block runs after every return above. So edit mode is always left and
			// doNavigation always runs, even after the page was switched to the device list.
			noEdit = true;
			Utilities.doNavigation(event);
		}
	}

	public void onConfirmWipeDevice(ActionEvent event) {
		logger.trace("onConfirmWipeDevice()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onPimSyncModeSelected(ActionEvent event) {
		logger.trace("onPimSyncModeSelected()");
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// Nothing is saved when the selection did not change. pimTrafficModeBefore must be set
		// before this runs, or the comparison throws. A value other than allowed, denied or auto
		// skips all changes but is still saved and reloaded.
		if (!pimTrafficModeBefore.equals(selectedPimTrafficMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();
			try {
				if ("allowed".equalsIgnoreCase(selectedPimTrafficMode)) {
					deviceBo.allowPimSync(BeanGetter.getUser().getCustomerId(),
							tmpdevice, true);
					// Choosing a manual mode always turns automatic PIM permission off. The
					// message records the date and the acting user.
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, false);
					String message = Messages.formatMessage(
							"{0}: manually set to permitted by {1}",
							new String[] {
									ComplianceChecker
											.getFormattedDate(new Date()),
									BeanGetter.getUser().getUsername() });
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
				} else if ("denied"
						.equalsIgnoreCase(selectedPimTrafficMode)) {
					deviceBo.allowPimSync(BeanGetter.getUser().getCustomerId(),
							tmpdevice, false);
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, false);
					String message = Messages.formatMessage(
							"{0}: manually set to denied by {1}",
							new String[] {
									ComplianceChecker
											.getFormattedDate(new Date()),
									BeanGetter.getUser().getUsername() });
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
				} else if ("auto"
						.equalsIgnoreCase(selectedPimTrafficMode)) {
					// In auto mode the message reports the current pimSyncAllowed value. Auto
					// permission is enabled before the compliance check, so the check can decide
					// the traffic state itself.
					String message = "";
					if (pimSyncAllowed) {
						message = Messages.formatMessage(
								"{0}: set to automatic mode by {1}, traffic is: {2}",
								new String[] {
										ComplianceChecker
												.getFormattedDate(new Date()),
										BeanGetter.getUser().getUsername(),
										"allowed" });
					} else {
						message = Messages.formatMessage(
								"{0}: set to automatic mode by {1}, traffic is: {2}",
								new String[] {
										ComplianceChecker
												.getFormattedDate(new Date()),
										BeanGetter.getUser().getUsername(),
										"denied" });
					}
					deviceBo.changePimPermissionMessage(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, message);
					deviceBo.changeAutoPimPermission(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, true);
					deviceBo.checkDeviceCompliance(BeanGetter.getUser()
							.getCustomerId(), tmpdevice);
				}
				// The id returned by setDetailed is used for the reload.
				Integer id = deviceBo.setDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice, BeanGetter.getUser()
						.getUsername());
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), id);
				fillProperties();
			} catch (Exception e) {
				// On persistence or unknown errors, the device is reloaded to discard the unsaved
				// change. If that fails, the user returns to the device list.
				if (e instanceof PersistenceException
						|| e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
								.getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext("could_not_save",
								"could_not_save_detail",
								FacesMessage.SEVERITY_ERROR);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: "
								+ ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find",
								"could_not_find_detail",
								FacesMessage.SEVERITY_ERROR);
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter(
								"/content/filter/filter_device.jsp");
						return;
					}
				}
				String msg = "could not change traffic mode from "
						+ pimTrafficModeBefore + " to " + selectedPimTrafficMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}

	/**
	 * Derives the current NAC mode for the dialog. Auto takes precedence over the admin flag, and
	 * otherwise "1" means allowed and "0" means denied. For example, auto off and
	 * nacAllowedByAdmin true gives "1".
	 */
	public void onNacModeClicked(ActionEvent event) {
		logger.debug("onNacModeClicked()");
		// Backup selected NAC mode and open modal dialog to confirm the changes
		// by using radio button
		// with an additional case radio button nacAutoModeSelected for selected
		// automatic mode
		if (nacAutoModeSelected) {
			selectedNacMode = "auto";
		} else {
			if (nacAllowedByAdmin) {
				selectedNacMode = "1";
			} else {
				selectedNacMode = "0";
			}
		}
		// The snapshot equals the current selection. Any change comes from the dialog binding to
		// selectedNacMode before onNacModeSelected runs.
		nacModeBefore = selectedNacMode;
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
				dialogUrl);
	}

	public void onNacModeSelected(ActionEvent event) {
		logger.debug("onNacModeSelected()");
		// After modal dialog confirmation make changes to NAC mode
		BeanGetter.getNavigationHelper()
				.setShowModalDialogOnNextRender(false, null);
		// Relies on onNacModeClicked having set nacModeBefore first, since a null value throws
		// here. Unchanged selections do nothing.
		if (!nacModeBefore.equals(selectedNacMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();
			try {
				if ("1".equals(selectedNacMode)) {
					deviceBo.allowNac(BeanGetter.getUser().getCustomerId(),
							tmpdevice, BeanGetter.getUser().getUsername());
					// Switching from auto to a manual mode sets the manual state first, then turns
					// automatic mode off.
					if ("auto".equals(nacModeBefore)) {
						deviceBo.changeNacAutoMode(BeanGetter.getUser()
								.getCustomerId(), tmpdevice, BeanGetter
								.getUser().getUsername(), false);
					}
				} else if ("0".equals(selectedNacMode)) {
					deviceBo.denyNac(BeanGetter.getUser().getCustomerId(),
							tmpdevice, BeanGetter.getUser().getUsername());
					if ("auto".equals(nacModeBefore)) {
						deviceBo.changeNacAutoMode(BeanGetter.getUser()
								.getCustomerId(), tmpdevice, BeanGetter
								.getUser().getUsername(), false);
					}
				} else if ("auto".equals(selectedNacMode)) {
					// Choosing auto only enables automatic mode. The allow or deny state is left
					// as it is.
					deviceBo.changeNacAutoMode(BeanGetter.getUser()
							.getCustomerId(), tmpdevice, BeanGetter.getUser()
							.getUsername(), true);
				}
				// This path does not call setDetailed. The device is reloaded directly, so the
				// changes made through deviceBo are what the page shows.
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), tmpdevice.getId());
				fillProperties();
			} catch (Exception e) {
				// On persistence or unknown errors, the device is reloaded to show its stored
				// state. If the reload fails, the user is sent back to the device list.
				if (e instanceof PersistenceException
						|| e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser()
								.getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext("could_not_save",
								"could_not_save_detail",
								FacesMessage.SEVERITY_ERROR);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: "
								+ ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find",
								"could_not_find_detail",
								FacesMessage.SEVERITY_ERROR);
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage(
								"/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter(
								"/content/filter/filter_device.jsp");
						return;
					}
				}
				String msg = "could not change traffic mode from "
						+ nacModeBefore + " to " + selectedNacMode;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}
}
