package com.tornebex.smartman.gui.charts;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;

import org.jfree.data.general.PieDataset;

/**
 * The data and the look of one pie chart image: its data set, size, title, colours and what to
 * show.
 */
public class ChartsDTO {

	private PieDataset dataSet;
	/**
	 * The image size in width and height; both are 0 until set.
	 */
	private int chartWidth;
	private int chartHeight;
	private String chartTitle;
	private String noDataMessage;
	/**
	 * Every flag is false until set.
	 */
	private boolean circular;
	private boolean showLegend;
	private boolean detailTitle;
	private boolean versionShow;
	/** start and end of the gradient the sections are painted in */
	private Color colorStart;
	/**
	 * Both gradient ends are null until set.
	 */
	private Color colorEnd;
	/** fixed section colours, used instead of the gradient when given */
	private List<Paint> colors;

	public PieDataset getDataSet() {
		return this.dataSet;
	}

	public void setDataSet(PieDataset dataSet) {
		this.dataSet = dataSet;
	}

	public int getChartWidth() {
		return this.chartWidth;
	}

	public void setChartWidth(int chartWidth) {
		this.chartWidth = chartWidth;
	}

	public int getChartHeight() {
		return this.chartHeight;
	}

	public void setChartHeight(int chartHeight) {
		this.chartHeight = chartHeight;
	}

	public String getChartTitle() {
		return this.chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getNoDataMessage() {
		return this.noDataMessage;
	}

	public void setNoDataMessage(String noDataMessage) {
		this.noDataMessage = noDataMessage;
	}

	public boolean isCircular() {
		return this.circular;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	public boolean isShowLegend() {
		return this.showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	/** whether each section's label shows its value next to its name */
	public boolean isDetailTitle() {
		return this.detailTitle;
	}

	public void setDetailTitle(boolean detailTitle) {
		this.detailTitle = detailTitle;
	}

	/** whether the sections are labelled with the OS version */
	public boolean isVersionShow() {
		return this.versionShow;
	}

	public void setVersionShow(boolean versionShow) {
		this.versionShow = versionShow;
	}

	public Color getColorStart() {
		return this.colorStart;
	}

	public void setColorStart(Color colorStart) {
		this.colorStart = colorStart;
	}

	public Color getColorEnd() {
		return this.colorEnd;
	}

	public void setColorEnd(Color colorEnd) {
		this.colorEnd = colorEnd;
	}

	public List<Paint> getColors() {
		return this.colors;
	}
}
