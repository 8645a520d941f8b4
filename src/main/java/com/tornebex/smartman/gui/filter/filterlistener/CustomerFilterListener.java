/*
 * Declares one no-argument callback for signalling customer filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface CustomerFilterListener {

	public void onFilterCustomers();

}
