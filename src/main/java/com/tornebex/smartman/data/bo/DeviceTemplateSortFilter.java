package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts device templates by their operating systems. Sort field 1 sorts by
 * name, anything else by id.
 */
public class DeviceTemplateSortFilter extends Filter
{
  private Integer[] os;

  public Integer[] getOs()
  {
    return this.os;
  }

  /** Only templates of these operating systems (an empty array selects none). */
  public void setOs(Integer[] os)
  {
    this.os = os;
  }

  /** The ORDER BY and row range of the query, for the devicetemplate table aliased t. */
  public String getOrderAndRange()
  {
    // Any sort field other than 1, including 0, sorts by template id. The name sort ignores case.
    return orderAndRange((getSortField() == 1) ? "LOWER(t.name)" : "t.templateid");
  }
}
