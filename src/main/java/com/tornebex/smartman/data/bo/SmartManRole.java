package com.tornebex.smartman.data.bo;

/**
 * A role of the console's users: its name and its rights (the names the console checks with
 * isUserInRole). A role without customer serves every customer.
 */
public class SmartManRole
{
  private Integer id;
  private Integer customerId;
  private String name;
  private String description;
  /**
   * Starts empty rather than null, so a new role has no rights until some are set.
   */
  private String[] rights = new String[0];

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  /** The customer the role belongs to; null for a role of every customer. */
  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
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

  public String[] getRights()
  {
    return this.rights;
  }

  public void setRights(String[] rights)
  {
    // Stored as given, with no null check: setRights(null) makes getRights return null.
    this.rights = rights;
  }

  @Override
  public String toString()
  {
    // Only id and name are printed; customer, description and rights are left out.
    return "SmartManRole[id=" + this.id + ", name=" + this.name + "]";
  }
}
