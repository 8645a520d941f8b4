/*
 * Checks that the servlet puts the cfg value, still percent-encoded, into an agent config link,
 * and answers 400 when there is no query.
 */
package com.tornebex.smartman.activationservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class AndroidActivationServletTest
{
  @Test
  public void answersConfigQueryWithAgentLinkAndRefusesEmptyQuery() throws Exception
  {
    WebApp.Answer a = WebApp.get("/servlets/AndroidActivationServlet?cfg=abc%22x&x=0");
    assertEquals(200, a.status);
    assertTrue(a.text(), a.text().contains("href=\"smcmdm://smc.mdm.agent/config.smc?abc%22x\""));

    assertEquals(400, WebApp.get("/servlets/AndroidActivationServlet").status);
  }
}
