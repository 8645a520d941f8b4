package com.tornebex.smartman.gui.data;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.PhaseIdListener;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.util.PagedResultList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.event.PhaseId;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides lists of devices both available and selected.
 * 
 */
public class DeviceProvider {
	/**
	 * Orders devices by name ignoring case; a null name throws NullPointerException.
	 */
	class DeviceByNameComparator implements Comparator<SelectableDevice> {
		@Override
		public int compare(SelectableDevice o1, SelectableDevice o2) {
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	}

	private transient Log logger = LogFactory.getLog(this.getClass());

	private Set<SelectableDevice> selectedDevices;
	private int totalDevices;
	private PagedResultList<SelectableDevice> results;

	private HtmlDataTable htmlDataTable;

	public DeviceProvider() {
		logger.debug("DeviceProvider()");
		init();
	}

	private void init() {
		logger.debug("init()");
		selectedDevices = new HashSet<SelectableDevice>();

		this.refreshDeviceListKeepSelection();
	}

	/**
	 * Gets the current list of devices from DeviceBO and marks them as
	 * unselected.
	 */
	public void refreshDeviceList() {
		// deselect currently listed devices
		if (this.results != null) {
			for (SelectableDevice device : this.results.getPagedData()) {
				device.setSelected(false);
			}
		}
		// deselect all selected devices
		selectedDevices.clear();
		// resets the list pagination
		if (this.htmlDataTable != null) {
			htmlDataTable.setFirst(0);
		}

		// update internal list of available devices
		refreshDeviceListKeepSelection();
	}

	/**
	 * Gets the current list of devices from DeviceBO and preserves newly
	 * selected devices.
	 */
	public void refreshDeviceListKeepSelection() {
		logger.debug("refreshDeviceListKeepSelection()");
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		DeviceSortFilter filter = BeanGetter.getDeviceSortFilter();

		// check for newly selected or deselected devices and store them if
		// there are any
		if (this.results != null) {
			for (SelectableDevice device : this.results.getPagedData()) {
				if (device.isSelected()) {
					selectedDevices.add(device);
				} else if (!device.isSelected()) {
					selectedDevices.remove(device);
				}
			}
		}

		// get view parameters
		int pageSize = Integer.parseInt(BeanGetter.getUserSettingsBean()
				.getTablesItemsPerPage());
		int firstRecord = 0;
		if (htmlDataTable != null) {
			firstRecord = htmlDataTable.getFirst();
		}
		try {
			// get the total amount of devices using the customer id of the
			// current user

			int oldSortField = filter.getSortField();
			Boolean oldSortOrder = filter.getSortOrder();
			filter.setFrom(null);
			filter.setTo(null);
			filter.setSortField(0);
			totalDevices = (int) deviceBo.getCount(BeanGetter.getUser()
					.getCustomerId(), filter);
			filter.setSortField(oldSortField);
			filter.setSortOrder(oldSortOrder);
			// gets the devices according to the size of one page of the table
			filter.setFrom(firstRecord);
			// The range is inclusive: first record 20 with 10 per page asks for records 20 to 29.
			filter.setTo(firstRecord + pageSize - 1);
			Device[] tmp = deviceBo.getList(BeanGetter.getUser()
					.getCustomerId(), filter);
			// reset view parameters
			filter.setFrom(null);
			filter.setTo(null);

			// uses tmp to create a list of SelectableDevice
			List<SelectableDevice> list = new ArrayList<SelectableDevice>(
					tmp.length);
			for (Device device : tmp) {
				boolean selectionState = false;
				// if there is already a selected device saved, compares it with
				// the new to get the selection state
				for (SelectableDevice selectedDevice : this.selectedDevices) {
					if (selectedDevice.getId().equals(device.getId())) {
						selectionState = true;
						break;
					}
				}
				list.add(new SelectableDevice(device, selectionState));
			}
			// make data available to the JSF page
			results = new PagedResultList<SelectableDevice>(list,
					totalDevices, firstRecord);
		} catch (Exception e) {
			String msg = "refreshDeviceListKeepSelection() - could not get list of Devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Provides a paged list of all devices and their selection state.
	 * Automatically gets a fresh list of devices when the JSF page is rendered.
	 * 
	 * @return the list and selection state of all devices
	 */
	public PagedResultList<SelectableDevice> getDevices() {
		// Reloading only in the render phase avoids a query on every getter call during earlier
		// phases, and runs after actions have changed filter or paging.
		if (PhaseIdListener.getCurrentPhaseId().equals(PhaseId.RENDER_RESPONSE)) {
			this.refreshDeviceListKeepSelection();
		}
		return results;
	}

	/**
	 * JSF needs a setter for the bound property; values written back are discarded, selection
	 * arrives through the SelectableDevice objects themselves.
	 */
	public void setDevices(SelectableDevice[] devices) {
		// empty setter to allow for direct binding to PagedResultsList
	}

	/**
	 * Gets a list of devices which are selected.
	 * 
	 * @return a list of selected devices
	 */
	public List<SelectableDevice> getSelectedDevices() {
		// check for newly selected or deselected devices and store them
		for (SelectableDevice device : this.results.getPagedData()) {
			if (device.isSelected()) {
				selectedDevices.add(device);
			} else if (!device.isSelected()) {
				selectedDevices.remove(device);
			}
		}
		// converts set to list
		List<SelectableDevice> ret = new ArrayList<SelectableDevice>(
				selectedDevices);

		// sort list by name and return it
		Collections.sort(ret, new DeviceByNameComparator());
		return ret;
	}

	/**
	 * Sets all devices as unselected.
	 */
	public void deselectAllDevices() {
		// deselect all visible devices
		for (SelectableDevice device : this.results.getPagedData()) {
			device.setSelected(false);
		}
		// clears all previously selected devices
		selectedDevices.clear();
	}

	/**
	 * Sets all passed devices as selected. All other devices will remain
	 * unselected.
	 * 
	 * @param toSelect
	 *            list of devices to select
	 */
	public void selectTheseDevicesOnly(Collection<SelectableDevice> toSelect) {
		// deselect all other devices
		selectedDevices.clear();
		selectedDevices.addAll(toSelect);

		for (SelectableDevice device : this.results.getPagedData()) {
			if (this.selectedDevices.contains(device)) {
				device.setSelected(true);
			} else {
				device.setSelected(false);
			}
		}
	}

	/**
	 * Sets the passed device as selected. All other devices will remain
	 * unselected.
	 * 
	 * @param toSelect
	 *            device to select
	 */
	public void selectThisDeviceOnly(Device toSelect) {
		// deselect all other devices
		selectedDevices.clear();
		// A new wrapper is stored because the device may not be on the current page; later
		// comparisons with it go by id.
		selectedDevices.add(new SelectableDevice(toSelect, true));

		for (SelectableDevice device : this.results.getPagedData()) {
			device.setSelected(device.getId().equals(toSelect.getId()));
		}
	}

	/**
	 * Gets the total number of devices.
	 */
	public int getDevicesLength() {
		return totalDevices;
	}

	public void setHtmlDataTable(HtmlDataTable htmlDataTable) {
		this.htmlDataTable = htmlDataTable;
	}
}
