/*
 * Drives the console's profile wizards through a signed-in browser session. The session visits
 * pages in a set order and clicks links or buttons while posting form fields. The tests check
 * which profiles each wizard offers and which devices a Windows Phone transfer assigns. They also
 * check that lists reached after the Windows Phone profiles show Android entries again. The last
 * test checks the XML a new backup configuration stores from the times typed per weekday.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class ConfigurationWizardsTest
{
  /**
   * After the Windows Phone profiles (a new profile saved, shown, edited and the edit cancelled),
   * the Android profile transfer, started for a device from the device list or from the Android
   * profiles for a group, lists the Android profiles.
   */
  @Test
  public void androidProfileTransferAfterWindowsPhoneProfilesListsTheAndroidProfiles() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID", "WINDOWSPHONE");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", acme);
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, WebApp.device(acme, 2, "Android phone"));
    int wifi = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'AndroidProfile', 'Wifi', '3')", acme);
    // Links the Wifi profile to OS id 2, the platform the Android wizards list.
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", wifi);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Windows Phone profiles");
    String profile = "console:content:page_windows_phone_profiles_showProfile:";
    // Each click names the link or button to press, then name/value pairs to post: a new profile
    // named Office, version 1, with the first OS box checked, is saved.
    page = jane.click(jane.click(page, "console:content:page_windows_phone_profiles_showProfiles:new"), profile + "save", profile + "name",
      "Office", profile + "version", "1", profile + "oss:0:os", "true");
    // The profile is opened and put into edit mode, "Changed" is typed, and notEditable is
    // pressed; the assertions below show the stored name stays Office.
    page = jane.click(jane.click(jane.click(page, "Office"), profile + "edit"), profile + "notEditable", profile + "name", "Changed");
    assertTrue(page.text(), page.text().contains(">Office</a>"));
    // Reopened, the name field shows Office and is disabled again.
    assertTrue(page.text(), jane.click(page, "Office").text().contains("value=\"Office\" disabled"));

    // From the device list, the first device is selected and the Android profile transfer is
    // started for it.
    page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices"), "console:content:selectedAndroidProfile",
      "console:content:devices:0:selectDevice", "true");
    // Profiles are listed as name and version, so "Wifi" version 3 appears as "Wifi 3".
    assertTrue(page.text(), page.text().contains("Wifi 3"));

    // The Windows Phone profiles page is visited first on purpose, so the Android transfer is
    // reached after it.
    page = jane.click(jane.click(page, "Windows Phone profiles"), "Android profiles");
    page = jane.click(page, "console:content:page_android_profiles_showProfiles:transfer");
    // The first group, which holds the Android phone, is selected in step 1.
    page = jane.click(page, "console:content:page_android_transfer_step1_groups:next",
      "console:content:page_android_transfer_step1_groups:groups:0:selected", "true");
    assertTrue(page.text(), page.text().contains("Wifi 3"));
  }

  /** The Windows Phone profile transfer for a Windows Phone and an iOS device assigns the profile to the first; the iOS device is listed with the reason and gets none. */
  @Test
  public void windowsPhoneProfileTransferAssignsToWindowsPhoneDevicesOnly() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("IOS", "WINDOWSPHONE");
    int lumia = WebApp.device(acme, 5, "Lumia");
    // The iPhone is platform 1; the confirm page below shows it as iOS.
    int iphone = WebApp.device(acme, 1, "iPhone", "IMEI", "0");
    int policy = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'WinPhoneProfile', 'Policy', '1')", acme);
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 5)", policy);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Windows Phone profiles"),
      "console:content:page_windows_phone_profiles_showProfiles:transfer");
    String devices = "console:content:page_windows_phone_transfer_step2_devices:";
    // Step 1 switches to choosing devices; rows 0 and 1 (both devices) are selected in step 2.
    page = jane.click(jane.click(page, "console:content:page_windows_phone_transfer_step1_groups:devices"), devices + "next",
      devices + "devices:0:selected", "true", devices + "devices:1:selected", "true");
    // The profile is chosen by its rcsmo id.
    page = jane.click(page, "console:content:page_windows_phone_transfer_step3_select:next",
      "console:content:page_windows_phone_transfer_step3_select:profile", String.valueOf(policy));
    // Row 0 is the iPhone, with the reason the task is not supported; the Lumia row has an empty
    // reason cell.
    assertTrue(page.text(), page.text().contains("iPhone</td><td>iOS</td><td><span id=\"console:content:page_windows_phone_transfer_step4_confirm:"
      + "devices:0:notAssigned\">The kind of task is not supported for the device.") && page.text().contains("Lumia</td><td>Windows Phone</td><td></td>"));
    jane.click(page, "console:content:page_windows_phone_transfer_step4_confirm:confirm");
    // Confirming stores one assignment with action install for the Lumia and none for the iPhone.
    assertEquals("install", WebApp.query("SELECT action FROM assignedrcsmo WHERE deviceid = ? AND rcsmoid = ?", lumia, policy));
    assertEquals(0L, WebApp.query("SELECT COUNT(*) FROM assignedrcsmo WHERE deviceid = ?", iphone));
  }

  /** After the Windows Phone profiles, the packages, task bundles and backup configurations of Android are listed again. */
  @Test
  public void listsAfterWindowsPhoneProfilesShowAndroidAgain() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID", "WINDOWSPHONE");
    // Backup is switched on for the customer and, through the INSERT … SELECT, for each of its
    // users.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'BACKUPANDRESTORE', '1')", acme);
    WebApp.sql("INSERT INTO smartmanuserproperty (userid, propertykey, value) SELECT userid, 'gui_enabled_backup', '1' FROM smartmanuser"
      + " WHERE customerid = ?", acme);
    // Each pair is a menu label and the rcsmo type listed there; names are built as type + "Of" +
    // customer id, e.g. "FileOf7" for customer 7.
    String[][] lists = { { "Packages", "File" }, { "Task bundles", "TaskBundle" }, { "Backup", "BackupConfig" } };
    for (String[] list : lists)
    {
      int rcsmo = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, ?, ?, '1')", acme, list[1], list[1] + "Of" + acme);
      WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", rcsmo);
    }

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.call("GET", "/template/layout.jsf", null);
    for (String[] list : lists)
    {
      // Every list is opened straight after the Windows Phone profiles page.
      page = jane.click(jane.click(page, "Windows Phone profiles"), list[0]);
      assertTrue(page.text(), page.text().contains(list[1] + "Of" + acme));
    }
  }

  /** A new backup configuration has a row per weekday; the times typed are stored. */
  @Test
  public void newBackupConfigurationStoresTheWeeklyTimesTyped() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'BACKUPANDRESTORE', '1')", acme);
    WebApp.sql("INSERT INTO smartmanuserproperty (userid, propertykey, value) SELECT userid, 'gui_enabled_backup', '1' FROM smartmanuser"
      + " WHERE customerid = ?", acme);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Backup"), "New backup configuration");
    String[] days = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };
    String config = "console:content:backupConfigShowBackupConfig:";
    StringBuilder rows = new StringBuilder();
    for (String day : days)
    {
      rows.append(day).append(".*");
    }
    // The pattern requires the seven weekday names in order, Monday to Sunday; (?s) lets . span
    // line breaks in the page.
    assertTrue(page.text(), page.text().matches("(?s).*" + rows + ".*"));
    // Schedule rows are indexed by weekday: 0 is Monday and 6 is Sunday.
    page = jane.click(page, config + "save", config + "name", "Nightly", config + "version", "1", config + "oss:0:selected", "true",
      config + "schedules:0:hour", "22", config + "schedules:0:minute", "30", config + "schedules:6:hour", "3",
      config + "schedules:6:minute", "15");
    // The value is cast to VARCHAR to compare it as text, and the LIKE picks the backup XML from
    // the customer's properties.
    String xml = (String) WebApp.query("SELECT CAST(p.value AS VARCHAR) FROM rcsmoproperty p JOIN rcsmo r ON r.rcsmoid = p.rcsmoid"
      + " WHERE r.customerid = ? AND CAST(p.value AS VARCHAR) LIKE '<backupConfig%'", acme);
    // Typed 22 and 30 give "22:30" and typed 3 and 15 give "3:15", with no padding of the hour; an
    // untouched day stores "00:00".
    assertTrue(xml, xml.contains("<schedule day=\"monday\" time=\"22:30\"/>") && xml.contains("<schedule day=\"sunday\" time=\"3:15\"/>")
      && xml.contains("<schedule day=\"wednesday\" time=\"00:00\"/>"));
  }
}
