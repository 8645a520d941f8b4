package com.tornebex.smartman.gui.winphone;

import com.tornebex.smartman.data.bo.AssignedRcsMoWizard;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class WindowsPhoneProfileTransferBean implements DeviceFilterListener,
		DeviceGroupFilterListener, SoftwareFilterListener {
	private transient Log logger = LogFactory.getLog(this.getClass());

	/**
	 * List of all RcsMo.
	 */
	private SelectableRcsMo[] selectableRcsMos;

	/**
	 * ID of the selected RcsMo.
	 */
	private Integer chosenRcsMoId;

	/**
	 * ID of the selected RcsMo as String.
	 */
	private String chosenRcsMoIdString;

	/**
	 * The selected RcsMo.
	 */
	private RcsMo chosenRcsMo;

	/**
	 * The master-checkbox, corresponding to all items in
	 * selectableRcsMos-field.
	 */
	private Boolean masterCheckbox;

	/**
	 * Link to the HTML-table shown on site.
	 */
	private HtmlDataTable tableGroups = null;

	/**
	 * Link to the HTML-table shown on site.
	 */
	private HtmlDataTable tableDevices = null;

	/**
	 * Link to the HTML-table shown on site.
	 */
	private HtmlDataTable tableRcsMos = null;

	private boolean fromDeviceList;

	public WindowsPhoneProfileTransferBean() {
		logger.trace("WindowsPhoneProfileTransferBean()");
		init();
	}

	/**
	 * Init shared code for constructor.
	 */
	private void init() {
		masterCheckbox = Boolean.valueOf(false);
		chosenRcsMoIdString = "";
		// The bean registers itself as a listener on each filter, so those filters keep a
		// reference to it for as long as they live.
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
		BeanGetter.getDevicegroupFilter()
				.addDeviceGroupFilterListener(this);
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}
	
	@Override
	public void onFilterDevices() {
		// Filter changes jump the matching table back to its first page, so no page index is left
		// beyond the filtered rows. Tables that are not yet bound are skipped.
		if (tableDevices != null) {
			tableDevices.setFirst(0);
		}
	}
	
	@Override
	public void onFilterSoftware() {
		if (tableRcsMos != null) {
			tableRcsMos.setFirst(0);
		}
	}
	
	@Override
	public void onFilterDeviceGroups() {
		if (tableGroups != null) {
			tableGroups.setFirst(0);
		}
	}

	/**
	 * Call method refreshItemListRcsMos(boolean resetPageIndex) with
	 * parameter false. Use this if you don't want to update the current visible
	 * page, but keep it.
	 */
	public void refreshItemListRcsMos() {
		refreshItemListRcsMos(false);
	}

	/**
	 * Update list of available Windows Phone profile RcsMos. If resetPageIndex
	 * is true, set first row visible. If resetPageIndex is false, keep current
	 * visible page, i.e. don't change table's FIRST property.
	 * 
	 * @param resetPageIndex
	 */
	public void refreshItemListRcsMos(boolean resetPageIndex) {
		logger.trace("refreshItemListRcsMos()");

		// When resetPageIndex is false the table keeps its current page, even if the refreshed
		// list is now shorter.
		if (tableRcsMos != null && resetPageIndex == true) {
			tableRcsMos.setFirst(0);
		}

		try {
			// Get filter
			RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
			// The shared sort filter is changed in place, so other users of
			// BeanGetter.getRcsMoSortFilter() will see the type and visibility set here.
			rcsmosortfilter.setType("WinPhoneProfile");
			rcsmosortfilter.setInvisible(false);

			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			RcsMo[] profileRcsmos = rcsmobo.getList(BeanGetter.getUser()
					.getCustomerId(), rcsmosortfilter, false, false);

			selectableRcsMos = new SelectableRcsMo[profileRcsmos.length];
			int pos = 0;
			for (RcsMo rcsMo : profileRcsmos) {
				this.selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
			}

			// With exactly one profile available it is preselected, so the user does not have to
			// choose it by hand.
			if (selectableRcsMos.length == 1) {
				selectableRcsMos[0].setSelected(true);
				chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
			}

		} catch (Exception e) {
			String msg = "refreshItemListRcsMos() - could not get list of RcsMos";
			ErrorVisualizer.handleException(this,
					"error_occurred", msg, e);
		}
	}

	/**
	 * Called directly after displaying the modal-dialog. This needed to reset
	 * the master-Checkbox.
	 * 
	 * @param event
	 */
	public void onSetMasterCheckboxState(ActionEvent event) {
		logger.trace("onSetMasterCheckboxState()");
		// The state is reset every time the dialog opens, so no checkbox state from an earlier
		// dialog carries over.
		masterCheckbox = Boolean.valueOf(false);

		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}

	public void onSelectDevices(ActionEvent event) {
		logger.trace("onSelectDevices");
		// Deselect all groups
		DevicegroupProvider groupprov = BeanGetter
				.getDevicegroupProvider();
		// Groups are cleared so that this path works only on the directly selected devices.
		// onSelectDevicegroups clears devices for the same reason.
		groupprov.deselectAllGroups();

		// Get selected devices
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		List<SelectableDevice> selected = devprov.getSelectedDevices();
		if (selected.isEmpty()) {
			Utilities.addGlobalMessageToContext(
					"device_not_given",
					"device_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// Reset chosen rcsmo
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;
		
		// Filter software by device OS
		Set<String> devicesOs = new HashSet<String>();
		for (Device device : selected) {
			devicesOs.add(device.getOsName());
		}
		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		// This records which path led into the wizard, and isFromDeviceList exposes it.
		fromDeviceList = true;
		
		Utilities.doNavigation(event);
	}

	public void onBackToProfiles(ActionEvent event) {
		logger.trace("onBackToProfiles()");
		if (chosenRcsMo != null) {
			// This restores the checkbox of the profile chosen earlier when navigating back. It
			// assumes selectableRcsMos has been filled by a refresh.
			for (int i = 0; i < selectableRcsMos.length; i++) {
				if (selectableRcsMos[i].getId().equals(chosenRcsMo.getId())) {
					selectableRcsMos[i].setSelected(true);
					break;
				}
			}
		}
		Utilities.doNavigation(event);
	}

	public void onSelectDevicegroups(ActionEvent event) {
		logger.trace("onSelectDevicegroups()");
		// Deselect all devices
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();

		// Get selected groups
		DevicegroupProvider groupprov = BeanGetter
				.getDevicegroupProvider();
		List<SelectableDevicegroup> selected = groupprov
				.getSelectedGroups();
		if (selected.isEmpty()) {
			Utilities.addGlobalMessageToContext(
					"devicegroup_not_given",
					"devicegroup_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		Set<String> devicesOs = new HashSet<String>();
		// Load all devices which belongs to selected device groups
		Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
		
		// Get all devices of selected groups
		Set<Integer> selectedGroupIds = new HashSet<Integer>();
		for (SelectableDevicegroup group : selected) {
			selectedGroupIds.add(group.getId());
		}
		Device[] devices = null;
		DeviceSortFilter deviceFilter = new DeviceSortFilter();
		deviceFilter.setPlatform("windowsphone");
		// Duplicate group ids are removed by the set before the query.
		deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
		try {
			devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
		} catch (Exception e) {
			String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
			ErrorVisualizer.handleException(this,
					"error_occurred", msg, e);
			return;
		}
		
		// Groups that contain no Windows Phone devices count as no selection at all.
		if (devices.length == 0) {
			// No device found in the selected groups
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

		// Select the devices
		devprov.selectTheseDevicesOnly(selectedDevices);

		BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);
		
		fromDeviceList = false;
		
		// Reset chosen rcsmo
		chosenRcsMoId = null;
		chosenRcsMoIdString = null;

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

	public void onSelectProfile(ActionEvent event) {
		logger.trace("onSelectProfile()");
		// Convert String to Integer
		try {
			// An empty, null or non-numeric string leaves chosenRcsMoId null, and
			// validateProfileInput then reports the missing profile instead of throwing.
			chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
		} catch (NumberFormatException nfe) {
			chosenRcsMoId = null;
		}

		// Check input
		if (validateProfileInput()) {
			// Get detailed profile
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			try {
				chosenRcsMo = rcsmobo.getDetailed(BeanGetter.getUser()
						.getCustomerId(), chosenRcsMoId);
			} catch (Exception e) {
				String msg = new StringBuilder()
						.append(
								"onSelectProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), ")
						.append(chosenRcsMoId).append(") threw exception")
						.toString();
				ErrorVisualizer.handleException(this,
						"error_occurred", msg, e);
				return;
			}

			Utilities.doNavigation(event);
		}
	}

	public void onConfirmed(ActionEvent event) {
		logger.trace("onConfirmed()");
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		AssignedRcsMoWizard wizard = new AssignedRcsMoWizard();
		for (Device device : devprov.getSelectedDevices()) {
			// first unassign all other rcsmos
			for (RcsMo rcsMo : this.selectableRcsMos) {
				// Every other profile in the current list is unassigned from each device before
				// the chosen one is assigned, so a device ends with at most this one profile from
				// the list. This works because SelectableRcsMo is used as an RcsMo here, and it
				// relies on chosenRcsMo having been loaded by onSelectProfile.
				if (!rcsMo.getId().equals(this.chosenRcsMo.getId())) {
					try {
						wizard.unassignRcsMo(device, rcsMo, BeanGetter
								.getUser().getUsername());
					} catch (Exception e) {
						String msg = "could not unassign rcsMo from device";
						ErrorVisualizer.handleException(this,
								"error_occurred", msg, e);
						// The first failure aborts the whole loop, so devices handled earlier keep
						// their changes while later devices stay untouched, and the selections are
						// not cleared.
						return;
					}
				}
			}
			// assign the chosen one
			try
			{
			wizard.assignRcsMo(device, chosenRcsMo, BeanGetter.getUser()
					.getUsername());
			}
			catch (Exception e) {
				String msg = "could not assign rcsMo to device";
				ErrorVisualizer.handleException(this,
						"error_occurred", msg, e);
				return;
			}
		}
		
		// Deselect all devices and groups
		BeanGetter.getDeviceProvider().deselectAllDevices();
		BeanGetter.getDevicegroupProvider().deselectAllGroups();
		
		// finish
		Utilities.addGlobalMessageToContext(
				"general_modifications_saved",
				"general_modifications_saved_detail",
				FacesMessage.SEVERITY_INFO);

		Utilities.doNavigation(event);
	}

	private boolean validateProfileInput() {
		logger.trace("validateProfileInput()");
		boolean valid = false;
		// Only presence is checked here; whether the id exists is decided later by getDetailed.
		if (chosenRcsMoId != null) {
			valid = true;
		}

		if (valid == false) {
			Utilities.addGlobalMessageToContext(
					"profile_not_given",
					"profile_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			logger.debug("validateProfileInput() - no profile selected");
			valid = false;
		}
		return valid;
	}

	/**
	 * The page calls this getter to reset the master checkbox while it renders. It always returns
	 * false.
	 */
	public boolean getDeselectMasterCheckbox() {
		masterCheckbox = Boolean.valueOf(false);
		return false;
	}

	/**
	 * Get the list of SelectableRcsMo.
	 * 
	 * @return the list of RcsMo
	 */
	public SelectableRcsMo[] getSelectableRcsMos() {
		return selectableRcsMos;
	}

	/**
	 * Set the list of SelectableRcsMo.
	 * 
	 * @param selectableRcsMos
	 */
	public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos) {
		this.selectableRcsMos = selectableRcsMos;
	}

	/**
	 * Get the Id of the chosen RcsMo.
	 * 
	 * @return the id
	 */
	public Integer getChosenRcsMoId() {
		return chosenRcsMoId;
	}

	/**
	 * Set the Id of the chosen RcsMo.
	 * 
	 * @param chosenRcsMoId
	 */
	public void setChosenRcsMoId(Integer chosenRcsMoId) {
		// A null from the form never clears the id; only the action methods reset it.
		if (chosenRcsMoId != null) {
			this.chosenRcsMoId = chosenRcsMoId;
		}
	}

	/**
	 * Get the RcsMo.
	 * 
	 * @return the detailed RcsMo
	 */
	public RcsMo getDetailedRcsMo() {
		return chosenRcsMo;
	}

	/**
	 * Set the RcsMo.
	 * 
	 * @param detailedRcsMo
	 */
	public void setDetailedRcsMo(RcsMo detailedRcsMo) {
		this.chosenRcsMo = detailedRcsMo;
	}

	/**
	 * Get the master-checkbox state.
	 * 
	 * @return whether or not master-checkbox is clicked
	 */
	public Boolean getMasterCheckbox() {
		return masterCheckbox;
	}

	/**
	 * Set the master-checkbox state.
	 * 
	 * @param masterCheckbox
	 */
	public void setMasterCheckbox(Boolean masterCheckbox) {
		this.masterCheckbox = masterCheckbox;
	}

	/**
	 * ID of the selected RcsMo as String.
	 * 
	 * @return the id
	 */
	public String getChosenRcsMoIdString() {
		return this.chosenRcsMoIdString;
	}

	/**
	 * Set the Id of the chosen RcsMo.
	 * 
	 * @param chosenRcsMoIdString
	 */
	public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
		// Null and empty values from the form are ignored, so a submit without a choice keeps the
		// previous string. onSelectDevices and onSelectDevicegroups set the field to null directly
		// to clear it.
		if (chosenRcsMoIdString != null && !chosenRcsMoIdString.equals("")) {
			this.chosenRcsMoIdString = chosenRcsMoIdString;
		}
	}

	/**
	 * Get the reference of devices-HTML-table and pass it to the device provider.
	 * 
	 * @return the devices-HTML-table
	 */
	public HtmlDataTable getTableDevices() {
		// Each read passes the table to the device provider as well, so the provider always holds
		// the table currently bound.
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
		return tableDevices;
	}

	/**
	 * Set the reference of devices-HTML-table and pass it to the device provider.
	 * 
	 * @param tableDevices
	 */
	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	/**
	 * Get the reference of groups-HTML-table.
	 * 
	 * @return the groups-HTML-table
	 */
	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	/**
	 * Set the reference of devicegroups-HTML-table.
	 * 
	 * @param tableGroups
	 */
	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}

	/**
	 * Get the reference of rcsmos-HTML-table.
	 * 
	 * @return the rcsmos-HTML-table
	 */
	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	/**
	 * Set the reference of rcsmos-HTML-table.
	 * 
	 * @param tableRcsMos
	 */
	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}

	/**
	 * Get the number of RcsMos.
	 * 
	 * @return the int
	 */
	public int getTableRcsmosRows() {
		// This throws a NullPointerException if it is called before the list has been refreshed.
		return selectableRcsMos.length;
	}
	
	public boolean isFromDeviceList() {
		return fromDeviceList;
	}
}
