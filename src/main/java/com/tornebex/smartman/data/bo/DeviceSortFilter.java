package com.tornebex.smartman.data.bo;

import java.util.Arrays;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts devices. Property keys and values are parallel arrays: a device
 * matches when it has, for each index, the key with the value (compared with "=" or, with
 * the operator "ILike", case-insensitively with % wildcards). Sort fields: 1 name, 2 group,
 * 4 OS, 8 last sync date, 16 phonebook date (insert date); anything else the device id.
 * Managed devices have the MDM agent or iOS MDM configured; compliant devices have no open
 * compliance violation. The installed app (or iOS profile) values select devices that have
 * (in "not installed" mode: lack) an app (profile) matching each value given, compared
 * case-insensitively with % wildcards.
 */
public class DeviceSortFilter extends Filter
{
  private Integer customer;
  /**
   * There is no setter back to false; a filter limited to one customer needs a new instance.
   */
  private boolean allCustomers;
  private Integer id;
  private String name;
  private String[] propertyKeys;
  /**
   * Must line up with the property keys by index: value i belongs to key i.
   */
  private String[] propertyValues;
  private String propertyOperator;
  private Integer[] groups;
  private Integer[] os;
  private String platform;
  private Boolean managed;
  private Boolean compliant;
  private String installedAppName;
  private String installedAppIdentifier;
  private String installedAppVersion;
  /**
   * Inverts only the app criteria; the profile criteria have their own flag.
   */
  private boolean appNotInstalledMode;
  private String installedProfileName;
  private String installedProfileIdentifier;
  private String installedProfileVersion;
  private boolean profileNotInstalledMode;

  public Integer getCustomer()
  {
    return this.customer;
  }

  public void setCustomer(Integer customer)
  {
    this.customer = customer;
  }

  /** The filter then selects the devices of every customer. */
  public void setFindDevicesOfAllCustomers()
  {
    this.allCustomers = true;
  }

  public boolean isFindDevicesOfAllCustomers()
  {
    return this.allCustomers;
  }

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

  public String[] getPropertyKeys()
  {
    return this.propertyKeys;
  }

  public void setPropertyKeys(String[] propertyKeys)
  {
    this.propertyKeys = propertyKeys;
  }

  public String[] getPropertyValues()
  {
    return this.propertyValues;
  }

  public void setPropertyValues(String[] propertyValues)
  {
    // Resets the operator to null, i.e. equality, even if one was set before.
    setPropertyValues(propertyValues, null);
  }

  public void setPropertyValues(String[] propertyValues, String operator)
  {
    this.propertyValues = propertyValues;
    this.propertyOperator = operator;
  }

  /** "ILike" or null for equality. */
  public String getPropertyOperator()
  {
    return this.propertyOperator;
  }

  public Integer[] getGroups()
  {
    return this.groups;
  }

  public void setGroups(Integer[] groups)
  {
    this.groups = groups;
  }

  public Integer[] getOs()
  {
    return this.os;
  }

  public void setOs(Integer[] os)
  {
    this.os = os;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  /** True for managed devices only, false for unmanaged ones only, null for both. */
  public Boolean getManaged()
  {
    return this.managed;
  }

  public void setManaged(Boolean managed)
  {
    this.managed = managed;
  }

  /** True for compliant devices only, false for non-compliant ones only, null for both. */
  public Boolean getCompliant()
  {
    return this.compliant;
  }

  public void setCompliant(Boolean compliant)
  {
    this.compliant = compliant;
  }

  public String getInstalledAppName()
  {
    return this.installedAppName;
  }

  public void setInstalledAppName(String installedAppName)
  {
    this.installedAppName = installedAppName;
  }

  public String getInstalledAppIdentifier()
  {
    return this.installedAppIdentifier;
  }

  public void setInstalledAppIdentifier(String installedAppIdentifier)
  {
    this.installedAppIdentifier = installedAppIdentifier;
  }

  public String getInstalledAppVersion()
  {
    return this.installedAppVersion;
  }

  public void setInstalledAppVersion(String installedAppVersion)
  {
    this.installedAppVersion = installedAppVersion;
  }

  public boolean isAppNotInstalledMode()
  {
    return this.appNotInstalledMode;
  }

  public void setAppNotInstalledMode(boolean appNotInstalledMode)
  {
    this.appNotInstalledMode = appNotInstalledMode;
  }

  public String getInstalledProfileName()
  {
    return this.installedProfileName;
  }

  public void setInstalledProfileName(String installedProfileName)
  {
    this.installedProfileName = installedProfileName;
  }

  public String getInstalledProfileIdentifier()
  {
    return this.installedProfileIdentifier;
  }

  public void setInstalledProfileIdentifier(String installedProfileIdentifier)
  {
    this.installedProfileIdentifier = installedProfileIdentifier;
  }

  public String getInstalledProfileVersion()
  {
    return this.installedProfileVersion;
  }

  public void setInstalledProfileVersion(String installedProfileVersion)
  {
    this.installedProfileVersion = installedProfileVersion;
  }

  public boolean isProfileNotInstalledMode()
  {
    return this.profileNotInstalledMode;
  }

  public void setProfileNotInstalledMode(boolean profileNotInstalledMode)
  {
    this.profileNotInstalledMode = profileNotInstalledMode;
  }

  /** The ORDER BY and row range of the query, for the device table aliased d and os o. */
  public String getOrderAndRange()
  {
    String orderBy;
    // The sort fields are single values 1, 2, 4, 8 and 16. A combination such as 3 is not one of
    // them and falls to the device id.
    switch (getSortField())
    {
      case 1:
        // LOWER makes the sort ignore case; the OS and group sorts below do the same.
        orderBy = "LOWER(d.name)";
        break;
      case 2:
        // A device in several groups sorts by the alphabetically first one. A device in no group
        // gets NULL.
        orderBy = "(SELECT MIN(LOWER(g.name)) FROM devicegroup g JOIN devicegroupmember m ON m.groupid = g.groupid WHERE m.deviceid = d.deviceid)";
        break;
      case 4:
        // Needs the OS table joined under the alias o.
        orderBy = "LOWER(o.name)";
        break;
      case 8:
        // Devices that have never synchronised have no date here.
        orderBy = "d.lastsyncdate";
        break;
      case 16:
        // The insert date is the phonebook date of sort field 16.
        orderBy = "d.insertdate";
        break;
      default:
        orderBy = "d.deviceid";
    }
    return orderAndRange(orderBy);
  }

  @Override
  public String toString()
  {
    // Shows only the main criteria. The operator, the app and profile criteria and the
    // all-customers flag are left out.
    return "DeviceSortFilter[customer=" + this.customer + ", id=" + this.id + ", name=" + this.name
      + ", propertyKeys=" + Arrays.toString(this.propertyKeys) + ", propertyValues=" + Arrays.toString(this.propertyValues)
      + ", groups=" + Arrays.toString(this.groups) + ", os=" + Arrays.toString(this.os) + ", platform=" + this.platform
      + ", managed=" + this.managed + ", compliant=" + this.compliant + "]";
  }
}
