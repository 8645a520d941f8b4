/*
 * Runs the multi-tenant administrator's pages through signed-in browser sessions on a fresh
 * database. Every admin click also posts MTA with "1", so the session stays in the multi-tenant
 * customer while it moves between pages. The first test assigns a package to two customers, checks
 * that each customer's user sees it, and downloads the log archive. The second narrows the
 * customer list and points a customer at an in-memory LDAP server with a wrong look-up password.
 */
package com.tornebex.smartman.gui.mta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tornebex.smartman.test.ConsoleUser.customerWithJane;
import static com.tornebex.smartman.test.ConsoleUser.signIn;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import com.tornebex.smartman.test.Directory;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

public class MtaPagesTest
{
  /** The administrator stays in the multi-tenant customer (a browser sends the header's customer choice). */
  private static final String MTA = "console:mtaCustomer";

  /**
   * The multi-tenant administrator assigns a package of the multi-tenant customer to two customers, whose
   * users then see it, and downloads the archive of the server's log.
   */
  @Test
  public void adminAssignsAPackageToCustomersAndDownloadsTheLogArchive() throws Exception
  {
    // A fresh database leaves only the two customers made below, so they are rows 0 and 1 of the
    // assignment list.
    WebApp.freshDatabase();
    // The package belongs to customer 1, the same id that MTA posts.
    int notes = Packages.file(1, "Notes", "notes.apk", "application/vnd.android.package-archive", new byte[] { 1 });
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", notes);
    customerWithJane("acme", "secret", "ANDROID");
    customerWithJane("beta", "secret", "ANDROID");

    WebApp.Browser admin = signIn("MTA:admin", "smartman");
    WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "Packages", MTA, "1");
    page = admin.click(admin.click(page, "Notes", MTA, "1"), "console:content:applSoftwareEditPackage:edit", MTA, "1");
    // a browser sends the package's form as it shows it
    String form = "console:content:applSoftwareEditPackage:";
    // These fields are posted with each form click, as a browser would post the form it shows, so
    // its values survive.
    String[] shown = { MTA, "1", form + "oss:0:selected", "true", form + "recommended", "none", form + "softwareType", "package" };
    page = admin.click(page, "Assign customers", shown);
    // Both customer rows are checked, so the page reports two assignments.
    page = admin.click(page, "console:content:mtaAssignApply", MTA, "1", "console:content:mtaAssignCustomers:0:mtaAssignSelected", "true",
      "console:content:mtaAssignCustomers:1:mtaAssignSelected", "true");
    assertTrue(page.text(), page.text().contains("Assigned to customers: 2"));
    page = admin.click(page, form + "save", shown);
    assertTrue(page.text(), page.text().contains("The changes have been saved."));
    // Each customer's user signs in separately and finds the package in its own list.
    for (String user : new String[] { "acme:jane", "beta:jane" })
    {
      WebApp.Browser customer = signIn(user, "secret");
      String packages = customer.click(customer.call("GET", "/template/layout.jsf", null), "Packages").text();
      assertTrue(packages, packages.contains(">Notes</a>"));
    }

    WebApp.Answer archive = admin.click(admin.click(page, "Customers", MTA, "1"), "Download the log archive", MTA, "1");
    assertEquals("application/zip", archive.header("Content-Type"));
    ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive.body));
    boolean serverLog = false;
    // Scans every entry; the |= keeps the flag true once smartman.log is found.
    for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
    {
      serverLog |= e.getName().equals("smartman.log");
    }
    assertTrue(serverLog);
  }

  /**
   * A customer's page narrows the customer list to it; a wrong password of the customer's LDAP look-up user
   * (no backup server) shows why the directory cannot be reached.
   */
  @Test
  public void customerPageFiltersTheListAndAWrongLdapPasswordShowsTheReason() throws Exception
  {
    // The look-up user's password is "secret", so the "wrong" one posted below makes the
    // connection fail.
    InMemoryDirectoryServer server = Directory.start("dc=example,dc=com", "cn=lookup,dc=example,dc=com", "secret");
    try
    {
      WebApp.freshDatabase();
      customerWithJane("acme", "secret", "ANDROID");
      customerWithJane("beta", "secret", "ANDROID");
      WebApp.Browser admin = signIn("MTA:admin", "smartman");
      WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "Customers", MTA, "1");
      // custOnlyThis narrows the list to beta, so acme's link disappears.
      page = admin.click(admin.click(page, "beta", MTA, "1"), "console:content:custOnlyThis", MTA, "1");
      assertTrue(page.text(), page.text().contains(">beta</a>") && !page.text().contains(">acme</a>"));

      page = admin.click(admin.click(page, "beta", MTA, "1"), "console:content:custEdit", MTA, "1");
      page = admin.click(page, "Set up the external LDAP directory", MTA, "1", "console:content:custName", "beta", "console:content:custLdap",
        "external");
      // Only a primary URL is posted, so there is no backup server to fall back to.
      page = admin.click(page, "console:content:ldapSrvNext", MTA, "1", "console:content:ldapSrvPrimaryUrl", "localhost:" + server.getListenPort(),
        "console:content:ldapSrvLookupUser", "cn=lookup,dc=example,dc=com", "console:content:ldapSrvLookupPassword", "wrong");
      assertTrue(page.text(), page.text().contains("The LDAP directory could not be reached with the configured settings."));
    }
    finally
    {
      // In finally, so the directory server stops even when an assertion fails.
      server.shutDown(true);
    }
  }
}
