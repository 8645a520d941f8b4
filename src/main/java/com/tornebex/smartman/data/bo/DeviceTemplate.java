package com.tornebex.smartman.data.bo;

/**
 * A template a new device starts from: its operating system and the properties it is
 * given. A template without a customer is offered to every customer.
 */
public class DeviceTemplate
{
  private Integer id;
  private Integer customerId;
  private String name;
  private Os os;
  /**
   * Starts as an empty array, not null, so a new template can be iterated at once. setProperties
   * can still replace it with null.
   */
  private DeviceProperty[] properties = new DeviceProperty[0];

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

  public Os getOs()
  {
    return this.os;
  }

  public void setOs(Os os)
  {
    this.os = os;
  }

  public String getOsPlatform()
  {
    // A template without an OS has a null platform.
    return (this.os == null) ? null : this.os.getPlatform();
  }

  public DeviceProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(DeviceProperty[] properties)
  {
    this.properties = properties;
  }

  @Override
  public String toString()
  {
    return "DeviceTemplate[id=" + this.id + ", name=" + this.name + "]";
  }
}
