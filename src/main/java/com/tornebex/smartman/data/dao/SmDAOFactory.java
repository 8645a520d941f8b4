/*
 * Keeps at most one JDBC connection open at a time, taken from the data source with auto-commit
 * off. A caller runs beginTransaction, then its DAO work, then commitTransaction or
 * rollbackTransaction. Both end calls close the connection and clear the field. Each DAO is handed
 * this factory rather than a connection.
 */
package com.tornebex.smartman.data.dao;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out the DAOs that work inside one JDBC transaction: beginTransaction opens a
 * connection, commitTransaction or rollbackTransaction ends it.
 */
public class SmDAOFactory
{
  private static final Log logger = LogFactory.getLog(SmDAOFactory.class);

  private final DataSource dataSource;
  /**
   * Null while no transaction is open; close() sets it back to null.
   */
  private Connection connection;

  public SmDAOFactory(DataSource dataSource)
  {
    this.dataSource = dataSource;
  }

  public void beginTransaction() throws SQLException
  {
    // Beginning again while a transaction is open rolls the old one back, so its uncommitted work
    // is discarded.
    if (this.connection != null)
    {
      rollbackTransaction();
    }
    Connection c = this.dataSource.getConnection();
    // With auto-commit off, all statements up to commit or rollback form one transaction.
    c.setAutoCommit(false);
    // Assigned only after setAutoCommit succeeds, so a failure here leaves the field null.
    this.connection = c;
  }

  public void commitTransaction() throws SQLException
  {
    try
    {
      // The finally block closes and clears the connection even if the commit fails, so no
      // transaction is left open.
      getConnection().commit();
    }
    finally
    {
      close();
    }
  }

  public void rollbackTransaction()
  {
    // Without a transaction this does nothing, so a catch block can call it whether or not
    // beginTransaction succeeded.
    if (this.connection == null)
    {
      return;
    }
    try
    {
      this.connection.rollback();
    }
    catch (SQLException e)
    {
      // A failed rollback is logged rather than thrown, so cleanup does not raise a second
      // exception.
      logger.error("could not roll back transaction", e);
    }
    finally
    {
      close();
    }
  }

  private void close()
  {
    try
    {
      this.connection.close();
    }
    catch (SQLException e)
    {
      logger.warn("could not close connection", e);
    }
    // Cleared even if close fails, so the next beginTransaction opens a fresh connection.
    this.connection = null;
  }

  /** The connection of the running transaction. */
  public Connection getConnection()
  {
    if (this.connection == null)
    {
      throw new IllegalStateException("no transaction begun");
    }
    return this.connection;
  }

  public DeviceDAO getDeviceDAO()
  {
    return new DeviceDAO(this);
  }

  public AssignedRcsMoDAO getAssignedRcsMoDAO()
  {
    return new AssignedRcsMoDAO(this);
  }
}
