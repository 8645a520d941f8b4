/*
 * Immutable holder for one group row, built by DeviceDAO from the membership join; saving
 * memberships uses only its id. Without equals or hashCode, sets compare instances by identity.
 */
package com.tornebex.smartman.data.dao;

/** A row of table devicegroup. */
public class DeviceGroupDTO
{
  private Integer id;
  private Integer customerId;
  private String name;
  private String description;

  public DeviceGroupDTO(Integer id, Integer customerId, String name, String description)
  {
    this.id = id;
    this.customerId = customerId;
    this.name = name;
    this.description = description;
  }

  public Integer getId()
  {
    return this.id;
  }

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public String getName()
  {
    return this.name;
  }

  public String getDescription()
  {
    return this.description;
  }
}
