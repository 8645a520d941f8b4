package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts the device groups of a customer; the name is compared
 * case-insensitively with % wildcards. Sort field 1 sorts by name, anything else by id.
 */
public class DeviceGroupSortFilter extends Filter
{
  private Integer customer;
  private String name;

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

  /** The ORDER BY and row range of the query, for the devicegroup table aliased g. */
  public String getOrderAndRange()
  {
    return orderAndRange((getSortField() == 1) ? "LOWER(g.name)" : "g.groupid");
  }
}
