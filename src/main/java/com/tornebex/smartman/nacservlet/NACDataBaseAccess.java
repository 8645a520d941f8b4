/*
 * Reads network-access data from the core database for the NAC servlet, through one lazily created
 * instance whose data source is looked up by JNDI once, at construction. findCustomerByFingerprint
 * maps a certificate fingerprint to customer ids. The two permission methods turn device property
 * rows into a map from normalized MAC address to the raw value of the network-access property.
 * Each query method opens its own connection with auto-commit off and commits after reading; on
 * any exception it rolls back and rethrows. Finally blocks close the result set, statement and
 * connection, logging close failures without rethrowing them.
 */
package com.tornebex.smartman.nacservlet;

import com.tornebex.smartman.data.bo.BoUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NACDataBaseAccess {

	private static Log logger = LogFactory.getLog(NACDataBaseAccess.class);
	/**
	 * Property keys under which a device's MAC address may be stored; rows for any of them are
	 * treated alike as the device's MAC.
	 */
	private static final String DEVPROP_MAC_ANDROID = "WiFi MAC";
	private static final String DEVPROP_MAC_IOS = "WiFiMAC";
	private static final String DEVPROP_MAC_WP = "MAC address";
	/**
	 * Matches customer properties whose key starts with nac.cert.fingerprint. and whose value
	 * equals the fingerprint; only customerid is read from the result.
	 */
	private static final String STATEMENT_FIND_CUSTOMER =
		"select customerid, propertykey from customerproperty where value=? and propertykey like 'nac.cert.fingerprint.%'";

	/**
	 * Created on the first getInstance call and reused afterwards, so the data source lookup runs
	 * once.
	 */
	private static NACDataBaseAccess singleton = null;
    private DataSource dataSource;

    /**
     * If the lookup fails the error is only logged and dataSource stays null, so each later query
     * fails inside its try block and the exception is rethrown to the caller.
     */
    private NACDataBaseAccess() {
    	try {
			dataSource = obtainDataSource();
		} catch (NamingException e) {
			logger.fatal("could not lookup data source", e);
		}
	}
	
    public static NACDataBaseAccess getInstance() {
    	if(singleton == null) {
    		singleton = new NACDataBaseAccess();
    	}
    	return singleton;
    }

    private DataSource obtainDataSource() throws NamingException {
        logger.debug("obtainDataSource()");
        //use a JNDI lookup to obtain the data source
        final InitialContext context = new InitialContext();
        return (DataSource) context.lookup(BoUtil.getInstance().getCoreDataSourceJndiName());
    }

	/**
     * Returns the ids of all customers that have the given certificate fingerprint.
     */
    public Set<Integer> findCustomerByFingerprint(String fingerprint) throws Exception {
        // A set, so a customer holding several matching fingerprint properties appears once; an
        // unknown fingerprint yields an empty set, not an exception.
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
            while(customerResult.next()) {
                customerIds.add(customerResult.getInt("customerid"));
            }
    		connection.commit();
    	} catch(Exception e) {
    		logger.error("could not find customer by fingerprint");
        	if(connection!=null)
        	{
        		try {
        			connection.rollback();
        		} catch(Exception ex) {
        			logger.error("could not rollback transaction");
        		}
        	}
        	// Rethrown after the rollback so the servlet can answer 500; the finally block still
        	// closes the resources.
        	throw e;
    	} finally {
    		try {
    			if (customerResult!=null) {
                    customerResult.close();
    			}
    		} catch(Exception e) {
    			logger.error("could not close result set", e);
    		}
    		try {
    			if (customerStmt!=null) {
            		customerStmt.close();
    			}
    		} catch(Exception e) {
    			logger.error("could not close statement", e);
    		}
    		try {
    			if(connection!=null) {
    				connection.close();
    			}
    		} catch(Exception e) {
    			logger.error("could not close database connection", e);
    		}
    	}
    	return customerIds;
    }

	public Map<String, String> getAllDevicePermissions() throws Exception {
	    Map<String, String> permissions = new HashMap<String, String>();
	    Connection connection = null;
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    try {
	    	connection = dataSource.getConnection();
	    	connection.setAutoCommit(false);
	    	// The property names are constants, so the statement has no parameters; ORDER BY
	    	// deviceid keeps all rows of one device together, which the grouping loop below
	    	// depends on.
	    	String ps = "SELECT d.deviceid, dp.propertykey, dp.value FROM device d, deviceproperty dp WHERE d.deviceid=dp.deviceid AND (dp.propertykey='" + "Network access allowed" + "' OR dp.propertykey='" + DEVPROP_MAC_ANDROID + "' OR dp.propertykey='" + DEVPROP_MAC_IOS + "' OR dp.propertykey='" + DEVPROP_MAC_WP + "') ORDER BY d.deviceid";
	    	stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    	result = stmt.executeQuery();
	    	String macAddress = null;
	    	String nacAllowed = null;
	    	Integer deviceId = null;
	    	// Walks the rows as groups per device: when deviceid changes, the remembered MAC and
	    	// permission are cleared, each row fills one of them, and once both are known the pair
	    	// is stored. Example: rows (7, WiFi MAC, AA-BB-CC-DD-EE-FF) and (7, Network access
	    	// allowed, 1) put aa:bb:cc:dd:ee:ff -> 1 when the second row is read. A device with
	    	// MACs under two keys stores an entry for each; the same MAC on two devices keeps the
	    	// value of the later device.
	    	while (result.next()) {
				Integer tmpId = result.getInt("deviceid");
				if (!tmpId.equals(deviceId)) {
					macAddress = null;
					nacAllowed = null;
					deviceId = tmpId;
				}
				String propName = result.getString("PropertyKey");
				if ("Network access allowed".equals(propName))
					nacAllowed = result.getString("Value");
				else
					macAddress = result.getString("Value");
				// Blank MACs and the literal 00-00-00-00-00-00 are not stored; the comparison is
				// on the raw value, before normalization.
				if(macAddress != null && nacAllowed != null && macAddress != null && !macAddress.trim().isEmpty() && !macAddress.equals("00-00-00-00-00-00")) {
					permissions.put(normalizeMACAddress(macAddress), nacAllowed);
				}
			}
	    	result.close();
	    	stmt.close();
	    	connection.commit();
	    } catch (Exception e) {
	    	logger.error("could not list all device ids");
	    	if (connection!=null) {
	    		try {
	    			connection.rollback();
	    		} catch (Exception ex) {
	    			logger.error("could not rollback transaction");
	    		}
	    	}
	    	throw e;
	    } finally {
	    	try {
	    		if (result!=null) {
	    			result.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close result set", e);
	    	}
	    	try {
	    		if (stmt!=null) {
	    			stmt.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close statement", e);
	    	}
	    	try {
	    		if (connection!=null) {
	    			connection.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close database connection", e);
	    	}
	    }
	    return permissions;
    }

	/**
	 * Same row grouping and storing as getAllDevicePermissions, restricted to devices belonging to
	 * the given customers.
	 */
	public Map<String, String> getDevicePermissionsOfCustomers(Set<Integer> customerIds) throws Exception {
	    Map<String, String> permissions = new HashMap<String, String>();
	    Connection connection = null;
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    try {
	    	connection = dataSource.getConnection();
	    	connection.setAutoCommit(false);
	    	// Builds one placeholder per id, e.g. three ids give " AND (d.CustomerId=? OR
	    	// d.CustomerId=? OR d.CustomerId=?)". NACServlet returns before calling this when no
	    	// customer matched, so the set it passes is non-empty.
	    	String customerCondition = " AND (";
	    	for (int i = 0; i < customerIds.size(); i++) {
	    		customerCondition += "d.CustomerId=?";
	    		if (i < customerIds.size() - 1)
	    			customerCondition += " OR ";
	    	}
	    	customerCondition += ")";
	    	String ps = "SELECT d.deviceid, dp.propertykey, dp.value FROM device d, deviceproperty dp WHERE d.deviceid=dp.deviceid AND (dp.propertykey='" +
	    			"Network access allowed" + "' OR dp.propertykey='" + DEVPROP_MAC_ANDROID + "' OR dp.propertykey='" + DEVPROP_MAC_IOS + "' OR dp.propertykey='" + DEVPROP_MAC_WP + "')" +
	    			customerCondition + " ORDER BY d.deviceid";
	    	stmt = connection.prepareStatement(ps, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    	int index = 1;
	    	// Binds the ids in the set's iteration order; any order works because all placeholders
	    	// sit in the same OR.
	    	for (Integer custID : customerIds) {
	    		stmt.setInt(index++, custID);
	    	}
	    	result = stmt.executeQuery();
	    	String macAddress = null;
	    	String nacAllowed = null;
	    	Integer deviceId = null;
	    	while (result.next()) {
				Integer tmpId = result.getInt("deviceid");
				if (!tmpId.equals(deviceId)) {
					macAddress = null;
					nacAllowed = null;
					deviceId = tmpId;
				}
				String propName = result.getString("PropertyKey");
				if ("Network access allowed".equals(propName))
					nacAllowed = result.getString("Value");
				else
					macAddress = result.getString("Value");
				if(macAddress != null && nacAllowed != null && macAddress != null && !macAddress.trim().isEmpty() && !macAddress.equals("00-00-00-00-00-00")) {
					permissions.put(normalizeMACAddress(macAddress), nacAllowed);
				}
			}
	    	result.close();
	    	stmt.close();
	    	connection.commit();
	    } catch (Exception e) {
	    	logger.error("could not list all device ids");
	    	if (connection!=null) {
	    		try {
	    			connection.rollback();
	    		} catch (Exception ex) {
	    			logger.error("could not rollback transaction");
	    		}
	    	}
	    	throw e;
	    } finally {
	    	try {
	    		if (result!=null) {
	    			result.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close result set", e);
	    	}
	    	try {
	    		if (stmt!=null) {
	    			stmt.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close statement", e);
	    	}
	    	try {
	    		if (connection!=null) {
	    			connection.close();
	    		}
	    	} catch (Exception e) {
	    		logger.error("could not close database connection", e);
	    	}
	    }
	    return permissions;
    }

	/**
	 * Drops every character that is not a hex digit, lowercases the rest and puts a colon after
	 * each pair except the last. Example: AA-BB-CC-DD-EE-FF becomes aabbccddeeff, and colons go
	 * after indexes 1, 3, 5, 7 and 9 but not 11, giving aa:bb:cc:dd:ee:ff. A value with no hex
	 * digits becomes an empty string.
	 */
	private String normalizeMACAddress(String input) {
		String tmp = input.replaceAll("[^a-fA-F0-9]", "").toLowerCase();
		String ret = "";
		for (int i = 0; i < tmp.length(); i++) {
			ret += tmp.charAt(i);
			if ((i % 2 == 1) && (i < tmp.length() - 2))
				ret += ":";
		}
		return ret;
	}

}
