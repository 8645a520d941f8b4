/*
 * Declares one no-argument callback for signalling software filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface SoftwareFilterListener {

	public void onFilterSoftware();

}
