/*
 * Checks that the login module gives a signed-in user role principals named after the rights that
 * user's role holds in the database, and that a right deleted there is gone on the next sign-in.
 * The helper calls initialize, login and commit in that order on a fresh subject, then collects
 * the role principal names.
 */
package com.tornebex.jaas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class SmLoginModuleTest
{
  /** Signs in through the login module; the role names the subject gets. */
  private static Set<String> roles(final String user, final String password) throws Exception
  {
    Subject subject = new Subject();
    SmLoginModule module = new SmLoginModule();
    module.initialize(subject, new CallbackHandler()
    {
      // The handler takes the name callback first and the password callback second; if the module
      // asked in another order, the casts would fail.
      public void handle(Callback[] callbacks)
      {
        ((NameCallback) callbacks[0]).setName(user);
        ((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
      }
    }, Collections.<String, Object>emptyMap(), Collections.<String, Object>emptyMap());
    module.login();
    module.commit();
    Set<String> names = new HashSet<String>();
    for (SmRolePrincipal role : subject.getPrincipals(SmRolePrincipal.class))
    {
      names.add(role.getName());
    }
    return names;
  }

  @Test
  public void rolesAreTheRightsOfTheUsersRoleInTheDatabase() throws Exception
  {
    WebApp.freshDatabase();
    assertTrue(roles("MTA:admin", "smartman").contains("DEVICE_UPDATE_NAME"));
    WebApp.sql("DELETE FROM smartmanroleright WHERE rightname = 'DEVICE_UPDATE_NAME'");
    // The second sign-in spells the user name in other case, so the test also expects the name to
    // match regardless of case.
    Set<String> roles = roles("mta:ADMIN", "smartman");
    assertFalse(roles.contains("DEVICE_UPDATE_NAME"));
    assertTrue(roles.contains("DEVICE_UPDATE_OWNER"));
  }
}
