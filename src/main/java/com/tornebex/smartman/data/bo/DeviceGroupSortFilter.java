package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts the device groups of a customer; the name is compared
 * case-insensitively with % wildcards; the compliance set ids select the groups naming that set
 * for their corporate or employee devices. Sort field 1 sorts by name, anything else by id.
 */
public class DeviceGroupSortFilter extends Filter
{
  /**
   * Boxed, so each criterion is null until it is set.
   */
  private Integer customer;
  private String name;
  private Integer complianceCriteriaSetCorporateID;
  private Integer complianceCriteriaSetEmployeeID;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Integer getComplianceCriteriaSetCorporateID()
  {
    return this.complianceCriteriaSetCorporateID;
  }

  public void setComplianceCriteriaSetCorporateID(Integer complianceCriteriaSetCorporateID)
  {
    this.complianceCriteriaSetCorporateID = complianceCriteriaSetCorporateID;
  }

  public Integer getComplianceCriteriaSetEmployeeID()
  {
    return this.complianceCriteriaSetEmployeeID;
  }

  public void setComplianceCriteriaSetEmployeeID(Integer complianceCriteriaSetEmployeeID)
  {
    this.complianceCriteriaSetEmployeeID = complianceCriteriaSetEmployeeID;
  }

  /** The ORDER BY and row range of the query, for the devicegroup table aliased g. */
  public String getOrderAndRange()
  {
    // LOWER makes names that differ only in case sort together; any sort field other than 1 sorts
    // by group id.
    return orderAndRange((getSortField() == 1) ? "LOWER(g.name)" : "g.groupid");
  }
}
