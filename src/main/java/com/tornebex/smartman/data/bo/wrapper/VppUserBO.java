package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.communication.applevpp.AppleVPPClient;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.VppUserImportEntry;
import com.tornebex.smartman.data.bo.VppUserImporter;
import com.tornebex.smartman.data.bo.VppUserSortFilter;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.ObjectNotFoundException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The VPP users of a customer (table vppuser). Their registration and licences are kept by
 * Apple's VPP service (AppleVPPClient of the customer): reading a user adds what the service
 * knows of it, storing it assigns and takes back licences there as the user's licence list
 * says, inviting registers it there.
 */
public class VppUserBO
{
  private static final Log logger = LogFactory.getLog(VppUserBO.class);

  private static final Sql.Row<VppUser> ROW = new Sql.Row<VppUser>()
  {
    public VppUser map(ResultSet rs) throws SQLException
    {
      VppUser user = new VppUser();
      user.setId(rs.getInt("vppuserid"));
      user.setClientUserIdStr(rs.getString("clientuseridstr"));
      user.setEmail(rs.getString("email"));
      user.setFirstName(rs.getString("firstname"));
      user.setLastName(rs.getString("lastname"));
      user.setGuid(rs.getString("guid"));
      return user;
    }
  };

  private static String where(final Integer customerId, VppUserSortFilter filter, List<Object> params)
  {
    params.add(customerId);
    StringBuilder sql = new StringBuilder(" FROM vppuser u WHERE u.customerid = ?");
    if (filter != null && filter.getGuid() != null)
    {
      sql.append(" AND u.guid = ?");
      params.add(filter.getGuid());
    }
    return sql.toString();
  }

  /** The customer's VPP users the filter selects (all for a null filter), with what the VPP service knows of them. */
  public VppUser[] getList(final Integer customerId, final VppUserSortFilter filter) throws PersistenceException
  {
    VppUser[] users = Transactions.run("list VPP users", new Transactions.Work<VppUser[]>()
    {
      public VppUser[] run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        VppUserSortFilter f = (filter == null) ? new VppUserSortFilter() : filter;
        List<VppUser> users = Sql.list(c, "SELECT u.*" + where(customerId, f, params) + f.getOrderAndRange(), ROW, params.toArray());
        return users.toArray(new VppUser[users.size()]);
      }
    });
    try
    {
      AppleVPPClient client = client(customerId);
      for (VppUser user : users)
      {
        addRegistration(client, user);
      }
    }
    catch (UnknownException e)
    {
      throw new PersistenceException("could not read the VPP users of customer " + customerId + " at the VPP service", e);
    }
    return users;
  }

  /** How many VPP users of the customer the filter selects. */
  public long getCount(final Integer customerId, final VppUserSortFilter filter) throws PersistenceException
  {
    return Transactions.run("count VPP users", new Transactions.Work<Long>()
    {
      public Long run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        return Sql.number(c, "SELECT COUNT(*)" + where(customerId, filter, params), params.toArray());
      }
    });
  }

  /** One VPP user of the customer, with what the VPP service knows of it. */
  public VppUser getDetailed(final Integer customerId, final Integer id) throws ObjectNotFoundException, PersistenceException, UnknownException
  {
    VppUser user = Transactions.run("read VPP user " + id, new Transactions.Work<VppUser>()
    {
      public VppUser run(Connection c) throws SQLException
      {
        return Sql.one(c, "SELECT * FROM vppuser WHERE vppuserid = ? AND customerid = ?", ROW, id, customerId);
      }
    });
    if (user == null)
    {
      throw new ObjectNotFoundException("VPP user " + id + " of customer " + customerId + " not found");
    }
    addRegistration(client(customerId), user);
    return user;
  }

  /** Gives the user a copy of what the VPP service knows of it, if it is registered there. */
  private static void addRegistration(AppleVPPClient client, VppUser user)
  {
    VPPUserWithLicenses known = registration(client, user);
    if (known != null)
    {
      VPPUserWithLicenses copy = new VPPUserWithLicenses(known.getClientUserIdStr(), known.getStatus());
      copy.getLicenses().addAll(known.getLicenses());
      user.setVppUserWithLicenses(copy);
    }
  }

  /**
   * Stores a VPP user of the customer: one without an id is created (and given its client user
   * id). For a registered user, the VPP service is then made to match the user's licence list:
   * licences added to it are assigned, licences removed from it taken back.
   *
   * @return the user's id
   * @throws PropertyCheckException if another VPP user of the customer has the email address
   */
  public Integer setDetailed(final Integer customerId, final VppUser user, String changedBy) throws PropertyCheckException,
    PersistenceException, UnknownException
  {
    if (user.getEmail() == null || user.getEmail().trim().length() == 0)
    {
      throw new PropertyCheckException("a VPP user needs an email address", "email");
    }
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      long others = Sql.number(c, "SELECT COUNT(*) FROM vppuser WHERE customerid = ? AND LOWER(email) = LOWER(?) AND vppuserid <> ?", customerId,
        user.getEmail().trim(), (user.getId() == null) ? -1 : user.getId());
      if (others > 0)
      {
        factory.rollbackTransaction();
        throw new PropertyCheckException("a VPP user with the email address " + user.getEmail() + " exists already", "email");
      }
      if (user.getId() == null)
      {
        if (user.getClientUserIdStr() == null)
        {
          user.setClientUserIdStr(UUID.randomUUID().toString());
        }
        user.setId(Sql.insert(c, "INSERT INTO vppuser (customerid, clientuseridstr, email, firstname, lastname, guid) VALUES (?, ?, ?, ?, ?, ?)",
          customerId, user.getClientUserIdStr(), user.getEmail().trim(), user.getFirstName(), user.getLastName(), user.getGuid()));
      }
      else if (Sql.update(c, "UPDATE vppuser SET email = ?, firstname = ?, lastname = ?, guid = ? WHERE vppuserid = ? AND customerid = ?",
        user.getEmail().trim(), user.getFirstName(), user.getLastName(), user.getGuid(), user.getId(), customerId) == 0)
      {
        throw new SQLException("VPP user " + user.getId() + " of customer " + customerId + " not found");
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not store VPP user " + user, e);
    }
    logger.info("VPP user " + user + " of customer " + customerId + " stored by " + changedBy);
    if (user.getVppUserWithLicenses() != null)
    {
      syncLicenses(client(customerId), user);
    }
    return user.getId();
  }

  /** Assigns and takes back licences at the VPP service so that the user holds those of its list. */
  private static void syncLicenses(AppleVPPClient client, VppUser user) throws UnknownException
  {
    try
    {
      VPPUserWithLicenses held = client.getUser(user.getClientUserIdStr());
      List<VPPLicense> wanted = user.getVppUserWithLicenses().getLicenses();
      for (VPPLicense license : new ArrayList<VPPLicense>(held.getLicenses()))
      {
        if (!containsLicense(wanted, license.getLicenseId()))
        {
          client.disassociateLicense(license.getLicenseId());
        }
      }
      for (VPPLicense license : wanted)
      {
        if (!containsLicense(held.getLicenses(), license.getLicenseId()))
        {
          client.associateLicense(held, license.getAdamId());
        }
      }
    }
    catch (Exception e)
    {
      throw new UnknownException("could not update the licences of " + user + " at the VPP service", e);
    }
  }

  private static boolean containsLicense(List<VPPLicense> licenses, String licenseId)
  {
    for (VPPLicense license : licenses)
    {
      if (license.getLicenseId().equals(licenseId))
      {
        return true;
      }
    }
    return false;
  }

  /** Removes a VPP user of the customer; a registered user is retired at the VPP service. */
  public void remove(final Integer customerId, final Integer id, String changedBy) throws PersistenceException, UnknownException
  {
    VppUser user = Transactions.run("remove VPP user " + id, new Transactions.Work<VppUser>()
    {
      public VppUser run(Connection c) throws SQLException
      {
        VppUser stored = Sql.one(c, "SELECT * FROM vppuser WHERE vppuserid = ? AND customerid = ?", ROW, id, customerId);
        if (stored == null)
        {
          throw new SQLException("VPP user " + id + " of customer " + customerId + " not found");
        }
        Sql.update(c, "DELETE FROM vppuser WHERE vppuserid = ?", id);
        return stored;
      }
    });
    AppleVPPClient client = client(customerId);
    if (registration(client, user) != null)
    {
      try
      {
        client.retireUser(user.getClientUserIdStr());
      }
      catch (RuntimeException e)
      {
        throw new UnknownException("could not retire " + user + " at the VPP service", e);
      }
    }
    logger.info("VPP user " + user + " of customer " + customerId + " removed by " + changedBy);
  }

  /**
   * Registers the users with the VPP service, which then invites them to associate their Apple ID.
   *
   * @param sendMail the VPP service also mails the users the invitation
   * @throws OperationFailedException if a user cannot be read or the service refuses it
   */
  public void inviteUsersToVpp(Integer customerId, VppUser[] users, boolean sendMail) throws OperationFailedException
  {
    for (VppUser user : users)
    {
      VppUser stored;
      AppleVPPClient client;
      try
      {
        stored = getDetailed(customerId, user.getId());
        client = client(customerId);
      }
      catch (Exception e)
      {
        throw new OperationFailedException("could not read " + user + " of customer " + customerId, e);
      }
      try
      {
        client.registerUser(stored.getClientUserIdStr(), stored.getEmail(), sendMail);
      }
      catch (RuntimeException e)
      {
        throw new OperationFailedException("the VPP service refused to register " + stored, e);
      }
      logger.info("VPP user " + stored + " of customer " + customerId + " registered" + (sendMail ? ", invitation to be mailed to " + stored.getEmail() : ""));
    }
  }

  /**
   * Creates the users of an import file (see VppUserImporter) for the customer.
   *
   * @throws ImportException if the file cannot be read or a line has an error
   */
  public void importVppUsers(Integer customerId, String changedBy, byte[] data) throws ImportException
  {
    VppUserImporter importer = new VppUserImporter();
    importer.setCustomerId(customerId);
    List<VppUserImportEntry> entries = importer.previewData(data);
    for (VppUserImportEntry entry : entries)
    {
      if (entry.getErrorCode() != VppUserImportEntry.ERROR_NONE)
      {
        throw new ImportException("line " + entry.getLine() + " of the import file has error " + entry.getErrorCode());
      }
    }
    for (VppUserImportEntry entry : entries)
    {
      VppUser user = new VppUser();
      user.setEmail(entry.getEmail());
      user.setFirstName(entry.getFirstName());
      user.setLastName(entry.getLastName());
      try
      {
        setDetailed(customerId, user, changedBy);
      }
      catch (Exception e)
      {
        throw new ImportException("could not import line " + entry.getLine() + " of the import file", e);
      }
    }
  }

  /** The customer's client of the VPP service. */
  private static AppleVPPClient client(Integer customerId) throws UnknownException
  {
    try
    {
      return AppleVPPClient.getInstance(new CustomerBO().getDetailed(customerId));
    }
    catch (Exception e)
    {
      throw new UnknownException("no VPP service for customer " + customerId, e);
    }
  }

  /** The user as the VPP service knows it, or null if it is not registered there. */
  private static VPPUserWithLicenses registration(AppleVPPClient client, VppUser user)
  {
    try
    {
      return client.getUser(user.getClientUserIdStr());
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }
}
