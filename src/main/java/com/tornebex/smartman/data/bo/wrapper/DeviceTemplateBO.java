/*
 * Lists a customer's device templates and reads one with its properties, from devicetemplate
 * joined to os. Both queries start from SELECT, whose first parameter is the customer id, and map
 * rows with ROW. getDetailed then loads the properties with PROPERTY in a second query within the
 * same work.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.exception.DeviceTemplateNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.Sql;

/**
 * The device templates a customer can start new devices from: its own and those offered
 * to every customer.
 */
public class DeviceTemplateBO
{
  /**
   * Templates with a null customer are offered to every customer; the inner join leaves out
   * templates with no matching os row. Any query built on this string must pass the customer id as
   * its first parameter.
   */
  private static final String SELECT = "SELECT t.templateid, t.customerid, t.name, o.osid, o.name AS osname, o.platform, o.version "
    + "FROM devicetemplate t JOIN os o ON o.osid = t.osid WHERE (t.customerid IS NULL OR t.customerid = ?)";

  private static final Sql.Row<DeviceTemplate> ROW = new Sql.Row<DeviceTemplate>()
  {
    public DeviceTemplate map(ResultSet rs) throws SQLException
    {
      DeviceTemplate t = new DeviceTemplate();
      t.setId(rs.getInt("templateid"));
      // getObject keeps a null customer, which marks a template shared by all customers, instead
      // of the 0 that getInt would give.
      t.setCustomerId((Integer) rs.getObject("customerid"));
      t.setName(rs.getString("name"));
      t.setOs(new Os(rs.getInt("osid"), rs.getString("osname"), rs.getString("platform"),
        rs.getString("version")));
      return t;
    }
  };

  private static final Sql.Row<DeviceProperty> PROPERTY = new Sql.Row<DeviceProperty>()
  {
    public DeviceProperty map(ResultSet rs) throws SQLException
    {
      return new DeviceProperty(rs.getString("propertykey"), rs.getString("value"), rs.getString("type"));
    }
  };

  /** The customer's templates the filter selects (all for null), without their properties. */
  public DeviceTemplate[] getList(final Integer customerId, DeviceTemplateSortFilter filter) throws PersistenceException
  {
    final DeviceTemplateSortFilter f = (filter == null) ? new DeviceTemplateSortFilter() : filter;
    // An empty OS selection matches nothing, so an empty array is returned without running a query
    // or building an empty IN list; a null selection means no OS filter.
    if (f.getOs() != null && f.getOs().length == 0)
    {
      return new DeviceTemplate[0];
    }
    List<DeviceTemplate> list = Transactions.run("list device templates", new Transactions.Work<List<DeviceTemplate>>()
    {
      public List<DeviceTemplate> run(Connection c) throws SQLException
      {
        List<Object> params = new ArrayList<Object>();
        params.add(customerId);
        String sql = SELECT;
        if (f.getOs() != null)
        {
          sql += " AND t.osid IN (" + Sql.marks(f.getOs().length) + ")";
          // The OS ids follow the customer id in the parameters, in the order of the marks; the
          // cast lets them be added to the Object list.
          params.addAll(Arrays.asList((Object[]) f.getOs()));
        }
        return Sql.list(c, sql + f.getOrderAndRange(), ROW, params.toArray());
      }
    });
    return list.toArray(new DeviceTemplate[list.size()]);
  }

  /** One template the customer can use, with its properties. */
  public DeviceTemplate getDetailed(final Integer customerId, final Integer templateId)
    throws DeviceTemplateNotFoundException, PersistenceException
  {
    DeviceTemplate template = Transactions.run("read device template " + templateId, new Transactions.Work<DeviceTemplate>()
    {
      public DeviceTemplate run(Connection c) throws SQLException
      {
        // Parameters follow the marks: the customer id for SELECT's condition, then the template
        // id. Because of this, another customer's own template is not found.
        DeviceTemplate t = Sql.one(c, SELECT + " AND t.templateid = ?", ROW, customerId, templateId);
        if (t != null)
        {
          // Properties are read only for a template that was found, and are ordered by key.
          List<DeviceProperty> props = Sql.list(c, "SELECT * FROM devicetemplateproperty WHERE templateid = ? ORDER BY propertykey",
            PROPERTY, templateId);
          t.setProperties(props.toArray(new DeviceProperty[props.size()]));
        }
        return t;
      }
    });
    if (template == null)
    {
      throw new DeviceTemplateNotFoundException("device template " + templateId + " not found for customer " + customerId);
    }
    return template;
  }
}
