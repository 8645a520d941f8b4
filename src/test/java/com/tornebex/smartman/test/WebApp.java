package com.tornebex.smartman.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.catalina.Context;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.Tomcat;
import org.apache.naming.ContextBindings;
import org.apache.tomcat.JarScannerCallback;
import org.apache.tomcat.util.scan.StandardJarScanner;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;

/**
 * Test helper: the web application started once per test run in an embedded Tomcat 7,
 * joined by its own web.xml and context.xml (database in a new folder under target/),
 * plain HTTP calls against it, and the test's own thread bound to its JNDI names.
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
      // Port 0 picks a free port; the real one is read after start.
      tomcat.setPort(0);
      tomcat.setBaseDir(new File("target/tomcat-test").getAbsolutePath());
      // Naming must be on for the JNDI resources declared in context.xml.
      tomcat.enableNaming();
      // Set before the webapp is added and started, so the application reads it at start. The
      // millisecond folder name keeps each run's database apart.
      System.setProperty("smartman.data.dir", new File("target/test-data/" + System.currentTimeMillis()).getAbsolutePath());
      Context context = tomcat.addWebapp(CONTEXT, new File("src/main/webapp").getAbsolutePath());
      context.setConfigFile(new File("src/main/webapp/META-INF/context.xml").toURI().toURL());
      context.setJarScanner(new ClassPathJarScanner());
      tomcat.start();
      // Binds the current context class loader to the context's JNDI names, so that BoUtil called
      // from test code, not from a request, finds the data source.
      ContextBindings.bindClassLoader(context, context, Thread.currentThread().getContextClassLoader());
      base = "http://localhost:" + tomcat.getConnector().getLocalPort() + CONTEXT;
    }
    return base + path;
  }

  /** Starts the application (if not yet) so that the test's code reaches its database. */
  public static void bind() throws Exception
  {
    url("");
  }

  /** Empties the database and applies the schema with its seed data again. */
  public static void freshDatabase() throws Exception
  {
    bind();
    Connection c = BoUtil.getInstance().getDataSource().getConnection();
    Statement stmt = c.createStatement();
    stmt.execute("DROP ALL OBJECTS");
    c.close();
    BoUtil.getInstance().reloadConfig();
  }

  /** Runs one SQL statement with its parameters, e.g. to put a test's rows in; the generated key or -1. */
  public static int sql(String statement, Object... params) throws Exception
  {
    bind();
    Connection c = BoUtil.getInstance().getDataSource().getConnection();
    try
    {
      // RETURN_GENERATED_KEYS lets an INSERT return the new id. Statements with no generated key
      // return -1.
      PreparedStatement stmt = c.prepareStatement(statement, Statement.RETURN_GENERATED_KEYS);
      for (int i = 0; i < params.length; i++)
      {
        // JDBC parameters are numbered from 1.
        stmt.setObject(i + 1, params[i]);
      }
      stmt.execute();
      ResultSet keys = stmt.getGeneratedKeys();
      return keys.next() ? keys.getInt(1) : -1;
    }
    finally
    {
      c.close();
    }
  }

  /** The first column of the first row of a query, or null. */
  public static Object query(String statement, Object... params) throws Exception
  {
    bind();
    Connection c = BoUtil.getInstance().getDataSource().getConnection();
    try
    {
      PreparedStatement stmt = c.prepareStatement(statement);
      for (int i = 0; i < params.length; i++)
      {
        stmt.setObject(i + 1, params[i]);
      }
      ResultSet rs = stmt.executeQuery();
      // Only the first row is read. A SQL NULL in it also gives null.
      return rs.next() ? rs.getObject(1) : null;
    }
    finally
    {
      c.close();
    }
  }

  /** A new customer; its id. */
  public static int customer(String name) throws Exception
  {
    return sql("INSERT INTO customer (name) VALUES (?)", name);
  }

  /** A new device of the customer with the OS (1 iOS, 2 Android, ...) and key/value properties; its id. */
  public static int device(int customerId, int osId, String name, String... properties) throws Exception
  {
    bind();
    Device device = new Device();
    device.setName(name);
    device.setOsId(osId);
    // properties are name/value pairs; an odd last entry is ignored.
    for (int i = 0; i + 1 < properties.length; i += 2)
    {
      device.setProperty(properties[i], properties[i + 1], "server");
    }
    new DeviceBO().setDetailed(customerId, device, "test");
    // The id is read only after the device has been saved.
    return device.getId();
  }

  /** A device property's value as stored, or null. */
  public static String property(int deviceId, String key) throws Exception
  {
    return (String) query("SELECT value FROM deviceproperty WHERE deviceid = ? AND propertykey = ?", deviceId, key);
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
      // Keys are matched without regard to case. The status line's entry has a null key, which
      // equalsIgnoreCase treats as unequal. Only a header's first value is returned.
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

  /**
   * Sends one request with headers as name/value pairs. Redirects are not followed, so a 3xx comes
   * back as it is.
   */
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
    // For 400 and above the body is only in the error stream, and getInputStream would throw. The
    // error stream can be null when there is no body.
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

  /** A browser session: sends the cookies the server has set so far with each call and keeps new ones. */
  public static final class Browser
  {
    private final Map<String, String> cookies = new LinkedHashMap<String, String>();

    public Answer call(String method, String path, byte[] body, String... headers) throws Exception
    {
      StringBuilder cookie = new StringBuilder();
      for (Map.Entry<String, String> e : this.cookies.entrySet())
      {
        cookie.append(cookie.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
      }
      // Two slots are added for a Cookie header only when there are cookies to send.
      String[] all = Arrays.copyOf(headers, headers.length + (cookie.length() == 0 ? 0 : 2));
      if (cookie.length() > 0)
      {
        all[headers.length] = "Cookie";
        all[headers.length + 1] = cookie.toString();
      }
      Answer a = WebApp.call(method, path, body, all);
      for (Map.Entry<String, List<String>> e : a.headers.entrySet())
      {
        // Only Set-Cookie values are used. Attributes after the first ';' are dropped, e.g.
        // "JSESSIONID=AB12; Path=/smartman" keeps JSESSIONID=AB12. A later cookie with the same
        // name replaces the earlier one.
        for (String value : "Set-Cookie".equalsIgnoreCase(e.getKey()) ? e.getValue() : Collections.<String>emptyList())
        {
          String pair = value.split(";")[0];
          this.cookies.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
        }
      }
      return a;
    }

    /**
     * Clicks in a console page: posts its form as Trinidad's submitForm does for the first link
     * or button whose label contains the text or whose client id is the text (buttons), with the
     * page's hidden fields (request id, view state), the given field values (name, value, ...) and
     * the element's parameters.
     */
    public Answer click(Answer page, String label, String... fields) throws Exception
    {
      String html = page.text();
      java.util.regex.Matcher m = java.util.regex.Pattern.compile(
        "submitForm\\('(\\w+)',\\d+,\\{([^}]*)\\}\\);[^>]*>(?=(?:\\s*<[^>]+>)*\\s*([^<]*))").matcher(html);
      StringBuilder body = new StringBuilder();
      while (m.find())
      {
        // A match is either the visible label containing the text or a parameter value equal to
        // the quoted text.
        if (!m.group(3).contains(label) && !m.group(2).contains("'" + label + "'"))
        {
          continue;
        }
        // Takes every hidden input on the page, not only those of this form. The attributes must
        // appear in the order type, name, value.
        java.util.regex.Matcher hidden = java.util.regex.Pattern.compile(
          "<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        Map<String, String> form = new LinkedHashMap<String, String>();
        while (hidden.find())
        {
          form.put(hidden.group(1), hidden.group(2));
        }
        for (int i = 0; i + 1 < fields.length; i += 2)
        {
          // The order of puts sets precedence: given fields override hidden ones, and the
          // element's parameters override both.
          form.put(fields[i], fields[i + 1]);
        }
        java.util.regex.Matcher param = java.util.regex.Pattern.compile("'?([\\w:.]+)'?:'([^']*)'").matcher(m.group(2));
        while (param.find())
        {
          form.put(param.group(1), param.group(2));
        }
        if (this.file != null)
        {
          return postMultipart(form);
        }
        for (Map.Entry<String, String> e : form.entrySet())
        {
          body.append(body.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
            .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // Always posts to the layout page, whatever the form's action is.
        return call("POST", "/template/layout.jsf", body.toString().getBytes("UTF-8"), "Content-Type",
          "application/x-www-form-urlencoded");
      }
      throw new IllegalArgumentException("no link or button \"" + label + "\" in the page");
    }

    private String[] file;
    private byte[] fileContent;

    /** Clicks as click does, posting the form as multipart/form-data with the file in the file input fileField. */
    public Answer upload(Answer page, String label, String fileField, String fileName, byte[] content, String... fields) throws Exception
    {
      this.file = new String[] { fileField, fileName };
      this.fileContent = content;
      try
      {
        return click(page, label, fields);
      }
      finally
      {
        // Resetting the file makes later clicks post url-encoded again.
        this.file = null;
      }
    }

    private Answer postMultipart(Map<String, String> form) throws Exception
    {
      // The boundary must not occur in any field or in the file content.
      String boundary = "----upload" + System.nanoTime();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      for (Map.Entry<String, String> e : form.entrySet())
      {
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n")
          .getBytes("UTF-8"));
      }
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + this.file[0] + "\"; filename=\"" + this.file[1]
        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
      body.write(this.fileContent);
      // The closing boundary ends with "--".
      body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
      return call("POST", "/template/layout.jsf", body.toByteArray(), "Content-Type", "multipart/form-data; boundary=" + boundary);
    }
  }

  /**
   * Tomcat's jar scanner plus, for tag libraries (not web fragments), the jars of the JVM's class
   * path, which Tomcat 7 does not find since Java 9 (no URLClassLoader): so JSP pages find the JSF
   * tag libraries.
   */
  private static final class ClassPathJarScanner extends StandardJarScanner
  {
    @Override
    public void scan(ServletContext servletContext, ClassLoader loader, JarScannerCallback callback, Set<String> jarsToSkip)
    {
      super.scan(servletContext, loader, callback, jarsToSkip);
      // ContextConfig's own callback is the web-fragment scan. It is left to Tomcat's scan alone,
      // so only tag-library scans get the class path jars.
      if (callback.getClass().getEnclosingClass() == ContextConfig.class)
      {
        return;
      }
      for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
      {
        File jar = new File(entry);
        // Only entries ending in .jar are scanned; class folders are skipped.
        if (jar.getName().endsWith(".jar") && !jar.getName().startsWith("tomcat-"))
        {
          try
          {
            // A URL of the form "jar:file:/.../x.jar!/" opens a JarURLConnection on the jar's
            // root.
            callback.scan((JarURLConnection) new URL("jar:" + jar.toURI() + "!/").openConnection());
          }
          catch (IOException e)
          {
            // scan declares no checked exception, so one unreadable jar stops the start here.
            throw new IllegalStateException("could not scan " + jar, e);
          }
        }
      }
    }
  }
}
