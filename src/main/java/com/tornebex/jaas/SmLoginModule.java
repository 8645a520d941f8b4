/*
 * Runs in the two JAAS phases: login() reads the name and password through the callback handler,
 * checks them through DBRequest and keeps the resulting principals only in fields; commit() moves
 * them into the subject, while abort() and logout() take them out again and clear the fields. The
 * principal field tells the later phases whether login succeeded.
 */
package com.tornebex.jaas;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.jaas.database.DBRequest;
import com.tornebex.jaas.database.UserEntry;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.tools.UserPasswordUtils;

/**
 * JAAS login module of the console: checks "customer:login" and the password against the
 * users in the database. On success the subject gets an SmPrincipal and one SmRolePrincipal per
 * right of the user's role; on failure the reason is recorded as the user's failed login entry
 * for the application named by the option "application" (default "admingui").
 */
public class SmLoginModule implements LoginModule
{
  private static final Log logger = LogFactory.getLog(SmLoginModule.class);

  private Subject subject;
  private CallbackHandler callbackHandler;
  private String application;
  private SmPrincipal principal;
  /**
   * Filled by login and emptied only by logout, which abort also calls.
   */
  private List<SmRolePrincipal> roles = new ArrayList<SmRolePrincipal>();

  public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
      Map<String, ?> options)
  {
    this.subject = subject;
    this.callbackHandler = callbackHandler;
    Object option = options.get("application");
    this.application = (option == null) ? "admingui" : option.toString();
  }

  public boolean login() throws LoginException
  {
    NameCallback name = new NameCallback("user");
    PasswordCallback password = new PasswordCallback("password", false);
    try
    {
      // Any failure of the handler, such as an unsupported callback, ends as a plain
      // LoginException, not as a FailedLoginException.
      this.callbackHandler.handle(new Callback[] { name, password });
    }
    catch (Exception e)
    {
      throw new LoginException("could not read the credentials: " + e);
    }
    // For example "acme:jdoe" gives two parts and passes. "acme", "acme:" (the trailing empty part
    // is dropped) and "a:b:c" give one, one and three parts and are refused, as is a missing name.
    String[] split = (name.getName() == null) ? new String[0] : name.getName().split(":");
    if (split.length != 2)
    {
      throw new FailedLoginException("user name is not customer:login");
    }
    char[] pw = password.getPassword();
    DBRequest db = new DBRequest(BoUtil.getInstance().getCoreDataSourceJndiName());
    int reason;
    try
    {
      UserEntry user = db.selectUserEntry(split[0], split[1]);
      // The password is checked before the disabled flags, so a disabled customer or user is only
      // reported as such when the password is right. A missing user or password counts as wrong
      // credentials.
      if (user == null || pw == null || !UserPasswordUtils.verifyPasswordPBKDF2(new String(pw), user.getPasswordHash()))
      {
        reason = FailedLoginEntry.WRONG_CREDENTIALS;
      }
      else if (user.isCustomerDisabled())
      {
        reason = FailedLoginEntry.CUSTOMER_DISABLED;
      }
      else if (user.isDisabled())
      {
        reason = FailedLoginEntry.USER_DISABLED;
      }
      else
      {
        // The names come from the stored row, so they keep its case even though the lookup ignored
        // case.
        this.principal = new SmPrincipal(user.getCustomerId(), user.getCustomerName(), user.getLoginName(),
            new Date(), user.isPasswordChangeNeeded());
        for (String right : db.selectRights(user.getUserId()))
        {
          this.roles.add(new SmRolePrincipal(right));
        }
        // Returning here skips the failed-login record, so a success leaves an earlier entry in
        // place.
        return true;
      }
      // The entry is keyed by the parts as typed. The merge keeps one entry per customer, login
      // and application, so only the latest reason survives.
      db.insertFailedLoginEntry(split[0], split[1], this.application, reason);
    }
    catch (Exception e)
    {
      logger.error("could not check the sign-in of \"" + name.getName() + "\"", e);
      // Database failures end here rather than as a refusal, including a failure while recording
      // the reason.
      throw new LoginException("could not check the sign-in: " + e);
    }
    throw new FailedLoginException("sign-in of \"" + name.getName() + "\" refused, reason " + reason);
  }

  public boolean commit()
  {
    // Returns false when login did not succeed, so this module adds nothing to the subject.
    if (this.principal == null)
    {
      return false;
    }
    this.subject.getPrincipals().add(this.principal);
    this.subject.getPrincipals().addAll(this.roles);
    return true;
  }

  public boolean abort()
  {
    boolean signedIn = this.principal != null;
    logout();
    return signedIn;
  }

  public boolean logout()
  {
    if (this.principal != null)
    {
      this.subject.getPrincipals().remove(this.principal);
      this.subject.getPrincipals().removeAll(this.roles);
    }
    this.principal = null;
    this.roles.clear();
    return true;
  }
}
