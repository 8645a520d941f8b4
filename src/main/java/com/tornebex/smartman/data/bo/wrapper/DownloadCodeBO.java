/*
 * Lists and deletes rows of the downloadcode table. Each call runs its statement in its own
 * transaction on the core DAO factory's connection: begin, run, commit, and on SQLException roll
 * back and throw a PersistenceException. Rows are selected by code or task id, not by customer.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.DownloadCode;
import com.tornebex.smartman.data.bo.DownloadCodeSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/** The download codes of the tasks. */
public class DownloadCodeBO
{
  private static final Log logger = LogFactory.getLog(DownloadCodeBO.class);

  private static final Sql.Row<DownloadCode> ROW = new Sql.Row<DownloadCode>()
  {
    public DownloadCode map(ResultSet rs) throws SQLException
    {
      DownloadCode code = new DownloadCode();
      code.setId(rs.getInt("downloadcodeid"));
      code.setTransitionId(rs.getInt("transitionid"));
      code.setCode(rs.getString("code"));
      code.setUrl(rs.getString("url"));
      return code;
    }
  };

  /** The codes the filter selects. */
  public DownloadCode[] getList(DownloadCodeSortFilter filter) throws PersistenceException
  {
    DownloadCodeSortFilter f = (filter == null) ? new DownloadCodeSortFilter() : filter;
    // WHERE TRUE lets each filter field that is set be appended with AND. With neither field set,
    // every code is selected, limited only by the order and range.
    StringBuilder sql = new StringBuilder("SELECT * FROM downloadcode d WHERE TRUE");
    List<Object> params = new ArrayList<Object>();
    if (f.getCode() != null)
    {
      sql.append(" AND d.code = ?");
      params.add(f.getCode());
    }
    if (f.getTransitionId() != null)
    {
      sql.append(" AND d.transitionid = ?");
      params.add(f.getTransitionId());
    }
    sql.append(f.getOrderAndRange());
    // The SQL and its parameters are built before the transaction begins, so only the query itself
    // runs inside it.
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      List<DownloadCode> codes = Sql.list(factory.getConnection(), sql.toString(), ROW, params.toArray());
      factory.commitTransaction();
      return codes.toArray(new DownloadCode[codes.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list download codes", e);
    }
  }

  /** Deletes a code; the user is who did it. */
  public void remove(Integer downloadCodeId, String user) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The count of deleted rows is not checked, so an id with no row ends normally and is still
      // logged as removed.
      Sql.update(factory.getConnection(), "DELETE FROM downloadcode WHERE downloadcodeid = ?", downloadCodeId);
      factory.commitTransaction();
      // The log entry is written only after the commit succeeds; a rolled-back deletion is not
      // logged.
      logger.info("download code " + downloadCodeId + " removed by " + user);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove download code " + downloadCodeId, e);
    }
  }
}
