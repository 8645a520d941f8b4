/*
 * Stores a customer's publications in the core database. Each publication is tied to a folder on
 * disk and to a set of the customer's devices. Reading queries the publication rows and then
 * attaches device ids and names through addDevices, all in one transaction. setDetailed checks the
 * name and the folder before touching the database, replaces the device links and makes the folder
 * before committing. folder() canonicalizes both paths and only accepts a folder at or below the
 * customer's base folder. remove deletes rows and device links in one transaction and leaves the
 * folders alone.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.io.File;
import java.io.IOException;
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

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Publication;
import com.tornebex.smartman.data.bo.PublicationSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PublicationNotFoundException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.FindException;

/**
 * The publications of a customer. A publication's folder must lie in the customer's folder
 * under the publication base path setting (core.publicationBasePath/customer id); storing a
 * publication makes its folder. Removing one keeps the folder and its files.
 */
public class PublicationBO
{
  private static final Log logger = LogFactory.getLog(PublicationBO.class);

  /**
   * A null notificationtext becomes an empty string, so readers always get non-null text.
   */
  private static final Sql.Row<Publication> ROW = new Sql.Row<Publication>()
  {
    public Publication map(ResultSet rs) throws SQLException
    {
      Publication p = new Publication();
      p.setId(rs.getInt("publicationid"));
      p.setName(rs.getString("name"));
      p.setDescription(rs.getString("description"));
      p.setPath(rs.getString("path"));
      p.setPushChanges(rs.getBoolean("pushchanges"));
      p.setSendNotification(rs.getBoolean("sendnotification"));
      p.setNotificationText(rs.getString("notificationtext") == null ? "" : rs.getString("notificationtext"));
      return p;
    }
  };

  /** The customer's publications, each with its devices' ids and names. */
  public Publication[] getList(Integer customerId, PublicationSortFilter filter) throws PersistenceException
  {
    // A null filter is replaced by a new one, so getOrderAndRange can be called without a null
    // check.
    PublicationSortFilter f = (filter == null) ? new PublicationSortFilter() : filter;
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      // The publications and their devices are read in one transaction; an SQLException rolls it
      // back and is wrapped in PersistenceException.
      factory.beginTransaction();
      List<Publication> list = Sql.list(factory.getConnection(), "SELECT * FROM publication p WHERE p.customerid = ?" + f.getOrderAndRange(), ROW,
        customerId);
      addDevices(factory.getConnection(), list);
      factory.commitTransaction();
      return list.toArray(new Publication[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list publications", e);
    }
  }

  /** One publication of the customer with its devices' ids and names. */
  public Publication getDetailed(Integer customerId, Integer publicationId) throws PublicationNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    Publication p;
    try
    {
      factory.beginTransaction();
      // Matching on the customer id as well means another customer's publication reads as not
      // found, not as an access error.
      p = Sql.one(factory.getConnection(), "SELECT * FROM publication p WHERE p.publicationid = ? AND p.customerid = ?", ROW, publicationId,
        customerId);
      if (p != null)
      {
        addDevices(factory.getConnection(), Arrays.asList(p));
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read publication " + publicationId, e);
    }
    // The not-found case is thrown after the commit, so it never leaves a transaction open.
    if (p == null)
    {
      throw new PublicationNotFoundException("publication " + publicationId + " of customer " + customerId + " not found");
    }
    return p;
  }

  /**
   * Fetches the devices of all given publications with one query instead of one per publication.
   * byId gets an empty list for each id first, so publications without devices end with an empty
   * array. Sql.marks supplies one placeholder per id, and the keys are passed in the same order.
   * Example: publications 3 and 5 give "IN (?, ?)" with 3 and 5.
   */
  private static void addDevices(Connection c, List<Publication> publications) throws SQLException
  {
    // Returns at once on an empty list, since "IN ()" with no ids is not valid SQL.
    if (publications.isEmpty())
    {
      return;
    }
    final Map<Integer, List<Device>> byId = new LinkedHashMap<Integer, List<Device>>();
    for (Publication p : publications)
    {
      byId.put(p.getId(), new ArrayList<Device>());
    }
    Sql.list(c, "SELECT pd.publicationid, d.deviceid, d.customerid, d.name FROM publicationdevice pd JOIN device d ON d.deviceid = pd.deviceid"
      + " WHERE pd.publicationid IN (" + Sql.marks(byId.size()) + ") ORDER BY d.name", new Sql.Row<Void>()
      {
        public Void map(ResultSet rs) throws SQLException
        {
          Device d = new Device();
          d.setId(rs.getInt(2));
          d.setCustomerId(rs.getInt(3));
          d.setName(rs.getString(4));
          // Columns are read by position from the select list: 1 publicationid, 2 deviceid, 3
          // customerid, 4 name. get never returns null here, because the query only matches ids
          // that are keys of byId. Rows arrive ordered by device name, so each list is sorted by
          // name.
          byId.get(rs.getInt(1)).add(d);
          return null;
        }
      }, byId.keySet().toArray());
    for (Publication p : publications)
    {
      List<Device> devices = byId.get(p.getId());
      p.setDevices(devices.toArray(new Device[devices.size()]));
    }
  }

  /**
   * Stores the publication (a new one when it has no id) with its devices of the customer and
   * makes its folder; its id. A publication without a name or with a folder outside the
   * customer's publication folder is refused.
   */
  public Integer setDetailed(Integer customerId, Publication publication, String user) throws PropertyCheckException, PersistenceException
  {
    // A null, empty or all-whitespace name is refused before any database work.
    if (publication.getName() == null || publication.getName().trim().length() == 0)
    {
      throw new PropertyCheckException("a publication needs a name", "name");
    }
    // The folder is checked and made canonical before the transaction starts; the canonical path
    // is what gets stored.
    File folder = folder(customerId, publication.getPath());
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    Integer id = publication.getId();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      Date now = new Date();
      if (id == null)
      {
        id = Sql.insert(c, "INSERT INTO publication (customerid, name, description, path, pushchanges, sendnotification, notificationtext,"
          + " createdby, insertdate, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", customerId, publication.getName(),
          publication.getDescription(), folder.getPath(), publication.getPushChanges(), publication.getSendNotification(),
          publication.getNotificationText(), user, now, now);
      }
      else if (Sql.update(c, "UPDATE publication SET name = ?, description = ?, path = ?, pushchanges = ?, sendnotification = ?,"
        + " notificationtext = ?, updatedate = ? WHERE publicationid = ? AND customerid = ?", publication.getName(), publication.getDescription(),
        folder.getPath(), publication.getPushChanges(), publication.getSendNotification(), publication.getNotificationText(), now, id,
        customerId) == 0)
      {
        // An update that changes no row, because the id is unknown or belongs to another customer,
        // becomes an SQLException so the catch rolls back and wraps it.
        throw new SQLException("publication " + id + " of customer " + customerId + " not found");
      }
      // The device links are replaced: all are deleted, then the given ones are inserted again.
      Sql.update(c, "DELETE FROM publicationdevice WHERE publicationid = ?", id);
      for (Device device : publication.getDevices())
      {
        // Selecting from device with the customer id means a device that does not exist or belongs
        // to another customer adds nothing, without an error. NOT EXISTS skips a device listed
        // twice.
        Sql.update(c, "INSERT INTO publicationdevice (publicationid, deviceid) SELECT ?, deviceid FROM device WHERE deviceid = ? AND customerid = ?"
          + " AND NOT EXISTS (SELECT 1 FROM publicationdevice WHERE publicationid = ? AND deviceid = ?)", id, device.getId(), customerId, id,
          device.getId());
      }
      // The folder is made inside the transaction, so a folder that cannot be made undoes the row
      // changes through the rollback.
      if (!folder.isDirectory() && !folder.mkdirs())
      {
        throw new SQLException("could not make folder " + folder);
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not store publication " + publication, e);
    }
    // The id and canonical path are written back to the caller's object only after a successful
    // commit.
    publication.setId(id);
    publication.setPath(folder.getPath());
    logger.info("publication " + publication + " stored by " + user);
    return id;
  }

  /** The publication's folder, which must lie in the customer's publication folder. */
  private static File folder(Integer customerId, String path) throws PropertyCheckException
  {
    try
    {
      // The base is canonical(publication base path / customer id). The loop walks from the
      // canonical folder up through its parents until one equals the base, so the base itself and
      // any folder below it are accepted. Canonicalizing resolves "..": for base /pub/7,
      // "/pub/7/../8/x" becomes /pub/8/x and is refused. A null path skips the loop and is
      // refused.
      File base = new File(BoUtil.getInstance().getCorePublicationBasePath(), String.valueOf(customerId)).getCanonicalFile();
      File folder = (path == null) ? null : new File(path).getCanonicalFile();
      for (File f = folder; f != null; f = f.getParentFile())
      {
        if (f.equals(base))
        {
          return folder;
        }
      }
    }
    catch (IOException e)
    {
      // getCanonicalFile can throw IOException; it is reported as a PropertyCheckException
      // carrying that cause.
      throw new PropertyCheckException("not a folder: " + path, e);
    }
    throw new PropertyCheckException("folder " + path + " is not in the publication folder of customer " + customerId, "path");
  }

  /** Removes the customer's publications with these ids (not their folders). */
  public void remove(Integer customerId, Integer[] publicationIds, String user) throws PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      for (Integer id : publicationIds)
      {
        // Ids are removed in one transaction. The first id that is unknown or belongs to another
        // customer rolls everything back and throws. That PersistenceException is not an
        // SQLException, so it passes the catch below unchanged.
        if (Sql.update(c, "DELETE FROM publication WHERE publicationid = ? AND customerid = ?", id, customerId) == 0)
        {
          factory.rollbackTransaction();
          throw new PersistenceException("could not remove publication " + id, new FindException("publication " + id + " not found"));
        }
        // The device links are deleted along with the publication; the folder and its files stay
        // on disk.
        Sql.update(c, "DELETE FROM publicationdevice WHERE publicationid = ?", id);
      }
      factory.commitTransaction();
      logger.info("publications " + Arrays.toString(publicationIds) + " removed by " + user);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not remove publications " + Arrays.toString(publicationIds), e);
    }
  }
}
