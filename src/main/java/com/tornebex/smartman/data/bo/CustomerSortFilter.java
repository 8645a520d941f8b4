package com.tornebex.smartman.data.bo;

import java.util.List;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts customers; sort field 1 sorts by name, anything else by id. The name is
 * compared case-insensitively with % wildcards; with hideMta the multi-tenant
 * administration customer is left out; a property criterion selects customers whose
 * property has the value (a missing property counts as "0").
 */
public class CustomerSortFilter extends Filter
{
  private String name;
  private boolean hideMta;
  private String propertyKey;
  private String propertyValue;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setHideMta(boolean hideMta)
  {
    this.hideMta = hideMta;
  }

  /** Selects by one property; (null, null) removes the criterion. */
  public void setProperty(String key, String value)
  {
    this.propertyKey = key;
    this.propertyValue = value;
  }

  /** The WHERE clause of the query, for the customer table aliased c; its values are added to params. */
  public String getWhere(List<Object> params)
  {
    // Starting with "1=1" lets every criterion begin with " AND", whatever subset is set,
    // including none.
    StringBuilder sql = new StringBuilder(" WHERE 1=1");
    // An empty name adds no criterion, so it matches every customer rather than none.
    if (this.name != null && this.name.length() > 0)
    {
      sql.append(" AND c.name ILIKE ?");
      params.add(this.name);
    }
    if (this.hideMta)
    {
      sql.append(" AND c.customerid <> ?");
      params.add(Customer.MTA_CUSTOMER_ID);
    }
    if (this.propertyKey != null)
    {
      // The key and value go into params in the order of their placeholders; COALESCE makes a
      // customer with no row for the key compare as '0'.
      sql.append(" AND COALESCE((SELECT p.value FROM customerproperty p WHERE p.customerid = c.customerid AND p.propertykey = ?), '0') = ?");
      params.add(this.propertyKey);
      params.add(this.propertyValue);
    }
    return sql.toString();
  }

  /** The ORDER BY and row range of the query, for the customer table aliased c. */
  public String getOrderAndRange()
  {
    // LOWER makes the name order ignore case, as the ILIKE match does.
    return orderAndRange((getSortField() == 1) ? "LOWER(c.name)" : "c.customerid");
  }
}
