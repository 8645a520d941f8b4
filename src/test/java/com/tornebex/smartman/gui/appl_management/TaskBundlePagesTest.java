package com.tornebex.smartman.gui.appl_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class TaskBundlePagesTest
{
  private static final String BUNDLE = "console:content:taskbundlesShowTaskBundle:";
  private static final String TASK = "console:content:taskbundlesEnterTaskProperties:";

  /**
   * A task bundle with two tasks (their properties entered; one not for the bundle's platform, so
   * the bundle is saved after the consistency dialog) is transferred to a group's device and its
   * task shows in the task view.
   */
  @Test
  public void taskBundleWithTwoTasksIsSavedAndTransferred() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", acme);
    int device = WebApp.device(acme, 2, "Android phone");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Task bundles"), "New task bundle");
    page = task(jane, page, "TextSms", "Meeting at 10");
    page = task(jane, page, "IOSMDMProfileRemoval", "com.example.wifi");
    assertTrue(page.text(), page.text().contains(">Send a text message<") && page.text().contains(">Remove an iOS profile<"));
    page = jane.click(page, BUNDLE + "save", fields());
    assertTrue(page.text(), page.text().contains("Some tasks (marked !) do not fit the chosen operating systems."));
    page = jane.click(page, "console:dialog:taskbundlesConfirmConsistencyCheck:yes", fields());
    assertTrue(page.text(), page.text().contains(">Setup</a>"));
    assertEquals("Meeting at 10", WebApp.query("SELECT p.value FROM taskbundletaskproperty p WHERE p.propertykey = 'smstext'"));

    page = jane.click(page, "Run a task bundle");
    page = jane.click(page, "Next", "console:content:taskbundlesTransferStep1showGroups:groups:0:selected", "true");
    page = jane.click(page, "Next", "console:content:taskbundlesTransferStep3showPackages:chosen",
      String.valueOf(WebApp.query("SELECT rcsmoid FROM rcsmo WHERE name = 'Setup'")));
    page = jane.click(page, "Create the tasks", "console:content:taskbundlesTransferStep4confirm:when", "now");
    for (int i = 0; i < 50 && !page.text().contains("taskbundle: Setup 1"); i++)
    {
      Thread.sleep(100);
      page = jane.call("GET", "/template/layout.jsf", null);
    }
    assertTrue(page.text(), page.text().contains("Android phone") && page.text().contains("taskbundle: Setup 1"));
    assertEquals(device, WebApp.query("SELECT deviceid FROM transition WHERE packagename = 'taskbundle: Setup 1'"));
  }

  /**
   * An Android bundle with a task for Android alone (a profile transfer) and then an iOS task:
   * saving it still finds that the iOS task does not fit.
   */
  @Test
  public void eachTaskIsCheckedAgainstTheBundlesPlatform() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int profile = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'AndroidProfile', 'Wifi', '1')", acme);
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", profile);
    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Task bundles"), "New task bundle");
    page = jane.click(jane.click(page, "New task", fields()), "Next", "console:content:taskbundlesChooseTaskType:type", "AndroidProfileTransfer");
    String packages = "console:content:taskbundlesShowPackagesForInstallations:";
    page = jane.click(jane.click(page, packages + "next", packages + "chosen", String.valueOf(profile)), TASK + "save");
    page = jane.click(task(jane, page, "IOSMDMProfileRemoval", "com.example.wifi"), BUNDLE + "save", fields());
    assertTrue(page.text(), page.text().contains("Some tasks (marked !) do not fit the chosen operating systems."));
  }

  /** Adds a task of the kind with its one property: the value applied, then the task kept. */
  private static WebApp.Answer task(WebApp.Browser jane, WebApp.Answer page, String kind, String value) throws Exception
  {
    page = jane.click(jane.click(page, "New task", fields()), "Next", "console:content:taskbundlesChooseTaskType:type", kind);
    page = jane.click(page, TASK + "apply", TASK + "properties:0:value", value);
    assertTrue(page.text(), page.text().contains("value=\"" + value + "\""));
    return jane.click(page, TASK + "save");
  }

  /** The bundle's fields a browser sends with every click on its page. */
  private static String[] fields()
  {
    return new String[] { BUNDLE + "name", "Setup", BUNDLE + "version", "1", BUNDLE + "oss:0:selected", "true" };
  }
}
