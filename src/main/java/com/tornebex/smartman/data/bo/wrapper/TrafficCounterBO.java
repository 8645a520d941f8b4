/*
 * Reads the per-day traffic counts of a customer's devices and folds them into one counter per
 * device, type, year and month, holding that month's days. The SQL filters by the optional device,
 * year, month and type, and orders the rows so that all days of one group arrive together. The row
 * mapper adds each day to the last counter or starts a new one. The from/to range of the filter is
 * then applied in memory to the folded counters, not to the SQL rows.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/** The data traffic the devices of a customer counted per day (table trafficcounter), by month. */
public class TrafficCounterBO
{
  /** The filter's counters of the customer's devices: one per device, type and month, with its days. */
  public TrafficCounter[] getList(Integer customerId, TrafficCounterSortFilter filter) throws PersistenceException
  {
    TrafficCounterSortFilter f = (filter == null) ? new TrafficCounterSortFilter() : filter;
    // The join with device limits rows to devices of the customer; year, month and day are
    // extracted from countdate so rows can be grouped per month.
    StringBuilder sql = new StringBuilder("SELECT c.deviceid, c.type, EXTRACT(YEAR FROM c.countdate), EXTRACT(MONTH FROM c.countdate),"
      + " EXTRACT(DAY FROM c.countdate), c.kbytes FROM trafficcounter c JOIN device d ON d.deviceid = c.deviceid WHERE d.customerid = ?");
    List<Object> params = new ArrayList<Object>();
    params.add(customerId);
    if (f.getDeviceId() != null)
    {
      sql.append(" AND c.deviceid = ?");
      params.add(f.getDeviceId());
    }
    if (f.getYear() != null)
    {
      sql.append(" AND EXTRACT(YEAR FROM c.countdate) = ?");
      params.add(f.getYear());
    }
    if (f.getMonth() != null)
    {
      sql.append(" AND EXTRACT(MONTH FROM c.countdate) = ?");
      params.add(f.getMonth());
    }
    if (f.getType() != null)
    {
      sql.append(" AND c.type = ?");
      params.add(f.getType());
    }
    // Orders by deviceid, year, month, type, then day, so every row of one device/type/month group
    // is adjacent, which the folding below relies on.
    sql.append(" ORDER BY 1, 3, 4, 2, 5");
    final List<TrafficCounter> counters = new ArrayList<TrafficCounter>();
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The mapper collects into counters as a side effect and answers null, so the list Sql.list
      // returns is ignored.
      Sql.list(factory.getConnection(), sql.toString(), new Sql.Row<Void>()
      {
        public Void map(ResultSet rs) throws SQLException
        {
          // Compares the row with the counter built last. Any change of device, type, year or
          // month starts a new counter; otherwise the day is added to the current one. For
          // example, rows (7, gprs, 2020, 3, day 1) and (7, gprs, 2020, 3, day 2) fill one
          // counter, and day 1 of month 4 starts a new one.
          TrafficCounter last = counters.isEmpty() ? null : counters.get(counters.size() - 1);
          if (last == null || last.getDeviceId() != rs.getInt(1) || !last.getType().equals(rs.getString(2)) || last.getYear() != rs.getInt(3)
            || last.getMonth() != rs.getInt(4))
          {
            last = new TrafficCounter();
            last.setDeviceId(rs.getInt(1));
            last.setType(rs.getString(2));
            last.setYear(rs.getInt(3));
            last.setMonth(rs.getInt(4));
            counters.add(last);
          }
          last.setDay(rs.getInt(5), rs.getLong(6));
          return null;
        }
      }, params.toArray());
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read traffic counters", e);
    }
    // from and to are inclusive indexes clamped to the list. With 10 counters, from 2 and to 4
    // give subList(2, 5), three counters; from 12 gives first 10 and an empty page, and end never
    // falls below first.
    int first = (f.getFrom() == null) ? 0 : Math.min(f.getFrom(), counters.size());
    int end = (f.getTo() == null) ? counters.size() : Math.max(first, Math.min(f.getTo() + 1, counters.size()));
    List<TrafficCounter> page = counters.subList(first, end);
    return page.toArray(new TrafficCounter[page.size()]);
  }
}
