package com.tornebex.smartman.gui.trafficcounter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.myfaces.trinidad.model.ChartModel;

/**
 * The months of a ChartModelLastYear as Trinidad's chart model, for the chart on a device's
 * traffic page: clicking a month there is the drill-down that
 * TrafficCounterBean.onChartModelOneYearClicked turns into the month's chart.
 */
public class YearChartModel extends ChartModel {

	private final ChartModelLastYear year;

	public YearChartModel(ChartModelLastYear year) {
		this.year = year;
	}

	@Override
	public List<String> getSeriesLabels() {
		return this.year.getSeriesLabels();
	}

	@Override
	public List<String> getGroupLabels() {
		return this.year.getGroupLabels();
	}

	@Override
	public List<List<Double>> getYValues() {
		return this.year.getYValues();
	}

	@Override
	public List<Color> getSeriesColors() {
		List<Color> colors = new ArrayList<Color>();
		// Each colour is text that Color.decode parses, such as "#FF0000" or "0xFF0000". Text it
		// cannot parse throws NumberFormatException.
		for (String color : this.year.getSeriesColors()) {
			colors.add(Color.decode(color));
		}
		return colors;
	}

	@Override
	public String getTitle() {
		return this.year.getTitle();
	}

	@Override
	public String getFootNote() {
		return this.year.getFootNote();
	}
}
