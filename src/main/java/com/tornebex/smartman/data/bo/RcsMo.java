package com.tornebex.smartman.data.bo;

import java.io.Serializable;
import java.util.Map;

/**
 * A package (software, profile, command, ...) of a customer that tasks carry to devices.
 * The type names the kind, e.g. "File" for a software package (see RcsMoFile); each kind is
 * a subclass. A package runs on the operating systems it names; properties are key/value
 * settings. A package of the multi-tenant administration (MTA) can be assigned to other
 * customers (related customers), who then see it as assigned from the MTA.
 */
public class RcsMo implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The type of a package of files (RcsMoFile). */
  public static final String TYPE_FILE = "File";
  public static final String TYPE_IPHONE_PROFILE = "IphoneProfile";
  public static final String TYPE_WIN_PHONE_PROFILE = "WinPhoneProfile";
  public static final String TYPE_CLIENT_COMMAND = "ClientCommand";
  public static final String TYPE_IOS_MDM_COMMAND = "IOSMDMCommand";
  public static final String TYPE_IOS_MDM_BOOTSTRAP = "IOSMDMBootstrap";
  public static final String TYPE_OMA_DM_PROFILE = "OmaDmProfile";
  public static final String TYPE_OMA_DM_PROFILE_TEMPLATE = "OmaDmProfileTemplate";
  public static final String TYPE_OMA_DM_BOOTSTRAP = "OmaDmBootstrap";
  public static final String TYPE_OMA_DM_COMMAND = "OmaDmCommand";
  public static final String TYPE_WIN_MOBILE_PROFILE = "WinMobileProfile";
  public static final String TYPE_WIN_MOBILE_PROFILE_TEMPLATE = "WinMobileProfileTemplate";
  public static final String TYPE_WIN_PHONE_ENROLLMENT = "WinPhoneEnrollment";
  public static final String TYPE_BACKUP_CONFIG = "BackupConfig";
  public static final String TYPE_TASK_BUNDLE = "TaskBundle";
  public static final String TYPE_BES_OPERATION = "BESOperation";

  private Integer id;
  private Integer customerId;
  private String type;
  private String name;
  private String version;
  private String description;
  private String internalName;
  private Integer internalVersion;
  private boolean invisible;
  private boolean assignedFromMta;
  /**
   * The three arrays are never null: they start empty and their setters turn null into an empty
   * array. The copy constructor relies on this.
   */
  private Os[] os = new Os[0];
  private RcsMoProperty[] properties = new RcsMoProperty[0];
  private Integer[] relatedCustomers = new Integer[0];

  public RcsMo()
  {
  }

  /** A copy of the package's data (the arrays are copied, their elements shared). */
  public RcsMo(RcsMo other)
  {
    this.id = other.id;
    this.customerId = other.customerId;
    this.type = other.type;
    this.name = other.name;
    this.version = other.version;
    this.description = other.description;
    this.internalName = other.internalName;
    this.internalVersion = other.internalVersion;
    this.invisible = other.invisible;
    this.assignedFromMta = other.assignedFromMta;
    // clone makes new arrays, so replacing an element in one copy leaves the other alone. The Os
    // and property objects are shared, so setting a property value on one copy changes both.
    this.os = other.os.clone();
    this.properties = other.properties.clone();
    this.relatedCustomers = other.relatedCustomers.clone();
  }

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  /** The customer that owns the package (the MTA for packages assigned from it). */
  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** The name devices know the package by (e.g. "mdmAgent" for the agent). */
  public String getInternalName()
  {
    return this.internalName;
  }

  public void setInternalName(String internalName)
  {
    this.internalName = internalName;
  }

  /** Counts the package's saved versions: 1 when created, one more at each update. */
  public Integer getInternalVersion()
  {
    return this.internalVersion;
  }

  public void setInternalVersion(Integer internalVersion)
  {
    this.internalVersion = internalVersion;
  }

  /** An invisible package is made for one transfer and not listed in the console. */
  public boolean getInvisible()
  {
    return this.invisible;
  }

  public void setInvisible(boolean invisible)
  {
    this.invisible = invisible;
  }

  /** The package belongs to the MTA and is shown to another customer it is assigned to. */
  public boolean isAssignedFromMta()
  {
    return this.assignedFromMta;
  }

  public void setAssignedFromMta(boolean assignedFromMta)
  {
    this.assignedFromMta = assignedFromMta;
  }

  public Os[] getOs()
  {
    return this.os;
  }

  public void setOs(Os[] os)
  {
    this.os = (os == null) ? new Os[0] : os;
  }

  public RcsMoProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(RcsMoProperty[] properties)
  {
    this.properties = (properties == null) ? new RcsMoProperty[0] : properties;
  }

  /** The property with that key, or null. */
  public RcsMoProperty getPropertyByName(String key)
  {
    // The first property with the key wins. A null key matches nothing.
    for (RcsMoProperty property : this.properties)
    {
      if (property.getPropertyKey().equals(key))
      {
        return property;
      }
    }
    return null;
  }

  /** The value of the property with that key, or null. */
  protected String getPropertyValue(String key)
  {
    RcsMoProperty property = getPropertyByName(key);
    return (property == null) ? null : property.getValue();
  }

  /** Sets the property; a null value removes it. */
  protected void setPropertyValue(String key, String value)
  {
    // There are three cases. A null value removes the property, an existing key is updated in
    // place, and a new key is appended at the end.
    RcsMoProperty property = getPropertyByName(key);
    if (value == null)
    {
      if (property != null)
      {
        // The property came from this array, so exactly one slot, matched by identity, is dropped.
        // Three properties become two, and the rest keep their order.
        RcsMoProperty[] rest = new RcsMoProperty[this.properties.length - 1];
        int i = 0;
        for (RcsMoProperty p : this.properties)
        {
          if (p != property)
          {
            rest[i++] = p;
          }
        }
        this.properties = rest;
      }
    }
    else if (property != null)
    {
      // Updates the shared property object, so a copy made with the copy constructor sees the
      // change too.
      property.setValue(value);
    }
    else
    {
      // Appending keeps the earlier properties at their indices.
      RcsMoProperty[] more = new RcsMoProperty[this.properties.length + 1];
      System.arraycopy(this.properties, 0, more, 0, this.properties.length);
      more[this.properties.length] = new RcsMoProperty(key, value);
      this.properties = more;
    }
  }

  /**
   * The ids of the customers an MTA package is assigned to (the MTA itself included, see the
   * MTA page); empty for packages of other customers.
   */
  public Integer[] getRelatedCustomers()
  {
    return this.relatedCustomers;
  }

  public void setRelatedCustomers(Integer[] relatedCustomers)
  {
    // Null becomes an empty array, as with the other arrays.
    this.relatedCustomers = (relatedCustomers == null) ? new Integer[0] : relatedCustomers;
  }

  /**
   * Puts the kind's own settings into the map of stored settings (key to value); the data
   * layer stores them beside the properties. Kinds with settings override this.
   */
  public void writeSettings(Map<String, String> settings)
  {
  }

  /**
   * Takes the kind's own settings out of the stored settings (removing their keys); what is
   * left are the package's properties.
   */
  public void readSettings(Map<String, String> settings)
  {
  }

  @Override
  public String toString()
  {
    return "RcsMo[id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", version=" + this.version + "]";
  }
}
