/*
 * Runs the install and uninstall wizards as jane, with devices, groups, packages and installed
 * apps inserted by SQL. The task rows can appear after the last click has returned, so each test
 * polls the transition table or the page for up to about five seconds before it checks. Each
 * package's rcsmoos row gives it os id 2, the id the Android devices are created with. The group
 * test checks that only the device with that id gets a task.
 */
package com.tornebex.smartman.gui.appl_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;

public class InstallationViewsTest
{
  /** The package list shows the customer's package; the installation wizard makes its task for the chosen device. */
  @Test
  public void packageListAndInstallationWizardCreateTheTask() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int device = WebApp.device(acme, 2, "Phone of Jane");
    int notes = Packages.file(acme, "Notes", "notes.apk", "application/vnd.android.package-archive", new byte[] { 1, 2 });
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", notes);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Packages");
    assertTrue(page.text(), page.text().contains(">Notes</a>") && page.text().contains(">Android<"));

    page = jane.click(jane.click(page, "Install a package"), "choose devices");
    // Ticks the first row of the device table, which holds the only device, and moves to the next
    // step, where the package is listed with its version.
    page = jane.click(page, "Next", "console:content:applInstallStep2showDevices:devices:0:selected", "true");
    assertTrue(page.text(), page.text().contains("Notes 1.0"));
    page = jane.click(jane.click(page, "Next"), "Create the tasks");
    Object task = null;
    // Polls every 100 ms, at most 50 times. If the row never shows up, task stays null and
    // assertEquals fails.
    for (int i = 0; i < 50 && task == null; i++)
    {
      Thread.sleep(100);
      task = WebApp.query("SELECT packagename FROM transition WHERE deviceid = ? AND rcsmoid = ?", device, notes);
    }
    assertEquals("install: Notes 1.0", task);
  }

  /**
   * An Android package installed to a group of devices of several platforms makes tasks for the
   * Android devices only; the others are listed with the reason.
   */
  @Test
  public void installationToAGroupMakesTasksForThePackagesPlatformOnly() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID", "IOS", "SYMBIAN");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", acme);
    int android = WebApp.device(acme, 2, "Android phone");
    for (int device : new int[] { android, WebApp.device(acme, 1, "iPhone"), WebApp.device(acme, 3, "Symbian phone") })
    {
      WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
    }
    int notes = Packages.file(acme, "Notes", "notes.apk", "application/vnd.android.package-archive", new byte[] { 1, 2 });
    WebApp.sql("INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, 2)", notes);

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Packages"), "Install a package");
    page = jane.click(page, "Next", "console:content:applInstallStep1showGroups:groups:0:selected", "true");
    // The chosen package is sent as its rcsmo id.
    page = jane.click(page, "Next", "console:content:applInstallStep3showPackages:chosen", String.valueOf(notes));
    page = jane.click(page, "Create the tasks");
    // Reloads the page until the list of tasks that were not created shows, again for at most 50
    // tries.
    for (int i = 0; i < 50 && !page.text().contains("tasks not created"); i++)
    {
      Thread.sleep(100);
      page = jane.call("GET", "/template/layout.jsf", null);
    }
    String reason = "</td><td>The kind of task is not supported for the device.";
    assertTrue(page.text(), page.text().contains("iPhone" + reason) && page.text().contains("Symbian phone" + reason));
    // There is only one transition row, and it belongs to the Android device, so the iPhone and
    // the Symbian phone got none.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM transition WHERE rcsmoid = ?", notes));
    assertEquals(android, WebApp.query("SELECT deviceid FROM transition WHERE rcsmoid = ?", notes));
  }

  /** The deinstallation wizard for a group in which a device reports no apps offers the apps of the others and makes the task. */
  @Test
  public void deinstallationToAGroupWithADeviceWithoutAppsOffersTheOthersApps() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", acme);
    // mail ends up as the id of Mail phone, the first device given an app, because it is set only
    // while it is still 0.
    int mail = 0;
    for (String name : new String[] { "New phone", "Mail phone", "Notes phone" })
    {
      int device = WebApp.device(acme, 2, name);
      WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, device);
      // New phone gets no installed app. Each other device gets one named after the first word of
      // its name, such as Mail with identifier com.example.mail.
      if (!name.startsWith("New"))
      {
        WebApp.sql("INSERT INTO installedapp (deviceid, name, identifier, version) VALUES (?, ?, ?, '1.0')", device, name.split(" ")[0],
          "com.example." + name.split(" ")[0].toLowerCase());
        mail = (mail == 0) ? device : mail;
      }
    }

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Packages"), "Uninstall an app");
    page = jane.click(page, "Next", "console:content:applDeinstallStep1showGroups:groups:0:selected", "true");
    assertTrue(page.text(), page.text().contains("Mail 1.0 (com.example.mail)") && page.text().contains("Notes 1.0 (com.example.notes)")
      && !page.text().contains("An error occurred"));
    // Takes the last value attribute that is followed, across only tags and whitespace, by the
    // Mail 1.0 label. This picks Mail's option whatever its value is.
    String chosen = page.text().replaceAll("(?s).*value=\"([^\"]*)\"[^>]*>\\s*(<[^>]*>\\s*)*Mail 1.0.*", "$1");
    page = jane.click(jane.click(page, "Next", "console:content:applDeinstallStep3showApps:chosen", chosen), "console:content:applDeinstallStep4confirm:confirm");
    Object task = null;
    for (int i = 0; i < 50 && task == null; i++)
    {
      Thread.sleep(100);
      // Only Mail phone is polled for, in the same way as above.
      task = WebApp.query("SELECT packagename FROM transition WHERE deviceid = ?", mail);
    }
    assertEquals("deinstall: Mail 1.0", task);
  }
}
