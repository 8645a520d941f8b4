/*
 * Reads devices in two steps: a main query on device left-joined to os, then loadRelations fills
 * the properties and groups of all returned devices with one IN query each. The filter becomes SQL
 * with placeholders in where, which select and count share so both see the same rows. Writes keep
 * a per-device counter, tan: an update raises it by one and stamps each changed property with it.
 * Deleting removes dependent rows first and the device last. All statements use the factory's
 * connection, so commit and rollback belong to the caller.
 */
package com.tornebex.smartman.data.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.data.dao.exception.SelectException;

/**
 * Reads and writes devices with their properties and group memberships, inside the
 * transaction of its factory.
 */
public class DeviceDAO
{
  /**
   * ROW reads these columns by position, so their order must not change; the os columns are NULL
   * when the device has no OS.
   */
  private static final String SELECT = "SELECT d.deviceid, d.customerid, d.name, d.description, d.lastsyncdate, d.insertdate, "
    + "d.updatedate, d.tan, o.osid, o.name, o.platform, o.version FROM device d LEFT JOIN os o ON o.osid = d.osid";

  /** The properties that tell a device is managed (value "1"). */
  private static final String MANAGED = "EXISTS (SELECT 1 FROM deviceproperty mp WHERE mp.deviceid = d.deviceid "
    + "AND mp.propertykey IN ('MDM Agent', 'iOS MDM configured') AND mp.value = '1')";

  /**
   * A violation without a resolved date counts as open.
   */
  private static final String OPEN_VIOLATION = "EXISTS (SELECT 1 FROM complianceviolation v WHERE v.deviceid = d.deviceid "
    + "AND v.resolveddate IS NULL)";

  private final SmDAOFactory factory;

  public DeviceDAO(SmDAOFactory factory)
  {
    this.factory = factory;
  }

  private Connection connection()
  {
    return this.factory.getConnection();
  }

  /** The WHERE clause of a filter; its values are added to params. */
  private static String where(DeviceSortFilter filter, List<Object> params)
  {
    // A null filter yields only this clause, selecting every device.
    StringBuilder sql = new StringBuilder(" WHERE 1=1");
    if (filter == null)
    {
      return sql.toString();
    }
    // The customer is left out when the filter asks for all customers or names none.
    if (!filter.isFindDevicesOfAllCustomers() && filter.getCustomer() != null)
    {
      sql.append(" AND d.customerid = ?");
      params.add(filter.getCustomer());
    }
    if (filter.getId() != null)
    {
      sql.append(" AND d.deviceid = ?");
      params.add(filter.getId());
    }
    if (filter.getName() != null && filter.getName().length() > 0)
    {
      // ILIKE matches case-insensitively; the name is bound as given, so any % wildcards must
      // already be in it.
      sql.append(" AND d.name ILIKE ?");
      params.add(filter.getName());
    }
    String[] keys = filter.getPropertyKeys();
    String[] values = filter.getPropertyValues();
    if (keys != null && values != null)
    {
      // Any operator other than "ILike", in any case, means exact equality.
      String op = "ILike".equalsIgnoreCase(filter.getPropertyOperator()) ? "ILIKE" : "=";
      // Keys and values pair by index; surplus entries of the longer array are ignored. Each pair
      // adds its own EXISTS, so a device must match all of them; e.g. keys {a, b} with values {1}
      // checks only a = 1.
      for (int i = 0; i < keys.length && i < values.length; i++)
      {
        sql.append(" AND EXISTS (SELECT 1 FROM deviceproperty p WHERE p.deviceid = d.deviceid AND p.propertykey = ? AND p.value ")
          .append(op).append(" ?)");
        params.add(keys[i]);
        params.add(values[i]);
      }
    }
    if (filter.getGroups() != null && filter.getGroups().length > 0)
    {
      // One placeholder per group; membership in any listed group is enough.
      sql.append(" AND EXISTS (SELECT 1 FROM devicegroupmember m WHERE m.deviceid = d.deviceid AND m.groupid IN (")
        .append(Sql.marks(filter.getGroups().length)).append("))");
      params.addAll(java.util.Arrays.asList((Object[]) filter.getGroups()));
    }
    if (filter.getOs() != null && filter.getOs().length > 0)
    {
      sql.append(" AND d.osid IN (").append(Sql.marks(filter.getOs().length)).append(")");
      params.addAll(java.util.Arrays.asList((Object[]) filter.getOs()));
    }
    if (filter.getPlatform() != null)
    {
      sql.append(" AND o.platform = ?");
      params.add(filter.getPlatform());
    }
    if (filter.getManaged() != null)
    {
      // true keeps only managed devices, false only unmanaged ones, null adds nothing.
      sql.append(filter.getManaged() ? " AND " : " AND NOT ").append(MANAGED);
    }
    if (filter.getCompliant() != null)
    {
      // Inverted on purpose: compliant means no open violation exists.
      sql.append(filter.getCompliant() ? " AND NOT " : " AND ").append(OPEN_VIOLATION);
    }
    // Only non-empty values become conditions, and all given ones must hold for the same installed
    // app or profile row.
    installed(sql, params, "installedapp a WHERE a.deviceid = d.deviceid", filter.isAppNotInstalledMode(),
      new String[] { "a.name", "a.identifier", "a.version" },
      new String[] { filter.getInstalledAppName(), filter.getInstalledAppIdentifier(), filter.getInstalledAppVersion() });
    installed(sql, params, "iosmdminstalledprofile ip WHERE ip.deviceid = d.deviceid", filter.isProfileNotInstalledMode(),
      new String[] { "ip.payloaddisplayname", "ip.payloadidentifier", "ip.payloadversion" },
      new String[] { filter.getInstalledProfileName(), filter.getInstalledProfileIdentifier(), filter.getInstalledProfileVersion() });
    return sql.toString();
  }

  /** Adds "(NOT) EXISTS an item of the table matching each given value" when a value is given. */
  private static void installed(StringBuilder sql, List<Object> params, String from, boolean notInstalled, String[] columns,
    String[] values)
  {
    // Conditions are collected first so that nothing is added when no value is given; values and
    // columns are paired by index. Example: only name "mail%" gives " AND EXISTS (SELECT 1 FROM
    // installedapp a WHERE a.deviceid = d.deviceid AND a.name ILIKE ?)", or " AND NOT EXISTS ..."
    // in not-installed mode.
    StringBuilder match = new StringBuilder();
    for (int i = 0; i < columns.length; i++)
    {
      if (values[i] != null && values[i].length() > 0)
      {
        match.append(" AND ").append(columns[i]).append(" ILIKE ?");
        params.add(values[i]);
      }
    }
    if (match.length() > 0)
    {
      sql.append(notInstalled ? " AND NOT" : " AND").append(" EXISTS (SELECT 1 FROM ").append(from).append(match).append(")");
    }
  }

  /**
   * Column positions follow SELECT; a NULL osid means no os row, so osDTO stays null, and getInt
   * turns a NULL tan into 0.
   */
  private static final Sql.Row<DeviceDTO> ROW = new Sql.Row<DeviceDTO>()
  {
    public DeviceDTO map(ResultSet rs) throws SQLException
    {
      DeviceDTO dto = new DeviceDTO();
      dto.setId(rs.getInt(1));
      dto.setCustomerId(rs.getInt(2));
      dto.setName(rs.getString(3));
      dto.setDescription(rs.getString(4));
      dto.setLastSyncDate(rs.getTimestamp(5));
      dto.setInsertDate(rs.getTimestamp(6));
      dto.setUpdateDate(rs.getTimestamp(7));
      dto.setTan(rs.getInt(8));
      if (rs.getObject(9) != null)
      {
        dto.setOsDTO(new OsDTO(rs.getInt(9), rs.getString(10), rs.getString(11), rs.getString(12)));
      }
      return dto;
    }
  };

  /** The devices the filter selects, sorted and limited as it says. */
  public DeviceDTO[] selectDevice(DeviceSortFilter filter) throws SelectException
  {
    List<Object> params = new ArrayList<Object>();
    // Without a filter devices come sorted by id; otherwise the filter supplies order and range.
    String sql = SELECT + where(filter, params) + ((filter == null) ? " ORDER BY d.deviceid" : filter.getOrderAndRange());
    try
    {
      List<DeviceDTO> devices = Sql.list(connection(), sql, ROW, params.toArray());
      loadRelations(devices);
      return devices.toArray(new DeviceDTO[devices.size()]);
    }
    catch (SQLException e)
    {
      throw new SelectException("could not select devices for " + filter, e);
    }
  }

  /** How many devices the filter selects, without its row range. */
  public long countDevice(DeviceSortFilter filter) throws SelectException
  {
    List<Object> params = new ArrayList<Object>();
    try
    {
      // Same WHERE but no order or range, so this counts all matches before paging; the os join
      // stays because the platform condition refers to o.
      return Sql.number(connection(), "SELECT COUNT(*) FROM device d LEFT JOIN os o ON o.osid = d.osid" + where(filter, params),
        params.toArray());
    }
    catch (SQLException e)
    {
      throw new SelectException("could not count devices for " + filter, e);
    }
  }

  /** One device by its id. */
  public DeviceDTO findDevice(Integer deviceId) throws FindException
  {
    List<DeviceDTO> devices;
    try
    {
      // list is used so loadRelations can run on the result; an empty list leads to the not-found
      // case below.
      devices = Sql.list(connection(), SELECT + " WHERE d.deviceid = ?", ROW, deviceId);
      loadRelations(devices);
    }
    catch (SQLException e)
    {
      throw new FindException("could not load device " + deviceId, e);
    }
    // Thrown outside the try, so the not-found case carries no SQL cause.
    if (devices.isEmpty())
    {
      throw new FindException("device " + deviceId + " not found");
    }
    return devices.get(0);
  }

  /**
   * Runs two queries however many devices there are; each property and group row is attached to
   * its owner through byId.
   */
  private void loadRelations(List<DeviceDTO> devices) throws SQLException
  {
    if (devices.isEmpty())
    {
      return;
    }
    // Maps each id to its DTO because the relation rows carry only deviceid.
    final Map<Integer, DeviceDTO> byId = new LinkedHashMap<Integer, DeviceDTO>();
    for (DeviceDTO device : devices)
    {
      byId.put(device.getId(), device);
    }
    Object[] ids = byId.keySet().toArray();
    String in = " IN (" + Sql.marks(ids.length) + ")";
    Sql.list(connection(), "SELECT deviceid, propertykey, value, type, insertdate, updatedate, tan FROM deviceproperty WHERE deviceid"
      + in + " ORDER BY deviceid, propertykey", new Sql.Row<Void>()
      {
        public Void map(ResultSet rs) throws SQLException
        {
          DevicePropertyDTO p = new DevicePropertyDTO(rs.getString(2), rs.getString(3), rs.getString(4), rs.getTimestamp(5),
            rs.getTimestamp(6), rs.getInt(7));
          // Rows come ordered by key, so each map ends up in key order.
          byId.get(rs.getInt(1)).getProperties().put(p.getKey(), p);
          return null;
        }
      }, ids);
    Sql.list(connection(), "SELECT m.deviceid, g.groupid, g.customerid, g.name, g.description FROM devicegroupmember m "
      + "JOIN devicegroup g ON g.groupid = m.groupid WHERE m.deviceid" + in + " ORDER BY g.name", new Sql.Row<Void>()
      {
        public Void map(ResultSet rs) throws SQLException
        {
          // Rows come ordered by group name, and each builds a new DeviceGroupDTO.
          byId.get(rs.getInt(1)).getGroup().add(new DeviceGroupDTO(rs.getInt(2), rs.getInt(3), rs.getString(4), rs.getString(5)));
          return null;
        }
      }, ids);
  }

  /** Stores a new device with its properties and groups; sets and answers its id. */
  public Integer insertDevice(DeviceDTO device) throws SQLException
  {
    Date now = new Date();
    device.setInsertDate(now);
    device.setUpdateDate(now);
    // The generated id is taken from Sql.insert; tan is stored as the DTO holds it.
    Integer id = Sql.insert(connection(), "INSERT INTO device (customerid, name, description, osid, lastsyncdate, insertdate, updatedate, tan) "
      + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", device.getCustomerId(), device.getName(), device.getDescription(),
      (device.getOsDTO() == null) ? null : device.getOsDTO().getId(), device.getLastSyncDate(), now, now, device.getTan());
    device.setId(id);
    // An empty stored map makes every property an insert, with no update or delete.
    saveProperties(device, new HashMap<String, DevicePropertyDTO>());
    // No memberships exist yet for the new id, so the delete inside saveGroups removes nothing.
    saveGroups(device);
    return id;
  }

  /**
   * Stores a changed device: its row (with the next tan), its properties (new ones
   * inserted, changed ones updated, removed ones deleted) and its group memberships.
   */
  public void updateDevice(DeviceDTO device) throws SQLException, FindException
  {
    // Loads the stored device first for its tan and old properties; a missing device throws
    // FindException before any write. Example: stored tan 7 gives the device and its changed
    // properties tan 8.
    DeviceDTO stored = findDevice(device.getId());
    device.setTan(stored.getTan() + 1);
    device.setUpdateDate(new Date());
    // customerid is not in the SET list, so a changed customerId is not stored.
    Sql.update(connection(), "UPDATE device SET name = ?, description = ?, osid = ?, lastsyncdate = ?, updatedate = ?, tan = ? "
      + "WHERE deviceid = ?", device.getName(), device.getDescription(), (device.getOsDTO() == null) ? null : device.getOsDTO().getId(),
      device.getLastSyncDate(), device.getUpdateDate(), device.getTan(), device.getId());
    saveProperties(device, stored.getProperties());
    saveGroups(device);
  }

  /** Removes a device with its properties, group memberships, violations and reported items. */
  public void deleteDevice(Integer deviceId) throws SQLException, DtoNotFoundException
  {
    // Rows that reference installedapp and complianceviolation by their ids go before those
    // tables, and the device row goes last.
    Connection c = connection();
    Sql.update(c, "DELETE FROM installedappprocess WHERE appid IN (SELECT appid FROM installedapp WHERE deviceid = ?)", deviceId);
    Sql.update(c, "DELETE FROM complianceviolationhistory WHERE violationid IN (SELECT violationid FROM complianceviolation "
      + "WHERE deviceid = ?)", deviceId);
    for (String table : new String[] { "installedapp", "processitem", "installedprofile", "installedcertificate",
      "iosmdminstalledprofile", "iosmdmprovisioningprofile", "complianceviolation", "devicegroupmember", "deviceproperty",
      "winmobilesecurityitem", "winmobilecontrolpanelitem" })
    {
      Sql.update(c, "DELETE FROM " + table + " WHERE deviceid = ?", deviceId);
    }
    // A missing device is detected only here, after the dependent deletes have run; the caller's
    // transaction decides whether they stay.
    if (Sql.update(c, "DELETE FROM device WHERE deviceid = ?", deviceId) == 0)
    {
      throw new DtoNotFoundException("device " + deviceId + " not found");
    }
  }

  /**
   * Diffs the DTO's properties against the stored ones: a new key is inserted with the device's
   * tan, a changed value or type is updated, a key that is gone is deleted. Unchanged properties
   * keep their old tan and update date.
   */
  private void saveProperties(DeviceDTO device, Map<String, DevicePropertyDTO> stored) throws SQLException
  {
    Date now = new Date();
    for (DevicePropertyDTO p : device.getProperties().values())
    {
      DevicePropertyDTO old = stored.get(p.getKey());
      if (old == null)
      {
        Sql.update(connection(), "INSERT INTO deviceproperty (deviceid, propertykey, value, type, insertdate, updatedate, tan) "
          + "VALUES (?, ?, ?, ?, ?, ?, ?)", device.getId(), p.getKey(), p.getValue(), p.getType(), now, now, device.getTan());
      }
      else if (!equal(old.getValue(), p.getValue()) || !equal(old.getType(), p.getType()))
      {
        p.setUpdateDate(now);
        p.setTan(device.getTan());
        Sql.update(connection(), "UPDATE deviceproperty SET value = ?, type = ?, updatedate = ?, tan = ? WHERE deviceid = ? AND propertykey = ?",
          p.getValue(), p.getType(), now, device.getTan(), device.getId(), p.getKey());
      }
    }
    for (String key : stored.keySet())
    {
      if (!device.getProperties().containsKey(key))
      {
        Sql.update(connection(), "DELETE FROM deviceproperty WHERE deviceid = ? AND propertykey = ?", device.getId(), key);
      }
    }
  }

  /**
   * Replaces all memberships: every row of the device is deleted, then one is inserted per group
   * in the DTO.
   */
  private void saveGroups(DeviceDTO device) throws SQLException
  {
    Sql.update(connection(), "DELETE FROM devicegroupmember WHERE deviceid = ?", device.getId());
    for (DeviceGroupDTO group : device.getGroup())
    {
      Sql.update(connection(), "INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group.getId(), device.getId());
    }
  }

  /**
   * Null-safe equality; two nulls count as equal.
   */
  private static boolean equal(Object a, Object b)
  {
    return (a == null) ? b == null : a.equals(b);
  }
}
