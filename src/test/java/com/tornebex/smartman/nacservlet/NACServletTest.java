/*
 * Checks the network access servlet's signed list command. A customer property holds the
 * fingerprint of the signer's certificate, and each device carries a MAC property and a
 * network-access flag. Both a foreign signer and a signature that does not match the body must get
 * 403. A correctly signed request gets 200, with allowed MACs before the ---non-compliant---
 * separator and refused ones after it.
 */
package com.tornebex.smartman.nacservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.Signer;
import com.tornebex.smartman.test.WebApp;

public class NACServletTest
{
  @Test
  public void listsMacAddressesByNetworkAccessAndRefusesForeignSignatures() throws Exception
  {
    WebApp.freshDatabase();
    Signer signer = new Signer("SMCNAC Gateway");
    int customer = WebApp.customer("acme");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", customer, "nac.cert.fingerprint.1",
      signer.fingerprint());
    WebApp.device(customer, 2, "phone", "WiFi MAC", "aa:bb:cc:dd:ee:01", "Network access allowed", "1");
    WebApp.device(customer, 1, "pad", "WiFiMAC", "aa:bb:cc:dd:ee:02", "Network access allowed", "0");

    byte[] body = "list".getBytes("UTF-8");
    Signer foreign = new Signer("Some CA");
    assertEquals(403, WebApp.call("POST", "/servlets/NACServlet", body, "mdm-signature", foreign.sign(body)).status);
    // Valid signer, but the signature covers "list" while the body is "lisT", so the signature is
    // checked against the received bytes.
    assertEquals(403, WebApp.call("POST", "/servlets/NACServlet", "lisT".getBytes("UTF-8"), "mdm-signature", signer.sign(body)).status);

    WebApp.Answer a = WebApp.call("POST", "/servlets/NACServlet", body, "mdm-signature", signer.sign(body));
    assertEquals(200, a.status);
    String[] stanzas = a.text().split("---non-compliant---");
    // Upper-casing and dropping everything but hex digits and newlines lets the MAC match whatever
    // separators or case the servlet writes.
    assertTrue(a.text(), stanzas[0].toUpperCase().replaceAll("[^0-9A-F\n]", "").contains("AABBCCDDEE01"));
    assertTrue(a.text(), stanzas[1].toUpperCase().replaceAll("[^0-9A-F\n]", "").contains("AABBCCDDEE02"));
  }
}
