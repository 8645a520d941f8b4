/*
 * Writes traffic counters straight into the database with today's date, so the rows expected
 * depend on the current month and day. Pages are reached through the browser helper's clicks,
 * except the chart drill-down, which drillDown posts by hand from the current page's hidden
 * fields. The device test goes from the year view to a day view, filters by series and stores a
 * limit as a device property. The group test sorts the device list and checks that a limit saved
 * on one device shows there after Back.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

/** The traffic statistics: a device's (from the device page), a group's (from the group page), the overview and a traffic limit. */
public class TrafficStatisticsTest
{
  /** Posts the page's form as the year chart or a month's link does when a month is clicked: a drill-down event with its value. */
  static WebApp.Answer drillDown(WebApp.Browser browser, WebApp.Answer page, String value) throws Exception
  {
    // The body names the chart as source and the drill-down as event. The value is URL-encoded, so
    // a tab in it is sent as %09.
    StringBuilder body = new StringBuilder("source=console%3Acontent%3AtcsYearChart&event=chartDrillDown&value=")
      .append(URLEncoder.encode(value, "UTF-8"));
    // Copies each hidden input of the page into the body, as the form would. The pattern only
    // matches double-quoted attributes with the name before the value.
    Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page.text());
    while (hidden.find())
    {
      // source is skipped because the body already carries it, and a second copy would send the
      // parameter twice.
      if (!hidden.group(1).equals("source"))
      {
        body.append('&').append(URLEncoder.encode(hidden.group(1), "UTF-8")).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
      }
    }
    return browser.call("POST", "/template/layout.jsf", body.toString().getBytes("UTF-8"), "Content-Type", "application/x-www-form-urlencoded");
  }

  /**
   * Adds one counter row in kilobytes, dated by the database's own clock. The pages show 2048 as
   * 2.0 and 5120 as 5.0, so they display megabytes with one decimal.
   */
  static void traffic(int device, String type, long kilobytes) throws Exception
  {
    WebApp.sql("INSERT INTO trafficcounter (deviceid, type, countdate, kbytes) VALUES (?, ?, CURRENT_DATE, ?)", device, type, kilobytes);
  }

  @Test
  public void devicesStatisticsOpenFromTheDevicePageWithTheMonthOfAClickAndStoreALimit() throws Exception
  {
    WebApp.freshDatabase();
    int acme = ConsoleUser.customerWithJane("acme", "secret1", "ANDROID", "IOS");
    int device = WebApp.device(acme, 2, "Phone of Jane", "IMEI", "490154203237518");
    traffic(device, "gsm", 2048);
    traffic(device, "gsm_roaming", 0);
    traffic(device, "wifi", 5120);
    WebApp.Browser jane = ConsoleUser.signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices"), "Phone of Jane");

    page = jane.click(page, "console:content:trafficStatistics");
    // The month label is formatted with the JVM's clock, which has to agree with the database's
    // CURRENT_DATE for the rows to match.
    String month = new SimpleDateFormat("MM/yyyy").format(new Date());
    assertTrue(page.text(), page.text().contains("Traffic statistics of Phone of Jane")
      && page.text().contains("<td>" + month + "</td>\n<td>GSM</td>\n<td>2.0</td>") && page.text().contains("Select a month"));

    // a click on this month (the last of the 12), in the chart or on its link, shows its days
    assertTrue(page.text(), page.text().contains("value:'yValueIndices&#9;11'});return false;\">" + month + "</a>"));
    // Index 11 is the last of the twelve months listed, which is the current one. The tab
    // separates the key from the index, as the escaped &#9; in the link does.
    page = drillDown(jane, page, "yValueIndices\t11");
    // The d pattern gives the day without a leading zero, which matches the day column.
    int day = Integer.parseInt(new SimpleDateFormat("d").format(new Date()));
    assertTrue(page.text(), page.text().contains("<td>" + day + "</td>\n<td>WiFi</td>\n<td>5.0</td>"));
    // the chosen series only
    page = jane.click(page, "console:content:tcsUpdate", "console:content:tcsShowGsm", "true");
    assertTrue(page.text(), page.text().contains("<td>" + day + "</td>\n<td>GSM</td>\n<td>2.0</td>") && !page.text().contains("<td>WiFi</td>"));

    page = jane.click(page, "console:content:tcsSaveLimit", "console:content:tcsLimitEnabled", "true", "console:content:tcsLimitMb", "500");
    assertTrue(page.text(), page.text().contains("The changes have been saved."));
    assertEquals("500", WebApp.property(device, "Traffic limit (MB) for gsm"));
    page = jane.click(page, "console:content:tcsSaveLimit", "console:content:tcsLimitEnabled", "true", "console:content:tcsLimitMb", "5 MB");
    assertTrue(page.text(), page.text().contains("Please enter a whole number."));
    assertEquals("500", WebApp.property(device, "Traffic limit (MB) for gsm"));

    page = jane.click(page, "console:content:tcsBack");
    assertTrue(page.text(), page.text().contains("console:content:trafficStatistics"));
  }

  @Test
  public void groupsStatisticsListItsDevicesSortedByTrafficUntilAllAreAsked() throws Exception
  {
    WebApp.freshDatabase();
    int acme = ConsoleUser.customerWithJane("acme", "secret1", "ANDROID", "IOS");
    int set = WebApp.sql("INSERT INTO compliancecriteriaset (customerid, name) VALUES (?, 'Default')", acme);
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid, compliancesetemployeeid) VALUES (?, 'field', ?, ?)",
      acme, set, set);
    int small = WebApp.device(acme, 2, "Small user", "IMEI", "490154203237518");
    int big = WebApp.device(acme, 2, "Big user", "IMEI", "356938035643809");
    int office = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid, compliancesetemployeeid) VALUES (?, 'office', ?, ?)",
      acme, set, set);
    int ipad = WebApp.device(acme, 1, "Office iPad");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?), (?, ?), (?, ?)", group, small, group, big, office, ipad);
    for (int d : new int[] { small, big })
    {
      // Big uses 90000 kB of gsm and Small 900, so a sort by this month's gsm traffic has a clear
      // order.
      traffic(d, "gsm", (d == big) ? 90000 : 900);
      traffic(d, "gsm_roaming", 0);
      traffic(d, "wifi", 10);
    }
    WebApp.Browser jane = ConsoleUser.signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Device groups"), "field");

    page = jane.click(page, "console:content:groupTrafficStatistics");
    String text = page.text();
    // The iPad is only in the office group, so it stays out of the list until All devices is
    // clicked.
    assertTrue(text, text.contains(">Big user<") && text.contains(">Small user<") && !text.contains("Office iPad")
      && text.contains(">90000<") && text.contains("Only the devices of the device filter are shown."));
    page = jane.click(page, "console:content:tcoDevices:tcoSortGsmThisAsc");
    assertTrue(page.text().indexOf(">Small user<") < page.text().indexOf(">Big user<"));
    page = jane.click(page, "console:content:tcoDevices:tcoSortGsmThisDesc");
    assertTrue(page.text().indexOf(">Big user<") < page.text().indexOf(">Small user<"));
    // a limit stored on a device's statistics shows in the list that Back returns to
    page = jane.click(jane.click(page, "Big user"), "console:content:tcsSaveLimit", "console:content:tcsLimitEnabled", "true",
      "console:content:tcsLimitMb", "50");
    page = jane.click(page, "console:content:tcsBack");
    // 90000 kB is about 87.9 MB (90000 / 1024), which is over the 50 MB limit, so the value is
    // rendered with the error class.
    assertTrue(page.text(), page.text().contains(">50 MB<") && page.text().contains("class=\"error\">90000<"));

    page = jane.click(page, "console:content:tcoAllDevices");
    assertTrue(page.text(), page.text().contains("Office iPad"));
  }
}
