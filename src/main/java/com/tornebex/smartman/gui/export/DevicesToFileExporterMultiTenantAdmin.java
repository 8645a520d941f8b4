package com.tornebex.smartman.gui.export;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.dao.DeviceDAO;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;

import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes a semicolon-separated export of the devices of several customers, one line per device
 * with its customer in front, for the multi-tenant administrator. The devices of each customer
 * are read in pages.
 */
public class DevicesToFileExporterMultiTenantAdmin
{
	private transient Log logger = LogFactory.getLog(getClass());

	/** page bounds are inclusive: 500 rows per page */
	private static final int STEP_SIZE = 499;

	private static final String DELIM = ";";
	private static final String QUOTE = "\"";
	private static final String LF = "\n";

	private static final String[] FIELDS = { "Customer ID", "Customer", "Device ID", "Name", "IMEI/MEID",
		"Phone number", "E-mail address", "Description", "Group", "Operating system", "Last sync date" };

	/**
	 * Writes the header line and the devices of the customers in the given order. A customer whose
	 * devices cannot be read is logged and left out.
	 */
	public void doExport(OutputStream out, Customer[] customers) throws Exception
	{
		this.logger.info("Creation of multi-tenant device file export started");
		StringBuilder header = new StringBuilder();
		for (String field : FIELDS)
		{
			// Every field, the last one too, is followed by a delimiter, so each line ends with
			// ";".
			header.append(QUOTE).append(field).append(QUOTE).append(DELIM);
		}
		out.write(header.append(LF).toString().getBytes("UTF-8"));

		for (Customer customer : customers)
		{
			exportCustomer(out, customer);
			// Flushed per customer, so a long export reaches the stream customer by customer.
			out.flush();
		}
		this.logger.info("Creation of multi-tenant device file export completed");
	}

	private void exportCustomer(OutputStream out, Customer customer) throws Exception
	{
		SmDAOFactory daoFactory = BoUtil.getInstance().getCoreDaoFactory();
		DeviceDAO devDao = daoFactory.getDeviceDAO();
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setCustomer(customer.getId());
		// A fixed sort field keeps the row order the same across the separate page queries.
		filter.setSortField(0);
		long deviceCount;
		try
		{
			// The count and each page run in their own short transaction.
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

		// Pages start at 0, 500, 1000 and so on. With 1200 devices, the last page asks for rows
		// 1000 to 1200.
		for (int from = 0; from < deviceCount; from += STEP_SIZE + 1)
		{
			filter.setFrom(from);
			filter.setTo((from + STEP_SIZE < deviceCount) ? from + STEP_SIZE : (int) deviceCount);
			DeviceDTO[] devices;
			try
			{
				daoFactory.beginTransaction();
				devices = devDao.selectDevice(filter);
				daoFactory.commitTransaction();
			}
			catch (Exception e)
			{
				daoFactory.rollbackTransaction();
				this.logger.error("could not get list of devices for customer \"" + customer + "\"", e);
				// A failed page ends this customer's export. Lines already written stay, and the
				// next customer follows.
				return;
			}
			for (DeviceDTO dto : devices)
			{
				writeCsvDevice(out, customer, dto);
			}
		}
	}

	private void writeCsvDevice(OutputStream out, Customer customer, DeviceDTO dto) throws Exception
	{
		DeviceInfo2 info = new DeviceInfo2(dto);
		String group = "---";
		if (dto.getGroup() != null && dto.getGroup().size() > 0)
		{
			// Only the first group the collection yields is written.
			group = dto.getGroup().iterator().next().getName();
		}
		// The order must match FIELDS.
		Object[] values = { customer.getId(), customer.getName(), dto.getId(), dto.getName(), info.getImei(),
			info.getPhoneNumber(), info.getEmailAddress(), dto.getDescription(), group,
			(dto.getOsDTO() == null) ? null : dto.getOsDTO().getName(), dto.getLastSyncDate() };
		StringBuilder line = new StringBuilder();
		for (Object value : values)
		{
			line.append(QUOTE).append(escapeCsv(value)).append(QUOTE).append(DELIM);
		}
		out.write(line.append(LF).toString().getBytes("UTF-8"));
	}

	/**
	 * As in the other exports: a leading apostrophe defuses formula starts, quotes are doubled,
	 * null becomes "null".
	 */
	private static String escapeCsv(Object value)
	{
		String s = String.valueOf(value);
		if (s.length() > 0 && "=+-@\t\r".indexOf(s.charAt(0)) >= 0)
		{
			s = "'" + s;
		}
		// Doubling quotes keeps a value inside its quoted field: a"b becomes a""b.
		return s.replace(QUOTE, QUOTE + QUOTE);
	}
}
