package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/** Selects VPP users (by the GUID of their internal user) and sorts them: 1 email; else name. */
public class VppUserSortFilter extends Filter
{
  private String guid;

  public String getGuid()
  {
    return this.guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  /** The ORDER BY and row range of the query, for the table vppuser aliased u. */
  public String getOrderAndRange()
  {
    // Lowercasing makes the order ignore case; vppuserid last keeps users with the same name in a
    // fixed order.
    return orderAndRange((getSortField() == 1) ? "LOWER(u.email)" : "LOWER(u.lastname), LOWER(u.firstname), u.vppuserid");
  }
}
