package com.tornebex.smartman.data.bo.wrapper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.LdapSSLSocketFactory;
import com.tornebex.smartman.data.bo.LdapServerConfig;

/**
 * The layout of the internal LDAP directory and the JNDI access LdapModifyBO and
 * LdapLookupInternalBO share. Below the base DN (the path of the directory's URL) each customer
 * has "ou=&lt;customer id&gt;" with "ou=users" (inetOrgPerson entries named by uid) and
 * "ou=groups" (groupOfNames entries named by cn, among them the self-service group "ssp").
 * A group without users has the empty DN as its only member, as groupOfNames needs one.
 */
final class InternalDirectory
{
  static final String CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
  static final String SSP_GROUP = "ssp";
  static final String NO_MEMBER = "";

  private InternalDirectory()
  {
  }

  /** The scheme, host and port of an LDAP URL, without the DN. */
  static String serverUrl(String url)
  {
    int slash = url.indexOf('/', url.indexOf("//") + 2);
    return (slash < 0) ? url : url.substring(0, slash);
  }

  /** The DN in the path of an LDAP URL, "" without one. */
  static String baseDn(String url)
  {
    // Same split as serverUrl; the part after that '/' is the base DN.
    int slash = url.indexOf('/', url.indexOf("//") + 2);
    if (slash < 0)
    {
      return "";
    }
    try
    {
      // The path is URL-encoded, so "ou%3Dx" becomes "ou=x"; URLDecoder also turns a '+' into a
      // space.
      return java.net.URLDecoder.decode(url.substring(slash + 1), "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      // Every Java runtime supports UTF-8, so this is not expected to be reached.
      throw new IllegalStateException(e);
    }
  }

  static String customerDn(String baseDn, Integer customerId)
  {
    // Base "dc=example,dc=com" and id 7 give "ou=7,dc=example,dc=com"; an empty base gives "ou=7".
    return "ou=" + customerId + (baseDn.length() == 0 ? "" : "," + baseDn);
  }

  static String usersDn(String customerDn)
  {
    return "ou=users," + customerDn;
  }

  static String groupsDn(String customerDn)
  {
    return "ou=groups," + customerDn;
  }

  static String childDn(String attribute, String value, String parentDn)
  {
    // The value is escaped, so "a,b" becomes "a\,b" and stays one RDN instead of splitting the DN.
    return attribute + "=" + Rdn.escapeValue(value) + "," + parentDn;
  }

  /** Binds with the configuration's user to its primary server, or to its backup server when that fails. */
  static LdapContext connect(LdapServerConfig config) throws NamingException
  {
    if (config == null || config.getPrimaryUrl() == null || config.getPrimaryUrl().length() == 0)
    {
      throw new NamingException("no LDAP server configured: " + config);
    }
    NamingException failure = null;
    // Primary first, backup second; an empty or null backup is skipped.
    for (String url : new String[] {config.getPrimaryUrl(), config.getBackupUrl()})
    {
      if (url == null || url.length() == 0)
      {
        continue;
      }
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
      // Only scheme, host and port go into the provider URL, so every name used on this context
      // must be a full DN.
      env.put(Context.PROVIDER_URL, serverUrl(url));
      env.put("com.sun.jndi.ldap.connect.timeout", "10000");
      if (url.toLowerCase().startsWith("ldaps:"))
      {
        env.put("java.naming.ldap.factory.socket", LdapSSLSocketFactory.class.getName());
      }
      // Without a lookup user no credentials are set and the bind is anonymous.
      if (config.getLookupUser() != null && config.getLookupUser().length() > 0)
      {
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, config.getLookupUser());
        env.put(Context.SECURITY_CREDENTIALS, (config.getLookupPassword() == null) ? "" : config.getLookupPassword());
      }
      try
      {
        return new InitialLdapContext(env, null);
      }
      catch (NamingException e)
      {
        failure = e;
      }
    }
    // Never null here: the primary URL was checked non-empty, so at least one bind was tried; this
    // is the last failure.
    throw failure;
  }

  static void close(LdapContext context) throws NamingException
  {
    if (context != null)
    {
      context.close();
    }
  }

  /** The DNs of the entries the filter finds directly below the parent. */
  static List<String> children(LdapContext context, String parentDn, String filter, Object... args) throws NamingException
  {
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    // No attributes are asked for, only the DNs.
    controls.setReturningAttributes(new String[0]);
    List<String> dns = new ArrayList<String>();
    // The args fill the {0}-style placeholders in the filter and JNDI escapes them, so a DN passed
    // as an arg needs no filterValue.
    NamingEnumeration<SearchResult> found = context.search(new LdapName(parentDn), filter, args, controls);
    while (found.hasMore())
    {
      dns.add(found.next().getNameInNamespace());
    }
    return dns;
  }

  /** Whether the entry exists. */
  static boolean exists(LdapContext context, String dn) throws NamingException
  {
    try
    {
      // Reads only objectClass to test for the entry; any error other than a missing name
      // propagates.
      context.getAttributes(new LdapName(dn), new String[] {"objectClass"});
      return true;
    }
    catch (javax.naming.NameNotFoundException e)
    {
      return false;
    }
  }

  /** The user of the entry with the DNs of the customer's groups it is a member of. */
  static LdapLookupResultInternal user(LdapContext context, String dn, Attributes a, String customerDn) throws NamingException
  {
    LdapLookupResultInternal user = new LdapLookupResultInternal();
    user.setDistinguishedName(dn);
    user.setGuid(value(a, "entryUUID"));
    user.setUsername(value(a, "uid"));
    user.setGivenName(value(a, "givenName"));
    user.setSurname(value(a, "sn"));
    user.setEmailAddress(value(a, "mail"));
    user.setPhonenumber(value(a, "mobile"));
    // With a null customer DN no group search is made and the group list stays empty.
    if (customerDn != null)
    {
      // Matches member by the DN exactly as given, so it must be spelled the way the groups store
      // it.
      user.getMemberOfGroups().addAll(children(context, groupsDn(customerDn), "(&(objectClass=groupOfNames)(member={0}))", dn));
    }
    return user;
  }

  static String value(Attributes attributes, String name) throws NamingException
  {
    Attribute a = attributes.get(name);
    // Only the first value of a multi-valued attribute is kept.
    return (a == null || a.get() == null) ? null : a.get().toString();
  }

  /** An LDAP filter value with the special characters escaped except the * wildcard. */
  static String filterValue(String value)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : value.toCharArray())
    {
      // '*' is not escaped, so callers can search with wildcards; "a(b" becomes "a\28b".
      if (c == '\\' || c == '(' || c == ')' || c == '\0')
      {
        sb.append('\\').append(String.format("%02x", (int) c));
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
