package com.tornebex.smartman.data.dao;

/**
 * Base of the sort filters: the row range (from and to, both inclusive, counted from 0)
 * and the sort field and order of a list query.
 */
public class Filter
{
  public static final Boolean ASCENDING = Boolean.TRUE;
  public static final Boolean DESCENDING = Boolean.FALSE;

  private Integer from;
  private Integer to;
  private int sortField;
  private Boolean sortOrder = ASCENDING;

  public Integer getFrom()
  {
    return this.from;
  }

  public void setFrom(Integer from)
  {
    this.from = from;
  }

  public Integer getTo()
  {
    return this.to;
  }

  public void setTo(Integer to)
  {
    this.to = to;
  }

  public int getSortField()
  {
    return this.sortField;
  }

  public void setSortField(int sortField)
  {
    this.sortField = sortField;
  }

  public Boolean getSortOrder()
  {
    return this.sortOrder;
  }

  public void setSortOrder(Boolean sortOrder)
  {
    this.sortOrder = sortOrder;
  }

  /** The " ORDER BY ... LIMIT ... OFFSET ..." tail for the given ORDER BY expression. */
  protected String orderAndRange(String orderBy)
  {
    StringBuilder sql = new StringBuilder();
    // Without an ORDER BY expression, no ORDER BY is written, but the row range still applies.
    if (orderBy != null)
    {
      // Only FALSE gives DESC, so a null sort order sorts ascending like TRUE.
      sql.append(" ORDER BY ").append(orderBy).append(Boolean.FALSE.equals(this.sortOrder) ? " DESC" : " ASC");
    }
    if (this.from != null || this.to != null)
    {
      // A missing from starts at row 0.
      int first = (this.from == null) ? 0 : this.from;
      if (this.to != null)
      {
        // Both bounds are inclusive: from 10 and to 19 give LIMIT 10 OFFSET 10. A to below from
        // gives LIMIT 0, never a negative count.
        sql.append(" LIMIT ").append(Math.max(0, this.to - first + 1));
      }
      else
      {
        // Without a to, the largest int stands in for no upper bound, so OFFSET can still follow a
        // LIMIT.
        sql.append(" LIMIT ").append(Integer.MAX_VALUE);
      }
      sql.append(" OFFSET ").append(first);
    }
    return sql.toString();
  }
}
