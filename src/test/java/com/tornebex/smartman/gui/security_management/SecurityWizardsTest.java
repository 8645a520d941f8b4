/*
 * Runs the Security menu's wizards through a signed-in customer user's browser session, on devices
 * inserted straight into the database. The process control test walks the wizard's steps in order,
 * waits for the task, and checks that a task property names the offered process. The second test
 * checks that the device list shown after the Windows Mobile security wizard lists all three
 * platforms' devices again.
 */
package com.tornebex.smartman.gui.security_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

/** The Security menu's wizards, run by a customer's user as a browser would. */
public class SecurityWizardsTest
{
  /** A Windows Mobile device that reports an app with its process and no activated process is offered that process; the task carries it. */
  @Test
  public void processWizardOffersTheProcessOfADeviceWithoutActivatedProcesses() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("WINDOWSMOBILE");
    // OS id 4, matching the customer's Windows Mobile platform; the app and its process are
    // inserted directly, with no activated process.
    int device = WebApp.device(acme, 4, "Pocket PC", "IMEI", "0");
    int app = WebApp.sql("INSERT INTO installedapp (deviceid, name, identifier, version) VALUES (?, 'Notes', 'notes', '1.0')", device);
    WebApp.sql("INSERT INTO installedappprocess (appid, name, processuid) VALUES (?, 'notes.exe', '0x2001')", app);
    WebApp.Browser jane = ConsoleUser.signInAsJane();

    WebApp.Answer page = jane.click(jane.call("GET", "/template/layout.jsf", null), "Process control");
    page = jane.click(page, "console:content:sp1_next", "console:content:sp1_devices:0:sp1_selected", "true");
    assertTrue(page.text(), page.text().contains("sp3_name\">notes.exe<"));
    // Posts action "1" for the only offered process, row 0.
    page = jane.click(page, "console:content:sp3_next", "console:content:sp3_processes:0:sp3_action", "1");
    page = jane.click(jane.click(page, "console:content:sp5_next", "console:content:sp5_execSelection", "now"), "console:content:sp6_confirm");
    // The task is created in the background, so the page is reloaded until it shows the device
    // name.
    for (int i = 0; i < 50 && !page.text().contains("Pocket PC"); i++)
    {
      Thread.sleep(100);
      page = jane.call("GET", "/template/layout.jsf", null);
    }
    // One task of the device has a property value naming the process.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM transition t JOIN transitionproperty p ON p.transitionid = t.transitionid "
      + "WHERE t.deviceid = ? AND p.value LIKE '%notes.exe%'", device));
  }

  /** After the Windows Mobile security wizard, the device list lists every device again and the dashboard's platform entry its platform's. */
  @Test
  public void deviceListAfterTheWindowsMobileSecurityWizardListsEveryDevice() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("WINDOWSMOBILE", "ANDROID", "IOS");
    WebApp.device(acme, 4, "Pocket PC", "IMEI", "0");
    WebApp.device(acme, 2, "Phone of Jane", "IMEI", "1");
    WebApp.device(acme, 1, "iPhone of Joe", "IMEI", "0");
    WebApp.Browser jane = ConsoleUser.signInAsJane();

    WebApp.Answer wizard = jane.click(jane.call("GET", "/template/layout.jsf", null), "Windows Mobile security");
    // The wizard lists only the Windows Mobile device.
    assertTrue(wizard.text(), wizard.text().contains(">Pocket PC<") && !wizard.text().contains(">Phone of Jane<"));
    // The dashboard's Android entry lists only the Android device.
    String page = jane.click(jane.click(wizard, "Home"), "item_id':'Android").text();
    assertTrue(page, page.contains(">Phone of Jane<") && !page.contains(">iPhone of Joe<") && !page.contains(">Pocket PC<"));

    // Reopening the wizard and then Devices must list all three devices, so the wizard's narrowing
    // does not carry into the device list.
    page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Windows Mobile security"), "Devices").text();
    assertTrue(page, page.contains(">Phone of Jane<") && page.contains(">iPhone of Joe<") && page.contains(">Pocket PC<"));
  }
}
