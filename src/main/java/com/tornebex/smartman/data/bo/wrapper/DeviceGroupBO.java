package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceGroupAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.DeviceGroupNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;

/**
 * The device groups of a customer.
 */
public class DeviceGroupBO
{
  private static final Log logger = LogFactory.getLog(DeviceGroupBO.class);

  private static final Sql.Row<DeviceGroup> ROW = new Sql.Row<DeviceGroup>()
  {
    public DeviceGroup map(ResultSet rs) throws SQLException
    {
      DeviceGroup g = new DeviceGroup();
      g.setId(rs.getInt("groupid"));
      g.setCustomerId(rs.getInt("customerid"));
      g.setName(rs.getString("name"));
      g.setDescription(rs.getString("description"));
      return g;
    }
  };

  private static String where(Integer customerId, DeviceGroupSortFilter filter, List<Object> params)
  {
    StringBuilder sql = new StringBuilder(" WHERE g.customerid = ?");
    params.add(customerId);
    if (filter != null && filter.getName() != null && filter.getName().length() > 0)
    {
      sql.append(" AND g.name ILIKE ?");
      params.add(filter.getName());
    }
    return sql.toString();
  }

  /** The customer's groups the filter selects (all for null). */
  public DeviceGroup[] getList(final Integer customerId, DeviceGroupSortFilter filter) throws PersistenceException
  {
    final DeviceGroupSortFilter f = (filter == null) ? new DeviceGroupSortFilter() : filter;
    List<DeviceGroup> groups = Transactions.run("list device groups", new Transactions.Work<List<DeviceGroup>>()
    {
      public List<DeviceGroup> run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        return Sql.list(c, "SELECT * FROM devicegroup g" + where(customerId, f, params) + f.getOrderAndRange(), ROW, params.toArray());
      }
    });
    return groups.toArray(new DeviceGroup[groups.size()]);
  }

  /** How many of the customer's groups the filter selects. */
  public long getCount(final Integer customerId, final DeviceGroupSortFilter filter) throws PersistenceException
  {
    return Transactions.run("count device groups", new Transactions.Work<Long>()
    {
      public Long run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        return Sql.number(c, "SELECT COUNT(*) FROM devicegroup g" + where(customerId, filter, params), params.toArray());
      }
    });
  }

  /** One group of the customer. */
  public DeviceGroup getDetailed(final Integer customerId, final Integer groupId) throws DeviceGroupNotFoundException, PersistenceException
  {
    DeviceGroup group = Transactions.run("read device group " + groupId, new Transactions.Work<DeviceGroup>()
    {
      public DeviceGroup run(Connection c) throws SQLException
      {
        return Sql.one(c, "SELECT * FROM devicegroup g WHERE g.groupid = ? AND g.customerid = ?", ROW, groupId, customerId);
      }
    });
    if (group == null)
    {
      throw new DeviceGroupNotFoundException("device group " + groupId + " of customer " + customerId + " not found");
    }
    return group;
  }

  /** Stores a group of the customer, new (without id) or changed; its id. Group names are unique per customer. */
  public Integer setDetailed(final Integer customerId, final DeviceGroup group, String user)
    throws DeviceGroupAlreadyExistsException, DeviceGroupNotFoundException, PersistenceException
  {
    Integer id = Transactions.run("store device group " + group, new Transactions.Work<Integer>()
    {
      public Integer run(Connection c) throws SQLException
      {
        if (Sql.number(c, "SELECT COUNT(*) FROM devicegroup WHERE customerid = ? AND LOWER(name) = LOWER(?) AND groupid <> ?", customerId,
          group.getName(), (group.getId() == null) ? -1 : group.getId()) > 0)
        {
          return -1;
        }
        if (group.getId() == null)
        {
          return Sql.insert(c, "INSERT INTO devicegroup (customerid, name, description) VALUES (?, ?, ?)", customerId,
            group.getName(), group.getDescription());
        }
        int changed = Sql.update(c, "UPDATE devicegroup SET name = ?, description = ? WHERE groupid = ? AND customerid = ?",
          group.getName(), group.getDescription(), group.getId(), customerId);
        return (changed == 0) ? null : group.getId();
      }
    });
    if (id == null)
    {
      throw new DeviceGroupNotFoundException("device group " + group.getId() + " of customer " + customerId + " not found");
    }
    if (id == -1)
    {
      throw new DeviceGroupAlreadyExistsException("customer " + customerId + " has a device group named " + group.getName());
    }
    group.setId(id);
    group.setCustomerId(customerId);
    logger.info("device group " + group + " stored by " + user);
    return id;
  }

  /**
   * Removes groups of the customer; their devices stay, without the membership. A group
   * that is not there fails with a PersistenceException caused by a DtoNotFoundException.
   */
  public void remove(final Integer customerId, final Integer[] groupIds, String user) throws PersistenceException
  {
    DtoNotFoundException missing = Transactions.run("remove device groups", new Transactions.Work<DtoNotFoundException>()
    {
      public DtoNotFoundException run(Connection c) throws SQLException
      {
        for (Integer id : groupIds)
        {
          if (Sql.number(c, "SELECT COUNT(*) FROM devicegroup WHERE groupid = ? AND customerid = ?", id, customerId) == 0)
          {
            return new DtoNotFoundException("device group " + id + " of customer " + customerId + " not found");
          }
        }
        for (Integer id : groupIds)
        {
          Sql.update(c, "DELETE FROM devicegroupmember WHERE groupid = ?", id);
          Sql.update(c, "DELETE FROM devicegroup WHERE groupid = ?", id);
        }
        return null;
      }
    });
    if (missing != null)
    {
      throw new PersistenceException("could not remove device groups", missing);
    }
    logger.info("device groups " + Arrays.toString(groupIds) + " removed by " + user);
  }
}
