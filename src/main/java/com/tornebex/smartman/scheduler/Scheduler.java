package com.tornebex.smartman.scheduler;

import com.tornebex.smartman.data.bo.Transition;

/**
 * The scheduler's grouping of the task states (Transition.STATUS_*): ready tasks wait to be
 * started, active tasks are under way (waiting for the device or the SMS gateway), delayed
 * tasks wait for a later start.
 */
public class Scheduler
{
  /**
   * Each state belongs to one group only, so a task's state puts it in at most one of them.
   */
  private static final Integer[] READY = { Transition.STATUS_NEW, Transition.STATUS_RETRY };

  private static final Integer[] ACTIVE = { Transition.STATUS_STARTED, Transition.STATUS_IN_PROGRESS,
    Transition.STATUS_SEND_NOTIFY, Transition.STATUS_WAIT_FOR_NOTIFICATION, Transition.STATUS_NOTIFIED,
    Transition.STATUS_EXPORTED, Transition.STATUS_MDM_AGENT_WAITS_FOR_CONFIG, Transition.STATUS_TASK_BUNDLE_IN_PROGRESS,
    Transition.STATUS_SESSION_REQUESTED };

  private static final Integer[] DELAYED = { Transition.STATUS_DELAYED };

  /**
   * Each getter returns a copy, so a caller may change the array without changing the groups.
   */
  public static Integer[] getReadyTransitionStates()
  {
    return READY.clone();
  }

  public static Integer[] getActiveTransitionStates()
  {
    return ACTIVE.clone();
  }

  public static Integer[] getDelayedTransitionStates()
  {
    return DELAYED.clone();
  }
}
