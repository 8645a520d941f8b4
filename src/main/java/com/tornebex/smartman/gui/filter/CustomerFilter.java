/*
 * Keeps the filter and sort settings for the customer list on the shared CustomerSortFilter from
 * BeanGetter, and calls onFilterCustomers on each registered listener. setFilterState works out
 * the active flag from the name and the status choice, writes the matching property, notifies
 * listeners and then navigates. resetFilter clears the name, the status and the properties before
 * delegating to it. setFilterToFindOnlyThisCustomer resets first, then narrows the list to the
 * name of the customer given by the item_id request parameter. sort reads the field and the order
 * from request parameters, and the constructor starts with an ascending sort by name.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.filter.filterlistener.CustomerFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.HashSet;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class is a filter bean for the data object Customer
 */
public class CustomerFilter extends GeneralFilter {
	/**
	 * Transient, so it is left out when the bean is serialized.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());
	/**
	 * Tri-state status choice from the page, one of the three ACTIVATED_FILTER_* values and OFF at
	 * start; setFilterState turns TRUE into general.disabled = "0", FALSE into "1", and OFF into
	 * clearing the properties.
	 */
	private Integer filterActivated;

	/**
	 * Exposed through the instance getters below, so pages can read them as bean properties and
	 * compare them with filterActivated.
	 */
	public static final Integer ACTIVATED_FILTER_OFF = new Integer(-1);
	public static final Integer ACTIVATED_FILTER_TRUE = new Integer(1);
	public static final Integer ACTIVATED_FILTER_FALSE = new Integer(0);

	// indicates whether the filter is visible or not
	private Boolean visible;

	// indicates whether sth. is filtered out or not
	private Boolean active;

	/**
	 * Notified in setFilterState; being a HashSet, adding a listener that is already present has
	 * no effect.
	 */
	private HashSet<CustomerFilterListener> listeners;

	public CustomerFilter() {
		logger.debug("CustomerFilter()");
		this.init();
	}

	/**
	 * Called from the constructor; the filter starts hidden and inactive with the status OFF.
	 */
	private void init() {
		logger.trace("init()");
		CustomerSortFilter csf = BeanGetter.getCustomerSortFilter();
		// sort by name
		csf.setSortField(1);
		csf.setSortOrder(Filter.ASCENDING);
		this.filterActivated = ACTIVATED_FILTER_OFF;
		this.visible = new Boolean(false);
		this.active = new Boolean(false);

		this.listeners = new HashSet<>();
	}

	public void addCustomerFilterListener(CustomerFilterListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Active when a non-empty name is set or the status is TRUE or FALSE; for example, name ""
	 * with status FALSE gives active = true and general.disabled = "1". If no sort filter bean is
	 * available, it returns without notifying or navigating.
	 */
	public void setFilterState(ActionEvent event) {
		logger.trace("setFilterState()");

		CustomerSortFilter customersortfilter = BeanGetter.getCustomerSortFilter();
		if (customersortfilter == null)
			return;

		this.active = new Boolean(false);
		if (customersortfilter.getName() != null && !customersortfilter.getName().equals(""))
			this.active = new Boolean(true);

		if (this.filterActivated.equals(CustomerFilter.ACTIVATED_FILTER_TRUE)) {
			this.active = true;
			customersortfilter.setProperty("general.disabled", "0");
		}
		else if (this.filterActivated.equals(CustomerFilter.ACTIVATED_FILTER_FALSE)) {
			this.active = true;
			customersortfilter.setProperty("general.disabled", "1");
		}
		else
			customersortfilter.setProperty(null, null);

		// Listeners run only after the name and property are updated, so they see the new
		// settings.
		for (CustomerFilterListener l : listeners) {
			l.onFilterCustomers();
		}

		Utilities.doNavigation(event);
	}

	/**
	 * The status and the name are cleared before delegating, so setFilterState computes active =
	 * false, clears the properties again and notifies listeners.
	 */
	public void resetFilter(ActionEvent event) {
		CustomerSortFilter customersortfilter = BeanGetter.getCustomerSortFilter();
		this.filterActivated = ACTIVATED_FILTER_OFF;
		customersortfilter.setName("");
		customersortfilter.setProperty(null, null); // removes all properties
		this.setFilterState(event);
	}

	/**
	 * Resets first, so earlier settings are dropped even when item_id is missing or the lookup
	 * fails; on success the customer's name becomes the name filter and setFilterState runs a
	 * second time.
	 */
	public void setFilterToFindOnlyThisCustomer(ActionEvent event) {
		logger.trace("setFilterToFindOnlyThisCustomer()");
		resetFilter(event);
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null)
			return;

		logger.debug("setFilterToFindOnlyThisCustomer() - setting filter to find the customer with id " + id);

		CustomerBO cbo = BeanGetter.getCustomerBO();
		CustomerSortFilter csf = BeanGetter.getCustomerSortFilter();
		try {
			Customer cust = cbo.getDetailed(id);
			csf.setName(cust.getName());

			Utilities.addGlobalMessageToContext("filter_set_to_this_object", "filter_set_to_this_object_detail",
					FacesMessage.SEVERITY_INFO);
			this.setFilterState(event);
		} catch (CustomerNotFoundException e) {
			// A missing customer only adds a warning message and leaves the filter reset.
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
		} catch (Exception e) {
			String msg = "setFilterToFindOnlyThisCustomer() - could not get customer with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * If either filter_sortfield or filter_sortorder is missing, it logs, adds a debug message and
	 * returns without changing the sort or navigating.
	 */
	public void sort(ActionEvent event) {
		logger.trace("sort()");
		CustomerSortFilter customersortfilter = BeanGetter.getCustomerSortFilter();

		String sortfield, sortorder;
		Map<String, Object> parameterMap = Utilities.getRequestParams(event);
		sortfield = (String) parameterMap.get("filter_sortfield");
		sortorder = (String) parameterMap.get("filter_sortorder");
		parameterMap = null;
		if (sortfield == null) {
			String msg = "CustomerFilter.sort() - parameter \"filter_sortfield\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}
		if (sortorder == null) {
			String msg = "CustomerFilter.sort() - parameter \"filter_sortorder\" not found";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		// 1 = name, 0 = id
		if (sortfield.equals("name"))
			customersortfilter.setSortField(1);
		else
			customersortfilter.setSortField(0);
		// Any field other than "name" falls back to 0, while an order other than "asc" or "desc"
		// keeps the previous order.
		if (sortorder.equals("asc"))
			customersortfilter.setSortOrder(Filter.ASCENDING);
		else if (sortorder.equals("desc"))
			customersortfilter.setSortOrder(Filter.DESCENDING);

		Utilities.doNavigation(event);
	}

	/**
	 * Changes only the display flag; the filter and the active state are untouched.
	 */
	public void toggleVisible(ActionEvent event) {
		this.visible = !this.visible;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Integer getACTIVATED_FILTER_OFF() {
		return ACTIVATED_FILTER_OFF;
	}

	public Integer getACTIVATED_FILTER_TRUE() {
		return ACTIVATED_FILTER_TRUE;
	}

	public Integer getACTIVATED_FILTER_FALSE() {
		return ACTIVATED_FILTER_FALSE;
	}

	public Integer getFilterActivated() {
		return filterActivated;
	}

	public void setFilterActivated(Integer filterActivated) {
		this.filterActivated = filterActivated;
	}
}
