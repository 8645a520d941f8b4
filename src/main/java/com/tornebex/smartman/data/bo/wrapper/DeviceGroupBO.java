/*
 * Reads, counts, stores and removes a customer's device groups in the devicegroup table, each
 * database step running as one Transactions.run work on a connection. ROW maps a row to a
 * DeviceGroup whose compliance sets are id-only stubs built by complianceSet. The filter clause
 * comes from where, which listing and counting share so both select the same rows. Store and
 * remove signal refusals from inside the work as sentinel values or returned exception objects,
 * and turn them into checked exceptions once the work has returned, so the work itself only throws
 * SQLException.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.exception.DeviceGroupAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.DeviceGroupNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.scheduler.Scheduler;

/**
 * The device groups of a customer.
 */
public class DeviceGroupBO
{
  private static final Log logger = LogFactory.getLog(DeviceGroupBO.class);

  /**
   * Maps one devicegroup row. The compliance columns are read with getObject so a SQL NULL stays
   * null instead of becoming 0, and complianceSet turns each into a stub that carries only the set
   * id and the group's customer, not the set's other fields.
   */
  private static final Sql.Row<DeviceGroup> ROW = new Sql.Row<DeviceGroup>()
  {
    public DeviceGroup map(ResultSet rs) throws SQLException
    {
      DeviceGroup g = new DeviceGroup();
      g.setId(rs.getInt("groupid"));
      g.setCustomerId(rs.getInt("customerid"));
      g.setName(rs.getString("name"));
      g.setDescription(rs.getString("description"));
      g.setComplianceCriteriaSetCorporate(complianceSet(g.getCustomerId(), rs.getObject("compliancesetcorporateid")));
      g.setComplianceCriteriaSetEmployee(complianceSet(g.getCustomerId(), rs.getObject("compliancesetemployeeid")));
      return g;
    }
  };

  /** The compliance set by its id as the group row names it; null for none. */
  private static ComplianceCriteriaSet complianceSet(Integer customerId, Object id)
  {
    if (id == null)
    {
      return null;
    }
    ComplianceCriteriaSet set = new ComplianceCriteriaSet();
    // The value is cast through Number so any numeric type the driver returns for the id column
    // works, for example an Integer or a Long.
    set.setId(((Number) id).intValue());
    set.setCustomerId(customerId);
    return set;
  }

  private static Integer setId(ComplianceCriteriaSet set)
  {
    // Gives a null-safe id for SQL parameters: a group without a set passes null, which
    // setDetailed reads as "use the default" on insert and "keep the stored set" on update.
    return (set == null) ? null : set.getId();
  }

  /**
   * Builds the WHERE clause and adds its parameters to params in the same order as the ? marks, so
   * params must start empty; the customer id is always first. Each filter field adds a condition
   * only when set, and an empty name counts as unset. For name "lab" and corporate set 4, the
   * clause tests customer, name and corporate set, with params [customerId, "lab", 4].
   */
  private static String where(Integer customerId, DeviceGroupSortFilter filter, List<Object> params)
  {
    StringBuilder sql = new StringBuilder(" WHERE g.customerid = ?");
    params.add(customerId);
    if (filter != null && filter.getName() != null && filter.getName().length() > 0)
    {
      // ILIKE matches case-insensitively and uses the name itself as the pattern, so only
      // wildcards the caller puts into it (such as %) widen the match.
      sql.append(" AND g.name ILIKE ?");
      params.add(filter.getName());
    }
    if (filter != null && filter.getComplianceCriteriaSetCorporateID() != null)
    {
      sql.append(" AND g.compliancesetcorporateid = ?");
      params.add(filter.getComplianceCriteriaSetCorporateID());
    }
    if (filter != null && filter.getComplianceCriteriaSetEmployeeID() != null)
    {
      sql.append(" AND g.compliancesetemployeeid = ?");
      params.add(filter.getComplianceCriteriaSetEmployeeID());
    }
    return sql.toString();
  }

  /** The customer's groups the filter selects (all for null). */
  public DeviceGroup[] getList(final Integer customerId, DeviceGroupSortFilter filter) throws PersistenceException
  {
    // A default filter replaces null because getOrderAndRange is called on it below; where itself
    // accepts a null filter.
    final DeviceGroupSortFilter f = (filter == null) ? new DeviceGroupSortFilter() : filter;
    List<DeviceGroup> groups = Transactions.run("list device groups", new Transactions.Work<List<DeviceGroup>>()
    {
      public List<DeviceGroup> run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        // Order and range are appended after the WHERE clause, so paging applies to the filtered
        // rows.
        return Sql.list(c, "SELECT * FROM devicegroup g" + where(customerId, f, params) + f.getOrderAndRange(), ROW, params.toArray());
      }
    });
    return groups.toArray(new DeviceGroup[groups.size()]);
  }

  /** How many of the customer's groups the filter selects. */
  public long getCount(final Integer customerId, final DeviceGroupSortFilter filter) throws PersistenceException
  {
    // No order or range is appended here, so the count covers every matching row, not just one
    // page of getList.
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
        // Matching on both ids means a group belonging to another customer is reported as not
        // found rather than returned.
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
    // Inside the work, -1 means the name is already taken and null means the group to change was
    // not found; both become exceptions after the work returns.
    Integer id = Transactions.run("store device group " + group, new Transactions.Work<Integer>()
    {
      public Integer run(Connection c) throws SQLException
      {
        // Checks the name case-insensitively against the customer's other groups. A new group
        // compares against groupid -1, so every existing group counts; a changed group excludes
        // itself. Example: with "Sales" stored, saving a new group "sales" counts 1 and ends in
        // DeviceGroupAlreadyExistsException, while renaming group 7 from "Sales" to "SALES" counts
        // 0.
        if (Sql.number(c, "SELECT COUNT(*) FROM devicegroup WHERE customerid = ? AND LOWER(name) = LOWER(?) AND groupid <> ?", customerId,
          group.getName(), (group.getId() == null) ? -1 : group.getId()) > 0)
        {
          return -1;
        }
        // A group without an id is inserted; one with an id is updated. On update, a null set goes
        // into COALESCE(CAST(? AS INT), column) so the column keeps its stored value; the cast
        // gives the null parameter a type.
        if (group.getId() == null)
        {
          // a new group without compliance sets starts with the customer's first set
          long first = Sql.number(c, "SELECT MIN(setid) FROM compliancecriteriaset WHERE customerid = ?", customerId);
          // A result of 0 is taken to mean the customer has no set, which leaves the column null;
          // any other value is the lowest set id, narrowed to int.
          Integer firstSet = (first == 0) ? null : Integer.valueOf((int) first);
          // Each of the two sets falls back to the first set on its own, so a group that names
          // only a corporate set gets the first set as its employee set.
          Integer corporate = (setId(group.getComplianceCriteriaSetCorporate()) == null) ? firstSet : setId(group.getComplianceCriteriaSetCorporate());
          Integer employee = (setId(group.getComplianceCriteriaSetEmployee()) == null) ? firstSet : setId(group.getComplianceCriteriaSetEmployee());
          Integer id = Sql.insert(c, "INSERT INTO devicegroup (customerid, name, description, compliancesetcorporateid, compliancesetemployeeid) "
            + "VALUES (?, ?, ?, ?, ?)", customerId, group.getName(), group.getDescription(), corporate, employee);
          // The passed group is updated to the stored sets, so the caller sees any defaults that
          // were filled in; like ROW, these are id-only stubs.
          group.setComplianceCriteriaSetCorporate(complianceSet(customerId, corporate));
          group.setComplianceCriteriaSetEmployee(complianceSet(customerId, employee));
          return id;
        }
        // a group without a set keeps the stored one
        int changed = Sql.update(c, "UPDATE devicegroup SET name = ?, description = ?, compliancesetcorporateid = COALESCE(CAST(? AS INT), compliancesetcorporateid), "
          + "compliancesetemployeeid = COALESCE(CAST(? AS INT), compliancesetemployeeid) WHERE groupid = ? AND customerid = ?",
          group.getName(), group.getDescription(), setId(group.getComplianceCriteriaSetCorporate()),
          setId(group.getComplianceCriteriaSetEmployee()), group.getId(), customerId);
        // If no row changed, no group with that id belongs to the customer, and null reports that.
        return (changed == 0) ? null : group.getId();
      }
    });
    // The null check must come before the -1 check, because comparing a null Integer with -1 would
    // unbox it and throw NullPointerException.
    if (id == null)
    {
      throw new DeviceGroupNotFoundException("device group " + group.getId() + " of customer " + customerId + " not found");
    }
    if (id == -1)
    {
      throw new DeviceGroupAlreadyExistsException("customer " + customerId + " has a device group named " + group.getName());
    }
    // Id and customer are set on the passed group only after a successful store, so a failed store
    // leaves a new group without an id.
    group.setId(id);
    group.setCustomerId(customerId);
    logger.info("device group " + group + " stored by " + user);
    return id;
  }

  /**
   * Removes groups of the customer; their devices stay, without the membership. A group
   * that is not there fails with a PersistenceException caused by a DtoNotFoundException.
   * Nothing is removed when one of the groups cannot be.
   *
   * @throws TransitionExistException if tasks that are not finished were made for a group
   * @throws ReferencedFromSSPException if a self-service portal configuration puts new devices
   *           into a group
   */
  public void remove(final Integer customerId, final Integer[] groupIds, String user)
    throws TransitionExistException, ReferencedFromSSPException, PersistenceException
  {
    // Refusals are returned from the work as exception values rather than thrown, because the work
    // can only throw SQLException. All checks run before any delete, so a refused call changes
    // nothing.
    Exception refused = Transactions.run("remove device groups", new Transactions.Work<Exception>()
    {
      public Exception run(Connection c) throws SQLException
      {
        // These are the task states that count as not finished: the ready, active and delayed
        // states from Scheduler, collected once for all groups.
        List<Object> open = new ArrayList<Object>();
        open.addAll(Arrays.asList(Scheduler.getReadyTransitionStates()));
        open.addAll(Arrays.asList(Scheduler.getActiveTransitionStates()));
        open.addAll(Arrays.asList(Scheduler.getDelayedTransitionStates()));
        // The customer's self-service portal configurations are read once and checked against
        // every group below.
        List<SSPProvisioningConfig> configs = RcsMoBO.sspConfigs(c, customerId);
        for (Integer id : groupIds)
        {
          // A group that is missing or belongs to another customer is refused here. This check is
          // what confines the later deletes, which filter by group id only, to this customer's
          // groups.
          if (Sql.number(c, "SELECT COUNT(*) FROM devicegroup WHERE groupid = ? AND customerid = ?", id, customerId) == 0)
          {
            return new DtoNotFoundException("device group " + id + " of customer " + customerId + " not found");
          }
          // Copies the states and puts the group id first, to match the order of the marks:
          // groupid = ? comes before the IN list, which is sized by Sql.marks(open.size()).
          List<Object> params = new ArrayList<Object>(open);
          params.add(0, id);
          if (Sql.number(c, "SELECT COUNT(*) FROM transition WHERE groupid = ? AND status IN (" + Sql.marks(open.size()) + ")",
            params.toArray()) > 0)
          {
            return new TransitionExistException("tasks that are not finished were made for device group " + id);
          }
          for (SSPProvisioningConfig config : configs)
          {
            // A group is in use when any of a configuration's four platform group ids names it.
            // equals is called on id, so a platform without a group in the configuration simply
            // does not match.
            if (id.equals(config.getAndroidDeviceGroupId()) || id.equals(config.getIosDeviceGroupId())
              || id.equals(config.getWinMobileDeviceGroupId()) || id.equals(config.getWinPhoneDeviceGroupId()))
            {
              return new ReferencedFromSSPException("device group " + id + " is used by the self-service portal configuration "
                + config.getDisplayName());
            }
          }
        }
        for (Integer id : groupIds)
        {
          // Memberships are deleted before the group row so no member row is left naming a removed
          // group; the devices themselves are untouched. An id repeated in groupIds deletes
          // nothing the second time.
          Sql.update(c, "DELETE FROM devicegroupmember WHERE groupid = ?", id);
          Sql.update(c, "DELETE FROM devicegroup WHERE groupid = ?", id);
        }
        return null;
      }
    });
    // Each refusal type is rethrown as itself. Anything else returned, here only the
    // DtoNotFoundException for a missing group, is wrapped in a PersistenceException.
    if (refused instanceof TransitionExistException)
    {
      throw (TransitionExistException) refused;
    }
    if (refused instanceof ReferencedFromSSPException)
    {
      throw (ReferencedFromSSPException) refused;
    }
    if (refused != null)
    {
      throw new PersistenceException("could not remove device groups", refused);
    }
    // This is reached only when the work returned no refusal. An empty groupIds array checks and
    // deletes nothing and still logs here.
    logger.info("device groups " + Arrays.toString(groupIds) + " removed by " + user);
  }
}
