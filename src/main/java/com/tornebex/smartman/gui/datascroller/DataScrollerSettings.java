/*
 * Holds two mutable integer settings for a data scroller, with defaults of 5 and 9; the setters
 * store any value without range checks.
 */
package com.tornebex.smartman.gui.datascroller;

/**
 * Container to store the settings of a datascroller.
 * 
 */
public class DataScrollerSettings {
	private int fastStep = 5;
	private int maxPages = 9;

	public int getFastStep() {
		return fastStep;
	}

	public void setFastStep(int fastStep) {
		this.fastStep = fastStep;
	}

	public int getMaxPages() {
		return maxPages;
	}

	public void setMaxPages(int maxPages) {
		this.maxPages = maxPages;
	}
}
