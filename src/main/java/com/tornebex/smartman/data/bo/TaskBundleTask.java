package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/**
 * A task of a task bundle: the kind of task (wizard type, e.g. SoftwareInstall), the package
 * it carries (if any), its settings and its position. A task after the first runs when its
 * predecessor has reached one of the states of its predecessor condition.
 */
public class TaskBundleTask implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String name;
  private String wizardType;
  private Integer rcsObjectId;
  private boolean enforce;
  private Integer position;
  private String predecessorCondition;
  /**
   * Starts empty rather than null.
   */
  private TaskBundleTaskProperty[] properties = new TaskBundleTaskProperty[0];

  /**
   * The condition that the predecessor task has reached one of the given task states (e.g.
   * 100, Transition.STATUS_RESULT_SUCCESS), as stored: the states separated by commas.
   */
  public static String createPredecessorCondition(Integer[] states)
  {
    StringBuilder condition = new StringBuilder();
    // A null array throws NullPointerException; null entries are skipped, so {100, null, 5} gives
    // "100,5".
    for (Integer state : states)
    {
      if (state != null)
      {
        // The comma goes only between states; an empty array, or one of nulls only, gives ""
        // rather than null.
        condition.append(condition.length() == 0 ? "" : ",").append(state);
      }
    }
    return condition.toString();
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getWizardType()
  {
    return this.wizardType;
  }

  public void setWizardType(String wizardType)
  {
    this.wizardType = wizardType;
  }

  /** The id of the package the task carries, or null. */
  public Integer getRcsObjectId()
  {
    return this.rcsObjectId;
  }

  public void setRcsObjectId(Integer rcsObjectId)
  {
    this.rcsObjectId = rcsObjectId;
  }

  public boolean getEnforce()
  {
    return this.enforce;
  }

  public void setEnforce(boolean enforce)
  {
    this.enforce = enforce;
  }

  /** The position in the bundle, from 0. */
  public Integer getPosition()
  {
    return this.position;
  }

  public void setPosition(Integer position)
  {
    this.position = position;
  }

  /** The predecessor's task states that let this task run (see createPredecessorCondition), or null for the first task. */
  public String getPredecessorCondition()
  {
    return this.predecessorCondition;
  }

  public void setPredecessorCondition(String predecessorCondition)
  {
    this.predecessorCondition = predecessorCondition;
  }

  public TaskBundleTaskProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(TaskBundleTaskProperty[] properties)
  {
    // Null becomes an empty array, so getProperties never returns null and callers can loop
    // directly.
    this.properties = (properties == null) ? new TaskBundleTaskProperty[0] : properties;
  }
}
