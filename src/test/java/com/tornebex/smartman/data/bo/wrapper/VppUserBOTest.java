/*
 * Runs one scenario over VppUserBO: storing a user, refusing a duplicate email, previewing and
 * importing a user file, filtering by guid, inviting a user to the VPP service and removing it
 * again. Each step relies on the state the previous ones leave in the customer's data.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.tornebex.smartman.communication.applevpp.AppleVPPClient;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.VppUserImportEntry;
import com.tornebex.smartman.data.bo.VppUserImporter;
import com.tornebex.smartman.data.bo.VppUserSortFilter;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.test.WebApp;

public class VppUserBOTest
{
  private final VppUserBO bo = new VppUserBO();

  @Test
  public void usersAreStoredImportedAndRegistered() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    VppUser jane = new VppUser();
    jane.setEmail("jane@example.com");
    jane.setLastName("Doe");
    jane.setGuid("guid-1");
    int id = this.bo.setDetailed(customer, jane, "test");
    VppUser copy = new VppUser();
    // Differs from Jane's address only in case; the duplicate check lowercases both sides, so this
    // must be refused.
    copy.setEmail("JANE@example.com");
    try
    {
      this.bo.setDetailed(customer, copy, "test");
      fail("stored a second user with the same email address");
    }
    catch (PropertyCheckException e)
    {
      assertEquals("email", e.getPropertyKey());
    }

    // The header line is followed by five entries, and each one is expected to give the error
    // listed below in the same order: new Joe, Jane already stored, a malformed address, Joe
    // repeated within the file, and an empty email.
    byte[] file = "email;first name;last name\njoe@example.com;Joe;Roe\njane@example.com;Jane;Doe\nbad;A;B\njoe@example.com;J;R\n;x;y\n"
      .getBytes("UTF-8");
    VppUserImporter importer = new VppUserImporter();
    importer.setCustomerId(customer);
    List<VppUserImportEntry> entries = importer.previewData(file);
    int[] expected = { VppUserImportEntry.ERROR_NONE, VppUserImportEntry.ERROR_EMAIL_EXISTS, VppUserImportEntry.ERROR_INVALID_EMAIL,
      VppUserImportEntry.ERROR_DUPLICATE_EMAIL, VppUserImportEntry.ERROR_MISSING_VALUE };
    for (int i = 0; i < expected.length; i++)
    {
      assertEquals("line " + entries.get(i).getLine(), expected[i], entries.get(i).getErrorCode());
    }
    try
    {
      // Any line with an error makes the whole import fail before a user is created.
      this.bo.importVppUsers(customer, "test", file);
      fail("imported a file with errors");
    }
    catch (ImportException e)
    {
      // expected
    }
    // A single comma-separated line with no header is expected to import Joe, giving two users
    // with Jane.
    this.bo.importVppUsers(customer, "test", "joe@example.com,Joe,Roe\n".getBytes("UTF-8"));
    assertEquals(2L, this.bo.getCount(customer, null));

    VppUserSortFilter filter = new VppUserSortFilter();
    filter.setGuid("guid-1");
    assertEquals(Integer.valueOf(id), this.bo.getList(customer, filter)[0].getId());
    // Jane is not registered at the VPP service yet, so no status is reported.
    assertNull(this.bo.getDetailed(customer, id).getVppStatus());
    AppleVPPClient.setInstance(customer, null);
    this.bo.inviteUsersToVpp(customer, new VppUser[] { jane }, false);
    // After the invitation the service reports the user as registered.
    assertEquals("Registered", this.bo.getDetailed(customer, id).getVppStatus());
    this.bo.inviteUsersToVpp(customer, new VppUser[] { jane }, true);
    // Only the second invitation asked for a mail, so the address is recorded once.
    assertEquals(Arrays.asList("jane@example.com"), AppleVPPClient.getInstance(new CustomerBO().getDetailed(customer)).getInvitationMails());
    this.bo.remove(customer, id, "test");
    // Removing Jane leaves only Joe.
    assertEquals(1L, this.bo.getCount(customer, null));
  }
}
