package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.scheduler.Scheduler;

/**
 * Moves tasks through their states (the numbers of Transition.STATUS_*). Each change is
 * recorded in the task's history; a task that leaves the scheduler's ready, active and
 * delayed lists is done and gets its execution date.
 */
public class SchedulerBO
{
  private static final Log logger = LogFactory.getLog(SchedulerBO.class);

  /** Sets the task's state; false if the task does not exist or could not be stored. */
  public boolean setStatus(Integer transitionId, Short state)
  {
    // Unboxing the state means a null state throws a NullPointerException before any transaction
    // starts.
    return update(transitionId, state.intValue(), null);
  }

  /** Sets the task's state with an error code (see Transition.ERROR_*). */
  public boolean setStatus(Integer transitionId, Short state, Short errorCode)
  {
    // A null error code is stored as null, which clears any code the task had before.
    return update(transitionId, state.intValue(), (errorCode == null) ? null : Integer.valueOf(errorCode.intValue()));
  }

  private boolean update(Integer transitionId, int state, Integer errorCode)
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // No user is passed, so the history records this change as made by the server.
      boolean changed = changeStatus(factory.getConnection(), transitionId, state, errorCode, null);
      factory.commitTransaction();
      return changed;
    }
    catch (SQLException e)
    {
      // The rollback also undoes the history row, so a task's state and its history never
      // disagree.
      factory.rollbackTransaction();
      logger.error("could not set the state of task " + transitionId, e);
      return false;
    }
  }

  /** Whether a task in this state is done: in none of the scheduler's lists. */
  static boolean isDone(int state)
  {
    Integer s = Integer.valueOf(state);
    // Any state missing from all three lists counts as done, so a new state not added to a list is
    // treated as done.
    return !Arrays.asList(Scheduler.getReadyTransitionStates()).contains(s) && !Arrays.asList(Scheduler.getActiveTransitionStates()).contains(s)
      && !Arrays.asList(Scheduler.getDelayedTransitionStates()).contains(s);
  }

  /**
   * Sets the task's state (and its error code, which a state without one clears), its execution
   * date when it is done, and records the change in its history as made by the user (null for
   * the server); false if there is no such task.
   */
  static boolean changeStatus(Connection c, Integer transitionId, int state, Integer errorCode, String user) throws SQLException
  {
    Date now = new Date();
    // The execution date is set only for a done state; a task moved back into a list loses its
    // execution date.
    int rows = Sql.update(c, "UPDATE transition SET status = ?, errorcode = ?, executiondate = ?, updatedate = ? WHERE transitionid = ?",
      state, errorCode, isDone(state) ? now : null, now, transitionId);
    // History is written only when exactly one row changed; zero rows means there is no such task.
    if (rows == 1)
    {
      TransitionBO.recordHistory(c, transitionId, user);
    }
    return rows == 1;
  }
}
