package com.tornebex.smartman.gui.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class ComplianceSetPagesTest
{
  private static final String CONTENT = "console:content:";

  /**
   * A new compliance set's Android app list: an app entered in the list editor, the list applied, the
   * console is back at the set being edited, whose save stores the app in its app list rule.
   */
  @Test
  public void appListAppliedReturnsToTheSetBeingEditedAndIsSavedWithIt() throws Exception
  {
    ConsoleUser.acmeWithJane("ANDROID");
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Compliance"), "New compliance set");
    // the scan intervals are what their labels say, e.g. 2 days = 172,800,000 ms
    assertTrue(page.text(), page.text().contains("<option value=\"172800000\">Every 2 days</option>"));
    page = jane.click(jane.click(page, "Edit apps", CONTENT + "cmplSetName", "Strict"), "Add app");
    page = jane.click(page, CONTENT + "cmplAppChoose", CONTENT + "cmplAppType", "1");
    page = jane.click(page, CONTENT + "cmplAppApply", CONTENT + "cmplAppType", "1", CONTENT + "cmplAppName", "Root Tool",
      CONTENT + "cmplAppIdentifier", "com.example.roottool");
    page = jane.click(page, CONTENT + "cmplAppsApply");
    assertTrue(page.text(), page.text().contains(" 1 apps ") && page.text().contains("value=\"Strict\""));
    jane.click(page, CONTENT + "cmplSetSave", CONTENT + "cmplSetName", "Strict", CONTENT + "cmplSetAndroid:cmplSetAndroidEnabled",
      "true");
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM compliancecriteria c JOIN compliancecriteriaset s ON s.setid = c.setid "
      + "WHERE s.name = 'Strict' AND c.platform = 'android' AND c.value LIKE '%com.example.roottool%'"));
  }
}
