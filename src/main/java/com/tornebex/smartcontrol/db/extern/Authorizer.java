package com.tornebex.smartcontrol.db.extern;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Authorises a remote-control session in the remote-control proxy's database (JDBC): the row of
 * the device's phone number in the table authorizedrequest gets the time of the authorisation,
 * which the proxy checks when the device connects.
 */
public class Authorizer
{
  private static final Log logger = LogFactory.getLog(Authorizer.class);

  private final String url;
  private final String user;
  private final String password;

  /** Loads the JDBC driver of the proxy's database. */
  public Authorizer(String driver, String url, String user, String password) throws AuthorizerException
  {
    try
    {
      // Loading the class registers drivers that do not register themselves with DriverManager.
      Class.forName(driver);
    }
    catch (ClassNotFoundException e)
    {
      throw new AuthorizerException("no JDBC driver " + driver, e);
    }
    this.url = url;
    this.user = user;
    this.password = password;
  }

  /** Records that a session of the device with this phone number is authorised from now on. */
  public void authorizeRequest(String phonenumber) throws AuthorizerException
  {
    Connection c = null;
    try
    {
      c = DriverManager.getConnection(this.url, this.user, this.password);
      Statement create = c.createStatement();
      // Creates the table on first use, so an empty proxy database needs no setup.
      create.execute("CREATE TABLE IF NOT EXISTS authorizedrequest (phonenumber VARCHAR(64) PRIMARY KEY, authorizeddate TIMESTAMP NOT NULL)");
      create.close();
      // One timestamp for both statements, so update and insert record the same instant.
      Timestamp now = new Timestamp(System.currentTimeMillis());
      // Update first, insert only when no row changed: each phone number keeps one row whose time
      // is replaced.
      PreparedStatement update = c.prepareStatement("UPDATE authorizedrequest SET authorizeddate = ? WHERE phonenumber = ?");
      update.setTimestamp(1, now);
      update.setString(2, phonenumber);
      int rows = update.executeUpdate();
      update.close();
      if (rows == 0)
      {
        PreparedStatement insert = c.prepareStatement("INSERT INTO authorizedrequest (phonenumber, authorizeddate) VALUES (?, ?)");
        insert.setString(1, phonenumber);
        insert.setTimestamp(2, now);
        insert.executeUpdate();
        insert.close();
      }
      logger.info("remote-control session of " + phonenumber + " authorised");
    }
    catch (SQLException e)
    {
      throw new AuthorizerException("could not authorise the session of " + phonenumber + " at " + this.url, e);
    }
    finally
    {
      if (c != null)
      {
        try
        {
          c.close();
        }
        catch (SQLException e)
        {
          // A failed close is only logged, so it does not replace the result or the original
          // exception.
          logger.warn("could not close the connection to " + this.url, e);
        }
      }
    }
  }
}
