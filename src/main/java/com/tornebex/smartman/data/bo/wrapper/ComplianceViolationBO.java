/*
 * Reads and stores the compliance violations of one customer's devices, always matching on the
 * customer id so that another customer's rows look absent. Two row mappers turn result rows into
 * violations and history entries. getList builds its query from the filter, and getDetailed reads
 * a violation and then its history in the same transaction. setDetailed inserts or updates a
 * violation and appends its history entries that have no id yet. Inside a transaction a null
 * result means the violation was not found, and the caller turns that into
 * ComplianceViolationNotFoundException after the transaction ends.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.exception.ComplianceViolationNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The compliance violations of a customer's devices with their history.
 */
public class ComplianceViolationBO
{
  private static final Log logger = LogFactory.getLog(ComplianceViolationBO.class);

  /**
   * Columns are read by name, so the SELECT * queries may return extra columns such as customerid,
   * which is not mapped; a NULL resolveddate stays null.
   */
  private static final Sql.Row<ComplianceViolation> ROW = new Sql.Row<ComplianceViolation>()
  {
    public ComplianceViolation map(ResultSet rs) throws SQLException
    {
      ComplianceViolation v = new ComplianceViolation();
      v.setId(rs.getInt("violationid"));
      v.setDeviceId(rs.getInt("deviceid"));
      v.setType(rs.getString("type"));
      v.setDetails(rs.getString("details"));
      v.setInsertDate(rs.getTimestamp("insertdate"));
      v.setResolvedDate(rs.getTimestamp("resolveddate"));
      return v;
    }
  };

  /**
   * The violationid column is not read; the caller attaches the entries to the violation it
   * already holds.
   */
  private static final Sql.Row<ComplianceViolationHistory> HISTORY = new Sql.Row<ComplianceViolationHistory>()
  {
    public ComplianceViolationHistory map(ResultSet rs) throws SQLException
    {
      ComplianceViolationHistory h = new ComplianceViolationHistory();
      h.setId(rs.getInt("historyid"));
      h.setCreatedBy(rs.getString("createdby"));
      h.setRemark(rs.getString("remark"));
      h.setInsertDate(rs.getTimestamp("insertdate"));
      return h;
    }
  };

  /** The violations of the customer's devices the filter selects (without their history). */
  public ComplianceViolation[] getList(final Integer customerId, ComplianceViolationSortFilter filter) throws PersistenceException
  {
    // A null filter is replaced by a default one; the variable is final so the anonymous Work can
    // use it.
    final ComplianceViolationSortFilter f = (filter == null) ? new ComplianceViolationSortFilter() : filter;
    List<ComplianceViolation> list = Transactions.run("list compliance violations", new Transactions.Work<List<ComplianceViolation>>()
    {
      public List<ComplianceViolation> run(Connection c) throws SQLException
      {
        // Parameters are added in placeholder order: the customer first, then the device only when
        // the filter names one.
        List<Object> params = new ArrayList<Object>();
        params.add(customerId);
        String sql = "SELECT * FROM complianceviolation v WHERE v.customerid = ?";
        if (f.getDeviceId() != null)
        {
          sql += " AND v.deviceid = ?";
          params.add(f.getDeviceId());
        }
        // The order and range text is appended after the WHERE clause and adds no parameters.
        return Sql.list(c, sql + f.getOrderAndRange(), ROW, params.toArray());
      }
    });
    return list.toArray(new ComplianceViolation[list.size()]);
  }

  /** One violation of the customer's devices with its history. */
  public ComplianceViolation getDetailed(final Integer customerId, final Integer violationId)
    throws ComplianceViolationNotFoundException, PersistenceException
  {
    ComplianceViolation violation = Transactions.run("read compliance violation " + violationId, new Transactions.Work<ComplianceViolation>()
    {
      public ComplianceViolation run(Connection c) throws SQLException
      {
        // Matching on customerid as well means a violation id of another customer yields null,
        // just like a missing one.
        ComplianceViolation v = Sql.one(c, "SELECT * FROM complianceviolation WHERE violationid = ? AND customerid = ?", ROW, violationId,
          customerId);
        if (v != null)
        {
          // History is read only for a found violation and is sorted by ascending historyid.
          List<ComplianceViolationHistory> history = Sql.list(c, "SELECT * FROM complianceviolationhistory WHERE violationid = ? "
            + "ORDER BY historyid", HISTORY, violationId);
          v.setHistory(history.toArray(new ComplianceViolationHistory[history.size()]));
        }
        return v;
      }
    });
    // The exception is thrown after Transactions.run has returned, so it is not wrapped as a
    // persistence failure.
    if (violation == null)
    {
      throw new ComplianceViolationNotFoundException("compliance violation " + violationId + " of customer " + customerId + " not found");
    }
    return violation;
  }

  /** Stores a violation of a customer's device, new (without id) or changed, with its new history entries; its id. */
  public Integer setDetailed(final Integer customerId, final ComplianceViolation violation, String user)
    throws ComplianceViolationNotFoundException, PersistenceException
  {
    Integer id = Transactions.run("store compliance violation " + violation, new Transactions.Work<Integer>()
    {
      public Integer run(Connection c) throws SQLException
      {
        // One timestamp is shared by a new violation's default insert date and every history entry
        // added in this call.
        Date now = new Date();
        Integer vid = violation.getId();
        if (vid == null)
        {
          // A new violation needs a device of this customer; if there is none, null is returned
          // and nothing is inserted.
          if (Sql.number(c, "SELECT COUNT(*) FROM device WHERE deviceid = ? AND customerid = ?", violation.getDeviceId(), customerId) == 0)
          {
            return null;
          }
          // An insert date the caller already set is kept; only a missing one becomes now.
          violation.setInsertDate((violation.getInsertDate() == null) ? now : violation.getInsertDate());
          vid = Sql.insert(c, "INSERT INTO complianceviolation (customerid, deviceid, type, details, insertdate, resolveddate) "
            + "VALUES (?, ?, ?, ?, ?, ?)", customerId, violation.getDeviceId(), violation.getType(), violation.getDetails(),
            violation.getInsertDate(), violation.getResolvedDate());
        }
        else if (Sql.update(c, "UPDATE complianceviolation SET details = ?, resolveddate = ? WHERE violationid = ? AND customerid = ?",
          violation.getDetails(), violation.getResolvedDate(), vid, customerId) == 0)
        {
          // An update changes only details and resolved date; when no row matches the id and
          // customer, null is returned and no history is written.
          return null;
        }
        // Entries that already have an id are left alone; each new one gets its generated id and
        // insert date set in place on the caller's object.
        for (ComplianceViolationHistory h : violation.getHistory())
        {
          if (h.getId() == null)
          {
            h.setInsertDate(now);
            h.setId(Sql.insert(c, "INSERT INTO complianceviolationhistory (violationid, createdby, remark, insertdate) VALUES (?, ?, ?, ?)",
              vid, h.getCreatedBy(), h.getRemark(), now));
          }
        }
        return vid;
      }
    });
    // Null covers both a new violation without a matching device and an update that matched no
    // row.
    if (id == null)
    {
      throw new ComplianceViolationNotFoundException("compliance violation " + violation + " has no device of customer " + customerId);
    }
    // After the transaction the caller's object carries the id, whether it was just generated or
    // already existed.
    violation.setId(id);
    logger.info("compliance violation " + violation + " stored by " + user);
    return id;
  }
}
