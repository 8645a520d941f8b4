package com.tornebex.smartman.data.bo;

/**
 * One rule of a compliance criteria set for one platform: its key (e.g. android_root_allowed,
 * general_min_osversion), its value and the actions taken when a device breaks it.
 */
public class ComplianceCriteria
{
  private String platform;
  private String criteriaKey;
  private String value;
  /**
   * Empty by default, so a rule without actions has an empty array, not null, unless setActions is
   * given null.
   */
  private ComplianceViolationAction[] actions = new ComplianceViolationAction[0];

  /** The platform the rule applies to, as in Device.PLATFORM_*. */
  public String getPlatform()
  {
    return this.platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getCriteriaKey()
  {
    return this.criteriaKey;
  }

  public void setCriteriaKey(String criteriaKey)
  {
    this.criteriaKey = criteriaKey;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public ComplianceViolationAction[] getActions()
  {
    return this.actions;
  }

  public void setActions(ComplianceViolationAction[] actions)
  {
    this.actions = actions;
  }

  @Override
  public String toString()
  {
    // Null fields print as "null"; key general_min_osversion with value 4.0 prints as
    // <platform>:general_min_osversion=4.0.
    return this.platform + ":" + this.criteriaKey + "=" + this.value;
  }
}
