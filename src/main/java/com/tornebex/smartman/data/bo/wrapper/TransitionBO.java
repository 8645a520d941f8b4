package com.tornebex.smartman.data.bo.wrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ClientCommandResult;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionHistory;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.TransitionNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.FindException;

/**
 * The tasks of a customer: listing, counting, details, history and results, rescheduling and
 * removal. Every change of a task's state is recorded in its history (table
 * transitionhistory).
 */
public class TransitionBO
{
  private static final Log logger = LogFactory.getLog(TransitionBO.class);

  private static final Sql.Row<Transition> ROW = new Sql.Row<Transition>()
  {
    public Transition map(ResultSet rs) throws SQLException
    {
      Transition t = new Transition();
      t.setId(rs.getInt("transitionid"));
      t.setRcsObjectId((Integer) rs.getObject("rcsmoid"));
      t.setPackageName(rs.getString("packagename"));
      t.setStatus(rs.getInt("status"));
      t.setErrorCode((Integer) rs.getObject("errorcode"));
      t.setGroupId((Integer) rs.getObject("groupid"));
      t.setCreatedBy(rs.getString("createdby"));
      t.setEnforce(rs.getBoolean("enforce"));
      t.setScheduledDate(rs.getTimestamp("scheduleddate"));
      t.setExecutionDate(rs.getTimestamp("executiondate"));
      t.setInsertDate(rs.getTimestamp("insertdate"));
      return t;
    }
  };

  /** A task of a list with its device's id, customer and name. */
  private static final Sql.Row<Transition> LIST_ROW = new Sql.Row<Transition>()
  {
    public Transition map(ResultSet rs) throws SQLException
    {
      Transition t = ROW.map(rs);
      Device device = new Device();
      device.setId(rs.getInt("deviceid"));
      device.setCustomerId(rs.getInt("customerid"));
      device.setName(rs.getString("devicename"));
      t.setDevice(device);
      return t;
    }
  };

  private static final String FROM = " FROM transition t LEFT JOIN device d ON d.deviceid = t.deviceid"
    + " LEFT JOIN devicegroup g ON g.groupid = t.groupid";

  /** The WHERE clause of the filter for the customer; its values are added to params. */
  private static String where(Integer customerId, TransitionSortFilter f, List<Object> params) throws PersistenceException
  {
    StringBuilder sql = new StringBuilder(" WHERE t.customerid = ?");
    params.add(customerId);
    if (f.getDeviceId() != null)
    {
      sql.append(" AND t.deviceid = ?");
      params.add(f.getDeviceId());
    }
    if (f.getStatus() != null)
    {
      sql.append(f.getStatus().length == 0 ? " AND FALSE" : " AND t.status IN (" + Sql.marks(f.getStatus().length) + ")");
      params.addAll(Arrays.asList(f.getStatus()));
    }
    if (f.getIds() != null)
    {
      sql.append(f.getIds().length == 0 ? " AND FALSE" : " AND t.transitionid IN (" + Sql.marks(f.getIds().length) + ")");
      params.addAll(Arrays.asList(f.getIds()));
    }
    if (f.getGroups() != null)
    {
      if (f.getGroups().length == 0)
      {
        sql.append(" AND FALSE");
      }
      else
      {
        String in = " IN (" + Sql.marks(f.getGroups().length) + ")";
        sql.append(" AND (t.groupid").append(in).append(" OR (t.groupid IS NULL AND EXISTS (SELECT 1 FROM devicegroupmember m")
          .append(" WHERE m.deviceid = t.deviceid AND m.groupid").append(in).append(")))");
        params.addAll(Arrays.asList(f.getGroups()));
        params.addAll(Arrays.asList(f.getGroups()));
      }
    }
    contains(sql, params, "d.name", f.getDevice());
    contains(sql, params, "t.packagename", f.getPackageName());
    contains(sql, params, "t.createdby", f.getCreatedBy());
    if (f.getExecutionDateNullOrNotOlder() != null)
    {
      try
      {
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse(f.getExecutionDateNullOrNotOlder());
        sql.append(" AND (t.executiondate IS NULL OR t.executiondate >= ?)");
        params.add(day);
      }
      catch (ParseException e)
      {
        throw new PersistenceException("not a day (yyyy-MM-dd): " + f.getExecutionDateNullOrNotOlder(), e);
      }
    }
    if (f.isHidePhonebookTransitions())
    {
      sql.append(" AND t.packagename NOT LIKE ?");
      params.add(TransitionSortFilter.PHONEBOOK_PREFIX + "%");
    }
    if (f.isHidePublicationTransitions())
    {
      sql.append(" AND t.packagename NOT LIKE ?");
      params.add(TransitionSortFilter.PUBLICATION_PREFIX + "%");
    }
    return sql.toString();
  }

  private static void contains(StringBuilder sql, List<Object> params, String column, String text)
  {
    if (text != null && text.length() > 0)
    {
      sql.append(" AND ").append(column).append(" ILIKE ? ESCAPE '\\'");
      params.add("%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
    }
  }

  /** The customer's tasks that the filter selects, each with its device's id and name. */
  public Transition[] getList(Integer customerId, TransitionSortFilter filter) throws PersistenceException
  {
    TransitionSortFilter f = (filter == null) ? new TransitionSortFilter() : filter;
    List<Object> params = new ArrayList<Object>();
    String sql = "SELECT t.*, d.name AS devicename" + FROM + where(customerId, f, params) + f.getOrderAndRange();
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      List<Transition> list = Sql.list(factory.getConnection(), sql, LIST_ROW, params.toArray());
      factory.commitTransaction();
      return list.toArray(new Transition[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list tasks", e);
    }
  }

  /** How many of the customer's tasks the filter selects, without its row range. */
  public long getCount(Integer customerId, TransitionSortFilter filter) throws PersistenceException
  {
    TransitionSortFilter f = (filter == null) ? new TransitionSortFilter() : filter;
    List<Object> params = new ArrayList<Object>();
    String sql = "SELECT COUNT(*)" + FROM + where(customerId, f, params);
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      long count = Sql.number(factory.getConnection(), sql, params.toArray());
      factory.commitTransaction();
      return count;
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not count tasks", e);
    }
  }

  /** One task of the customer with its device. */
  public Transition getDetailed(Integer customerId, Integer transitionId) throws TransitionNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    Transition transition;
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      final int[] deviceId = new int[1];
      transition = Sql.one(c, "SELECT * FROM transition t WHERE t.transitionid = ? AND t.customerid = ?", new Sql.Row<Transition>()
      {
        public Transition map(ResultSet rs) throws SQLException
        {
          deviceId[0] = rs.getInt("deviceid");
          return ROW.map(rs);
        }
      }, transitionId, customerId);
      if (transition != null)
      {
        transition.setDevice(device(factory, deviceId[0]));
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read task " + transitionId, e);
    }
    if (transition == null)
    {
      throw new TransitionNotFoundException("task " + transitionId + " of customer " + customerId + " not found");
    }
    return transition;
  }

  /** The device with its properties, or null (logged) when it is gone. */
  private static Device device(SmDAOFactory factory, int deviceId)
  {
    try
    {
      return new Device(factory.getDeviceDAO().findDevice(deviceId));
    }
    catch (FindException e)
    {
      logger.warn("device " + deviceId + " of a task not found");
      return null;
    }
  }

  /**
   * Stores the task's scheduled date and enforce flag, e.g. to reschedule it now. A delayed task
   * whose scheduled date has come is put back in the ready list (state retry); the change is
   * recorded in the task's history under the user's name.
   */
  public void setDetailed(Integer customerId, Transition transition, String user) throws TransitionNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      Date now = new Date();
      int rows = Sql.update(c, "UPDATE transition SET scheduleddate = ?, enforce = ?, updatedate = ? WHERE transitionid = ? AND customerid = ?",
        transition.getScheduledDate(), transition.getEnforce(), now, transition.getId(), customerId);
      if (rows == 0)
      {
        factory.rollbackTransaction();
        throw new TransitionNotFoundException("task " + transition.getId() + " of customer " + customerId + " not found");
      }
      boolean due = transition.getScheduledDate() == null || !transition.getScheduledDate().after(now);
      if (due && Sql.number(c, "SELECT COUNT(*) FROM transition WHERE transitionid = ? AND status = ?", transition.getId(),
        Transition.STATUS_DELAYED) > 0)
      {
        SchedulerBO.changeStatus(c, transition.getId(), Transition.STATUS_RETRY, null, user);
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not store task " + transition.getId(), e);
    }
  }

  /**
   * Removes the customer's tasks with these ids. A task not yet done is cancelled: it moves to
   * the state deleted (recorded in its history under the user's name) and stays listed until it
   * is removed again; a task that is done is removed with its history, results and download
   * codes. Ids of other customers' tasks are ignored.
   */
  public void remove(Integer customerId, Integer[] transitionIds, String user) throws PersistenceException, UnknownException
  {
    if (transitionIds == null || transitionIds.length == 0)
    {
      return;
    }
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      List<Object> params = new ArrayList<Object>(Arrays.asList((Object[]) transitionIds));
      params.add(customerId);
      List<int[]> tasks = Sql.list(c, "SELECT transitionid, status FROM transition WHERE transitionid IN (" + Sql.marks(transitionIds.length)
        + ") AND customerid = ?", new Sql.Row<int[]>()
        {
          public int[] map(ResultSet rs) throws SQLException
          {
            return new int[] { rs.getInt(1), rs.getInt(2) };
          }
        }, params.toArray());
      List<Integer> cancelled = new ArrayList<Integer>();
      List<Integer> removed = new ArrayList<Integer>();
      for (int[] task : tasks)
      {
        if (SchedulerBO.isDone(task[1]))
        {
          for (String table : new String[] { "transitionhistory", "transitionproperty", "clientcommandresult", "downloadcode", "transition" })
          {
            Sql.update(c, "DELETE FROM " + table + " WHERE transitionid = ?", task[0]);
          }
          removed.add(task[0]);
        }
        else
        {
          SchedulerBO.changeStatus(c, task[0], Transition.STATUS_DELETED, null, user);
          cancelled.add(task[0]);
        }
      }
      factory.commitTransaction();
      logger.info("tasks " + removed + " removed, " + cancelled + " cancelled by " + user);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove tasks " + Arrays.toString(transitionIds), e);
    }
    catch (RuntimeException e)
    {
      factory.rollbackTransaction();
      throw new UnknownException("could not remove tasks " + Arrays.toString(transitionIds), e);
    }
  }

  /** The task's history, oldest first: its creation and each change of its state. */
  public TransitionHistory[] getTransitionHistory(Integer customerId, Integer transitionId) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      final int[] deviceId = new int[1];
      List<TransitionHistory> list = Sql.list(c, "SELECT * FROM transitionhistory WHERE transitionid = ? AND customerid = ? ORDER BY historyid",
        new Sql.Row<TransitionHistory>()
        {
          public TransitionHistory map(ResultSet rs) throws SQLException
          {
            TransitionHistory h = new TransitionHistory();
            h.setId(rs.getInt("historyid"));
            h.setTransitionId(rs.getInt("transitionid"));
            deviceId[0] = rs.getInt("deviceid");
            h.setRcsMoId((Integer) rs.getObject("rcsmoid"));
            h.setPackageName(rs.getString("packagename"));
            h.setStatus(rs.getInt("status"));
            h.setErrorCode((Integer) rs.getObject("errorcode"));
            h.setCreatedBy(rs.getString("createdby"));
            h.setChangedBy(rs.getString("changedby"));
            h.setEnforce(rs.getBoolean("enforce"));
            h.setScheduledDate(rs.getTimestamp("scheduleddate"));
            h.setExecutionDate(rs.getTimestamp("executiondate"));
            h.setInsertDate(rs.getTimestamp("insertdate"));
            return h;
          }
        }, transitionId, customerId);
      if (!list.isEmpty())
      {
        Device device = device(factory, deviceId[0]);
        for (TransitionHistory h : list)
        {
          h.setDevice(device);
        }
      }
      factory.commitTransaction();
      return list.toArray(new TransitionHistory[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read the history of task " + transitionId, e);
    }
  }

  /** The device's results for the client commands of the task, in the order of the commands. */
  public ClientCommandResult[] getResult(Integer customerId, Integer transitionId) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      List<ClientCommandResult> list = Sql.list(factory.getConnection(), "SELECT r.* FROM clientcommandresult r"
        + " JOIN transition t ON t.transitionid = r.transitionid WHERE r.transitionid = ? AND t.customerid = ? ORDER BY r.position, r.resultid",
        new Sql.Row<ClientCommandResult>()
        {
          public ClientCommandResult map(ResultSet rs) throws SQLException
          {
            ClientCommandResult r = new ClientCommandResult();
            r.setPosition(rs.getInt("position"));
            r.setName(rs.getString("name"));
            r.setResultCode((Integer) rs.getObject("resultcode"));
            r.setResultText(rs.getString("resulttext"));
            return r;
          }
        }, transitionId, customerId);
      factory.commitTransaction();
      return list.toArray(new ClientCommandResult[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read the results of task " + transitionId, e);
    }
  }

  /** Adds the task as it is now to its history, as changed by the user (null for the server). */
  static void recordHistory(Connection c, Integer transitionId, String changedBy) throws SQLException
  {
    Sql.update(c, "INSERT INTO transitionhistory (transitionid, customerid, deviceid, rcsmoid, packagename, status, errorcode, createdby,"
      + " changedby, enforce, scheduleddate, executiondate, insertdate) SELECT transitionid, customerid, deviceid, rcsmoid, packagename,"
      + " status, errorcode, createdby, ?, enforce, scheduleddate, executiondate, ? FROM transition WHERE transitionid = ?",
      changedBy, new Date(), transitionId);
  }

  /**
   * The file of the task's package with that name, for the device to download: a copy in the
   * task's folder under the setting core.downloadFileDir, which the caller may delete once
   * delivered. Only a task not yet done (state new to exported) has one. The customer may be
   * null for any.
   */
  public java.io.File getDownloadFile(Integer customerId, Integer transitionId, String fileName) throws FileNotFoundException, PersistenceException
  {
    String name = new java.io.File(fileName).getName();
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    List<Object> params = new ArrayList<Object>(Arrays.<Object>asList(transitionId, Transition.STATUS_NEW, Transition.STATUS_EXPORTED, name));
    if (customerId != null)
    {
      params.add(customerId);
    }
    Integer rcsMoId;
    try
    {
      factory.beginTransaction();
      rcsMoId = Sql.one(factory.getConnection(),
        "SELECT t.rcsmoid FROM transition t JOIN rcsmofile f ON f.rcsmoid = t.rcsmoid"
          + " WHERE t.transitionid = ? AND t.status BETWEEN ? AND ? AND f.filename = ?" + (customerId == null ? "" : " AND t.customerid = ?"),
        new Sql.Row<Integer>()
        {
          public Integer map(ResultSet rs) throws SQLException
          {
            return rs.getInt(1);
          }
        }, params.toArray());
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read task " + transitionId, e);
    }
    if (rcsMoId == null)
    {
      throw new FileNotFoundException("task " + transitionId + " has no file \"" + name + "\" to deliver");
    }
    java.io.File copy = new java.io.File(new java.io.File(BoUtil.getInstance().getCoreDownloadFileDir(), String.valueOf(transitionId)), name);
    if (!copy.exists())
    {
      try
      {
        FileUtils.copyFile(RcsMoBO.storedFile(rcsMoId, name), copy);
      }
      catch (IOException e)
      {
        throw new FileNotFoundException("could not copy file \"" + name + "\" of package " + rcsMoId + ": " + e.getMessage());
      }
    }
    return copy;
  }
}
