package com.tornebex.smartman.tools;

import java.sql.SQLException;
import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DevicePropertyDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.FindException;

/**
 * Device helpers for the servlets: load a device, read and set its properties and store it.
 * Built with a DAO factory, the "InTransaction" methods work inside the factory's running
 * transaction; the others run a transaction of their own.
 */
public class DeviceUtils
{
  private static final Log logger = LogFactory.getLog(DeviceUtils.class);

  private final SmDAOFactory factory;

  public DeviceUtils()
  {
    this(BoUtil.getInstance().getCoreDaoFactory());
  }

  public DeviceUtils(SmDAOFactory factory)
  {
    this.factory = factory;
  }

  /** A device with its properties and groups. */
  public DeviceDTO loadDevice(Integer deviceId) throws FindException
  {
    try
    {
      this.factory.beginTransaction();
      DeviceDTO device = this.factory.getDeviceDAO().findDevice(deviceId);
      this.factory.commitTransaction();
      return device;
    }
    catch (SQLException e)
    {
      // Rolls back on either failure, so the factory is not left inside an open transaction.
      this.factory.rollbackTransaction();
      throw new FindException("could not load device " + deviceId, e);
    }
    catch (FindException e)
    {
      this.factory.rollbackTransaction();
      throw e;
    }
  }

  /** Sets a property of the loaded device (added with the type when new); updateDevice stores it. */
  public void setProperty(DeviceDTO device, String key, String value, String type)
  {
    // Changes only the loaded device in memory. A new property takes the device's tan; an existing
    // one keeps its type.
    DevicePropertyDTO p = device.getProperties().get(key);
    if (p == null)
    {
      device.getProperties().put(key, new DevicePropertyDTO(key, value, type, null, null, device.getTan()));
    }
    else
    {
      p.setValue(value);
    }
  }

  /** Stores the device with its properties; the user is who made the change. */
  public void updateDevice(DeviceDTO device, String user) throws SQLException, FindException
  {
    try
    {
      this.factory.beginTransaction();
      this.factory.getDeviceDAO().updateDevice(device);
      this.factory.commitTransaction();
      // Logged only after the commit succeeded.
      logger.debug("device " + device + " updated by " + user);
    }
    catch (SQLException e)
    {
      this.factory.rollbackTransaction();
      throw e;
    }
    catch (FindException e)
    {
      this.factory.rollbackTransaction();
      throw e;
    }
  }

  /** The value of a device property, or null, read in the running transaction. */
  public String getPropertyInTransaction(Integer deviceId, String key) throws FindException
  {
    // Neither begins nor commits; the caller owns the transaction.
    DevicePropertyDTO p = this.factory.getDeviceDAO().findDevice(deviceId).getProperties().get(key);
    return (p == null) ? null : p.getValue();
  }

  /** Sets a device property and stores the device in the running transaction. */
  public void setPropertyAndSaveInTransaction(Integer deviceId, String key, String value, String type, String user)
    throws FindException, SQLException
  {
    // Loads, changes and stores without committing, so the caller commits or rolls back all of it.
    DeviceDTO device = this.factory.getDeviceDAO().findDevice(deviceId);
    setProperty(device, key, value, type);
    this.factory.getDeviceDAO().updateDevice(device);
    logger.debug("property " + key + " of device " + deviceId + " set by " + user);
  }

  /**
   * The licences in use: every device counts for the basic module, a device with the
   * security scanner ("SMSec managed" 1) also for the advanced one; of the customer, or of
   * all customers for null.
   */
  public Map<LicensedModule, Long> countUsedLicenses(Integer customerId) throws SQLException
  {
    // The customer id goes in as a bind parameter; only the fixed filter text is added to the SQL.
    String where = (customerId == null) ? "" : " WHERE d.customerid = ?";
    Object[] params = (customerId == null) ? new Object[0] : new Object[] { customerId };
    try
    {
      this.factory.beginTransaction();
      Map<LicensedModule, Long> used = new EnumMap<LicensedModule, Long>(LicensedModule.class);
      used.put(LicensedModule.SophosMobileControl, Sql.number(this.factory.getConnection(), "SELECT COUNT(*) FROM device d" + where, params));
      // "WHERE 1=1" lets the EXISTS clause follow with AND whether or not there is a customer
      // filter, so both queries share the same params.
      used.put(LicensedModule.SophosMobileControlAdvanced, Sql.number(this.factory.getConnection(), "SELECT COUNT(*) FROM device d"
        + ((customerId == null) ? " WHERE 1=1" : where) + " AND EXISTS (SELECT 1 FROM deviceproperty p WHERE p.deviceid = d.deviceid "
        + "AND p.propertykey = 'SMSec managed' AND p.value = '1')", params));
      this.factory.commitTransaction();
      return used;
    }
    catch (SQLException e)
    {
      this.factory.rollbackTransaction();
      throw e;
    }
  }
}
