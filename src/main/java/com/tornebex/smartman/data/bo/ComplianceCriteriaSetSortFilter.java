package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Sorts the compliance criteria sets of a customer; sort field 1 sorts by name, anything else by id. */
public class ComplianceCriteriaSetSortFilter extends Filter
{
  /** The ORDER BY and row range of the query, for the compliancecriteriaset table aliased s. */
  public String getOrderAndRange()
  {
    // LOWER orders names regardless of case, so "alpha" sorts before "Beta".
    return orderAndRange((getSortField() == 1) ? "LOWER(s.name)" : "s.setid");
  }
}
