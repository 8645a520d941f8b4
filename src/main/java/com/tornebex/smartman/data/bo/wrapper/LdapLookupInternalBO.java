/*
 * Reads user entries of a customer's internal directory with the help of InternalDirectory.
 * connect binds with a customer configuration and keeps the context and the config. getList
 * searches the users folder below the config's search base, and getDetailedByDN reads a single
 * entry. Both reads get their context from context(), which throws while no connection is held.
 * Each entry is passed to InternalDirectory.user along with the open context and the search base,
 * which builds the result.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.data.bo.exception.UnknownException;

/**
 * Reads the users of a customer's internal LDAP directory (connected with the customer's
 * internal-directory configuration), each with the groups it is a member of.
 */
public class LdapLookupInternalBO
{
  /**
   * The only attributes fetched for a user by both reads; any other attribute of an entry is not
   * returned.
   */
  private static final String[] USER_ATTRIBUTES = {"uid", "givenName", "sn", "mail", "mobile", "entryUUID"};

  private LdapContext context;
  private LdapServerConfig config;

  /** Fails when the Java runtime has no LDAP provider. */
  public LdapLookupInternalBO() throws CreateException
  {
    try
    {
      Class.forName(InternalDirectory.CONTEXT_FACTORY);
    }
    catch (ClassNotFoundException e)
    {
      throw new CreateException("no LDAP provider in this Java runtime", e);
    }
  }

  public void connect(LdapServerConfig config) throws LdapLookupException
  {
    // Any earlier connection is closed first; if that fails, the exception propagates and no new
    // bind is tried.
    close();
    try
    {
      this.context = InternalDirectory.connect(config);
      // Stored only after the bind succeeds, so a failed connect leaves the instance without a
      // context.
      this.config = config;
    }
    catch (NamingException e)
    {
      throw new LdapLookupException("could not connect to the internal directory " + config, e);
    }
  }

  public void close() throws LdapLookupException
  {
    try
    {
      InternalDirectory.close(this.context);
    }
    catch (NamingException e)
    {
      throw new LdapLookupException("could not close the connection to the internal directory", e);
    }
    finally
    {
      // Cleared even when closing fails, so the instance counts as disconnected afterwards.
      this.context = null;
    }
  }

  private LdapContext context() throws LdapLookupException
  {
    if (this.context == null)
    {
      throw new LdapLookupException("not connected");
    }
    return this.context;
  }

  /** The customer's users matching each value the filter gives (cn, mail, mobile, uid; * as wildcard). */
  public LdapLookupResultInternal[] getList(LdapLookupSearchFilter filter) throws LdapLookupException
  {
    // Every value the filter gives adds one AND term, so a filter with both mail and mobile finds
    // only users who have both. Username and sAMAccountName both map to uid: "ann" and "bob" give
    // (&(objectClass=inetOrgPerson)(uid=ann)(uid=bob)), which matches only entries that hold both
    // uids.
    StringBuilder query = new StringBuilder("(&(objectClass=inetOrgPerson)");
    if (filter != null)
    {
      add(query, "cn", filter.getCommonName());
      add(query, "mail", filter.getEmailAddress());
      add(query, "mobile", filter.getPhonenumber());
      add(query, "uid", filter.getUsername());
      add(query, "uid", filter.getSAMAccountName());
    }
    query.append(")");
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    controls.setReturningAttributes(USER_ATTRIBUTES);
    List<LdapLookupResultInternal> users = new ArrayList<LdapLookupResultInternal>();
    String base = this.config.getLookupSearchBase();
    try
    {
      // The search covers only the users folder derived from the search base, not the customer's
      // whole subtree.
      NamingEnumeration<SearchResult> found = context().search(new LdapName(InternalDirectory.usersDn(base)), query.toString(),
          controls);
      while (found.hasMore())
      {
        SearchResult r = found.next();
        users.add(InternalDirectory.user(this.context, r.getNameInNamespace(), r.getAttributes(), base));
      }
    }
    catch (NamingException e)
    {
      throw new LdapLookupException("could not search the users of " + this.config, e);
    }
    return users.toArray(new LdapLookupResultInternal[users.size()]);
  }

  private static void add(StringBuilder query, String attribute, String value)
  {
    if (value != null && value.length() > 0)
    {
      query.append('(').append(attribute).append('=').append(InternalDirectory.filterValue(value)).append(')');
    }
  }

  /** The user of the entry; UnknownException when there is no such user. */
  public LdapLookupResultInternal getDetailedByDN(String dn) throws LdapLookupException, UnknownException
  {
    try
    {
      Attributes a = context().getAttributes(new LdapName(dn), USER_ATTRIBUTES);
      // Groups and folders have no uid, so a DN naming one of them counts as no user, the same as
      // a missing entry.
      if (a.get("uid") == null)
      {
        throw new UnknownException(dn + " is no user of the internal directory");
      }
      return InternalDirectory.user(this.context, dn, a, this.config.getLookupSearchBase());
    }
    catch (NameNotFoundException e)
    {
      throw new UnknownException("no user " + dn + " in the internal directory", e);
    }
    catch (NamingException e)
    {
      throw new LdapLookupException("could not read user " + dn, e);
    }
  }
}
