package com.tornebex.smartman.gui.user_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class VppUsersPagesTest
{
  /**
   * A VPP user invited on its page is registered at the VPP service; "Invite all" (after a cancelled first
   * try, whose dialog closes) registers the others, as the list shows.
   */
  @Test
  public void invitationsRegisterTheUsersAtTheVppService() throws Exception
  {
    // Starts from a fresh database, so the test does not depend on what earlier tests left behind.
    int acme = ConsoleUser.acmeWithJane("IOS");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'vpp.sToken', 't')", acme);
    // Two users who are not yet invited. Each client user id is the e-mail plus "-id".
    for (String email : new String[] { "ann@acme.example", "ben@acme.example" })
    {
      WebApp.sql("INSERT INTO vppuser (customerid, clientuseridstr, email) VALUES (?, ?, ?)", acme, email + "-id", email);
    }

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "VPP users");
    // Ann is invited alone from her own page, and that page reports her registration at once.
    page = jane.click(jane.click(page, "ann@acme.example"), "Invite to VPP");
    assertTrue(page.text(), page.text().contains("Registered "));

    page = jane.click(jane.click(page, "console:content:vppUserBack"), "Invite all users");
    page = jane.click(page, "console:dialog:vppInviteCancel");
    // Cancelling must close the dialog, so its confirm button is no longer on the page.
    assertFalse(page.text(), page.text().contains("vppInviteConfirm"));
    page = jane.click(jane.click(page, "Invite all users"), "console:dialog:vppInviteConfirm");
    // the invitations are sent in the background; the list shows the states when it opens again
    for (int i = 0; i < 50 && page.text().split(">Registered<").length < 3; i++)
    {
      // At most 50 rounds of 100 ms, about 5 s, before the assertion below decides.
      Thread.sleep(100);
      page = jane.click(page, "VPP users");
    }
    // Splitting on ">Registered<" gives n+1 parts for n matches, so 3 means both Ann and Ben are
    // registered.
    assertEquals(page.text(), 3, page.text().split(">Registered<").length);
  }
}
