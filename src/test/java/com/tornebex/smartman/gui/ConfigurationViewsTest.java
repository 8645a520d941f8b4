package com.tornebex.smartman.gui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.UserPasswordUtils;

public class ConfigurationViewsTest
{
  /** A customer's Symbian profile list shows the stored profile, and its page shows the profile's options. */
  @Test
  public void omaDmProfileListAndProfilePage() throws Exception
  {
    WebApp.freshDatabase();
    int acme = WebApp.customer("acme");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'PLATFORM_SYMBIAN_ENABLED', '1')", acme);
    WebApp.sql("INSERT INTO smartmanuser (customerid, loginname, password, roleid) SELECT ?, 'jane', ?, roleid FROM smartmanrole", acme,
      UserPasswordUtils.hashPasswordPBKDF2("secret"));
    int profile = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'OmaDmProfile', 'Office mail', '2')", acme);
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 3)", profile);
    WebApp.sql("INSERT INTO rcsmoproperty (rcsmoid, propertykey, value) VALUES (?, 'omaDmProfile', ?)", profile,
      "<dmProfile><options><option id=\"1\" name=\"Email\"><setting id=\"1\" name=\"Server\" type=\"text\"/></option></options></dmProfile>");

    WebApp.Browser jane = new WebApp.Browser();
    jane.call("POST", "/servlets/LoginServlet", "j_username=acme:jane&j_password=secret".getBytes("UTF-8"),
      "Content-Type", "application/x-www-form-urlencoded");
    WebApp.Answer list = jane.click(jane.call("GET", "/template/layout.jsf", null), "Symbian profiles");
    assertTrue(list.text(), list.text().contains(">Office mail</a></td><td>2</td>"));
    String page = jane.click(list, "Office mail").text();
    assertTrue(page, page.contains("Symbian profile") && page.contains(">Email</a>") && page.contains("Server"));
  }
}
