package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Selects and sorts customers; sort field 1 sorts by name, anything else by id. */
public class CustomerSortFilter extends Filter
{
  /** The ORDER BY and row range of the query, for the customer table aliased c. */
  public String getOrderAndRange()
  {
    return orderAndRange((getSortField() == 1) ? "LOWER(c.name)" : "c.customerid");
  }
}
