/*
 * Takes an internal directory for customer 7 through its whole life. The top-level connection
 * creates the customer's subtree, and a connection to that subtree adds a group and a user and
 * links them. An internal lookup then finds the user with the membership. After the user is
 * unlinked and updated, the top-level connection removes the customer again. Which config is
 * connected matters, because customer operations run on the top-level connection and group and
 * user operations run on the customer's.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.LdapEntryAlreadyExistsException;
import com.tornebex.smartman.test.Directory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

public class LdapModifyBOTest
{
  @Test
  public void userAndGroupAreCreatedAndFoundInTheInternalDirectory() throws Exception
  {
    InMemoryDirectoryServer server = Directory.startWithDomain("dc=smartman", "cn=admin,dc=smartman", "secret");
    try
    {
      LdapServerConfig directory = new LdapServerConfig();
      // The URL carries the base DN after the in-memory server's port.
      directory.setPrimaryUrl("ldap://localhost:" + server.getListenPort() + "/dc=smartman");
      directory.setLookupUser("cn=admin,dc=smartman");
      directory.setLookupPassword("secret");

      LdapModifyBO modify = new LdapModifyBO();
      modify.connect(directory);
      assertFalse(modify.isCustomerExisting(7));
      // Returns the config for the customer's own directory, which is connected next for the group
      // and user work.
      LdapServerConfig customer = modify.addCustomer(7);
      assertTrue(modify.isCustomerExisting(7));
      assertTrue(customer.isInternalDirectory());

      modify.connect(customer);
      String groupDn = modify.addGroup("sales");
      Map<String, String> props = new HashMap<String, String>();
      props.put("uid", "jdoe");
      props.put("givenName", "Jane");
      props.put("sn", "Doe");
      props.put("mail", "jane@example.org");
      // The mobile value starts empty and is filled in by the update further down.
      props.put("mobile", "");
      String userDn = modify.addUser(props);
      modify.assignGroup(userDn, groupDn);
      // Two groups are listed even though the test adds only one.
      assertEquals(2, modify.listGroups().size());
      try
      {
        // A group name that already exists is refused with LdapEntryAlreadyExistsException.
        modify.addGroup("sales");
        fail("second group sales");
      }
      catch (LdapEntryAlreadyExistsException e)
      {
        // refused
      }

      LdapLookupInternalBO lookup = new LdapLookupInternalBO();
      lookup.connect(customer);
      LdapLookupSearchFilter filter = new LdapLookupSearchFilter();
      filter.setCommonName("*Doe*");
      LdapLookupResultInternal[] found = lookup.getList(filter);
      assertEquals(1, found.length);
      assertEquals("jdoe", found[0].getUsername());
      assertNotNull(found[0].getGuid());
      // The user belongs to exactly the one group assigned above.
      assertEquals(1, found[0].getMemberOfGroups().size());
      assertTrue(found[0].getMemberOfGroups().contains(groupDn));

      modify.unassignGroup(userDn, groupDn);
      props.put("mobile", "+4912345");
      modify.updateUser(userDn, props);
      // Read by DN after the update, the new mobile value appears as the phone number and the
      // unassigned group is gone.
      LdapLookupResultInternal user = lookup.getDetailedByDN(userDn);
      assertEquals("+4912345", user.getPhonenumber());
      assertTrue(user.getMemberOfGroups().isEmpty());
      lookup.close();

      // Returns to the top-level connection, the one used for addCustomer, before removing the
      // customer.
      modify.connect(directory);
      modify.removeCustomer(7);
      assertFalse(modify.isCustomerExisting(7));
      modify.close();
    }
    finally
    {
      server.shutDown(true);
    }
  }
}
