/*
 * Checks that XmlServlet continues a session. The first message's answer carries a session id, and
 * a second message posting that id as the sid parameter is answered under the same id with its own
 * msgRef.
 */
package com.tornebex.smartman.xmlservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class XmlServletTest
{
  @Test
  public void sidParameterContinuesTheSession() throws Exception
  {
    WebApp.Answer a = WebApp.call("POST", "/servlets/XmlServlet", "<sync msgId=\"5\"/>".getBytes("UTF-8"), "Content-Type", "text/xml");
    assertEquals(200, a.status);
    Matcher m = Pattern.compile("<response sid=\"([^\"]+)\" msgRef=\"5\" request=\"sync\" status=\"200\" final=\"false\"/>").matcher(a.text());
    assertTrue(a.text(), m.find());

    // The captured sid is URL-encoded because it goes into the query string.
    String xml = WebApp.call("POST", "/servlets/XmlServlet?sid=" + URLEncoder.encode(m.group(1), "UTF-8"), "<sync msgId=\"6\" final=\"true\"/>".getBytes("UTF-8"),
      "Content-Type", "text/xml").text();
    assertTrue(xml, xml.contains("sid=\"" + m.group(1) + "\" msgRef=\"6\""));
  }
}
