package com.tornebex.smartman.data.bo.wrapper;

import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/** Moves tasks through their states (the numbers of Transition.STATUS_*). */
public class SchedulerBO
{
  private static final Log logger = LogFactory.getLog(SchedulerBO.class);

  /** Sets the task's state; false if the task does not exist or could not be stored. */
  public boolean setStatus(Integer transitionId, Short state)
  {
    return update("UPDATE transition SET status = ?, updatedate = ? WHERE transitionid = ?", transitionId, state, new Date(), transitionId);
  }

  /** Sets the task's state with an error code (see Transition.ERROR_*). */
  public boolean setStatus(Integer transitionId, Short state, Short errorCode)
  {
    return update("UPDATE transition SET status = ?, errorcode = ?, updatedate = ? WHERE transitionid = ?", transitionId, state, errorCode, new Date(), transitionId);
  }

  private boolean update(String sql, Integer transitionId, Object... params)
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      int rows = Sql.update(factory.getConnection(), sql, params);
      factory.commitTransaction();
      return rows == 1;
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      logger.error("could not set the state of task " + transitionId, e);
      return false;
    }
  }
}
