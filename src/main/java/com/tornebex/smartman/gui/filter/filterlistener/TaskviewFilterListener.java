/*
 * Declares one no-argument callback for signalling taskview filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface TaskviewFilterListener {

	public void onFilterTaskview();

}
