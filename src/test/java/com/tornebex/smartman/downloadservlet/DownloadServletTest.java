/*
 * Checks that a stored download code redirects to its URL with a 302, and that an unknown code
 * gets 404.
 */
package com.tornebex.smartman.downloadservlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class DownloadServletTest
{
  @Test
  public void knownCodeRedirectsAndUnknownCodeIsNotFound() throws Exception
  {
    WebApp.freshDatabase();
    // Only the code row is needed; the servlet reads the code from the path after the servlet
    // name.
    WebApp.sql("INSERT INTO downloadcode (transitionid, code, url) VALUES (?, ?, ?)", 7, "ab12", "http://example.com/wap?t=7");

    WebApp.Answer a = WebApp.get("/servlets/DownloadServlet/ab12");
    assertEquals(302, a.status);
    assertEquals("http://example.com/wap?t=7", a.header("Location"));
    assertEquals(404, WebApp.get("/servlets/DownloadServlet/zz99").status);
  }
}
