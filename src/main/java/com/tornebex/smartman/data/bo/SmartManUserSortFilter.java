package com.tornebex.smartman.data.bo;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts the console's users: login and last name are compared ignoring case with
 * % wildcards, loginNameForIEqual must equal the login name ignoring case. Sort field 1 sorts by
 * login name, 2 by last name, anything else by id.
 */
public class SmartManUserSortFilter extends Filter
{
  private Integer customer;
  private String loginName;
  private String lastName;
  private String loginNameForIEqual;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }

  public String getLastName()
  {
    return this.lastName;
  }

  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  public String getLoginNameForIEqual()
  {
    return this.loginNameForIEqual;
  }

  public void setLoginNameForIEqual(String loginNameForIEqual)
  {
    this.loginNameForIEqual = loginNameForIEqual;
  }

  /** The ORDER BY and row range of the query, for the smartmanuser table aliased u. */
  public String getOrderAndRange()
  {
    // Id is the default, so any sort field other than 1 and 2 still gives a defined order.
    String orderBy = "u.userid";
    if (getSortField() == 1)
    {
      // LOWER makes the order ignore case, matching how the filter compares login and last names.
      orderBy = "LOWER(u.loginname)";
    }
    else if (getSortField() == 2)
    {
      orderBy = "LOWER(u.lastname)";
    }
    return orderAndRange(orderBy);
  }
}
