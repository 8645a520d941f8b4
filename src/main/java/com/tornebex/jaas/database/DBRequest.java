package com.tornebex.jaas.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import com.tornebex.jaas.FailedLoginEntry;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The sign-in's database access: users with their customer, the rights of their role, and
 * the reason of each user's last failed sign-in per application.
 */
public class DBRequest
{
  /** The customer setting that disables a customer ("1"). */
  private static final String CUSTOMER_DISABLED_KEY = "general.disabled";

  private final String dsJndiName;

  /** Works on the data source bound under the JNDI name. */
  public DBRequest(String dsJndiName)
  {
    this.dsJndiName = dsJndiName;
  }

  /**
   * Looks the data source up again on every call. Each method opens its own connection and closes
   * it in finally.
   */
  private Connection connect() throws NamingException, SQLException
  {
    return ((DataSource) new InitialContext().lookup(this.dsJndiName)).getConnection();
  }

  /** The user with this login name of the customer with this name (both ignoring case), or null. */
  public UserEntry selectUserEntry(String customer, String login) throws NamingException, SQLException
  {
    Connection c = connect();
    try
    {
      // The subquery yields NULL when the customer lacks the setting. Names compare lower-cased,
      // so "Acme:Bob" and "acme:bob" find the same user.
      return Sql.one(c, "SELECT u.userid, u.customerid, c.name, u.loginname, u.password, u.disabled, "
          + "(SELECT p.value FROM customerproperty p WHERE p.customerid = c.customerid AND p.propertykey = ?), "
          + "u.passwordchangeneeded FROM smartmanuser u JOIN customer c ON c.customerid = u.customerid "
          + "WHERE LOWER(c.name) = LOWER(?) AND LOWER(u.loginname) = LOWER(?)", new Sql.Row<UserEntry>()
      {
        public UserEntry map(ResultSet rs) throws SQLException
        {
          // Only the value "1" disables the customer. getBoolean reads SQL NULL as false, so
          // missing flags mean enabled and no password change needed.
          return new UserEntry(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4), rs.getString(5),
              rs.getBoolean(6), "1".equals(rs.getString(7)), rs.getBoolean(8));
        }
      }, CUSTOMER_DISABLED_KEY, customer, login);
    }
    finally
    {
      c.close();
    }
  }

  /** The right names of the user's role. */
  public List<String> selectRights(int userId) throws NamingException, SQLException
  {
    Connection c = connect();
    try
    {
      // A user without a role, or a role without rights, gives an empty list; that user signs in
      // with no role principals.
      return Sql.list(c, "SELECT r.rightname FROM smartmanroleright r JOIN smartmanuser u ON u.roleid = r.roleid "
          + "WHERE u.userid = ?", new Sql.Row<String>()
      {
        public String map(ResultSet rs) throws SQLException
        {
          return rs.getString(1);
        }
      }, userId);
    }
    finally
    {
      c.close();
    }
  }

  /** Records why the sign-in of customer:user into the application failed just now. */
  public void insertFailedLoginEntry(String customer, String user, String application, int reasonCode)
      throws NamingException, SQLException
  {
    Connection c = connect();
    try
    {
      // MERGE with KEY keeps one row per customer, login and application. A new failure replaces
      // the reason and time of the previous one.
      Sql.update(c, "MERGE INTO failedlogin (customername, loginname, application, reasoncode, logintime) "
          + "KEY (customername, loginname, application) VALUES (?, ?, ?, ?, ?)",
          customer, user, application, reasonCode, new Date());
    }
    finally
    {
      c.close();
    }
  }

  /** Why the last sign-in of customer:user (as typed) into the application failed, or null. */
  public FailedLoginEntry selectFailedLoginEntry(String customer, String user, String application)
      throws NamingException, SQLException
  {
    Connection c = connect();
    try
    {
      // Exact comparison, matching insertFailedLoginEntry, which stores the names as typed. A
      // different case finds nothing.
      return Sql.one(c, "SELECT reasoncode FROM failedlogin WHERE customername = ? AND loginname = ? "
          + "AND application = ?", new Sql.Row<FailedLoginEntry>()
      {
        public FailedLoginEntry map(ResultSet rs) throws SQLException
        {
          // getInt reads a NULL reason as 0.
          return new FailedLoginEntry(rs.getInt(1));
        }
      }, customer, user, application);
    }
    finally
    {
      c.close();
    }
  }
}
