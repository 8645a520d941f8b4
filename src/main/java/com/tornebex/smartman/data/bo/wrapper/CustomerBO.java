package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.UniqueInstalledApp;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The customers (tenants) with their properties.
 */
public class CustomerBO
{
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
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      List<Object> params = new ArrayList<Object>();
      List<Customer> customers = Sql.list(c, "SELECT * FROM customer c" + f.getWhere(params) + f.getOrderAndRange(), ROW, params.toArray());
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
    if (customer == null)
    {
      throw new CustomerNotFoundException("customer " + customerId + " not found");
    }
    return customer;
  }

  /** How many customers the filter selects (all for null). */
  public long getCount(CustomerSortFilter filter) throws PersistenceException
  {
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
        return Sql.list(c, "SELECT DISTINCT a.name, a.identifier, LOWER(a.name) FROM installedapp a JOIN device d ON d.deviceid = a.deviceid "
          + "JOIN os o ON o.osid = d.osid WHERE d.customerid = ? AND o.platform = ? ORDER BY LOWER(a.name), a.identifier",
          new Sql.Row<UniqueInstalledApp>()
          {
            public UniqueInstalledApp map(ResultSet rs) throws SQLException
            {
              return new UniqueInstalledApp(rs.getString(1), rs.getString(2));
            }
          }, customerId, platform);
      }
    });
  }
}
