/*
 * Manages customers and their key-value settings in customerproperty. Reads load the customer row
 * and then its properties through loadProperties, in the same transaction. setDetailed rejects a
 * duplicate name and replaces the whole property set. remove deletes dependent rows before their
 * parents and then removes the customer's directory subtree. cloneMtaSettingsAndAssignRcsMos
 * copies the multi-tenant administration customer's settings, apart from excluded prefixes, and
 * its packages to the customer. getAllVppApps matches the licences at the VPP service with the
 * customer's VPP users. Inside a transaction, null and -1 are markers that the caller turns into
 * exceptions once the transaction has ended.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.communication.applevpp.AppleVPPClient;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicenseWithUser;
import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.UniqueInstalledApp;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.exception.CustomerAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.DevicesExistException;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.tools.UserPasswordUtils;

/**
 * The customers (tenants) with their properties.
 */
public class CustomerBO
{
  private static final Log logger = LogFactory.getLog(CustomerBO.class);

  /**
   * Properties are not in this row and are filled in separately by loadProperties.
   */
  private static final Sql.Row<Customer> ROW = new Sql.Row<Customer>()
  {
    public Customer map(ResultSet rs) throws SQLException
    {
      Customer c = new Customer();
      c.setId(rs.getInt("customerid"));
      c.setName(rs.getString("name"));
      c.setDescription(rs.getString("description"));
      c.setServerFqdn(rs.getString("serverfqdn"));
      c.setInsertDate(rs.getTimestamp("insertdate"));
      return c;
    }
  };

  /** The value of one customer property, or null, read in the running transaction. */
  static String property(Connection c, Integer customerId, String key) throws SQLException
  {
    return Sql.one(c, "SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", new Sql.Row<String>()
    {
      public String map(ResultSet rs) throws SQLException
      {
        return rs.getString(1);
      }
    }, customerId, key);
  }

  /**
   * The row mapper is used only for its side effect of setting each property on the customer, so
   * the returned list of nulls is dropped; the customer's id must already be set.
   */
  private static void loadProperties(Connection c, final Customer customer) throws SQLException
  {
    Sql.list(c, "SELECT propertykey, value FROM customerproperty WHERE customerid = ?", new Sql.Row<Void>()
    {
      public Void map(ResultSet rs) throws SQLException
      {
        customer.setProperty(rs.getString(1), rs.getString(2));
        return null;
      }
    }, customer.getId());
  }

  /** The customers the filter selects (all for null), with their properties. */
  public Customer[] getList(CustomerSortFilter filter) throws PersistenceException
  {
    CustomerSortFilter f = (filter == null) ? new CustomerSortFilter() : filter;
    // Unlike the Transactions.run methods, this one begins, commits and rolls back the factory's
    // transaction itself.
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      List<Object> params = new ArrayList<Object>();
      // Java evaluates arguments left to right, so getWhere fills params while the SQL string is
      // built, before params.toArray() runs as the fourth argument.
      List<Customer> customers = Sql.list(c, "SELECT * FROM customer c" + f.getWhere(params) + f.getOrderAndRange(), ROW, params.toArray());
      // Each customer costs one more query for its properties.
      for (Customer customer : customers)
      {
        loadProperties(c, customer);
      }
      factory.commitTransaction();
      return customers.toArray(new Customer[customers.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list customers", e);
    }
  }

  /** One customer with its properties. */
  public Customer getDetailed(Integer customerId) throws CustomerNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    Customer customer;
    try
    {
      factory.beginTransaction();
      // A missing customer gives null, and then no properties are read.
      customer = Sql.one(factory.getConnection(), "SELECT * FROM customer c WHERE customerid = ?", ROW, customerId);
      if (customer != null)
      {
        loadProperties(factory.getConnection(), customer);
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read customer " + customerId, e);
    }
    // Thrown after the commit and outside the try block, so a missing customer is not reported as
    // a persistence failure.
    if (customer == null)
    {
      throw new CustomerNotFoundException("customer " + customerId + " not found");
    }
    return customer;
  }

  /** How many customers the filter selects (all for null). */
  public long getCount(CustomerSortFilter filter) throws PersistenceException
  {
    // The same WHERE clause as getList but without order and range, so the count covers every
    // match rather than one page.
    final CustomerSortFilter f = (filter == null) ? new CustomerSortFilter() : filter;
    return Transactions.run("count customers", new Transactions.Work<Long>()
    {
      public Long run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        return Sql.number(c, "SELECT COUNT(*) FROM customer c" + f.getWhere(params), params.toArray());
      }
    });
  }

  /** The apps installed on the customer's devices of the platform, once per name and identifier, sorted by name. */
  public List<UniqueInstalledApp> getListOfUniqueApps(final Integer customerId, final String platform) throws PersistenceException
  {
    return Transactions.run("list the apps of customer " + customerId, new Transactions.Work<List<UniqueInstalledApp>>()
    {
      public List<UniqueInstalledApp> run(Connection c) throws SQLException
      {
        // LOWER(a.name) is selected because with DISTINCT the ORDER BY expression must appear in
        // the select list. Names that differ only in case, or one name with two identifiers, give
        // separate entries.
        return Sql.list(c, "SELECT DISTINCT a.name, a.identifier, LOWER(a.name) FROM installedapp a JOIN device d ON d.deviceid = a.deviceid "
          + "JOIN os o ON o.osid = d.osid WHERE d.customerid = ? AND o.platform = ? ORDER BY LOWER(a.name), a.identifier",
          new Sql.Row<UniqueInstalledApp>()
          {
            public UniqueInstalledApp map(ResultSet rs) throws SQLException
            {
              // The third column serves only the sort and is not mapped.
              return new UniqueInstalledApp(rs.getString(1), rs.getString(2));
            }
          }, customerId, platform);
      }
    });
  }

  /**
   * Creates the customer (id null; it gets its id and a first compliance set) or updates it,
   * with its properties as given. The licence properties are stored as the customer has them;
   * nothing here raises them. Another customer with the same name (ignoring case) is refused.
   */
  public Integer setDetailed(final Customer customer, String modifiedBy)
      throws CustomerAlreadyExistsException, CustomerNotFoundException, PersistenceException
  {
    Integer id = Transactions.run("store customer " + customer, new Transactions.Work<Integer>()
    {
      public Integer run(Connection c) throws SQLException
      {
        Integer cid = customer.getId();
        // For a new customer -1 is passed, so the <> excludes no real id. For example, storing
        // "Acme" while "ACME" exists under another id counts 1.
        if (Sql.number(c, "SELECT COUNT(*) FROM customer WHERE LOWER(name) = LOWER(?) AND customerid <> ?", customer.getName(),
            (cid == null) ? -1 : cid) > 0)
        {
          // -1 marks a duplicate name, so it stays distinct from null, which marks a missing
          // customer.
          return -1;
        }
        if (cid == null)
        {
          // The new customer and its compliance set named "Default" are created in the same
          // transaction, so one is never stored without the other.
          cid = Sql.insert(c, "INSERT INTO customer (name, description, serverfqdn, insertdate) VALUES (?, ?, ?, ?)",
              customer.getName(), customer.getDescription(), customer.getServerFqdn(), new Date());
          Sql.update(c, "INSERT INTO compliancecriteriaset (customerid, name) VALUES (?, ?)", cid, "Default");
        }
        else if (Sql.update(c, "UPDATE customer SET name = ?, description = ?, serverfqdn = ? WHERE customerid = ?",
            customer.getName(), customer.getDescription(), customer.getServerFqdn(), cid) == 0)
        {
          // An update that matches no row means the customer id does not exist.
          return null;
        }
        // All properties are replaced: the old rows are deleted and only non-null values are
        // inserted again. A key that is absent from the map, or mapped to null, therefore ends up
        // removed.
        Sql.update(c, "DELETE FROM customerproperty WHERE customerid = ?", cid);
        for (Map.Entry<String, String> p : customer.getProperties().entrySet())
        {
          if (p.getValue() != null)
          {
            Sql.update(c, "INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", cid, p.getKey(),
                p.getValue());
          }
        }
        return cid;
      }
    });
    // The not-found case is checked first; a real id never equals -1 here.
    if (id == null)
    {
      throw new CustomerNotFoundException("customer " + customer.getId() + " not found");
    }
    if (id.intValue() == -1)
    {
      throw new CustomerAlreadyExistsException("a customer named " + customer.getName() + " exists");
    }
    // The id is set on the caller's object only after the transaction has succeeded.
    customer.setId(id);
    logger.info("customer " + customer + " stored by " + modifiedBy);
    return id;
  }

  /**
   * Removes the customer with its settings, users, roles, device groups, templates, compliance
   * sets and assignments of MTA packages, and its subtree of the internal directory; refused
   * while it has devices. The multi-tenant administration customer cannot be removed.
   */
  public void remove(final Integer customerId, String modifiedBy) throws DevicesExistException, PersistenceException
  {
    // The check happens before any transaction is opened, so nothing is read or changed for the
    // MTA id.
    if (Customer.MTA_CUSTOMER_ID.equals(customerId))
    {
      throw new PersistenceException("the multi-tenant administration customer cannot be removed");
    }
    Integer result = Transactions.run("remove customer " + customerId, new Transactions.Work<Integer>()
    {
      public Integer run(Connection c) throws SQLException
      {
        // In both refusals, null for a missing customer and -1 for one with devices, the method
        // returns before deleting anything.
        if (Sql.number(c, "SELECT COUNT(*) FROM customer WHERE customerid = ?", customerId) == 0)
        {
          return null;
        }
        if (Sql.number(c, "SELECT COUNT(*) FROM device WHERE customerid = ?", customerId) > 0)
        {
          return -1;
        }
        // Children come before their parents because the subselects find child rows through the
        // parent's customerid. If a parent were deleted first, the subselect would match nothing
        // and its child rows would be left behind. The customer row comes last.
        String[] statements = {
          "DELETE FROM smartmanuserproperty WHERE userid IN (SELECT userid FROM smartmanuser WHERE customerid = ?)",
          "DELETE FROM smartmanuser WHERE customerid = ?",
          "DELETE FROM smartmanroleright WHERE roleid IN (SELECT roleid FROM smartmanrole WHERE customerid = ?)",
          "DELETE FROM smartmanrole WHERE customerid = ?",
          "DELETE FROM complianceviolationaction WHERE criteriaid IN (SELECT r.criteriaid FROM compliancecriteria r "
            + "JOIN compliancecriteriaset s ON s.setid = r.setid WHERE s.customerid = ?)",
          "DELETE FROM compliancecriteria WHERE setid IN (SELECT setid FROM compliancecriteriaset WHERE customerid = ?)",
          "DELETE FROM compliancecriteriaset WHERE customerid = ?",
          "DELETE FROM devicegroupmember WHERE groupid IN (SELECT groupid FROM devicegroup WHERE customerid = ?)",
          "DELETE FROM devicegroup WHERE customerid = ?",
          "DELETE FROM devicetemplateproperty WHERE templateid IN (SELECT templateid FROM devicetemplate WHERE customerid = ?)",
          "DELETE FROM devicetemplate WHERE customerid = ?",
          "DELETE FROM rcsmocustomer WHERE customerid = ?",
          "DELETE FROM customerproperty WHERE customerid = ?",
          "DELETE FROM customer WHERE customerid = ?"};
        // All deletes run in the one transaction, so a failing statement rolls back the whole
        // removal.
        for (String sql : statements)
        {
          Sql.update(c, sql, customerId);
        }
        return customerId;
      }
    });
    // A missing customer is reported as a PersistenceException that carries a DtoNotFoundException
    // as its cause.
    if (result == null)
    {
      throw new PersistenceException("could not remove customer " + customerId,
          new DtoNotFoundException("customer " + customerId + " not found"));
    }
    if (result.intValue() == -1)
    {
      throw new DevicesExistException("customer " + customerId + " still has devices");
    }
    // The directory is changed only after the database commit; failures there are only logged, and
    // the database removal stands.
    removeInternalDirectory(customerId);
    logger.info("customer " + customerId + " removed by " + modifiedBy);
  }

  /** Removes the customer's subtree of the internal directory, where there is one. */
  private static void removeInternalDirectory(Integer customerId)
  {
    // An empty directory URL means there is no internal directory to clean up.
    if (BoUtil.getInstance().getCoreInternalLdapUrl().length() == 0)
    {
      return;
    }
    // Every exception, including one from connect, is caught and logged; close runs only once
    // connect has succeeded.
    try
    {
      LdapModifyBO ldap = new LdapModifyBO();
      ldap.connect(LdapModifyBO.settings());
      try
      {
        if (ldap.isCustomerExisting(customerId))
        {
          ldap.removeCustomer(customerId);
        }
      }
      finally
      {
        ldap.close();
      }
    }
    catch (Exception e)
    {
      logger.warn("could not remove customer " + customerId + " from the internal directory", e);
    }
  }

  /**
   * Refuses a password that breaks the customer's rule (UserPasswordUtils.checkPasswordStrength
   * with the customer's minimum length); with checkLoginName, also one containing the user's
   * login name.
   */
  public void checkPasswordComplexity(String password, Customer customer, SmartManUser user, boolean checkLoginName)
      throws PasswordTooWeakException
  {
    // With no customer, or no minimum-length setting, the default length applies. The setting is
    // trimmed and parsed, so a non-numeric value throws NumberFormatException.
    String minLength = (customer == null) ? null : customer.getPropertyValue(UserPasswordUtils.MIN_LENGTH_PROPERTY);
    // The login name is passed only when checkLoginName is set and a user is given; otherwise null
    // is passed.
    UserPasswordUtils.checkPasswordStrength(password, (checkLoginName && user != null) ? user.getLoginName() : null,
        (minLength == null) ? UserPasswordUtils.DEFAULT_MIN_LENGTH : Integer.parseInt(minLength.trim()));
  }

  /** Settings of the MTA that belong to it alone and are not cloned: account, licences, directory, credentials, templates. */
  private static final String[] NOT_CLONED = {"general.", "ldap.", "bes.", "apns.", "vpp.", "ios.profileSigning", "ssp.template."};

  /**
   * Gives the customer the settings of the multi-tenant administration customer that it has no
   * value for (not its account, licence, directory, credential and template settings; the customer
   * keeps its own of those, and every setting its page stored, such as its platforms) and assigns
   * it every package of the MTA.
   */
  public void cloneMtaSettingsAndAssignRcsMos(final Customer customer, String modifiedBy) throws PersistenceException
  {
    Transactions.run("clone the MTA settings to " + customer, new Transactions.Work<Void>()
    {
      public Void run(Connection c) throws SQLException
      {
        // A Customer object holding only the MTA id lets loadProperties read the MTA's settings.
        Customer mta = new Customer();
        mta.setId(Customer.MTA_CUSTOMER_ID);
        loadProperties(c, mta);
        for (Map.Entry<String, String> p : mta.getProperties().entrySet())
        {
          // A setting is skipped when its key has an excluded prefix, its value is null, or the
          // given customer object already has a value. For example, "ldap.host" is skipped by its
          // prefix, and so is any key that begins with "ios.profileSigning".
          if (!cloned(p.getKey()) || p.getValue() == null || customer.getPropertyValue(p.getKey()) != null)
          {
            continue;
          }
          // The MERGE inserts the row or replaces it, keyed on customer and property. The object
          // is then updated too, so it matches the database.
          Sql.update(c, "MERGE INTO customerproperty (customerid, propertykey, value) KEY (customerid, propertykey) VALUES (?, ?, ?)",
              customer.getId(), p.getKey(), p.getValue());
          customer.setProperty(p.getKey(), p.getValue());
        }
        // Copies the MTA's non-deleted packages to the customer. NOT EXISTS skips assignments that
        // already exist, so a repeated call adds nothing. Parameters are the customer, the MTA and
        // the customer again.
        Sql.update(c, "INSERT INTO rcsmocustomer (rcsmoid, customerid) SELECT r.rcsmoid, ? FROM rcsmo r WHERE r.customerid = ? "
            + "AND r.deleted = FALSE AND NOT EXISTS (SELECT 1 FROM rcsmocustomer a WHERE a.rcsmoid = r.rcsmoid AND a.customerid = ?)",
            customer.getId(), Customer.MTA_CUSTOMER_ID, customer.getId());
        return null;
      }
    });
    logger.info("MTA settings and packages given to " + customer + " by " + modifiedBy);
  }

  /**
   * The prefix test is case-sensitive.
   */
  private static boolean cloned(String key)
  {
    for (String prefix : NOT_CLONED)
    {
      if (key.startsWith(prefix))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * The apps the customer bought licences for at the VPP service, each with its free licences
   * and the customer's VPP users holding one; the App Store ID stands for the app's name.
   */
  public List<VppAppInformation> getAllVppApps(Customer customer) throws UnknownException
  {
    try
    {
      AppleVPPClient client = AppleVPPClient.getInstance(customer);
      Map<String, VppAppInformation> apps = new LinkedHashMap<String, VppAppInformation>();
      Map<String, VppUser> holders = new HashMap<String, VppUser>();
      Map<String, VPPLicense> heldLicenses = new HashMap<String, VPPLicense>();
      // A user that the service does not know makes getUser throw IllegalArgumentException, and
      // that user is skipped.
      for (VppUser user : new VppUserBO().getList(customer.getId(), null))
      {
        VPPUserWithLicenses registered;
        try
        {
          registered = client.getUser(user.getClientUserIdStr());
        }
        catch (IllegalArgumentException notRegistered)
        {
          continue;
        }
        // Both maps are keyed by licence id; if two users report the same licence, the one seen
        // last is kept.
        for (VPPLicense license : registered.getLicenses())
        {
          holders.put(license.getLicenseId(), user);
          heldLicenses.put(license.getLicenseId(), license);
        }
      }
      // Licences are grouped by adamId, and the LinkedHashMap keeps apps in the order the service
      // first lists them; the adamId also stands in as the name.
      for (VPPLicense license : client.getLicenses())
      {
        VppAppInformation app = apps.get(license.getAdamId());
        if (app == null)
        {
          app = new VppAppInformation(license.getAdamId(), license.getAdamId(), new ArrayList<VPPLicense>(),
            new LinkedHashMap<VppUser, VPPLicenseWithUser>());
          apps.put(license.getAdamId(), app);
        }
        VppUser holder = holders.get(license.getLicenseId());
        // A licence whose holder is not among this customer's registered users is counted as
        // available.
        if (holder == null)
        {
          app.getAvailableLicenses().add(license);
        }
        else
        {
          VPPLicense held = heldLicenses.get(license.getLicenseId());
          // The irrevocable flag comes from the holder's view of the licence, and is false when
          // that is not a VPPLicenseWithUser.
          boolean irrevocable = held instanceof VPPLicenseWithUser && ((VPPLicenseWithUser) held).isIrrevocable();
          app.getUsersWithLicenses().put(holder, new VPPLicenseWithUser(license.getLicenseId(), license.getAdamId(), irrevocable));
        }
      }
      return new ArrayList<VppAppInformation>(apps.values());
    }
    catch (PersistenceException e)
    {
      // Only the failure to read the VPP users is wrapped; other exceptions pass through
      // unchanged.
      throw new UnknownException("could not read the VPP users of " + customer, e);
    }
  }
}
