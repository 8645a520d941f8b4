package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.LdapLookupResult;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

public class LdapLookupBOTest
{
  @Test
  public void findsPeopleOnTheCustomersServerAndRefusesAWrongPassword() throws Exception
  {
    InMemoryDirectoryServerConfig serverConfig = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    serverConfig.addAdditionalBindCredentials("cn=lookup,dc=example,dc=com", "secret");
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(serverConfig);
    server.startListening();
    try
    {
      server.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
      server.add("dn: uid=jane,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jane", "cn: Jane Doe", "sn: Doe",
        "mail: jane@example.com", "mobile: +4912345");
      server.add("dn: uid=john,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: john", "cn: John Roe", "sn: Roe");

      WebApp.freshDatabase();
      int customer = WebApp.customer("acme");
      LdapServerConfig config = new LdapServerConfig();
      config.setPrimaryUrl("ldap://localhost:" + server.getListenPort());
      config.setLookupUser("cn=lookup,dc=example,dc=com");
      config.setLookupPassword("secret");
      config.setLookupSearchBase("dc=example,dc=com");
      config.addFieldForEmailAdresses("mail");
      Customer settings = new Customer();
      settings.setLdapConfig(config);
      for (Map.Entry<String, String> p : settings.getProperties().entrySet())
      {
        WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", customer, p.getKey(), p.getValue());
      }

      LdapLookupBO lookup = new LdapLookupBO();
      LdapServerConfig configured = lookup.getConfiguredServers(customer)[0];
      lookup.connect(configured);
      LdapLookupSearchFilter filter = new LdapLookupSearchFilter();
      filter.setEmailAddress("*jane*");
      LdapLookupResult[] found = lookup.getList(filter);
      lookup.close();
      assertEquals(1, found.length);
      assertEquals("uid=jane,dc=example,dc=com", found[0].getDistinguishedName());
      assertEquals("jane@example.com", found[0].getEmailAddresses().get("mail"));
      assertEquals("entryUUID", found[0].getGuidField());
      assertNotNull(found[0].getGuid());

      configured.setLookupPassword("wrong");
      try
      {
        lookup.connect(configured);
        fail("bound with a wrong password");
      }
      catch (LdapLookupException e)
      {
        // refused
      }
    }
    finally
    {
      server.shutDown(true);
    }
  }
}
