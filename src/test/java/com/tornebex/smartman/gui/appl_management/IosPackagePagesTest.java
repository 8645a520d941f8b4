/*
 * Drives the iOS package edit pages as jane. One test creates an App Store link package, with the
 * search results set through IosAppSearch.setCatalogue, and edits its managed app configuration.
 * The other uploads VPP redemption codes and gives out licences through an AppleVPPClient set for
 * the customer. Each click on the edit page resends the fields from edit(). The VPP test records
 * its customer so that the @After method can reset the client afterwards.
 */
package com.tornebex.smartman.gui.appl_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.codec.binary.Base64;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Test;

import com.tornebex.smartman.communication.applevpp.AppleVPPClient;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.appsearch.IosAppSearch;
import com.tornebex.smartman.tools.appsearch.IosResult;

public class IosPackagePagesTest
{
  /**
   * Prefix of the ids of the package edit form's fields.
   */
  private static final String PAGE = "console:content:applSoftwareEditPackage:";

  /** The customer that a test gave a VPP service with licences. */
  private Integer vppCustomer;

  /** The other tests' customers of the same id get a VPP service without licences again. */
  @After
  public void forgetTheVppService()
  {
    // Tests that never set a client leave this field null and skip the reset.
    if (this.vppCustomer != null)
    {
      AppleVPPClient.setInstance(this.vppCustomer, null);
    }
  }

  /**
   * A new App Store link package for iOS gets its app identifier from the App Store search; its
   * managed app configuration gets two parameters (a wrong value and a second parameter of the
   * same key are refused) and is stored with the package.
   */
  @Test
  public void appStoreLinkGetsItsAppIdentifierAndAManagedAppConfiguration() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("IOS");
    // The catalogue pairs 284882215 with com.example.notes. The URL saved below ends in
    // id284882215, and the package page then shows com.example.notes as its identifier.
    IosAppSearch.setCatalogue(Collections.singletonList(new IosResult("284882215", "com.example.notes")));
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Packages"), "New package");
    // Changing the kind to link is its own click, made before the link package's fields are filled
    // in.
    page = jane.click(page, "Change the kind", PAGE + "softwareType", "link", PAGE + "recommended", "none");
    page = jane.click(page, PAGE + "save", PAGE + "name", "Notes", PAGE + "version", "2.1", PAGE + "url",
      "https://itunes.apple.com/app/notes/id284882215", PAGE + "oss:0:selected", "true", PAGE + "softwareType", "link", PAGE + "recommended", "none");
    page = jane.click(page, "Notes");
    assertTrue(page.text(), page.text().contains("App identifier</td><td><span id=\"" + PAGE + "appIdentifierValue\">com.example.notes"));

    page = jane.click(jane.click(page, PAGE + "edit"), "Managed app configuration", edit());
    String param = "console:content:applSoftwareManagedAppConfigParam:";
    page = jane.click(jane.click(page, "New parameter"), "Apply", param + "key", "server", param + "type", "string", param + "value", "mail.example.com");
    // An integer parameter with text as its value is refused. The next two Apply clicks correct
    // the same dialog, first with the key server, which is taken already, and then with port.
    page = jane.click(jane.click(page, "New parameter"), "Apply", param + "key", "port", param + "type", "integer", param + "value", "no number");
    assertTrue(page.text(), page.text().contains("Please enter a whole number."));
    page = jane.click(page, "Apply", param + "key", "server", param + "type", "integer", param + "value", "993");
    assertTrue(page.text(), page.text().contains("A parameter with this key exists already."));
    page = jane.click(page, "Apply", param + "key", "port", param + "type", "integer", param + "value", "993");
    assertTrue(page.text(), page.text().contains(">server</a>") && page.text().contains(">993<"));
    page = jane.click(jane.click(page, "Apply"), PAGE + "save", edit());
    assertTrue(page.text(), page.text().contains("Saved"));
    // The configuration is stored as XML text with key, string and integer elements in one
    // property of acme's only package. It is cast to VARCHAR so that it can be compared as a
    // string.
    String config = (String) WebApp.query("SELECT CAST(p.value AS VARCHAR) FROM rcsmoproperty p JOIN rcsmo r ON r.rcsmoid = p.rcsmoid"
      + " WHERE r.customerid = ? AND p.propertykey = 'iOSManagedAppConfiguration'", acme);
    assertTrue(config, config.contains("<key>server</key>") && config.contains("<string>mail.example.com</string>")
      && config.contains("<key>port</key>") && config.contains("<integer>993</integer>"));
  }

  /**
   * The VPP codes of an App Store app: a code list is uploaded, a used code made available again;
   * its licences: three users cannot get the two there are, two can; both are stored with the
   * package.
   */
  @Test
  public void vppCodesAndLicencesOfAnAppStoreApp() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("IOS");
    // The service token is the Base64 of a JSON object holding a token and an expiry far in the
    // future.
    String sToken = Base64.encodeBase64String("{\"token\":\"t\",\"expDate\":\"2099-01-01T00:00:00+0000\"}".getBytes("UTF-8"));
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'vpp.sToken', ?)", acme, sToken);
    for (String user : new String[] { "ann", "bob", "cid" })
    {
      WebApp.sql("INSERT INTO vppuser (customerid, clientuseridstr, email, firstname, lastname, guid) VALUES (?, ?, ?, ?, 'Doe', ?)", acme,
        user, user + "@example.com", user, "guid-" + user);
    }
    // The client knows the three users and two licences, both for adam id 123, which is the id at
    // the end of the package's link.
    AppleVPPClient vpp = new AppleVPPClient(Arrays.asList(new VPPUserWithLicenses("ann", "Associated"), new VPPUserWithLicenses("bob",
      "Associated"), new VPPUserWithLicenses("cid", "Associated")), Arrays.asList(new VPPLicense("L1", "123"), new VPPLicense("L2", "123")));
    AppleVPPClient.setInstance(acme, vpp);
    this.vppCustomer = acme;
    int notes = Packages.file(acme, "Notes", "applicationlink.xml", "applicationlink",
      "<applicationlink><link>https://itunes.apple.com/app/notes/id123</link></applicationlink>".getBytes("UTF-8"));
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 1)", notes);
    // One code is already used and tied to a device udid. Reset later makes it available again
    // with no udid.
    WebApp.sql("INSERT INTO redemptioncode (rcsmoid, code, status, udid) VALUES (?, 'USED1', 'used', 'udid-9')", notes);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Packages"), "Notes");
    page = jane.click(jane.click(page, PAGE + "edit"), "VPP redemption codes", edit());
    String codes = "console:content:applSoftwareVppCodes:";
    // Uploads a sheet with a header and two codes, which gives 2 available codes next to the used
    // one.
    page = jane.upload(page, "Upload", codes + "codeList", "codes.xls", codeList("NEW1", "NEW2"));
    assertTrue(page.text(), page.text().contains("Available: 2, pending: 0, used: 1, invalid: 0") && page.text().contains("NEW2"));
    page = jane.click(jane.click(page, "Reset"), "console:dialog:applSoftwareConfirmResetVppCode:yes");
    assertTrue(page.text(), page.text().contains("Available: 3, pending: 0, used: 0"));

    page = jane.click(jane.click(page, "Apply"), "VPP licences", edit());
    assertTrue(page.text(), page.text().contains("Free licences: 2, given to users: 0") && page.text().contains("Doe, cid (cid@example.com)"));
    String users = "console:content:applSoftwareVppLicenses:users:";
    // Ticking all three rows asks for more than the two free licences and is refused. Rows 0 and 1
    // are then applied, and the checks below expect these to be ann and bob.
    page = jane.click(page, "Apply", users + "0:selected", "true", users + "1:selected", "true", users + "2:selected", "true");
    assertTrue(page.text(), page.text().contains("There are not enough Volume Purchase Program licenses for the app."));
    page = jane.click(page, "Apply", users + "0:selected", "true", users + "1:selected", "true");
    page = jane.click(page, PAGE + "save", edit());
    assertTrue(page.text(), page.text().contains("Saved"));

    assertEquals(3L, WebApp.query("SELECT COUNT(*) FROM redemptioncode WHERE rcsmoid = ? AND status = 'available' AND udid IS NULL", notes));
    // The licences are read from the client object itself, so they show what the pages asked it to
    // assign.
    assertEquals("123", vpp.getUser("ann").getLicenses().get(0).getAdamId());
    assertEquals(1, vpp.getUser("bob").getLicenses().size());
    assertTrue(vpp.getUser("cid").getLicenses().isEmpty());
  }

  /** The fields of the package page in edit mode that a browser sends with every click. */
  private static String[] edit()
  {
    // Sends platform row 0 as selected, the link kind and no recommendation, so the edit form
    // keeps these values through a click.
    return new String[] { PAGE + "oss:0:selected", "true", PAGE + "softwareType", "link", PAGE + "recommended", "none" };
  }

  /**
   * Builds an XLS workbook in memory, with a Code header in the first cell of row 0 and one code
   * per row after it.
   */
  private static byte[] codeList(String... codes) throws Exception
  {
    HSSFWorkbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet();
    sheet.createRow(0).createCell(0).setCellValue("Code");
    for (int i = 0; i < codes.length; i++)
    {
      sheet.createRow(i + 1).createCell(0).setCellValue(codes[i]);
    }
    ByteArrayOutputStream xls = new ByteArrayOutputStream();
    // The workbook is written to the byte stream before it is closed.
    workbook.write(xls);
    workbook.close();
    return xls.toByteArray();
  }
}
