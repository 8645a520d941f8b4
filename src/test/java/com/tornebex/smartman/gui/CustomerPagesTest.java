/*
 * Signs in as MTA:admin on a fresh database that holds one package row for customer 1, then posts
 * the new-customer form. It checks the page that results and reads the new customer's stored rows
 * back with SQL. The package row is inserted before the save, because the last check looks for a
 * link row between that package and the new customer.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class CustomerPagesTest
{
  /**
   * The multi-tenant administrator creates a customer on the customers page; it is stored with its
   * licences and the platforms chosen, and gets the MTA's packages with the copy of its settings.
   */
  @Test
  public void mtaAdminCreatesCustomer() throws Exception
  {
    WebApp.freshDatabase();
    int mtaPackage = WebApp.sql("INSERT INTO rcsmo (customerid, type, name) VALUES (1, 'File', 'Notes')");
    WebApp.Browser admin = ConsoleUser.signIn("MTA:admin", "smartman");
    WebApp.Answer page = admin.click(admin.call("GET", "/template/layout.jsf", null), "Customers");
    page = admin.click(page, "New customer");
    // Save is clicked with the form's fields given as name/value pairs. No iOS field is sent, so
    // the iOS property is expected to be stored as 0 below.
    page = admin.click(page, "console:content:custSave", "console:content:custName", "acme", "console:content:custLicenses", "7",
      "console:content:custAndroid", "true", "console:content:custClone", "true", "console:content:custLdap", "none");

    assertTrue(page.text(), page.text().contains(">acme</a>") && page.text().contains("The changes have been saved."));
    Object acme = WebApp.query("SELECT customerid FROM customer WHERE name = ?", "acme");
    assertEquals("7", WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", acme, "general.numberOfLicenses"));
    assertEquals("1", WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", acme, "PLATFORM_ANDROID_ENABLED"));
    assertEquals("0", WebApp.query("SELECT value FROM customerproperty WHERE customerid = ? AND propertykey = ?", acme, "PLATFORM_IOS_ENABLED"));
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM rcsmocustomer WHERE rcsmoid = ? AND customerid = ?", mtaPackage, acme));
  }
}
