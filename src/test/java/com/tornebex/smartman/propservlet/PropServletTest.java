/*
 * Reports device properties to the property servlet as devprop_ query parameters, authenticated by
 * the device id and an auth value. computeAuth derives the auth from a nonce and the device
 * password, starting with a null nonce. Each answer returns a nextNonce: re-sending an old auth
 * gets status=401 and changes nothing, while an auth computed from the returned nonce is accepted.
 */
package com.tornebex.smartman.propservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;

import org.junit.Test;

import com.tornebex.smartman.communication.prop.PropCommEngineImpl;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;

public class PropServletTest
{
  @Test
  public void storesReportedPropertiesForTheRightTokenOnly() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    // The device property holds the encrypted password, while auth is computed from the plain one.
    String password = BoUtil.getInstance().encryptValue("secret");
    int device = WebApp.device(customer, 2, "phone", "XmlCommunicationClientPassword", password);

    String auth = PropCommEngineImpl.computeAuth(null, "secret");
    WebApp.Answer a = WebApp.call("POST", "/servlets/PropServlet?did=" + device + "&auth=" + auth + "&devprop_Battery=80", new byte[0]);
    assertEquals(200, a.status);
    assertTrue(a.text(), a.text().startsWith("status=200"));
    assertEquals("80", WebApp.property(device, "Battery"));
    // The nonce follows "nextNonce=" in URL-encoded form and is decoded before use.
    String nonce = URLDecoder.decode(a.text().split("nextNonce=")[1].trim(), "UTF-8");

    WebApp.Answer replay = WebApp.call("POST", "/servlets/PropServlet?did=" + device + "&auth=" + auth + "&devprop_Battery=10", new byte[0]);
    // The replayed auth is refused and Battery stays at 80.
    assertTrue(replay.text(), replay.text().startsWith("status=401"));
    assertEquals("80", WebApp.property(device, "Battery"));

    String next = PropCommEngineImpl.computeAuth(nonce, "secret");
    WebApp.Answer second = WebApp.call("POST", "/servlets/PropServlet?did=" + device + "&auth=" + next + "&devprop_Battery=70", new byte[0]);
    assertTrue(second.text(), second.text().startsWith("status=200"));
    assertEquals("70", WebApp.property(device, "Battery"));
  }
}
