/*
 * Inserts daily traffic rows for one device and checks that the list sums them per type and month,
 * scoped to the customer.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.data.bo.TrafficCounter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.test.WebApp;

public class TrafficCounterBOTest
{
  @Test
  public void daysAreSummedPerDeviceTypeAndMonth() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone");
    // Three gsm rows and one wifi row; two of the gsm rows and the wifi row fall in month 3.
    Object[][] rows = { { "gsm", "2024-03-01", 100 }, { "gsm", "2024-03-15", 2048 }, { "wifi", "2024-03-15", 7 }, { "gsm", "2024-04-01", 5 } };
    for (Object[] r : rows)
    {
      WebApp.sql("INSERT INTO trafficcounter (deviceid, type, countdate, kbytes) VALUES (?, ?, ?, ?)", device, r[0], java.sql.Date.valueOf((String) r[1]), r[2]);
    }
    TrafficCounterSortFilter filter = new TrafficCounterSortFilter();
    filter.setDeviceId(device);
    filter.setYear(2024);
    filter.setMonth(3);

    TrafficCounter[] march = new TrafficCounterBO().getList(customer, filter);

    assertEquals(2, march.length);
    assertEquals("gsm", march[0].getType());
    // The two gsm days of month 3 add up to 100 + 2048 = 2148, and 2048 also appears as the day 15
    // value.
    assertEquals(Long.valueOf(2148), march[0].getMonthSum());
    assertEquals(Long.valueOf(2048), march[0].getDay15());
    assertEquals(Long.valueOf(7), march[1].getMonthSum());
    filter.setMonth(null);
    // Without a month the rows are gsm month 3, wifi month 3 and gsm month 4, so three.
    assertEquals(3, new TrafficCounterBO().getList(customer, filter).length);
    // Another customer sees nothing for this device.
    assertEquals(0, new TrafficCounterBO().getList(WebApp.customer("other"), filter).length);
  }
}
