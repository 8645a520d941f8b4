/*
 * Posts the sign-in form with fields j_username and j_password to the login servlet and reads
 * where it redirects. signIn URL-encodes both fields, requires a 302 and returns the Location
 * header. The first test follows the redirect in the same browser session; the second checks the
 * reason codes for a wrong password, a disabled user and a disabled customer.
 */
package com.tornebex.smartman.loginservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;

import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.UserPasswordUtils;

public class LoginServletTest
{
  /**
   * Each test gets a fresh database, so the administrator disabled in one test is enabled again in
   * the other.
   */
  @Before
  public void freshDatabase() throws Exception
  {
    WebApp.freshDatabase();
  }

  /** Posts the sign-in form; where the servlet redirects to. */
  private static String signIn(WebApp.Browser browser, String user, String password) throws Exception
  {
    // Encoding matters because user names carry a colon, as in "customer:login".
    String form = "j_username=" + URLEncoder.encode(user, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8");
    WebApp.Answer a = browser.call("POST", "/servlets/LoginServlet", form.getBytes("UTF-8"),
      "Content-Type", "application/x-www-form-urlencoded");
    assertEquals(302, a.status);
    return a.header("Location");
  }

  @Test
  public void seededAdministratorIsSignedInForTheSession() throws Exception
  {
    // The same Browser object is used for the post and the following GET, so the sign-in carries
    // over to the page request.
    WebApp.Browser browser = new WebApp.Browser();
    String location = signIn(browser, "MTA:admin", "smartman");
    assertTrue(location, location.endsWith("/template/layout.jsf"));
    String page = browser.call("GET", "/template/layout.jsf", null).text();
    assertTrue(page, page.contains("Signed in as MTA:admin"));
    // another session is not signed in and gets the login page
    assertTrue(WebApp.get("/template/layout.jsf").text().contains("j_username"));
  }

  @Test
  public void failedSignInRedirectsWithItsReason() throws Exception
  {
    String location = signIn(new WebApp.Browser(), "MTA:admin", "wrong");
    assertTrue(location, location.endsWith("/login.jsf?error=wrongcredentials"));
    assertTrue(WebApp.get("/login.jsf?error=wrongcredentials").text().contains("Wrong customer, user name or password."));

    // With the correct password, the disabled flag yields userdisabled rather than
    // wrongcredentials.
    WebApp.sql("UPDATE smartmanuser SET disabled = TRUE WHERE loginname = 'admin'");
    location = signIn(new WebApp.Browser(), "MTA:admin", "smartman");
    assertTrue(location, location.endsWith("/login.jsf?error=userdisabled"));

    int acme = WebApp.customer("acme");
    // The password is stored as a PBKDF2 hash, the form the sign-in compares against.
    WebApp.sql("INSERT INTO smartmanuser (customerid, loginname, password) VALUES (?, 'jane', ?)", acme,
      UserPasswordUtils.hashPasswordPBKDF2("secret"));
    // The user's credentials are valid; only the customer property makes this sign-in fail.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'general.disabled', '1')", acme);
    location = signIn(new WebApp.Browser(), "acme:jane", "secret");
    assertTrue(location, location.endsWith("/login.jsf?error=customerdisabled"));
  }
}
