/*
 * Holds one managed device as the business layer sees it and converts it to and from the DeviceDTO
 * the database layer uses. The operating system is kept as four flat fields that getOs and setOs
 * combine into an Os object. Properties are an array searched by key: setProperty either updates
 * the first match or grows the array by one. Installed profiles and certificates are filled
 * through their setters and are never carried by either DTO conversion.
 */
package com.tornebex.smartman.data.bo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.data.bo.smsecresult.SmSecScanResult;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DeviceGroupDTO;
import com.tornebex.smartman.data.dao.DevicePropertyDTO;
import com.tornebex.smartman.data.dao.OsDTO;

/**
 * A managed device of a customer with its operating system, groups and properties.
 */
public class Device
{
  /**
   * Each platform constant is compared, exactly and case-sensitively, with osPlatform by the
   * matching is...Device method.
   */
  public static final String PLATFORM_IOS = "iphone";
  public static final String PLATFORM_ANDROID = "android";
  public static final String PLATFORM_SYMBIAN = "symbian";
  public static final String PLATFORM_WINMOBILE = "windowsmobile";
  public static final String PLATFORM_WINPHONE = "windowsphone";
  public static final String PLATFORM_BLACKBERRY = "blackberry";
  /** The property holding the last security scan result the device reported (JSON). */
  public static final String PROP_SMSEC_SCAN_RESULT = "SMSec scanResult";
  /** The property telling iOS MDM is configured on the device ("1"). */
  public static final String PROP_IOS_MDM_CONFIGURED = "iOS MDM configured";

  /**
   * Null until the device is stored or read.
   */
  private Integer id;
  private Integer customerId;
  private String name;
  private String description;
  /**
   * Only when osId is non-null does toDTO write the OS; without an id, the name, platform and
   * version are dropped.
   */
  private Integer osId;
  private String osName;
  private String osPlatform;
  private String osVersion;
  private Date lastSyncDate;
  private Date insertDate;
  private Date updateDate;
  /**
   * Copied into every DevicePropertyDTO that toDTO builds, as well as into the device DTO.
   */
  private int tan;
  /**
   * The arrays start empty rather than null, but their setters accept null, so the property code
   * still checks for null.
   */
  private DeviceProperty[] properties = new DeviceProperty[0];
  private DeviceGroup[] groups = new DeviceGroup[0];
  private InstalledProfile[] installedProfiles = new InstalledProfile[0];
  private InstalledCertificate[] installedCertificates = new InstalledCertificate[0];

  public Device()
  {
  }

  /** A copy of another device (properties and groups are shared). */
  public Device(Device other)
  {
    // Only the array references are copied. A value changed on a property object shows in both
    // devices, but a property added later through setProperty goes into a new array that only the
    // changed device sees.
    this.id = other.id;
    this.customerId = other.customerId;
    this.name = other.name;
    this.description = other.description;
    this.osId = other.osId;
    this.osName = other.osName;
    this.osPlatform = other.osPlatform;
    this.osVersion = other.osVersion;
    this.lastSyncDate = other.lastSyncDate;
    this.insertDate = other.insertDate;
    this.updateDate = other.updateDate;
    this.tan = other.tan;
    this.properties = other.properties;
    this.groups = other.groups;
    // Profiles and certificates are shared in the same way.
    this.installedProfiles = other.installedProfiles;
    this.installedCertificates = other.installedCertificates;
  }

  /** The device as read from the database. */
  public Device(DeviceDTO dto)
  {
    // The OS fields stay null when the DTO has no OS, so getOs then returns null.
    this.id = dto.getId();
    this.customerId = dto.getCustomerId();
    this.name = dto.getName();
    this.description = dto.getDescription();
    if (dto.getOsDTO() != null)
    {
      this.osId = dto.getOsDTO().getId();
      this.osName = dto.getOsDTO().getName();
      this.osPlatform = dto.getOsDTO().getPlatform();
      this.osVersion = dto.getOsDTO().getVersion();
    }
    this.lastSyncDate = dto.getLastSyncDate();
    this.insertDate = dto.getInsertDate();
    this.updateDate = dto.getUpdateDate();
    this.tan = dto.getTan();
    // Properties are copied in the iteration order of the DTO's property map, so their array order
    // follows that map.
    List<DeviceProperty> props = new ArrayList<DeviceProperty>();
    for (DevicePropertyDTO p : dto.getProperties().values())
    {
      DeviceProperty prop = new DeviceProperty(p.getKey(), p.getValue(), p.getType());
      prop.setInsertDate(p.getInsertDate());
      prop.setUpdateDate(p.getUpdateDate());
      props.add(prop);
    }
    // Installed profiles and certificates keep their empty defaults here, since the DTO supplies
    // none.
    this.properties = props.toArray(new DeviceProperty[props.size()]);
    List<DeviceGroup> groupList = new ArrayList<DeviceGroup>();
    for (DeviceGroupDTO g : dto.getGroup())
    {
      DeviceGroup group = new DeviceGroup();
      group.setId(g.getId());
      group.setCustomerId(g.getCustomerId());
      group.setName(g.getName());
      group.setDescription(g.getDescription());
      groupList.add(group);
    }
    this.groups = groupList.toArray(new DeviceGroup[groupList.size()]);
  }

  /** The device in the form the database layer stores. */
  public DeviceDTO toDTO()
  {
    // Returns a new DTO on each call.
    DeviceDTO dto = new DeviceDTO();
    dto.setId(this.id);
    dto.setCustomerId(this.customerId);
    dto.setName(this.name);
    dto.setDescription(this.description);
    if (this.osId != null)
    {
      dto.setOsDTO(new OsDTO(this.osId, this.osName, this.osPlatform, this.osVersion));
    }
    dto.setLastSyncDate(this.lastSyncDate);
    dto.setInsertDate(this.insertDate);
    dto.setUpdateDate(this.updateDate);
    dto.setTan(this.tan);
    if (this.properties != null)
    {
      for (DeviceProperty p : this.properties)
      {
        // Properties are keyed by property key, so with two properties of the same key the later
        // one in the array replaces the earlier.
        dto.getProperties().put(p.getPropertyKey(),
          new DevicePropertyDTO(p.getPropertyKey(), p.getValue(), p.getType(), p.getInsertDate(), p.getUpdateDate(), this.tan));
      }
    }
    if (this.groups != null)
    {
      for (DeviceGroup g : this.groups)
      {
        dto.getGroup().add(new DeviceGroupDTO(g.getId(), g.getCustomerId(), g.getName(), g.getDescription()));
      }
    }
    return dto;
  }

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

  public Integer getOsId()
  {
    return this.osId;
  }

  public void setOsId(Integer osId)
  {
    this.osId = osId;
  }

  public String getOsName()
  {
    return this.osName;
  }

  public void setOsName(String osName)
  {
    this.osName = osName;
  }

  public String getOsPlatform()
  {
    return this.osPlatform;
  }

  public void setOsPlatform(String osPlatform)
  {
    this.osPlatform = osPlatform;
  }

  /** The operating system, or null. */
  public Os getOs()
  {
    // Builds a new Os on each call, so changing the returned object does not change this device.
    return (this.osId == null) ? null : new Os(this.osId, this.osName, this.osPlatform, this.osVersion);
  }

  public void setOs(Os os)
  {
    // A null os clears all four OS fields.
    this.osId = (os == null) ? null : os.getId();
    this.osName = (os == null) ? null : os.getName();
    this.osPlatform = (os == null) ? null : os.getPlatform();
    this.osVersion = (os == null) ? null : os.getVersion();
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

  public Date getUpdateDate()
  {
    return this.updateDate;
  }

  public DeviceProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(DeviceProperty[] properties)
  {
    this.properties = properties;
  }

  public DeviceGroup[] getGroups()
  {
    return this.groups;
  }

  public void setGroups(DeviceGroup[] groups)
  {
    this.groups = groups;
  }

  /** The property with the key, or null. */
  public DeviceProperty getPropertyByName(String key)
  {
    if (this.properties != null)
    {
      for (DeviceProperty p : this.properties)
      {
        // Matches exactly and case-sensitively and returns the first hit. A null key never
        // matches, because properties with a null key are skipped and equals(null) is false.
        if (p.getPropertyKey() != null && p.getPropertyKey().equals(key))
        {
          return p;
        }
      }
    }
    return null;
  }

  /** The value of the property with the key, or null. */
  public String getPropertyValue(String key)
  {
    DeviceProperty p = getPropertyByName(key);
    return (p == null) ? null : p.getValue();
  }

  /** Sets the value of a property, adding the property with the type when it is new. */
  public void setProperty(String key, String value, String type)
  {
    // An existing property only gets its value replaced; its type stays and the type argument is
    // ignored.
    DeviceProperty p = getPropertyByName(key);
    if (p == null)
    {
      // Grows the array by one. For example, with 3 properties the new array has 4 and the new
      // property goes to index 3. A null array yields a one-element array.
      DeviceProperty[] more = new DeviceProperty[(this.properties == null) ? 1 : this.properties.length + 1];
      if (this.properties != null)
      {
        System.arraycopy(this.properties, 0, more, 0, this.properties.length);
      }
      more[more.length - 1] = new DeviceProperty(key, value, type);
      this.properties = more;
    }
    else
    {
      p.setValue(value);
    }
  }

  public boolean isIosDevice()
  {
    // A null platform gives false for every platform check.
    return PLATFORM_IOS.equals(this.osPlatform);
  }

  public boolean isAndroidDevice()
  {
    return PLATFORM_ANDROID.equals(this.osPlatform);
  }

  public boolean isSymbianDevice()
  {
    return PLATFORM_SYMBIAN.equals(this.osPlatform);
  }

  public boolean isWinmobileDevice()
  {
    return PLATFORM_WINMOBILE.equals(this.osPlatform);
  }

  public boolean isWinPhoneDevice()
  {
    return PLATFORM_WINPHONE.equals(this.osPlatform);
  }

  public boolean isBlackBerryDevice()
  {
    return PLATFORM_BLACKBERRY.equals(this.osPlatform);
  }

  /** Whether the compliance check decides the lock of the secure mail app (automatic mode). */
  public boolean isSmeAutoLock()
  {
    // Builds a fresh DeviceInfo2 view of this device on each call.
    return new DeviceInfo2(this).getSMEAutoLock();
  }

  public boolean isMdmAgentInstalled()
  {
    // Only the exact value "1" counts; a missing property or any other value gives false.
    return "1".equals(getPropertyValue(DeviceInfo2.PROP_MDM_AGENT));
  }

  /** Whether the server manages the device: its MDM agent is installed or iOS MDM is configured. */
  public boolean getManaged()
  {
    return isMdmAgentInstalled() || "1".equals(getPropertyValue(PROP_IOS_MDM_CONFIGURED));
  }

  /** The configuration profiles the device reported (as DeviceBO.getDetailed reads them). */
  public InstalledProfile[] getInstalledProfiles()
  {
    return this.installedProfiles;
  }

  public void setInstalledProfiles(InstalledProfile[] installedProfiles)
  {
    this.installedProfiles = installedProfiles;
  }

  /** The certificates the device reported (as DeviceBO.getDetailed reads them), never null. */
  public InstalledCertificate[] getInstalledCertificates()
  {
    return this.installedCertificates;
  }

  public void setInstalledCertificates(InstalledCertificate[] installedCertificates)
  {
    this.installedCertificates = installedCertificates;
  }

  /** The last security scan result the device reported, or null. */
  public SmSecScanResult getSmSecScanResult() throws ParseException
  {
    // A missing or empty property gives null instead of a parse error.
    String json = getPropertyValue(PROP_SMSEC_SCAN_RESULT);
    if (json == null || json.length() == 0)
    {
      return null;
    }
    try
    {
      // Creates a new Jackson ObjectMapper on each call.
      return new ObjectMapper().readValue(json, SmSecScanResult.class);
    }
    catch (Exception e)
    {
      // Any failure of reading, not only malformed JSON, is wrapped so that callers only handle
      // ParseException. The device's toString names the device in the message.
      throw new ParseException("could not parse the scan result of " + this, e);
    }
  }

  @Override
  public String toString()
  {
    // Shows only id, customer and name; the parse error message of getSmSecScanResult uses this
    // text.
    return "Device[id=" + this.id + ", customerId=" + this.customerId + ", name=" + this.name + "]";
  }
}
