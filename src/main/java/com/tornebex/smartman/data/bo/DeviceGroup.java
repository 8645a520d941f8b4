/*
 * Holds a customer's device group together with two compliance criteria sets: one for the group's
 * corporate devices and one for its employee-owned devices. Plain setters fill it, or the copy
 * constructor copies another group. That copy shares the two set objects instead of duplicating
 * them.
 */
package com.tornebex.smartman.data.bo;

/** A group of devices of one customer. */
public class DeviceGroup
{
  private Integer id;
  private Integer customerId;
  private String name;
  private String description;
  /**
   * Either set may be null; nothing here requires one.
   */
  private ComplianceCriteriaSet complianceCriteriaSetCorporate;
  private ComplianceCriteriaSet complianceCriteriaSetEmployee;

  public DeviceGroup()
  {
  }

  public DeviceGroup(DeviceGroup other)
  {
    this.id = other.id;
    this.customerId = other.customerId;
    this.name = other.name;
    this.description = other.description;
    // The same set objects are referenced by both groups, so a change to a set through one group
    // is seen through the other.
    this.complianceCriteriaSetCorporate = other.complianceCriteriaSetCorporate;
    this.complianceCriteriaSetEmployee = other.complianceCriteriaSetEmployee;
  }

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** The compliance set the group's corporate devices are checked against. */
  public ComplianceCriteriaSet getComplianceCriteriaSetCorporate()
  {
    return this.complianceCriteriaSetCorporate;
  }

  public void setComplianceCriteriaSetCorporate(ComplianceCriteriaSet complianceCriteriaSetCorporate)
  {
    this.complianceCriteriaSetCorporate = complianceCriteriaSetCorporate;
  }

  /** The compliance set the group's employee-owned devices are checked against. */
  public ComplianceCriteriaSet getComplianceCriteriaSetEmployee()
  {
    return this.complianceCriteriaSetEmployee;
  }

  public void setComplianceCriteriaSetEmployee(ComplianceCriteriaSet complianceCriteriaSetEmployee)
  {
    this.complianceCriteriaSetEmployee = complianceCriteriaSetEmployee;
  }

  @Override
  public String toString()
  {
    // Leaves out the customer, description and compliance sets.
    return "DeviceGroup[id=" + this.id + ", name=" + this.name + "]";
  }
}
