package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects tasks of a customer: by device, states, ids, groups, texts in the device name,
 * package name and creator, and the age of finished tasks. Sort fields: 1 package name,
 * 2 state, 4 scheduled date, 16 execution date, 32 device name, 64 group name, 256 creator;
 * any other sorts by id.
 */
public class TransitionSortFilter extends Filter
{
  /** The start of the name of a task that synchronises a phone book. */
  public static final String PHONEBOOK_PREFIX = "phonebook: ";
  /** The start of the name of a task that carries a publication's files. */
  public static final String PUBLICATION_PREFIX = "publication: ";

  private Integer customer;
  private Integer deviceId;
  private Integer[] status;
  private Integer[] ids;
  private Integer[] groups;
  private String device;
  private String packageName;
  private String createdBy;
  private String executionDateNullOrNotOlder;
  /**
   * Both hide flags start false, so phone book and publication tasks are listed unless a flag is
   * set.
   */
  private boolean hidePhonebookTransitions;
  private boolean hidePublicationTransitions;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  /** The states a task must have; null for any. */
  public Integer[] getStatus()
  {
    return this.status;
  }

  public void setStatus(Integer[] status)
  {
    this.status = status;
  }

  /** The ids a task must have; null for any. */
  public Integer[] getIds()
  {
    return this.ids;
  }

  public void setIds(Integer[] ids)
  {
    this.ids = ids;
  }

  /**
   * The groups a task must belong to (null for any): chosen through one of them, or chosen
   * directly for a device that is a member of one.
   */
  public Integer[] getGroups()
  {
    return this.groups;
  }

  public void setGroups(Integer[] groups)
  {
    this.groups = groups;
  }

  /** Text the device name must contain (ignoring case); null or empty for any. */
  public String getDevice()
  {
    return this.device;
  }

  public void setDevice(String device)
  {
    this.device = device;
  }

  /** Text the task name must contain (ignoring case); null or empty for any. */
  public String getPackageName()
  {
    return this.packageName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  /** Text the creator's name must contain (ignoring case); null or empty for any. */
  public String getCreatedBy()
  {
    return this.createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  /**
   * A day as yyyy-MM-dd: only tasks not yet done or done on or after that day (older ones are
   * in the archive only); null for any.
   */
  public String getExecutionDateNullOrNotOlder()
  {
    return this.executionDateNullOrNotOlder;
  }

  public void setExecutionDateNullOrNotOlder(String executionDateNullOrNotOlder)
  {
    this.executionDateNullOrNotOlder = executionDateNullOrNotOlder;
  }

  public boolean isHidePhonebookTransitions()
  {
    return this.hidePhonebookTransitions;
  }

  public void setHidePhonebookTransitions(boolean hidePhonebookTransitions)
  {
    this.hidePhonebookTransitions = hidePhonebookTransitions;
  }

  public boolean isHidePublicationTransitions()
  {
    return this.hidePublicationTransitions;
  }

  public void setHidePublicationTransitions(boolean hidePublicationTransitions)
  {
    this.hidePublicationTransitions = hidePublicationTransitions;
  }

  /**
   * The ORDER BY and row range of the query, for the transition table aliased t, the device d
   * and the group g.
   */
  public String getOrderAndRange()
  {
    String column;
    // The sort fields are powers of two; 8 and 128 have no column here, so they fall to the
    // default like any unknown value.
    switch (getSortField())
    {
      case 1:
        column = "t.packagename";
        break;
      case 2:
        column = "t.status";
        break;
      case 4:
        column = "t.scheduleddate";
        break;
      case 16:
        column = "t.executiondate";
        break;
      case 32:
        column = "d.name";
        break;
      case 64:
        column = "g.name";
        break;
      case 256:
        column = "t.createdby";
        break;
      default:
        // No ASC or DESC is added on this path, so the chosen sort order is not applied here.
        return orderAndRange("t.transitionid");
    }
    // Only an explicit FALSE sorts descending; TRUE and an unset (null) order both sort ascending.
    String order = Boolean.FALSE.equals(getSortOrder()) ? " DESC" : " ASC";
    // The id comes last so that rows with equal values keep a fixed order from one page of the
    // range to the next.
    return orderAndRange(column + order + ", t.transitionid");
  }
}
