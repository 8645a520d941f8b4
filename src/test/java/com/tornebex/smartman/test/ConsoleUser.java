package com.tornebex.smartman.test;

import com.tornebex.smartman.tools.UserPasswordUtils;

/** Test helper: the customer acme with its console user jane (password secret), signed in as a browser. */
public final class ConsoleUser
{
  private ConsoleUser()
  {
  }

  /** A fresh database with the customer acme, its platforms (e.g. "ANDROID", "IOS") enabled and its user jane; the customer's id. */
  public static int acmeWithJane(String... platforms) throws Exception
  {
    WebApp.freshDatabase();
    int acme = WebApp.customer("acme");
    for (String platform : platforms)
    {
      WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, '1')", acme, "PLATFORM_" + platform + "_ENABLED");
    }
    WebApp.sql("INSERT INTO smartmanuser (customerid, loginname, password, roleid) SELECT ?, 'jane', ?, roleid FROM smartmanrole", acme,
      UserPasswordUtils.hashPasswordPBKDF2("secret"));
    return acme;
  }

  /** A browser session signed in as acme:jane. */
  public static WebApp.Browser signInAsJane() throws Exception
  {
    WebApp.Browser jane = new WebApp.Browser();
    jane.call("POST", "/servlets/LoginServlet", "j_username=acme:jane&j_password=secret".getBytes("UTF-8"), "Content-Type",
      "application/x-www-form-urlencoded");
    return jane;
  }
}
