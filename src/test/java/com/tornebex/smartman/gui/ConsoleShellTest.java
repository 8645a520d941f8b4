/*
 * Drives the console shell through browser sessions on a fresh database each time. It covers
 * sign-out, the multi-tenant administrator switching customers, and password changes with their
 * refusal messages. It also covers the language switch, the help and version lines, the statistics
 * log line, and the error page that mails a report. Most tests sign in, load the layout page and
 * then click links or buttons, posting form fields as a browser would.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tornebex.smartman.test.ConsoleUser.customerWithJane;
import static com.tornebex.smartman.test.ConsoleUser.signIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.UserPasswordUtils;

/** The shell's own jobs: sign-out, customer switching, passwords, language, help, versions, statistics, error page. */
public class ConsoleShellTest
{
  /** The multi-tenant administrator's pages post the customer chosen in the header, as a browser does. */
  static final String[] MTA = { "console:mtaCustomer", "1" };

  @Test
  public void signOutEndsTheSignIn() throws Exception
  {
    WebApp.freshDatabase();
    customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.Browser jane = signIn("acme:jane", "secret1");
    WebApp.Answer out = jane.click(jane.call("GET", "/template/layout.jsf", null), "Sign out");
    assertEquals(302, out.status);
    WebApp.Answer logout = jane.call("GET", out.header("Location").replaceFirst(".*/smartman", ""), null);
    assertTrue(logout.header("Location"), logout.header("Location").endsWith("/login.jsf"));

    String page = jane.call("GET", "/template/layout.jsf", null).text();
    // After sign-out the layout shows the sign-in form (j_password) instead of the signed-in line.
    assertTrue(page, page.contains("j_password") && !page.contains("Signed in as"));
  }

  /** Back to *MTA and on to another customer, where User.reloadUser read the administrator under the customer left. */
  @Test
  public void mtaAdminSwitchesToACustomerBackAndToAnother() throws Exception
  {
    WebApp.freshDatabase();
    int acme = customerWithJane("acme", "secret1", "ANDROID", "IOS");
    int beta = WebApp.customer("beta");
    WebApp.device(acme, 2, "Phone of Jane");
    WebApp.Browser admin = signIn("MTA:admin", "smartman");
    WebApp.Answer page = admin.call("GET", "/template/layout.jsf", null);

    // Choosing acme shows its dashboard with one Android device and without the customer count.
    page = admin.click(page, "console:switchCustomer", "console:mtaCustomer", String.valueOf(acme));
    assertTrue(page.text(), page.text().contains("Android</a></td><td>1<") && !page.text().contains("customerCount"));
    // Customer id 1 is the administrator's own view, where the count is 2 for acme and beta.
    page = admin.click(page, "console:switchCustomer", "console:mtaCustomer", "1");
    assertTrue(page.text(), page.text().contains("customerCount\">2<"));
    // beta must appear selected in the header and show its own dashboard.
    page = admin.click(page, "console:switchCustomer", "console:mtaCustomer", String.valueOf(beta));
    assertTrue(page.text(), page.text().contains("<option value=\"" + beta + "\" selected=\"selected\">beta<")
      && page.text().contains("Device status") && !page.text().contains("customerCount"));
  }

  /** Switch customer from pages with unsaved input or a list (a new device group, the packages): the chosen customer's dashboard, nothing typed stored. */
  @Test
  public void mtaAdminSwitchesFromAPageWithUnsavedInput() throws Exception
  {
    WebApp.freshDatabase();
    int acme = customerWithJane("acme", "secret1", "ANDROID", "IOS");
    int beta = WebApp.customer("beta");
    WebApp.sql("INSERT INTO compliancecriteriaset (customerid, name) VALUES (?, 'Default')", acme);
    WebApp.Browser admin = signIn("MTA:admin", "smartman");
    WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "console:switchCustomer", "console:mtaCustomer",
      String.valueOf(acme));

    // Switching from the Packages list lands on beta's dashboard.
    page = admin.click(admin.click(page, "Packages"), "console:switchCustomer", "console:mtaCustomer", String.valueOf(beta));
    assertTrue(page.text(), page.text().contains("<option value=\"" + beta + "\" selected=\"selected\">beta<") && page.text().contains("Device status"));

    page = admin.click(page, "console:switchCustomer", "console:mtaCustomer", String.valueOf(acme));
    page = admin.click(admin.click(page, "Device groups"), "New device group");
    // The typed group name is posted with the switch; the count below proves it was not saved.
    page = admin.click(page, "console:switchCustomer", "console:mtaCustomer", String.valueOf(beta), "console:content:groupName", "Typed");
    assertTrue(page.text(), page.text().contains("<option value=\"" + beta + "\" selected=\"selected\">beta<") && page.text().contains("Device status"));
    assertEquals(0L, WebApp.query("SELECT COUNT(*) FROM devicegroup WHERE name = 'Typed'"));
  }

  /** The reasons the first password change of MTA:admin gives (the session beans stay when no customer is switched). */
  @Test
  public void firstPasswordOfMtaAdminShowsWhyItIsRefused() throws Exception
  {
    WebApp.freshDatabase();
    WebApp.Browser admin = signIn("MTA:admin", "smartman");
    WebApp.Answer page = admin.call("GET", "/template/layout.jsf", null);

    // The header's customer choice is posted with each save; "short1" breaks the password rules.
    page = admin.click(page, "console:passwordDialog:save", MTA[0], MTA[1], "console:passwordDialog:passwordNew", "short1",
      "console:passwordDialog:passwordConfirm", "short1");
    assertTrue(page.text(), page.text().contains("The password does not meet the password rules."));
    // A password equal to the login name is refused with its own message.
    page = admin.click(page, "console:passwordDialog:save", MTA[0], MTA[1], "console:passwordDialog:passwordNew", "admin",
      "console:passwordDialog:passwordConfirm", "admin");
    assertTrue(page.text(), page.text().contains("The password may not be the login name."));
    page = admin.click(page, "console:passwordDialog:save", MTA[0], MTA[1], "console:passwordDialog:passwordNew", "secret12",
      "console:passwordDialog:passwordConfirm", "secret12");
    // Once accepted, the dialog and its save button are gone.
    assertFalse(page.text(), page.text().contains("console:passwordDialog:save"));
    // The administrator is userid 1 on a fresh database, and the new password is stored as a
    // PBKDF2 hash.
    assertTrue(UserPasswordUtils.verifyPasswordPBKDF2("secret12", (String) WebApp.query("SELECT password FROM smartmanuser WHERE userid = 1")));
  }

  @Test
  public void userChangesTheOwnPasswordFromTheShell() throws Exception
  {
    WebApp.freshDatabase();
    int acme = customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.Browser jane = signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "My sign-in data");

    // A wrong current password is refused even though the new one and its confirmation match.
    page = jane.click(page, "console:content:ownSave", "console:content:ownPassword", "wrong1", "console:content:ownPasswordNew",
      "better22", "console:content:ownPasswordConfirm", "better22");
    assertTrue(page.text(), page.text().contains("The password could not be changed."));
    page = jane.click(page, "console:content:ownSave", "console:content:ownPassword", "secret1", "console:content:ownPasswordNew",
      "better22", "console:content:ownPasswordConfirm", "better22");
    // A successful change reports the save and returns to the dashboard.
    assertTrue(page.text(), page.text().contains("The changes have been saved.") && page.text().contains("Device status"));
    String hash = (String) WebApp.query("SELECT password FROM smartmanuser WHERE customerid = ? AND loginname = 'jane'", acme);
    assertTrue(UserPasswordUtils.verifyPasswordPBKDF2("better22", hash));
  }

  /** The platform entries reach the device list through the device filter, as the group and state entries do. */
  @Test
  public void dashboardsAndroidEntryListsTheAndroidDevicesOnly() throws Exception
  {
    WebApp.freshDatabase();
    int acme = customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.device(acme, 2, "Phone of Jane", "IMEI", "490154203237518");
    WebApp.device(acme, 1, "iPhone of Joe");
    WebApp.Browser jane = signIn("acme:jane", "secret1");

    // the dashboard's Android entry (the menu's "Android profiles" comes first by its label)
    String page = jane.click(jane.call("GET", "/template/layout.jsf", null), "item_id':'Android").text();
    // Only the Android device is listed, so the entry filtered the list by platform.
    assertTrue(page, page.contains(">Phone of Jane<") && !page.contains(">iPhone of Joe<"));
  }

  @Test
  public void germanShowsTheMenuInGermanUntilEnglishIsChosen() throws Exception
  {
    WebApp.freshDatabase();
    customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.Browser jane = signIn("acme:jane", "secret1");

    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Deutsch");
    // German labels use HTML entities, e.g. "Ger&auml;te".
    assertTrue(page.text(), page.text().contains(">Ger&auml;te</a>") && page.text().contains(">Abmelden</a>")
      && page.text().contains("Angemeldet als acme:jane"));
    // Moving to another page keeps German until English is chosen.
    page = jane.click(page, "Aufgabenansicht");
    assertTrue(page.text(), page.text().contains(">Aufgabenansicht</a>"));
    page = jane.click(page, "English");
    assertTrue(page.text(), page.text().contains(">Devices</a>") && page.text().contains(">Sign out</a>"));
  }

  /** The help link and the versions in the shell; the browser and resolution the page's script fills in reach the statistics log. */
  @Test
  public void shellShowsHelpAndVersionsAndLogsTheBrowser() throws Exception
  {
    WebApp.freshDatabase();
    customerWithJane("acme", "secret1", "ANDROID", "IOS");
    WebApp.Browser jane = signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.call("GET", "/template/layout.jsf", null);
    assertTrue(page.text(), page.text().contains("/smartman/help/en-us/index.html\" target=\"_blank\">Help</a>"));
    assertTrue(page.text(), page.text().contains("Console 4.0.0.4, core 4.0.0.4"));

    // The log file is deleted first so it holds only the line this click writes.
    File log = new File(BoUtil.getInstance().getGuiStatisticsPath());
    log.delete();
    // Posts the browser and resolution fields that the page's script would fill in.
    jane.click(page, "Home", "console:browser", "Mozilla/5.0 (X11; Linux)", "console:resolution", "1920x1080");
    String line = new String(Files.readAllBytes(log.toPath()), "UTF-8");
    // Fields are separated by semicolons: a leading non-empty field, customer, login, browser,
    // resolution and address, ending in CRLF; the semicolon inside the browser string is written
    // as a comma.
    assertTrue(line, line.matches("[^;]+;acme;jane;Mozilla/5.0 \\(X11, Linux\\);1920x1080;127.0.0.1\r\n"));
  }

  /** An action that fails (a chart drill-down without its month) shows the console's error page, which mails the report and resets the console to the dashboard. */
  @Test
  public void failingActionShowsTheErrorPageAndMailsTheReport() throws Exception
  {
    // Binding port 0 yields a free port number; the socket is closed so GreenMail can listen
    // there.
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    try
    {
      WebApp.freshDatabase();
      BoUtil.getInstance().saveValue("core.email.smtpHost", "127.0.0.1:" + port, "test");
      BoUtil.getInstance().saveValue("core.email.smtpOriginator", "server@example.org", "test");
      BoUtil.getInstance().saveValue("core.email.exceptionsRecipients", "ops@example.org", "test");
      // Error mails are switched on here and off again in finally, so later tests send none.
      BoUtil.getInstance().saveValue("core.email.exceptionsEnabled", "true", "test");
      int acme = customerWithJane("acme", "secret1", "ANDROID", "IOS");
      WebApp.device(acme, 2, "Phone of Jane", "IMEI", "490154203237518");
      WebApp.Browser jane = signIn("acme:jane", "secret1");
      WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Traffic statistics"), "Phone of Jane");

      // The drill-down posts a series index and a y value but no month; the action fails and the
      // console shows its error page.
      String error = TrafficStatisticsTest.drillDown(jane, page, "seriesIndices\t0$adf$yValues\t1.0").text();
      assertTrue(error, error.contains("An error occurred") && error.contains("/smartman/template/layout.jsf\">Back to the console</a>"));
      // Waits up to 5 s for exactly one mail; the report carries the customer and login in its
      // subject and the exception in its body.
      assertTrue(smtp.waitForIncomingEmail(5000, 1));
      MimeMessage mail = smtp.getReceivedMessages()[0];
      assertTrue(mail.getSubject(), mail.getSubject().contains("Error Report - acme/jane"));
      assertTrue(GreenMailUtil.getBody(mail).contains("NullPointerException"));
      // The next layout request shows the dashboard, so the console was reset after the error.
      String console = jane.call("GET", "/template/layout.jsf", null).text();
      assertTrue(console, console.contains("Device status"));
    }
    finally
    {
      BoUtil.getInstance().saveValue("core.email.exceptionsEnabled", "false", "test");
      smtp.stop();
    }
  }
}
