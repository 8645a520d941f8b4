/*
 * Runs an in-memory LDAP directory with two people and registers it as the customer's lookup
 * server. It then searches that directory by e-mail address through the configured server entry. A
 * wrong bind password must make connect fail. The finally block shuts the server down whether the
 * checks pass or not.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tornebex.smartman.data.bo.LdapLookupResult;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.test.Directory;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

public class LdapLookupBOTest
{
  @Test
  public void findsPeopleOnTheCustomersServerAndRefusesAWrongPassword() throws Exception
  {
    InMemoryDirectoryServer server = Directory.startWithDomain("dc=example,dc=com", "cn=lookup,dc=example,dc=com", "secret");
    try
    {
      server.add("dn: uid=jane,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jane", "cn: Jane Doe", "sn: Doe",
        "mail: jane@example.com", "mobile: +4912345");
      // The second person has no mail attribute, so the e-mail search below can match only the
      // first.
      server.add("dn: uid=john,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: john", "cn: John Roe", "sn: Roe");

      WebApp.freshDatabase();
      int customer = WebApp.customer("acme");
      // Registers the directory as the customer's lookup server, with the same base and bind
      // credentials the directory was started with.
      Directory.lookupServer(customer, server, "dc=example,dc=com", "cn=lookup,dc=example,dc=com", "secret");

      LdapLookupBO lookup = new LdapLookupBO();
      LdapServerConfig configured = lookup.getConfiguredServers(customer)[0];
      lookup.connect(configured);
      LdapLookupSearchFilter filter = new LdapLookupSearchFilter();
      // The asterisks are LDAP wildcards, matching any address that contains the text between
      // them.
      filter.setEmailAddress("*jane*");
      LdapLookupResult[] found = lookup.getList(filter);
      lookup.close();
      assertEquals(1, found.length);
      assertEquals("uid=jane,dc=example,dc=com", found[0].getDistinguishedName());
      // E-mail addresses are keyed by the attribute they came from.
      assertEquals("jane@example.com", found[0].getEmailAddresses().get("mail"));
      // The result's GUID comes from the entryUUID attribute and must be present.
      assertEquals("entryUUID", found[0].getGuidField());
      assertNotNull(found[0].getGuid());

      // Only the password changes; the same config object is reused for the connect that must
      // fail.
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
