/*
 * Drives the task view pages through a signed-in browser session after seeding rows straight into
 * the database with SQL. Each test inserts a device, a transition and a transitionhistory row
 * copied from it. It then opens the layout page, follows the menu's "Task view" link and then its
 * "History" link, and checks the rendered HTML for the seeded values. The second test also seeds a
 * command bundle, so the history can be expanded into the task's commands and collapsed again.
 */
package com.tornebex.smartman.gui.taskview;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.WebApp;

public class TaskviewPageTest
{
  /** A customer's administrator opens the task view from the menu: the task with its state, then its history. */
  @Test
  public void taskViewListsTheTaskWithItsStateAndHistory() throws Exception
  {
    int acme = ConsoleUser.acmeWithJane("ANDROID");
    int device = WebApp.device(acme, 2, "Phone of Jane");
    WebApp.sql("INSERT INTO transition (customerid, deviceid, packagename, status, createdby) VALUES (?, ?, 'install: Notes 1.0', 4, 'jane')",
      acme, device);
    // INSERT ... SELECT copies the generated transitionid into the history row, so the test never
    // reads the key back; the history row gets its own status, which differs from the
    // transition's.
    WebApp.sql("INSERT INTO transitionhistory (transitionid, customerid, deviceid, packagename, status, changedby)"
      + " SELECT transitionid, customerid, deviceid, packagename, 0, 'jane' FROM transition");

    WebApp.Browser jane = ConsoleUser.signInAsJane();
    WebApp.Answer taskview = jane.click(jane.call("GET", "/template/layout.jsf", null), "Task view");
    String page = taskview.text();
    // The surrounding > and < make each check match a whole element text, not a fragment of a
    // longer one.
    assertTrue(page, page.contains(">Phone of Jane<") && page.contains(">install: Notes 1.0<") && page.contains(">Sendnotify<"));

    page = jane.click(taskview, "History").text();
    // The history shows the package without its "install: " prefix, hence ">Notes 1.0<".
    assertTrue(page, page.contains("Task history") && page.contains(">Notes 1.0<") && page.contains(">New<"));
  }

  /** A task's commands open from its history, and back. */
  @Test
  public void taskHistoryShowsTheCommandsOfTheTask() throws Exception
  {
    WebApp.freshDatabase();
    int acme = ConsoleUser.customerWithJane("acme", "secret1", "ANDROID", "IOS");
    int device = WebApp.device(acme, 2, "Phone of Jane");
    // The int returned by sql is passed as the parent key of the next insert, chaining bundle,
    // command and parameter.
    int bundle = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'ClientCommand', 'Sync now', '1')", acme);
    int command = WebApp.sql("INSERT INTO clientcommand (rcsmoid, pos, name) VALUES (?, 1, 'StartSync')", bundle);
    WebApp.sql("INSERT INTO clientcommandparameter (commandid, name, textvalue) VALUES (?, 'mode', 'full')", command);
    WebApp.sql("INSERT INTO transition (customerid, deviceid, rcsmoid, packagename, status, createdby) VALUES (?, ?, ?, 'cmd: Sync now 1', 4, 'jane')",
      acme, device, bundle);
    WebApp.sql("INSERT INTO transitionhistory (transitionid, customerid, deviceid, rcsmoid, packagename, status, changedby)"
      + " SELECT transitionid, customerid, deviceid, rcsmoid, packagename, 0, 'jane' FROM transition");

    WebApp.Browser jane = ConsoleUser.signIn("acme:jane", "secret1");
    WebApp.Answer page = jane.click(jane.click(jane.call("GET", "/template/layout.jsf", null), "Task view"), "History");
    // The commands stay hidden until the show-commands button is pressed.
    assertTrue(page.text(), !page.text().contains(">StartSync<"));

    // Buttons are clicked by their full client id; the back button must bring the show-commands
    // button back.
    page = jane.click(page, "console:content:th_showCommands");
    assertTrue(page.text(), page.text().contains(">StartSync<") && page.text().contains("mode=full"));
    page = jane.click(page, "console:content:thc_back");
    assertTrue(page.text(), page.text().contains("console:content:th_showCommands"));
  }
}
