/*
 * Posts plist status messages to the iOS MDM servlet: a known idle device, an unknown UDID, and a
 * document whose UDID comes from an entity declared in a DOCTYPE.
 */
package com.tornebex.smartman.iosmdmservlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class IOSMDMServletTest
{
  /**
   * doctype is inserted between the XML declaration and the plist element; "" sends none.
   */
  static byte[] plist(String doctype, String entries) throws Exception
  {
    return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + doctype + "<plist version=\"1.0\"><dict>" + entries + "</dict></plist>").getBytes("UTF-8");
  }

  @Test
  public void knownUdidGetsNoMoreCommandsUnknownIs401EntityRefused() throws Exception
  {
    WebApp.freshDatabase();
    WebApp.device(WebApp.customer("acme"), 1, "iPad", "UDID", "b5a1f2c3d4e5");
    String idle = "<key>Status</key><string>Idle</string><key>UDID</key><string>";

    WebApp.Answer a = WebApp.call("PUT", "/servlets/IOSMDMServlet", plist("", idle + "b5a1f2c3d4e5</string>"), "Content-Type", "application/x-apple-aspen-mdm");
    assertEquals(200, a.status);
    // An empty 200 answer means that nothing is queued for the device.
    assertEquals("no command queued: empty answer", 0, a.body.length);

    assertEquals(401, WebApp.call("PUT", "/servlets/IOSMDMServlet", plist("", idle + "0000unknown</string>")).status);
    String dtd = "<!DOCTYPE plist [<!ENTITY u \"b5a1f2c3d4e5\">]>\n";
    // The entity would expand to the known UDID, yet the request must get 400 rather than the
    // known device's 200.
    assertEquals(400, WebApp.call("PUT", "/servlets/IOSMDMServlet", plist(dtd, idle + "&u;</string>")).status);
  }
}
