package com.tornebex.smartman.data.bo.wrapper;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.DeviceDAO;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.data.dao.exception.SelectException;

/**
 * The devices of a customer: list, count, read and store them.
 */
public class DeviceBO
{
  private static final Log logger = LogFactory.getLog(DeviceBO.class);

  /** A filter restricted to the customer (all customers for the MTA's own filter). */
  private static DeviceSortFilter forCustomer(Integer customerId, DeviceSortFilter filter)
  {
    DeviceSortFilter f = (filter == null) ? new DeviceSortFilter() : filter;
    if (!f.isFindDevicesOfAllCustomers())
    {
      f.setCustomer(customerId);
    }
    return f;
  }

  /** The customer's devices that the filter selects. */
  public Device[] getList(Integer customerId, DeviceSortFilter filter) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      DeviceDTO[] dtos = factory.getDeviceDAO().selectDevice(forCustomer(customerId, filter));
      factory.commitTransaction();
      Device[] devices = new Device[dtos.length];
      for (int i = 0; i < dtos.length; i++)
      {
        devices[i] = new Device(dtos[i]);
      }
      return devices;
    }
    catch (SelectException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list devices", e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list devices", e);
    }
  }

  /** How many of the customer's devices the filter selects. */
  public long getCount(Integer customerId, DeviceSortFilter filter) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      long count = factory.getDeviceDAO().countDevice(forCustomer(customerId, filter));
      factory.commitTransaction();
      return count;
    }
    catch (SelectException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not count devices", e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not count devices", e);
    }
  }

  /** One device of the customer with its properties and groups. */
  public Device getDetailed(Integer customerId, Integer deviceId) throws DeviceNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    DeviceDTO dto;
    try
    {
      factory.beginTransaction();
      dto = factory.getDeviceDAO().findDevice(deviceId);
      factory.commitTransaction();
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      throw new DeviceNotFoundException("device " + deviceId + " not found", e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read device " + deviceId, e);
    }
    if (customerId != null && !customerId.equals(dto.getCustomerId()))
    {
      throw new DeviceNotFoundException("device " + deviceId + " is not a device of customer " + customerId);
    }
    return new Device(dto);
  }

  /**
   * Stores a device of the customer with its properties and groups: a device without an
   * id is created, else updated. The user is who made the change.
   */
  public void setDetailed(Integer customerId, Device device, String user) throws DeviceNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    DeviceDTO dto = device.toDTO();
    dto.setCustomerId(customerId);
    try
    {
      factory.beginTransaction();
      DeviceDAO dao = factory.getDeviceDAO();
      if (dto.getId() == null)
      {
        device.setId(dao.insertDevice(dto));
      }
      else
      {
        DeviceDTO stored = dao.findDevice(dto.getId());
        if (!stored.getCustomerId().equals(customerId))
        {
          throw new FindException("device " + dto.getId() + " is not a device of customer " + customerId);
        }
        dao.updateDevice(dto);
      }
      factory.commitTransaction();
      logger.info("device " + device + " stored by " + user);
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      throw new DeviceNotFoundException(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not store device " + device, e);
    }
  }
}
