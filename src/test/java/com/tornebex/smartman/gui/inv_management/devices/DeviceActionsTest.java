/*
 * Runs the actions of the console's device page as the user jane would click them, and checks
 * their effects in device properties, task rows, servlet answers or an external store. Each test
 * first calls customerWithUserJane, which fills the shared fields customer, group and jane.
 * member, list and open depend on those fields. Devices are inserted through WebApp.device and
 * wrapped in member so that they join the group. open(name) finds a device's link in the list and
 * opens its page, from which the buttons and confirmation dialogs are clicked.
 */
package com.tornebex.smartman.gui.inv_management.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import com.tornebex.smartman.communication.sms.SmsGateway;
import com.tornebex.smartman.compliance.ComplianceChecker;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.Directory;
import com.tornebex.smartman.test.Signer;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/** The device page's own actions, run by a customer's user from the device list as a browser would. */
public class DeviceActionsTest
{
  /**
   * Filled by customerWithUserJane and read by every helper; any test that skips that call leaves
   * them unset.
   */
  private int customer;
  private int group;
  private WebApp.Browser jane;

  /** iOS and Windows Phone devices are made with "New device" from their templates; a copy, the tasks, the group, back from editing. */
  @Test
  public void newIosAndWindowsPhoneDevicesAreMadeAndCopied() throws Exception
  {
    customerWithUserJane();
    WebApp.Answer page = null;
    for (String template : new String[] { "iOS", "Windows Phone" })
    {
      // A new device starts from the list: "New device", then the template choice is posted with
      // the selectTemplate button.
      page = jane.click(jane.click(list(), "New device"), "console:content:selectTemplate", "console:content:template", template);
      page = jane.click(page, "Save", "console:content:name", "New " + template, "console:content:group", String.valueOf(group),
        "console:content:owner", "Corporate device", "console:content:phonenumber", "+4917012345");
      assertTrue(page.text(), page.text().contains("The changes have been saved."));
    }
    // The query returns a Number, so intValue turns it into the device id that the property
    // lookups need.
    int ios = ((Number) WebApp.query("SELECT deviceid FROM device WHERE name = 'New iOS'")).intValue();
    assertEquals("0", WebApp.property(ios, "IMEI"));

    // Copy asks for confirmation; only the confirm button in the dialog creates the copy.
    page = jane.click(jane.click(open("New iOS"), "Copy"), "console:dialog:duplicateConfirm");
    assertTrue(page.text(), page.text().contains("The copy Copy of New iOS of the device has been created."));
    int copy = ((Number) WebApp.query("SELECT deviceid FROM device WHERE name = 'Copy of New iOS'")).intValue();
    assertEquals("+4917012345", WebApp.property(copy, "Phonenumber"));
    // The copy must keep both the phone number and the group membership of the device it was
    // copied from.
    assertEquals(group, WebApp.query("SELECT groupid FROM devicegroupmember WHERE deviceid = ?", copy));

    page = jane.click(open("Copy of New iOS"), "Tasks");
    assertTrue(page.text(), page.text().contains("Copy of New iOS") && page.text().contains("Tasks: 0"));
    page = jane.click(open("New Windows Phone"), "Show the device group");
    assertTrue(page.text(), page.text().contains("The filter now shows this object only.") && page.text().contains(">default</a>"));
    // The group name is changed to "Unsaved" and the editor is then left by the back button. The
    // page must show the edit button again without that name, proving that going back discards the
    // edit.
    page = jane.click(jane.click(jane.click(page, "console:content:devicegroups:0:showDevicegroup"), "console:content:editDevicegroup"), "console:content:backToDevicegroup",
      "console:content:groupName", "Unsaved");
    assertTrue(page.text(), page.text().contains("console:content:editDevicegroup") && !page.text().contains("Unsaved"));
    // The same discard rule is checked for the device editor: back to the device page without
    // saving keeps the old name.
    page = jane.click(jane.click(open("New iOS"), "console:content:edit"), "console:content:backToDevice", "console:content:name", "Unsaved");
    assertTrue(page.text(), page.text().contains("console:content:duplicateDevice") && !page.text().contains("Unsaved"));
  }

  /** A new lock code (typed twice alike), the lock code removed, decommission, sign-in data reset, self provisioning finished. */
  @Test
  public void lockCodeDecommissionSignInDataAndSelfProvisioning() throws Exception
  {
    customerWithUserJane();
    int android = member(WebApp.device(customer, 2, "Agent phone", "IMEI", "0", "Phonenumber", "+4917012345", "MDM Agent", "1",
      "XmlCommunicationClientPassword", "pw", "Selfprovisioning Device", "guid-1"));
    int ios = member(WebApp.device(customer, 1, "Managed pad", "IMEI", "0", "iOS MDM configured", "1", "iOS MDM unlock token", "t"));

    // 1234 and 4321 differ, so the dialog reports the mismatch and no pending lock code may be
    // stored.
    WebApp.Answer page = jane.click(jane.click(open("Agent phone"), "New lock code"), "console:dialog:resetLockCodeConfirm",
      "console:dialog:newLockCode", "1234", "console:dialog:newLockCodeConfirm", "4321");
    assertTrue(page.text(), page.text().contains("The password and its confirmation differ."));
    assertNull(WebApp.property(android, "Pending lock code"));
    // A second attempt with matching entries does store a pending lock code.
    jane.click(jane.click(page, "New lock code"), "console:dialog:resetLockCodeConfirm", "console:dialog:newLockCode", "1234",
      "console:dialog:newLockCodeConfirm", "1234");
    assertNotNull(WebApp.property(android, "Pending lock code"));

    // The steps run in this order on pages that follow one another. Resetting the sign-in data
    // must clear the stored client password.
    page = jane.click(jane.click(open("Agent phone"), "Reset the sign-in data"), "console:dialog:resetLoginDataConfirm");
    assertNull(WebApp.property(android, "XmlCommunicationClientPassword"));
    page = jane.click(jane.click(page, "Self service provisioning finished"), "console:dialog:sspFinishedConfirm");
    assertEquals("Finished", WebApp.property(android, "Selfprovisioning State"));
    jane.click(jane.click(page, "Decommission"), "console:dialog:decommissionConfirm");
    assertEquals("1", WebApp.property(android, "Pending decommission"));

    // Removing the lock code is tried on the iOS device, where it is recorded as a pending unlock.
    jane.click(jane.click(open("Managed pad"), "Remove the lock code"), "console:dialog:removeLockCodeConfirm");
    assertEquals("1", WebApp.property(ios, "Pending unlock"));
  }

  /** Mail traffic, network access and the secure mail app set on the device page are what the device-facing servlets answer. */
  @Test
  public void mailAndNetworkAccessAreWhatTheServletsAnswer() throws Exception
  {
    // Each flag becomes a customer property with the value '1', and both servlets read below are
    // used with these flags set.
    customerWithUserJane("EASPROXY", "NAC");
    Signer proxy = new Signer("Proxy EASPX Test");
    Signer gateway = new Signer("SMCNAC Gateway");
    // Both fingerprints sit at index .0; the post helper signs the list commands with the matching
    // signers.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'reap.cert.fingerprint.0', ?), "
      + "(?, 'nac.cert.fingerprint.0', ?)", customer, proxy.fingerprint(), customer, gateway.fingerprint());
    int phone = member(WebApp.device(customer, 2, "Mail phone", "IMEI", "0", "ActiveSync ID", "EASJANE", "ActiveSync traffic allowed",
      "1", "WiFi MAC", "aa:bb:cc:dd:ee:01", "Network access allowed", "1", "NAC allowed by admin", "1", "Internal Device UUID", "uuid-1",
      "SME profileName", "work"));
    int pad = member(WebApp.device(customer, 1, "Mail pad", "IMEI", "0", "SME profileName", "work", "Internal Device UUID", "uuid-2"));

    WebApp.Answer page = jane.click(jane.click(open("Mail phone"), "console:content:pimSyncMode"), "console:dialog:pimSyncModeChoiceConfirm",
      "console:dialog:pimSyncModeChoice", "denied");
    assertTrue(page.text(), page.text().contains("Denied"));
    String reap = post(proxy, "/servlets/RemoteEasProxyServlet", "list");
    // The device's ActiveSync ID must come after the Deny marker, meaning it is in the denied part
    // of the list.
    assertTrue(reap, reap.indexOf("---Deny---") < reap.indexOf("EASJANE"));

    page = jane.click(jane.click(page, "console:content:nacMode"), "console:dialog:nacModeChoiceConfirm", "console:dialog:nacModeChoice", "0");
    String nac = post(gateway, "/servlets/NACServlet", "list");
    // The address was stored in lower case, so the part after the non-compliant marker is
    // upper-cased before the search.
    assertTrue(nac, nac.split("---non-compliant---")[1].toUpperCase().contains("AA:BB:CC:DD:EE:01"));

    page = jane.click(jane.click(page, "console:content:smeLockMode"), "console:dialog:smeLockModeChoiceConfirm",
      "console:dialog:smeLockModeChoice", "1");
    // Both the lock choice "1" and the password reset must reach the same SMEServlet answer for
    // the phone.
    jane.click(jane.click(page, "console:content:smePassword"), "console:dialog:smeResetPasswordConfirm");
    String sme = WebApp.call("POST", "/servlets/SMEServlet?auth=uuid-1&did=" + phone + "&prof=work", new byte[0]).text();
    assertTrue(sme, sme.contains("\"lockCmd\":1") && sme.contains("\"resetCmd\":1"));

    page = jane.click(jane.click(open("Mail pad"), "console:content:smeProfileRemove"), "console:dialog:smeRemoveProfileConfirm");
    // The confirm dialog must be gone from the page that follows, and the servlet must then ask
    // the pad to unmanage its profile.
    assertFalse(page.text(), page.text().contains("smeRemoveProfileConfirm"));
    sme = WebApp.call("POST", "/servlets/SMEServlet?auth=uuid-2&did=" + pad + "&prof=work", new byte[0]).text();
    assertTrue(sme, sme.contains("\"unmanageCmd\":1"));
  }

  /** The secure mail app in automatic mode: locked until the compliance check allows it, as the page and SMEServlet both say. */
  @Test
  public void secureMailInAutomaticModeShowsWhatTheServletAnswers() throws Exception
  {
    customerWithUserJane();
    int pad = member(WebApp.device(customer, 1, "Mail pad", "IMEI", "0", "SME profileName", "work", "Internal Device UUID", "uuid-3",
      "iOS MDM configured", "1"));
    String sme = "/servlets/SMEServlet?auth=uuid-3&did=" + pad + "&prof=work";

    // "auto" lock mode locks the app with reason 2 until a compliance check has run.
    WebApp.Answer page = jane.click(jane.click(open("Mail pad"), "console:content:smeLockMode"), "console:dialog:smeLockModeChoiceConfirm",
      "console:dialog:smeLockModeChoice", "auto");
    assertTrue(page.text(), page.text().contains("smeState\">work: Automatic Lock<"));
    String answer = WebApp.call("POST", sme, new byte[0]).text();
    assertTrue(answer, answer.contains("\"lockCmd\":1") && answer.contains("\"lockReason\":2"));

    // The check is called directly rather than from the page. The group's Default set was created
    // without rules, so nothing is broken and the app is unlocked with reason 0.
    new ComplianceChecker().checkCustomer(customer, "test");
    assertTrue(page.text(), open("Mail pad").text().contains("smeState\">work: Automatic Unlock<"));
    answer = WebApp.call("POST", sme, new byte[0]).text();
    assertTrue(answer, answer.contains("\"lockCmd\":0") && answer.contains("\"lockReason\":0"));
  }

  /** The device is linked to an entry of the customer's directory (UnboundID's in-memory server), and the link removed again. */
  @Test
  public void ldapLinkFromTheDirectoryAndItsRemoval() throws Exception
  {
    InMemoryDirectoryServer server = Directory.startWithDomain("dc=example,dc=com", "cn=lookup,dc=example,dc=com", "secret");
    try
    {
      server.add("dn: uid=jane,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jane", "cn: Jane Doe", "sn: Doe",
        "mail: jane@example.com");
      server.add("dn: uid=john,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: john", "cn: John Roe", "sn: Roe",
        "mail: john@example.com");
      customerWithUserJane();
      Directory.lookupServer(customer, server, "dc=example,dc=com", "cn=lookup,dc=example,dc=com", "secret");
      int device = member(WebApp.device(customer, 2, "Linked phone", "IMEI", "0", "Phonenumber", "+4917012345"));
      // Signs in again after the lookup server is registered, replacing the session made by
      // customerWithUserJane.
      jane = ConsoleUser.signInAsJane();

      WebApp.Answer page = jane.click(open("Linked phone"), "Link to the directory");
      // Takes the value of the selected option, for example "7" from <option value="7" selected>.
      // If nothing matches, replaceAll returns the whole page unchanged.
      String serverId = page.text().replaceAll("(?s).*<option value=\"([^\"]+)\" selected.*", "$1");
      page = jane.click(page, "console:content:ldapLookup", "console:content:ldapServer", serverId);
      // A lookup with no search term is refused with a message and no results.
      assertTrue(page.text(), page.text().contains("Please enter at least one search term."));
      page = jane.click(page, "console:content:ldapLookup", "console:content:ldapServer", serverId, "console:content:ldapEmailAddress", "example.com");
      assertTrue(page.text(), page.text().contains("uid=jane,dc=example,dc=com"));
      // Takes the value of the first result's chosen-entry field. The later checks need row 0 to
      // be jane's entry and this value to be stored as LDAP GUID.
      String guid = page.text().replaceAll("(?s).*name=\"console:content:ldapResults:0:ldapChosenEntry\"[^>]*value=\"([^\"]+)\".*", "$1");
      page = jane.click(page, "console:content:ldapSelectResult", "console:content:ldapResults:0:ldapChosenEntry", guid);
      // Only the e-mail field is mapped, to the directory's mail attribute; phone and user name
      // are left unmapped with NO_SELECTION.
      page = jane.click(page, "console:content:ldapSelectDetails", "console:content:ldapEmailField", "mail", "console:content:ldapPhoneField",
        "NO_SELECTION", "console:content:ldapUserNameField", "NO_SELECTION");
      // Save needs the group and owner fields posted with it, as in the other saves of this class.
      page = jane.click(page, "Save", "console:content:group", String.valueOf(group), "console:content:owner", "Corporate device");
      assertTrue(page.text(), page.text().contains("The changes have been saved."));
      assertEquals(guid, WebApp.property(device, "LDAP GUID"));
      assertEquals("uid=jane,dc=example,dc=com", WebApp.property(device, "LDAP Distinguished Name"));

      page = jane.click(jane.click(page, "Remove the directory link"), "console:dialog:removeLdapLinkConfirm");
      // Removing the link takes effect only after the device is saved, which is why the GUID is
      // checked after this click.
      jane.click(page, "Save", "console:content:group", String.valueOf(group), "console:content:owner", "Corporate device");
      assertNull(WebApp.property(device, "LDAP GUID"));
    }
    finally
    {
      server.shutDown(true);
    }
  }

  /** iOS MDM bootstrap and Windows Phone enrollment of the device, a text SMS through the gateway, AirPlay mirroring. */
  @Test
  public void enrollmentTextSmsAndAirPlayOfTheDevice() throws Exception
  {
    customerWithUserJane();
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'ios.airPlayDestinations', ?)", customer,
      "{\"params\":[{\"deviceName\":\"Beamer\",\"macAddress\":\"aa:bb:cc:00:00:01\"}]}");
    int pad = member(WebApp.device(customer, 1, "Sms pad", "IMEI", "0", "Phonenumber", "+4917012345", "iOS MDM configured", "1"));
    member(WebApp.device(customer, 5, "Lumia", "IMEI", "0"));

    WebApp.Answer page = jane.click(jane.click(open("Sms pad"), "iOS MDM bootstrap"), "console:dialog:iosMdmBootstrapConfirm");
    assertTrue(page.text(), page.text().contains("iosmdmbootstrap: Bootstrap") && !page.text().contains("iosMdmBootstrapConfirm"));

    page = jane.click(open("Lumia"), "Windows Phone enrollment");
    // Enrollment is refused until the device has an e-mail address; the edit and save below add
    // one, and the enrollment is then confirmed.
    assertTrue(page.text(), page.text().contains("The device needs an e-mail address for the Windows Phone enrollment."));
    page = jane.click(jane.click(page, "console:content:edit"), "Save", "console:content:email", "lumia@example.com",
      "console:content:group", String.valueOf(group), "console:content:owner", "Corporate device");
    page = jane.click(jane.click(page, "Windows Phone enrollment"), "console:dialog:winPhoneEnrollmentConfirm");
    assertTrue(page.text(), page.text().contains("winphoneenroll: Enrollment") && !page.text().contains("winPhoneEnrollmentConfirm"));

    page = jane.click(jane.click(jane.click(open("Sms pad"), "Text SMS"), "console:content:deviceSmsSend"), "console:dialog:sendSmsConfirm");
    // Sending with no text must fail with an error; the second send carries the text.
    assertTrue(page.text(), page.text().contains("An error occurred"));
    page = jane.click(jane.click(page, "console:content:deviceSmsSend", "console:content:deviceSmsText", "Hello Jane"),
      "console:dialog:sendSmsConfirm");
    // The id of the new text SMS task is the key under which the SMS gateway keeps the message.
    Object task = WebApp.query("SELECT transitionid FROM transition WHERE deviceid = ? AND packagename = 'textsms: MSG'", pad);
    assertTrue(SmsGateway.getInstance().getMessage(String.valueOf(task)).endsWith("text=Hello Jane"));

    jane.click(jane.click(page, "AirPlay mirroring"), "console:dialog:airPlayConfirm", "console:dialog:airPlayDestination", "Beamer");
    assertEquals("Beamer;aa:bb:cc:00:00:01;", WebApp.property(pad, "Pending AirPlay mirroring"));
  }

  /** A remote-control session: the settings, the authorisation in the proxy's database and the device's task. */
  @Test
  public void remoteControlIsAuthorisedInTheProxyDatabase() throws Exception
  {
    customerWithUserJane("SMARTCONTROL");
    // The current time in the file name gives each run a fresh proxy database.
    String proxyUrl = "jdbc:h2:" + new File("target/test-data/proxy-" + System.currentTimeMillis()).getAbsolutePath();
    String[] settings = { "proxyAuthDbUsed", "true", "proxyAuthDbDriver", "org.h2.Driver", "proxyAuthDbUrl", proxyUrl, "proxyAuthDbUser", "sa" };
    // Settings are stored in pairs under the gui.smartControl prefix, for example
    // gui.smartControl.proxyAuthDbUrl = proxyUrl.
    for (int i = 0; i < settings.length; i += 2)
    {
      BoUtil.getInstance().saveValue("gui.smartControl." + settings[i], settings[i + 1], "test");
    }
    int device = member(WebApp.device(customer, 6, "Berry", "IMEI", "0", "Phonenumber", "+4917099999"));

    // The settings step is confirmed with scSendApn false before the remote-control dialog is
    // confirmed.
    WebApp.Answer page = jane.click(jane.click(open("Berry"), "Remote control"), "console:content:scSettingsConfirm",
      "console:content:scSendApn", "false");
    page = jane.click(page, "console:dialog:remoteControlConfirm");
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM transition WHERE deviceid = ? AND packagename = 'smartcontrol: smartControl'", device));
    // Opens the proxy database directly as sa with an empty password, which matches the settings
    // above, where no password is stored.
    Connection c = DriverManager.getConnection(proxyUrl, "sa", "");
    try
    {
      ResultSet rs = c.createStatement().executeQuery("SELECT phonenumber FROM authorizedrequest");
      assertTrue(rs.next());
      assertEquals("+4917099999", rs.getString(1));
    }
    finally
    {
      // The connection is closed in finally, even when an assertion fails.
      c.close();
    }
  }

  /** A compliance violation of the device, a remark added to its history, and the remark shown. */
  @Test
  public void violationsOfTheDeviceAndTheirHistory() throws Exception
  {
    customerWithUserJane();
    int device = member(WebApp.device(customer, 2, "Rooted phone", "IMEI", "0"));
    // The violation is inserted directly, and its returned id ties the history rows checked below
    // to it.
    int violation = WebApp.sql("INSERT INTO complianceviolation (customerid, deviceid, type, details, insertdate) "
      + "VALUES (?, ?, 'Rooted', 'The device is rooted.', CURRENT_TIMESTAMP)", customer, device);

    WebApp.Answer page = jane.click(jane.click(open("Rooted phone"), "console:content:deviceViolations:0:addViolationRemark"),
      "console:content:saveViolationEntry", "console:content:violationRemark", "Asked Jane to reset it");
    // The remark's history entry must record the signed-in user as its author.
    assertEquals("jane", WebApp.query("SELECT createdby FROM complianceviolationhistory WHERE violationid = ?", violation));

    page = jane.click(page, "console:content:deviceViolations:0:showViolation");
    assertTrue(page.text(), page.text().contains("The device is rooted.") && page.text().contains("Asked Jane to reset it"));
    page = jane.click(jane.click(page, "console:content:addViolationEntry"), "console:content:saveViolationEntry",
      "console:content:violationRemark", "Done");
    assertEquals(2L, WebApp.query("SELECT COUNT(*) FROM complianceviolationhistory WHERE violationid = ?", violation));
    // Row 1 of the history must be the second remark, "Done", shown in its text area.
    page = jane.click(page, "console:content:violationHistory:1:showViolationEntry");
    assertTrue(page.text(), page.text().contains(">Done</textarea>"));
  }

  /** The multi-tenant administrator exports the devices of all the customers administered from the device list. */
  @Test
  public void multiTenantAdministratorExportsTheDevicesOfAllCustomers() throws Exception
  {
    customerWithUserJane();
    WebApp.device(customer, 2, "Phone of acme", "IMEI", "0");
    // The password-change flag is cleared for all users of customer 1 before the MTA:admin
    // sign-in.
    WebApp.sql("UPDATE smartmanuser SET passwordchangeneeded = FALSE WHERE customerid = 1");
    WebApp.Browser admin = ConsoleUser.signIn("MTA:admin", "smartman");
    // The administrator first switches the console to the acme customer before opening the device
    // list.
    WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "console:switchCustomer", "console:mtaCustomer",
      String.valueOf(customer));
    WebApp.Answer csv = admin.click(admin.click(page, "Devices"), "Export the devices of all customers");
    assertTrue(csv.header("Content-Disposition"), csv.header("Content-Disposition").contains(".csv"));
    assertTrue(csv.text(), csv.text().contains("Phone of acme"));
  }

  private void customerWithUserJane(String... flags) throws Exception
  {
    // All four platforms are enabled for the customer. One Default compliance set, still without
    // rules, serves as both the corporate and the employee set of the group "default".
    customer = ConsoleUser.acmeWithJane("ANDROID", "IOS", "WINDOWSPHONE", "BLACKBERRY");
    for (String flag : flags)
    {
      WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, '1')", customer, flag);
    }
    int set = WebApp.sql("INSERT INTO compliancecriteriaset (customerid, name) VALUES (?, 'Default')", customer);
    group = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid, compliancesetemployeeid) "
      + "VALUES (?, 'default', ?, ?)", customer, set, set);
    jane = ConsoleUser.signInAsJane();
  }

  /**
   * Returns the device id unchanged, so a call can wrap WebApp.device and still yield the id.
   */
  private int member(int device) throws Exception
  {
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
    return device;
  }

  /**
   * Always starts from a fresh layout page, so the list does not depend on the page the test is
   * on.
   */
  private WebApp.Answer list() throws Exception
  {
    return jane.click(jane.call("GET", "/template/layout.jsf", null), "Devices");
  }

  /** The device page of the device with this name, opened from the device list. */
  private WebApp.Answer open(String name) throws Exception
  {
    WebApp.Answer page = list();
    // Finds the showDevice source of the link whose text is the name, for example
    // console:content:devices:3:showDevice. If no link matches, the whole page text is clicked as
    // the id.
    String id = page.text().replaceAll("(?s).*source:'(console:content:devices:\\d+:showDevice)'[^>]*>" + name + "</a>.*", "$1");
    return jane.click(page, id);
  }

  private static String post(Signer signer, String servlet, String command) throws Exception
  {
    // Signs the exact bytes of the command and sends the signature in the mdm-signature header of
    // the POST.
    byte[] body = command.getBytes("UTF-8");
    return WebApp.call("POST", servlet, body, "mdm-signature", signer.sign(body)).text();
  }
}
