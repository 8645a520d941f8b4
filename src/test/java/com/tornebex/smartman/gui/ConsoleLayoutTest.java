package com.tornebex.smartman.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tornebex.smartman.test.ConsoleUser.signIn;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class ConsoleLayoutTest
{
  /** The shell after sign-in: the menu of the user's customer and the dashboard with the database's counts. */
  @Test
  public void signedInLayoutShowsMenuAndDashboardCounts() throws Exception
  {
    // The one device added here is what makes the dashboard's Android count and the licences in
    // use show 1 below.
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    WebApp.device(acme, 2, "Phone of Jane");

    // the seeded administrator: the customers and the licences in use, and the password to change
    String page = signIn("MTA:admin", "smartman").call("GET", "/template/layout.jsf", null).text();
    assertTrue(page, page.contains(">Customers</a>") && page.contains("Signed in as MTA:admin"));
    // customerCount counts the customers besides the administrator's own, so acme alone gives 1.
    assertTrue(page, page.contains("customerCount\">1<") && page.contains("Licenses in use</td><td>1<"));
    assertTrue(page, page.contains("Change password"));

    // a customer's administrator: its device counts by platform, and the platform chart
    WebApp.Browser jane = signIn("acme:jane", "secret");
    WebApp.Answer shell = jane.call("GET", "/template/layout.jsf", null);
    // Jane's device counts sit on the dashboard reached through Home, not on the bare shell.
    page = jane.click(shell, "Home").text();
    assertTrue(page, page.contains(">Devices</a>") && page.contains("Android</a></td><td>1<"));
    // The chart servlet takes the customer id as id, not a session value.
    WebApp.Answer chart = jane.call("GET", "/servlets/ImageChartsServlet/plattformsOverviewSmall?id=" + acme, null);
    assertEquals("image/png", chart.header("Content-Type"));
  }
}
