/*
 * Writes a semicolon-separated, UTF-8 export of all customers: one header row, then one row per
 * customer. doExport writes the header first. loadCustomers then reads the customer list in
 * ascending order, leaves out the customer with id Customer.MTA_CUSTOMER_ID, and wraps each
 * remaining customer in a CustomerWithExtendedInfo that carries device counts per platform and a
 * directory type. writeCsvCustomer writes each row with one date format shared for the whole call.
 * Every cell is wrapped in double quotes and followed by the delimiter, and free-text cells pass
 * through escapeCsv first.
 */
package com.tornebex.smartman.gui.export;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.extendedcontainers.CustomerWithExtendedInfo;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps no per-export state besides the logger, so each doExport call builds its own date format
 * and customer list.
 */
public class CustomersToFileExporter
{
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * The cell separator, cell quote and row terminator are shared by the header and row writers,
	 * so changing one changes both.
	 */
	private static final String DELIM = ";";
	private static final String QUOTE = "\"";
	private static final String LF = "\n";
	
	/**
	 * Header labels are written in the order writeCsvHeader lists them; writeCsvCustomer emits its
	 * 15 cells in this same order, and the two must change together or columns shift.
	 */
	private static final String FIELD_CUSTOMERID = "Customer ID";
	private static final String FIELD_NAME = "Name";
	private static final String FIELD_DESCRIPTION = "Description";
	private static final String FIELD_ACTIVATED = "Activated";
	private static final String FIELD_VALID_UNTIL = "Valid until";
	private static final String FIELD_LICENSES = "Licenses";
	private static final String FIELD_DEVICES = "Devices";
	private static final String FIELD_ANDROID_DEVICES = "Android devices";
	private static final String FIELD_BLACKBERRY_DEVICES = "BlackBerry devices";
	private static final String FIELD_IOS_DEVICES = "iOS devices";
	private static final String FIELD_SYMBIAN_DEVICES = "Symbian devices";
	private static final String FIELD_WINMOBILE_DEVICES = "Windows Mobile devices";
	private static final String FIELD_DIRECTORY = "Directory";
	private static final String FIELD_SMSEC_LICENSES = "Sophos Mobile Security licenses";
	private static final String FIELD_INSERT_DATE = "Insert date";

	/**
	 * Streams the export into out without closing it, flushing after the header and after each
	 * row. Any failure, including one while loading customers, is logged and swallowed, so the
	 * caller gets a partial file rather than an exception.
	 */
	public void doExport(OutputStream out)
	{
		this.logger.info("Creation of customer file export started");

		try
		{
			// The header is written before any data is loaded, so a failure in loadCustomers
			// leaves output holding only the header row.
			writeCsvHeader(out);

			// One formatter serves every row of this call, for both the valid-until and the insert
			// date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			List<CustomerWithExtendedInfo> customers = loadCustomers();
			
			for (CustomerWithExtendedInfo customer : customers)
			{
				writeCsvCustomer(out, customer, sdf);	
			}			
		}
		catch (Throwable t)
		{
			this.logger.error("could not export devices to file", t);
		}

		this.logger.info("Creation of customer file export completed");
	}


	/**
	 * Each label becomes a quoted cell followed by the delimiter, the last one included, and the
	 * row ends with a bare line feed.
	 */
	private void writeCsvHeader(final OutputStream out) throws Exception
	{
		out.write(new StringBuilder().append(QUOTE).append(FIELD_CUSTOMERID).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		out.write(new StringBuilder().append(QUOTE).append(FIELD_NAME).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_DESCRIPTION).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_ACTIVATED).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_VALID_UNTIL).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_LICENSES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_SMSEC_LICENSES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		out.write(new StringBuilder().append(QUOTE).append(FIELD_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_ANDROID_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_BLACKBERRY_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_IOS_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_SYMBIAN_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_WINMOBILE_DEVICES).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_DIRECTORY).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(new StringBuilder().append(QUOTE).append(FIELD_INSERT_DATE).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		out.write(LF.getBytes("UTF-8"));
	
		out.flush();
	}


	/**
	 * The id, the activated flag and the counts are written as they are, while name and
	 * description go through escapeCsv because they hold free text; activated is the negation of
	 * isAccountDisabled.
	 */
	private void writeCsvCustomer(OutputStream out, CustomerWithExtendedInfo customer, SimpleDateFormat sdf) throws Exception
	{
		// A null valid-until date is written as unlimited instead of a formatted date.
		String valid = (customer.getValidUntil() != null) ? sdf.format(customer.getValidUntil()) : "unlimited"; 
		// Integer.MAX_VALUE marks an unlimited license count: 250 is written as 250, while
		// 2147483647 is written as unlimited.
		String licenses = (customer.getNumberOfLicenses().intValue() != Integer.MAX_VALUE) ? String.valueOf(customer.getNumberOfLicenses()) : "unlimited";
		
		// customerId
		out.write(new StringBuilder().append(QUOTE).append(customer.getId()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// name
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(customer.getName())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// description
		out.write(new StringBuilder().append(QUOTE).append(escapeCsv(customer.getDescription())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// activated
		out.write(new StringBuilder().append(QUOTE).append(!customer.isAccountDisabled()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// valid until
		out.write(new StringBuilder().append(QUOTE).append(valid).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// licenses
		out.write(new StringBuilder().append(QUOTE).append(licenses).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// Smsec licenses
		out.write(new StringBuilder().append(QUOTE).append(customer.getNumberOfAdvancedLicenses()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// total number of devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesTotal()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// Android devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesAndroid()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// BlackBerry devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesBlackBerry()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// iOS devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesIOS()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// Symbian devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesSymbian()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// Windows Mobile devices
		out.write(new StringBuilder().append(QUOTE).append(customer.getDevicesWinMobile()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// ldap
		out.write(new StringBuilder().append(QUOTE).append(customer.getLdapType()).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));
		
		// insert date
		out.write(new StringBuilder().append(QUOTE).append(sdf.format(customer.getInsertDate())).append(QUOTE).append(DELIM).toString().getBytes("UTF-8"));

		// Rows end with the same bare line feed as the header.
		out.write(LF.getBytes("UTF-8"));
	
		out.flush();
	}


	/**
	 * Turns any value into cell text. String.valueOf makes null the text null, and a leading =, +,
	 * -, @, tab or carriage return gets an apostrophe prefix. Every double quote is doubled so it
	 * cannot close the surrounding quoted cell. For example -5 becomes '-5 and a"b becomes a""b.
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

	
	/**
	 * Builds all rows in memory before anything is written, running six device count queries per
	 * exported customer.
	 */
	private List<CustomerWithExtendedInfo> loadCustomers() throws Exception
	{
		this.logger.trace("loadCustomers()");
		
		CustomerBO customerBo = BeanGetter.getCustomerBO();
		CustomerSortFilter filter = BeanGetter.getCustomerSortFilter();
		// Sort field 1, ascending, is set in place on the filter object that BeanGetter returns.
		filter.setSortField(1);
		filter.setSortOrder(Filter.ASCENDING);
		
		Customer[] tmp = customerBo.getList(filter);
		List<CustomerWithExtendedInfo> list = new ArrayList<CustomerWithExtendedInfo>();
		
		// One device filter is reused for every platform query; only its platform value changes
		// between the count calls.
		DeviceBO deviceBo = new DeviceBO();
		DeviceSortFilter dsf = new DeviceSortFilter();
		
		// do not include the MTA ;-)
		for (Customer cust : tmp)
		{
			// The customer whose id equals Customer.MTA_CUSTOMER_ID gets no row.
			if (!cust.getId().equals(Customer.MTA_CUSTOMER_ID))
			{
				CustomerWithExtendedInfo cwei = new CustomerWithExtendedInfo(cust);
				
				// A null filter counts all of the customer's devices for the total column; each
				// platform column below is a separate count with the platform set on dsf.
				long deviceCount = deviceBo.getCount(cust.getId(), null);
				cwei.setDevicesTotal(deviceCount);
				
				dsf.setPlatform("android");
				deviceCount = deviceBo.getCount(cust.getId(), dsf);
				cwei.setDevicesAndroid(deviceCount);

				dsf.setPlatform("blackberry");
				deviceCount = deviceBo.getCount(cust.getId(), dsf);
				cwei.setDevicesBlackBerry(deviceCount);

				dsf.setPlatform("iphone");
				deviceCount = deviceBo.getCount(cust.getId(), dsf);
				cwei.setDevicesIOS(deviceCount);

				dsf.setPlatform("symbian");
				deviceCount = deviceBo.getCount(cust.getId(), dsf);
				cwei.setDevicesSymbian(deviceCount);

				dsf.setPlatform("windowsmobile");
				deviceCount = deviceBo.getCount(cust.getId(), dsf);
				cwei.setDevicesWinMobile(deviceCount);
				
				// Only the first entry the map's iteration yields decides the directory type. No
				// entries gives ---; otherwise isInternalDirectory picks internal or external.
				LdapServerConfig tmpCfg = null;
				Map<Integer, LdapServerConfig> ldapCfgs = cust.getLdapServerConfigs();
				
				if (ldapCfgs.size() > 0)
				{
					for (Integer firstKey : ldapCfgs.keySet())
					{
						tmpCfg = ldapCfgs.get(firstKey);
						break;
					}
				}
				
				if (tmpCfg == null)
				{
					cwei.setLdapType("---");
				}
				else if (tmpCfg.isInternalDirectory())
				{
					cwei.setLdapType("internal");
				}
				else
				{
					cwei.setLdapType("external");
				}
				
				list.add(cwei);
			}
		}
		
		// Customers keep the order the customer list returned; excluded ones simply leave no
		// entry.
		return list;
	}
}
