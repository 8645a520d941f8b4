package com.tornebex.smartman.data.bo;

/** A task bundle: tasks that run on a device one after the other. */
public class RcsMoTaskBundle extends RcsMo
{
  private static final long serialVersionUID = 1L;

  private TaskBundleTask[] tasks = new TaskBundleTask[0];

  public RcsMoTaskBundle()
  {
    setType(TYPE_TASK_BUNDLE);
  }

  /** The tasks in their order. */
  public TaskBundleTask[] getTasks()
  {
    return this.tasks;
  }

  public void setTasks(TaskBundleTask[] tasks)
  {
    // Null becomes an empty array, so getTasks never returns null and callers can loop directly.
    this.tasks = (tasks == null) ? new TaskBundleTask[0] : tasks;
  }
}
