/*
 * Creates a user under a new customer's first role and finds it by login name regardless of case.
 * It checks that passwords are stored as PBKDF2 hashes, changed on save, and refused when weak,
 * with the old one kept in place. A second user whose login name differs only in case is refused.
 * The role test checks that role rights come back the same from the list and from the detailed
 * read.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.SmartManRole;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.SmartManUserProperty;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.UserPasswordUtils;

public class SmartManUserBOTest
{
  @Test
  public void userIsCreatedItsPasswordChangedAndAWeakOneRefused() throws Exception
  {
    WebApp.freshDatabase();
    int customerId = WebApp.customer("acme");
    // A new customer already has roles; the check below expects the first one listed to be
    // Administrator.
    SmartManRole admin = new SmartManRoleBO().getList(customerId, null)[0];
    SmartManUserBO bo = new SmartManUserBO();
    SmartManUser user = new SmartManUser();
    user.setLoginName("jane");
    user.setFirstName("Jane");
    user.setLastName("Doe");
    user.setEmail("jane@example.org");
    user.setRole(admin);
    user.setPassword("first1pass");
    user.setProperties(new SmartManUserProperty[] {new SmartManUserProperty("gui_tables_items_per_page", "50")});
    Integer id = bo.setDetailed(customerId, user, "test");

    SmartManUserSortFilter filter = new SmartManUserSortFilter();
    // Upper case JANE still finds the user whose login name was stored in lower case.
    filter.setLoginNameForIEqual("JANE");
    SmartManUser read = bo.getList(customerId, filter)[0];
    assertEquals(id, read.getId());
    assertEquals("Administrator", read.getRoleName());
    assertEquals("50", read.getProperties()[0].getValue());
    // The stored password is a PBKDF2 hash that verifies against the plain text given.
    assertTrue(UserPasswordUtils.verifyPasswordPBKDF2("first1pass", read.getPassword()));

    read.setPassword("second2pass");
    bo.setDetailed(customerId, read, "test");
    assertTrue(UserPasswordUtils.verifyPasswordPBKDF2("second2pass", bo.getDetailed(customerId, id).getPassword()));

    // A six-character password, one without digits and one containing the login name; each must be
    // refused.
    for (String weak : new String[] {"short1", "onlyletters", "jane12345"})
    {
      SmartManUser again = bo.getDetailed(customerId, id);
      again.setPassword(weak);
      try
      {
        bo.setDetailed(customerId, again, "test");
        fail("weak password accepted: " + weak);
      }
      catch (PasswordTooWeakException e)
      {
        // expected
      }
    }
    // None of the refused passwords replaced the stored one.
    assertTrue(UserPasswordUtils.verifyPasswordPBKDF2("second2pass", bo.getDetailed(customerId, id).getPassword()));

    SmartManUser twin = new SmartManUser();
    // Differs from the existing login name only by case and is refused with the LoginName key.
    twin.setLoginName("Jane");
    twin.setPassword("third3pass");
    try
    {
      bo.setDetailed(customerId, twin, "test");
      fail("second user with the same login name");
    }
    catch (PropertyCheckException e)
    {
      assertEquals("LoginName", e.getPropertyKey());
    }
  }

  @Test
  public void roleRightsAreRead() throws Exception
  {
    WebApp.freshDatabase();
    SmartManRole role = new SmartManRoleBO().getList(Customer.MTA_CUSTOMER_ID, null)[0];
    SmartManRole detailed = new SmartManRoleBO().getDetailed(Customer.MTA_CUSTOMER_ID, role.getId());
    assertEquals("Administrator", detailed.getName());
    assertTrue(Arrays.asList(detailed.getRights()).contains("DEVICE_UPDATE_OWNER"));
    // The listed role already carries the same rights as the detailed read.
    assertArrayEquals(detailed.getRights(), role.getRights());
  }
}
