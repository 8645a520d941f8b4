/*
 * Declares the page actions every filter bean offers, each taking the triggering ActionEvent, plus
 * a query for whether it is active.
 */
package com.tornebex.smartman.gui.filter;

import javax.faces.event.ActionEvent;

/**
 * common functions all filter classes (beans)
 */
public interface FilterFunctions {

	void sort(ActionEvent event);
	void toggleVisible(ActionEvent event);
	void setFilterState(ActionEvent event);
	void resetFilter(ActionEvent event);
	Boolean getActive();
}
