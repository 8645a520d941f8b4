/*
 * Checks that the iOS activation servlet gives a known device its XML communication credentials
 * only when auth matches its UDID, and answers 403 otherwise.
 */
package com.tornebex.smartman.activationservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.StringUtilities;

public class IOSActivationServletTest
{
  /**
   * The expected auth is the hex SHA-1 of "mdm" + UDID + "mdm" reversed as a whole; for udid-1 the
   * hashed text is "mdm1-didumdm".
   */
  private static String auth(String udid) throws Exception
  {
    String reversed = new StringBuilder("mdm" + udid + "mdm").reverse().toString();
    return StringUtilities.byteToHexStr(MessageDigest.getInstance("SHA-1").digest(reversed.getBytes("UTF-8")));
  }

  @Test
  public void matchingUdidGetsItsCredentialsAndWrongAuthIsRefused() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 1, "iPad", "UDID", "udid-1");

    WebApp.Answer a = WebApp.call("POST", "/servlets/IOSActivationServlet?udid=udid-1&auth=" + auth("udid-1"), new byte[0]);
    assertEquals(200, a.status);
    String xml = a.text();
    assertTrue(xml, xml.contains("deviceId=\"" + device + "\""));
    assertTrue(xml, xml.contains("username=\"xmlcomm" + device + "\""));
    assertTrue(xml, xml.contains("/servlets/XmlServlet"));
    String stored = WebApp.property(device, "XmlCommunicationClientPassword");
    assertNotNull(stored);
    // The password in the answer must equal the stored property after decryption, so the device
    // gets the plain form of the stored value.
    assertTrue(xml, xml.contains("password=\"" + BoUtil.getInstance().decryptValue(stored) + "\""));

    // The first refusal uses a correctly computed auth for another UDID; the second uses a
    // matching pair for a UDID that has no device.
    assertEquals(403, WebApp.call("POST", "/servlets/IOSActivationServlet?udid=udid-1&auth=" + auth("other"), new byte[0]).status);
    assertEquals(403, WebApp.call("POST", "/servlets/IOSActivationServlet?udid=unknown&auth=" + auth("unknown"), new byte[0]).status);
  }
}
