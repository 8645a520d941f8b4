/*
 * Connects through JNDI to one LDAP server taken from a customer's configuration, runs a person
 * search and turns each hit into a result object. connect must succeed first: it stores the open
 * context and the server config. getList then reads the config for the search base and for the
 * attribute names that stand for mail, phone and user name. The search filter is assembled by add
 * and anyOf, with each value passed through escape. result maps every hit with text, fill and hex.
 * close drops the context, so getList refuses to run until the next connect.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.LdapLookupResult;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapSSLSocketFactory;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;

/**
 * Looks up people in a customer's LDAP directory (JNDI): connect to one of the customer's
 * configured servers, search, close.
 */
public class LdapLookupBO
{
  private static final Log logger = LogFactory.getLog(LdapLookupBO.class);

  /**
   * The JNDI provider class; the constructor checks that it can be loaded, and each connection
   * names it as its initial context factory.
   */
  private static final String CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
  /** The attributes that may hold an entry's unique id, in the order they are used. */
  private static final String[] GUID_FIELDS = { "objectGUID", "entryUUID", "nsUniqueId", "ipaUniqueID" };

  /**
   * Null before connect, after close, and after a failed connect, because connect closes any
   * earlier connection before it binds again.
   */
  private LdapContext context;
  /**
   * Kept from the last successful connect; getList and result read its search base and field
   * lists, and it is not cleared by close.
   */
  private LdapServerConfig config;

  /** Fails when the Java runtime has no LDAP provider. */
  public LdapLookupBO() throws CreateException
  {
    try
    {
      // Loading the class here makes a runtime without the provider fail when the object is built
      // rather than at the first connect.
      Class.forName(CONTEXT_FACTORY);
    }
    catch (ClassNotFoundException e)
    {
      throw new CreateException("no LDAP provider in this Java runtime", e);
    }
  }

  /** The customer's LDAP servers in the order of their ids. */
  public LdapServerConfig[] getConfiguredServers(Integer customerId) throws CreateException
  {
    try
    {
      // Keeps the iteration order of the customer's server map; any exception while reading the
      // customer is rethrown as CreateException.
      Collection<LdapServerConfig> configs = new CustomerBO().getDetailed(customerId).getLdapServerConfigs().values();
      return configs.toArray(new LdapServerConfig[configs.size()]);
    }
    catch (Exception e)
    {
      throw new CreateException("could not read the LDAP servers of customer " + customerId, e);
    }
  }

  /**
   * Binds to the server (its backup URL when the primary one fails) with the lookup user,
   * anonymously without one; the connection stays open for getList until close.
   */
  public LdapContext connect(LdapServerConfig config) throws LdapLookupException
  {
    // Only the primary URL is checked, so a config that has just a backup URL is refused.
    if (config == null || config.getPrimaryUrl() == null || config.getPrimaryUrl().length() == 0)
    {
      throw new LdapLookupException("no LDAP server configured: " + config);
    }
    // Any earlier connection is closed first, so one instance holds at most one context; if that
    // close throws, no new bind is tried.
    close();
    Exception failure = null;
    // The primary URL is tried first, then the backup, and the first bind that succeeds is
    // returned; a null or empty backup is skipped.
    for (String url : new String[] { config.getPrimaryUrl(), config.getBackupUrl() })
    {
      if (url == null || url.length() == 0)
      {
        continue;
      }
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
      env.put(Context.PROVIDER_URL, url);
      // Referrals are followed instead of being thrown, so a search can continue on the servers
      // the directory refers to.
      env.put(Context.REFERRAL, "follow");
      // Timeout in milliseconds: a server that does not answer within 10 seconds counts as failed,
      // and the backup URL is tried next.
      env.put("com.sun.jndi.ldap.connect.timeout", "10000");
      // objectGUID arrives as a byte[] instead of a string; result turns it into hex.
      env.put("java.naming.ldap.attributes.binary", "objectGUID");
      if (url.toLowerCase().startsWith("ldaps:"))
      {
        env.put("java.naming.ldap.factory.socket", LdapSSLSocketFactory.class.getName());
      }
      // Without a lookup user no security properties are set and the bind is anonymous; a null
      // password becomes "" because a Hashtable refuses null values.
      if (config.getLookupUser() != null && config.getLookupUser().length() > 0)
      {
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, config.getLookupUser());
        env.put(Context.SECURITY_CREDENTIALS, (config.getLookupPassword() == null) ? "" : config.getLookupPassword());
      }
      try
      {
        this.context = new InitialLdapContext(env, null);
        // The config is stored only after the bind succeeds, so a failed connect leaves no context
        // and getList answers "not connected".
        this.config = config;
        return this.context;
      }
      catch (NamingException | IllegalArgumentException e)
      {
        // an address without a host (such as "ldap://") is refused with an IllegalArgumentException
        logger.warn("could not connect to LDAP server " + url + ": " + e.getMessage());
        // Only the latest failure is kept, so when both URLs fail the backup's exception becomes
        // the cause.
        failure = e;
      }
    }
    throw new LdapLookupException("could not connect to the LDAP server " + config, failure);
  }

  /** The people under the server's search base that match the filter. */
  public LdapLookupResult[] getList(LdapLookupSearchFilter filter) throws LdapLookupException
  {
    if (this.context == null)
    {
      throw new LdapLookupException("not connected");
    }
    // The outer "(&" is closed after the filter terms are appended. Example: commonName "Ann*" and
    // email "a@x", with no mail fields configured, give
    // (&(|(objectClass=person)(objectClass=inetOrgPerson))(cn=Ann*)(|(mail=a@x))). With a null
    // filter or only empty values, every person under the base matches.
    StringBuilder query = new StringBuilder("(&(|(objectClass=person)(objectClass=inetOrgPerson))");
    if (filter != null)
    {
      add(query, "cn", filter.getCommonName());
      add(query, "sAMAccountName", filter.getSAMAccountName());
      // For these three values the configured attribute list replaces the standard attribute, and
      // the value may match any of those attributes.
      anyOf(query, this.config.getFieldsEmailAddresses(), "mail", filter.getEmailAddress());
      anyOf(query, this.config.getFieldsPhonenumbers(), "mobile", filter.getPhonenumber());
      anyOf(query, this.config.getFieldsUsernames(), "uid", filter.getUsername());
    }
    query.append(")");
    SearchControls controls = new SearchControls();
    controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    List<String> attributes = new ArrayList<String>();
    // "*" returns the user attributes, and the GUID fields are also named because operational
    // attributes such as entryUUID are returned only when asked for by name.
    attributes.add("*");
    for (String field : GUID_FIELDS)
    {
      attributes.add(field);
    }
    controls.setReturningAttributes(attributes.toArray(new String[attributes.size()]));
    // A null search base becomes the empty name, so the search starts at the entry named by the
    // connection URL.
    String base = (this.config.getLookupSearchBase() == null) ? "" : this.config.getLookupSearchBase();
    List<LdapLookupResult> results = new ArrayList<LdapLookupResult>();
    try
    {
      // Hits are mapped while they are read; a NamingException part-way discards the hits already
      // collected and surfaces as LdapLookupException.
      NamingEnumeration<SearchResult> found = this.context.search(base, query.toString(), controls);
      while (found.hasMore())
      {
        results.add(result(found.next()));
      }
      found.close();
    }
    catch (NamingException e)
    {
      throw new LdapLookupException("could not search " + base + " for " + query, e);
    }
    // An empty array when nothing matches.
    return results.toArray(new LdapLookupResult[results.size()]);
  }

  /** Closes the connection, if open. */
  public void close() throws LdapLookupException
  {
    // Does nothing when there is no connection.
    if (this.context != null)
    {
      try
      {
        this.context.close();
      }
      catch (NamingException e)
      {
        throw new LdapLookupException("could not close the LDAP connection", e);
      }
      finally
      {
        // The context is cleared even when closing throws, so the instance counts as disconnected
        // either way.
        this.context = null;
      }
    }
  }

  private LdapLookupResult result(SearchResult entry) throws NamingException
  {
    LdapLookupResult r = new LdapLookupResult();
    // The full DN, not a name relative to the search base.
    r.setDistinguishedName(entry.getNameInNamespace());
    Attributes attrs = entry.getAttributes();
    r.setCommonName(text(attrs.get("cn")));
    r.setSAMAccountName(text(attrs.get("sAMAccountName")));
    // The first field in GUID_FIELDS order that has a value wins. A byte[] value (objectGUID)
    // becomes lowercase hex, any other value its toString, and guidField records which attribute
    // supplied it.
    for (String field : GUID_FIELDS)
    {
      Attribute a = attrs.get(field);
      if (a != null && a.get() != null)
      {
        Object value = a.get();
        r.setGuid((value instanceof byte[]) ? hex((byte[]) value) : value.toString());
        r.setGuidField(field);
        break;
      }
    }
    // Each map is keyed by attribute name, so an entry with two configured mail attributes keeps
    // one value for each.
    fill(r.getEmailAddresses(), attrs, this.config.getFieldsEmailAddresses(), "mail");
    fill(r.getPhoneNumbers(), attrs, this.config.getFieldsPhonenumbers(), "mobile");
    fill(r.getUsernames(), attrs, this.config.getFieldsUsernames(), "uid");
    // Every attribute with exactly one String value is copied, including cn and mail; multi-valued
    // and binary attributes are skipped.
    NamingEnumeration<? extends Attribute> all = attrs.getAll();
    while (all.hasMore())
    {
      Attribute a = all.next();
      if (a.size() == 1 && a.get() instanceof String)
      {
        r.getOtherFields().put(a.getID(), (String) a.get());
      }
    }
    return r;
  }

  /**
   * Null and empty names are dropped, and the standard attribute is used only when nothing
   * remains: ["", null] gives ["mail"], while ["mail", "proxyAddresses"] stays as it is. The
   * configured list is iterated directly, so it must not be null.
   */
  private static List<String> fields(List<String> configured, String standard)
  {
    List<String> fields = new ArrayList<String>();
    for (String f : configured)
    {
      if (f != null && f.length() > 0)
      {
        fields.add(f);
      }
    }
    if (fields.isEmpty())
    {
      fields.add(standard);
    }
    return fields;
  }

  private static void fill(Map<String, String> target, Attributes attrs, List<String> configured, String standard)
    throws NamingException
  {
    for (String field : fields(configured, standard))
    {
      // text reads only one value of a multi-valued attribute.
      String value = text(attrs.get(field));
      if (value != null)
      {
        target.put(field, value);
      }
    }
  }

  private static String text(Attribute a) throws NamingException
  {
    return (a == null || a.get() == null) ? null : a.get().toString();
  }

  private static String hex(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes)
    {
      // The "& 0xff" keeps each byte unsigned, so -1 prints as "ff"; with two digits per byte, a
      // 16-byte GUID gives 32 characters.
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  private static void add(StringBuilder query, String attribute, String value)
  {
    if (value != null && value.length() > 0)
    {
      // Only the value is escaped; the attribute name is used as it is given.
      query.append('(').append(attribute).append('=').append(escape(value)).append(')');
    }
  }

  private static void anyOf(StringBuilder query, List<String> configured, String standard, String value)
  {
    if (value != null && value.length() > 0)
    {
      // Nothing is appended for a null or empty value, so an unused criterion adds no empty "(|)"
      // term.
      query.append("(|");
      for (String field : fields(configured, standard))
      {
        add(query, field, value);
      }
      query.append(')');
    }
  }

  /** Escapes the filter's special characters except the wildcard *. */
  private static String escape(String value)
  {
    StringBuilder sb = new StringBuilder();
    for (char ch : value.toCharArray())
    {
      // Each special character becomes a backslash and its two-digit hex code, so "a(b)" becomes
      // "a\28b\29". The "*" passes through unchanged and acts as a wildcard in the filter.
      switch (ch)
      {
        case '\\':
          sb.append("\\5c");
          break;
        case '(':
          sb.append("\\28");
          break;
        case ')':
          sb.append("\\29");
          break;
        case '\0':
          sb.append("\\00");
          break;
        default:
          sb.append(ch);
      }
    }
    return sb.toString();
  }
}
