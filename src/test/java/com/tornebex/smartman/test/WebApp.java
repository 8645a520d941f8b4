package com.tornebex.smartman.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;

/**
 * Test helper: the web application started once per test run in an embedded Tomcat 7,
 * joined by its own web.xml, and plain HTTP calls against it.
 */
public final class WebApp
{
  public static final String CONTEXT = "/smartman";
  private static Tomcat tomcat;
  private static String base;

  private WebApp()
  {
  }

  public static synchronized String url(String path) throws Exception
  {
    if (tomcat == null)
    {
      tomcat = new Tomcat();
      tomcat.setPort(0);
      tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
      tomcat.enableNaming();
      tomcat.addWebapp(CONTEXT, new File("src/main/webapp").getAbsolutePath());
      tomcat.start();
      base = "http://localhost:" + tomcat.getConnector().getLocalPort() + CONTEXT;
    }
    return base + path;
  }

  /** One HTTP exchange; the answer's status, headers and body. */
  public static final class Answer
  {
    public int status;
    public Map<String, List<String>> headers;
    public byte[] body;

    public String text() throws Exception
    {
      return new String(body, "UTF-8");
    }

    public String header(String name)
    {
      for (Map.Entry<String, List<String>> e : headers.entrySet())
      {
        if (name.equalsIgnoreCase(e.getKey()))
        {
          return e.getValue().get(0);
        }
      }
      return null;
    }
  }

  public static Answer call(String method, String path, byte[] body, String... headers) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
    c.setInstanceFollowRedirects(false);
    c.setRequestMethod(method);
    for (int i = 0; i + 1 < headers.length; i += 2)
    {
      c.setRequestProperty(headers[i], headers[i + 1]);
    }
    if (body != null)
    {
      c.setDoOutput(true);
      OutputStream out = c.getOutputStream();
      out.write(body);
      out.close();
    }
    Answer a = new Answer();
    a.status = c.getResponseCode();
    a.headers = c.getHeaderFields();
    InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    if (in != null)
    {
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0;)
      {
        bytes.write(buf, 0, n);
      }
      in.close();
    }
    a.body = bytes.toByteArray();
    return a;
  }

  public static Answer get(String path, String... headers) throws Exception
  {
    return call("GET", path, null, headers);
  }
}
