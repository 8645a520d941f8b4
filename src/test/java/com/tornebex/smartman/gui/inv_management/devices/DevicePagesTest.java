package com.tornebex.smartman.gui.inv_management.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

/**
 * Drives the device pages the way a browser does: it clicks links and buttons and posts form
 * fields, then checks the returned HTML and the database.
 */
public class DevicePagesTest
{
  /** A customer's user opens the device list from the menu, opens a device, renames it and saves it. */
  @Test
  public void customersUserRenamesADeviceThroughTheDevicePages() throws Exception
  {
    // The returned value is used below as the customer id in the devicegroup insert and in
    // WebApp.device.
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'default')", acme);
    int device = WebApp.device(acme, 2, "Phone of Jane", "IMEI", "356938035643809", "Phonenumber", "+491701234567");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices");
    assertTrue(page.text(), page.text().contains(">Phone of Jane</a>") && page.text().contains("Devices: 1"));

    page = jane.click(jane.click(page, "Phone of Jane"), "Edit");
    // a browser sends the selects too (a select missing from a post sets its value to null)
    page = jane.click(page, "Save", "console:content:name", "Work phone of Jane", "console:content:group", String.valueOf(group),
      "console:content:owner", "Corporate device");
    assertTrue(page.text(), page.text().contains("The changes have been saved."));
    assertEquals("Work phone of Jane", WebApp.query("SELECT name FROM device WHERE deviceid = ?", device));
  }

  /** An Android device that reported no IMEI opens, with dashes for its serial number. */
  @Test
  public void androidDeviceWithoutImeiOpens() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'default')", acme);
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, WebApp.device(acme, 2, "New phone"));

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices"), "New phone");
    // A device with no reported IMEI must still open, with three dashes in the serial number cell
    // instead of an error.
    assertTrue(page.text(), page.text().contains("id=\"console:content:serialnumber\">---<"));
  }

  /** A device moved into a group made in the same session stays in the device list. */
  @Test
  public void deviceMovedIntoANewGroupStaysListed() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    // The set's id is kept as a string because the compliance selects post it in that form. Both
    // the corporate and employee selects take the same set.
    String set = String.valueOf(WebApp.sql("INSERT INTO compliancecriteriaset (customerid, name) VALUES (?, 'Default')", acme));
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'default')", acme);
    int device = WebApp.device(acme, 2, "Phone of Jane", "IMEI", "356938035643809", "Phonenumber", "+491701234567");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices");
    page = jane.click(jane.click(page, "Device groups"), "New device group");
    page = jane.click(page, "console:content:saveDevicegroup", "console:content:groupName", "Sales", "console:content:groupDescription", "Field staff",
      "console:content:complianceCorporate", set, "console:content:complianceEmployee", set);
    // The device is moved in the database only after the group has been saved in this session.
    // Clicking Devices afterwards must reload the list so the device shows under the new group.
    WebApp.sql("UPDATE devicegroupmember SET groupid = (SELECT groupid FROM devicegroup WHERE name = 'Sales') WHERE deviceid = ?", device);
    page = jane.click(page, "Devices");
    assertTrue(page.text(), page.text().contains(">Phone of Jane</a>"));
  }

  /**
   * The devices checked in the list get a text SMS; the one without a phone number gets no task, and
   * the creation errors show the reason the server's error code stands for.
   */
  @Test
  public void textSmsToTheCheckedDevicesShowsWhyADeviceGotNoTask() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    WebApp.device(acme, 2, "With phone", "IMEI", "0", "Phonenumber", "+491701234567");
    WebApp.device(acme, 2, "Without phone", "IMEI", "0");

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices");
    // Rows 0 and 1 are the only two devices of this customer, so both are checked.
    page = jane.click(page, "console:content:selectedTextSms", "console:content:devices:0:selectDevice", "true",
      "console:content:devices:1:selectDevice", "true");
    page = jane.click(jane.click(page, "console:content:smsTextNext", "console:content:smsText", "Hello"), "console:content:smsScheduleSend");
    // Creating the tasks does not finish within the click. This polls the layout page up to 50
    // times at 100 ms, about five seconds, and the assertion then reports the last page.
    for (int i = 0; i < 50 && !page.text().contains("Text SMS: Errors"); i++)
    {
      Thread.sleep(100);
      page = jane.call("GET", "/template/layout.jsf", null);
    }
    assertTrue(page.text(), page.text().contains("Without phone</td><td>The device has no phone number."));
    // Two devices are checked but only the one with a phone number gets a transition row, so the
    // count is 1.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM transition WHERE packagename = 'textsms: MSG'"));
  }

  /** A text SMS sent later is scheduled for the day and time typed, in the console's time zone. */
  @Test
  public void textSmsSentLaterIsScheduledAtTheTimeTypedInTheConsolesZone() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    WebApp.device(acme, 2, "With phone", "IMEI", "0", "Phonenumber", "+491701234567");
    // twelve hours behind UTC, where midnight of the server's zone falls on the day before
    String zone = "Etc/GMT+12";
    // This is a global setting. The finally block resets it even if the test fails, so later tests
    // do not run in this zone.
    BoUtil.getInstance().saveValue("gui.timezoneForDisplay", zone, "test");
    try
    {
      WebApp.Browser jane = ConsoleUser.signInAsJane();
      WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices");
      page = jane.click(page, "console:content:selectedTextSms", "console:content:devices:0:selectDevice", "true");
      jane.click(jane.click(page, "console:content:smsTextNext", "console:content:smsText", "Hello"), "console:content:smsScheduleSend",
        "console:content:smsScheduleWhen", "later", "console:content:smsScheduleDate", "2030-05-10", "console:content:smsScheduleHour", "09",
        "console:content:smsScheduleMinute", "30");
      Object scheduled = null;
      // This polls the database instead of the page. scheduled stays null until the transition row
      // exists, which takes at most about five seconds.
      for (int i = 0; i < 50 && scheduled == null; i++)
      {
        Thread.sleep(100);
        scheduled = WebApp.query("SELECT scheduleddate FROM transition WHERE packagename = 'textsms: MSG'");
      }
      // 2030-05-10 09:30 in Etc/GMT+12 (UTC-12) is 2030-05-10 21:30 UTC. That instant's epoch
      // milliseconds must equal the stored timestamp's.
      assertEquals(ZonedDateTime.of(2030, 5, 10, 9, 30, 0, 0, ZoneId.of(zone)).toInstant().toEpochMilli(), ((Timestamp) scheduled).getTime());
    }
    finally
    {
      BoUtil.getInstance().saveValue("gui.timezoneForDisplay", TimeZone.getDefault().getID(), "test");
    }
  }
}
