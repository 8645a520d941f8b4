package com.tornebex.smartman.test;

import com.tornebex.smartman.tools.UserPasswordUtils;

/** Test helper: a customer with its console user jane, and browsers signed in to the console. */
public final class ConsoleUser
{
  private ConsoleUser()
  {
  }

  /** The customer's console user jane with the seeded role and the password. */
  public static void userJane(int customerId, String password) throws Exception
  {
    // One jane row is inserted for each row of smartmanrole, so none is inserted if that table is
    // empty.
    WebApp.sql("INSERT INTO smartmanuser (customerid, loginname, password, roleid) SELECT ?, 'jane', ?, roleid FROM smartmanrole", customerId,
      UserPasswordUtils.hashPasswordPBKDF2(password));
  }

  /** A new customer with its platforms (e.g. "ANDROID", "IOS") enabled and its user jane with the password; the customer's id. */
  public static int customerWithJane(String name, String password, String... platforms) throws Exception
  {
    int customer = WebApp.customer(name);
    for (String platform : platforms)
    {
      // For example "IOS" gives the property PLATFORM_IOS_ENABLED = '1'.
      WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, '1')", customer, "PLATFORM_" + platform + "_ENABLED");
    }
    userJane(customer, password);
    return customer;
  }

  /** A fresh database with the customer acme, its platforms (e.g. "ANDROID", "IOS") enabled and its user jane (password secret); the customer's id. */
  public static int acmeWithJane(String... platforms) throws Exception
  {
    WebApp.freshDatabase();
    return customerWithJane("acme", "secret", platforms);
  }

  /** A browser session signed in through the login servlet as the user ("customer:login"). */
  public static WebApp.Browser signIn(String user, String password) throws Exception
  {
    WebApp.Browser browser = new WebApp.Browser();
    // User and password are sent without URL encoding, so they must contain no '&', '=', '+' or
    // '%'. The answer is not checked, so a failed sign-in only shows up later.
    browser.call("POST", "/servlets/LoginServlet", ("j_username=" + user + "&j_password=" + password).getBytes("UTF-8"), "Content-Type",
      "application/x-www-form-urlencoded");
    return browser;
  }

  /** A browser session signed in as acme:jane. */
  public static WebApp.Browser signInAsJane() throws Exception
  {
    return signIn("acme:jane", "secret");
  }
}
