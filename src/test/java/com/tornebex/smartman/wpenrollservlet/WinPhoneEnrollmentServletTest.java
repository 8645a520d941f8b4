/*
 * Posts SOAP 1.2 envelopes to the Windows Phone enrollment endpoints. A discovery request must be
 * answered in SOAP that relates to its message ID and names the enrollment service. An enrollment
 * token request without credentials must be refused with 401.
 */
package com.tornebex.smartman.wpenrollservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class WinPhoneEnrollmentServletTest
{
  /**
   * Builds the envelope with WS-Addressing Action, MessageID and To headers. The security argument
   * is raw header XML, and an empty string sends no credentials.
   */
  static byte[] soap(String action, String id, String to, String security, String body) throws Exception
  {
    return ("<s:Envelope xmlns:a=\"http://www.w3.org/2005/08/addressing\" xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Header>"
      + "<a:Action s:mustUnderstand=\"1\">" + action + "</a:Action><a:MessageID>" + id + "</a:MessageID>"
      + "<a:To s:mustUnderstand=\"1\">" + to + "</a:To>" + security + "</s:Header><s:Body>" + body + "</s:Body></s:Envelope>").getBytes("UTF-8");
  }

  @Test
  public void discoveryNamesTheServicesAndEnrollmentNeedsCredentials() throws Exception
  {
    String ns = "http://schemas.microsoft.com/windows/management/2012/01/enrollment";
    byte[] discover = soap(ns + "/IDiscoveryService/Discover", "urn:uuid:748132ec-a575-4329-b01b-6171a9cf8478",
      "https://enroll.example.com/smartman/EnrollmentServer/Discovery.svc", "", "<Discover xmlns=\"" + ns + "\"><request>"
        + "<EmailAddress>jane@example.com</EmailAddress><RequestVersion>1.0</RequestVersion></request></Discover>");
    WebApp.Answer a = WebApp.call("POST", "/EnrollmentServer/Discovery.svc", discover, "Content-Type", "application/soap+xml; charset=utf-8");
    assertEquals(200, a.status);
    assertTrue(a.header("Content-Type"), a.header("Content-Type").startsWith("application/soap+xml"));
    String xml = a.text();
    assertTrue(xml, xml.contains("<a:RelatesTo>urn:uuid:748132ec-a575-4329-b01b-6171a9cf8478</a:RelatesTo>"));
    // The posted path lacks the /smartman prefix, so the expected URL follows the To address, with
    // Discovery.svc swapped for Enrollment.svc.
    assertTrue(xml, xml.contains("<EnrollmentServiceUrl>https://enroll.example.com/smartman/EnrollmentServer/Enrollment.svc</EnrollmentServiceUrl>"));

    byte[] enroll = soap("http://schemas.microsoft.com/windows/pki/2009/01/enrollment/RST/wstep", "urn:uuid:1", "https://enroll.example.com/x",
      "", "<RequestSecurityToken xmlns=\"http://docs.oasis-open.org/ws-sx/ws-trust/200512\"/>");
    // The empty security argument means no credentials were sent, hence 401.
    assertEquals(401, WebApp.call("POST", "/EnrollmentServer/Enrollment.svc", enroll, "Content-Type", "application/soap+xml").status);
  }
}
