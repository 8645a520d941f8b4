/*
 * Reads the roles a customer's users may be given: the shared roles that have no customer plus the
 * customer's own, each with its sorted list of right names. Each public method runs its reads in
 * one transaction of the core DAO factory, commits, and rolls back on an SQLException before
 * wrapping it in a PersistenceException. The package-level read lets other classes load one role
 * on a connection they already hold, inside their own transaction.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.SmartManRole;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;

/**
 * The roles a customer's users can have (the customer's own and those of every customer), with
 * their rights.
 */
public class SmartManRoleBO
{
  /**
   * Maps one smartmanrole row to a role without rights; the rights are filled in afterwards by
   * readRights, using the id set here.
   */
  private static final Sql.Row<SmartManRole> ROW = new Sql.Row<SmartManRole>()
  {
    public SmartManRole map(ResultSet rs) throws SQLException
    {
      SmartManRole r = new SmartManRole();
      r.setId(rs.getInt("roleid"));
      int customerId = rs.getInt("customerid");
      // getInt answers 0 for a NULL column, so wasNull is checked to keep a shared role's customer
      // as null rather than 0.
      r.setCustomerId(rs.wasNull() ? null : Integer.valueOf(customerId));
      r.setName(rs.getString("name"));
      r.setDescription(rs.getString("description"));
      return r;
    }
  };

  private static void readRights(Connection c, SmartManRole role) throws SQLException
  {
    // One query per role, so getList issues one query for the role list plus one more per role;
    // right names come back sorted alphabetically.
    List<String> rights = Sql.list(c, "SELECT rightname FROM smartmanroleright WHERE roleid = ? ORDER BY rightname",
        new Sql.Row<String>()
        {
          public String map(ResultSet rs) throws SQLException
          {
            return rs.getString(1);
          }
        }, role.getId());
    role.setRights(rights.toArray(new String[rights.size()]));
  }

  /** The role with its rights, or null. */
  static SmartManRole read(Connection c, Integer roleId) throws SQLException
  {
    // Rights are read only for a role that exists; an unknown id gives null, and callers such as
    // getDetailed turn that into their own error.
    SmartManRole role = Sql.one(c, "SELECT * FROM smartmanrole WHERE roleid = ?", ROW, roleId);
    if (role != null)
    {
      readRights(c, role);
    }
    return role;
  }

  /** The roles the customer's users can have, by name, with their rights (the console passes no filter: null). */
  public SmartManRole[] getList(Integer customerId, Filter filter) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The customer id is bound once and matches the customer's own roles; rows with a NULL
      // customer are shared and always included. LOWER sorts names case-insensitively, and roleid
      // keeps the order fixed when two names differ only in case.
      List<SmartManRole> roles = Sql.list(factory.getConnection(), "SELECT * FROM smartmanrole r WHERE r.customerid IS NULL "
          + "OR r.customerid = ? ORDER BY LOWER(r.name), r.roleid", ROW, customerId);
      for (SmartManRole role : roles)
      {
        readRights(factory.getConnection(), role);
      }
      factory.commitTransaction();
      return roles.toArray(new SmartManRole[roles.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list the roles of customer " + customerId, e);
    }
  }

  /**
   * One role the customer's users can have, with its rights; a role that is not there gives a
   * PersistenceException caused by a DtoNotFoundException.
   */
  public SmartManRole getDetailed(Integer customerId, Integer roleId) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    SmartManRole role;
    try
    {
      factory.beginTransaction();
      role = read(factory.getConnection(), roleId);
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read role " + roleId, e);
    }
    // A shared role (customer null) is visible to every customer. A role of another customer is
    // reported exactly like a missing one, so callers cannot tell the two apart.
    if (role == null || (role.getCustomerId() != null && !role.getCustomerId().equals(customerId)))
    {
      throw new PersistenceException("could not read role " + roleId,
          new DtoNotFoundException("role " + roleId + " of customer " + customerId + " not found"));
    }
    return role;
  }
}
