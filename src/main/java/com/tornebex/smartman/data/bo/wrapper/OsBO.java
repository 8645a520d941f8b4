/*
 * Reads operating systems from the os table. The same list comes back for every customer, because
 * neither query filters by the customer id. getList builds a query from the optional platform and
 * version of a filter. getDetailed fetches one row by id and turns a missing row into
 * OsNotFoundException. Both map rows through ROW inside work passed to Transactions.run.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.exception.OsNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The operating systems devices run (the same for every customer).
 */
public class OsBO
{
  /**
   * Package-private so other classes of this package can map os rows to Os the same way; columns
   * are read by name, so the column order of SELECT * does not matter.
   */
  static final Sql.Row<Os> ROW = new Sql.Row<Os>()
  {
    public Os map(ResultSet rs) throws SQLException
    {
      return new Os(rs.getInt("osid"), rs.getString("name"), rs.getString("platform"), rs.getString("version"));
    }
  };

  /** The operating systems the filter selects (all for null). */
  public Os[] getList(Integer customerId, OsSortFilter filter) throws PersistenceException
  {
    // A null filter is replaced by a new one, so the calls on f below need no null checks.
    final OsSortFilter f = (filter == null) ? new OsSortFilter() : filter;
    List<Os> list = Transactions.run("list operating systems", new Transactions.Work<List<Os>>()
    {
      public List<Os> run(Connection c) throws SQLException
      {
        // WHERE 1=1 lets each optional condition start with AND in any combination; each
        // placeholder gets one entry in params, in the same order. Example: platform set and
        // version null gives "... WHERE 1=1 AND o.platform = ?" with one parameter.
        StringBuilder sql = new StringBuilder("SELECT * FROM os o WHERE 1=1");
        List<Object> params = new ArrayList<Object>();
        if (f.getPlatform() != null)
        {
          sql.append(" AND o.platform = ?");
          params.add(f.getPlatform());
        }
        if (f.getVersion() != null)
        {
          sql.append(" AND o.version = ?");
          params.add(f.getVersion());
        }
        // The filter's order and range text goes after all conditions.
        return Sql.list(c, sql + f.getOrderAndRange(), ROW, params.toArray());
      }
    });
    return list.toArray(new Os[list.size()]);
  }

  /** One operating system. */
  public Os getDetailed(Integer customerId, final Integer osId) throws OsNotFoundException, PersistenceException
  {
    Os os = Transactions.run("read operating system " + osId, new Transactions.Work<Os>()
    {
      public Os run(Connection c) throws SQLException
      {
        return Sql.one(c, "SELECT * FROM os o WHERE osid = ?", ROW, osId);
      }
    });
    // The not-found check comes after the transaction has ended, so a missing id ends as
    // OsNotFoundException rather than a persistence error.
    if (os == null)
    {
      throw new OsNotFoundException("operating system " + osId + " not found");
    }
    return os;
  }
}
