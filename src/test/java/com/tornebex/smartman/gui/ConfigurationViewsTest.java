/*
 * Checks that a stored OMA DM profile appears in the customer's Symbian profile list with its
 * version, and that opening it shows the options from its XML property.
 */
package com.tornebex.smartman.gui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class ConfigurationViewsTest
{
  /** A customer's Symbian profile list shows the stored profile, and its page shows the profile's options. */
  @Test
  public void omaDmProfileListAndProfilePage() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("SYMBIAN");
    int profile = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'OmaDmProfile', 'Office mail', '2')", acme);
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 3)", profile);
    // The profile page reads its options from this XML: the option name becomes a link and the
    // setting name is listed under it.
    WebApp.sql("INSERT INTO rcsmoproperty (rcsmoid, propertykey, value) VALUES (?, 'omaDmProfile', ?)", profile,
      "<dmProfile><options><option id=\"1\" name=\"Email\"><setting id=\"1\" name=\"Server\" type=\"text\"/></option></options></dmProfile>");

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer list = jane.click(jane.call("GET", "/template/layout.jsf", null), "Symbian profiles");
    // A row shows the name as a link followed by the version cell.
    assertTrue(list.text(), list.text().contains(">Office mail</a></td><td>2</td>"));
    String page = jane.click(list, "Office mail").text();
    assertTrue(page, page.contains("Symbian profile") && page.contains(">Email</a>") && page.contains("Server"));
  }
}
