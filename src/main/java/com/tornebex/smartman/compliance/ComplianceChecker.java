package com.tornebex.smartman.compliance;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.compliance.applist.Applications;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TaskBundleTransferWizard;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.gui.compliance.ComplianceCriteriaSetContainer;
import com.tornebex.smartman.smartMailer.Mailer;
import com.tornebex.smartman.smartMailer.MailerException;
import com.tornebex.smartman.smartMailer.MailerSettings;

/**
 * Checks devices against the compliance criteria set of their device group (the employee set
 * for an "Employee device", else the corporate set; the first of a device's groups that names
 * a set) and records through ComplianceViolationBO a violation (type: the criteria key) for
 * each rule of the device's platform it breaks, resolving the open ones it meets again. A rule
 * the set does not store has the value the set page shows for it (the platform sets' defaults).
 * <p>
 * The rules read what the device reported: yes/no device properties ("1" yes) Rooted (root and
 * jailbreak), Non-market apps allowed, USB debugging, Encryption active, Passcode present, Data
 * roaming, Voice roaming, Locate active; Client version; Last app sync (milliseconds since
 * 1970); the scanner's SMSec timeStamp and app counts; the OS version of the device's OS; the
 * time of its last sync; its installed apps. A rule "allowed" = 0 is broken by a yes, a rule
 * that requires something (value 1) by anything else; versions "---" or empty and times -1
 * check nothing.
 * <p>
 * Then it carries out the actions of the broken rules: a device whose network access, ActiveSync
 * traffic or secure mail lock is in automatic mode is denied it while a broken rule has the action
 * disallow_network_access, disallow_eas_traffic or disallow_sme, and allowed it otherwise; each new
 * violation is mailed to the customer's compliance mail recipients (email_admin) and gets its task
 * bundle transferred to the device (transfer_taskbundle).
 */
public class ComplianceChecker
{
  private static final Log logger = LogFactory.getLog(ComplianceChecker.class);

  /**
   * The set page's "no choice" value: a version, limit or bundle id of "---" checks or does
   * nothing.
   */
  private static final String NONE = "---";

  /** Rules broken by a "1" in the device property when the rule's value is 0 ("not allowed"). */
  private static final Map<String, String> NOT_ALLOWED = new HashMap<String, String>();
  /** Rules broken when the device property is not "1" and the rule's value is 1 ("required"). */
  private static final Map<String, String> REQUIRED = new HashMap<String, String>();
  /** Rules broken by an app count above 0 when the rule's value is 0. */
  private static final Map<String, String> NO_FINDINGS = new HashMap<String, String>();

  /**
   * Root and jailbreak read the same property, as do the three encryption rules. The platform
   * comes from crit.getPlatform(), not from the key's prefix.
   */
  static
  {
    NOT_ALLOWED.put("android_root_allowed", "Rooted");
    NOT_ALLOWED.put("ios_jailbreak_allowed", "Rooted");
    NOT_ALLOWED.put("android_nonmarket_allowed", "Non-market apps allowed");
    NOT_ALLOWED.put("android_adb_allowed", "USB debugging");
    NOT_ALLOWED.put("general_data_roaming_enabled", "Data roaming");
    NOT_ALLOWED.put("general_voice_roaming_enabled", "Voice roaming");
    REQUIRED.put("android_encryption_active", "Encryption active");
    REQUIRED.put("ios_encryption_active", "Encryption active");
    REQUIRED.put("wp_encryption_active", "Encryption active");
    REQUIRED.put("general_passcode_present", "Passcode present");
    REQUIRED.put("ios_app_locate_active", "Locate active");
    NO_FINDINGS.put("general_smsec_malware_allowed", "SMSec maliciousAppsCount");
    NO_FINDINGS.put("general_smsec_suspicious_allowed", "SMSec suspiciousAppsCount");
    NO_FINDINGS.put("general_smsec_unwanted_allowed", "SMSec puaAppsCount");
  }

  /** A time as the compliance messages show it, e.g. 2012-03-04 17:05:09. */
  public static String getFormattedDate(Date date)
  {
    // A new SimpleDateFormat on every call, since that class is not thread-safe. Times are shown
    // in the default time zone.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
  }

  /** Checks every device of the customer's device groups and records what changed. */
  public void checkCustomer(Integer customerId, String user) throws PersistenceException
  {
    // The sets are loaded once for the whole customer.
    Map<Integer, ComplianceCriteriaSet> sets = sets(customerId);
    Map<Integer, Integer[]> devices = new LinkedHashMap<Integer, Integer[]>();
    // Ordered by device, then group, so each device's rows arrive in group order. Devices in none
    // of the customer's groups do not appear, and their violations are left as they are.
    for (Integer[] row : query("SELECT m.deviceid, g.compliancesetcorporateid, g.compliancesetemployeeid FROM devicegroup g "
        + "JOIN devicegroupmember m ON m.groupid = g.groupid WHERE g.customerid = ? ORDER BY m.deviceid, g.groupid", customerId))
    {
      Integer[] earlier = devices.get(row[0]);
      // Keeps a device's first row, replacing it only while that row names no set. Example: a
      // device in group 2 (no set) and group 3 (corporate set 9) uses set 9; a later group 4
      // naming set 8 does not override it.
      if (earlier == null || (earlier[1] == null && earlier[2] == null))
      {
        devices.put(row[0], row);
      }
    }
    for (Integer[] row : devices.values())
    {
      // sets.get(null) is null, so a group without that kind of set checks nothing. A device that
      // has vanished stops the whole run.
      check(customerId, device(customerId, row[0]), sets.get(row[1]), sets.get(row[2]), user);
    }
  }

  /** Checks the device against the set of its first group that names one and records what changed. */
  public void checkDevice(Integer customerId, Device device, String user) throws PersistenceException
  {
    // Same group order as checkCustomer, so both choose the same set for a device.
    for (Integer[] row : query("SELECT m.deviceid, g.compliancesetcorporateid, g.compliancesetemployeeid FROM devicegroup g "
        + "JOIN devicegroupmember m ON m.groupid = g.groupid WHERE g.customerid = ? AND m.deviceid = ? ORDER BY g.groupid",
        customerId, device.getId()))
    {
      if (row[1] != null || row[2] != null)
      {
        // The sets are loaded only once a group actually names one.
        Map<Integer, ComplianceCriteriaSet> sets = sets(customerId);
        check(customerId, device, sets.get(row[1]), sets.get(row[2]), user);
        return;
      }
    }
    // No group names a set: the empty list resolves every open violation and lets the automatic
    // modes allow everything.
    record(customerId, device, new ArrayList<ComplianceCriteria>(), user);
  }

  private void check(Integer customerId, Device device, ComplianceCriteriaSet corporate, ComplianceCriteriaSet employee,
      String user) throws PersistenceException
  {
    // Only the exact value "Employee device" selects the employee set; a missing or other owner
    // gets the corporate set.
    ComplianceCriteriaSet set = "Employee device".equals(device.getPropertyValue("Device owner")) ? employee : corporate;
    // With no set of the chosen kind nothing breaks, and the device's open violations are
    // resolved.
    List<ComplianceCriteria> broken = (set == null) ? new ArrayList<ComplianceCriteria>() : getViolatedCriteria(customerId, device, set);
    record(customerId, device, broken, user);
  }

  /** The rules of the set for the device's platform that the device breaks (none where the set skips the platform). */
  public List<ComplianceCriteria> getViolatedCriteria(Integer customerId, Device device, ComplianceCriteriaSet set)
      throws PersistenceException
  {
    List<ComplianceCriteria> broken = new ArrayList<ComplianceCriteria>();
    // A set without criteria, or with the device's platform switched off, breaks nothing.
    if (!set.isPlatformEnabled(device.getOsPlatform()) || set.getCriteria() == null)
    {
      return broken;
    }
    Set<String> apps = null;
    for (ComplianceCriteria crit : set.getCriteria())
    {
      if (!device.getOsPlatform().equals(crit.getPlatform()))
      {
        continue;
      }
      String key = crit.getCriteriaKey();
      // The installed apps are read at most once, and only when an _apps rule exists; breaks needs
      // a non-null set for those rules.
      if (key.endsWith("_apps") && apps == null)
      {
        apps = installedApps(customerId, device);
      }
      if (breaks(device, crit, apps))
      {
        broken.add(crit);
      }
    }
    return broken;
  }

  private static boolean breaks(Device device, ComplianceCriteria crit, Set<String> apps)
  {
    String key = crit.getCriteriaKey();
    // A missing value counts as empty. Yes/no rules react only to "0" or "1", so an empty value
    // breaks none of them.
    String value = (crit.getValue() == null) ? "" : crit.getValue().trim();
    long now = System.currentTimeMillis();
    if (NOT_ALLOWED.containsKey(key))
    {
      // A missing device property is not "1", so it breaks nothing here.
      return "0".equals(value) && "1".equals(device.getPropertyValue(NOT_ALLOWED.get(key)));
    }
    if (REQUIRED.containsKey(key))
    {
      // Here a missing property breaks the rule: no report counts as not encrypted, no passcode
      // and so on.
      return "1".equals(value) && !"1".equals(device.getPropertyValue(REQUIRED.get(key)));
    }
    if (NO_FINDINGS.containsKey(key))
    {
      // number gives -1 for a missing or unreadable count, so only a reported count above 0 breaks
      // the rule.
      return "0".equals(value) && number(device.getPropertyValue(NO_FINDINGS.get(key))) > 0;
    }
    if ("general_managed".equals(key))
    {
      return "1".equals(value) && !device.getManaged();
    }
    if ("general_min_osversion".equals(key) || "general_max_osversion".equals(key))
    {
      String version = (device.getOs() == null) ? null : device.getOs().getVersion();
      // Nothing to compare: the limit is empty or "---", or the OS has no reported version.
      if (value.length() == 0 || NONE.equals(value) || version == null || NONE.equals(version))
      {
        return false;
      }
      // Maven version order, so 4.10 is newer than 4.9, unlike text order. Example: minimum 4.4
      // with OS 4.3.1 gives an order below 0 and breaks.
      int order = new DefaultArtifactVersion(version).compareTo(new DefaultArtifactVersion(value));
      return key.contains("min") ? order < 0 : order > 0;
    }
    if ("general_min_clientversion".equals(key))
    {
      String version = device.getPropertyValue("Client version");
      // Unlike the OS rules, a device that reported no client version breaks a set minimum.
      return value.length() > 0 && !NONE.equals(value)
          && (version == null || new DefaultArtifactVersion(version).compareTo(new DefaultArtifactVersion(value)) < 0);
    }
    if (key.endsWith("_gap"))
    {
      // The gap compares with millisecond times. A negative or unreadable gap (-1) switches the
      // rule off. Example: 86400000 breaks once the last time is more than a day old.
      long gap = number(value);
      if (gap < 0)
      {
        return false;
      }
      long last;
      if ("general_max_client_sync_gap".equals(key))
      {
        // A device that never synced counts as time 0 and breaks at once.
        last = (device.getLastSyncDate() == null) ? 0 : device.getLastSyncDate().getTime();
      }
      else
      {
        // A missing or unreadable time is -1, which Math.max below turns into 0, i.e. 1970.
        last = number(device.getPropertyValue("general_smsec_max_scan_gap".equals(key) ? "SMSec timeStamp" : "Last app sync"));
      }
      return now - Math.max(last, 0) > gap;
    }
    if (key.endsWith("_apps"))
    {
      // An unreadable list is logged and taken as empty.
      List<Application> listed = applications(value);
      Set<String> identifiers = new HashSet<String>();
      for (Application a : listed)
      {
        identifiers.add(a.getIdentifier());
      }
      if ("general_blacklisted_apps".equals(key))
      {
        // Breaks when any listed app is installed; an empty list breaks nothing.
        return intersects(apps, identifiers);
      }
      if ("general_mandatory_apps".equals(key))
      {
        // Breaks when a listed app is missing. An empty list breaks nothing, since containsAll of
        // nothing is true.
        return !apps.containsAll(identifiers);
      }
      if ("general_whitelisted_apps".equals(key))
      {
        // An empty whitelist allows everything; otherwise any installed app that is not listed
        // breaks it.
        return !listed.isEmpty() && !identifiers.containsAll(apps);
      }
    }
    // Unknown keys, and _apps keys other than these three, break nothing.
    return false;
  }

  private static boolean intersects(Set<String> a, Set<String> b)
  {
    for (String s : b)
    {
      if (a.contains(s))
      {
        return true;
      }
    }
    return false;
  }

  private static List<Application> applications(String xml)
  {
    try
    {
      Applications list = Applications.readFromXml(xml);
      return (list == null || list.getApplications() == null) ? new ArrayList<Application>() : list.getApplications();
    }
    catch (Exception e)
    {
      logger.warn("unreadable app list in a compliance rule: " + xml, e);
      return new ArrayList<Application>();
    }
  }

  private static long number(String value)
  {
    try
    {
      // -1 marks a missing or unreadable number; callers rely on it being below every real count
      // and time.
      return (value == null) ? -1 : Long.parseLong(value.trim());
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  /** The identifiers of the device's apps, without the system's own. */
  private static Set<String> installedApps(Integer customerId, Device device) throws PersistenceException
  {
    Set<String> identifiers = new HashSet<String>();
    try
    {
      for (InstalledApp app : new DeviceBO().getInstalledApps(customerId, device))
      {
        // System apps are left out, so they never break a whitelist and never satisfy a
        // mandatory-app rule or match a blacklist.
        if (!app.isSystem())
        {
          identifiers.add(app.getIdentifier());
        }
      }
    }
    catch (InstalledItemsNotFoundException e)
    {
      // the device reported no apps
    }
    return identifiers;
  }

  /** Opens a violation for each broken rule without an open one; resolves the open ones whose rule is met. */
  private void record(Integer customerId, Device device, List<ComplianceCriteria> broken, String user) throws PersistenceException
  {
    ComplianceViolationBO violations = new ComplianceViolationBO();
    ComplianceViolationSortFilter filter = new ComplianceViolationSortFilter();
    filter.setDeviceId(device.getId());
    // Open violations by type, which is the rule key. Violations that have a resolved date are
    // left alone.
    Map<String, ComplianceViolation> open = new HashMap<String, ComplianceViolation>();
    for (ComplianceViolation v : violations.getList(customerId, filter))
    {
      if (v.getResolvedDate() == null)
      {
        open.put(v.getType(), v);
      }
    }
    List<String> mailed = new ArrayList<String>();
    try
    {
      for (ComplianceCriteria crit : broken)
      {
        // Removing it marks the rule as still broken: its open violation stays, with no new
        // record, mail or bundle transfer.
        if (open.remove(crit.getCriteriaKey()) == null)
        {
          ComplianceViolation v = new ComplianceViolation();
          v.setDeviceId(device.getId());
          v.setType(crit.getCriteriaKey());
          // The details hold the time, key and value; String.valueOf prints a null value as
          // "null".
          v.setDetails(Messages.formatMessage("{0}: rule {1} = {2} broken", new String[] {getFormattedDate(new Date()),
              crit.getCriteriaKey(), String.valueOf(crit.getValue())}));
          violations.setDetailed(customerId, v, user);
          // Only violations opened in this run are mailed, all of them in one mail per device.
          if ("1".equals(action(crit, "email_admin")))
          {
            mailed.add(v.getDetails());
          }
          // transfer ignores a missing or "---" bundle id and logs its own failures.
          transfer(customerId, device, action(crit, "transfer_taskbundle"), user);
        }
      }
      // Whatever is left was not broken this time and is resolved.
      for (ComplianceViolation v : open.values())
      {
        v.setResolvedDate(new Date());
        violations.setDetailed(customerId, v, user);
      }
    }
    catch (com.tornebex.smartman.data.bo.exception.ComplianceViolationNotFoundException e)
    {
      throw new PersistenceException("could not record the compliance violations of " + device, e);
    }
    // Decided from all broken rules, old and new, after the records are written. An empty list
    // allows all three.
    new DeviceBO().decideAutomaticModes(customerId, device, user, !acts(broken, "disallow_network_access"),
        !acts(broken, "disallow_eas_traffic"), !acts(broken, "disallow_sme"));
    // Mailed after everything is stored; a mail failure is only logged.
    if (!mailed.isEmpty())
    {
      mail(customerId, device, mailed);
    }
  }

  /** The value of the rule's action with the key, or null. */
  private static String action(ComplianceCriteria crit, String key)
  {
    // The first action with the key wins.
    for (ComplianceViolationAction action : crit.getActions())
    {
      if (key.equals(action.getActionKey()))
      {
        return action.getValue();
      }
    }
    return null;
  }

  /** Whether one of the broken rules has the yes/no action switched on. */
  private static boolean acts(List<ComplianceCriteria> broken, String key)
  {
    for (ComplianceCriteria crit : broken)
    {
      if ("1".equals(action(crit, key)))
      {
        return true;
      }
    }
    return false;
  }

  /** Transfers the task bundle of the id (none for null or "---") to the device as its tasks. */
  private static void transfer(Integer customerId, Device device, String bundleId, String user)
  {
    if (bundleId == null || NONE.equals(bundleId))
    {
      return;
    }
    try
    {
      // Integer.valueOf rejects a non-numeric id, which is logged like the other failures.
      RcsMo bundle = new RcsMoBO().getDetailed(customerId, Integer.valueOf(bundleId));
      TaskBundleTransferWizard wizard = new TaskBundleTransferWizard();
      wizard.setCustomerId(customerId);
      // The target is this one device, with no group.
      wizard.setDeviceMap(Collections.singletonMap(device, (DeviceGroup) null));
      wizard.setRcsMo(bundle);
      wizard.setPackageName(bundle.getName() + " " + bundle.getVersion());
      wizard.setCreatedBy(user);
      wizard.createTransitions();
    }
    catch (RcsMoNotFoundException | PersistenceException | CreateException | NumberFormatException e)
    {
      logger.error("could not transfer task bundle " + bundleId + " to " + device, e);
    }
  }

  /** Mails the violations to the customer's compliance mail recipients through the server's SMTP settings. */
  private static void mail(Integer customerId, Device device, List<String> violations)
  {
    try
    {
      Customer customer = new CustomerBO().getDetailed(customerId);
      MailerSettings settings = new MailerSettings();
      settings.setSmtpHost(BoUtil.getInstance().getCoreEmailSmtpHost());
      settings.setUsername(BoUtil.getInstance().getCoreEmailSmtpUsername());
      settings.setPassword(BoUtil.getInstance().getCoreEmailSmtpPassword());
      settings.setOriginator(BoUtil.getInstance().getCoreEmailSmtpOriginator());
      settings.setRecipients(customer.getPropertyValue("compliance.adminmail.recipients"));
      settings.setSubject("Compliance violation: " + device.getName());
      StringBuilder text = new StringBuilder(Messages.formatMessage("Device {0} (id {1}) of customer {2} breaks its compliance rules:\n",
          new String[] {device.getName(), String.valueOf(device.getId()), customer.getName()}));
      for (String violation : violations)
      {
        text.append(violation).append('\n');
      }
      new Mailer(settings).sendMail(text.toString());
    }
    catch (CustomerNotFoundException | PersistenceException | MailerException e)
    {
      logger.warn("could not mail the compliance violations of " + device, e);
    }
  }

  private static Device device(Integer customerId, Integer deviceId) throws PersistenceException
  {
    try
    {
      return new DeviceBO().getDetailed(customerId, deviceId);
    }
    catch (com.tornebex.smartman.data.bo.exception.DeviceNotFoundException e)
    {
      throw new PersistenceException("device " + deviceId + " vanished during the compliance check", e);
    }
  }

  /** The customer's sets by id, each with the set page's defaults for the rules it does not store. */
  private static Map<Integer, ComplianceCriteriaSet> sets(Integer customerId) throws PersistenceException
  {
    Map<Integer, ComplianceCriteriaSet> sets = new HashMap<Integer, ComplianceCriteriaSet>();
    for (ComplianceCriteriaSet set : new ComplianceCriteriaSetBO().getList(customerId, null))
    {
      try
      {
        // The set page's container supplies defaults for the rules a set does not store. One
        // unreadable set fails the whole check.
        sets.put(set.getId(), new ComplianceCriteriaSetContainer(set).createComplianceCriteriaSet());
      }
      catch (Exception e)
      {
        throw new PersistenceException("could not read the rules of compliance set " + set.getId(), e);
      }
    }
    return sets;
  }

  /** The rows of a query of integer columns (null for SQL NULL). */
  private static List<Integer[]> query(String sql, Object... params) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      // Runs in its own transaction, committed as soon as the rows are read.
      factory.beginTransaction();
      Connection c = factory.getConnection();
      List<Integer[]> rows = Sql.list(c, sql, new Sql.Row<Integer[]>()
      {
        public Integer[] map(ResultSet rs) throws SQLException
        {
          Integer[] row = new Integer[rs.getMetaData().getColumnCount()];
          for (int i = 0; i < row.length; i++)
          {
            // getInt gives 0 for NULL; wasNull tells a missing set id apart from a real 0.
            int v = rs.getInt(i + 1);
            row[i] = rs.wasNull() ? null : Integer.valueOf(v);
          }
          return row;
        }
      }, params);
      factory.commitTransaction();
      return rows;
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read the device groups' compliance sets", e);
    }
  }
}
