/*
 * Feeds XML delivery reports to the SMS state servlet and checks the status each task ends in,
 * which differs between a plain file package and an applicationlink package.
 */
package com.tornebex.smartman.smsservlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;

public class SMSStateServletTest
{
  /**
   * Puts the state and the task id, as smsid, into the report body; every report must be answered
   * with 200.
   */
  private static void report(int state, int task) throws Exception
  {
    String xml = "<report><status>" + state + "</status><smsid>" + task + "</smsid></report>";
    assertEquals(200, WebApp.call("POST", "/servlets/SMSStateServlet", xml.getBytes("UTF-8")).status);
  }

  @Test
  public void deliveryReportsMoveTasksOn() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone");
    int app = Packages.file(customer, "Notes", "notes.apk", "application/octet-stream", new byte[] { 1, 2 });
    // An applicationlink file holding a store URL, so the third task carries a link rather than a
    // file.
    int link = Packages.file(customer, "Store app", "applicationlink.xml", "applicationlink",
      "<applicationlink><link>https://store.example.com/app</link></applicationlink>".getBytes("UTF-8"));
    int delivered = Packages.task(customer, device, app, 4);
    int failed = Packages.task(customer, device, app, 4);
    int linkTask = Packages.task(customer, device, link, 4);

    // All three tasks start at status 4. The asserts below fix the outcomes: 8 moves the file task
    // to 6, 16 gives -2 with error code -22, and 8 leaves the link task at 8.
    report(8, delivered);
    report(16, failed);
    report(8, linkTask);

    String sql = "SELECT status FROM transition WHERE transitionid = ?";
    assertEquals(6, WebApp.query(sql, delivered));
    assertEquals(-2, WebApp.query(sql, failed));
    assertEquals(-22, WebApp.query("SELECT errorcode FROM transition WHERE transitionid = ?", failed));
    assertEquals(8, WebApp.query(sql, linkTask));
  }
}
