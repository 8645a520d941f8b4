package com.tornebex.smartman.data.bo;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A customer (tenant) of the server with its settings, which are kept as customer
 * properties.
 */
public class Customer
{
  /** The customer of the multi-tenant administration, the first customer. */
  public static final Integer MTA_CUSTOMER_ID = Integer.valueOf(1);

  private Integer id;
  private String name;
  private String description;
  private String serverFqdn;
  private Date insertDate;
  private Map<String, String> properties = new LinkedHashMap<String, String>();

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** The host name under which this customer's devices reach the server, or null. */
  public String getServerFqdn()
  {
    return this.serverFqdn;
  }

  public void setServerFqdn(String serverFqdn)
  {
    this.serverFqdn = serverFqdn;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  /** All customer properties by key. */
  public Map<String, String> getProperties()
  {
    return this.properties;
  }

  public String getPropertyValue(String key)
  {
    return this.properties.get(key);
  }

  public void setProperty(String key, String value)
  {
    this.properties.put(key, value);
  }

  @Override
  public String toString()
  {
    return "Customer[id=" + this.id + ", name=" + this.name + "]";
  }
}
