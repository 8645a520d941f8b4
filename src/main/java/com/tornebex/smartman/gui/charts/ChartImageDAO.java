/*
 * Renders pie-chart images of a customer's device counts, split by platform, OS version,
 * compliance, management state or device owner, and offers yes/no checks for whether such counts
 * exist. The constructor resolves every label and title once from the messages resource bundle in
 * the view's locale, and stores them in fields that the chart methods read. Each chart method asks
 * DeviceBO (and OsBO for version breakdowns) for counts and puts the positive ones into a
 * JFreeChart DefaultPieDataset. It then describes size, title, colors and no-data text in a
 * ChartsDTO and hands that to PieChart, which produces the BufferedImage.
 */
package com.tornebex.smartman.gui.charts;

import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.data.general.PieDataset;

public class ChartImageDAO {
	private Log logger = LogFactory.getLog(getClass());

	private static final String MISSING_MESSAGE_MARKER = " MISSING ";

	/**
	 * RGB colors handed to the charts as start and end colors. Only the smaller compliance chart
	 * uses the green and red pair; every other chart uses the two blues.
	 */
	private static final Color CHART_COLOR_GREEN = new Color(92, 156, 33);
	private static final Color CHART_COLOR_RED = new Color(228, 38, 32);
	private static final Color CHART_COLOR_BLUE_START = new Color(0, 84, 154);
	private static final Color CHART_COLOR_BLUE_END = new Color(0, 149, 216);

	/**
	 * Localized labels filled by setMessages. They serve as chart titles and also as pie-dataset
	 * keys, so two equal labels within one chart would merge into a single slice.
	 */
	private String androidMessage;
	private String blackBerryMessage;
	private String compliantMessage;
	private String corporateMessage;
	private String corporateDevicesMessage;
	private String deviceStateMessage;
	private String employeeMessage;
	private String iOSMessage;
	private String managedMessage;
	private String notCompliantMessage;
	private String noDataMessage;
	private String notManagedMessage;
	private String platformsMessage;
	private String symbianMessage;
	private String windowsMobileMessage;
	private String windowsPhoneMessage;

	/**
	 * With a null context no label is loaded, so the titles, slice names and no-data text later
	 * passed to the charts are all null.
	 */
	public ChartImageDAO(FacesContext context) {
		logger.debug("ChartImageDAO");
		if (context != null) {
			setMessages(context);
		}

	}

	/**
	 * Reads sixteen labels with one locale, each through getLocalizedMessageProperty. A key absent
	 * from the bundle therefore yields a marker string instead of an exception, and construction
	 * still completes.
	 */
	private void setMessages(FacesContext context) {

		// English is the fallback when the context has no view root to take a locale from.
		Locale locale = new Locale("en");

		if ((context != null) && (context.getViewRoot() != null)) {

			locale = context.getViewRoot().getLocale();
		}
		setAndroidMessage(getLocalizedMessageProperty("platform_android", locale));
		setBlackBerryMessage(getLocalizedMessageProperty("platform_blackberry", locale));
		setCompliantMessage(getLocalizedMessageProperty("general_compliant", locale));
		setCorporateMessage(getLocalizedMessageProperty("charts_corporate", locale));
		setCorporateDevicesMessage(getLocalizedMessageProperty("charts_corporate_devices", locale));
		setDeviceStateMessage(getLocalizedMessageProperty("charts_device_state", locale));
		setEmployeeMessage(getLocalizedMessageProperty("charts_employee", locale));
		setiOSMessage(getLocalizedMessageProperty("platform_iphone", locale));
		setManagedMessage(getLocalizedMessageProperty("general_managed", locale));
		setNotCompliantMessage(getLocalizedMessageProperty("general_not_compliant", locale));
		setNoDataMessage(getLocalizedMessageProperty("charts_no_data", locale));
		setNotManagedMessage(getLocalizedMessageProperty("general_not_managed", locale));
		setPlatformsMessage(getLocalizedMessageProperty("charts_platforms", locale));
		setSymbianMessage(getLocalizedMessageProperty("platform_symbian", locale));
		setWindowsMobileMessage(getLocalizedMessageProperty("platform_windowsmobile", locale));
		setWindowsPhoneMessage(getLocalizedMessageProperty("platform_windowsphone", locale));

	}

	/**
	 * Platform overview chart, with one slice per platform that has at least one device. Any
	 * exception, including the checked data-layer ones, is logged and turned into a null return,
	 * so callers must cope with a null image.
	 */
	public BufferedImage getOSPieChartBig(int customerId) {
		logger.debug("getOSPieChartBig");
		try {
			PieDataset dataSet = setOSValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			// 450 by 190 is the size shared by every big chart and by the small platform chart;
			// only the two home variants further down are smaller.
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getPlatformsMessage());
			// The detail-title flag is the only setting that differs from getOSPieChartSmall;
			// data, size and colors are identical.
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Per-version chart for Android, with slices keyed by OS version string from
	 * setAndroidPlatformValues. Unlike the platform overview, the version-show flag is set and the
	 * detail-title flag is left at the DTO's default.
	 */
	public BufferedImage getAndroidPlatformPieChartBig(int customerId) {
		logger.debug("getAndroidPlatformPieChartBig");
		try {
			PieDataset dataSet = setAndroidPlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getAndroidMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Same layout and flags as the Android version chart, fed by the iOS breakdown and titled with
	 * the iOS label.
	 */
	public BufferedImage getIOSPlatformPieChartBig(int customerId) {
		logger.debug("getIOSPlatformPieChartBig");
		try {
			PieDataset dataSet = setIOSPlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getiOSMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Same layout as the other version charts, fed by the Windows Mobile breakdown.
	 */
	public BufferedImage getWindowsMobilePlatformPieChartBig(int customerId) {
		logger.debug("getWindowsMobilePlatformPieChartBig");
		try {
			PieDataset dataSet = setWindowsMobilePlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getWindowsMobileMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Same layout as the other version charts, fed by the Windows Phone breakdown. Here only the
	 * three checked data-layer exceptions are caught, and they are printed to standard error
	 * rather than logged. Any runtime exception raised while building the chart leaves this method
	 * instead of producing null.
	 */
	public BufferedImage getWindowsPhonePlatformPieChartBig(int customerId) {
		logger.debug("getWindowsPhonePlatformPieChartBig");
		try {
			PieDataset dataSet = setWindowsPhonePlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getWindowsPhoneMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (CreateException e) {
			e.printStackTrace();
		} catch (PersistenceException e) {
			e.printStackTrace();
		} catch (UnknownException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same layout as the other version charts, fed by the Symbian breakdown.
	 */
	public BufferedImage getSymbianPlatformPieChartBig(int customerId) {
		logger.debug("getSymbianPlatformPieChartBig");
		try {
			PieDataset dataSet = setSymbianPlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getSymbianMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Same layout as the other version charts, fed by the BlackBerry breakdown.
	 */
	public BufferedImage getBlackBerryPlatformPieChartBig(int customerId) {
		logger.debug("getBlackBerryPlatformPieChartBig");
		try {
			PieDataset dataSet = setBlackBerryPlatformValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getBlackBerryMessage());
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setVersionShow(true);
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Small counterpart of getOSPieChartBig: same dataset, size and colors, but with the
	 * detail-title flag off.
	 */
	public BufferedImage getOSPieChartSmall(int customerId) {
		logger.debug("getOSPieChartSmall");
		try {
			PieDataset dataSet = setOSValues(customerId);

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getPlatformsMessage());
			chartsDTO.setDetailTitle(false);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());
			chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Compliance chart. Two counts are taken with one reused filter whose compliant flag is
	 * switched from true to false between the calls, so the order of the set and count steps
	 * matters.
	 */
	public BufferedImage getCompliantBigPieChartBig(int customerId) {
		logger.debug("getCompliantBigPieChartBig");
		try {
			DeviceSortFilter dsf = new DeviceSortFilter();
			DeviceBO deviceBo = new DeviceBO();
			org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
			long compliantValue;
			long notCompliantValue;

			dsf.setCompliant(true);
			compliantValue = deviceBo.getCount(customerId, dsf);
			dsf.setCompliant(false);
			notCompliantValue = deviceBo.getCount(customerId, dsf);

			// Zero counts are left out so no empty slice appears. For example, 12 compliant and 0
			// non-compliant devices give the single entry compliant=12. With both counts at zero
			// the dataset is empty, and the no-data text is what the chart gets.
			if (compliantValue > 0L) {
				dataSet.setValue(getCompliantMessage(), compliantValue);
			}
			if (notCompliantValue > 0L) {
				dataSet.setValue(getNotCompliantMessage(), notCompliantValue);
			}

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getCompliantMessage());
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());

			// Two slices get the start and end colors. With a single slice only the start color is
			// set, and the non-compliant case passes the end color there, so it keeps the color it
			// is paired with when both slices exist.
			if ((compliantValue > 0L) && (notCompliantValue > 0L)) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
				chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			} else if (compliantValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			} else if (notCompliantValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_END);
			}

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Mirrors the compliance chart with the managed flag in place of the compliant flag. The slice
	 * and color rules are the same, and the title is the managed label.
	 */
	public BufferedImage getManagedBigPieChartBig(int customerId) {
		logger.debug("getManagedBigPieChartBig");
		try {
			DeviceSortFilter dsf = new DeviceSortFilter();
			DeviceBO deviceBo = new DeviceBO();
			org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
			long managedValue;
			long notManagedValue;

			dsf = new DeviceSortFilter();
			dsf.setManaged(true);
			managedValue = deviceBo.getCount(customerId, dsf);
			dsf.setManaged(false);
			notManagedValue = deviceBo.getCount(customerId, dsf);

			if (managedValue > 0L) {
				dataSet.setValue(getManagedMessage(), managedValue);
			}
			if (notManagedValue > 0L) {
				dataSet.setValue(getNotManagedMessage(), notManagedValue);
			}

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getManagedMessage());
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());

			if ((managedValue > 0L) && (notManagedValue > 0L)) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
				chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			} else if (managedValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			} else if (notManagedValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_END);
			}

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Counts devices whose "Device owner" property equals "Corporate device", then those whose
	 * property equals "Employee device". Devices carrying any other owner value appear in neither
	 * slice.
	 */
	public BufferedImage getCorporateDevicesBigPieChartBig(int customerId) {
		logger.debug("getManagedBigPieChartBig");
		try {
			DeviceSortFilter dsf = new DeviceSortFilter();
			DeviceBO deviceBo = new DeviceBO();
			org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
			long corporateDevices;
			long employeeDevices;

			dsf = new DeviceSortFilter();
			dsf.setPropertyKeys(new String[] { "Device owner" });
			dsf.setPropertyValues(new String[] { "Corporate device" });
			corporateDevices = deviceBo.getCount(customerId, dsf);
			// Keys and values are set again as a pair before the second count, so the reused
			// filter now matches only the employee value.
			dsf.setPropertyKeys(new String[] { "Device owner" });
			dsf.setPropertyValues(new String[] { "Employee device" });
			employeeDevices = deviceBo.getCount(customerId, dsf);

			if (corporateDevices > 0L) {
				dataSet.setValue(getCorporateMessage(), corporateDevices);
			}
			if (employeeDevices > 0L) {
				dataSet.setValue(getEmployeeMessage(), employeeDevices);
			}

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(450);
			chartsDTO.setChartHeight(190);
			chartsDTO.setCircular(true);
			chartsDTO.setChartTitle(getCorporateDevicesMessage());
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());

			// Same color rule as the compliance chart: blue start for corporate, blue end for
			// employee, and both when both counts are positive.
			if ((corporateDevices > 0L) && (employeeDevices > 0L)) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
				chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			} else if (corporateDevices > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			} else if (employeeDevices > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_END);
			}

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Smaller 303 by 130 variant of the compliance chart, with no chart title set.
	 */
	public BufferedImage getCompliantHomePieChart(int customerId) {
		logger.debug("getCompliantBigPieChartBig");
		try {
			DeviceSortFilter dsf = new DeviceSortFilter();
			DeviceBO deviceBo = new DeviceBO();
			org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
			long compliantValue;
			long notCompliantValue;

			dsf.setCompliant(true);
			compliantValue = deviceBo.getCount(customerId, dsf);
			dsf.setCompliant(false);
			notCompliantValue = deviceBo.getCount(customerId, dsf);

			if (compliantValue > 0L) {
				dataSet.setValue(getCompliantMessage(), compliantValue);
			}
			if (notCompliantValue > 0L) {
				dataSet.setValue(getNotCompliantMessage(), notCompliantValue);
			}

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(303);
			chartsDTO.setChartHeight(130);
			chartsDTO.setCircular(true);
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());

			// Green is paired with compliant and red with non-compliant. When only one category
			// has devices, only its own color is passed, as the start color.
			if ((compliantValue > 0L) && (notCompliantValue > 0L)) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_GREEN);
				chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_RED);
			} else if (compliantValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_GREEN);
			} else if (notCompliantValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_RED);
			}

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Smaller 303 by 130 counterpart of the managed chart with no title, keeping the blue pair
	 * rather than green and red.
	 */
	public BufferedImage getManagedHomePieChart(int customerId) {
		logger.debug("getManagedHomePieChart");
		try {
			DeviceSortFilter dsf = new DeviceSortFilter();
			DeviceBO deviceBo = new DeviceBO();
			org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
			long managedValue;
			long notManagedValue;

			dsf = new DeviceSortFilter();
			dsf.setManaged(true);
			managedValue = deviceBo.getCount(customerId, dsf);
			dsf.setManaged(false);
			notManagedValue = deviceBo.getCount(customerId, dsf);

			if (managedValue > 0L) {
				dataSet.setValue(getManagedMessage(), managedValue);
			}
			if (notManagedValue > 0L) {
				dataSet.setValue(getNotManagedMessage(), notManagedValue);
			}

			ChartsDTO chartsDTO = new ChartsDTO();

			chartsDTO.setDataSet(dataSet);
			chartsDTO.setChartWidth(303);
			chartsDTO.setChartHeight(130);
			chartsDTO.setCircular(true);
			chartsDTO.setDetailTitle(true);
			chartsDTO.setShowLegend(false);
			chartsDTO.setNoDataMessage(getNoDataMessage());

			if ((managedValue > 0L) && (notManagedValue > 0L)) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
				chartsDTO.setColorEnd(ChartImageDAO.CHART_COLOR_BLUE_END);
			} else if (managedValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_START);
			} else if (notManagedValue > 0L) {
				chartsDTO.setColorStart(ChartImageDAO.CHART_COLOR_BLUE_END);
			}

			PieChart pieDemo = new PieChart(chartsDTO);
			return pieDemo.getChart();
		} catch (Exception e) {
			logger.error("could not create image", e);
		}
		return null;
	}

	/**
	 * Lists the customer's Android OS entries through OsBO, then makes one device count per entry,
	 * filtered by that entry's OS id alone. Entries whose version is exactly "---" are skipped
	 * without a query, and zero counts are dropped. Example: entries 2.3 with 5 devices, "---",
	 * and 4.0 with 0 devices give the single slice 2.3=5.
	 */
	private PieDataset setAndroidPlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setAndroidPlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("android");
		OsBO osBo = new OsBO();
		Os[] androidOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < androidOss.length; i++) {
			if (!androidOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				// The filter takes an array of OS ids; a one-element array restricts the count to
				// this single entry, and a fresh filter per entry keeps earlier ids from leaking
				// in.
				osid = new Integer[1];
				osid[0] = androidOss[i].getId();
				dsf.setOs(osid);
				long numberOfAndroids = deviceBo.getCount(customerId, dsf);

				if (numberOfAndroids > 0L) {
					// The version string is the dataset key, so two entries with the same version
					// share one slice, and the later count replaces the earlier one instead of
					// adding to it.
					dataSet.setValue(androidOss[i].getVersion(), numberOfAndroids);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Same algorithm as the Android breakdown, with the OS list selected by the platform string
	 * "iphone", the same string getIOSOSCount uses for the platform total.
	 */
	private PieDataset setIOSPlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setIOSPlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("iphone");
		OsBO osBo = new OsBO();
		Os[] iOSOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < iOSOss.length; i++) {
			if (!iOSOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				osid = new Integer[1];
				osid[0] = iOSOss[i].getId();
				dsf.setOs(osid);
				long numberOfiOSs = deviceBo.getCount(customerId, dsf);

				if (numberOfiOSs > 0L) {
					// As in every breakdown, a repeated version string overwrites the earlier
					// value for that key.
					dataSet.setValue(iOSOss[i].getVersion(), numberOfiOSs);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Same algorithm as the Android breakdown, selecting OS entries by the platform string
	 * "windowsmobile".
	 */
	private PieDataset setWindowsMobilePlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setWindowsMobilePlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("windowsmobile");
		OsBO osBo = new OsBO();
		Os[] windowsMobileOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < windowsMobileOss.length; i++) {
			if (!windowsMobileOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				osid = new Integer[1];
				osid[0] = windowsMobileOss[i].getId();
				dsf.setOs(osid);
				long numberOfWindowsMobile = deviceBo.getCount(customerId, dsf);

				if (numberOfWindowsMobile > 0L) {
					dataSet.setValue(windowsMobileOss[i].getVersion(), numberOfWindowsMobile);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Same algorithm as the Android breakdown, selecting OS entries by the platform string
	 * "windowsphone".
	 */
	private PieDataset setWindowsPhonePlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setWindowsPhonePlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("windowsphone");
		OsBO osBo = new OsBO();
		Os[] windowsPhoneOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < windowsPhoneOss.length; i++) {
			if (!windowsPhoneOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				osid = new Integer[1];
				osid[0] = windowsPhoneOss[i].getId();
				dsf.setOs(osid);
				long numberOfWindowsPhone = deviceBo.getCount(customerId, dsf);

				if (numberOfWindowsPhone > 0L) {
					dataSet.setValue(windowsPhoneOss[i].getVersion(), numberOfWindowsPhone);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Same algorithm as the Android breakdown, selecting OS entries by the platform string
	 * "symbian".
	 */
	private PieDataset setSymbianPlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setSymbianPlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("symbian");
		OsBO osBo = new OsBO();
		Os[] symbianOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < symbianOss.length; i++) {
			if (!symbianOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				osid = new Integer[1];
				osid[0] = symbianOss[i].getId();
				dsf.setOs(osid);
				long numberOfSymbians = deviceBo.getCount(customerId, dsf);

				if (numberOfSymbians > 0L) {
					dataSet.setValue(symbianOss[i].getVersion(), numberOfSymbians);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Same algorithm as the Android breakdown, selecting OS entries by the platform string
	 * "blackberry".
	 */
	private PieDataset setBlackBerryPlatformValues(int customerId) throws PersistenceException, UnknownException,
			CreateException {
		logger.debug("setBlackBerryPlatformValues");
		OsSortFilter osf = new OsSortFilter();

		osf.setPlatform("blackberry");
		OsBO osBo = new OsBO();
		Os[] blackBerryOss = osBo.getList(customerId, osf);
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();
		DeviceSortFilter dsf;
		DeviceBO deviceBo;
		Integer[] osid;

		for (int i = 0; i < blackBerryOss.length; i++) {
			if (!blackBerryOss[i].getVersion().equals("---")) {
				dsf = new DeviceSortFilter();
				deviceBo = new DeviceBO();
				osid = new Integer[1];
				osid[0] = blackBerryOss[i].getId();
				dsf.setOs(osid);
				long numberOfBlackBerrys = deviceBo.getCount(customerId, dsf);

				if (numberOfBlackBerrys > 0L) {
					dataSet.setValue(blackBerryOss[i].getVersion(), numberOfBlackBerrys);
				}
			}
		}
		return dataSet;
	}

	/**
	 * Queries the six platform totals one at a time in a fixed order. DefaultPieDataset keeps
	 * insertion order, so the slices follow this sequence, and platforms without devices are left
	 * out. Example: totals 8, 3, 0, 0, 0, 1 give three slices: Android, iOS and BlackBerry. A
	 * failure in any count stops the method, and no partial dataset is returned.
	 */
	private PieDataset setOSValues(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("setOSValues");
		org.jfree.data.general.DefaultPieDataset dataSet = new org.jfree.data.general.DefaultPieDataset();

		long numberOfAndroids = getAndroidOSCount(customerId);

		if (numberOfAndroids > 0L) {
			dataSet.setValue(getAndroidMessage(), numberOfAndroids);
		}
		long numberOfiOS = getIOSOSCount(customerId);

		if (numberOfiOS > 0L) {
			dataSet.setValue(getiOSMessage(), numberOfiOS);
		}
		long numberOfWindowsMobiles = getWindowsMobileOSCount(customerId);

		if (numberOfWindowsMobiles > 0L) {
			dataSet.setValue(getWindowsMobileMessage(), numberOfWindowsMobiles);
		}
		long numberOfWindowsPhones = getWindowsPhoneOSCount(customerId);

		if (numberOfWindowsPhones > 0L) {
			dataSet.setValue(getWindowsPhoneMessage(), numberOfWindowsPhones);
		}
		long numberOfSymbians = getSymbianOSCount(customerId);

		if (numberOfSymbians > 0L) {
			dataSet.setValue(getSymbianMessage(), numberOfSymbians);
		}
		long numberOfBlackBerrys = getBlackBerryOSCount(customerId);

		if (numberOfBlackBerrys > 0L) {
			dataSet.setValue(getBlackBerryMessage(), numberOfBlackBerrys);
		}
		return dataSet;
	}

	/**
	 * Total devices on one platform, using a fresh filter that only has its platform string set.
	 * The checked exceptions from DeviceBO pass through to the caller unchanged.
	 */
	public long getBlackBerryOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getBlackBerryOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("blackberry");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * Same as the BlackBerry total, with platform string "symbian".
	 */
	public long getSymbianOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getSymbianOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("symbian");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * Same as the BlackBerry total, with platform string "windowsmobile".
	 */
	public long getWindowsMobileOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getWindowsMobileOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("windowsmobile");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * Same as the BlackBerry total, with platform string "windowsphone".
	 */
	public long getWindowsPhoneOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getWindowsPhoneOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("windowsphone");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * Same as the BlackBerry total, with platform string "iphone", which is the value the iOS
	 * label stands for throughout this class.
	 */
	public long getIOSOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getIOSOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("iphone");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * Same as the BlackBerry total, with platform string "android".
	 */
	public long getAndroidOSCount(int customerId) throws CreateException, PersistenceException, UnknownException {
		logger.debug("getAndroidOSCount");
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();

		dsf.setPlatform("android");
		return deviceBo.getCount(customerId, dsf);
	}

	/**
	 * True as soon as any of the three device-state charts would get at least one slice. The
	 * checks run in order and stop at the first success. That makes two count queries when
	 * compliance data exists, and six when every count is zero.
	 */
	public boolean isDeviceStateAvailable(int customerId) throws CreateException, PersistenceException,
			UnknownException {
		if (isCompliantAvailable(customerId)) {
			return true;
		}
		if (isManagedAvailable(customerId)) {
			return true;
		}
		if (isCorporateDevicesAvailable(customerId)) {
			return true;
		}

		return false;
	}

	/**
	 * Both counts are always queried, even when the first already settles the answer. The result
	 * is true exactly when the compliance charts would have a non-empty dataset.
	 */
	public boolean isCompliantAvailable(int customerId) throws CreateException, PersistenceException, UnknownException {
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();
		long compliantValue;
		long notCompliantValue;

		dsf.setCompliant(true);
		compliantValue = deviceBo.getCount(customerId, dsf);
		dsf.setCompliant(false);
		notCompliantValue = deviceBo.getCount(customerId, dsf);

		if (compliantValue > 0L) {
			return true;
		}
		if (notCompliantValue > 0L) {
			return true;
		}

		return false;
	}

	/**
	 * Same rule as isCompliantAvailable, with the managed flag switched from true to false between
	 * the two counts.
	 */
	public boolean isManagedAvailable(int customerId) throws CreateException, PersistenceException, UnknownException {
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();
		long managedValue;
		long notManagedValue;

		dsf = new DeviceSortFilter();
		dsf.setManaged(true);
		managedValue = deviceBo.getCount(customerId, dsf);
		dsf.setManaged(false);
		notManagedValue = deviceBo.getCount(customerId, dsf);

		if (managedValue > 0L) {
			return true;
		}
		if (notManagedValue > 0L) {
			return true;
		}

		return false;
	}

	/**
	 * Same rule as isCompliantAvailable, with the owner property matched against the corporate
	 * value and then the employee value. Devices with any other owner value do not make this true.
	 */
	public boolean isCorporateDevicesAvailable(int customerId) throws CreateException, PersistenceException,
			UnknownException {
		DeviceSortFilter dsf = new DeviceSortFilter();
		DeviceBO deviceBo = new DeviceBO();
		long CorporateDevices;
		long employeeDevices;

		dsf = new DeviceSortFilter();
		dsf.setPropertyKeys(new String[] { "Device owner" });
		dsf.setPropertyValues(new String[] { "Corporate device" });
		CorporateDevices = deviceBo.getCount(customerId, dsf);
		dsf.setPropertyKeys(new String[] { "Device owner" });
		dsf.setPropertyValues(new String[] { "Employee device" });
		employeeDevices = deviceBo.getCount(customerId, dsf);

		if (CorporateDevices > 0L) {
			return true;
		}
		if (employeeDevices > 0L) {
			return true;
		}

		return false;
	}

	/**
	 * Static lookup used by setMessages, and usable without an instance. A missing key returns the
	 * key wrapped in " MISSING " on both sides, e.g. " MISSING charts_no_data MISSING ", so the
	 * absent entry shows on the chart. getBundle sits outside the try, so a missing bundle, as
	 * opposed to a missing key, throws MissingResourceException to the caller.
	 */
	public static String getLocalizedMessageProperty(String messageKey, Locale locale) {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages",
				locale);

		try {
			return bundle.getObject(messageKey).toString();
		} catch (MissingResourceException e) {
			return " MISSING " + messageKey + " MISSING ";
		}
	}

	/**
	 * Plain accessors for the label fields. A setter called after construction replaces that label
	 * in titles and slice names of charts drawn afterwards, but not in images already returned.
	 */
	public String getAndroidMessage() {
		return androidMessage;
	}

	public void setAndroidMessage(String androidMessage) {
		this.androidMessage = androidMessage;
	}

	public String getBlackBerryMessage() {
		return blackBerryMessage;
	}

	public void setBlackBerryMessage(String blackBerryMessage) {
		this.blackBerryMessage = blackBerryMessage;
	}

	public String getCompliantMessage() {
		return compliantMessage;
	}

	public void setCompliantMessage(String compliantMessage) {
		this.compliantMessage = compliantMessage;
	}

	public String getCorporateMessage() {
		return corporateMessage;
	}

	public void setCorporateMessage(String corporateMessage) {
		this.corporateMessage = corporateMessage;
	}

	public String getCorporateDevicesMessage() {
		return corporateDevicesMessage;
	}

	public void setCorporateDevicesMessage(String corporateDevicesMessage) {
		this.corporateDevicesMessage = corporateDevicesMessage;
	}

	public String getDeviceStateMessage() {
		return deviceStateMessage;
	}

	public void setDeviceStateMessage(String deviceStateMessage) {
		this.deviceStateMessage = deviceStateMessage;
	}

	public String getEmployeeMessage() {
		return employeeMessage;
	}

	public void setEmployeeMessage(String employeeMessage) {
		this.employeeMessage = employeeMessage;
	}

	public String getiOSMessage() {
		return iOSMessage;
	}

	public void setiOSMessage(String iOSMessage) {
		this.iOSMessage = iOSMessage;
	}

	public String getManagedMessage() {
		return managedMessage;
	}

	public void setManagedMessage(String managedMessage) {
		this.managedMessage = managedMessage;
	}

	public String getNotCompliantMessage() {
		return notCompliantMessage;
	}

	public void setNotCompliantMessage(String notCompliantMessage) {
		this.notCompliantMessage = notCompliantMessage;
	}

	public String getNoDataMessage() {
		return noDataMessage;
	}

	public void setNoDataMessage(String noDataMessage) {
		this.noDataMessage = noDataMessage;
	}

	public String getNotManagedMessage() {
		return notManagedMessage;
	}

	public void setNotManagedMessage(String notManagedMessage) {
		this.notManagedMessage = notManagedMessage;
	}

	public String getPlatformsMessage() {
		return platformsMessage;
	}

	public void setPlatformsMessage(String platformsMessage) {
		this.platformsMessage = platformsMessage;
	}

	public String getSymbianMessage() {
		return symbianMessage;
	}

	public void setSymbianMessage(String symbianMessage) {
		this.symbianMessage = symbianMessage;
	}

	public String getWindowsMobileMessage() {
		return windowsMobileMessage;
	}

	public void setWindowsMobileMessage(String windowsMobileMessage) {
		this.windowsMobileMessage = windowsMobileMessage;
	}

	public String getWindowsPhoneMessage() {
		return windowsPhoneMessage;
	}

	public void setWindowsPhoneMessage(String windowsPhoneMessage) {
		this.windowsPhoneMessage = windowsPhoneMessage;
	}
}
