package com.tornebex.smartman.data.bo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.dao.SmDAOFactory;

/**
 * The server's settings ("core data"): a singleton over the table coredata, with a getter
 * per setting and its default where the setting is absent. At its first use (and on
 * reloadConfig) it applies the schema to the database, so that missing tables are created.
 */
public final class BoUtil
{
  private static final Log logger = LogFactory.getLog(BoUtil.class);

  /** System property naming the JNDI name of the database; the default is Tomcat's form. */
  private static final String JNDI_NAME_PROPERTY = "smartman.datasource";
  private static final String DEFAULT_JNDI_NAME = "java:comp/env/jdbc/smartman";

  /** The setting holding the key of encryptValue/decryptValue; made at the first start. */
  private static final String KEY_ENCRYPTION_KEY = "core.encryptionKey";

  /**
   * This is set only after load succeeds, so a failed first load leaves it null and the next
   * getInstance tries again.
   */
  private static BoUtil instance;

  private Map<String, String> values = new HashMap<String, String>();

  private BoUtil()
  {
  }

  public static synchronized BoUtil getInstance()
  {
    if (instance == null)
    {
      BoUtil boUtil = new BoUtil();
      boUtil.load();
      // Publish only the fully loaded instance, so no caller sees an instance without settings.
      instance = boUtil;
    }
    return instance;
  }

  /** Applies the schema and reads all settings again. */
  public synchronized void reloadConfig()
  {
    load();
  }

  /** Stores a setting and keeps it for the getters; logs who changed it. */
  public synchronized void saveValue(String key, String value, String user)
  {
    logger.info("setting " + key + " changed by " + user);
    Connection connection = null;
    try
    {
      connection = getDataSource().getConnection();
      // H2's MERGE with KEY inserts or updates the row for datakey, so new and existing settings
      // are saved the same way.
      java.sql.PreparedStatement stmt = connection.prepareStatement("MERGE INTO coredata (datakey, datavalue) KEY (datakey) VALUES (?, ?)");
      stmt.setString(1, key);
      stmt.setString(2, value);
      stmt.executeUpdate();
      stmt.close();
      // The cache is updated only after the database write succeeded.
      this.values.put(key, value);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("could not save setting " + key, e);
    }
    finally
    {
      close(connection);
    }
  }

  private void load()
  {
    Connection connection = null;
    try
    {
      connection = getDataSource().getConnection();
      // Apply the schema first, so coredata exists before it is read on a new database.
      applySchema(connection);
      // Read into a new map and swap it in at the end. Getters never see a half-filled map,
      // settings removed from the table disappear, and on an SQLException the old values stay.
      Map<String, String> loaded = new HashMap<String, String>();
      Statement stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT datakey, datavalue FROM coredata");
      while (rs.next())
      {
        loaded.put(rs.getString(1), rs.getString(2));
      }
      stmt.close();
      this.values = loaded;
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("could not read the settings", e);
    }
    finally
    {
      close(connection);
    }
    // This runs after the connection is closed, and saveValue opens its own connection. The key is
    // made only while none is stored; replacing it would leave values already encrypted with it
    // unreadable.
    if (getString(KEY_ENCRYPTION_KEY, null) == null)
    {
      // 16 random bytes give an AES-128 key.
      byte[] key = new byte[16];
      new SecureRandom().nextBytes(key);
      saveValue(KEY_ENCRYPTION_KEY, Base64.encodeBase64String(key), "server");
    }
  }

  /** Runs schema.sql; its statements create only what is missing. */
  private static void applySchema(Connection connection) throws SQLException
  {
    String script;
    InputStream in = BoUtil.class.getResourceAsStream("/schema.sql");
    try
    {
      script = IOUtils.toString(in, StandardCharsets.UTF_8);
      in.close();
    }
    catch (Exception e)
    {
      throw new SQLException("could not read schema.sql", e);
    }
    Statement stmt = connection.createStatement();
    // Whole-line -- comments are removed first. The script is then split at each ; that ends a
    // line, so "CREATE TABLE a (...);\nCREATE INDEX b ...;" gives two statements, while a ; in the
    // middle of a line does not split.
    for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*(\\r?\\n|$)"))
    {
      // This skips the blank pieces left by comments and any text after the last ;.
      if (sql.trim().length() > 0)
      {
        stmt.execute(sql);
      }
    }
    stmt.close();
  }

  private static void close(Connection connection)
  {
    if (connection != null)
    {
      try
      {
        connection.close();
      }
      catch (SQLException e)
      {
        logger.warn("could not close connection", e);
      }
    }
  }

  /** The database every part of the server reads and writes through. */
  public DataSource getDataSource()
  {
    try
    {
      // The JNDI lookup happens on every call, and the name is read from the system property each
      // time.
      return (DataSource) new InitialContext().lookup(getCoreDataSourceJndiName());
    }
    catch (NamingException e)
    {
      throw new IllegalStateException("no data source at " + getCoreDataSourceJndiName(), e);
    }
  }

  // ---- typed access --------------------------------------------------------------

  private synchronized String getString(String key, String defaultValue)
  {
    String value = this.values.get(key);
    return (value == null) ? defaultValue : value;
  }

  private synchronized int getInt(String key, int defaultValue)
  {
    String value = this.values.get(key);
    // A blank value counts as absent. Any other value must be a whole number, or Integer.parseInt
    // throws NumberFormatException.
    return (value == null || value.trim().length() == 0) ? defaultValue : Integer.parseInt(value.trim());
  }

  private synchronized boolean getBoolean(String key, boolean defaultValue)
  {
    String value = this.values.get(key);
    // Any text except "true" (in any case) reads as false. Unlike getInt, a blank value does not
    // fall back to the default.
    return (value == null) ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  /** A URL pattern setting with {fqdn} standing for the server name. */
  private String getUrl(String key, String defaultPattern, String fqdn)
  {
    return getString(key, defaultPattern).replace("{fqdn}", (fqdn == null) ? getCoreServerFqdn() : fqdn);
  }

  /** The path of a file or folder in the data folder (system property smartman.data.dir). */
  private static String inDataDir(String name)
  {
    // The default "data" is relative, so it resolves against the process's working directory.
    return new File(System.getProperty("smartman.data.dir", "data"), name).getPath();
  }

  /** The trust store file core.sslTrustStore (default truststore.jks in the data folder). */
  private File trustStoreFile()
  {
    return new File(getString("core.sslTrustStore", inDataDir("truststore.jks")));
  }

  // ---- encryption of stored secrets ------------------------------------------------

  private byte[] encryptionKey()
  {
    // The key is decoded from the cached setting on every use.
    return Base64.decodeBase64(getString(KEY_ENCRYPTION_KEY, ""));
  }

  /** Encrypts a value for storing (AES, random IV, Base64). */
  public String encryptValue(String value)
  {
    if (value == null)
    {
      return null;
    }
    try
    {
      byte[] iv = new byte[16];
      // A fresh IV on every call means the same value encrypts to a different text each time.
      new SecureRandom().nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptionKey(), "AES"), new IvParameterSpec(iv));
      byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
      // The output is the 16-byte IV followed by the ciphertext. For "abc", PKCS5 padding gives 16
      // ciphertext bytes, 32 bytes in all, which is 44 Base64 characters.
      byte[] all = new byte[iv.length + encrypted.length];
      System.arraycopy(iv, 0, all, 0, iv.length);
      System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
      return Base64.encodeBase64String(all);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not encrypt value", e);
    }
  }

  /** Reverses encryptValue. */
  public String decryptValue(String value)
  {
    if (value == null)
    {
      return null;
    }
    try
    {
      byte[] all = Base64.decodeBase64(value);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // The first 16 bytes are the IV that encryptValue put in front of the ciphertext.
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encryptionKey(), "AES"), new IvParameterSpec(all, 0, 16));
      return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not decrypt value", e);
    }
  }

  // ---- settings ----------------------------------------------------------------------

  public String getCoreDataSourceJndiName()
  {
    return System.getProperty(JNDI_NAME_PROPERTY, DEFAULT_JNDI_NAME);
  }

  public SmDAOFactory getCoreDaoFactory()
  {
    // A new factory is built on each call, over a freshly looked-up data source.
    return new SmDAOFactory(getDataSource());
  }

  /** The server's host name as devices reach it. */
  public String getCoreServerFqdn()
  {
    return getString("core.serverFqdn", "localhost");
  }

  public String getCoreXmlCommServletUrl(String fqdn)
  {
    return getUrl("core.xmlCommServletUrl", "http://{fqdn}:8080/smartman/servlets/XmlServlet", fqdn);
  }

  public String getCoreFileServletUrl(String fqdn)
  {
    return getUrl("core.fileServletUrl", "http://{fqdn}:8080/smartman/servlets/FileServlet", fqdn);
  }

  /** Seconds a NAC gateway must wait between two list requests. */
  public int getNacRefreshListInterval()
  {
    return getInt("nac.refreshListInterval", 60);
  }

  public boolean isEasActiveSyncIdResolverEnabled()
  {
    return getBoolean("eas.activeSyncIdResolverEnabled", true);
  }

  /** The device property that holds the ActiveSync user name. */
  public String getEasActiveSyncUserNameProperty()
  {
    return getString("eas.activeSyncUserNameProperty", "sAMAccountName");
  }

  public int getEasReapMaxCacheListTime()
  {
    return getInt("eas.reap.maxCacheListTime", 3600);
  }

  public int getEasReapRefreshListInterval()
  {
    return getInt("eas.reap.refreshListInterval", 60);
  }

  public int getEasReapResolveCacheTime()
  {
    return getInt("eas.reap.resolveCacheTime", 300);
  }

  public int getEasReapMaxResolveCacheTime()
  {
    return getInt("eas.reap.maxResolveCacheTime", 3600);
  }

  /** The folder holding the package files, one subfolder per package id. */
  public String getCorePackageFileDir()
  {
    return getString("core.packageFileDir", inDataDir("packages"));
  }

  /** The folder the files a task delivers are copied to, one subfolder per task id. */
  public String getCoreDownloadFileDir()
  {
    return getString("core.downloadFileDir", inDataDir("downloads"));
  }

  /** The console's IP whitelist: addresses or CIDR ranges separated by commas; empty admits every address. */
  public String getGuiAccessIpWhitelist()
  {
    return getString("gui.accessIpWhitelist", "");
  }

  /** The console's URL up to the context path (e.g. https://host/smartman) for its redirects; empty for relative ones. */
  public String getGuiAbsoluteRedirectUrl()
  {
    return getString("gui.absoluteRedirectUrl", "");
  }

  /** Whether the console's session cookie is marked secure (sent over HTTPS only). */
  public boolean isCoreSecureCookiesEnabled()
  {
    return getBoolean("core.secureCookiesEnabled", false);
  }

  /** The console's menu file (gui.menuXMLPath); by default the menu shipped with the console. */
  public String getGuiMenuXMLPath()
  {
    return getString("gui.menuXMLPath", resourcePath("/com/tornebex/smartman/gui/menu/menu.xml"));
  }

  /** The file naming what runs when a console page loads (gui.jspInitializationXMLPath); by default the one shipped. */
  public String getGuiJspInitializationXMLPath()
  {
    return getString("gui.jspInitializationXMLPath", resourcePath("/com/tornebex/smartman/gui/jspinitialization/onload.xml"));
  }

  /** The file system path of a class path resource, or null when it is not a plain file. */
  private static String resourcePath(String resource)
  {
    java.net.URL url = BoUtil.class.getResource(resource);
    try
    {
      // This is null when the resource lies inside a JAR. If the setting is also absent, the
      // getter then returns null.
      return (url == null || !"file".equals(url.getProtocol())) ? null : new java.io.File(url.toURI()).getPath();
    }
    catch (java.net.URISyntaxException e)
    {
      return null;
    }
  }

  /** How many devices the server's licence allows; small when no licence was stored. */
  public long getLicenseSize()
  {
    // The setting is read as an int and widened to long.
    return getInt("license.size", 25);
  }

  /**
   * Until when the server's licence lets devices be added (setting license.validUntil,
   * yyyy-MM-dd); without one, the 30 days from the first time it was asked for.
   */
  public Date getLicenseValidUntil()
  {
    String value = getString("license.validUntil", null);
    if (value == null)
    {
      // The default date is 30 days from now, and it is stored so the trial period starts only
      // once.
      value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
      saveValue("license.validUntil", value, "server");
    }
    try
    {
      Date day = new SimpleDateFormat("yyyy-MM-dd").parse(value.trim());
      // The licence is valid through the whole named day, from local midnight plus one day minus 1
      // ms, so it ends at 23:59:59.999.
      return new Date(day.getTime() + 24L * 3600 * 1000 - 1);
    }
    catch (ParseException e)
    {
      throw new IllegalStateException("setting license.validUntil is no date: " + value, e);
    }
  }

  /**
   * The trust store of certificates the server trusts beyond the Java runtime's (e.g. of
   * LDAP servers): the JKS file core.sslTrustStore (default truststore.jks in the data
   * folder) with the password core.sslTrustStorePassword; empty while the file is missing.
   */
  public KeyStore getCoreSSLTrustStore()
  {
    File file = trustStoreFile();
    // This password setting must match the one saveCoreSSLTrustStore writes with, or the file
    // cannot be loaded.
    char[] password = getString("core.sslTrustStorePassword", "changeit").toCharArray();
    try
    {
      KeyStore store = KeyStore.getInstance("JKS");
      if (file.isFile())
      {
        InputStream in = new FileInputStream(file);
        try
        {
          store.load(in, password);
        }
        finally
        {
          in.close();
        }
      }
      else
      {
        // load(null) creates an empty store, so callers can add certificates and save it to create
        // the file.
        store.load(null, password);
      }
      return store;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not read the trust store " + file, e);
    }
  }

  /** The folder under which each customer's publications have their folders, in a subfolder named by the customer id. */
  public String getCorePublicationBasePath()
  {
    return getString("core.publicationBasePath", inDataDir("publications"));
  }

  /** The AES key (Base64) of files stored encrypted (tools.aes.AES); made at its first use. */
  public synchronized String getCoreFileEncryptionKey()
  {
    // The method is synchronized so two first callers cannot each make and store a different key.
    String key = getString("core.fileEncryptionKey", null);
    if (key == null)
    {
      byte[] bytes = new byte[16];
      new SecureRandom().nextBytes(bytes);
      key = Base64.encodeBase64String(bytes);
      saveValue("core.fileEncryptionKey", key, "server");
    }
    return key;
  }

  /** The folder uploads are kept in until their package is saved, one subfolder per customer. */
  public String getCoreTempfileDir()
  {
    return getString("core.tempfileDir", inDataDir("temp"));
  }

  /** Whether the console mails its error reports to getCoreEmailExceptionsRecipients. */
  public boolean getCoreEmailExceptionsEnabled()
  {
    return getBoolean("core.email.exceptionsEnabled", false);
  }

  /** Who gets the console's error reports: addresses separated by commas. */
  public String getCoreEmailExceptionsRecipients()
  {
    return getString("core.email.exceptionsRecipients", "");
  }

  /** The sender address of the server's mails. */
  public String getCoreEmailSmtpOriginator()
  {
    return getString("core.email.smtpOriginator", "");
  }

  /** The SMTP server the server's mails go through: "host" or "host:port". */
  public String getCoreEmailSmtpHost()
  {
    return getString("core.email.smtpHost", "localhost");
  }

  /** The SMTP user; empty: the server takes mails without signing in. */
  public String getCoreEmailSmtpUsername()
  {
    return getString("core.email.smtpUsername", "");
  }

  public String getCoreEmailSmtpPassword()
  {
    return getString("core.email.smtpPassword", "");
  }

  /** Whether remote-control sessions are authorised in the remote-control proxy's database. */
  public boolean getGuiSmartControl_proxyAuthDbUsed()
  {
    return getBoolean("gui.smartControl.proxyAuthDbUsed", false);
  }

  /** The JDBC driver class of the remote-control proxy's database. */
  public String getGuiSmartControl_proxyAuthDbDriver()
  {
    return getString("gui.smartControl.proxyAuthDbDriver", "org.h2.Driver");
  }

  /** The JDBC URL of the remote-control proxy's database. */
  public String getGuiSmartControl_proxyAuthDbUrl()
  {
    return getString("gui.smartControl.proxyAuthDbUrl", "");
  }

  public String getGuiSmartControl_proxyAuthDbUser()
  {
    return getString("gui.smartControl.proxyAuthDbUser", "");
  }

  public String getGuiSmartControl_proxyAuthDbPassword()
  {
    return getString("gui.smartControl.proxyAuthDbPassword", "");
  }

  /**
   * The internal LDAP directory (the self-service users and groups) with its base DN, e.g.
   * ldap://localhost:10389/dc=smartman; empty: there is none.
   */
  public String getCoreInternalLdapUrl()
  {
    return getString("core.internalLdap.url", "");
  }

  /** The DN the server binds to the internal LDAP directory with; it may write below the base DN. */
  public String getCoreInternalLdapUser()
  {
    return getString("core.internalLdap.user", "");
  }

  public String getCoreInternalLdapUserPassword()
  {
    return getString("core.internalLdap.userPassword", "");
  }

  /** The self-service portal's page where a user sets a password with a token (the welcome mail's link). */
  public String getSspPasswordResetUrl(String fqdn)
  {
    return getUrl("ssp.passwordResetUrl", "https://{fqdn}/ssp/resetPassword", fqdn);
  }

  /** Writes the trust store back to the file getCoreSSLTrustStore reads. */
  public void saveCoreSSLTrustStore(KeyStore store)
  {
    File file = trustStoreFile();
    try
    {
      // getParentFile is null for a bare file name, which then lies in the working directory.
      if (file.getParentFile() != null)
      {
        file.getParentFile().mkdirs();
      }
      // This overwrites the whole file with the store's current entries.
      java.io.OutputStream out = new java.io.FileOutputStream(file);
      try
      {
        store.store(out, getString("core.sslTrustStorePassword", "changeit").toCharArray());
      }
      finally
      {
        out.close();
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not write the trust store " + file, e);
    }
  }

  /** The path the core's servlets are mapped below, as the console's pages link them. */
  public String getCoreServletRoot()
  {
    return getString("core.servletRoot", "/smartman/servlets");
  }

  /** Whether the console shows technical error details to the user (gui.showDebugMsgs). */
  public boolean getGuiShowDebugMsgs()
  {
    return getBoolean("gui.showDebugMsgs", false);
  }

  /** Minutes a console session may stay idle (gui.sessionTimeout). */
  public int getGuiSessionTimeout()
  {
    return getInt("gui.sessionTimeout", 30);
  }

  /** The time zone (an ID such as Europe/Berlin) the console shows times in (gui.timezoneForDisplay); the server's by default. */
  public String getGuiTimezoneForDisplay()
  {
    // The default is taken on each call from the JVM's current default time zone.
    return getString("gui.timezoneForDisplay", java.util.TimeZone.getDefault().getID());
  }

  /** The console's context path as its pages link it (core.applicationRoot), e.g. /smartman; "/" at the servlet engine's root. */
  public String getCoreApplicationRoot()
  {
    return getString("core.applicationRoot", "/smartman");
  }

  /** The folder holding the server's log files, which the MTA exports as a ZIP. */
  public String getCoreLogArchiverLogDir()
  {
    return getString("core.logArchiver.logDir", inDataDir("logs"));
  }

  /** The most characters a text SMS may have. */
  public int getCoreMaxSmsLength()
  {
    return getInt("core.maxSmsLength", 160);
  }

  /** The customer's manual; XX stands for the language (e.g. en-us). */
  public String getGuiHelpDocument(String fqdn)
  {
    return getUrl("gui.helpDocument", "http://{fqdn}:8080/smartman/help/XX/index.html", fqdn);
  }

  /** The multi-tenant administrator's manual; XX stands for the language. */
  public String getGuiHelpDocumentMta(String fqdn)
  {
    return getUrl("gui.helpDocumentMta", "http://{fqdn}:8080/smartman/help/mta/XX/index.html", fqdn);
  }

  /** The manual in simplified Chinese. */
  public String getGuiSimplifiedChineseManualUrl()
  {
    // Passing null means this URL always uses core.serverFqdn.
    return getUrl("gui.simplifiedChineseManualUrl", "http://{fqdn}:8080/smartman/help/zh-cn/index.html", null);
  }

  /** Where the remote-control applet is loaded from. */
  public String getGuiSmartControl_appletCodebase(String fqdn)
  {
    return getUrl("gui.smartControl.appletCodebase", "http://{fqdn}:8080/smartman/smartcontrol", fqdn);
  }

  /** The remote-control applet's archive in the codebase. */
  public String getGuiSmartControl_appletFileName()
  {
    return getString("gui.smartControl.appletFileName", "smartcontrol.jar");
  }

  /** The remote-control proxy's host the applet connects to. */
  public String getGuiSmartControl_proxyHost()
  {
    // By default this follows core.serverFqdn, read on each call.
    return getString("gui.smartControl.proxyHost", getCoreServerFqdn());
  }

  /** The remote-control proxy's port for the screen (RFB) connection. */
  public String getGuiSmartControl_proxyPort()
  {
    return getString("gui.smartControl.proxyPort", "5900");
  }

  /** The remote-control proxy's HTTP tunnel for clients that can't connect to its port. */
  public String getGuiSmartControl_proxyTunnelServerUrl(String fqdn)
  {
    return getUrl("gui.smartControl.proxyTunnelServerUrl", "http://{fqdn}:8080/smartcontrol/tunnel", fqdn);
  }

  /** The file (or folder, then statistics.log in it) the console appends its usage statistics to. */
  public String getGuiStatisticsPath()
  {
    return getString("gui.statisticsPath", inDataDir("statistics.log"));
  }

  /** The customer the self-service portal signs every user in to (not editable there); empty: none. */
  public String getSspDefaultCustomer()
  {
    return getString("config.ssp.defaultCustomer", "");
  }

  /** The customer the self-service portal's customer field starts with (editable); empty: none. */
  public String getSspPreselectedCustomer()
  {
    return getString("config.ssp.preselectedCustomer", "");
  }

  /** Whether the server runs as a hosted service for many customers. */
  public boolean isCoreSMCaaS()
  {
    return getBoolean("core.smcaas", false);
  }

  /** Whether some settings (e.g. the mail originator) may be changed by the multi-tenant administrator only. */
  public boolean isGuiSomeSettingsModifiableByMtaOnly()
  {
    return getBoolean("gui.someSettingsModifiableByMtaOnly", false);
  }
}
