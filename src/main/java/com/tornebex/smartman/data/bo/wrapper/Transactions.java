package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.SQLException;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.SmDAOFactory;

/**
 * Runs a piece of SQL work in a transaction of its own: committed when it returns, rolled
 * back when it throws.
 */
final class Transactions
{
  /** SQL work on the transaction's connection. */
  interface Work<T>
  {
    T run(Connection c) throws SQLException;
  }

  /**
   * Only static use.
   */
  private Transactions()
  {
  }

  /** Runs the work; a failure becomes a PersistenceException saying what could not be done. */
  static <T> T run(String what, Work<T> work) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      T result = work.run(factory.getConnection());
      factory.commitTransaction();
      return result;
    }
    catch (SQLException e)
    {
      // Rolled back before wrapping, so the connection never stays in an open transaction.
      factory.rollbackTransaction();
      throw new PersistenceException("could not " + what, e);
    }
    catch (RuntimeException e)
    {
      // Unchecked exceptions also roll back, then pass on unchanged.
      factory.rollbackTransaction();
      throw e;
    }
  }
}
