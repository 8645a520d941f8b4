/*
 * Tracks the filter and sort settings for the user list on the shared SmartManUserSortFilter.
 * Unlike the other filters, it has no listeners and setFilterState does not navigate.
 * setFilterState only works out the active flag from the last-name and login-name fields, and
 * resetFilter clears both before calling it. sort reads the field and the order from request
 * parameters, marks FilterState as manually filtered and navigates.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.Map;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class is a filter bean for the data object SmartManUser
 */
public class SmartManUserFilter extends GeneralFilter {

	private transient Log logger = LogFactory.getLog(this.getClass());
	// indicates whether the filter is visible or not
	private Boolean visible;

	// indicates whether sth. is filtered out or not
	private Boolean active;

	public SmartManUserFilter() {
		logger.debug("SmartManUserFilter()");
		this.init();
	}

	/**
	 * Starts ascending by field 1, which the mapping in sort uses for the login name.
	 */
	private void init() {
		logger.trace("init()");
		SmartManUserSortFilter sf = BeanGetter.getSmartManUserSortFilter();
		sf.setSortField(1);
		sf.setSortOrder(Filter.ASCENDING);
		this.visible = new Boolean(false);
		this.active = new Boolean(false);
	}

	/**
	 * Active when either the last name or the login name is non-empty; for example, login "" with
	 * last name "x" gives true. The event is not used.
	 */
	@Override
	public void setFilterState(ActionEvent event) {
		logger.trace("setFilterState()");

		SmartManUserSortFilter sf = BeanGetter.getSmartManUserSortFilter();
		if (sf == null)
			return;

		this.active = new Boolean(false);
		if (sf.getLastName() != null && !sf.getLastName().equals(""))
			this.active = new Boolean(true);
		if (sf.getLoginName() != null && !sf.getLoginName().equals(""))
			this.active = new Boolean(true);
	}

	@Override
	public void resetFilter(ActionEvent event) {
		SmartManUserSortFilter sf = BeanGetter.getSmartManUserSortFilter();
		sf.setLoginName("");
		sf.setLastName("");
		this.setFilterState(event);
	}

	/**
	 * If either request parameter is missing, it logs, adds a debug message and returns without
	 * changing the sort.
	 */
	@Override
	public void sort(ActionEvent event) {
		logger.trace("sort()");

		SmartManUserSortFilter sf = BeanGetter.getSmartManUserSortFilter();
		String sortfield, sortorder;
		Map<String, Object> parameterMap = Utilities.getRequestParams(event);
		sortfield = (String) parameterMap.get("filter_sortfield");
		sortorder = (String) parameterMap.get("filter_sortorder");
		parameterMap = null;
		if (sortfield == null) {
			String msg = "SmartManUserFilter.sort() - parameter \"filter_sortfield\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}
		if (sortorder == null) {
			String msg = "SmartManUserFilter.sort() - parameter \"filter_sortorder\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		// 2 = last name, 1 = login name, 0 = id
		if (sortfield.equals("name"))
			sf.setSortField(2);
		else if (sortfield.equals("loginname"))
			sf.setSortField(1);
		else
			sf.setSortField(0);
		// An order other than "asc" or "desc" keeps the previous order, while any unknown field
		// falls back to 0.
		if (sortorder.equals("asc"))
			sf.setSortOrder(Filter.ASCENDING);
		else if (sortorder.equals("desc"))
			sf.setSortOrder(Filter.DESCENDING);

		// Only a completed sort sets the manual-filter flag; an early return for a missing
		// parameter leaves it unchanged.
		BeanGetter.getFilterState().setManuallyFiltered(true);
		Utilities.doNavigation(event);
	}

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
