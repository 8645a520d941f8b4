/*
 * Sends signed commands to the remote ActiveSync proxy servlet. A customer property holds the
 * signer's certificate fingerprint, and devices carry ActiveSync IDs, account names and an allowed
 * flag. list returns the IDs, and resolve stores a new ID on the device with the given account.
 * Another signer gets 403.
 */
package com.tornebex.smartman.reaspservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.Signer;
import com.tornebex.smartman.test.WebApp;

public class RemoteEasProxyServletTest
{
  /**
   * Signs exactly the bytes it sends in the mdm-signature header.
   */
  private static WebApp.Answer post(Signer signer, String command) throws Exception
  {
    byte[] body = command.getBytes("UTF-8");
    return WebApp.call("POST", "/servlets/RemoteEasProxyServlet", body, "mdm-signature", signer.sign(body));
  }

  @Test
  public void listsAndResolvesActiveSyncIdsOfTheSignersCustomer() throws Exception
  {
    WebApp.freshDatabase();
    Signer signer = new Signer("Proxy EASPX Test");
    int customer = WebApp.customer("acme");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", customer, "reap.cert.fingerprint.0",
      signer.fingerprint());
    WebApp.device(customer, 1, "allowed", "ActiveSync ID", "EASALLOWED", "ActiveSync traffic allowed", "1");
    WebApp.device(customer, 1, "denied", "ActiveSync ID", "EASDENIED", "ActiveSync traffic allowed", "0");
    // This device has an account name but no ActiveSync ID yet; resolve gives it one.
    int unresolved = WebApp.device(customer, 2, "new", "sAMAccountName", "jdoe", "ActiveSync traffic allowed", "1");

    WebApp.Answer list = post(signer, "list");
    assertEquals(200, list.status);
    String text = list.text();
    // The allowed ID must come before the denied one; the next line also requires the denied ID to
    // be present.
    assertTrue(text, text.indexOf("EASALLOWED") < text.indexOf("EASDENIED"));
    assertTrue(text, text.contains("EASDENIED"));

    // The command's lines are "resolve", the account name, the new ID and "false".
    WebApp.Answer resolved = post(signer, "resolve\njdoe\nEASNEW\nfalse");
    assertEquals(200, resolved.status);
    // The new ID is stored as the ActiveSync ID property of the device with that account name.
    assertEquals("EASNEW", WebApp.property(unresolved, "ActiveSync ID"));
    assertTrue(resolved.text().contains("EASNEW"));

    assertEquals(403, post(new Signer("Other CA"), "list").status);
  }
}
