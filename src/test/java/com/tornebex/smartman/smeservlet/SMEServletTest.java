/*
 * Posts to the SME servlet as a device whose properties ask for lock and reset. It checks the JSON
 * answer, the properties the servlet writes back, and the status codes for a wrong auth value and
 * a non-numeric did.
 */
package com.tornebex.smartman.smeservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class SMEServletTest
{
  @Test
  public void lockedDeviceGetsLockCommandAndResetIsCleared() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone", "Internal Device UUID", "uuid-7", "SME lock", "1", "SME reset", "1");

    WebApp.Answer a = WebApp.call("POST", "/servlets/SMEServlet?auth=uuid-7&did=" + device + "&prof=work", new byte[0]);
    assertEquals(200, a.status);
    String json = a.text();
    assertTrue(json, json.contains("\"lockCmd\":1") && json.contains("\"lockReason\":1") && json.contains("\"resetCmd\":1"));
    assertEquals("0", WebApp.property(device, "SME reset"));
    assertEquals("work", WebApp.property(device, "SME profileName"));

    // The device is looked up by its Internal Device UUID, so any other auth value gives 404,
    // while did=x gives 400.
    assertEquals(404, WebApp.call("POST", "/servlets/SMEServlet?auth=wrong&did=" + device + "&prof=work", new byte[0]).status);
    assertEquals(400, WebApp.call("POST", "/servlets/SMEServlet?auth=uuid-7&did=x&prof=work", new byte[0]).status);
  }
}
