/*
 * Posts jane's settings form through the browser helper on a fresh database that holds customer
 * acme, then reads jane's stored properties back with setting. The first test also follows the
 * stored page size into the device list. The second saves the directory choice, which goes through
 * a confirmation dialog before anything is stored.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

/** A user's own settings page: the user's settings and the customer's directory. */
public class SettingsPageTest
{
  /**
   * Looks jane up by login name, not by id. The tests take a null result to mean that the key was
   * not stored.
   */
  static Object setting(String key) throws Exception
  {
    return WebApp.query("SELECT p.value FROM smartmanuserproperty p JOIN smartmanuser u ON u.userid = p.userid"
      + " WHERE u.loginname = 'jane' AND p.propertykey = ?", key);
  }

  @Test
  public void itemsPerPageAndSwitchesAreStoredAndTheDeviceListPagesAccordingly() throws Exception
  {
    WebApp.freshDatabase();
    int acme = ConsoleUser.customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.device(acme, 2, "Phone of Jane", "IMEI", "490154203237518");
    WebApp.device(acme, 2, "Phone of Joe", "IMEI", "356938035643809");
    WebApp.Browser jane = ConsoleUser.signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Settings");
    assertTrue(page.text(), page.text().contains("Rows per table page") && !page.text().contains(">Command bundles</a>"));

    // A page size of 0 is posted first, and the check after it expects the key to read back as
    // null.
    page = jane.click(page, "console:content:usSave", "console:content:usItemsPerPage", "0", "console:content:usRefresh", "30",
      "console:content:usAndroid", "true", "console:content:usCmdBundles", "true");
    assertNull(setting("gui_tables_items_per_page"));
    // This is posted again with 1 and an APN, with the command-bundle switch on and no iOS switch.
    // So the menu shows Command bundles but no iOS profiles, and the missing iOS and backup
    // switches are stored as 0.
    page = jane.click(page, "console:content:usSave", "console:content:usItemsPerPage", "1", "console:content:usRefresh", "30",
      "console:content:usAndroid", "true", "console:content:usCmdBundles", "true", "console:content:usScApn", "internet.example");
    assertTrue(page.text(), page.text().contains("The changes have been saved.") && page.text().contains(">Command bundles</a>")
      && !page.text().contains(">iOS profiles</a>"));
    assertEquals("1", setting("gui_tables_items_per_page"));
    assertEquals("30", setting("gui_refresh_in_task_view"));
    assertEquals("0", setting("gui_platform_enabled_iphone"));
    assertEquals("1", setting("gui_enabled_cmd_bundles"));
    assertEquals("0", setting("gui_enabled_backup"));
    assertEquals("internet.example", setting("sc_apn"));

    // With one row per page, the list shows only the first device, while its total still counts
    // both.
    page = jane.click(page, "Devices");
    assertTrue(page.text(), page.text().contains(">Phone of Jane</a>") && !page.text().contains(">Phone of Joe</a>")
      && page.text().contains("Devices: 2"));
  }

  /** The customer's directory chosen in the settings; removing an external one is confirmed first. */
  @Test
  public void customersDirectoryIsChosenInTheSettings() throws Exception
  {
    WebApp.freshDatabase();
    int acme = ConsoleUser.customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'ldap.0.PrimaryUrl', 'ldap://localhost:3389'),"
      + " (?, 'ldap.enabled', '1')", acme, acme);
    WebApp.Browser jane = ConsoleUser.signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Settings");
    assertTrue(page.text(), page.text().contains("<option value=\"external\" selected=\"selected\">"));

    // Choosing no directory while an external one is configured does not save at once. The same
    // fields are posted again from the confirmation dialog, and only then is the stored URL gone.
    page = jane.click(page, "console:content:usSaveDirectory", "console:content:usItemsPerPage", "20", "console:content:usRefresh", "15",
      "console:content:usLdap", "none");
    page = jane.click(page, "console:dialog:custExtLdapConfirmSettings", "console:content:usItemsPerPage", "20",
      "console:content:usRefresh", "15", "console:content:usLdap", "none");
    assertTrue(page.text(), page.text().contains("The changes have been saved."));
    assertNull(WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = 'ldap.0.PrimaryUrl'", acme));
  }
}
