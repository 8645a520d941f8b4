package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.gui.BeanGetter;

import javax.faces.event.ActionEvent;

/**
 * this class provides a filtering state info and functions to be accessed for all pages
 */
public class FilterState {
	
	/**
	 * this variable indicates whether a filtering function was called manually like resetting a filter
	 */
	private boolean manuallyFiltered;
	
	public void setManuallyFiltered(boolean manuallyFiltered) {
		this.manuallyFiltered = manuallyFiltered;
	}
	
	public boolean isManuallyFiltered() {
		return manuallyFiltered;
	}
	
	/**
	 * retrieves the bean for the current filter
	 * @return null if the current page is not filtered by a filter
	 */
	private GeneralFilter getCurrentFilter() {
		// Maps the navigation helper's current filter page path to its filter bean; paths must
		// match exactly.
		String currFilter = BeanGetter.getNavigationHelper().getCurrentFilter();
		if (currFilter == null || currFilter.length() < 1) 
			return null;
		
		if (currFilter.equals("/content/filter/filter_taskview.jsp")) {
			return BeanGetter.getTaskviewFilter();
		} else if (currFilter.equals("/content/filter/filter_device.jsp")) {
			return BeanGetter.getDeviceFilter();
		} else if (currFilter.equals("/content/filter/filter_devicegroup.jsp")) {
			return BeanGetter.getDevicegroupFilter();
		} else if (currFilter.equals("/content/filter/filter_software.jsp")) {
			return BeanGetter.getSoftwareFilter();
		} else if (currFilter.equals("/content/filter/filter_internalsspuser.jsp")) {
			return BeanGetter.getInternalUserLdapFilter();
		} else if (currFilter.equals("/content/filter/filter_customer.jsp")) {
			return BeanGetter.getCustomerFilter();
		} else
			return null;
	}
	
	/**
	 * indicates that the current page has filter information that can be accessed
	 */
	public boolean isPageFilterable() {
		if (this.getCurrentFilter() != null)
			return true;
		
		return false;
	}
	
	/**
	 * indicates whether some data is filtered out on the current page
	 */
	public boolean isFilterActive() {
		GeneralFilter currentFilter = this.getCurrentFilter();
		if (currentFilter == null)
			return false;
		
		// Unboxes the filter's active flag, so a filter returning null here would throw.
		return currentFilter.getActive();
	}
	
	// method without any function - used for JSF
	public void setFilterActive(boolean b) {}
	
	public void onResetFilter(ActionEvent event) {
		GeneralFilter currentFilter = this.getCurrentFilter();
		if (currentFilter == null)
			return;
		// Resets whichever filter belongs to the current page; pages with no filter do nothing.
		currentFilter.resetFilter(event);
	}
}
