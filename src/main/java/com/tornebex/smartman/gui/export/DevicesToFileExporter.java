/*
 * Writes a semicolon-separated UTF-8 export of the devices that match a caller-supplied filter,
 * limited to the logged-in user's customer. doExport counts the matching devices, then pages
 * through them in windows that advance by 500, each count and select in its own transaction.
 * writeCsvDevice writes one row per device and looks up installed apps and installed profiles for
 * each device. The caller's filter is changed during the run: paging and sort are saved, cleared
 * for the count and restored, and its customer is set to the user's customer. Failures are logged
 * rather than thrown.
 */
package com.tornebex.smartman.gui.export;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.ProfileItemsNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.dao.DeviceDAO;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DeviceGroupDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.gui.BeanGetter;

import java.io.OutputStream;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DevicesToFileExporter
{
	private transient Log logger = LogFactory.getLog(getClass());
	
	/**
	 * This is added to from to get each window's upper bound, and from then advances by STEP_SIZE
	 * + 1, that is 500.
	 */
	private static final int STEP_SIZE = 499;
	
	private static final String DELIM = ";";
	private static final String QUOTE = "\"";
	private static final String LF = "\n";
	/**
	 * Separates entries inside the installed applications and installed profiles cells.
	 */
	private static final String ITEM_DELIM = ", ";
	
	private static final String FIELD_DEVICEID = "Device ID";
	private static final String FIELD_NAME = "Name";
	private static final String FIELD_IMEI = "IMEI/MEID";
	private static final String FIELD_UDID = "iOS UDID";
	private static final String FIELD_SERIALNUMBER = "iOS serial number";
	private static final String FIELD_PHONENUMBER = "Phone number";
	private static final String FIELD_EMAIL = "E-mail address";
	private static final String FIELD_DESCRIPTION = "Description";
	private static final String FIELD_GROUP = "Group";
	private static final String FIELD_OS = "Operating system";
	private static final String FIELD_LAST_SYNC = "Last sync date";
	private static final String FIELD_MDMAGENT_INSTALLED = "MDM Agent installed";
	private static final String FIELD_INSTALLED_APPLICATIONS = "Installed applications";
	private static final String FIELD_INSTALLED_IOS_PROFILES = "Installed iOS profiles";

	/**
	 * The stream is flushed after the header, after every row and after every batch, but is never
	 * closed here. The filter carries the caller's search criteria; its customer is overwritten
	 * with the logged-in user's customer.
	 */
	public void doExport(OutputStream out, DeviceSortFilter filter)
	{
		this.logger.info("Creation of device file export started");

		try
		{
			SmDAOFactory daoFactory = BoUtil.getInstance().getCoreDaoFactory();
			
			// Needs an active FacesContext. exportAppList is true only when the request's user has
			// the DEVICE_SHOW_SOFTWARE role.
			FacesContext context = FacesContext.getCurrentInstance();

			// check permission for showing software
			boolean exportAppList = context.getExternalContext().isUserInRole("DEVICE_SHOW_SOFTWARE");
			
			Customer customer = BeanGetter.getUser().getCustomer();

			writeCsvHeader(out, customer);

			DeviceBO devBo = new DeviceBO();
			DeviceDAO devDao = daoFactory.getDeviceDAO();
			
			// Saves the caller's paging and sort settings so they can be put back around the count
			// query.
			Integer oldFrom = filter.getFrom();
			Integer oldTo = filter.getTo();
			int oldSortField = filter.getSortField();
			Boolean oldSortOrder = filter.getSortOrder();
			
			// Paging is cleared and sort field 0 is set so the count covers every matching device
			// of this customer.
			filter.setFrom(null);
			filter.setTo(null);
			filter.setSortField(0);
			filter.setCustomer(customer.getId());
			
			long deviceCount = 0;
			int from = 0;
			
			try
			{
				// The count runs in its own transaction. On failure it is rolled back and the
				// export returns after the header, with no device rows.
				daoFactory.beginTransaction();
				deviceCount = devDao.countDevice(filter);
				daoFactory.commitTransaction();
			}
			catch (Exception e)
			{
				daoFactory.rollbackTransaction();
				this.logger.error("could not get device count for customer \"" + customer + "\"", e);
				return;
			}
			
			// The caller's sort is restored before paging, so rows come out in the order the
			// caller chose.
			filter.setSortField(oldSortField);
			filter.setSortOrder(oldSortOrder);
			
			while (from < deviceCount)
			{
				DeviceDTO[] devices = null;
				
				filter.setFrom(from);
				// Window bounds are capped at the total. With deviceCount 1200 the windows are 0
				// to 499, 500 to 999 and 1000 to 1200; from then reaches 1500 and the loop ends.
				filter.setTo((from + STEP_SIZE < deviceCount) ? from + STEP_SIZE : (int) (deviceCount));
				
				// from is advanced before the select, so a batch that fails below is skipped by
				// continue and not retried.
				from += STEP_SIZE + 1;
				
				try
				{
					this.logger.debug("loading devices " + filter.getFrom() + " to " + filter.getTo() + " devices of customer \"" + customer + "\"");
					
					daoFactory.beginTransaction();
					devices = devDao.selectDevice(filter);
					daoFactory.commitTransaction();
					
					this.logger.debug("exporting the next " + devices.length + " devices of customer \"" + customer + "\"");
				}
				catch (Exception e)
				{
					// A failed batch is rolled back and logged; its devices are missing from the
					// file and the next window is tried.
					daoFactory.rollbackTransaction();
					this.logger.error("could not get list of devices for customer \"" + customer + "\"", e);
					continue;
				}
				
				// An empty batch ends paging, even if the count promised more devices.
				if (devices.length == 0)
				{
					this.logger.info("no more devices found in range " + filter.getFrom() + " to " + filter.getTo() + ", leaving exporter for customer \"" + customer + "\"");
					break;
				}
				
				for (int j=0; j<devices.length; j++)
				{
					// An exception thrown while writing a row is not caught here; it aborts the
					// whole export through the outer catch.
					writeCsvDevice(out, devices[j], devBo, customer, exportAppList);
				}
				
				out.flush();
				
				// The DAO factory and device DAO are fetched again before the next batch's
				// transaction.
				daoFactory = BoUtil.getInstance().getCoreDaoFactory();
				devDao = daoFactory.getDeviceDAO();
			}
			
			// Puts the caller's paging window back once all batches are done.
			filter.setFrom(oldFrom);
			filter.setTo(oldTo);
		}
		catch (Throwable t)
		{
			this.logger.error("could not export devices to file", t);
		}

		this.logger.info("Creation of device file exports completed");
	}


	/**
	 * Writes 14 quoted labels, each followed by the delimiter, then a line feed; writeCsvDevice
	 * writes its cells in this order. The customer parameter is not read.
	 */
	private void writeCsvHeader(OutputStream out, Customer customer) throws Exception
	{
		out.write(new StringBuilder().append(QUOTE).append(FIELD_DEVICEID).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_NAME).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		out.write(new StringBuilder().append(QUOTE).append(FIELD_IMEI).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_UDID).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_SERIALNUMBER).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		out.write(new StringBuilder().append(QUOTE).append(FIELD_PHONENUMBER).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_EMAIL).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		out.write(new StringBuilder().append(QUOTE).append(FIELD_DESCRIPTION).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		out.write(new StringBuilder().append(QUOTE).append(FIELD_GROUP).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		out.write(new StringBuilder().append(QUOTE).append(FIELD_OS).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_LAST_SYNC).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_MDMAGENT_INSTALLED).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		out.write(new StringBuilder().append(QUOTE).append(FIELD_INSTALLED_APPLICATIONS).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_INSTALLED_IOS_PROFILES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		out.write(LF.getBytes("UTF-8"));
	
		out.flush();
	}


	/**
	 * Fields come from the DTO or from a DeviceInfo2 built from it, and text fields go through
	 * escapeCsv. The row's last cell ends with a quote and a line feed, with no trailing
	 * delimiter.
	 */
	private void writeCsvDevice(OutputStream out, DeviceDTO dto, DeviceBO devBo, Customer customer, boolean exportAppList) throws Exception
	{
		Device dev = new Device(dto);
		DeviceInfo2 devInfo2 = new DeviceInfo2(dto);
		
		// id
		out.write(new StringBuilder().append(QUOTE).append(dto.getId()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// name
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(dto.getName())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// IMEI
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(devInfo2.getImei())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// iOS UDID
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(devInfo2.getUdid())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// iOS SerialNumber
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(devInfo2.getIosSerialNumber())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// Phone number
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(devInfo2.getPhoneNumber())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// e-mail
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(devInfo2.getEmailAddress())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// description
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(dto.getDescription())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// groups
		if (dto.getGroup().size() > 0)
		{
			// Only the first group the collection's iterator yields is exported; a device with no
			// group gets ---.
			DeviceGroupDTO group = dto.getGroup().iterator().next();
			out.write(new StringBuilder().append(QUOTE).append(escapeCsv(group.getName())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		}
		else
		{
			out.write(new StringBuilder().append(QUOTE).append("---").append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		}
		
		// OS
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(dto.getOsDTO().getName())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// last sync
		out.write(new StringBuilder().append(QUOTE).append(dto.getLastSyncDate()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// mdm agent installed
		out.write(new StringBuilder().append(QUOTE).append(devInfo2.isMdmAgentInstalled()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// installed apps
		out.write(QUOTE.getBytes("UTF-8"));
		
		// the app list is only exported with the software permission and if enabled for the customer
		if (exportAppList && customer.isCsvExportWithAppsEnabled())
		{
			InstalledApp[] installed = null;
			
			try
			{
				// Apps are looked up with the logged-in user's customer id. A not-found result
				// gives an empty cell silently, and any other failure is logged and also gives an
				// empty cell.
				installed = devBo.getInstalledApps(BeanGetter.getUser().getCustomerId(), dev);
			}
			catch (InstalledItemsNotFoundException e)
			{
				installed = new InstalledApp[0];
			}
			catch (Exception e)
			{
				this.logger.error("could not get installed apps of device \"" + dto + "\"", e);
				installed = new InstalledApp[0];
			}
			
			for (int i=0; i<installed.length; i++)
			{
				// Line breaks are stripped from app names so one name cannot split the row. Each
				// entry is written as name (version), for example Mail (2.1), with ITEM_DELIM
				// between entries and none after the last.
				String sisFile = installed[i].getName();
				sisFile = sisFile.replaceAll("\n", "");
				sisFile = sisFile.replaceAll("\r", "");
				
				out.write(new StringBuilder().append(escapeCsv(sisFile)).append(" (").append(escapeCsv(installed[i].getVersion())).append(")").toString().getBytes("UTF-8"));
				
				if (i+1 < installed.length)
				{
					out.write(ITEM_DELIM.getBytes("UTF-8"));
				}
			}
		}
		
		// Closes the apps cell even when it stayed empty because the permission or the customer
		// setting was missing.
		out.write(new StringBuilder().append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// installed profiles
		out.write(QUOTE.getBytes("UTF-8"));
		
		try
		{
			// Profiles are looked up only for devices whose OS platform is iphone; other devices
			// get an empty cell.
			if (dto.getOsDTO().getPlatform().equals("iphone"))
			{
				// A ProfileItemsNotFoundException is caught below and leaves the cell empty; any
				// other exception propagates to doExport and ends the export.
				IOSMDMInstalledProfile[] profiles = devBo.getIOSMDMInstalledProfiles(customer.getId(), dev);
				
				for (int i=0; i<profiles.length; i++)
				{
					out.write(new StringBuilder()
						.append(escapeCsv(profiles[i].getPayloadDisplayName()))
						.append(" (")
						.append(escapeCsv(profiles[i].getPayloadVersion()))
						.append(")").toString().getBytes("UTF-8"));
					
					if (i+1 < profiles.length)
					{
						out.write(ITEM_DELIM.getBytes("UTF-8"));
					}
					
				}
			}
		}
		catch (ProfileItemsNotFoundException e)
		{
			// silently ignore
		}
		
		// Closes the profiles cell and the row.
		out.write(QUOTE.getBytes("UTF-8"));
		out.write(LF.getBytes("UTF-8"));
	
		out.flush();
	}


	/**
	 * Uses the same rule as the row text cells of the customer export. For example =SUM(A1)
	 * becomes '=SUM(A1), null becomes the text null, and each embedded double quote is doubled.
	 */
	private static String escapeCsv(Object value)
	{
		String s = String.valueOf(value);
		if (s.length() > 0 && "=+-@\t\r".indexOf(s.charAt(0)) >= 0)
		{
			s = "'" + s;
		}
		return s.replace(QUOTE, QUOTE + QUOTE);
	}
}
