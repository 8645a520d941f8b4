package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.communication.applepns.APNSConnectionManager;
import com.tornebex.smartman.communication.prop.PropCommEngineImpl;
import com.tornebex.smartman.compliance.ComplianceChecker;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProfile;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.InstalledAppProcess;
import com.tornebex.smartman.data.bo.InstalledCertificate;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.ProcessItem;
import com.tornebex.smartman.data.bo.WinMobileControlPanelItem;
import com.tornebex.smartman.data.bo.WinMobileSecurityItem;
import com.tornebex.smartman.data.bo.exception.AirPlayMirroringException;
import com.tornebex.smartman.data.bo.exception.ApplePushNotificationServiceException;
import com.tornebex.smartman.data.bo.exception.ControlPanelItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.DecommissionException;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.LockException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.ProcessItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.ProfileItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.SecurityItemsNotFoundException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PropertyValueAlreadyExistException;
import com.tornebex.smartman.data.bo.exception.SetDevicePasswordException;
import com.tornebex.smartman.data.bo.exception.SyncCreationException;
import com.tornebex.smartman.data.bo.exception.UnlockException;
import com.tornebex.smartman.data.bo.exception.WipeException;
import com.tornebex.smartman.data.dao.DeviceDAO;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DevicePropertyDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.data.dao.exception.SelectException;
import com.tornebex.smartman.tools.DeviceUtils;

/**
 * The devices of a customer: list, count, read, store and remove them, the items they
 * reported as installed, and the requests an administrator makes for a device. A request
 * is recorded as device properties that the device-facing servlets read ("SME lock",
 * "Network access allowed", "ActiveSync traffic allowed", and "Pending ..." properties for
 * the commands the device fetches); an agent is then told to synchronise
 * (XmlCommunicationSyncNeeded) and an iOS device gets an MDM push.
 */
public class DeviceBO
{
  private static final Log logger = LogFactory.getLog(DeviceBO.class);

  /** Property values that two devices of a customer must not share. */
  private static final String[] UNIQUE_PROPERTIES = { DeviceInfo2.PROP_IMEI, DeviceInfo2.PROP_UDID };
  /** The longest property value the database keeps. */
  private static final int MAX_VALUE_LENGTH = 4000;
  /** The shortest lock code a device is given. */
  private static final int MIN_LOCK_CODE_LENGTH = 4;

  public static final String PROP_PIM_ALLOWED = "ActiveSync traffic allowed";
  public static final String PROP_PIM_AUTO = "ActiveSync traffic auto permission";
  public static final String PROP_PIM_MESSAGE = "ActiveSync traffic permission message";
  public static final String PROP_ACTIVE_SYNC_ID = "ActiveSync ID";
  public static final String PROP_ACTIVE_SYNC_ID_TOUCHDOWN = "ActiveSync ID TouchDown";
  /** The value the ActiveSync ids of a decommissioned device get (the EAS proxy skips it). */
  public static final String DECOMMISSIONED = "[decommissioned]";
  public static final String PROP_SMSEC_MANAGED = "SMSec managed";
  /**
   * These strings are the stored property keys that other code reads. Changing one leaves existing
   * rows under the old key.
   */
  public static final String PENDING_WIPE = "Pending wipe";
  public static final String PENDING_LOCK = "Pending lock";
  public static final String PENDING_LOCK_CODE = "Pending lock code";
  public static final String PENDING_LOCK_MESSAGE = "Pending lock message";
  public static final String PENDING_LOCK_PHONENUMBER = "Pending lock phonenumber";
  public static final String PENDING_UNLOCK = "Pending unlock";
  public static final String PENDING_LOCATE = "Pending locate";
  public static final String PENDING_DECOMMISSION = "Pending decommission";
  public static final String PENDING_AIRPLAY = "Pending AirPlay mirroring";
  public static final String PENDING_AIRPLAY_PASSWORD = "Pending AirPlay mirroring password";
  public static final String PENDING_APP_PROTECTION_RESET = "Pending app protection password reset";
  public static final String PENDING_APP_ACTIVATION = "Pending MDM app activation";
  public static final String PENDING_SMSEC_SCAN = "Pending SMSec scan";
  /** Who the compliance checks record their findings as. */
  private static final String COMPLIANCE_CHECK_USER = "compliance check";

  /** The login data of the three channels: OMA DS, XML communication, OMA DM. */
  private static final String[][] LOGIN_PROPERTIES = {
    { "OmaDsClientUsername", "OmaDsClientPassword", "OmaDsClientNonce", "OmaDsServerNonce", "OmaDsServerPassword",
      "OmaDsClientInitialUsername", "OmaDsClientInitialPassword", "OmaDsClientPreviousUsername", "OmaDsClientPreviousPassword" },
    { "XmlCommunicationClientUsername", "XmlCommunicationClientPassword", "XmlCommunicationClientNonce", PropCommEngineImpl.PROP_NONCE },
    { "OmaDmClientUsername", "OmaDmClientPassword", "OmaDmClientNonce", "OmaDmServerNonce", "OmaDmServerPassword" } };

  /** A filter restricted to the customer (all customers for the MTA's own filter). */
  private static DeviceSortFilter forCustomer(Integer customerId, DeviceSortFilter filter)
  {
    // The given filter object is changed, not copied: it gets the customer set on it.
    DeviceSortFilter f = (filter == null) ? new DeviceSortFilter() : filter;
    // With the all-customers flag set, the customer id is ignored and devices of every customer
    // are selected.
    if (!f.isFindDevicesOfAllCustomers())
    {
      f.setCustomer(customerId);
    }
    return f;
  }

  /** The customer's devices that the filter selects. */
  public Device[] getList(Integer customerId, DeviceSortFilter filter) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      DeviceDTO[] dtos = factory.getDeviceDAO().selectDevice(forCustomer(customerId, filter));
      // The transaction commits before the DTOs are wrapped, since wrapping needs no database.
      factory.commitTransaction();
      Device[] devices = new Device[dtos.length];
      for (int i = 0; i < dtos.length; i++)
      {
        devices[i] = new Device(dtos[i]);
      }
      return devices;
    }
    catch (SelectException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list devices", e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list devices", e);
    }
  }

  /** How many of the customer's devices the filter selects. */
  public long getCount(Integer customerId, DeviceSortFilter filter) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      long count = factory.getDeviceDAO().countDevice(forCustomer(customerId, filter));
      factory.commitTransaction();
      return count;
    }
    catch (SelectException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not count devices", e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not count devices", e);
    }
  }

  /** One device of the customer with its properties, groups and installed profiles and certificates. */
  public Device getDetailed(Integer customerId, Integer deviceId) throws DeviceNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    Device device;
    try
    {
      factory.beginTransaction();
      DeviceDTO dto = factory.getDeviceDAO().findDevice(deviceId);
      // A null customer id skips the ownership check. Another customer's device is reported as not
      // found rather than returned.
      if (customerId != null && !customerId.equals(dto.getCustomerId()))
      {
        throw new FindException("device " + deviceId + " is not a device of customer " + customerId);
      }
      device = new Device(dto);
      Connection c = factory.getConnection();
      // Profiles are ordered by name; certificates come in the database's order.
      List<InstalledProfile> profiles = Sql.list(c, "SELECT uuid, name, profiledata FROM installedprofile WHERE deviceid = ? ORDER BY name",
        new Sql.Row<InstalledProfile>()
        {
          public InstalledProfile map(ResultSet rs) throws SQLException
          {
            return new InstalledProfile(rs.getString(1), rs.getString(2), rs.getString(3));
          }
        }, deviceId);
      device.setInstalledProfiles(profiles.toArray(new InstalledProfile[profiles.size()]));
      List<InstalledCertificate> certificates = Sql.list(c, "SELECT commonname FROM installedcertificate WHERE deviceid = ?",
        new Sql.Row<InstalledCertificate>()
        {
          public InstalledCertificate map(ResultSet rs) throws SQLException
          {
            return new InstalledCertificate(rs.getString(1));
          }
        }, deviceId);
      device.setInstalledCertificates(certificates.toArray(new InstalledCertificate[certificates.size()]));
      factory.commitTransaction();
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      throw new DeviceNotFoundException("device " + deviceId + " not found for customer " + customerId, e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read device " + deviceId, e);
    }
    return device;
  }

  /**
   * Stores a device of the customer with its properties and groups: a device without an
   * id is created (if the licence allows one more), else updated. The user is who made the
   * change.
   *
   * @return the device's id
   */
  public Integer setDetailed(Integer customerId, Device device, String user) throws DeviceNotFoundException, PersistenceException,
    NoMoreDevicesAllowedException, PropertyCheckException, PropertyValueAlreadyExistException
  {
    // Keys and value lengths are checked before any transaction starts, so a bad property costs no
    // database work.
    checkProperties(device);
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    DeviceDTO dto = device.toDTO();
    // The stored customer is always the given one, whatever customer the device object carries.
    dto.setCustomerId(customerId);
    try
    {
      factory.beginTransaction();
      DeviceDAO dao = factory.getDeviceDAO();
      // The uniqueness check runs inside the same transaction as the write that follows it.
      checkUnique(factory.getConnection(), customerId, device);
      if (dto.getId() == null)
      {
        // Only a new device is counted against the licence, as one more device.
        checkLicense(factory.getConnection(), customerId, 1);
        device.setId(dao.insertDevice(dto));
      }
      else
      {
        DeviceDTO stored = dao.findDevice(dto.getId());
        // An update of another customer's device is refused as not found before anything is
        // written.
        if (!stored.getCustomerId().equals(customerId))
        {
          throw new FindException("device " + dto.getId() + " is not a device of customer " + customerId);
        }
        dao.updateDevice(dto);
      }
      factory.commitTransaction();
      // The object gets the customer id only after the commit.
      device.setCustomerId(customerId);
      logger.info("device " + device + " stored by " + user);
      return device.getId();
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      throw new DeviceNotFoundException(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not store device " + device, e);
    }
    catch (NoMoreDevicesAllowedException e)
    {
      factory.rollbackTransaction();
      throw e;
    }
    catch (PropertyValueAlreadyExistException e)
    {
      factory.rollbackTransaction();
      throw e;
    }
  }

  /** Every property needs a key, and its value must fit the database. */
  private static void checkProperties(Device device) throws PropertyCheckException
  {
    if (device.getProperties() == null)
    {
      return;
    }
    for (DeviceProperty p : device.getProperties())
    {
      // A null entry, or a key that is null, empty or only blanks, refuses the whole device.
      if (p == null || p.getPropertyKey() == null || p.getPropertyKey().trim().length() == 0)
      {
        throw new PropertyCheckException("a property of " + device + " has no key", (p == null) ? null : p.getPropertyKey());
      }
      // A value of up to 4000 characters is accepted; one of 4001 is refused.
      if (p.getValue() != null && p.getValue().length() > MAX_VALUE_LENGTH)
      {
        throw new PropertyCheckException("the value of " + p.getPropertyKey() + " is longer than " + MAX_VALUE_LENGTH, p.getPropertyKey());
      }
    }
  }

  /** No other device of the customer may have the device's IMEI or UDID ("0" stands for none, as the console takes it). */
  private static void checkUnique(Connection c, Integer customerId, Device device) throws SQLException, PropertyValueAlreadyExistException
  {
    for (String key : UNIQUE_PROPERTIES)
    {
      String value = device.getPropertyValue(key);
      // Blank values and "0" are not checked. The device's own rows are excluded by its id; a new
      // device compares against -1.
      if (value != null && value.trim().length() > 0 && !"0".equals(value.trim()) && Sql.number(c, "SELECT COUNT(*) FROM deviceproperty p JOIN device d ON d.deviceid = p.deviceid "
        + "WHERE d.customerid = ? AND p.propertykey = ? AND p.value = ? AND d.deviceid <> ?", customerId, key, value,
        (device.getId() == null) ? -1 : device.getId()) > 0)
      {
        throw new PropertyValueAlreadyExistException("another device of customer " + customerId + " has " + key + " " + value, key);
      }
    }
  }

  /**
   * The licence rule for adding devices to a customer: refused once the server's licence
   * (BoUtil.getLicenseValidUntil) or the customer's own date has passed, or the devices
   * would be more than the server's licence size (BoUtil.getLicenseSize) or the customer's
   * number of licences.
   */
  private static void checkLicense(Connection c, Integer customerId, int adding) throws SQLException, NoMoreDevicesAllowedException
  {
    BoUtil settings = BoUtil.getInstance();
    // The time is read once, so both expiry checks use the same moment.
    long now = System.currentTimeMillis();
    if (now > settings.getLicenseValidUntil().getTime())
    {
      throw new NoMoreDevicesAllowedException("the server's licence expired on " + settings.getLicenseValidUntil());
    }
    // Devices of every customer count against the server's size. With a size of 100 and 99 devices
    // stored, adding 1 passes and adding 2 is refused.
    long all = Sql.number(c, "SELECT COUNT(*) FROM device");
    if (all + adding > settings.getLicenseSize())
    {
      throw new NoMoreDevicesAllowedException("the server's licence allows " + settings.getLicenseSize() + " devices, " + all + " exist");
    }
    // general.validUntil holds milliseconds since the epoch. An empty or absent value sets no
    // customer date.
    String until = CustomerBO.property(c, customerId, "general.validUntil");
    if (until != null && until.trim().length() > 0 && now > Long.parseLong(until.trim()))
    {
      throw new NoMoreDevicesAllowedException("the licence of customer " + customerId + " expired on " + new Date(Long.parseLong(until.trim())));
    }
    String licenses = CustomerBO.property(c, customerId, "general.numberOfLicenses");
    // Without general.numberOfLicenses, the customer has no device limit of its own beyond the
    // server's.
    if (licenses != null && licenses.trim().length() > 0)
    {
      long own = Sql.number(c, "SELECT COUNT(*) FROM device WHERE customerid = ?", customerId);
      if (own + adding > Long.parseLong(licenses.trim()))
      {
        throw new NoMoreDevicesAllowedException("customer " + customerId + " has licences for " + licenses.trim() + " devices, " + own + " exist");
      }
    }
  }

  /** Refuses when the licence rule (see checkLicense above) does not allow this many new devices for the customer. */
  public void checkLicense(final Integer customerId, final int adding) throws NoMoreDevicesAllowedException, PersistenceException
  {
    // The refusal is returned as a value, so the read-only transaction ends normally; it is thrown
    // once the transaction is over.
    NoMoreDevicesAllowedException refused = Transactions.run("check the licence", new Transactions.Work<NoMoreDevicesAllowedException>()
    {
      public NoMoreDevicesAllowedException run(Connection c) throws SQLException
      {
        try
        {
          checkLicense(c, customerId, adding);
          return null;
        }
        catch (NoMoreDevicesAllowedException e)
        {
          return e;
        }
      }
    });
    if (refused != null)
    {
      throw refused;
    }
  }

  /** A new device (not stored) of the customer with the template's operating system and properties. */
  public Device createDetailedFromTemplate(Integer customerId, DeviceTemplate template)
  {
    // Nothing is stored here. The caller passes the device to setDetailed to create it.
    Device device = new Device();
    device.setCustomerId(customerId);
    device.setOs(template.getOs());
    List<DeviceProperty> props = new ArrayList<DeviceProperty>();
    if (template.getProperties() != null)
    {
      for (DeviceProperty p : template.getProperties())
      {
        // Each property is copied, so changes to the new device do not reach the template's
        // objects.
        props.add(new DeviceProperty(p.getPropertyKey(), p.getValue(), p.getType()));
      }
    }
    device.setProperties(props.toArray(new DeviceProperty[props.size()]));
    return device;
  }

  /**
   * Removes devices of the customer with everything stored for them. A device that is not
   * there (or another customer's) fails with a PersistenceException caused by a
   * DtoNotFoundException, and none is removed.
   */
  public void remove(Integer customerId, Integer[] deviceIds, String user) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // All removals share one transaction, so one device that is not found also undoes the
      // devices removed before it.
      for (Integer id : deviceIds)
      {
        // A device of another customer counts as missing.
        if (Sql.number(factory.getConnection(), "SELECT COUNT(*) FROM device WHERE deviceid = ? AND customerid = ?", id, customerId) == 0)
        {
          throw new DtoNotFoundException("device " + id + " of customer " + customerId + " not found");
        }
        factory.getDeviceDAO().deleteDevice(id);
      }
      factory.commitTransaction();
      logger.info("devices " + Arrays.toString(deviceIds) + " removed by " + user);
    }
    catch (DtoNotFoundException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove devices " + Arrays.toString(deviceIds), e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove devices " + Arrays.toString(deviceIds), e);
    }
  }

  // ---- installed items ----------------------------------------------------------------

  /** The apps the device reported, with their processes (none when it reported none). */
  public InstalledApp[] getInstalledApps(Integer customerId, final Device device) throws InstalledItemsNotFoundException, PersistenceException
  {
    List<InstalledApp> apps = Transactions.run("read the apps of " + device, new Transactions.Work<List<InstalledApp>>()
    {
      public List<InstalledApp> run(Connection c) throws SQLException
      {
        // Every app of the device gets an empty process list while it is mapped. The second query
        // then fills these lists.
        final Map<Integer, List<InstalledAppProcess>> processes = new LinkedHashMap<Integer, List<InstalledAppProcess>>();
        List<InstalledApp> list = Sql.list(c, "SELECT appid, name, identifier, version, systemapp FROM installedapp WHERE deviceid = ? "
          + "ORDER BY LOWER(name)", new Sql.Row<InstalledApp>()
          {
            public InstalledApp map(ResultSet rs) throws SQLException
            {
              processes.put(rs.getInt(1), new ArrayList<InstalledAppProcess>());
              return new InstalledApp(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getBoolean(5));
            }
          }, device.getId());
        Sql.list(c, "SELECT p.appid, p.name, p.processuid FROM installedappprocess p JOIN installedapp a ON a.appid = p.appid "
          + "WHERE a.deviceid = ?", new Sql.Row<Void>()
          {
            public Void map(ResultSet rs) throws SQLException
            {
              // The join restricts processes to apps of this device, so every app id found here
              // already has a list.
              processes.get(rs.getInt(1)).add(new InstalledAppProcess(rs.getString(2), rs.getString(3)));
              return null;
            }
          }, device.getId());
        for (InstalledApp app : list)
        {
          List<InstalledAppProcess> p = processes.get(app.getId());
          app.setProcesses(p.toArray(new InstalledAppProcess[p.size()]));
        }
        return list;
      }
    });
    return apps.toArray(new InstalledApp[apps.size()]);
  }

  /** The processes the device's agent reported as activated (none when it reported none). */
  public ProcessItem[] getProcessItems(Integer customerId, final Device device) throws ProcessItemsNotFoundException, PersistenceException
  {
    List<ProcessItem> items = Transactions.run("read the processes of " + device, new Transactions.Work<List<ProcessItem>>()
    {
      public List<ProcessItem> run(Connection c) throws SQLException
      {
        return Sql.list(c, "SELECT processuid, processname, systemprocess FROM processitem WHERE deviceid = ?", new Sql.Row<ProcessItem>()
        {
          public ProcessItem map(ResultSet rs) throws SQLException
          {
            return new ProcessItem(rs.getString(1), rs.getString(2), rs.getBoolean(3));
          }
        }, device.getId());
      }
    });
    return items.toArray(new ProcessItem[items.size()]);
  }

  /** The state of the device's system processes. */
  public DeviceInfo getDeviceInfo(Integer customerId, Device device)
  {
    return new DeviceInfo(device);
  }

  /** The configuration profiles iOS MDM reported for the device. */
  public IOSMDMInstalledProfile[] getIOSMDMInstalledProfiles(Integer customerId, final Device device)
    throws ProfileItemsNotFoundException, PersistenceException
  {
    List<IOSMDMInstalledProfile> profiles = Transactions.run("read the iOS profiles of " + device,
      new Transactions.Work<List<IOSMDMInstalledProfile>>()
      {
        public List<IOSMDMInstalledProfile> run(Connection c) throws SQLException
        {
          return Sql.list(c, "SELECT payloadidentifier, payloaddisplayname, payloadversion FROM iosmdminstalledprofile WHERE deviceid = ?",
            new Sql.Row<IOSMDMInstalledProfile>()
            {
              public IOSMDMInstalledProfile map(ResultSet rs) throws SQLException
              {
                return new IOSMDMInstalledProfile(rs.getString(1), rs.getString(2), rs.getString(3));
              }
            }, device.getId());
        }
      });
    // Unlike apps and processes, no reported profiles is an exception here, not an empty array.
    if (profiles.isEmpty())
    {
      throw new ProfileItemsNotFoundException("device " + device + " reported no profiles");
    }
    return profiles.toArray(new IOSMDMInstalledProfile[profiles.size()]);
  }

  /** The provisioning profiles iOS MDM reported for the device. */
  public IOSMDMInstalledProvisioningProfile[] getIOSMDMInstalledProvisioningProfiles(Integer customerId, final Device device)
    throws ProfileItemsNotFoundException, PersistenceException
  {
    List<IOSMDMInstalledProvisioningProfile> profiles = Transactions.run("read the provisioning profiles of " + device,
      new Transactions.Work<List<IOSMDMInstalledProvisioningProfile>>()
      {
        public List<IOSMDMInstalledProvisioningProfile> run(Connection c) throws SQLException
        {
          return Sql.list(c, "SELECT uuid, name FROM iosmdmprovisioningprofile WHERE deviceid = ?",
            new Sql.Row<IOSMDMInstalledProvisioningProfile>()
            {
              public IOSMDMInstalledProvisioningProfile map(ResultSet rs) throws SQLException
              {
                return new IOSMDMInstalledProvisioningProfile(rs.getString(1), rs.getString(2));
              }
            }, device.getId());
        }
      });
    if (profiles.isEmpty())
    {
      throw new ProfileItemsNotFoundException("device " + device + " reported no provisioning profiles");
    }
    return profiles.toArray(new IOSMDMInstalledProvisioningProfile[profiles.size()]);
  }

  /** The security settings the Windows Mobile device of the customer reported, by name. */
  public WinMobileSecurityItem[] getSecurityItems(final Integer customerId, final Device device)
    throws SecurityItemsNotFoundException, PersistenceException
  {
    List<WinMobileSecurityItem> items = Transactions.run("read the security items of " + device, new Transactions.Work<List<WinMobileSecurityItem>>()
    {
      public List<WinMobileSecurityItem> run(Connection c) throws SQLException
      {
        // The join on the device's customer makes another customer's device yield no rows, which
        // is reported as SecurityItemsNotFoundException.
        return Sql.list(c, "SELECT s.name, s.value FROM winmobilesecurityitem s JOIN device d ON d.deviceid = s.deviceid "
          + "WHERE s.deviceid = ? AND d.customerid = ? ORDER BY s.name", new Sql.Row<WinMobileSecurityItem>()
          {
            public WinMobileSecurityItem map(ResultSet rs) throws SQLException
            {
              WinMobileSecurityItem item = new WinMobileSecurityItem();
              item.setName(rs.getString(1));
              item.setValue(rs.getString(2));
              return item;
            }
          }, device.getId(), customerId);
      }
    });
    if (items.isEmpty())
    {
      throw new SecurityItemsNotFoundException("device " + device + " reported no security items");
    }
    return items.toArray(new WinMobileSecurityItem[items.size()]);
  }

  /** The control panel items the Windows Mobile device of the customer reported, by group and name. */
  public WinMobileControlPanelItem[] getControlPanelItems(final Integer customerId, final Device device)
    throws ControlPanelItemsNotFoundException, PersistenceException
  {
    List<WinMobileControlPanelItem> items = Transactions.run("read the control panel items of " + device,
      new Transactions.Work<List<WinMobileControlPanelItem>>()
      {
        public List<WinMobileControlPanelItem> run(Connection c) throws SQLException
        {
          // The customer join works the same way as for security items: another customer's device
          // yields no items.
          return Sql.list(c, "SELECT p.name, p.cplgroup, p.enabled FROM winmobilecontrolpanelitem p JOIN device d ON d.deviceid = p.deviceid "
            + "WHERE p.deviceid = ? AND d.customerid = ? ORDER BY p.cplgroup, p.name", new Sql.Row<WinMobileControlPanelItem>()
            {
              public WinMobileControlPanelItem map(ResultSet rs) throws SQLException
              {
                WinMobileControlPanelItem item = new WinMobileControlPanelItem();
                item.setName(rs.getString(1));
                item.setGroup(rs.getString(2));
                item.setEnabled(rs.getBoolean(3));
                return item;
              }
            }, device.getId(), customerId);
        }
      });
    if (items.isEmpty())
    {
      throw new ControlPanelItemsNotFoundException("device " + device + " reported no control panel items");
    }
    return items.toArray(new WinMobileControlPanelItem[items.size()]);
  }

  // ---- requests -----------------------------------------------------------------------

  /**
   * Sets properties (key, value pairs; a null value removes the property) on the stored
   * device and on the given object. With nudge, an agent is told to synchronise and an iOS
   * device gets an MDM push, if it has a push token.
   */
  private void record(Integer customerId, Device device, String user, boolean nudge, String... keyValues) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    DeviceDTO dto;
    try
    {
      factory.beginTransaction();
      dto = factory.getDeviceDAO().findDevice(device.getId());
      // A request for another customer's device is refused as not found.
      if (!dto.getCustomerId().equals(customerId))
      {
        throw new FindException("device " + device.getId() + " is not a device of customer " + customerId);
      }
      DeviceUtils utils = new DeviceUtils(factory);
      // The varargs array is copied into a list so the sync flag can be appended.
      List<String> pairs = new ArrayList<String>(Arrays.asList(keyValues));
      // Only an agent reads the sync flag. iOS is nudged by the push after the commit.
      if (nudge && device.isMdmAgentInstalled())
      {
        pairs.add(PropCommEngineImpl.PROP_SYNC_NEEDED);
        pairs.add("1");
      }
      // Pairs are read two at a time; a trailing key without a value is ignored.
      for (int i = 0; i + 1 < pairs.size(); i += 2)
      {
        String key = pairs.get(i);
        String value = pairs.get(i + 1);
        // A null value removes the key from both the stored device and the given object.
        if (value == null)
        {
          dto.getProperties().remove(key);
          removeProperty(device, key);
        }
        else
        {
          // The value is recorded as set by "server", on the stored device and the object alike.
          utils.setProperty(dto, key, value, "server");
          device.setProperty(key, value, "server");
        }
      }
      factory.getDeviceDAO().updateDevice(dto);
      factory.commitTransaction();
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not find device " + device, e);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not record a request for device " + device, e);
    }
    // The log shows the requested pairs only, not the sync flag.
    logger.info("request " + Arrays.toString(keyValues) + " recorded for " + device + " by " + user);
    // The push goes out only after the commit, so the device finds the request when it calls in.
    if (nudge && device.isIosDevice())
    {
      DeviceInfo2 info = new DeviceInfo2(dto);
      // A device without a push token gets no push and fetches the request at its next contact.
      if (info.getApplePushServerToken() != null)
      {
        try
        {
          APNSConnectionManager.getInstance().sendMDMPushNotification(dto, info.getApplePushServerToken(), info.getIOSMDMMagicValue(), true);
        }
        catch (ApplePushNotificationServiceException e)
        {
          // A failed push is only logged. The request is already stored.
          logger.warn("could not push " + device + ", it fetches the request at its next contact", e);
        }
      }
    }
  }

  private static void removeProperty(Device device, String key)
  {
    // Every property with the key is removed; properties with other keys keep their order.
    List<DeviceProperty> kept = new ArrayList<DeviceProperty>();
    for (DeviceProperty p : device.getProperties())
    {
      if (!key.equals(p.getPropertyKey()))
      {
        kept.add(p);
      }
    }
    device.setProperties(kept.toArray(new DeviceProperty[kept.size()]));
  }

  private static String flag(boolean value)
  {
    return value ? "1" : "0";
  }

  /** Lets the device onto the network (unless the compliance check decides it). */
  public void allowNac(Integer customerId, Device device, String user) throws PersistenceException
  {
    setNac(customerId, device, user, true);
  }

  /** Keeps the device off the network (unless the compliance check decides it). */
  public void denyNac(Integer customerId, Device device, String user) throws PersistenceException
  {
    setNac(customerId, device, user, false);
  }

  private void setNac(Integer customerId, Device device, String user, boolean allowed) throws PersistenceException
  {
    // In automatic mode, only the administrator's decision is stored, and the compliance check
    // sets the effective flag. Otherwise the decision takes effect at once.
    if (new DeviceInfo2(device).getNacAutoMode())
    {
      record(customerId, device, user, false, DeviceInfo2.PROP_NAC_ALLOWED_BY_ADMIN, flag(allowed));
    }
    else
    {
      record(customerId, device, user, false, DeviceInfo2.PROP_NAC_ALLOWED_BY_ADMIN, flag(allowed), DeviceInfo2.PROP_NAC_ALLOWED, flag(allowed));
    }
  }

  /** Switches whether the compliance check decides the network access; off, the administrator's decision holds. */
  public void changeNacAutoMode(Integer customerId, Device device, String user, boolean auto) throws PersistenceException
  {
    if (auto)
    {
      record(customerId, device, user, false, DeviceInfo2.PROP_NAC_AUTO_MODE, "1");
    }
    else
    {
      // Switching automatic mode off copies the administrator's last decision into the effective
      // flag.
      record(customerId, device, user, false, DeviceInfo2.PROP_NAC_AUTO_MODE, "0", DeviceInfo2.PROP_NAC_ALLOWED,
        flag(new DeviceInfo2(device).isNacAllowedByAdmin()));
    }
  }

  /** Lets the device's mail traffic through the EAS proxy, or not. */
  public void allowPimSync(Integer customerId, Device device, boolean allowed) throws PersistenceException
  {
    record(customerId, device, null, false, PROP_PIM_ALLOWED, flag(allowed));
  }

  /** Switches whether the compliance check decides the device's mail traffic. */
  public void changeAutoPimPermission(Integer customerId, Device device, boolean auto) throws PersistenceException
  {
    record(customerId, device, null, false, PROP_PIM_AUTO, flag(auto));
  }

  /** Records why the mail traffic is as it is. */
  public void changePimPermissionMessage(Integer customerId, Device device, String message) throws PersistenceException
  {
    // A null message removes the property.
    record(customerId, device, null, false, PROP_PIM_MESSAGE, message);
  }

  /** Locks the secure mail app (SME) on the device. */
  public void lockSME(Integer customerId, Device device, String user) throws OperationFailedException, PersistenceException
  {
    requireSme(device);
    record(customerId, device, user, false, DeviceInfo2.PROP_SME_LOCK, "1");
  }

  /** Unlocks the secure mail app (SME) on the device. */
  public void unlockSME(Integer customerId, Device device, String user) throws OperationFailedException, PersistenceException
  {
    requireSme(device);
    record(customerId, device, user, false, DeviceInfo2.PROP_SME_LOCK, "0");
  }

  /** Has the secure mail app's password reset at its next contact. */
  public void resetSMEPassword(Integer customerId, Device device, String user) throws OperationFailedException
  {
    requireSme(device);
    try
    {
      record(customerId, device, user, false, DeviceInfo2.PROP_SME_RESET, "1");
    }
    catch (PersistenceException e)
    {
      throw new OperationFailedException("could not reset the SME password of " + device, e);
    }
  }

  private static void requireSme(Device device) throws OperationFailedException
  {
    String profile = new DeviceInfo2(device).getSMEProfileName();
    // Without an SME profile name, there is no secure mail app to act on, and nothing is recorded.
    if (profile == null || profile.length() == 0)
    {
      throw new OperationFailedException("device " + device + " has no SME profile");
    }
  }

  /** Switches whether the compliance check locks the secure mail app. */
  public void changeSMEAutoLock(Integer customerId, Device device, String user, boolean auto) throws PersistenceException
  {
    record(customerId, device, user, false, DeviceInfo2.PROP_SME_AUTO_LOCK, flag(auto));
  }

  /** Has the secure mail app unmanaged (its profile removed) at its next contact. */
  public void removeSMEProfile(Integer customerId, Device device, String user) throws PersistenceException
  {
    record(customerId, device, user, false, DeviceInfo2.PROP_SME_UNMANAGE, "1");
  }

  /** Asks the device to contact the server now: an MDM push for iOS, a sync flag for the agent. */
  public void syncDevice(Integer customerId, Device device, String user) throws SyncCreationException
  {
    DeviceInfo2 info = new DeviceInfo2(device);
    try
    {
      // An iOS device gets only the push; nothing is recorded for it.
      if (device.isIosDevice())
      {
        APNSConnectionManager.getInstance().sendMDMPushNotification(device.toDTO(), info.getApplePushServerToken(),
          info.getIOSMDMMagicValue(), true);
      }
      else if (device.isMdmAgentInstalled())
      {
        // With no pairs given, the sync flag that record adds for the agent is the only property
        // written.
        record(customerId, device, user, true);
      }
      else
      {
        throw new SyncCreationException("device " + device + " has no channel to be told to synchronise");
      }
    }
    catch (ApplePushNotificationServiceException e)
    {
      throw new SyncCreationException("could not push " + device, e);
    }
    catch (PersistenceException e)
    {
      throw new SyncCreationException("could not ask " + device + " to synchronise", e);
    }
  }

  /** Has the device wiped at its next contact. */
  public void wipeDevice(Integer customerId, Device device, String user) throws WipeException
  {
    if (!new DeviceInfo2(device).isWipeAvailable())
    {
      throw new WipeException("device " + device + " cannot be wiped: neither iOS MDM nor the agent manages it");
    }
    try
    {
      record(customerId, device, user, true, PENDING_WIPE, "1");
    }
    catch (PersistenceException e)
    {
      throw new WipeException("could not wipe " + device, e);
    }
  }

  /** Has the device locked at its next contact, with the code (if given) and a message and number for the lock screen. */
  public void lockDevice(Integer customerId, Device device, String lockCode, String user, String message, String phonenumber)
    throws LockException
  {
    try
    {
      // An empty or null lock code removes any pending code. A code that is given is stored
      // encrypted.
      record(customerId, device, user, true, PENDING_LOCK, "1", PENDING_LOCK_CODE,
        (lockCode == null || lockCode.length() == 0) ? null : BoUtil.getInstance().encryptValue(lockCode), PENDING_LOCK_MESSAGE, message,
        PENDING_LOCK_PHONENUMBER, phonenumber);
    }
    catch (PersistenceException e)
    {
      throw new LockException("could not lock " + device, e);
    }
  }

  /** Has the device's lock code removed at its next contact. */
  public void unlockDevice(Integer customerId, Device device, String user) throws UnlockException
  {
    try
    {
      record(customerId, device, user, true, PENDING_UNLOCK, "1");
    }
    catch (PersistenceException e)
    {
      throw new UnlockException("could not unlock " + device, e);
    }
  }

  /** Has the device given a new lock code (at least four characters) at its next contact. */
  public void setLockPassword(Integer customerId, Device device, String lockCode, String user)
    throws SetDevicePasswordException, PasswordTooWeakException
  {
    // "abc" is refused and "abcd" is accepted.
    if (lockCode == null || lockCode.length() < MIN_LOCK_CODE_LENGTH)
    {
      throw new PasswordTooWeakException("a lock code needs at least " + MIN_LOCK_CODE_LENGTH + " characters");
    }
    try
    {
      record(customerId, device, user, true, PENDING_LOCK_CODE, BoUtil.getInstance().encryptValue(lockCode));
    }
    catch (PersistenceException e)
    {
      throw new SetDevicePasswordException("could not set the lock code of " + device, e);
    }
  }

  /** Has the device report its location at its next contact. */
  public void locateDevice(Integer customerId, Device device, String user) throws OperationFailedException, PersistenceException
  {
    if (!new DeviceInfo2(device).isClientFeatureSupportedLocate())
    {
      throw new OperationFailedException("the agent of " + device + " cannot locate it");
    }
    record(customerId, device, user, true, PENDING_LOCATE, "1");
  }

  /**
   * Takes the device out of management: its mail and network access end, the EAS proxy
   * forgets its ActiveSync ids, the secure mail app is unmanaged and the device is told to
   * remove its management at its next contact.
   */
  public void decommissionDevice(Integer customerId, Device device, String user) throws DecommissionException
  {
    // Mail and network access are switched off together with their automatic modes, so the
    // compliance check cannot allow them again.
    List<String> pairs = new ArrayList<String>(Arrays.asList(PENDING_DECOMMISSION, "1", PROP_PIM_ALLOWED, "0", PROP_PIM_AUTO, "0",
      DeviceInfo2.PROP_NAC_ALLOWED, "0", DeviceInfo2.PROP_NAC_AUTO_MODE, "0", DeviceInfo2.PROP_SME_UNMANAGE, "1"));
    for (String key : new String[] { PROP_ACTIVE_SYNC_ID, PROP_ACTIVE_SYNC_ID_TOUCHDOWN })
    {
      // An ActiveSync id is replaced by the marker only when the device has one, so no new
      // property is created.
      if (device.getPropertyValue(key) != null)
      {
        pairs.add(key);
        pairs.add(DECOMMISSIONED);
      }
    }
    try
    {
      record(customerId, device, user, true, pairs.toArray(new String[pairs.size()]));
    }
    catch (PersistenceException e)
    {
      throw new DecommissionException("could not decommission " + device, e);
    }
  }

  /** Has an iOS device mirror its screen to the AirPlay destination (name or MAC address) at its next contact. */
  public void requestAirPlayMirroring(Integer customerId, Device device, String destinationName, String macAddress, String password,
    Integer scanTime, String user) throws AirPlayMirroringException
  {
    if (!new DeviceInfo2(device).isIOSMDMAirPlayMirroringAvailable())
    {
      throw new AirPlayMirroringException("device " + device + " is no iOS device managed by MDM");
    }
    if (destinationName == null && macAddress == null)
    {
      throw new AirPlayMirroringException("no AirPlay destination given for " + device);
    }
    try
    {
      // The value is destination, MAC address and scan time joined by ";", with missing parts left
      // empty. For example, destination "Room", no MAC and scan time 10 give "Room;;10". A null
      // password removes the pending password.
      record(customerId, device, user, true, PENDING_AIRPLAY, (destinationName == null ? "" : destinationName) + ";"
        + (macAddress == null ? "" : macAddress) + ";" + (scanTime == null ? "" : scanTime.toString()), PENDING_AIRPLAY_PASSWORD,
        (password == null) ? null : BoUtil.getInstance().encryptValue(password));
    }
    catch (PersistenceException e)
    {
      throw new AirPlayMirroringException("could not request AirPlay mirroring for " + device, e);
    }
  }

  /** Has the agent reset its app protection password at its next contact. */
  public void resetAppProtectionPassword(Integer customerId, Device device, String user) throws UnlockException
  {
    if (!new DeviceInfo2(device).isClientFeatureSupportedResetAppProtectionPassword())
    {
      throw new UnlockException("the agent of " + device + " cannot reset its app protection password");
    }
    try
    {
      record(customerId, device, user, true, PENDING_APP_PROTECTION_RESET, "1");
    }
    catch (PersistenceException e)
    {
      throw new UnlockException("could not reset the app protection password of " + device, e);
    }
  }

  /**
   * Removes the login data of the chosen channels from the device (not stored: the caller
   * stores the device), so that its next activation gets new ones.
   */
  public void resetLoginData(Integer customerId, Device device, boolean omaDs, boolean xmlCommunication, boolean omaDm)
  {
    // The flags are in the same order as the rows of LOGIN_PROPERTIES: OMA DS, XML communication,
    // OMA DM.
    boolean[] reset = { omaDs, xmlCommunication, omaDm };
    for (int i = 0; i < reset.length; i++)
    {
      if (reset[i])
      {
        for (String key : LOGIN_PROPERTIES[i])
        {
          removeProperty(device, key);
        }
      }
    }
  }

  /** Has the MDM app on an iOS device activated, with a push to fetch it now. */
  public void sendIOSMDMAppActivation(Integer customerId, Device device) throws ApplePushNotificationServiceException
  {
    DeviceInfo2 info = new DeviceInfo2(device);
    // The push token is checked before anything is recorded, so a device that cannot be pushed
    // gets no pending activation.
    if (info.getApplePushServerToken() == null)
    {
      throw new ApplePushNotificationServiceException("device " + device + " has no push token");
    }
    try
    {
      record(customerId, device, null, true, PENDING_APP_ACTIVATION, "1");
    }
    catch (PersistenceException e)
    {
      throw new ApplePushNotificationServiceException("could not record the app activation of " + device, e);
    }
  }

  /** Has the company app on a Windows Phone device activated at its next contact. */
  public void sendWpMDMAppActivation(Integer customerId, Device device) throws OperationFailedException
  {
    if (!device.isWinPhoneDevice())
    {
      throw new OperationFailedException("device " + device + " is no Windows Phone device");
    }
    try
    {
      record(customerId, device, null, true, PENDING_APP_ACTIVATION, "1");
    }
    catch (PersistenceException e)
    {
      throw new OperationFailedException("could not record the app activation of " + device, e);
    }
  }

  /** Has the device's security scanner scan (its apps, its storage, with the cloud look-up as chosen) at its next contact. */
  public void triggerSmsecScan(Integer customerId, Device device, boolean scanApps, boolean scanStorage, boolean cloudScan, String user)
    throws OperationFailedException
  {
    if (!"1".equals(device.getPropertyValue(PROP_SMSEC_MANAGED)))
    {
      throw new OperationFailedException("device " + device + " has no security scanner");
    }
    try
    {
      // Three flags in this order: apps yes, storage no and cloud yes give "101".
      record(customerId, device, user, true, PENDING_SMSEC_SCAN, flag(scanApps) + flag(scanStorage) + flag(cloudScan));
    }
    catch (PersistenceException e)
    {
      throw new OperationFailedException("could not trigger a scan of " + device, e);
    }
  }

  /**
   * The compliance check's decision for the modes the device has set to automatic: network access
   * (what the NAC servlet lists), ActiveSync traffic (the EAS proxy's list) and the secure mail app
   * (unlocked when allowed); a mode an administrator decides keeps its state. Stores what changed.
   */
  public void decideAutomaticModes(Integer customerId, Device device, String user, boolean nacAllowed, boolean pimAllowed,
      boolean smeAllowed) throws PersistenceException
  {
    DeviceInfo2 info = new DeviceInfo2(device);
    // Each pair names the property to set, or null when that mode is not automatic, followed by
    // its decided value.
    String[] decided = { info.getNacAutoMode() ? DeviceInfo2.PROP_NAC_ALLOWED : null, flag(nacAllowed),
      "1".equals(device.getPropertyValue(PROP_PIM_AUTO)) ? PROP_PIM_ALLOWED : null, flag(pimAllowed),
      info.getSMEAutoLock() ? DeviceInfo2.PROP_SME_ALLOWED : null, flag(smeAllowed) };
    List<String> changed = new ArrayList<String>();
    for (int i = 0; i < decided.length; i += 2)
    {
      // A pair is kept only when its mode is automatic and the value differs from the device
      // object's current one.
      if (decided[i] != null && !decided[i + 1].equals(device.getPropertyValue(decided[i])))
      {
        changed.addAll(Arrays.asList(decided[i], decided[i + 1]));
      }
    }
    if (!changed.isEmpty())
    {
      // No nudge is sent: these properties are read by the NAC servlet, the EAS proxy and the
      // secure mail app.
      record(customerId, device, user, false, changed.toArray(new String[changed.size()]));
    }
  }

  /** The customers whose devices are being checked for compliance now. */
  private static final java.util.Set<Integer> COMPLIANCE_CHECKS = new java.util.HashSet<Integer>();

  /** Checks every device of the customer's groups against its group's compliance set; one check per customer at a time. */
  public void checkDeviceCompliance(Integer customerId, Customer customer) throws PersistenceException
  {
    // The set's own monitor guards it. add returns false when the customer is already being
    // checked, so a second call returns at once.
    synchronized (COMPLIANCE_CHECKS)
    {
      if (!COMPLIANCE_CHECKS.add(customerId))
      {
        logger.info("compliance check of customer " + customer + " already runs");
        return;
      }
    }
    // The customer is released in finally, so a failed check does not block later ones.
    try
    {
      new ComplianceChecker().checkCustomer(customerId, COMPLIANCE_CHECK_USER);
    }
    finally
    {
      synchronized (COMPLIANCE_CHECKS)
      {
        COMPLIANCE_CHECKS.remove(customerId);
      }
    }
  }

  /** Checks the device against the compliance set of its group. */
  public void checkDeviceCompliance(Integer customerId, Device device) throws PersistenceException
  {
    // A single-device check does not take the customer's place in COMPLIANCE_CHECKS and may run
    // alongside a customer check.
    new ComplianceChecker().checkDevice(customerId, device, COMPLIANCE_CHECK_USER);
  }

  /** Whether the devices of the customer are being checked for compliance now. */
  public boolean isComplianceCheckInProgress(Integer customerId, Customer customer)
  {
    synchronized (COMPLIANCE_CHECKS)
    {
      // The set is read under the same lock that guards the add and remove.
      return COMPLIANCE_CHECKS.contains(customerId);
    }
  }
}
