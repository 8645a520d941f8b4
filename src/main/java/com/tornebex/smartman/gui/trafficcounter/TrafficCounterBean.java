/*
 * Backs the JSF traffic statistics pages for the current user's customer. It lists that customer's
 * devices with traffic data, shows one device's yearly traffic chart with a drill-down into a
 * single month, and edits the device's GSM traffic limit property. At construction the bean
 * registers itself as a device filter listener, so each filter change sends the device table back
 * to its first page. Typical order: refreshItemLists fills the list; onShowStatistics loads one
 * device, builds its year chart, reads its limit and records where Back leads; a chart click
 * builds the month chart; onUpdateChartModels rebuilds both charts from the series flags;
 * onSaveTrafficLimit stores the limit and reloads.
 */
package com.tornebex.smartman.gui.trafficcounter;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.DeviceWithTrafficDataComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.DeviceWithDetailedTrafficData;
import com.tornebex.smartman.gui.extendedcontainers.DeviceWithTrafficData;
import com.tornebex.smartman.gui.extendedcontainers.FilterableDeviceGroup;
import com.tornebex.smartman.gui.filter.DeviceFilter;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.trinidad.event.ChartDrillDownEvent;

public class TrafficCounterBean implements DeviceFilterListener {
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Rows of the device overview table; set by refreshItemLists and reordered in place by
	 * onSortByDeviceData, and null until the first refresh.
	 */
	private DeviceWithTrafficData[] devices;
	/**
	 * Device whose statistics are shown; the chart models and onSaveTrafficLimit all read it, so a
	 * device must have been shown before those run.
	 */
	private DeviceWithDetailedTrafficData tmpDevice;
	private HtmlDataTable tableDevices = null;
	
	private ChartModelLastYear chartModelLastYear;
	private ChartModelOneMonth chartModelOneMonth;
	
	/**
	 * Both month labels use the "MM/yyyy" pattern and are set once in init, not recomputed later.
	 */
	private String thisMonth;
	private String lastMonth;
	
	/**
	 * Series visibility for both charts; they start true, and onShowStatistics turns all three
	 * back on when all are off.
	 */
	private boolean showWifi;
	private boolean showGsm;
	private boolean showGsmRoaming;
	
	/**
	 * Label of the year-chart group last clicked, parsed as month, then "/", then year when the
	 * month chart is built.
	 */
	private String selectedMonth;
	
	/**
	 * Taken from request parameters in onShowStatistics and passed to the navigation helper by
	 * onBackClicked.
	 */
	private String navigateToPage;
	private String navigateToPageFilter;
	
	/**
	 * A stored limit of "-1" means no warning; enableTrafficWarning is false exactly when the
	 * loaded value was "-1", empty or absent.
	 */
	private boolean enableTrafficWarning;
	private String gsmTrafficLimit;
	
	public TrafficCounterBean(){
		logger.trace("TrafficCounterBean");
		init();		
	}
	
	private void init(){
		BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
		thisMonth = sdf.format(new Date());
		Calendar cal = new GregorianCalendar();
		// Calendar.add rolls the year over, so a bean built in January gets December of the
		// previous year as lastMonth.
		cal.add(Calendar.MONTH, -1);
		lastMonth = sdf.format(cal.getTime());
		showGsm = true;
		showWifi = true;
		showGsmRoaming = true;
	}
	
	/* (non-Javadoc)
	 * @see com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener#onFilterDevices()
	 */
	public void onFilterDevices(){
		// Without resetting the first row, a table that was paged forward could point past the end
		// of a shorter filtered list.
		if (tableDevices != null)
			tableDevices.setFirst(0);
	}
	
	public void refreshItemLists(){
		refreshItemLists( false);
	}
	
	/**
	 * With resetPageIndex false the table keeps its current page; the no-argument overload always
	 * passes false.
	 */
	public void refreshItemLists(boolean resetPageIndex){
		logger.trace("refreshItemLists()");		
		
		DeviceBO dbo = BeanGetter.getDeviceBO();
		DeviceSortFilter dsf = BeanGetter.getDeviceSortFilter();
		
		if (tableDevices != null && resetPageIndex)
			tableDevices.setFirst(0);
		
		try{
			// If getList throws, the error is shown through ErrorVisualizer and the previous
			// devices array is kept.
			Device[] tmp = dbo.getList(BeanGetter.getUser().getCustomerId(), dsf);
			devices = new DeviceWithTrafficData[tmp.length];
			
			for (int i=0; i<devices.length; i++)
				devices[i] = new DeviceWithTrafficData(tmp[i]);
			
		}catch(Exception e){
			String msg = "refreshItemLists() - could not get list of devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Accepts only strings made entirely of decimal digits; null or empty counts as valid. "250"
	 * passes, "12a" stops at 'a', and "-1" fails at '-', so the disabled marker can't be typed in.
	 * A failure also queues an integer-conversion error message.
	 */
	private boolean validateGsmTrafficLimit(){
		
		boolean valid = true;
		
		if (gsmTrafficLimit != null && gsmTrafficLimit.length() > 0) {
			char[] chars = gsmTrafficLimit.toCharArray();
			for (int i=0; i<chars.length; i++) {
				valid = Character.isDigit(chars[i]);
				if (!valid)
					break;
			}
		}
		
		if (!valid) {
			Utilities.addGlobalMessageToContext("javax.faces.convert.IntegerConverter.CONVERSION", "javax.faces.convert.IntegerConverter.CONVERSION_detail", FacesMessage.SEVERITY_ERROR);
		}
		
		return valid;
	}
	
	public void onShowStatistics(ActionEvent event) {
		logger.trace("onShowStatistics()");
		
		// Without an item_id the method returns before any loading or navigation.
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null)
			return;
		
		// Cleared first, so a failed load leaves no earlier device behind.
		tmpDevice = null;
		
		try {
			Device tmp = BeanGetter.getDeviceBO().getDetailed(BeanGetter.getUser().getCustomerId(), id);			
			tmpDevice = new DeviceWithDetailedTrafficData(tmp);
			
			chartModelLastYear = new ChartModelLastYear(tmpDevice);
			
			// if nothing is shown, show everything again
			if (!showWifi && !showGsm && !showGsmRoaming) {
				showGsm = true;
				showGsmRoaming = true;
				showWifi = true;
			}
			
			chartModelLastYear.showSeries(showWifi, showGsm, showGsmRoaming);
		
			// A value of "500" enables the warning with limit "500"; an empty value, "-1" or a
			// missing property disables it and stores "-1".
			DeviceProperty limitGsm = tmpDevice.getPropertyByName("Traffic limit (MB) for gsm");
			if (limitGsm != null){
				if (limitGsm.getValue() != null && limitGsm.getValue().length() > 0 && !limitGsm.getValue().equals("-1")){
					enableTrafficWarning = true;
					gsmTrafficLimit = limitGsm.getValue();
				} else {
					enableTrafficWarning = false;
					gsmTrafficLimit = "-1";
				}
			} else {
				enableTrafficWarning = false;
				gsmTrafficLimit = "-1";
			}
			
			// Dropping the month chart and month keeps a previously viewed device's month from
			// showing for the new one.
			chartModelOneMonth = null; // will be created when user clicks on chart
			selectedMonth = null;
			
 		} catch (DeviceNotFoundException e) {
 			// When the device no longer exists the list is refreshed and the method returns before
 			// navigating, so the user stays on the list; other exceptions are reported and
 			// navigation still happens.
 			Utilities.addGlobalMessageToContext("could_not_find",
			"could_not_find_detail", FacesMessage.SEVERITY_WARN);
 			refreshItemLists();
 			return;
 		} catch (Exception e) {
			String msg = "refreshItemLists() - could not get list of devices";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		navigateToPage = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page");
		navigateToPageFilter = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page_filter");
		
		Utilities.doNavigation(event);		
	}
	
	public void onShowStatisticsFromGroup(ActionEvent event) {
		
		Integer groupId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if (groupId == null)
			return;
		
		// Resetting the filter first makes the selected group the only shown one, whatever the
		// earlier filter state was.
		DeviceFilter devicefilter = BeanGetter.getDeviceFilter();
		devicefilter.resetFilter(null);
		FilterableDeviceGroup[] groups = devicefilter.getAllFilterableDeviceGroups();
		
		for (int i=0; i<groups.length; i++) {
			// equals compares the Integer ids by value, so the matching group is shown even when
			// the two Integer objects differ.
			groups[i].setShown(groups[i].getId().equals(groupId));
		}
		
		devicefilter.setAllFilterableDeviceGroups(groups);
		// Applies the changed group visibility to the filter before navigating.
		devicefilter.setFilterState();
		
		Utilities.doNavigation(event);
	}
	
	public void onShowStatisticsOverview(ActionEvent event){
		refreshItemLists();
		BeanGetter.getDeviceFilter().resetFilter(null);
		Utilities.doNavigation(event);
	}
	
	public void onSaveTrafficLimit(ActionEvent event){
		logger.debug("onSaveTrafficLimit()");
		
		try {
			// A failed validation returns before any stored data is touched; a disabled warning
			// always saves "-1".
			if (enableTrafficWarning) {
				if (!validateGsmTrafficLimit())
					return;
			} else {
				gsmTrafficLimit = "-1";
			}
			
			// make sure, we're editing the correct device properties
			DeviceBO dbo = BeanGetter.getDeviceBO();
			// Reloading the device from the store means the edit is made on its current property
			// set, not on the copy held in tmpDevice.
			Device tmpDetailed = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpDevice.getId());
				
			DeviceProperty[] properties = tmpDetailed.getProperties();
			boolean foundProperty = false;
			String propertyKey = "Traffic limit (MB) for gsm";
			
			for (int i = 0; i < properties.length; i++)
				if (properties[i].getPropertyKey().equals(propertyKey)){
					properties[i].setValue(gsmTrafficLimit);
					foundProperty = true;
					break;
				}
			
			// When the device had no limit property yet, the array is copied into one longer by
			// one and the new property placed last.
			if (!foundProperty){
				DeviceProperty newProperty = new DeviceProperty();
				newProperty.setPropertyKey(propertyKey);
				newProperty.setValue(gsmTrafficLimit);
				DeviceProperty[] tmpProperties = new DeviceProperty[properties.length+1];
				System.arraycopy(properties, 0, tmpProperties, 0, properties.length);
				tmpProperties[tmpProperties.length-1] = newProperty;
				properties = tmpProperties;
			}
			
			tmpDetailed.setProperties(properties);
			// The user's name is passed along with the customer id when storing the device.
			dbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpDetailed, BeanGetter.getUser().getUsername());
			
			// make sure we're displaying the changes
			Device tmp = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpDevice.getId());
			tmpDevice = new DeviceWithDetailedTrafficData(tmp);
			// the list that Back returns to shows the new limit
			refreshItemLists();
			
			Utilities.addGlobalMessageToContext("general_modifications_saved",
					"general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
			
		} catch (DeviceNotFoundException e){
			logger.warn("could not save traffic limit");
			Utilities.addGlobalMessageToContext("could_not_find",
    				"could_not_find_detail", FacesMessage.SEVERITY_WARN);
		} catch (Exception e) {
			logger.error("could not save traffic limit", e);
			Utilities.addGlobalMessageToContext("error_occurred",
    				"error_occurred_detail", FacesMessage.SEVERITY_ERROR);
		}		
	}
	
	public void onUpdateChartModels(ActionEvent event){
		logger.debug("onUpdateChart()");
		
		// When all three series are off nothing is rebuilt; chartModelLastYear must already exist
		// from onShowStatistics.
		if (showWifi || showGsm || showGsmRoaming) {
			chartModelLastYear.showSeries(showWifi, showGsm, showGsmRoaming);
			
			// The month chart is rebuilt only when one exists or a month was chosen, so it follows
			// the new series flags.
			if (chartModelOneMonth != null || (selectedMonth != null && !selectedMonth.isEmpty()))
				try {
					createChartModelOneMonth();
				} catch (Exception e) {
					logger.warn("could not instantiate ChartModelOneMonth", e);
				}
		}
	}
	
	private void createChartModelOneMonth(){
		// Splits the label at "/": the first part becomes the month, the second the year; a label
		// without "/" throws here.
		int year = Integer.parseInt(selectedMonth.split("/")[1]);
		int month = Integer.parseInt(selectedMonth.split("/")[0]);
								
		chartModelOneMonth = new ChartModelOneMonth(tmpDevice, year, month, showWifi, showGsm, showGsmRoaming); 
	}
	
	public void onChartModelOneYearClicked(ChartDrillDownEvent event){
		logger.debug("onChartModelOneYearClicked()");
		
		// The first y-value index of the drill-down event selects which year-chart group label
		// becomes the selected month.
		int yValueIndex = event.getYValueIndices()[0];
		selectedMonth = chartModelLastYear.getGroupLabels().get(yValueIndex);
		try {
			int year = Integer.parseInt(selectedMonth.split("/")[1]);
			int month = Integer.parseInt(selectedMonth.split("/")[0]);
									
			chartModelOneMonth = new ChartModelOneMonth(tmpDevice, year, month, showWifi, showGsm, showGsmRoaming); 
		} catch (Exception e) {
			logger.warn("could not instantiate ChartModelOneMonth", e);
		}
	}
	
	public void onBackClicked(ActionEvent event){
		BeanGetter.getNavigationHelper().forward(navigateToPage, navigateToPageFilter);
	}
	
	public void onSortByDeviceData(ActionEvent event) {
		logger.trace("onSortByDeviceData()");
		
		String order = Utilities.getStringParamFromRequestMap(event, "order");
		String column = Utilities.getStringParamFromRequestMap(event, "column");
				
		logger.debug("sorting devices by column " + column + " " + order);
		
		// The comparator sorts ascending by the given column; "desc" is produced by reversing that
		// result afterwards.
		Arrays.sort(devices, new DeviceWithTrafficDataComparator(column));
		
		if (order.equals("desc"))
			invertArray(devices);
	}

	/**
	 * Swaps elements from both ends inward until the indices meet; the middle element of an
	 * odd-length array stays put, and arrays of length 0 or 1 are left unchanged.
	 */
	private void invertArray(Object[] obj) {
		int left = 0; // index of leftmost element
		int right = obj.length - 1; // index of rightmost element

		while (left < right) {
			// exchange the left and right elements
			Object temp = obj[left];
			obj[left] = obj[right];
			obj[right] = temp;

			// move the bounds toward the center
			left++;
			right--;
		}
	}
	
	
	public DeviceWithTrafficData[] getDevices() {
		return devices;
	}

	public void setDevices(DeviceWithTrafficData[] devices) {
		this.devices = devices;
	}
	public HtmlDataTable getTableDevices() {
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
	}
	
	public int getTableDevicesRows(){
		// Reports every loaded device, so a table using this as its row count shows the whole list
		// on one page.
		return devices.length;
	}

	public String getLastMonth() {
		return lastMonth;
	}

	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}

	public String getThisMonth() {
		return thisMonth;
	}

	public void setThisMonth(String thisMonth) {
		this.thisMonth = thisMonth;
	}
	
	/** The year chart of the device shown, as the page's Trinidad chart reads it; none before a device is shown. */
	public YearChartModel getYearChart() {
		// Builds a new wrapper around the current year chart on each call.
		return (chartModelLastYear == null) ? null : new YearChartModel(chartModelLastYear);
	}

	public ChartModelLastYear getChartModelLastYear() {
		return chartModelLastYear;
	}
	
	public void setChartModelLastYear(ChartModelLastYear chartModelLastYear) {
		this.chartModelLastYear = chartModelLastYear;
	}
	
	public DeviceWithDetailedTrafficData getTmpDevice() {
		return tmpDevice;
	}

	public void setTmpDevice(DeviceWithDetailedTrafficData tmpDevice) {
		this.tmpDevice = tmpDevice;
	}

	public boolean isShowWifi() {
		return showWifi;
	}

	public void setShowWifi(boolean showWifi) {
		this.showWifi = showWifi;
	}

	public boolean isShowGsm() {
		return showGsm;
	}

	public void setShowGsm(boolean showGsm) {
		this.showGsm = showGsm;
	}
	
	public boolean isShowGsmRoaming() {
		return showGsmRoaming;
	}

	public void setShowGsmRoaming(boolean showGsmRoaming) {
		this.showGsmRoaming = showGsmRoaming;
	}

	public ChartModelOneMonth getChartModelOneMonth() {
		return chartModelOneMonth;
	}

	public void setChartModelOneMonth(ChartModelOneMonth chartModelOneMonth) {
		this.chartModelOneMonth = chartModelOneMonth;
	}
	
	public String getSelectedMonth() {
		return selectedMonth;
	}

	public void setSelectedMonth(String selectedMonth) {
		this.selectedMonth = selectedMonth;
	}

	/**
	 * Boxes the primitive flag so the page binds to a Boolean.
	 */
	public Boolean getEnableTrafficWarning() {
		return enableTrafficWarning;
	}

	public void setEnableTrafficWarning(Boolean enableTrafficWarning) {
		this.enableTrafficWarning = enableTrafficWarning;
	}
	
	public String getGsmTrafficLimit(){
		// Returns an empty string while the warning is off, so the page input shows blank instead
		// of the stored "-1".
		if (!enableTrafficWarning)
			return "";
		
		return gsmTrafficLimit;
	}
	
	public void setGsmTrafficLimit(String gsmTrafficLimit){
		this.gsmTrafficLimit = gsmTrafficLimit;
	}
}
