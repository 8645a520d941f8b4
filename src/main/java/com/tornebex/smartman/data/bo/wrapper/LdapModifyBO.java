/*
 * Changes the internal directory through one JNDI context that is held from connect until close.
 * The customer calls derive the customer's DN from the base DN in the connected config's primary
 * URL. The user and group calls work under the connected config's search base, which customerDn()
 * insists on. Group membership lives in each group's member attribute, and the placeholder
 * NO_MEMBER fills it whenever a group has no real member, so assignGroup and unassignGroup swap
 * the placeholder in and out. importUsers runs addUser and assignGroup for each entry and can send
 * welcome mails, and settings() builds the config used for the customer calls.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.InternalLdapUserImportEntry;
import com.tornebex.smartman.data.bo.InternalLdapUserImporter;
import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.LdapEntryAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.LdapModifyException;
import com.tornebex.smartman.tools.UserPasswordUtils;

/**
 * Writes the internal LDAP directory (see InternalDirectory for its layout): the customers'
 * subtrees, their users and groups. Connected with the directory's URL (with its base DN) for
 * the customer operations, or with a customer's internal-directory configuration (search base:
 * the customer's subtree) for the user and group operations.
 */
public class LdapModifyBO
{
  private static final Log logger = LogFactory.getLog(LdapModifyBO.class);

  /**
   * Null before connect and after close; create and removeTree use it directly instead of going
   * through context().
   */
  private LdapContext context;
  /**
   * Kept from the last successful connect and read by both customerDn methods; close does not
   * clear it.
   */
  private LdapServerConfig config;

  /** Fails when the Java runtime has no LDAP provider. */
  public LdapModifyBO() throws CreateException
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

  /** Binds to the directory; the connection stays open until close. */
  public void connect(LdapServerConfig config) throws LdapModifyException
  {
    // Closes any earlier connection first, so one instance holds at most one context.
    close();
    try
    {
      this.context = InternalDirectory.connect(config);
      // Set only after the bind succeeds.
      this.config = config;
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not connect to the internal directory " + config, e);
    }
  }

  public void close() throws LdapModifyException
  {
    try
    {
      InternalDirectory.close(this.context);
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not close the connection to the internal directory", e);
    }
    finally
    {
      // Cleared even when closing fails.
      this.context = null;
    }
  }

  private LdapContext context() throws LdapModifyException
  {
    if (this.context == null)
    {
      throw new LdapModifyException("not connected");
    }
    return this.context;
  }

  private String customerDn(Integer customerId)
  {
    // Built only from the base DN of the connected config's primary URL and the id, without
    // reading the directory; the config must already be set by connect.
    return InternalDirectory.customerDn(InternalDirectory.baseDn(this.config.getPrimaryUrl()), customerId);
  }

  /** The subtree of the connected customer configuration. */
  private String customerDn() throws LdapModifyException
  {
    // User and group calls need a customer subtree as search base; a connection made with
    // settings() has none, so these calls fail here instead of writing in the wrong place.
    if (this.config == null || this.config.getLookupSearchBase() == null || this.config.getLookupSearchBase().length() == 0)
    {
      throw new LdapModifyException("the configuration names no customer subtree: " + this.config);
    }
    return this.config.getLookupSearchBase();
  }

  public boolean isCustomerExisting(Integer customerId) throws LdapModifyException
  {
    try
    {
      return InternalDirectory.exists(context(), customerDn(customerId));
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not look for customer " + customerId, e);
    }
  }

  /**
   * Creates the customer's subtree with its user and group folders and the self-service group;
   * answers the customer's configuration of its internal directory.
   */
  public LdapServerConfig addCustomer(Integer customerId) throws LdapModifyException
  {
    // Parents are created before their children: the subtree first, then its users and groups
    // folders, then the self-service group inside the groups folder. If a later create fails, the
    // entries already created stay in place.
    String dn = customerDn(customerId);
    try
    {
      create(dn, attributes("organizationalUnit", "ou", String.valueOf(customerId)));
      create(InternalDirectory.usersDn(dn), attributes("organizationalUnit", "ou", "users"));
      create(InternalDirectory.groupsDn(dn), attributes("organizationalUnit", "ou", "groups"));
      create(group(InternalDirectory.SSP_GROUP, dn), groupAttributes(InternalDirectory.SSP_GROUP));
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not add customer " + customerId + " to the internal directory", e);
    }
    // The returned config uses the directory's server URL and the same lookup credentials, with
    // the new subtree as search base, which is what the user and group calls here need as their
    // connection.
    LdapServerConfig customerConfig = new LdapServerConfig();
    customerConfig.setDisplayName("Internal directory");
    customerConfig.setPrimaryUrl(InternalDirectory.serverUrl(this.config.getPrimaryUrl()));
    customerConfig.setLookupUser(this.config.getLookupUser());
    customerConfig.setLookupPassword(this.config.getLookupPassword());
    customerConfig.setLookupSearchBase(dn);
    customerConfig.setInternalDirectory(true);
    // Lookups with this config search uid, mail and mobile, the attributes that addUser writes.
    customerConfig.addFieldForUsername("uid");
    customerConfig.addFieldForEmailAddresses("mail");
    customerConfig.addFieldForPhonenumber("mobile");
    customerConfig.setSspLoginGroup(group(InternalDirectory.SSP_GROUP, dn));
    logger.info("customer " + customerId + " added to the internal directory at " + dn);
    return customerConfig;
  }

  /** Removes the customer's subtree with all its users and groups. */
  public void removeCustomer(Integer customerId) throws LdapModifyException
  {
    try
    {
      // Deletes the whole subtree, users and groups included.
      removeTree(customerDn(customerId));
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not remove customer " + customerId + " from the internal directory", e);
    }
  }

  /**
   * Depth-first, because LDAP refuses to delete an entry that still has children. For a customer,
   * the users and groups inside each folder go first, then the folders, and the customer entry
   * last. The recursion is as deep as the tree.
   */
  private void removeTree(String dn) throws NamingException
  {
    for (String child : InternalDirectory.children(this.context, dn, "(objectClass=*)"))
    {
      removeTree(child);
    }
    this.context.destroySubcontext(new LdapName(dn));
  }

  /** The DNs of the customer's groups. */
  public List<String> listGroups() throws LdapModifyException
  {
    try
    {
      // Only entries of class groupOfNames under the customer's groups folder are listed, and the
      // self-service group is among them.
      return InternalDirectory.children(context(), InternalDirectory.groupsDn(customerDn()), "(objectClass=groupOfNames)");
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not list the groups of " + this.config, e);
    }
  }

  /**
   * Adds a user with the attributes given (uid, givenName, sn, mail, mobile; empty values are
   * left out); answers its DN.
   */
  public String addUser(Map<String, String> properties) throws LdapModifyException, LdapEntryAlreadyExistsException
  {
    String uid = properties.get("uid");
    // The uid is required because it names the entry.
    if (uid == null || uid.length() == 0)
    {
      throw new LdapModifyException("a user needs a uid");
    }
    // The DN is "uid=<uid>" below the customer's users folder, so adding a second user with the
    // same uid fails with NameAlreadyBoundException, which is reported as
    // LdapEntryAlreadyExistsException.
    String dn = InternalDirectory.childDn("uid", uid, InternalDirectory.usersDn(customerDn()));
    BasicAttributes attrs = attributes("inetOrgPerson", "uid", uid);
    // Every other non-empty entry is written under its key, so the keys must be attribute names
    // the directory accepts.
    for (Map.Entry<String, String> p : properties.entrySet())
    {
      if (!"uid".equals(p.getKey()) && p.getValue() != null && p.getValue().length() > 0)
      {
        attrs.put(p.getKey(), p.getValue());
      }
    }
    // inetOrgPerson entries need cn and sn, so both are always filled: any given cn is replaced by
    // the derived name, and a missing sn takes the uid. For example, {uid: ann, givenName: Ann}
    // stores cn "Ann" and sn "ann".
    attrs.put("cn", commonName(properties));
    if (attrs.get("sn") == null)
    {
      attrs.put("sn", uid);
    }
    try
    {
      create(dn, attrs);
    }
    catch (NameAlreadyBoundException e)
    {
      throw new LdapEntryAlreadyExistsException("the internal directory already has a user " + uid, e);
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not add user " + uid, e);
    }
    return dn;
  }

  private static String commonName(Map<String, String> properties)
  {
    String given = properties.get("givenName");
    String sn = properties.get("sn");
    String cn = ((given == null) ? "" : given) + " " + ((sn == null) ? "" : sn);
    // The names are joined with a space and trimmed; null counts as empty. givenName null with sn
    // "Berg" gives "Berg", and when both are empty the uid is used.
    return (cn.trim().length() == 0) ? properties.get("uid") : cn.trim();
  }

  /** Sets the user's attributes to the values given; empty values remove an attribute (the uid stays). */
  public void updateUser(String userDn, Map<String, String> properties) throws LdapModifyException
  {
    List<ModificationItem> mods = new ArrayList<ModificationItem>();
    for (Map.Entry<String, String> p : properties.entrySet())
    {
      // The uid is never changed, since it names the entry and a new value would mean a new DN.
      if ("uid".equals(p.getKey()))
      {
        continue;
      }
      boolean empty = p.getValue() == null || p.getValue().length() == 0;
      // An empty sn is skipped rather than removed, because inetOrgPerson entries must keep an sn.
      if (empty && "sn".equals(p.getKey()))
      {
        continue;
      }
      // A remove item without values deletes every value of the attribute; a replace item leaves
      // only the single value given.
      mods.add(new ModificationItem(empty ? DirContext.REMOVE_ATTRIBUTE : DirContext.REPLACE_ATTRIBUTE,
          empty ? new BasicAttribute(p.getKey()) : new BasicAttribute(p.getKey(), p.getValue())));
    }
    try
    {
      // cn is recalculated from the stored names overlaid with the new ones, so stored Ann/Berg
      // updated with {givenName: Anna} gives cn "Anna Berg".
      Map<String, String> current = currentNames(userDn);
      current.putAll(properties);
      mods.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("cn", commonName(current))));
      // Each change is sent on its own, so removing an attribute the user lacks skips only that
      // change. A later failure leaves the earlier changes in place.
      for (ModificationItem mod : mods)
      {
        try
        {
          context().modifyAttributes(new LdapName(userDn), new ModificationItem[] {mod});
        }
        catch (javax.naming.directory.NoSuchAttributeException e)
        {
          // removing an attribute the user does not have
        }
      }
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not update user " + userDn, e);
    }
  }

  private Map<String, String> currentNames(String userDn) throws NamingException, LdapModifyException
  {
    // Reads only the three names that the common name is built from.
    javax.naming.directory.Attributes a = context().getAttributes(new LdapName(userDn), new String[] {"uid", "givenName", "sn"});
    Map<String, String> names = new java.util.HashMap<String, String>();
    names.put("uid", InternalDirectory.value(a, "uid"));
    names.put("givenName", InternalDirectory.value(a, "givenName"));
    names.put("sn", InternalDirectory.value(a, "sn"));
    return names;
  }

  /** Sets the password the user signs in to the self-service portal with. */
  public void setUserPassword(String userDn, String password) throws LdapModifyException
  {
    try
    {
      // Replace leaves the given password as the only value of userPassword; it is stored as it is
      // passed in.
      context().modifyAttributes(new LdapName(userDn), new ModificationItem[] {new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
          new BasicAttribute("userPassword", password))});
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not set the password of " + userDn, e);
    }
  }

  /** Removes the user and its memberships. */
  public void removeUser(String userDn) throws LdapModifyException
  {
    try
    {
      // The user is taken out of every group before the entry is deleted, so no group keeps the DN
      // of a deleted user; this needs a connection with a customer subtree. If a group step fails,
      // the user is not deleted.
      for (String groupDn : listGroups())
      {
        unassignGroup(userDn, groupDn);
      }
      context().destroySubcontext(new LdapName(userDn));
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not remove user " + userDn, e);
    }
  }

  /** Adds a group without users; answers its DN. */
  public String addGroup(String name) throws LdapModifyException, LdapEntryAlreadyExistsException
  {
    // The DN is "cn=<name>" below the customer's groups folder; a new group starts with only the
    // placeholder member.
    String dn = group(name, customerDn());
    try
    {
      create(dn, groupAttributes(name));
    }
    catch (NameAlreadyBoundException e)
    {
      throw new LdapEntryAlreadyExistsException("the internal directory already has a group " + name, e);
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not add group " + name, e);
    }
    return dn;
  }

  /** Renames the group. */
  public void updateGroup(String groupDn, String name) throws LdapModifyException, LdapEntryAlreadyExistsException
  {
    String newDn = group(name, customerDn());
    try
    {
      // The names are compared as parsed DNs, so keeping the same name does no rename; a name that
      // another group already uses fails with NameAlreadyBoundException.
      if (!new LdapName(newDn).equals(new LdapName(groupDn)))
      {
        context().rename(new LdapName(groupDn), new LdapName(newDn));
      }
    }
    catch (NameAlreadyBoundException e)
    {
      throw new LdapEntryAlreadyExistsException("the internal directory already has a group " + name, e);
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not rename group " + groupDn, e);
    }
  }

  public void removeGroup(String groupDn) throws LdapModifyException
  {
    try
    {
      // Deletes the group entry itself; the users it listed are untouched, because membership is
      // stored only in the group.
      context().destroySubcontext(new LdapName(groupDn));
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not remove group " + groupDn, e);
    }
  }

  /** Makes the user a member of the group. */
  public void assignGroup(String userDn, String groupDn) throws LdapModifyException
  {
    try
    {
      List<String> members = members(groupDn);
      // Adding a user who is already a member is skipped, because LDAP refuses to add a value the
      // attribute already holds. The check compares exact strings, so a DN spelt differently
      // counts as another member.
      if (!members.contains(userDn))
      {
        List<ModificationItem> mods = new ArrayList<ModificationItem>();
        mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("member", userDn)));
        // The placeholder is removed in the same modify request as the add, which the server
        // applies as one operation, so member is never left empty in between.
        if (members.contains(InternalDirectory.NO_MEMBER))
        {
          mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("member", InternalDirectory.NO_MEMBER)));
        }
        context().modifyAttributes(new LdapName(groupDn), mods.toArray(new ModificationItem[mods.size()]));
      }
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not put " + userDn + " in group " + groupDn, e);
    }
  }

  /** Ends the user's membership of the group. */
  public void unassignGroup(String userDn, String groupDn) throws LdapModifyException
  {
    try
    {
      List<String> members = members(groupDn);
      if (members.contains(userDn))
      {
        List<ModificationItem> mods = new ArrayList<ModificationItem>();
        // When the user is the last member, the placeholder is added in the same request before
        // the removal, because a groupOfNames needs at least one member: [u] becomes [NO_MEMBER].
        if (members.size() == 1)
        {
          mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute("member", InternalDirectory.NO_MEMBER)));
        }
        mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("member", userDn)));
        context().modifyAttributes(new LdapName(groupDn), mods.toArray(new ModificationItem[mods.size()]));
      }
    }
    catch (NamingException e)
    {
      throw new LdapModifyException("could not take " + userDn + " out of group " + groupDn, e);
    }
  }

  private List<String> members(String groupDn) throws NamingException, LdapModifyException
  {
    List<String> members = new ArrayList<String>();
    // Only member is requested; a group without that attribute gives an empty list.
    Attribute member = context().getAttributes(new LdapName(groupDn), new String[] {"member"}).get("member");
    if (member != null)
    {
      for (int i = 0; i < member.size(); i++)
      {
        members.add(String.valueOf(member.get(i)));
      }
    }
    return members;
  }

  /**
   * Adds the users of an import file (see InternalLdapUserImporter) to the connected customer's
   * directory, puts them in their groups and, if asked, sends each the customer's welcome mail.
   */
  public void importUsers(Integer customerId, byte[] data, boolean sendWelcomeMail) throws ImportException
  {
    InternalLdapUserImporter importer = new InternalLdapUserImporter();
    importer.setCustomerId(customerId);
    List<InternalLdapUserImportEntry> entries = importer.previewData(data);
    // Every entry is checked before anything is written, so a single faulty line aborts the import
    // with no changes.
    for (InternalLdapUserImportEntry e : entries)
    {
      if (e.getErrorCode() != InternalLdapUserImportEntry.ERROR_NONE)
      {
        throw new ImportException("line " + e.getLine() + " has error " + e.getErrorCode());
      }
    }
    try
    {
      // The customer is loaded once and only when mails are to be sent; a null customer means no
      // mail.
      Customer customer = sendWelcomeMail ? new CustomerBO().getDetailed(customerId) : null;
      String groupsDn = InternalDirectory.groupsDn(customerDn());
      for (InternalLdapUserImportEntry e : entries)
      {
        Map<String, String> props = new java.util.HashMap<String, String>();
        props.put("uid", e.getLoginName());
        props.put("givenName", e.getFirstName());
        props.put("sn", e.getLastName());
        props.put("mail", e.getEmailAddress());
        props.put("mobile", e.getPhonenumber());
        // Users are written one at a time; a failure, such as a uid that already exists, stops the
        // import and leaves the users already added in place.
        String userDn = addUser(props);
        for (String group : e.getGroups())
        {
          // Groups are given by name and map to "cn=<name>" in the customer's groups folder, so
          // they must already exist.
          assignGroup(userDn, InternalDirectory.childDn("cn", group, groupsDn));
        }
        if (customer != null)
        {
          // The welcome mail gets the values just written, without re-reading the directory.
          LdapLookupResultInternal user = new LdapLookupResultInternal();
          user.setDistinguishedName(userDn);
          user.setUsername(e.getLoginName());
          user.setGivenName(e.getFirstName());
          user.setSurname(e.getLastName());
          user.setEmailAddress(e.getEmailAddress());
          new UserPasswordUtils().createAndSendWelcomeMail(this, customer, user);
        }
      }
    }
    catch (Exception e)
    {
      throw new ImportException("could not import the users of customer " + customerId, e);
    }
    // Reached only when every entry was imported, so the count equals the number of entries.
    logger.info(entries.size() + " users imported into the internal directory of customer " + customerId);
  }

  private void create(String dn, BasicAttributes attributes) throws NamingException
  {
    // The context returned by the create is closed at once so it is not kept open; no connection
    // check is made here.
    this.context.createSubcontext(new LdapName(dn), attributes).close();
  }

  private static String group(String name, String customerDn)
  {
    return InternalDirectory.childDn("cn", name, InternalDirectory.groupsDn(customerDn));
  }

  private static BasicAttributes groupAttributes(String name)
  {
    BasicAttributes attrs = attributes("groupOfNames", "cn", name);
    // A groupOfNames needs at least one member, so a new group starts with the placeholder, which
    // assignGroup removes when the first real member arrives.
    attrs.put("member", InternalDirectory.NO_MEMBER);
    return attrs;
  }

  private static BasicAttributes attributes(String objectClass, String namingAttribute, String value)
  {
    // Case-insensitive attribute IDs, so "SN" and "sn" are the same key, as the sn check in
    // addUser relies on.
    BasicAttributes attrs = new BasicAttributes(true);
    BasicAttribute classes = new BasicAttribute("objectClass");
    classes.add("top");
    classes.add(objectClass);
    attrs.put(classes);
    attrs.put(namingAttribute, value);
    return attrs;
  }

  /** The directory's settings as a configuration to connect with for the customer operations. */
  static LdapServerConfig settings()
  {
    // Leaves the search base empty, so a connection made with this config can run the customer
    // calls but not the user and group calls.
    LdapServerConfig c = new LdapServerConfig();
    c.setPrimaryUrl(BoUtil.getInstance().getCoreInternalLdapUrl());
    c.setLookupUser(BoUtil.getInstance().getCoreInternalLdapUser());
    c.setLookupPassword(BoUtil.getInstance().getCoreInternalLdapUserPassword());
    return c;
  }
}
