package com.tornebex.smartman.test;

import java.util.Map;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

/** Test helper: UnboundID's in-memory LDAP server, listening on a free port; the test shuts it down. */
public final class Directory
{
  private Directory()
  {
  }

  /** A directory under the base DN (e.g. "dc=example,dc=com") where bindDn binds with the password, still empty. */
  public static InMemoryDirectoryServer start(String baseDn, String bindDn, String password) throws Exception
  {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
    config.addAdditionalBindCredentials(bindDn, password);
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    server.startListening();
    return server;
  }

  /** As start, with the base entry itself as a domain (dc=example,dc=com: dc example). */
  public static InMemoryDirectoryServer startWithDomain(String baseDn, String bindDn, String password) throws Exception
  {
    InMemoryDirectoryServer server = start(baseDn, bindDn, password);
    // "dc=example,dc=com" gives the first RDN "dc=example", and cutting off "dc=" leaves
    // "example". The base DN must therefore start with a lowercase "dc=".
    server.add("dn: " + baseDn, "objectClass: top", "objectClass: domain", "dc: " + baseDn.split(",")[0].substring("dc=".length()));
    return server;
  }

  /** The customer's LDAP look-up server, stored as its properties: the directory under the base DN, the look-up user, e-mail addresses in mail. */
  public static void lookupServer(int customerId, InMemoryDirectoryServer server, String baseDn, String lookupUser, String password)
    throws Exception
  {
    LdapServerConfig config = new LdapServerConfig();
    // Uses the port the server actually listens on, so the server must already be started.
    config.setPrimaryUrl("ldap://localhost:" + server.getListenPort());
    config.setLookupUser(lookupUser);
    config.setLookupPassword(password);
    config.setLookupSearchBase(baseDn);
    config.addFieldForEmailAddresses("mail");
    Customer settings = new Customer();
    settings.setLdapConfig(config);
    // Every property the Customer derives from the LDAP config becomes a customerproperty row.
    for (Map.Entry<String, String> p : settings.getProperties().entrySet())
    {
      WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", customerId, p.getKey(), p.getValue());
    }
  }
}
