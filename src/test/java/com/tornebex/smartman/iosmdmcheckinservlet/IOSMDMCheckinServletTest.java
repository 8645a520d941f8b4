/*
 * Sends check-in messages as plist XML to the iOS check-in servlet; plist wraps the given
 * key/value entries in the plist dict envelope. The test seeds a device found by its UDID
 * property, sends a TokenUpdate and checks that the token and push magic are stored on the device.
 * It then expects 401 for an Authenticate from an unknown UDID.
 */
package com.tornebex.smartman.iosmdmcheckinservlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class IOSMDMCheckinServletTest
{
  static byte[] plist(String entries) throws Exception
  {
    return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>" + entries + "</dict></plist>").getBytes("UTF-8");
  }

  @Test
  public void tokenUpdateStoresPushDataAndUnknownDeviceIs401() throws Exception
  {
    WebApp.freshDatabase();
    // The device is matched by this "UDID" property value.
    int device = WebApp.device(WebApp.customer("acme"), 1, "iPhone", "UDID", "c0ffee0001");

    WebApp.Answer a = WebApp.call("PUT", "/servlets/IOSMDMCheckinServlet", plist("<key>MessageType</key><string>TokenUpdate</string>"
      + "<key>UDID</key><string>c0ffee0001</string><key>Token</key><data>3q2+7w==</data><key>PushMagic</key><string>magic-1</string>"),
      "Content-Type", "application/x-apple-aspen-mdm-checkin");
    assertEquals(200, a.status);
    // The token travels as plist data; the stored property is compared with its text form.
    assertEquals("deadbeef", WebApp.property(device, "iOS MDM token"));
    assertEquals("magic-1", WebApp.property(device, "iOS MDM Magic Value"));

    // An unknown UDID gets 401 even without the check-in content type.
    assertEquals(401, WebApp.call("PUT", "/servlets/IOSMDMCheckinServlet",
      plist("<key>MessageType</key><string>Authenticate</string><key>UDID</key><string>other</string>")).status);
  }
}
