/*
 * Drives the device page's app and profile actions through a signed-in console user's browser
 * session and checks the rows each action leaves in the database. Each test builds its own
 * customer, default device group and device, and the customer and group ids are held in the acme
 * and group fields. So customerWithUserJane must run, directly or through androidDevice, before
 * pkg or any insert that reads those fields. Clicks are chained: each one takes the previous
 * answer and returns the next page, so their order follows the page flow. Tasks are checked by
 * counting transition rows, Windows Phone actions by assignedrcsmo's action column, and pending
 * device actions by device properties.
 */
package com.tornebex.smartman.gui.inv_management.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

/** The device page's actions on the device's apps and profiles, run by a customer's user as a browser would. */
public class DeviceAppsPagesTest
{
  /**
   * Prefix of the wizards' package select; a test appends the package type and ":chosen" and posts
   * a package id under it, e.g. SELECT + "App:chosen".
   */
  private static final String SELECT = "console:content:devicesAppsSelect";

  /**
   * Customer id set by customerWithUserJane; pkg and the whitelist queries read it, so it is only
   * valid after that call.
   */
  private int acme;
  /**
   * The customer's default device group; each test's device is made a member of it.
   */
  private int group;

  /**
   * On an Android device: an app and an Android profile installed, an app uninstalled and a profile
   * removed, each a task of the device (with the package); the task view lists them.
   */
  @Test
  public void androidAppAndProfileTasksFromTheDevicePage() throws Exception
  {
    // androidDevice also creates the customer, so it has to run before pkg, which inserts with
    // acme.
    int device = androidDevice();
    // Same OS id, 2, as the Android device, so the package belongs to the device's platform.
    int app = pkg("File", "Notes", 2);
    int profile = pkg("AndroidProfile", "Wifi", 2);
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = openDevice(jane, "Phone of Jane");

    // The first Next posts no chosen package, so the wizard stays on its choice step and shows no
    // confirm dialog.
    page = jane.click(jane.click(page, "Install an app"), "Next");
    assertTrue(page.text(), page.text().contains("Install an app: Phone of Jane") && !page.text().contains("Install on the device?"));
    // The second Next posts the app's id in the select, which leads to the confirm dialog.
    page = jane.click(page, "Next", SELECT + "App:chosen", String.valueOf(app));
    assertTrue(page.text(), page.text().contains("Install on the device? Notes 1.0 - Phone of Jane"));
    page = jane.click(page, "console:dialog:confirmInstallApp");
    // Exactly one task named after the package and its version, 1.0 from pkg, tied to both the
    // device and the package.
    assertEquals(1L, count("install: Notes 1.0", device, app));

    // The Uninstall link belongs to the installed app Mail that androidDevice inserted.
    page = jane.click(page, "Uninstall");
    assertTrue(page.text(), page.text().contains("Uninstall the app from the device? Mail - Phone of Jane"));
    page = jane.click(page, "console:dialog:confirmDeinstallApp");
    // A null package makes count match the device's task whatever its package, since this task
    // targets an installed app.
    assertEquals(1L, count("deinstall: Mail", device, null));
    // The deinstall task carries the installed app's identifier, com.example.mail, as its
    // internalName property.
    assertEquals("com.example.mail", WebApp.query("SELECT p.value FROM transitionproperty p JOIN transition t ON t.transitionid = p.transitionid"
      + " WHERE t.packagename = 'deinstall: Mail' AND p.propertykey = 'internalName'"));

    page = jane.click(jane.click(page, "Install a profile"), "Next", SELECT + "AndroidProfile:chosen", String.valueOf(profile));
    page = jane.click(page, "console:dialog:confirmInstallAndroidProfile");
    assertEquals(1L, count("androidprofile: Wifi 1.0", device, profile));

    // Row 0 is the device's only installed profile, "Mail account" from androidDevice.
    page = jane.click(page, "console:content:appsTab:androidProfiles:0:removeAndroidProfile");
    page = jane.click(page, "console:dialog:confirmRemoveAndroidProfile");
    assertTrue(page.text(), !page.text().contains("Remove the profile from the device?"));
    // Removing a profile becomes a command bundle task named after the profile.
    assertEquals(1L, count("cmdbundle: Remove Mail account", device, null));

    page = jane.click(page, "Task view");
    // Each of the four tasks made above has to appear in the task view.
    for (String task : new String[] { "install: Notes 1.0", "deinstall: Mail", "androidprofile: Wifi 1.0", "cmdbundle: Remove Mail account" })
    {
      assertTrue(task + " in " + page.text(), page.text().contains(task));
    }
  }

  /**
   * On an Android device: the pages of an app's processes and of an installed profile with its section,
   * the app protection password reset and the malware scan stored for the agent, a scanned app of low
   * reputation put on the customer's whitelist.
   */
  @Test
  public void androidPagesAndPendingActionsFromTheDevicePage() throws Exception
  {
    int device = androidDevice();
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'general.numberOfAdvancedLicenses', '5')", acme);
    // Keys and values alternate; the scan result flags one app of low reputation with fingerprint
    // ab12, which the whitelist step relies on.
    setProperties(device, "Client feature resetAppProtectionPassword", "1", "SMSec managed", "1", "SMSec scanResult",
      "{\"scanInformation\":{\"appDetails\":[{\"appName\":\"Torch\",\"appVersionName\":\"1.2\",\"packageName\":\"com.example.torch\","
        + "\"threatName\":\"Low reputation\",\"threatType\":\"lowrep\",\"lowRep\":true,\"fingerPrints\":[\"ab12\"]}]}}");
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = openDevice(jane, "Phone of Jane");

    // Only the text is kept; the processes page lists the process and uid that androidDevice
    // stored for Mail.
    String processes = jane.click(page, "Processes").text();
    assertTrue(processes, processes.contains("Processes: Mail 2.1 - Phone of Jane") && processes.contains("mail-sync</td><td>u0_a42"));
    // The processes answer was not kept in page, so a GET fetches the current view before its Back
    // button is clicked.
    page = jane.click(jane.call("GET", "/template/layout.jsf", null), "console:content:appProcessesBack");
    page = jane.click(page, "Mail account");
    page = jane.click(page, "password");
    // The section's settings render as a map built from the profile XML, here {minLength=6}.
    assertTrue(page.text(), page.text().contains("Profile sections: password") && page.text().contains("{minLength=6}"));
    // Two Backs lead from the section page through the profile page to the device page.
    page = jane.click(jane.click(page, "Back"), "Back");

    page = jane.click(jane.click(page, "Reset the app protection password"), "console:dialog:confirmResetAppProtection");
    // The confirmed reset is stored as a device property for the agent to pick up.
    assertEquals("1", WebApp.property(device, "Pending app protection password reset"));
    page = jane.click(jane.click(page, "Scan for malware"), "console:dialog:confirmTriggerSmsec");
    assertEquals("111", WebApp.property(device, "Pending SMSec scan"));

    page = jane.click(page, "Add to the app reputation whitelist");
    assertTrue(page.text(), page.text().contains("Add the app to the customer's app reputation whitelist? Torch (com.example.torch)"));
    page = jane.click(page, "console:dialog:confirmWhitelistApp");
    String whitelist = (String) WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", acme,
      "smsec.android.appReputation.adminWhitelist");
    // The whitelist entry holds both the package name and the app's fingerprint from the scan
    // result.
    assertTrue(whitelist, whitelist.contains("com.example.torch") && whitelist.contains("ab12"));
    // the same app again: its fingerprints are on the list already
    jane.click(jane.click(page, "Add to the app reputation whitelist"), "console:dialog:confirmWhitelistApp");
    // Adding the same app again leaves the stored value unchanged, so no fingerprint is listed
    // twice.
    assertEquals(whitelist, WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", acme,
      "smsec.android.appReputation.adminWhitelist"));
  }

  /**
   * On an iOS device: a profile shown, a profile and a provisioning profile removed (iOS MDM command
   * tasks), an iOS profile installed (a task with the profile), the MDM app activated.
   */
  @Test
  public void iosProfileTasksFromTheDevicePage() throws Exception
  {
    customerWithUserJane();
    // OS id 1 with MDM properties; the profile identifier equals the payload identifier of the
    // first installed profile inserted below.
    int device = WebApp.device(acme, 1, "iPad of Jane", "UDID", "u-1", "iOS MDM configured", "1", "iOS MDM token", "tok", "RcsMcc", "IOS_MDM",
      "iOS MDM profile identifier", "com.example.mdm");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
    // Two installed profiles; the first shares its identifier with the device's MDM profile.
    WebApp.sql("INSERT INTO iosmdminstalledprofile (deviceid, payloadidentifier, payloaddisplayname, payloadversion)"
      + " VALUES (?, 'com.example.mdm', 'MDM', '1'), (?, 'com.example.wifi', 'Wifi', '2')", device, device);
    WebApp.sql("INSERT INTO iosmdmprovisioningprofile (deviceid, uuid, name) VALUES (?, 'prov-1', 'Enterprise apps')", device);
    int vpn = pkg("IphoneProfile", "VPN", 1);
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = openDevice(jane, "iPad of Jane");
    // Row 0, the MDM profile, gets no remove link, while row 1, Wifi, does.
    assertTrue(page.text(), !page.text().contains("iosProfiles:0:removeIosProfile") && page.text().contains("iosProfiles:1:removeIosProfile"));

    String shown = jane.click(page, "Wifi").text();
    assertTrue(shown, shown.contains("com.example.wifi") && shown.contains("iOS profiles: iPad of Jane"));
    // A GET reloads the current view, and its Back returns to the device page.
    page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Back");
    page = jane.click(jane.click(page, "console:content:iosProfilesTab:iosProfiles:1:removeIosProfile"), "console:dialog:confirmRemoveIosProfile");
    // Removing an iOS profile becomes an MDM command task named after the profile's display name.
    assertEquals(1L, count("iosmdmcommand: Remove Wifi", device, null));
    page = jane.click(jane.click(page, "console:content:iosProfilesTab:iosProvisioningProfiles:0:removeIosProvisioningProfile"), "console:dialog:confirmRemoveIosProvisioningProfile");
    assertEquals(1L, count("iosmdmcommand: Remove Enterprise apps", device, null));
    page = jane.click(jane.click(page, "Install a profile"), "Next", SELECT + "IosProfile:chosen", String.valueOf(vpn));
    page = jane.click(page, "console:dialog:confirmInstallIosProfile");
    assertEquals(1L, count("iphoneprofile: VPN 1.0", device, vpn));

    // Switching tabs posts the form, so showTab opens the Apps tab, index 0, before its button can
    // be clicked.
    jane.click(jane.click(showTab(jane, page, 0, "Apps"), "Activate the management app"), "console:dialog:confirmActivateIosApp");
    assertEquals("1", WebApp.property(device, "Pending MDM app activation"));
  }

  /**
   * On a Windows Phone device: an app assigned and the assignment cancelled, an installed app's package
   * taken from the device, a profile assigned and an installed one shown, the company hub activated.
   */
  @Test
  public void winPhoneAssignmentsFromTheDevicePage() throws Exception
  {
    customerWithUserJane();
    // OS id 5; the packages below are made for the same id.
    int device = WebApp.device(acme, 5, "Lumia of Jane", "DeviceID", "wp-1", "MDM Agent", "1");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
    int notes = pkg("File", "Notes", 5);
    int mail = pkg("File", "Mail", 5);
    int policy = pkg("WinPhoneProfile", "Policy", 5);
    WebApp.sql("INSERT INTO installedapp (deviceid, name, identifier, version) VALUES (?, 'Mail', '{1234}', '1.0')", device);
    // The Mail package is assigned already, with action verify; the uninstall below turns that
    // assignment into remove.
    WebApp.sql("INSERT INTO assignedrcsmo (deviceid, rcsmoid, action) VALUES (?, ?, 'verify')", device, mail);
    WebApp.sql("INSERT INTO installedprofile (deviceid, uuid, name, profiledata) VALUES (?, 'w-1', 'Office', ?)", device,
      "<windowsPhoneConfig><restrictions payloadUUID=\"R-1\" allowStorageCard=\"true\" deviceEncryption=\"true\"/></windowsPhoneConfig>");
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = openDevice(jane, "Lumia of Jane");
    page = showTab(jane, page, 0, "Apps");

    page = jane.click(jane.click(page, "Install an app"), "Next", SELECT + "App:chosen", String.valueOf(notes));
    page = jane.click(page, "console:dialog:confirmInstallWinPhoneApp");
    // On Windows Phone, an install is a package assignment with action install, not a transition.
    assertEquals("install", action(device, notes));
    assertTrue(page.text(), page.text().contains("Notes 1.0</td><td>install"));
    page = jane.click(page, "console:content:appsTab:pendingWinPhoneApps:0:cancelPendingApp");
    // Cancelling deletes the assignment, so action reads null.
    assertEquals(null, action(device, notes));

    page = jane.click(jane.click(page, "Uninstall"), "console:dialog:confirmUninstallWinPhoneApp");
    assertEquals("remove", action(device, mail));
    assertTrue(page.text(), page.text().contains("Mail 1.0</td><td>remove"));

    // The Windows Phone profiles tab is at index 2.
    page = jane.click(jane.click(showTab(jane, page, 2, "Windows Phone profiles"), "Install a profile"), "Next", SELECT + "WinPhoneProfile:chosen", String.valueOf(policy));
    page = jane.click(page, "console:dialog:confirmInstallWinPhoneProfile");
    assertEquals("install", action(device, policy));
    String shown = jane.click(page, "Office").text();
    // The shown profile lists each element of its XML with the element's payloadUUID, here
    // restrictions and R-1.
    assertTrue(shown, shown.contains("restrictions</td><td>R-1"));

    // A GET, Back to the device page, then the Apps tab again, since Back lands on another tab.
    page = jane.click(showTab(jane, jane.click(jane.call("GET", "/template/layout.jsf", null), "Back"), 0, "Apps"), "Activate the management app");
    jane.click(page, "console:dialog:confirmActivateWinPhoneApp");
    assertEquals("1", WebApp.property(device, "Pending MDM app activation"));
  }

  /** The MDM agent installation and a task bundle started from an Android device's page run their wizards to the device's tasks. */
  @Test
  public void agentInstallationAndTaskBundleFromTheDevicePage() throws Exception
  {
    int device = androidDevice();
    int agent = pkg("File", "Agent", 2);
    WebApp.sql("UPDATE rcsmo SET internalname = 'mdmAgent' WHERE rcsmoid = ?", agent);
    int bundle = pkg("TaskBundle", "Morning", 2);
    WebApp.Browser jane = ConsoleUser.signInAsJane();

    WebApp.Answer page = jane.click(openDevice(jane, "Phone of Jane"), "Install the MDM agent");
    // The agent wizard's choice is posted with the agent package's id.
    page = jane.click(page, "Next", "console:content:provisioningInstallclientStep3showPackages:chosen", String.valueOf(agent));
    assertTrue(page.text(), page.text().contains("Phone of Jane"));
    // The task may be created after the confirm answer returns, so waitForTask reloads until it
    // shows.
    waitForTask(jane, jane.click(page, "console:content:provisioningInstallclientStep4confirm:confirm"), "install: Agent 1.0");
    assertEquals(1L, count("install: Agent 1.0", device, agent));

    page = jane.click(openDevice(jane, "Phone of Jane"), "Run a task bundle");
    page = jane.click(page, "Next", "console:content:taskbundlesTransferStep3showPackages:chosen", String.valueOf(bundle));
    waitForTask(jane, jane.click(page, "console:content:taskbundlesTransferStep4confirm:confirm"), "taskbundle: Morning 1.0");
    assertEquals(1L, count("taskbundle: Morning 1.0", device, bundle));
  }

  /** Reloads the wizard's progress page until the task view shows the task. */
  private static void waitForTask(WebApp.Browser jane, WebApp.Answer page, String task) throws Exception
  {
    // At most 50 reloads 100 ms apart, about five seconds; on timeout the assert below fails with
    // the last page's text.
    for (int i = 0; i < 50 && !page.text().contains(task); i++)
    {
      Thread.sleep(100);
      page = jane.call("GET", "/template/layout.jsf", null);
    }
    assertTrue(page.text(), page.text().contains(task));
  }

  /** Shows the device page's tab, as its header button posts the form with the page's hidden fields. */
  private static WebApp.Answer showTab(WebApp.Browser jane, WebApp.Answer page, int index, String label) throws Exception
  {
    // The tab's field carries its index and the label as value; index 2 gives
    // "console:content:deviceTabs.2=Windows Phone profiles".
    StringBuilder body = new StringBuilder("console:content:deviceTabs." + index + "=" + label);
    // Matches only hidden inputs whose attributes come in the order type, name, value; every pair
    // is posted back so the server keeps the page's state.
    Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page.text());
    while (hidden.find())
    {
      body.append('&').append(URLEncoder.encode(hidden.group(1), "UTF-8")).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
    }
    return jane.call("POST", "/template/layout.jsf", body.toString().getBytes("UTF-8"), "Content-Type", "application/x-www-form-urlencoded");
  }

  /**
   * keyValues alternates keys and values, each stored as a server-type device property; a trailing
   * key without a value is skipped by the i + 1 bound.
   */
  private static void setProperties(int device, String... keyValues) throws Exception
  {
    for (int i = 0; i + 1 < keyValues.length; i += 2)
    {
      WebApp.sql("INSERT INTO deviceproperty (deviceid, propertykey, value, type) VALUES (?, ?, ?, 'server')", device, keyValues[i], keyValues[i + 1]);
    }
  }

  /** The pending action of the package assigned to the device, or null. */
  private static Object action(int device, int rcsMo) throws Exception
  {
    // Returns null when no assignment row exists, which is how a cancelled assignment is checked.
    return WebApp.query("SELECT action FROM assignedrcsmo WHERE deviceid = ? AND rcsmoid = ?", device, rcsMo);
  }

  /**
   * Creates the customer and an Android device, OS id 2, with one installed app Mail with one
   * process and one profile "Mail account" with a password section.
   */
  private int androidDevice() throws Exception
  {
    customerWithUserJane();
    int device = WebApp.device(acme, 2, "Phone of Jane", "IMEI", "356938035643809", "MDM Agent", "1", "RcsMcc", "OMADS",
      "Client feature applyConfigProfile", "1", "Client feature removeConfigProfile", "1");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
    // The insert's result is used as the app's id for its process row.
    int app = WebApp.sql("INSERT INTO installedapp (deviceid, name, identifier, version) VALUES (?, 'Mail', 'com.example.mail', '2.1')", device);
    WebApp.sql("INSERT INTO installedappprocess (appid, name, processuid) VALUES (?, 'mail-sync', 'u0_a42')", app);
    WebApp.sql("INSERT INTO installedprofile (deviceid, uuid, name, profiledata) VALUES (?, 'p-1', 'Mail account', ?)", device,
      "<profile><section type=\"password\"><setting key=\"minLength\">6</setting></section></profile>");
    return device;
  }

  /** A package of the customer for the OS; its id. */
  private int pkg(String type, String name, int osId) throws Exception
  {
    // Every package gets version 1.0, which is why task names end in "1.0".
    int id = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, ?, ?, '1.0')", acme, type, name);
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, ?)", id, osId);
    return id;
  }

  /** The tasks of the device with the name (and package, unless null). */
  private static Object count(String name, int device, Integer rcsMo) throws Exception
  {
    // The null test lets a null rcsMo match any package; rcsMo is bound twice, once for each
    // placeholder.
    return WebApp.query("SELECT COUNT(*) FROM transition WHERE packagename = ? AND deviceid = ? AND (rcsmoid = ? OR ? IS NULL)", name, device,
      rcsMo, rcsMo);
  }

  private static WebApp.Answer openDevice(WebApp.Browser jane, String name) throws Exception
  {
    // Opens the device list from the menu and then the device by its link text.
    return jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices"), name);
  }

  private void customerWithUserJane() throws Exception
  {
    // Enables three platforms so one customer fits every test; both ids are kept in fields for the
    // other helpers.
    this.acme = ConsoleUser.acmeWithJane("ANDROID", "IOS", "WINDOWSPHONE");
    this.group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'default')", acme);
  }
}
