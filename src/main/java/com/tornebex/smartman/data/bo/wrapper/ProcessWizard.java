/*
 * Builds process-control tasks that carry no package, only lists of processes to activate and
 * deactivate. The four lists are filled through setters, and each setter turns null into an empty
 * array. validate refuses a task whose lists are all empty. getTaskProperties adds one property
 * per entry to the base class's properties, keyed by list and process uid, or by name for system
 * processes.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.util.Map;

import com.tornebex.smartman.data.bo.ProcessItem;
import com.tornebex.smartman.data.bo.exception.CreateException;

/**
 * Creates the tasks that activate and deactivate processes on devices, named
 * "processcontrol: "; each task carries the processes by uid (system processes by name).
 */
public class ProcessWizard extends TransitionWizard
{
  /**
   * The arrays start empty and the setters never store null, so validate can add lengths and
   * getTaskProperties can loop without null checks.
   */
  private ProcessItem[] activateProcessItems = new ProcessItem[0];
  private ProcessItem[] deactivateProcessItems = new ProcessItem[0];
  private String[] activateSystemProcesses = new String[0];
  private String[] deactivateSystemProcesses = new String[0];

  @Override
  protected String getPrefix()
  {
    return "processcontrol: ";
  }

  @Override
  protected boolean needsPackage()
  {
    // These tasks are described only by their task properties, with no package behind them.
    return false;
  }

  public void setActivateProcessItems(ProcessItem[] items)
  {
    this.activateProcessItems = (items == null) ? new ProcessItem[0] : items;
  }

  public void setDeactivateProcessItems(ProcessItem[] items)
  {
    this.deactivateProcessItems = (items == null) ? new ProcessItem[0] : items;
  }

  public void setActivateSystemProcesses(String[] names)
  {
    this.activateSystemProcesses = (names == null) ? new String[0] : names;
  }

  public void setDeactivateSystemProcesses(String[] names)
  {
    this.deactivateSystemProcesses = (names == null) ? new String[0] : names;
  }

  @Override
  protected void validate() throws CreateException
  {
    // Only the total counts, so a single system process to deactivate, giving a sum of 1, is
    // enough to pass.
    if (this.activateProcessItems.length + this.deactivateProcessItems.length + this.activateSystemProcesses.length
      + this.deactivateSystemProcesses.length == 0)
    {
      throw new CreateException("no process to activate or deactivate");
    }
  }

  @Override
  protected Map<String, String> getTaskProperties()
  {
    // The process entries are added on top of the base properties. An item with uid 7 becomes key
    // "activate.7" with the process name as its value. A system process "x" becomes
    // "activateSystem.x" = "x". Two items with the same uid in one list leave only the later name.
    Map<String, String> p = super.getTaskProperties();
    for (ProcessItem item : this.activateProcessItems)
    {
      p.put("activate." + item.getUid(), item.getProcessName());
    }
    for (ProcessItem item : this.deactivateProcessItems)
    {
      p.put("deactivate." + item.getUid(), item.getProcessName());
    }
    for (String name : this.activateSystemProcesses)
    {
      p.put("activateSystem." + name, name);
    }
    for (String name : this.deactivateSystemProcesses)
    {
      p.put("deactivateSystem." + name, name);
    }
    return p;
  }
}
