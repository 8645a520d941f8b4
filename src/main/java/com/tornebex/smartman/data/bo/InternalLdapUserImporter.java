/*
 * Checks a user import file before anything is written. previewData parses the bytes into entries
 * and reads the existing login names and group names of the customer's internal directory. It then
 * runs each entry through a chain of checks that records the first failure as its error code.
 * setCustomerId must be called first, because readDirectory looks up that customer's LDAP servers.
 * Login and group names are compared without regard to case, by lower-casing both sides.
 */
package com.tornebex.smartman.data.bo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupInternalBO;
import com.tornebex.smartman.data.bo.wrapper.LdapModifyBO;

/**
 * Reads a file of users for a customer's internal directory in the format of the console's
 * example file (UTF-8, ";" between the fields, one user a line, a first line starting with
 * "LoginName" is the header; the columns as InternalLdapUserImportEntry reads them). Each entry
 * is checked, also against the users and groups the directory has.
 */
public class InternalLdapUserImporter
{
  private Integer customerId;

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  /** The file's entries, each with the error the check found. */
  public List<InternalLdapUserImportEntry> previewData(byte[] data) throws ImportException
  {
    List<InternalLdapUserImportEntry> entries = parse(data);
    Set<String> logins = new HashSet<String>();
    Set<String> groups = new HashSet<String>();
    // Directory logins seed the same set that the file's logins are added to, so a login clashes
    // both with existing users and with earlier lines.
    readDirectory(logins, groups);
    for (InternalLdapUserImportEntry e : entries)
    {
      // Entries the constructor already marked ERROR_FORMAT keep that code and get no further
      // check.
      if (e.getErrorCode() != InternalLdapUserImportEntry.ERROR_NONE)
      {
        continue;
      }
      if (e.getLoginName().length() == 0 || e.getLastName().length() == 0 || e.getEmailAddress().length() == 0)
      {
        e.setErrorCode(InternalLdapUserImportEntry.ERROR_MISSING_FIELD);
      }
      else if (!e.getLoginName().matches("[a-zA-Z0-9_#.-]+"))
      {
        e.setErrorCode(InternalLdapUserImportEntry.ERROR_LOGIN_NAME);
      }
      else if (!e.getEmailAddress().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
      {
        e.setErrorCode(InternalLdapUserImportEntry.ERROR_EMAIL);
      }
      else if (!logins.add(e.getLoginName().toLowerCase()))
      {
        e.setErrorCode(InternalLdapUserImportEntry.ERROR_DUPLICATE);
      }
      else
      {
        // Each unknown group sets the same code, and the loop does not stop at the first one.
        for (String group : e.getGroups())
        {
          if (!groups.contains(group.toLowerCase()))
          {
            e.setErrorCode(InternalLdapUserImportEntry.ERROR_GROUP);
          }
        }
      }
    }
    return entries;
  }

  private static List<InternalLdapUserImportEntry> parse(byte[] data) throws ImportException
  {
    if (data == null)
    {
      throw new ImportException("no data");
    }
    String text = new String(data, StandardCharsets.UTF_8);
    // A UTF-8 byte order mark decodes to U+FEFF, and dropping it lets the header test on the first
    // line match.
    if (text.startsWith("\uFEFF"))
    {
      text = text.substring(1);
    }
    List<InternalLdapUserImportEntry> entries = new ArrayList<InternalLdapUserImportEntry>();
    // Accepts both LF and CRLF endings. Trailing empty strings are dropped by split, and blank
    // lines inside the file are skipped below.
    String[] lines = text.split("\r?\n");
    for (int i = 0; i < lines.length; i++)
    {
      if (lines[i].trim().length() == 0 || (i == 0 && lines[i].startsWith("LoginName")))
      {
        continue;
      }
      // Line numbers start at 1 and count skipped lines, so they match the file. Limit -1 keeps
      // trailing empty fields, so "a;b;c;d;e;;;" gives 8 fields instead of 5.
      entries.add(new InternalLdapUserImportEntry(i + 1, lines[i].split(";", -1)));
    }
    return entries;
  }

  /** The login names (lower case) of the directory's users and the names of its groups. */
  private void readDirectory(Set<String> logins, Set<String> groups) throws ImportException
  {
    LdapServerConfig config = null;
    try
    {
      for (LdapServerConfig c : new CustomerBO().getDetailed(this.customerId).getLdapServerConfigs().values())
      {
        // When several servers are internal, the last one the map yields is used.
        if (c.isInternalDirectory())
        {
          config = c;
        }
      }
    }
    catch (Exception e)
    {
      throw new ImportException("could not read the LDAP servers of customer " + this.customerId, e);
    }
    if (config == null)
    {
      throw new ImportException("customer " + this.customerId + " has no internal directory");
    }
    try
    {
      LdapLookupInternalBO lookup = new LdapLookupInternalBO();
      lookup.connect(config);
      try
      {
        for (LdapLookupResultInternal user : lookup.getList(null))
        {
          logins.add(user.getUsername().toLowerCase());
        }
      }
      finally
      {
        // Closed in finally, so the connection is released even when listing users fails.
        lookup.close();
      }
      LdapModifyBO modify = new LdapModifyBO();
      modify.connect(config);
      try
      {
        for (String dn : modify.listGroups())
        {
          // LdapName indexes its RDNs from the right, so size()-1 is the leftmost one. For
          // example, cn=Sales,ou=groups,dc=example,dc=com gives "sales" after lower-casing.
          Rdn cn = new LdapName(dn).getRdn(new LdapName(dn).size() - 1);
          groups.add(String.valueOf(cn.getValue()).toLowerCase());
        }
      }
      finally
      {
        modify.close();
      }
    }
    catch (Exception e)
    {
      throw new ImportException("could not read the users and groups of the internal directory of customer " + this.customerId, e);
    }
  }
}
