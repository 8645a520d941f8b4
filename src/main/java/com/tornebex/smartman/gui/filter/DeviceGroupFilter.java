/*
 * Holds the filter and sort settings for the device group list on the shared
 * DeviceGroupSortFilter, and calls onFilterDeviceGroups on each registered listener.
 * setFilterState makes the filter active exactly when a name is set, notifies listeners and
 * navigates; resetFilter clears the name and then calls it. setFilterToFindOnlyThisGroup resets,
 * looks up the group from the item_id request parameter together with the current user's customer
 * id, and filters by that group's name. sort takes the field and the order from request
 * parameters, and the constructor starts with an ascending sort by name.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceGroupNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.HashSet;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class is a filter bean for the data object DeviceGroup
 */
public class DeviceGroupFilter extends GeneralFilter {

	/**
	 * Transient, so it is left out when the bean is serialized.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());
	// indicates whether the filter is visible or not
	private Boolean visible;

	// indicates whether sth. is filtered out or not
	private Boolean active;

	/**
	 * Notified in setFilterState; a listener that is already present is not added twice.
	 */
	private HashSet<DeviceGroupFilterListener> listeners;

	public DeviceGroupFilter() {
		logger.debug("Filter()");
		this.init();
	}

	/**
	 * Called from the constructor; the filter starts hidden and inactive.
	 */
	private void init() {
		logger.trace("init()");
		DeviceGroupSortFilter dgsf = BeanGetter.getDeviceGroupSortFilter();
		// sort by name
		dgsf.setSortField(1);
		dgsf.setSortOrder(Filter.ASCENDING);
		this.visible = new Boolean(false);
		this.active = new Boolean(false);

		this.listeners = new HashSet<>();
	}

	public void addDeviceGroupFilterListener(DeviceGroupFilterListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Active exactly when the sort filter has a non-empty name; if no sort filter bean is
	 * available, it returns without notifying or navigating.
	 */
	@Override
	public void setFilterState(ActionEvent event) {
		logger.trace("setFilterState()");

		DeviceGroupSortFilter devicegroupsortfilter = BeanGetter.getDeviceGroupSortFilter();
		if (devicegroupsortfilter == null)
			return;

		this.active = new Boolean(false);
		if (devicegroupsortfilter.getName() != null && !devicegroupsortfilter.getName().equals(""))
			this.active = new Boolean(true);

		for (DeviceGroupFilterListener l : listeners) {
			l.onFilterDeviceGroups();
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Clearing the name and delegating makes active false and notifies listeners; there is no
	 * status property here to clear.
	 */
	@Override
	public void resetFilter(ActionEvent event) {
		DeviceGroupSortFilter devicegroupsortfilter = BeanGetter.getDeviceGroupSortFilter();
		devicegroupsortfilter.setName("");
		this.setFilterState(event);
	}

	/**
	 * Resets first, so the earlier name is gone even if item_id is missing or the lookup fails;
	 * the group is fetched with the current user's customer id as well as the id.
	 */
	public void setFilterToFindOnlyThisGroup(ActionEvent event) {
		logger.trace("setFilterToFindOnlyThisGroup()");
		resetFilter(event);
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null)
			return;

		logger.debug("setFilterToFindOnlyThisGroup() - setting filter to find the group with id " + id);

		DeviceGroupBO dgbo = BeanGetter.getDeviceGroupBO();
		DeviceGroupSortFilter dgsf = BeanGetter.getDeviceGroupSortFilter();
		try {
			DeviceGroup ddg = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			dgsf.setName(ddg.getName());

			Utilities.addGlobalMessageToContext("filter_set_to_this_object", "filter_set_to_this_object_detail",
					FacesMessage.SEVERITY_INFO);
			this.setFilterState(event);
		} catch (DeviceGroupNotFoundException e) {
			// A missing group only adds a warning message and leaves the filter reset.
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
		} catch (Exception e) {
			String msg = "setFilterToFindOnlyThisGroup() - could not get DetailedDeviceGroup with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * If either request parameter is missing, it logs, adds a debug message and returns with the
	 * sort unchanged and no navigation.
	 */
	@Override
	public void sort(ActionEvent event) {
		logger.trace("sort()");

		DeviceGroupSortFilter devicegroupsortfilter = BeanGetter.getDeviceGroupSortFilter();
		String sortfield, sortorder;
		Map<String, Object> parameterMap = Utilities.getRequestParams(event);
		sortfield = (String) parameterMap.get("filter_sortfield");
		sortorder = (String) parameterMap.get("filter_sortorder");
		parameterMap = null;
		if (sortfield == null) {
			String msg = "DeviceGroupFilter.sort() - parameter \"filter_sortfield\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}
		if (sortorder == null) {
			String msg = "DeviceGroupFilter.sort() - parameter \"filter_sortorder\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		// 1 = name, 0 = id
		if (sortfield.equals("name"))
			devicegroupsortfilter.setSortField(1);
		else
			devicegroupsortfilter.setSortField(0);
		// Any field other than "name" becomes 0, while an order other than "asc" or "desc" keeps
		// the previous order.
		if (sortorder.equals("asc"))
			devicegroupsortfilter.setSortOrder(Filter.ASCENDING);
		else if (sortorder.equals("desc"))
			devicegroupsortfilter.setSortOrder(Filter.DESCENDING);

		Utilities.doNavigation(event);
	}

	/**
	 * Changes only the display flag, not the filtering.
	 */
	@Override
	public void toggleVisible(ActionEvent event) {
		this.visible = !this.visible;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	@Override
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
