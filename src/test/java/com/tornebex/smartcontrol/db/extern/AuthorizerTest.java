/*
 * Checks that authorizing the same phone number twice leaves exactly one row for it in the
 * authorizedrequest table of the proxy's database.
 */
package com.tornebex.smartcontrol.db.extern;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class AuthorizerTest
{
  @Test
  public void sessionIsAuthorisedInTheProxysDatabase() throws Exception
  {
    // The nanoTime suffix gives each run a new H2 file database, so rows from earlier runs cannot
    // change the count.
    String url = "jdbc:h2:" + new File("target/test-data/proxy-" + System.nanoTime()).getAbsolutePath();
    Authorizer authorizer = new Authorizer("org.h2.Driver", url, "sa", "");
    authorizer.authorizeRequest("+4917012345");
    authorizer.authorizeRequest("+4917012345");
    Connection c = DriverManager.getConnection(url, "sa", "");
    ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM authorizedrequest WHERE phonenumber = '+4917012345'");
    rs.next();
    assertEquals(1, rs.getInt(1));
    c.close();
  }
}
