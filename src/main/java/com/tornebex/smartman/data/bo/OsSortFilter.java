package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts operating systems by platform and version. Operating systems are the
 * same for every customer; the customer is kept for the callers. Sort field 1 sorts by name,
 * anything else by id.
 */
public class OsSortFilter extends Filter
{
  private Integer customer;
  private String platform;
  private String version;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  /** The ORDER BY and row range of the query, for the os table aliased o. */
  public String getOrderAndRange()
  {
    // Sort field 1 orders by name case-insensitively, then by version. Every other value, 0
    // included, orders by id. The alias o must match the query's os table.
    return orderAndRange((getSortField() == 1) ? "LOWER(o.name), o.version" : "o.osid");
  }
}
