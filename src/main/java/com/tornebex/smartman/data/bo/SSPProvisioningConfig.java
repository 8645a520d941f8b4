/*
 * Holds one self-service provisioning rule for a user group and converts a whole list of rules to
 * and from XML with the Simple XML Persister. The conversion goes through the wrapper Configs:
 * listToXml copies the list into a wrapper and writes it, and listFromXml reads a wrapper back and
 * returns its list. compareTo orders by priority, so sorting a list puts lower priority numbers
 * first.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import com.tornebex.smartman.data.bo.exception.ParseException;

/**
 * A provisioning configuration of the self-service portal: for the users of a group, per
 * platform whether they may add devices, the device group a new device joins and the task
 * bundle (for Windows Phone: the profile package) it gets; -1 or null stands for none. A
 * customer keeps its configurations as XML (listToXml/listFromXml).
 */
@Root(name = "sspProvisioningConfig")
public class SSPProvisioningConfig implements Serializable, Comparable<SSPProvisioningConfig>
{
  private static final long serialVersionUID = 1L;

  /** The list as stored. */
  @Root(name = "sspProvisioningConfigs")
  static class Configs
  {
    /**
     * With inline=true, each configuration is written as an sspProvisioningConfig element directly
     * under the sspProvisioningConfigs root, with no extra list element. required=false lets a
     * root with no entries still be read.
     */
    @ElementList(inline = true, required = false)
    ArrayList<SSPProvisioningConfig> configs = new ArrayList<SSPProvisioningConfig>();
  }

  /**
   * An optional element reads as null when it is absent, and a null field is left out when
   * writing.
   */
  @Element(required = false)
  private String displayName;
  @Element(required = false)
  private String groupName;
  /**
   * priority and the four enabled flags have no required=false. XML that lacks any of them fails
   * to read, and listFromXml turns that failure into a ParseException.
   */
  @Element
  private int priority;
  @Element
  private boolean androidEnabled;
  /**
   * The platform ids are Integer, not int, so that an absent element can stay null.
   */
  @Element(required = false)
  private Integer androidDeviceGroupId;
  @Element(required = false)
  private Integer androidTaskBundleId;
  @Element
  private boolean iosEnabled;
  @Element(required = false)
  private Integer iosDeviceGroupId;
  @Element(required = false)
  private Integer iosTaskBundleId;
  @Element
  private boolean winMobileEnabled;
  @Element(required = false)
  private Integer winMobileDeviceGroupId;
  @Element(required = false)
  private Integer winMobileTaskBundleId;
  @Element
  private boolean winPhoneEnabled;
  @Element(required = false)
  private Integer winPhoneDeviceGroupId;
  @Element(required = false)
  private Integer winPhoneProfileId;

  /** The configurations stored as listToXml wrote them; an empty list for null or "". */
  public static List<SSPProvisioningConfig> listFromXml(String xml) throws ParseException
  {
    // A whitespace-only string also counts as empty. It returns a new mutable empty list without
    // calling the Persister.
    if (xml == null || xml.trim().length() == 0)
    {
      return new ArrayList<SSPProvisioningConfig>();
    }
    try
    {
      // The Persister builds a Configs object and fills its list. That list itself is what the
      // caller receives.
      return new Persister().read(Configs.class, xml).configs;
    }
    catch (Exception e)
    {
      // Every read failure, such as malformed XML, a wrong root or a missing required element,
      // becomes one checked ParseException that keeps the cause.
      throw new ParseException("not a list of self-service portal configurations", e);
    }
  }

  /** The configurations as XML. */
  public static String listToXml(List<SSPProvisioningConfig> configs)
  {
    Configs all = new Configs();
    // The wrapper gets its own list holding the same objects. Passing a null list makes
    // ArrayList.addAll throw NullPointerException.
    all.configs.addAll(configs);
    StringWriter out = new StringWriter();
    try
    {
      new Persister().write(all, out);
    }
    catch (Exception e)
    {
      // A write failure is wrapped as an unchecked IllegalStateException, so unlike listFromXml,
      // callers are not forced to catch it.
      throw new IllegalStateException("could not write self-service portal configurations", e);
    }
    return out.toString();
  }

  /** By priority. */
  public int compareTo(SSPProvisioningConfig other)
  {
    // Comparing explicitly, instead of subtracting, avoids int overflow at extreme priorities. For
    // example, priority 1 against 3 gives -1, and equal priorities give 0.
    return (this.priority < other.priority) ? -1 : (this.priority == other.priority) ? 0 : 1;
  }

  /** The name users see in the portal. */
  public String getDisplayName()
  {
    return this.displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  /** The user group (LDAP) the configuration is for. */
  public String getGroupName()
  {
    return this.groupName;
  }

  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }

  /** Which configuration applies first when a user is in several groups: lower first. */
  public int getPriority()
  {
    return this.priority;
  }

  public void setPriority(int priority)
  {
    this.priority = priority;
  }

  public boolean isAndroidEnabled()
  {
    return this.androidEnabled;
  }

  public void setAndroidEnabled(boolean androidEnabled)
  {
    this.androidEnabled = androidEnabled;
  }

  public Integer getAndroidDeviceGroupId()
  {
    return this.androidDeviceGroupId;
  }

  public void setAndroidDeviceGroupId(Integer androidDeviceGroupId)
  {
    this.androidDeviceGroupId = androidDeviceGroupId;
  }

  public Integer getAndroidTaskBundleId()
  {
    return this.androidTaskBundleId;
  }

  public void setAndroidTaskBundleId(Integer androidTaskBundleId)
  {
    this.androidTaskBundleId = androidTaskBundleId;
  }

  public boolean isIosEnabled()
  {
    return this.iosEnabled;
  }

  public void setIosEnabled(boolean iosEnabled)
  {
    this.iosEnabled = iosEnabled;
  }

  public Integer getIosDeviceGroupId()
  {
    return this.iosDeviceGroupId;
  }

  public void setIosDeviceGroupId(Integer iosDeviceGroupId)
  {
    this.iosDeviceGroupId = iosDeviceGroupId;
  }

  public Integer getIosTaskBundleId()
  {
    return this.iosTaskBundleId;
  }

  public void setIosTaskBundleId(Integer iosTaskBundleId)
  {
    this.iosTaskBundleId = iosTaskBundleId;
  }

  public boolean isWinMobileEnabled()
  {
    return this.winMobileEnabled;
  }

  public void setWinMobileEnabled(boolean winMobileEnabled)
  {
    this.winMobileEnabled = winMobileEnabled;
  }

  public Integer getWinMobileDeviceGroupId()
  {
    return this.winMobileDeviceGroupId;
  }

  public void setWinMobileDeviceGroupId(Integer winMobileDeviceGroupId)
  {
    this.winMobileDeviceGroupId = winMobileDeviceGroupId;
  }

  public Integer getWinMobileTaskBundleId()
  {
    return this.winMobileTaskBundleId;
  }

  public void setWinMobileTaskBundleId(Integer winMobileTaskBundleId)
  {
    this.winMobileTaskBundleId = winMobileTaskBundleId;
  }

  public boolean isWinPhoneEnabled()
  {
    return this.winPhoneEnabled;
  }

  public void setWinPhoneEnabled(boolean winPhoneEnabled)
  {
    this.winPhoneEnabled = winPhoneEnabled;
  }

  public Integer getWinPhoneDeviceGroupId()
  {
    return this.winPhoneDeviceGroupId;
  }

  public void setWinPhoneDeviceGroupId(Integer winPhoneDeviceGroupId)
  {
    this.winPhoneDeviceGroupId = winPhoneDeviceGroupId;
  }

  public Integer getWinPhoneProfileId()
  {
    return this.winPhoneProfileId;
  }

  public void setWinPhoneProfileId(Integer winPhoneProfileId)
  {
    this.winPhoneProfileId = winPhoneProfileId;
  }
}
