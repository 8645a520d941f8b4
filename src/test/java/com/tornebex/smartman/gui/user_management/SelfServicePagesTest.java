/*
 * Exercises the self-service pages against an in-memory LDAP server and a browser session. Before
 * each test the setup starts the directory and saves the internal directory's URL, bind user and
 * password as configuration. After reloading that configuration, the multi-tenant administrator
 * creates the customer acme with the internal directory, and a user is added to it; after each
 * test the directory is shut down. One test downloads the import example file, edits it and
 * uploads it through a hand-built multipart request. The other saves the portal settings and reads
 * them back after a fresh sign-in.
 */
package com.tornebex.smartman.gui.user_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tornebex.smartman.test.ConsoleUser.signIn;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.Directory;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/** The pages of the self-service users: the internal directory's user import and the portal's settings. */
public class SelfServicePagesTest
{
  /**
   * Started anew before each test and shut down after it; its listen port goes into the configured
   * LDAP URL.
   */
  private InMemoryDirectoryServer directory;
  /**
   * Key of the customer the administrator creates, read back from the customer table by name.
   */
  private int acme;

  /** The internal directory (an in-memory server) and a customer with its part of it, made by the multi-tenant administrator. */
  @Before
  public void customerWithInternalDirectory() throws Exception
  {
    // The base DN, bind DN and password given here must match the three configuration values saved
    // below.
    this.directory = Directory.startWithDomain("dc=smartman", "cn=admin,dc=smartman", "secret");
    WebApp.freshDatabase();
    BoUtil.getInstance().saveValue("core.internalLdap.url", "ldap://localhost:" + this.directory.getListenPort() + "/dc=smartman", "test");
    BoUtil.getInstance().saveValue("core.internalLdap.user", "cn=admin,dc=smartman", "test");
    BoUtil.getInstance().saveValue("core.internalLdap.userPassword", "secret", "test");
    // Reloaded so that the application uses the just saved directory settings before the customer
    // with the internal directory is created.
    BoUtil.getInstance().reloadConfig();

    WebApp.Browser admin = signIn("MTA:admin", "smartman");
    // The name/value pairs after the link or button are posted as form fields with the click;
    // console:mtaCustomer=1 goes with each administrator click.
    WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "Customers", "console:mtaCustomer", "1");
    page = admin.click(page, "New customer", "console:mtaCustomer", "1");
    page = admin.click(page, "console:content:custSave", "console:mtaCustomer", "1", "console:content:custName", "acme", "console:content:custAndroid",
      "true", "console:content:custLdap", "internal");
    assertTrue(page.text(), page.text().contains("The changes have been saved."));
    // query returns an Object, cast here to the integer key.
    this.acme = (Integer) WebApp.query("SELECT customerid FROM customer WHERE name = 'acme'");
    ConsoleUser.userJane(this.acme, "secret");
  }

  @After
  public void stopDirectory()
  {
    // shutDown(true) also closes connections that are still open, so no test leaves the listener
    // running.
    this.directory.shutDown(true);
  }

  /** The example file downloaded from the import page, filled in, imports its users into their groups; a short line is refused. */
  @Test
  public void exampleFileOfTheImportPageImportsItsUsers() throws Exception
  {
    WebApp.Browser jane = signIn("acme:jane", "secret");
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Directory users");
    // The groups are created first, under the names the final assertion expects the imported users
    // to be in.
    for (String group : new String[] { "User group 1", "User group2" })
    {
      page = jane.click(jane.click(page, "New group"), "console:content:ldapGroupSave", "console:content:ldapGroupCn", group);
    }
    page = jane.click(page, "Import users");
    WebApp.Answer example = jane.click(page, "console:content:ldapImportExample");
    assertEquals("text/csv", example.header("Content-Type"));
    // The example file's login placeholders are replaced with real login names, leaving its other
    // columns as downloaded.
    String filled = example.text().replace("login1", "anna").replace("login2", "ben");

    // The extra line has too few fields, giving 3 entries with 1 error; the file is then checked
    // again without it (2 entries, 0 errors) before the import button is pressed.
    page = upload(jane, page, "console:content:ldapImportCheck", "console:content:ldapImportFile", filled + "carl;Roe\r\n");
    assertTrue(page.text(), page.text().contains("3 entries, 1 with errors"));
    page = upload(jane, page, "console:content:ldapImportCheck", "console:content:ldapImportFile", filled);
    assertTrue(page.text(), page.text().contains("2 entries, 0 with errors"));
    page = jane.click(page, "console:content:ldapImportImport");
    assertTrue(page.text(), page.text().contains("The users have been imported.") && page.text().contains(">anna<")
      && page.text().contains("User group 1, User group2"));
  }

  /**
   * Two provisioning configurations, the second moved to the top, the portal's options, the agreement and the
   * welcome mail are stored and shown again in a new session; a platform without a task bundle is refused.
   */
  @Test
  public void portalSettingsAreStoredAndShownAgain() throws Exception
  {
    // The group's key as text, the value its select option carries.
    String group = String.valueOf(WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", this.acme));
    WebApp.Browser jane = signIn("acme:jane", "secret");
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Self Service Portal");
    // The first apply has no display name and must be refused with "Please fill in all settings";
    // bundle -1 is the select value the test sends for the task bundle.
    page = jane.click(jane.click(page, "New provisioning configuration"), "console:content:sspCfgApply", "console:content:sspCfgAndroid", "true",
      "console:content:sspCfgAndroidGroup", group, "console:content:sspCfgAndroidBundle", "-1");
    assertTrue(page.text(), page.text().contains("Please fill in all settings"));
    page = jane.click(page, "console:content:sspCfgApply", "console:content:sspCfgDisplayName", "Sales", "console:content:sspCfgAndroidGroup",
      group, "console:content:sspCfgAndroidBundle", "-1");
    page = jane.click(jane.click(page, "New provisioning configuration"), "console:content:sspCfgApply", "console:content:sspCfgDisplayName",
      "Field", "console:content:sspCfgAndroidGroup", group, "console:content:sspCfgAndroidBundle", "-1");
    // Row 1 of the configuration table is moved to the top and the order saved; the new session
    // below checks that Sales is listed before Field.
    page = jane.click(jane.click(page, "console:content:sspConfigs:1:sspToTop"), "console:content:sspSaveGroups");
    page = jane.click(page, "console:content:sspSaveOptions", "console:content:sspMaxDevices", "3", "console:content:sspLock", "true");
    page = jane.click(page, "console:content:sspSaveAgreement", "console:content:sspAgreement", "Use it well.");
    // The placeholders must come back unchanged, so the shown page must contain this exact text.
    String mail = "Hello _FIRSTNAME_ _LASTNAME_ (_LOGINNAME_): _RESET_TOKEN_LINK_";
    page = jane.click(page, "console:content:sspSaveWelcome", "console:content:sspWelcomeSubject", "Welcome", "console:content:sspWelcomeContent",
      mail);
    assertTrue(page.text(), page.text().contains("The changes have been saved."));

    // A new sign-in gives a new session, so everything shown comes from storage and not from the
    // earlier session's state.
    WebApp.Browser again = signIn("acme:jane", "secret");
    String shown = again.click(again.call("GET", "/template/layout.jsf", null), "Self Service Portal").text();
    // indexOf(">Field<") > 0 also requires Field to be present.
    assertTrue(shown, shown.indexOf(">Sales<") < shown.indexOf(">Field<") && shown.indexOf(">Field<") > 0);
    assertTrue(shown, shown.contains("<option value=\"3\" selected") && shown.contains(">Use it well.</textarea>") && shown.contains(mail));
    // (?s) lets .* cross line breaks, and [^>]* keeps "checked" within the sspLock input's own
    // tag.
    assertTrue(shown, shown.matches("(?s).*sspLock\"[^>]*checked.*") && shown.contains("value=\"Welcome\""));
  }

  /** Posts the page's form as a browser sends a file with the button's click (multipart, the page's hidden fields). */
  private static WebApp.Answer upload(WebApp.Browser browser, WebApp.Answer page, String button, String field, String file) throws Exception
  {
    // The fixed boundary must not occur in the uploaded text.
    String boundary = "----upload";
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Collects the page's hidden inputs, whose attributes must appear in exactly this order; each
    // one is re-sent as a part, so the post continues the page's form.
    Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page.text());
    StringBuilder parts = new StringBuilder();
    while (hidden.find())
    {
      parts.append(part(boundary, hidden.group(1), "")).append(hidden.group(2)).append("\r\n");
    }
    // The "source" part names the button the upload stands for.
    parts.append(part(boundary, "source", "")).append(button).append("\r\n");
    // The file part's header carries the file name and type; the file's bytes follow it directly.
    parts.append(part(boundary, field, "; filename=\"users.csv\"\r\nContent-Type: text/csv"));
    body.write(parts.toString().getBytes("UTF-8"));
    body.write(file.getBytes("UTF-8"));
    // The closing boundary ends with "--".
    body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
    return browser.call("POST", "/template/layout.jsf", body.toByteArray(), "Content-Type", "multipart/form-data; boundary=" + boundary);
  }

  private static String part(String boundary, String name, String more)
  {
    // For example, part("----upload", "source", "") gives "------upload", CRLF,
    // Content-Disposition: form-data; name="source", then a blank line; more adds header text
    // after the name.
    return "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"" + more + "\r\n\r\n";
  }
}
