/*
 * Lists, reads, saves and removes the console users of one customer, always restricting by the
 * customer id so another customer's user is never matched. Rows are mapped by ROW into users that
 * carry only a role id; complete then replaces that role with the full role from SmartManRoleBO
 * and loads the user's settings, all on the same connection. Each public method works in one
 * transaction of the core DAO factory. It rolls back before rethrowing, so a refused login name, a
 * weak password or a missing user leaves nothing half written.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.SmartManRole;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.SmartManUserProperty;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.SmartManUserNotFoundException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.tools.UserPasswordUtils;

/**
 * The console's users of a customer, with their role and settings. New passwords are checked
 * against the customer's password rule and stored as PBKDF2 hashes.
 */
public class SmartManUserBO
{
  private static final Log logger = LogFactory.getLog(SmartManUserBO.class);

  /**
   * The password column holds the stored hash, never a plain password, and is mapped to
   * passwordHash.
   */
  private static final Sql.Row<SmartManUser> ROW = new Sql.Row<SmartManUser>()
  {
    public SmartManUser map(ResultSet rs) throws SQLException
    {
      SmartManUser u = new SmartManUser();
      u.setId(rs.getInt("userid"));
      u.setCustomerId(rs.getInt("customerid"));
      u.setLoginName(rs.getString("loginname"));
      u.setPasswordHash(rs.getString("password"));
      u.setFirstName(rs.getString("firstname"));
      u.setLastName(rs.getString("lastname"));
      u.setEmail(rs.getString("email"));
      u.setDisabled(rs.getBoolean("disabled"));
      u.setPasswordChangeNeeded(rs.getBoolean("passwordchangeneeded"));
      u.setInsertDate(rs.getTimestamp("insertdate"));
      u.setUpdateDate(rs.getTimestamp("updatedate"));
      // A NULL roleid leaves the user without a role. Otherwise a placeholder role with just the
      // id is set for complete to replace.
      int roleId = rs.getInt("roleid");
      if (!rs.wasNull())
      {
        SmartManRole role = new SmartManRole();
        role.setId(roleId);
        u.setRole(role);
      }
      return u;
    }
  };

  /** Reads the role and the settings of each user. */
  private static void complete(Connection c, List<SmartManUser> users) throws SQLException
  {
    for (SmartManUser u : users)
    {
      if (u.getRole() != null)
      {
        // SmartManRoleBO.read answers null for a role row that no longer exists, so such a user
        // ends up with a null role instead of a placeholder.
        u.setRole(SmartManRoleBO.read(c, u.getRole().getId()));
      }
      List<SmartManUserProperty> props = Sql.list(c, "SELECT propertykey, value FROM smartmanuserproperty WHERE userid = ? "
          + "ORDER BY propertykey", new Sql.Row<SmartManUserProperty>()
      {
        public SmartManUserProperty map(ResultSet rs) throws SQLException
        {
          return new SmartManUserProperty(rs.getString(1), rs.getString(2));
        }
      }, u.getId());
      u.setProperties(props.toArray(new SmartManUserProperty[props.size()]));
    }
  }

  /** The customer's users the filter selects (all for null), with role and settings. */
  public SmartManUser[] getList(Integer customerId, SmartManUserSortFilter filter) throws PersistenceException
  {
    // A null filter becomes an empty filter, so every optional condition below is skipped and only
    // the customer restriction applies.
    SmartManUserSortFilter f = (filter == null) ? new SmartManUserSortFilter() : filter;
    StringBuilder sql = new StringBuilder("SELECT * FROM smartmanuser u WHERE u.customerid = ?");
    List<Object> params = new ArrayList<Object>();
    params.add(customerId);
    if (f.getCustomer() != null)
    {
      sql.append(" AND u.customerid = ?");
      params.add(f.getCustomer());
    }
    if (f.getLoginName() != null && f.getLoginName().length() > 0)
    {
      // The filter's text is passed to ILIKE as it is, so any % or _ the caller includes acts as a
      // wildcard.
      sql.append(" AND u.loginname ILIKE ?");
      params.add(f.getLoginName());
    }
    if (f.getLastName() != null && f.getLastName().length() > 0)
    {
      sql.append(" AND u.lastname ILIKE ?");
      params.add(f.getLastName());
    }
    if (f.getLoginNameForIEqual() != null)
    {
      sql.append(" AND LOWER(u.loginname) = LOWER(?)");
      params.add(f.getLoginNameForIEqual());
    }
    // The filter supplies the ORDER BY and row range, appended after all WHERE conditions so they
    // apply to the filtered rows.
    sql.append(f.getOrderAndRange());
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The list of bind values follows the order in which conditions were appended, which keeps
      // each ? paired with its value.
      List<SmartManUser> users = Sql.list(factory.getConnection(), sql.toString(), ROW, params.toArray());
      complete(factory.getConnection(), users);
      factory.commitTransaction();
      return users.toArray(new SmartManUser[users.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list users of customer " + customerId, e);
    }
  }

  /** One user of the customer, with role and settings. */
  public SmartManUser getDetailed(Integer customerId, Integer userId) throws SmartManUserNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    List<SmartManUser> users;
    try
    {
      factory.beginTransaction();
      // Both ids are in the WHERE clause, so a user of another customer yields an empty list and
      // the same not-found exception as a missing id.
      users = Sql.list(factory.getConnection(), "SELECT * FROM smartmanuser u WHERE u.customerid = ? AND u.userid = ?", ROW,
          customerId, userId);
      complete(factory.getConnection(), users);
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read user " + userId, e);
    }
    if (users.isEmpty())
    {
      throw new SmartManUserNotFoundException("user " + userId + " of customer " + customerId + " not found");
    }
    return users.get(0);
  }

  /**
   * Creates the user (id null) or updates it, with its settings; a new password (setPassword) is
   * checked and stored hashed. Answers the user's id. A login name the customer already has is
   * refused with a PropertyCheckException for "LoginName".
   */
  public Integer setDetailed(Integer customerId, SmartManUser user, String modifiedBy)
      throws PropertyCheckException, PasswordTooWeakException, SmartManUserNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      Integer id = user.getId();
      // The duplicate check is case-insensitive and excludes the user being saved. For a new user
      // it compares against -1, so every existing user of the customer counts; for example,
      // renaming user 5 to "Admin" fails only if some other user already has "admin".
      if (Sql.number(c, "SELECT COUNT(*) FROM smartmanuser WHERE customerid = ? AND LOWER(loginname) = LOWER(?) "
          + "AND userid <> ?", customerId, user.getLoginName(), (id == null) ? -1 : id) > 0)
      {
        throw new PropertyCheckException("login name " + user.getLoginName() + " already exists", "LoginName");
      }
      String hash = null;
      // A new user always has its password checked and hashed, even if setPassword was not called.
      // An existing user only gets a new hash when a password was set; otherwise hash stays null.
      if (user.isPasswordSet() || id == null)
      {
        // The customer's minimum-length setting is trimmed and parsed; with no setting the default
        // length from UserPasswordUtils is used.
        String minLength = CustomerBO.property(c, customerId, UserPasswordUtils.MIN_LENGTH_PROPERTY);
        UserPasswordUtils.checkPasswordStrength(user.getPassword(), user.getLoginName(),
            (minLength == null) ? UserPasswordUtils.DEFAULT_MIN_LENGTH : Integer.parseInt(minLength.trim()));
        hash = UserPasswordUtils.hashPasswordPBKDF2(user.getPassword());
      }
      Integer roleId = (user.getRole() == null) ? null : user.getRole().getId();
      Date now = new Date();
      if (id == null)
      {
        id = Sql.insert(c, "INSERT INTO smartmanuser (customerid, loginname, password, firstname, lastname, email, roleid, "
            + "disabled, passwordchangeneeded, insertdate, updatedate, updatedby) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            customerId, user.getLoginName(), hash, user.getFirstName(), user.getLastName(), user.getEmail(), roleId,
            user.isDisabled(), user.isPasswordChangeNeeded(), now, now, modifiedBy);
      }
      else
      {
        // COALESCE keeps the stored hash when hash is null, so an update without a new password
        // leaves the password unchanged. The customerid condition stops an update of another
        // customer's user.
        int rows = Sql.update(c, "UPDATE smartmanuser SET loginname = ?, password = COALESCE(?, password), firstname = ?, "
            + "lastname = ?, email = ?, roleid = ?, disabled = ?, passwordchangeneeded = ?, updatedate = ?, updatedby = ? "
            + "WHERE customerid = ? AND userid = ?", user.getLoginName(), hash, user.getFirstName(), user.getLastName(),
            user.getEmail(), roleId, user.isDisabled(), user.isPasswordChangeNeeded(), now, modifiedBy, customerId, id);
        // Zero rows means the id does not exist for this customer; the catch below rolls back, so
        // nothing of this call is saved.
        if (rows == 0)
        {
          throw new SmartManUserNotFoundException("user " + id + " of customer " + customerId + " not found");
        }
        // Existing settings are deleted and then rewritten from the user object. An update whose
        // properties are null therefore leaves the user with no settings.
        Sql.update(c, "DELETE FROM smartmanuserproperty WHERE userid = ?", id);
      }
      if (user.getProperties() != null)
      {
        for (SmartManUserProperty p : user.getProperties())
        {
          // Uses the id answered by the insert for a new user, so the settings of a new user land
          // under its generated id.
          Sql.update(c, "INSERT INTO smartmanuserproperty (userid, propertykey, value) VALUES (?, ?, ?)", id,
              p.getPropertyKey(), p.getValue());
        }
      }
      factory.commitTransaction();
      logger.info("user " + user.getLoginName() + " of customer " + customerId + " saved by " + modifiedBy);
      return id;
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not save user " + user, e);
    }
    catch (GeneralSecurityException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not hash the password of user " + user, e);
    }
    catch (PropertyCheckException e)
    {
      // These checked exceptions come from inside the transaction; each is rolled back here and
      // rethrown unchanged so callers can tell them apart.
      factory.rollbackTransaction();
      throw e;
    }
    catch (PasswordTooWeakException e)
    {
      factory.rollbackTransaction();
      throw e;
    }
    catch (SmartManUserNotFoundException e)
    {
      factory.rollbackTransaction();
      throw e;
    }
  }

  /** Removes the customer's users with these ids; none is removed if one does not exist. */
  public void remove(Integer customerId, Integer[] userIds, String modifiedBy) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      for (Integer id : userIds)
      {
        // The subquery limits the settings delete to users of this customer. Settings go before
        // the user row so no setting is left pointing at a deleted user.
        Sql.update(c, "DELETE FROM smartmanuserproperty WHERE userid = ? AND userid IN "
            + "(SELECT userid FROM smartmanuser WHERE customerid = ?)", id, customerId);
        // The first id that matches no user of the customer rolls back the whole call, including
        // the users already deleted in earlier turns of the loop.
        if (Sql.update(c, "DELETE FROM smartmanuser WHERE customerid = ? AND userid = ?", customerId, id) == 0)
        {
          factory.rollbackTransaction();
          throw new PersistenceException("could not remove user " + id,
              new DtoNotFoundException("user " + id + " of customer " + customerId + " not found"));
        }
      }
      factory.commitTransaction();
      // Logged only after the commit, so the message appears only when all the listed users were
      // actually removed.
      logger.info("users " + java.util.Arrays.toString(userIds) + " of customer " + customerId + " removed by " + modifiedBy);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove users of customer " + customerId, e);
    }
  }
}
