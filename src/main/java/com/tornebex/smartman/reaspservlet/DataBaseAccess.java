/*
 * Reads and writes device and device-property rows through JDBC for ActiveSync lookups, using a
 * DataSource found by JNDI under a name supplied by BoUtil. A single lazily created instance holds
 * a DataSource fetched at construction. The read methods that rethrow exceptions use that field,
 * while the device and device-property query, insert and update methods look the DataSource up
 * again on each call and report failure by returning null, a possibly partial list, or false. Each
 * data method opens its own connection with auto-commit off, commits on success, rolls back on
 * error and closes result set, statement and connection in a finally block. Inserting or updating
 * a device property also raises the owning device's tan in the same transaction, so both changes
 * commit or roll back together.
 */
package com.tornebex.smartman.reaspservlet;

import com.tornebex.smartman.data.bo.BoUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataBaseAccess {
	
	private static Log logger = LogFactory.getLog(DataBaseAccess.class);
	
	/*
	 * 
	 * static final definition
	 * 
	 */

	/**
	 * The device property key of the ActiveSync ID property,<br />
	 * the property key starts always with 'ActiveSync ID', a device may have more than one such property.<br />
	 * 
	 */
	public static final String DEVICE_PROPERTY_ACTIVE_SYNC_ID = "ActiveSync ID";

	/**
	 * Private property key which defines if a ActiveSync traffic is allowed for this device, or not.<br />
	 * The property value is a String representation of a boolean (see {@link #PROPERTY_VALUE_ALLOWED})<br />
	 * 
	 */
	public static final String DEVICE_PROPERTY_EAS_TRAFFIC_ALLOWED = "ActiveSync traffic allowed";

	public static final String PROPERTY_VALUE_ALLOWED = "1";

	
	// table customerproperty
	public static final String CUSTOMERPROPERTY_TABLE = "customerproperty";
	/**
	 * customerid is the column findCustomerByFingerprint reads back, while value and propertykey
	 * form its match condition.
	 */
	public static final String CUSTOMERPROPERTY_FIELD_CUSTOMERID = "customerid";
	public static final String CUSTOMERPROPERTY_FIELD_VALUE = "value";
	public static final String CUSTOMERPROPERTY_FIELD_KEY = "propertykey";
	
	// table deviceproperty
	public static final String DEVICEPROPERTY_TABLE_NAME = "deviceproperty";
	public static final String DEVICEPROPERTY_FIELD_DEVICEID = "deviceid";
	public static final String DEVICEPROPERTY_FIELD_PROPERTY_KEY = "propertykey";
	public static final String DEVICEPROPERTY_FIELD_VALUE = "value";
	public static final String DEVICEPROPERTY_FIELD_TYPE = "type";
	public static final String DEVICEPROPERTY_FIELD_INSERTDATE = "insertdate";
	public static final String DEVICEPROPERTY_FIELD_UPDATEDATE = "updatedate";
	public static final String DEVICEPROPERTY_FIELD_TAN = "tan";
	
	// table device
	public static final String DEVICE_TABLE_NAME = "device";
	/**
	 * STATEMENT_GET_DEVICE selects exactly these columns, and the DeviceDto mapping in both
	 * queryDevicesUsingPropertyValue methods reads them back by the same labels.
	 */
	public static final String DEVICE_FIELD_DEVICEID = "deviceid";
	public static final String DEVICE_FIELD_CUSTOMERID = "customerid";
	public static final String DEVICE_FIELD_NAME = "name";
	public static final String DEVICE_FIELD_DESCRIPTION = "description";
	public static final String DEVICE_FIELD_OSID = "osid";
	public static final String DEVICE_FIELD_LASTSYNCDATE = "lastsyncdate";
	public static final String DEVICE_FIELD_INSERTDATE = "insertdate";
	public static final String DEVICE_FIELD_UPDATEDATE = "updatedate";
	public static final String DEVICE_FIELD_TAN = "tan";
	


	/*
	 * 
	 * static private statements
	 * 
	 */
	
	private static final String STATEMENT_GET_DEVICE = "select "
		+ "deviceid, customerid, name, description, osid, lastsyncdate, insertdate, updatedate, tan from "
		+ DEVICE_TABLE_NAME + " where " + DEVICE_FIELD_DEVICEID + "=?";
	
	
	/**
	 * Matches a property by exact value and key across all customers; the first parameter is the
	 * value and the second the key.
	 */
	private static final String STATEMENT_GET_DEVICEID_FROM_DEVICEPROPERTY_MTA =
		"select deviceid from deviceproperty where value=? and propertykey=?";
	
	/**
	 * Same match as the query above, but the join with device limits it to one customer;
	 * parameters are bound as customerid, value, key.
	 */
	private static final String STATEMENT_GET_DEVICEID_FROM_DEVICEPROPERTY =
		"select dp.deviceid from deviceproperty dp, device d where d.customerid=? and d.deviceid=dp.deviceid and dp.value=? and dp.propertykey=?";

	/**
	 * The fingerprint is bound to the value column, and the key prefix is a fixed literal, so only
	 * properties whose key starts with 'reap.cert.fingerprint.' can match.
	 */
	private static final String STATEMENT_FIND_CUSTOMER = "select " + CUSTOMERPROPERTY_FIELD_CUSTOMERID + ", " +  CUSTOMERPROPERTY_FIELD_KEY 
		+ " from " + CUSTOMERPROPERTY_TABLE + " where " + CUSTOMERPROPERTY_FIELD_VALUE + "=? and " 
		+ CUSTOMERPROPERTY_FIELD_KEY + " like 'reap.cert.fingerprint.%'";
	
	/**
	 * Takes no parameters: a device qualifies when any key beginning with 'ActiveSync ID', or the
	 * 'Internal Device UUID' key, has a non-empty value.
	 */
	private static final String STATEMENT_FIND_DEVICES_MTA = "select deviceid from deviceproperty where (propertykey like 'ActiveSync ID%' OR propertykey='Internal Device UUID') and value != ''";
	
	/**
	 * Same device filter as the query above, restricted through the join to the customer bound as
	 * the only parameter.
	 */
	private static final String STATEMENT_FIND_DEVICES = "select dp.deviceid from deviceproperty dp, device d where d.customerid=? and d.deviceid=dp.deviceid and (dp.propertykey like 'ActiveSync ID%' OR dp.propertykey='Internal Device UUID') and value != ''";

	/**
	 * The LIKE pattern is bound by the caller, so any wildcard must be part of the bound string.
	 */
	private static final String STATEMENT_GET_DEVICEPROPERTY_VALUE_LIKE = "select value from deviceproperty where deviceid=? and propertykey like ?";

	private static final String STATEMENT_GET_DEVICEPROPERTY_VALUE = "select value from deviceproperty where deviceid=? and propertykey=?";

	/**
	 * Parameters are bound in this column order by insertNewDeviceProperty: deviceid, propertykey,
	 * value, type, insertdate, updatedate, tan.
	 */
	private static final String STATEMENT_INSERT_NEW_DEVPROPERTY =
		"insert into deviceproperty(deviceid, propertykey, value, type, insertdate, updatedate, tan) values (?, ?, ?, ?, ?, ?, ?)";

	
	/**
	 * A row is identified by deviceid plus propertykey; updateDeviceProperty treats any count of
	 * changed rows other than one as an error.
	 */
	private static final String STATEMENT_UPDATE_DEVICE_PROPERTY_VALUE =
		"update deviceproperty set value=?, updatedate=?, tan=? where deviceid=? and propertykey=?";
	
	/**
	 * Stores an absolute tan computed in Java, not an SQL increment, so the tan held by the
	 * caller's DeviceDto decides the stored number.
	 */
	private static final String STATEMENT_UPDATE_DEVICE_TAN =
		"update device set tan=?, updatedate=? where deviceid=?";


	/**
	 * queryDeviceProperty runs this and rejects a second matching row.
	 */
	private static final String STATEMENT_GET_DEVICEPROPERTY =
		"select deviceid, propertykey, value, type, insertdate, updatedate, tan from deviceproperty " +
		"where  deviceid=? and propertykey =?";

	/**
	 * Created on the first getInstance call and kept for all later calls.
	 */
	private static DataBaseAccess singleton;
	/**
	 * Set once in the constructor; used by the methods that rethrow exceptions, while the methods
	 * that return a status do their own lookup through obtainDataSource.
	 */
	private DataSource dataSource;

	
	/**
	 * singleton pattern, use method {@link #getInstance()} to get an instance
	 */
	private DataBaseAccess() {
		// A failed JNDI lookup is only logged at fatal level, so construction always completes and
		// the field keeps whatever the lookup left in it.
		try {
			dataSource = obtainDataSource();
		} catch (NamingException ne) {
			logger.fatal("could not lookup data source", ne);
		}
	}
	
	
	/**
	 * The first call builds the instance and with it performs the JNDI lookup; later calls return
	 * that same object.
	 */
	public static DataBaseAccess getInstance() {
		if (singleton == null) {
			singleton = new DataBaseAccess();
		}
		return singleton;
	}
	

	/**
	 * Maps each ActiveSync ID value of the given devices to the stored 'ActiveSync traffic
	 * allowed' value. A device is skipped unless it has that traffic property, and an empty input
	 * set yields an empty map. Errors are logged, rolled back and rethrown.
	 */
	public Map<String, String> getActiveSyncIdsWithStatus(Set<Integer> deviceIds) throws Exception {
		Map<String, String> activeSyncIdsWithStatus = new HashMap<String, String>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
			connection = dataSource.getConnection();
			// With auto-commit off, all per-device reads belong to one transaction that is
			// committed after the loop.
			connection.setAutoCommit(false);
			
			for (Integer deviceId : deviceIds) {
				String ps = "select value from deviceproperty where deviceid=? and propertykey=?";
				// A scrollable result set is requested because first() is called on it, which JDBC
				// does not allow on a forward-only set.
				stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setInt(1, deviceId);
				stmt.setString(2, DEVICE_PROPERTY_EAS_TRAFFIC_ALLOWED);
				result = stmt.executeQuery();
				String status = null;
				// Only the first row is read if a device has several traffic rows; with no row at
				// all, the device's ActiveSync IDs are not looked up.
				if (result.first()) {
					status = result.getString("value");
					stmt.close();
					result.close();
				} else {
					// The statement and result set of the skipped device are closed before moving
					// on to the next device.
					result.close();
					stmt.close();
					continue;
				}
				
				ps = "select value from deviceproperty where deviceid=? and propertykey like ?";
				stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setInt(1, deviceId);
				// The appended % lets LIKE match 'ActiveSync ID' itself and every key that begins
				// with it, so a device with several such properties contributes all of their
				// values.
				stmt.setString(2, DEVICE_PROPERTY_ACTIVE_SYNC_ID + "%");
				result = stmt.executeQuery();
				while (result.next()) {
					// Each ID gets its own device's status; if two devices share an ID value, the
					// device processed later in the set's iteration order wins.
					activeSyncIdsWithStatus.put(result.getString("value"), status);
				}
				stmt.close();
				result.close();
			}
			connection.commit();
		} catch (Exception e) {
			logger.error("could not list all device ids");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			// The original exception reaches the caller after rollback, and the finally block
			// still closes everything.
			throw e;
		} finally {
			// The loop may already have closed this result set and statement; under JDBC, closing
			// a closed object again has no effect.
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return activeSyncIdsWithStatus;
	}

	
	/**
	 * Collects, as one set, the ids of devices of the given customers that have a non-empty
	 * ActiveSync ID or Internal Device UUID property. A device matching several properties or
	 * customers appears once, and an empty customer set yields an empty result.
	 */
	public Set<Integer> getDeviceIdWithActiveSync(Set<Integer> customerIds) throws Exception {
		Set<Integer> deviceIds = new HashSet<Integer>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
			connection = dataSource.getConnection();
			connection.setAutoCommit(false);
			
			// One query per customer, all on the same connection; each statement is closed before
			// the next is prepared.
			for (Integer customerId : customerIds) {
				stmt = connection.prepareStatement(STATEMENT_FIND_DEVICES, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setInt(1, customerId);
				result = stmt.executeQuery();
				while (result.next()) {
					deviceIds.add(result.getInt("deviceid"));
				}
				result.close();
				stmt.close();
			}

			connection.commit();
		} catch (Exception e) {
			logger.error("could not list all device ids");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			throw e;
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return deviceIds;
	}
	
	/**
	 * Same filter as getDeviceIdWithActiveSync, but over devices of all customers in a single
	 * query.
	 */
	public Set<Integer> getAllDeviceIdsWithActiveSync() throws Exception {
		Set<Integer> deviceIds = new HashSet<Integer>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
			connection = dataSource.getConnection();
			connection.setAutoCommit(false);
			stmt = connection.prepareStatement(STATEMENT_FIND_DEVICES_MTA, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			result = stmt.executeQuery();
			while (result.next()) {
				deviceIds.add(result.getInt("deviceid"));
			}
			
			connection.commit();
		} catch (Exception e) {
			logger.error("could not list all device ids");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			throw e;
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return deviceIds;
	}
	
	
	/**
	 * Returns every customer id that has a certificate-fingerprint property whose value equals the
	 * given string; several matching keys for one customer collapse into one entry, and no match
	 * gives an empty set.
	 */
	public Set<Integer> findCustomerByFingerprint(String fingerprint) throws Exception {
		Set<Integer> customerIds = new HashSet<Integer>();
		Connection connection = null;
		PreparedStatement customerStmt = null;
		ResultSet customerResult = null;
		
		try {
			connection = dataSource.getConnection();
			connection.setAutoCommit(false);
			customerStmt = connection.prepareStatement(STATEMENT_FIND_CUSTOMER, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			customerStmt.setString(1, fingerprint);
			customerResult = customerStmt.executeQuery();
			while (customerResult.next()) {
				customerIds.add(customerResult.getInt(CUSTOMERPROPERTY_FIELD_CUSTOMERID));
			}
			
			connection.commit();
		} catch (Exception e) {
			logger.error("could not find customer by fingerprint");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			throw e;
		} finally {
			try {
				if (customerResult != null) {
					customerResult.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (customerStmt != null) {
					customerStmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return customerIds;
	}

	
	/**
	 * Finds devices of any customer having the given property key and value and loads each full
	 * device row into a DeviceDto. Errors are not rethrown: they are logged, the transaction is
	 * rolled back, and the list is returned with whatever devices were added before the failure.
	 */
	public List<DeviceDto> queryDevicesUsingPropertyValue(String propertyKey, String propertyValue) {
		logger.debug("queryDevicesUsingPropertyValue()");

		List<DeviceDto> devices = new ArrayList<DeviceDto>();

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// A fresh JNDI lookup on every call, independent of the dataSource field set in the
			// constructor.
			DataSource dataSource = obtainDataSource();

			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(STATEMENT_GET_DEVICEID_FROM_DEVICEPROPERTY_MTA, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY );
			stmt.setString(1, propertyValue);
			stmt.setString(2, propertyKey);
			result = stmt.executeQuery();
			
			// Collecting ids in a set first means a device with several matching rows is loaded
			// only once.
			Set<Integer> deviceIds = new HashSet<Integer>();
			while(result.next()) {
				deviceIds.add(result.getInt("deviceid"));
			}
			result.close();
			stmt.close();
			
			logger.debug("found " + deviceIds.size() + " device ids for propertykey '" + propertyKey + "' and property value '" + propertyValue + "'");
			for (Integer deviceId : deviceIds) {
				// get device infos
				stmt = conn.prepareStatement(STATEMENT_GET_DEVICE, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setInt(1, deviceId);
				result = stmt.executeQuery();
	
				// Each row returned for the id becomes one DeviceDto.
				while(result.next()) {
					DeviceDto device = new DeviceDto();
					device.setDeviceId(result.getInt("deviceid"));
					device.setCustomerId(result.getInt("customerid"));
					device.setName(result.getString("name"));
					device.setDescription(result.getString("description"));
					device.setOsId(result.getInt("osid"));
					device.setLastsyncDate(result.getDate("lastsyncdate"));
					device.setInsertDate(result.getDate("insertdate"));
					device.setUpdateDate(result.getDate("updatedate"));
					device.setTan(result.getInt("tan"));
					devices.add(device);
				}
				result.close();
				stmt.close();
			}

			conn.commit();
		} catch (Exception e) {
			// Logging takes the place of rethrowing here, so the caller cannot tell an empty
			// result from a failed query.
			logger.error("could not query devices ", e);
			try {
				// isClosed is checked first so that no rollback is attempted on a connection
				// already closed.
				if (conn!=null && !conn.isClosed()) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				logger.error("could not rollback transaction", sqle);
			}
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e2) {
				logger.error("could not close result set", e2);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				logger.error("could not close statement", e2);
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e2) {
				logger.error("could not close database connection", e2);
			}
		}
		
		return devices;
	}
	
	
	/**
	 * Same as the two-argument version, but only devices of the given customers are searched, one
	 * id query per customer; ids found for several customers are merged into one set before the
	 * device rows are loaded. An empty customer set gives an empty list.
	 */
	public List<DeviceDto> queryDevicesUsingPropertyValue(Set<Integer> customerIds, String propertyKey, String propertyValue) {
		logger.debug("queryDevicesUsingPropertyValue()");
	
		List<DeviceDto> devices = new ArrayList<DeviceDto>();
	
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
	
		try {
			DataSource dataSource = obtainDataSource();
	
			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			
			Set<Integer> deviceIds = new HashSet<Integer>();
			for (Integer customerId : customerIds) {
				// Parameters follow the statement's order: customer id, then property value, then
				// property key.
				stmt = conn.prepareStatement(STATEMENT_GET_DEVICEID_FROM_DEVICEPROPERTY, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY );
				stmt.setInt(1, customerId);
				stmt.setString(2, propertyValue);
				stmt.setString(3, propertyKey);
				result = stmt.executeQuery();
				
				while(result.next()) {
					deviceIds.add(result.getInt("deviceid"));
				}
				result.close();
				stmt.close();
			}			
			
			logger.debug("found " + deviceIds.size() + " device ids for propertykey '" + propertyKey + "' and property value '" + propertyValue + "'");
			for (Integer deviceId : deviceIds) {
				// get device infos
				stmt = conn.prepareStatement(STATEMENT_GET_DEVICE, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setInt(1, deviceId);
				result = stmt.executeQuery();
	
				while(result.next()) {
					DeviceDto device = new DeviceDto();
					device.setDeviceId(result.getInt("deviceid"));
					device.setCustomerId(result.getInt("customerid"));
					device.setName(result.getString("name"));
					device.setDescription(result.getString("description"));
					device.setOsId(result.getInt("osid"));
					device.setLastsyncDate(result.getDate("lastsyncdate"));
					device.setInsertDate(result.getDate("insertdate"));
					device.setUpdateDate(result.getDate("updatedate"));
					device.setTan(result.getInt("tan"));
					devices.add(device);
				}
				result.close();
				stmt.close();
			}
	
			conn.commit();
		} catch (Exception e) {
			logger.error("could not query devices ", e);
			try {
				if (conn!=null && !conn.isClosed()) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				logger.error("could not rollback transaction", sqle);
			}
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e2) {
				logger.error("could not close result set", e2);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				logger.error("could not close statement", e2);
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e2) {
				logger.error("could not close database connection", e2);
			}
		}
		
		return devices;
	}
	


	/**
	 * Loads the single property row for the device's id and the given key. It returns null when no
	 * row exists, when more than one row exists, or on any error, which is logged and rolled back
	 * rather than thrown.
	 */
	public DevicePropertyDto queryDeviceProperty(DeviceDto device, String propertyKey) {
		logger.debug("queryDeviceProperty()");

		Connection conn = null;
		PreparedStatement stmt = null;

		DevicePropertyDto devProp = null;

		ResultSet result = null;

		try {
			DataSource dataSource = obtainDataSource();
			
			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(STATEMENT_GET_DEVICEPROPERTY, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// device must be non-null here; a NullPointerException would be caught below and
			// turned into a null result.
			stmt.setInt(1, device.getDeviceId());
			stmt.setString(2, propertyKey);
			result = stmt.executeQuery();
			
			// first() moves to the first row and returns false on an empty result, leaving devProp
			// null.
			if (result.first()) {
				devProp = new DevicePropertyDto();
				devProp.setDeviceId(result.getInt("deviceid"));
				devProp.setPropertyKey(result.getString("propertykey"));
				devProp.setPropertyValue(result.getString("value"));
				devProp.setType(result.getString("type"));
				devProp.setInsertDate(result.getDate("insertdate"));
				devProp.setUpdateDate(result.getDate("updatedate"));
				devProp.setTan(result.getInt("tan"));
				
				// A second row with the same id and key is treated as an error, so the catch block
				// discards the partly filled DTO.
				if (result.next()) {
					throw new SQLException("found more than one row for propertykey " + propertyKey + " and " + device);
				}
			}
			
			conn.commit();
		} catch (Exception e) {
			// Resetting here makes every failure path, including the duplicate-row check, return
			// null.
			devProp = null;
			logger.error("could not query device property '" + propertyKey + "' for " + device, e);
			try {
				if (conn!=null && !conn.isClosed()) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				logger.error("could not rollback transaction", sqle);
			}
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return devProp;
	}
	
	
	/**
	 * Inserts the property row and raises the device's tan in one transaction; returns true only
	 * after the commit succeeds and false after any failure, which is logged and rolled back.
	 */
	public boolean insertNewDeviceProperty(DevicePropertyDto devProp, DeviceDto device) {
		logger.debug("insertNewDeviceProperty()");

		Connection conn = null;
		PreparedStatement stmt = null;

		boolean success = false;
		
		try {
			DataSource dataSource = obtainDataSource();
			
			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(STATEMENT_INSERT_NEW_DEVPROPERTY);
			// The inserted row takes its device id from devProp, while the tan update uses the id
			// from device, so the two should name the same device.
			stmt.setInt(1, devProp.getDeviceId());
			stmt.setString(2, devProp.getPropertyKey());
			stmt.setString(3, devProp.getPropertyValue());
			stmt.setString(4, devProp.getType());
			stmt.setDate(5, devProp.getInsertDate());
			stmt.setDate(6, devProp.getUpdateDate());
			stmt.setInt(7, devProp.getTan());

			stmt.execute();
			// Shares conn, so the tan update commits or rolls back together with the insert.
			incrementDeviceTan(device, conn);

			conn.commit();
			success = true;
		} catch (Exception e) {
			success = false;
			logger.error("could not insert " + devProp, e);
			try {
				if (conn!=null && !conn.isClosed()) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				logger.error("could not rollback transaction", sqle);
			}
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return success;
	}
	
	
	/**
	 * Raises the device's tan by one and writes it with today's date in the caller's transaction;
	 * it neither commits nor closes conn, which stay the caller's job. An SQLException is logged
	 * and rethrown so the caller rolls back.
	 */
	private void incrementDeviceTan(DeviceDto device, Connection conn) throws SQLException {
		logger.debug("incrementDeviceTan()");

		PreparedStatement stmt = null;

		// The DTO is changed before the statement runs, and the change is not reset if the
		// transaction later rolls back. For example, a device with tan 4 becomes tan 5 in memory
		// and 5 is written.
		device.setTan(device.getTan() + 1);
		device.setUpdateDate(new Date(System.currentTimeMillis()));
		try {
			stmt = conn.prepareStatement(STATEMENT_UPDATE_DEVICE_TAN);
			stmt.setInt(1, device.getTan());
			stmt.setDate(2, device.getUpdateDate());
			stmt.setInt(3, device.getDeviceId());
			
			int result = stmt.executeUpdate();
			// Anything other than one changed row, such as zero for an unknown device id, becomes
			// an SQLException that makes the caller roll back.
			if (result != 1) {
				throw new SQLException("update device tan failed, updated " + result + " rows, but should be exactly one");
			}
		} catch (SQLException sqle) {
			logger.error("could not update tan of " + device);			
			throw sqle;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
		}
	}

	
	/**
	 * Overwrites the value, update date and tan of an existing property row and raises the
	 * device's tan in the same transaction. Returns true after commit and false after any logged,
	 * rolled-back failure, including when the key does not match exactly one row.
	 */
	public boolean updateDeviceProperty(DevicePropertyDto devProp, DeviceDto device) {
		logger.debug("updateDeviceProperty()");

		Connection conn = null;
		PreparedStatement stmt = null;

		boolean success = false;
		
		try {
			DataSource dataSource = obtainDataSource();

			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement((STATEMENT_UPDATE_DEVICE_PROPERTY_VALUE));
			stmt.setString(1, devProp.getPropertyValue());
			stmt.setDate(2, devProp.getUpdateDate());
			stmt.setInt(3, devProp.getTan());
			// The row is located by devProp's device id and key; the tan and update date written
			// come from devProp as given, not from the device.
			stmt.setInt(4, devProp.getDeviceId());
			stmt.setString(5, devProp.getPropertyKey());
			int rowsUpdated = stmt.executeUpdate();
			if (rowsUpdated != 1) {
				throw new SQLException("updateDeviceProperty updated " + rowsUpdated + "rows, but should be exactly one");
			}
			
			// Runs only after the single-row check, so a missing property leaves the device's tan
			// unchanged in the database.
			incrementDeviceTan(device, conn);
			
			conn.commit();
			success = true;
		} catch (Exception e) {
			success = false;
			logger.error("could not update " + devProp, e);
			try {
				if (conn!=null && !conn.isClosed()) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				logger.error("could not rollback transaction", sqle);
			}
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return success;
	}
	
	/**
	 * Each call builds a new InitialContext and resolves the name returned by BoUtil, so a
	 * NamingException goes to the caller.
	 */
	private DataSource obtainDataSource() throws NamingException {
		logger.debug("obtainDataSource()");
		
		DataSource dataSource;
		InitialContext ic = new InitialContext();
		
		dataSource = (DataSource) ic.lookup(BoUtil.getInstance().getCoreDataSourceJndiName());
		return dataSource;
	}

	
	/**
	 * Builds, for all devices, a map from each ActiveSync ID value and each Internal Device UUID
	 * value to the device's 'ActiveSync traffic allowed' value. Identifiers of a device without
	 * that traffic property are left out. Errors are logged, rolled back and rethrown.
	 */
	public Map<String, String> getAllDevicePermissions() throws Exception {
		Map<String, String> permissions = new HashMap<String, String>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			connection = dataSource.getConnection();
			connection.setAutoCommit(false);

			// ORDER BY deviceid keeps each device's rows together, which the loop relies on to
			// reset its per-device state only when the id changes.
			String ps = "SELECT d.deviceid, dp.propertykey, dp.value FROM device d, deviceproperty dp WHERE d.deviceid=dp.deviceid AND (dp.propertykey LIKE 'ActiveSync ID%' OR dp.propertykey='ActiveSync traffic allowed' OR dp.propertykey='Internal Device UUID') order by d.deviceid";
			stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			result = stmt.executeQuery();

			String internalDeviceUUID = null;
			String easAllowed = null;
			Integer deviceId = null;
			List<String> tmpEasIds = new ArrayList<String>();
			// For a device 7 with rows ID A, traffic 1 and UUID U in that order: row one stores A
			// with no put, row two puts A to 1, and row three puts A to 1 again and U to 1. Rows
			// of one device may come in any order, so puts are repeated on every row after both
			// parts are known.
			while (result.next()) {
				Integer tmpId = result.getInt("deviceid");
				// On the first row deviceId is null, so the state is always initialised;
				// Integer.equals compares values, not references.
				if (!tmpId.equals(deviceId)) {
					tmpEasIds.clear();
					easAllowed = null;
					internalDeviceUUID = null;
					deviceId = tmpId;
				}
				// JDBC column labels are matched case-insensitively, so 'PropertyKey' and 'Value'
				// read the lower-case columns selected above.
				String propName = result.getString("PropertyKey");
				if (propName != null && propName.startsWith(DataBaseAccess.DEVICE_PROPERTY_ACTIVE_SYNC_ID)) {
					tmpEasIds.add(result.getString("Value"));
				} else if (DataBaseAccess.DEVICE_PROPERTY_EAS_TRAFFIC_ALLOWED.equals(propName)) {
					easAllowed = result.getString("Value");
				} else if ("Internal Device UUID".equals(propName)) {
					internalDeviceUUID = result.getString("Value");
				}
				// Putting on every row, not only once, covers keys that arrive after the traffic
				// value.
				if (!tmpEasIds.isEmpty() && easAllowed != null) {
					for (String easId : tmpEasIds) {
						permissions.put(easId, easAllowed);
					}
				}
				if (internalDeviceUUID != null && easAllowed != null) {
					permissions.put(internalDeviceUUID, easAllowed);
				}
			}
			
			result.close();
			stmt.close();

			connection.commit();
		} catch (Exception e) {
			logger.error("could not list all device ids");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			throw e;
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return permissions;
	}

	
	/**
	 * Same mapping as getAllDevicePermissions, limited to devices of the given customers through a
	 * condition built with one placeholder per customer.
	 */
	public Map<String, String> getDevicePermissionsOfCustomers(Set<Integer> customerIds) throws Exception {
		Map<String, String> permissions = new HashMap<String, String>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			connection = dataSource.getConnection();
			connection.setAutoCommit(false);

			// For customers {3, 9} this builds " AND (d.CustomerId=? OR d.CustomerId=?)"; the OR
			// separator is added after every placeholder but the last.
			String customerCondition = " AND (";
			for (int i = 0; i < customerIds.size(); i++) {
				customerCondition += "d.CustomerId=?";
				if (i < customerIds.size() - 1) {
					customerCondition += " OR ";
				}
			}
			customerCondition += ")";
			String ps = "SELECT d.deviceid, dp.propertykey, dp.value FROM device d, deviceproperty dp WHERE d.deviceid=dp.deviceid AND (dp.propertykey LIKE 'ActiveSync ID%' OR dp.propertykey='ActiveSync traffic allowed' OR dp.propertykey='Internal Device UUID') " + customerCondition + " order by d.deviceid";
			stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Binding walks the same set that sized the placeholder loop, so their counts match;
			// the order does not matter because the conditions are joined by OR.
			int paramIndex = 1;
			for (Integer integer : customerIds) {
				stmt.setInt(paramIndex++, integer);
			}
			
			result = stmt.executeQuery();

			String internalDeviceUUID = null;
			String easAllowed = null;
			Integer deviceId = null;
			List<String> tmpEasIds = new ArrayList<String>();
			// The loop works exactly as in getAllDevicePermissions and relies on the same ordering
			// by deviceid.
			while (result.next()) {
				Integer tmpId = result.getInt("deviceid");
				if (!tmpId.equals(deviceId)) {
					tmpEasIds.clear();
					easAllowed = null;
					deviceId = tmpId;
					internalDeviceUUID = null;
				}
				String propName = result.getString("PropertyKey");
				if (propName != null && propName.startsWith(DataBaseAccess.DEVICE_PROPERTY_ACTIVE_SYNC_ID)) {
					tmpEasIds.add(result.getString("Value"));
				} else if (DataBaseAccess.DEVICE_PROPERTY_EAS_TRAFFIC_ALLOWED.equals(propName)) {
					easAllowed = result.getString("Value");
				} else if ("Internal Device UUID".equals(propName)) {
					internalDeviceUUID = result.getString("Value");
				}
				if (!tmpEasIds.isEmpty() && easAllowed != null) {
					for (String easId : tmpEasIds) {
						permissions.put(easId, easAllowed);
					}
				}
				if (internalDeviceUUID != null && easAllowed != null) {
					permissions.put(internalDeviceUUID, easAllowed);
				}
			}
			
			result.close();
			stmt.close();

			connection.commit();
		} catch (Exception e) {
			logger.error("could not list all device ids");
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception e2) {
					logger.error("could not rollback transaction");
				}
			}
			throw e;
		} finally {
			try {
				if (result != null) {
					result.close();
				}
			} catch (Exception e) {
				logger.error("could not close result set", e);
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.error("could not close statement", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				logger.error("could not close database connection", e);
			}
		}
		return permissions;
	}
}
