/*
 * Plain holder for a device row with its optional OS, its group set and its property map;
 * DeviceDAO fills groups and properties after the main query and diffs the property map on update.
 * Both collections start empty and are returned live, with no setters, so callers change them in
 * place.
 */
package com.tornebex.smartman.data.dao;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A row of table device with its OS, groups and properties. */
public class DeviceDTO
{
  private Integer id;
  private Integer customerId;
  private String name;
  private String description;
  /**
   * Null when the device has no OS; the DAO then stores osid as NULL.
   */
  private OsDTO osDTO;
  private Date lastSyncDate;
  private Date insertDate;
  private Date updateDate;
  /**
   * Counter that DeviceDAO raises by one from the stored value on each update, ignoring the value
   * set here; properties changed in that update take the same number.
   */
  private int tan;
  /**
   * Membership uses DeviceGroupDTO equality, which is identity since it has no equals override;
   * insertion order is kept.
   */
  private Set<DeviceGroupDTO> group = new LinkedHashSet<DeviceGroupDTO>();
  /**
   * Keyed by property key; on update a key missing here deletes that property, and a new key
   * inserts it.
   */
  private Map<String, DevicePropertyDTO> properties = new LinkedHashMap<String, DevicePropertyDTO>();

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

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

  public OsDTO getOsDTO()
  {
    return this.osDTO;
  }

  public void setOsDTO(OsDTO osDTO)
  {
    this.osDTO = osDTO;
  }

  public Date getLastSyncDate()
  {
    return this.lastSyncDate;
  }

  public void setLastSyncDate(Date lastSyncDate)
  {
    this.lastSyncDate = lastSyncDate;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  public Date getUpdateDate()
  {
    return this.updateDate;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public int getTan()
  {
    return this.tan;
  }

  public void setTan(int tan)
  {
    this.tan = tan;
  }

  /** The groups the device is a member of. */
  public Set<DeviceGroupDTO> getGroup()
  {
    return this.group;
  }

  /** The properties by key, in the order they were read or added. */
  public Map<String, DevicePropertyDTO> getProperties()
  {
    return this.properties;
  }

  @Override
  public String toString()
  {
    return "Device[id=" + this.id + ", customerId=" + this.customerId + ", name=" + this.name + "]";
  }
}
