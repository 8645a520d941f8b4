package com.tornebex.smartman.data.bo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;

/**
 * Reads a VPP user import file of a customer: a text file (UTF-8) with one user per line,
 * "email;first name;last name" (commas also separate); a first line starting with "email" is a
 * header. Each line becomes an entry with the error it has, if any.
 */
public class VppUserImporter
{
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

  private Integer customerId;

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  /** The entries of the file, in its order; blank lines are skipped. */
  public List<VppUserImportEntry> previewData(byte[] data) throws ImportException
  {
    Set<String> known = new HashSet<String>();
    try
    {
      // All the customer's users are read once, so each line is checked with a set lookup; the
      // addresses are lowercased so the comparison ignores case.
      for (VppUser user : new VppUserBO().getList(this.customerId, null))
      {
        known.add(user.getEmail().toLowerCase());
      }
    }
    catch (PersistenceException e)
    {
      throw new ImportException("could not read the VPP users of customer " + this.customerId, e);
    }
    List<VppUserImportEntry> entries = new ArrayList<VppUserImportEntry>();
    Set<String> seen = new HashSet<String>();
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.UTF_8));
      int lineNumber = 0;
      for (String line; (line = in.readLine()) != null;)
      {
        lineNumber++;
        // Removes the byte order mark some editors put at the start of a UTF-8 file, which would
        // otherwise stop the header from being recognised.
        line = line.replace("\uFEFF", "").trim();
        if (line.length() == 0 || (lineNumber == 1 && line.toLowerCase().startsWith("email")))
        {
          continue;
        }
        String[] fields = line.split("[;,]", -1);
        VppUserImportEntry entry = new VppUserImportEntry(lineNumber, field(fields, 0), field(fields, 1), field(fields, 2));
        String email = (entry.getEmail() == null) ? null : entry.getEmail().toLowerCase();
        if (email == null || entry.getFirstName() == null || entry.getLastName() == null)
        {
          entry.setErrorCode(VppUserImportEntry.ERROR_MISSING_VALUE);
        }
        else if (!EMAIL.matcher(email).matches())
        {
          entry.setErrorCode(VppUserImportEntry.ERROR_INVALID_EMAIL);
        }
        else if (known.contains(email))
        {
          entry.setErrorCode(VppUserImportEntry.ERROR_EMAIL_EXISTS);
        }
        else if (!seen.add(email))
        {
          // Only addresses that passed the earlier checks reach seen, so the later line is
          // flagged, and only if an earlier line with that address was valid.
          entry.setErrorCode(VppUserImportEntry.ERROR_DUPLICATE_EMAIL);
        }
        // Lines with an error are kept, so the preview lists every non-blank line that is not the
        // header.
        entries.add(entry);
      }
    }
    catch (IOException e)
    {
      throw new ImportException("could not read the import file", e);
    }
    return entries;
  }

  /** The trimmed field, or null if it is missing or empty. */
  private static String field(String[] fields, int i)
  {
    String value = (i < fields.length) ? fields[i].trim() : "";
    return (value.length() == 0) ? null : value;
  }
}
