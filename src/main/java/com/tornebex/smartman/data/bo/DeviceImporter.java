/*
 * Turns an uploaded CSV of devices into checked entries and, on import, into devices of one
 * customer. parse splits the bytes into numbered entries. check marks each entry with the first
 * rule it breaks and stores the customer's templates and groups by name in fields. importData
 * reuses those maps to build each device from its template. The customer id must be set before
 * either public method, and importData depends on check having filled the maps in the same call.
 */
package com.tornebex.smartman.data.bo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;

/**
 * Imports the devices of a customer from a CSV file (UTF-8, ";" between the fields, one
 * device a line, a first line starting with "Name" is the header): name, description,
 * template name, group name, phone number, e-mail address, company/employee device and,
 * optionally, the LDAP server id, DN, e-mail field and user name field.
 */
public class DeviceImporter
{
  private static final Log logger = LogFactory.getLog(DeviceImporter.class);

  /**
   * Used by every lookup; setCustomerId must run before previewData or importData.
   */
  private Integer customerId;
  /** The customer's templates and groups by name, as the last check read them. */
  private Map<String, DeviceTemplate> templates;
  /**
   * Names are the map keys, so if two groups share a name only the last one read is kept.
   */
  private Map<String, DeviceGroup> groups;

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  /** The file's entries, each checked against the customer's templates, groups and LDAP servers. */
  public List<DeviceImportEntry> previewData(byte[] data) throws ImportException
  {
    return check(parse(data));
  }

  /** Creates the file's devices, if every entry is valid and the licence allows them all. */
  public void importData(byte[] data, String user) throws ImportException, NoMoreDevicesAllowedException
  {
    // Every entry is validated before any device is created, and a single failing line stops the
    // whole import.
    List<DeviceImportEntry> entries = check(parse(data));
    for (DeviceImportEntry e : entries)
    {
      if (e.getErrorCode() != DeviceImportEntry.ERROR_NONE)
      {
        throw new ImportException("line " + e.getLine() + " has error " + e.getErrorCode());
      }
    }
    DeviceBO deviceBo = new DeviceBO();
    try
    {
      // The licence is checked once for the full count, before the first device is written.
      deviceBo.checkLicense(this.customerId, entries.size());
      for (DeviceImportEntry e : entries)
      {
        // The get finds a template because check rejected unknown template names. The detailed
        // template is read again for each entry.
        DeviceTemplate template = new DeviceTemplateBO().getDetailed(this.customerId, this.templates.get(e.getTemplate()).getId());
        Device device = deviceBo.createDetailedFromTemplate(this.customerId, template);
        device.setName(e.getName());
        device.setDescription(e.getDescription());
        // Each imported device gets exactly one group, the one named in its line.
        device.setGroups(new DeviceGroup[] { this.groups.get(e.getGroup()) });
        device.setProperty("Phonenumber", e.getPhoneNumber(), "server");
        device.setProperty("Email address", e.getEmailAddress(), "server");
        // Any value other than "employee", including an empty field, makes a corporate device.
        device.setProperty("Device owner", "employee".equalsIgnoreCase(e.getOwner()) ? "Employee device" : "Corporate device", "server");
        if (e.getLdapServerId().length() > 0)
        {
          device.setProperty(DeviceInfo2.PROP_LDAP_SERVER_ID, e.getLdapServerId(), "server");
          device.setProperty("LDAP Distinguished Name", e.getLdapDn(), "server");
          device.setProperty("LDAP Field Email Address", e.getLdapFieldEmail(), "server");
          device.setProperty("LDAP Field Username", e.getLdapFieldUserName(), "server");
        }
        deviceBo.setDetailed(this.customerId, device, user);
      }
    }
    catch (NoMoreDevicesAllowedException e)
    {
      // Rethrown unwrapped so callers can tell a licence limit from other failures, which are
      // wrapped below.
      throw e;
    }
    catch (Exception e)
    {
      throw new ImportException("could not import the devices", e);
    }
    logger.info(entries.size() + " devices imported for customer " + this.customerId + " by " + user);
  }

  private List<DeviceImportEntry> parse(byte[] data) throws ImportException
  {
    if (data == null)
    {
      throw new ImportException("no data");
    }
    String text = new String(data, StandardCharsets.UTF_8);
    // A leading UTF-8 byte order mark is dropped so the header test on the first line still sees
    // "Name;".
    if (text.startsWith("\uFEFF"))
    {
      text = text.substring(1);
    }
    List<DeviceImportEntry> entries = new ArrayList<DeviceImportEntry>();
    // Splits on both CRLF and LF line ends.
    String[] lines = text.split("\r?\n");
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i];
      // The header is recognised only on the first line; blank lines anywhere are skipped.
      if (line.trim().length() == 0 || (i == 0 && line.startsWith("Name;")))
      {
        continue;
      }
      entries.add(new DeviceImportEntry(i + 1, line.split(";", -1)));
    }
    return entries;
  }

  private List<DeviceImportEntry> check(List<DeviceImportEntry> entries) throws ImportException
  {
    Map<Integer, LdapServerConfig> ldapServers;
    try
    {
      this.templates = new HashMap<String, DeviceTemplate>();
      for (DeviceTemplate t : new DeviceTemplateBO().getList(this.customerId, null))
      {
        this.templates.put(t.getName(), t);
      }
      this.groups = new HashMap<String, DeviceGroup>();
      for (DeviceGroup g : new DeviceGroupBO().getList(this.customerId, null))
      {
        this.groups.put(g.getName(), g);
      }
      ldapServers = new CustomerBO().getDetailed(this.customerId).getLdapServerConfigs();
    }
    catch (Exception e)
    {
      throw new ImportException("could not read the templates, groups and LDAP servers of customer " + this.customerId, e);
    }
    for (DeviceImportEntry e : entries)
    {
      // Entries that already carry an error keep it unchanged.
      if (e.getErrorCode() != DeviceImportEntry.ERROR_NONE)
      {
        continue;
      }
      // Rules are tried in order and only the first failure is recorded, so an entry with both an
      // unknown template and an unknown group reports the template.
      if (!this.templates.containsKey(e.getTemplate()))
      {
        e.setErrorCode(DeviceImportEntry.ERROR_TEMPLATE);
      }
      else if (!this.groups.containsKey(e.getGroup()))
      {
        e.setErrorCode(DeviceImportEntry.ERROR_GROUP);
      }
      else if (e.getOwner().length() > 0 && !"company".equalsIgnoreCase(e.getOwner()) && !"employee".equalsIgnoreCase(e.getOwner()))
      {
        e.setErrorCode(DeviceImportEntry.ERROR_OWNER);
      }
      else if (e.getLdapServerId().length() > 0 && !(e.getLdapServerId().matches("\\d+")
        && ldapServers.containsKey(Integer.valueOf(e.getLdapServerId()))))
      {
        // A non-empty LDAP server id must be all digits and also a key of the customer's LDAP
        // server configs.
        e.setErrorCode(DeviceImportEntry.ERROR_LDAP_SERVER);
      }
    }
    return entries;
  }
}
