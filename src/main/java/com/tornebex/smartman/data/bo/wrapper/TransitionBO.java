package com.tornebex.smartman.data.bo.wrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.TransitionNotFoundException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.FindException;

/** The tasks of a customer. */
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
      return t;
    }
  };

  /** The customer's tasks that the filter selects. */
  public Transition[] getList(Integer customerId, TransitionSortFilter filter) throws PersistenceException
  {
    TransitionSortFilter f = (filter == null) ? new TransitionSortFilter() : filter;
    f.setCustomer(customerId);
    StringBuilder sql = new StringBuilder("SELECT * FROM transition t WHERE t.customerid = ?");
    List<Object> params = new ArrayList<Object>();
    params.add(f.getCustomer());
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
    sql.append(f.getOrderAndRange());
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      List<Transition> list = Sql.list(factory.getConnection(), sql.toString(), ROW, params.toArray());
      factory.commitTransaction();
      return list.toArray(new Transition[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list tasks", e);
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
        try
        {
          transition.setDevice(new Device(factory.getDeviceDAO().findDevice(deviceId[0])));
        }
        catch (FindException e)
        {
          logger.warn("device " + deviceId[0] + " of task " + transitionId + " not found");
        }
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
