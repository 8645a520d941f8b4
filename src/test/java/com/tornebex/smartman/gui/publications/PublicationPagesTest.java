/*
 * Drives the console's publication pages as jane through WebApp.Browser clicks and form fields,
 * then checks the database and the file system. The customer gets the PUBLICATIONS property and
 * two devices. Jane creates Manuals and Forms with one device each, renames and moves Manuals, and
 * deletes Forms. The test then checks that a cancelled edit, and an Edit and Save of what is
 * shown, leave the stored description and path as they were.
 */
package com.tornebex.smartman.gui.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class PublicationPagesTest
{
  /**
   * A customer's user makes two publications, each with the devices chosen for it, edits one and deletes the
   * other: the rows, the devices and the folders below the customer's publication folder are there.
   */
  @Test
  public void customersUserMakesEditsAndDeletesPublications() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'PUBLICATIONS', '1')", acme);
    WebApp.device(acme, 2, "Phone A", "IMEI", "1");
    WebApp.device(acme, 2, "Phone B", "IMEI", "2");

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Publications");
    for (String name : new String[] { "Manuals", "Forms" })
    {
      page = jane.click(jane.click(page, "New publication"), "Choose devices", "console:content:publName", name, "console:content:publPath",
        name.toLowerCase());
      // Manuals takes device row 0 and Forms takes row 1; the join at the end shows that row 0 is
      // Phone A.
      page = jane.click(page, "console:content:publDevsSelect", "console:content:publDevs:" + (name.equals("Manuals") ? 0 : 1) + ":selected", "true");
      // The page must count exactly one chosen device before the save.
      assertTrue(page.text(), page.text().contains("publDeviceCount\">1 <"));
      page = jane.click(page, "console:content:publSave");
    }
    assertTrue(page.text(), page.text().contains(">Manuals</a>") && page.text().contains(">Forms</a>"));

    page = jane.click(jane.click(page, "Manuals"), "console:content:publEdit");
    page = jane.click(page, "console:content:publSave", "console:content:publName", "Handbooks", "console:content:publPath", "manuals/2024",
      "console:content:publDescription", "for the field");
    // Deletes row 0 of the list and confirms it in the dialog; the check below shows that this row
    // is Forms.
    page = jane.click(jane.click(page, "console:content:publsPublications:0:delete"), "console:dialog:publDelConfirm");
    assertTrue(page.text(), page.text().contains(">Handbooks</a>") && !page.text().contains(">Forms</a>"));

    // an edit cancelled shows the stored values again; Edit and Save of what is shown stores them unchanged
    page = jane.click(jane.click(page, "Handbooks"), "console:content:publEdit");
    page = jane.click(page, "console:content:publCancelEdit", "console:content:publDescription", "typed, not saved");
    assertTrue(page.text(), page.text().contains(">for the field</textarea>"));
    page = jane.click(page, "console:content:publEdit");
    // (?s) lets .* span lines, so the whole page is replaced by the textarea's content as
    // rendered.
    String shown = page.text().replaceAll("(?s).*name=\"console:content:publDescription\"[^>]*>([^<]*)</textarea>.*", "$1");
    jane.click(page, "console:content:publSave", "console:content:publDescription", shown);
    // Only one publication row is left, so the query reads the description of Handbooks.
    assertEquals("for the field", WebApp.query("SELECT description FROM publication"));

    File folder = new File(BoUtil.getInstance().getCorePublicationBasePath(), String.valueOf(acme));
    // The stored path is absolute: the base path, then the customer id, then the typed relative
    // path.
    assertEquals(new File(folder, "manuals/2024").getPath(), WebApp.query("SELECT path FROM publication WHERE name = 'Handbooks'"));
    // The forms folder is still there after Forms was deleted.
    assertTrue(new File(folder, "manuals/2024").isDirectory() && new File(folder, "forms").isDirectory());
    // COUNT(*) comes back as a long, hence 1L.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM publication"));
    assertEquals("Phone A", WebApp.query("SELECT d.name FROM publicationdevice pd JOIN device d ON d.deviceid = pd.deviceid"));

    // the customer's folder itself (no sub-folder) is kept by an Edit and Save of what is shown
    page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Publications");
    // Saves an empty path; the next Edit reads back what was stored for it.
    page = jane.click(jane.click(jane.click(page, "Handbooks"), "console:content:publEdit"), "console:content:publSave", "console:content:publPath", "");
    page = jane.click(jane.click(page, "Handbooks"), "console:content:publEdit");
    // Reads the value attribute of the path input as rendered, which is then saved back unchanged.
    String path = page.text().replaceAll("(?s).*name=\"console:content:publPath\"[^>]*value=\"([^\"]*)\".*", "$1");
    jane.click(page, "console:content:publSave", "console:content:publPath", path);
    assertEquals(folder.getPath(), WebApp.query("SELECT path FROM publication"));
  }
}
