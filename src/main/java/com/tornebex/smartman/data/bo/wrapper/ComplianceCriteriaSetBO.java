/*
 * Reads and writes a customer's compliance criteria sets across three tables: the sets, their
 * criteria and each criterion's violation actions. Each public method runs in one transaction of
 * the core DAO factory. On an SQLException it rolls back and wraps the error in a
 * PersistenceException. Reads map set rows with ROW and then fill in criteria and actions through
 * readCriteria. A save replaces all of a set's criteria by deleting them and inserting them again,
 * and removal is refused while a device group still refers to the set.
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

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSetSortFilter;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;
import com.tornebex.smartman.data.bo.exception.ComplianceCriteriaSetNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The compliance criteria sets of a customer, each with its criteria and their actions.
 */
public class ComplianceCriteriaSetBO
{
  private static final Log logger = LogFactory.getLog(ComplianceCriteriaSetBO.class);

  /**
   * Maps columns by name. getBoolean turns a SQL NULL into false and getInt turns it into 0.
   */
  private static final Sql.Row<ComplianceCriteriaSet> ROW = new Sql.Row<ComplianceCriteriaSet>()
  {
    public ComplianceCriteriaSet map(ResultSet rs) throws SQLException
    {
      ComplianceCriteriaSet s = new ComplianceCriteriaSet();
      s.setId(rs.getInt("setid"));
      s.setCustomerId(rs.getInt("customerid"));
      s.setName(rs.getString("name"));
      s.setAndroidEnabled(rs.getBoolean("androidenabled"));
      s.setIOSEnabled(rs.getBoolean("iosenabled"));
      s.setSymbianEnabled(rs.getBoolean("symbianenabled"));
      s.setWinMobileEnabled(rs.getBoolean("winmobileenabled"));
      s.setBlackBerryEnabled(rs.getBoolean("blackberryenabled"));
      s.setWinPhoneEnabled(rs.getBoolean("winphoneenabled"));
      return s;
    }
  };

  /** Reads the criteria of the sets with their actions. */
  static void readCriteria(Connection c, List<ComplianceCriteriaSet> sets) throws SQLException
  {
    // Runs one criteria query per set and then one action query per criterion, so a set with 3
    // criteria costs 4 queries.
    for (ComplianceCriteriaSet set : sets)
    {
      // The mapper puts no ID on ComplianceCriteria, so the IDs are collected here. Both lists
      // follow the same ORDER BY criteriaid rows, so ids.get(i) belongs to criteria.get(i). The
      // list is final because the anonymous mapper captures it.
      final List<Integer> ids = new ArrayList<Integer>();
      List<ComplianceCriteria> criteria = Sql.list(c, "SELECT criteriaid, platform, criteriakey, value FROM compliancecriteria "
          + "WHERE setid = ? ORDER BY criteriaid", new Sql.Row<ComplianceCriteria>()
      {
        public ComplianceCriteria map(ResultSet rs) throws SQLException
        {
          ids.add(rs.getInt(1));
          ComplianceCriteria crit = new ComplianceCriteria();
          crit.setPlatform(rs.getString(2));
          crit.setCriteriaKey(rs.getString(3));
          crit.setValue(rs.getString(4));
          return crit;
        }
      }, set.getId());
      for (int i = 0; i < criteria.size(); i++)
      {
        List<ComplianceViolationAction> actions = Sql.list(c, "SELECT actionkey, value FROM complianceviolationaction "
            + "WHERE criteriaid = ? ORDER BY actionkey", new Sql.Row<ComplianceViolationAction>()
        {
          public ComplianceViolationAction map(ResultSet rs) throws SQLException
          {
            ComplianceViolationAction action = new ComplianceViolationAction();
            action.setActionKey(rs.getString(1));
            action.setValue(rs.getString(2));
            return action;
          }
        }, ids.get(i));
        // A criterion with no action rows gets an empty array, not null.
        criteria.get(i).setActions(actions.toArray(new ComplianceViolationAction[actions.size()]));
      }
      // A set with no criteria likewise gets an empty array.
      set.setCriteria(criteria.toArray(new ComplianceCriteria[criteria.size()]));
    }
  }

  /** The customer's sets in the filter's order (by id for null), with criteria and actions. */
  public ComplianceCriteriaSet[] getList(Integer customerId, ComplianceCriteriaSetSortFilter filter) throws PersistenceException
  {
    // A null filter is replaced by a default filter, so the order-and-range text below can always
    // be asked for.
    ComplianceCriteriaSetSortFilter f = (filter == null) ? new ComplianceCriteriaSetSortFilter() : filter;
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The filter's order and range text is appended as SQL right after the customer condition.
      // Only customerId is bound as a parameter.
      List<ComplianceCriteriaSet> sets = Sql.list(factory.getConnection(), "SELECT * FROM compliancecriteriaset s "
          + "WHERE s.customerid = ?" + f.getOrderAndRange(), ROW, customerId);
      // Criteria are read on the same connection, so the whole list is read inside this one
      // transaction.
      readCriteria(factory.getConnection(), sets);
      factory.commitTransaction();
      return sets.toArray(new ComplianceCriteriaSet[sets.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list the compliance sets of customer " + customerId, e);
    }
  }

  /** One set of the customer with criteria and actions. */
  public ComplianceCriteriaSet getDetailed(Integer customerId, Integer setId)
      throws ComplianceCriteriaSetNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    // This is declared outside the try so the not-found check can run after the commit.
    List<ComplianceCriteriaSet> sets;
    try
    {
      factory.beginTransaction();
      sets = Sql.list(factory.getConnection(), "SELECT * FROM compliancecriteriaset s WHERE s.customerid = ? AND s.setid = ?",
          ROW, customerId, setId);
      readCriteria(factory.getConnection(), sets);
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read compliance set " + setId, e);
    }
    // The query is limited to the customer, so a set ID that belongs to another customer also ends
    // here as not found.
    if (sets.isEmpty())
    {
      throw new ComplianceCriteriaSetNotFoundException("compliance set " + setId + " of customer " + customerId + " not found");
    }
    return sets.get(0);
  }

  /** Creates the set (id null) or replaces it with its criteria and actions; answers its id. */
  public Integer setDetailed(Integer customerId, ComplianceCriteriaSet set, String modifiedBy)
      throws ComplianceCriteriaSetNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      Integer id = set.getId();
      // The order matches the first nine placeholders of both statements. INSERT appends
      // customerId as the 10th value, and UPDATE appends customerId and id as the 10th and 11th
      // values for its WHERE clause.
      Object[] columns = {set.getName(), on(set.getAndroidEnabled()), on(set.getIOSEnabled()), on(set.getSymbianEnabled()),
          on(set.getWinMobileEnabled()), on(set.getBlackBerryEnabled()), on(set.getWinPhoneEnabled()), new Date(), modifiedBy};
      if (id == null)
      {
        id = Sql.insert(c, "INSERT INTO compliancecriteriaset (name, androidenabled, iosenabled, symbianenabled, "
            + "winmobileenabled, blackberryenabled, winphoneenabled, updatedate, updatedby, customerid) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", append(columns, customerId));
      }
      else
      {
        // Zero changed rows means this customer has no set with that ID. The rollback comes before
        // the throw because this exception is not caught below.
        if (Sql.update(c, "UPDATE compliancecriteriaset SET name = ?, androidenabled = ?, iosenabled = ?, symbianenabled = ?, "
            + "winmobileenabled = ?, blackberryenabled = ?, winphoneenabled = ?, updatedate = ?, updatedby = ? "
            + "WHERE customerid = ? AND setid = ?", append(append(columns, customerId), id)) == 0)
        {
          factory.rollbackTransaction();
          throw new ComplianceCriteriaSetNotFoundException("compliance set " + id + " of customer " + customerId + " not found");
        }
        // Old criteria and actions are deleted only after the update succeeds. The criteria in the
        // set are then inserted again, so they get new criteria IDs on each save.
        removeCriteria(c, id);
      }
      // A null criteria array leaves the saved set with no criteria.
      if (set.getCriteria() != null)
      {
        for (ComplianceCriteria crit : set.getCriteria())
        {
          // The value returned by the insert becomes the criteria ID that its actions are linked
          // to.
          int critId = Sql.insert(c, "INSERT INTO compliancecriteria (setid, platform, criteriakey, value) VALUES (?, ?, ?, ?)",
              id, crit.getPlatform(), crit.getCriteriaKey(), crit.getValue());
          if (crit.getActions() != null)
          {
            for (ComplianceViolationAction action : crit.getActions())
            {
              Sql.update(c, "INSERT INTO complianceviolationaction (criteriaid, actionkey, value) VALUES (?, ?, ?)", critId,
                  action.getActionKey(), action.getValue());
            }
          }
        }
      }
      factory.commitTransaction();
      logger.info("compliance set " + set.getName() + " of customer " + customerId + " saved by " + modifiedBy);
      // Returns the generated ID for a new set, or the unchanged ID for an existing one.
      return id;
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not save compliance set " + set, e);
    }
  }

  /** Removes the set; refused while a device group names it. */
  public void remove(Integer customerId, Integer setId, String modifiedBy) throws ComplianceCriteriaSetNotFoundException,
      PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      // The count covers both group columns, so a set used as either the corporate or the employee
      // set blocks removal. The check runs before anything is deleted.
      if (Sql.number(c, "SELECT COUNT(*) FROM devicegroup WHERE customerid = ? AND (compliancesetcorporateid = ? "
          + "OR compliancesetemployeeid = ?)", customerId, setId, setId) > 0)
      {
        factory.rollbackTransaction();
        throw new PersistenceException("compliance set " + setId + " is still assigned to device groups");
      }
      // Criteria are deleted by setid alone, without the customer. If the DELETE below matches no
      // row, the rollback restores them.
      removeCriteria(c, setId);
      if (Sql.update(c, "DELETE FROM compliancecriteriaset WHERE customerid = ? AND setid = ?", customerId, setId) == 0)
      {
        factory.rollbackTransaction();
        throw new ComplianceCriteriaSetNotFoundException("compliance set " + setId + " of customer " + customerId + " not found");
      }
      factory.commitTransaction();
      logger.info("compliance set " + setId + " of customer " + customerId + " removed by " + modifiedBy);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove compliance set " + setId, e);
    }
  }

  private static void removeCriteria(Connection c, Integer setId) throws SQLException
  {
    // Actions must go first, because the subquery finds them through their criteria. If the
    // criteria were deleted first, the subquery would match nothing and the actions would remain.
    Sql.update(c, "DELETE FROM complianceviolationaction WHERE criteriaid IN (SELECT criteriaid FROM compliancecriteria "
        + "WHERE setid = ?)", setId);
    Sql.update(c, "DELETE FROM compliancecriteria WHERE setid = ?", setId);
  }

  private static boolean on(Boolean enabled)
  {
    // A null flag is stored as false.
    return Boolean.TRUE.equals(enabled);
  }

  private static Object[] append(Object[] values, Object value)
  {
    // For example, nine columns plus customerId give a new array of 10 values, with the added
    // value last.
    Object[] all = new Object[values.length + 1];
    System.arraycopy(values, 0, all, 0, values.length);
    all[values.length] = value;
    return all;
  }
}
