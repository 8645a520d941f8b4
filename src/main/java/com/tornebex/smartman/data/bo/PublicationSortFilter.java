package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Sorts a customer's publications: sort field 1 by name, 2 by path, any other by id. */
public class PublicationSortFilter extends Filter
{
  /** The ORDER BY and row range of the query, for the publication table aliased p. */
  public String getOrderAndRange()
  {
    // Any sort field other than 1 or 2, 0 included, falls back to the id.
    switch (getSortField())
    {
      case 1:
        return orderAndRange("p.name");
      case 2:
        return orderAndRange("p.path");
      default:
        return orderAndRange("p.publicationid");
    }
  }
}
