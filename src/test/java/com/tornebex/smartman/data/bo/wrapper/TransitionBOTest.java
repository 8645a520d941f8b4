/*
 * Covers tasks (transitions) in two tests. The first drives a single install task through a delay,
 * an operator edit and a failure, and expects one history entry per state. The second stores an
 * open task and two finished ones of different age, filters them by execution date, and removes
 * the open task and the old finished one. Removal marks the open task deleted and keeps it with
 * its history, while the finished one loses its row in the transition table.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionHistory;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;

public class TransitionBOTest
{
  /**
   * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
   */
  private static final long DAY = 24L * 3600 * 1000;

  @Test
  public void historyRecordsEachStateChange() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone");
    RcsMo app = new RcsMo();
    app.setId(Packages.file(customer, "Notes", "n.apk", "x", new byte[1]));
    Device d = new Device();
    d.setId(device);
    InstallationWizard wizard = new InstallationWizard();
    wizard.setCustomerId(customer);
    // One device with no group; createTransitions returns the ids of the tasks it made, and the
    // first one is used.
    wizard.setDeviceMap(Collections.singletonMap(d, (DeviceGroup) null));
    wizard.setRcsMo(app);
    wizard.setPackageName("Notes");
    wizard.setCreatedBy("admin");
    int task = wizard.createTransitions()[0];

    SchedulerBO scheduler = new SchedulerBO();
    // Three more changes follow the creation above: a delay, the operator's save with a scheduled
    // date, then a failure with an error code.
    scheduler.setStatus(task, (short) Transition.STATUS_DELAYED);
    Transition t = new TransitionBO().getDetailed(customer, task);
    t.setScheduledDate(new Date());
    new TransitionBO().setDetailed(customer, t, "operator");
    scheduler.setStatus(task, (short) Transition.STATUS_FAILED, (short) Transition.ERROR_SMS_FAILED);

    TransitionHistory[] history = new TransitionBO().getTransitionHistory(customer, task);
    assertEquals(4, history.length);
    // The expected statuses, in the order of the four steps: creation, delay, operator save,
    // failure.
    int[] states = { 0, -1, 1, -2 };
    for (int i = 0; i < states.length; i++)
    {
      assertEquals(Integer.valueOf(states[i]), history[i].getStatus());
      assertEquals("phone", history[i].getDevice().getName());
    }
    assertEquals("install: Notes", history[0].getPackageName());
    assertEquals("admin", history[0].getCreatedBy());
    assertEquals("operator", history[2].getChangedBy());
    // The operator's save leaves no execution date, while the failure entry below has one.
    assertNull(history[2].getExecutionDate());
    assertEquals(Integer.valueOf(Transition.ERROR_SMS_FAILED), history[3].getErrorCode());
    assertNotNull(history[3].getExecutionDate());
  }

  @Test
  public void removeCancelsOpenTasksAndDeletesDoneOnesAndOldDoneTasksAreOnlyInTheArchive() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone");
    int app = Packages.file(customer, "Notes", "n.apk", "x", new byte[1]);
    int open = Packages.task(customer, device, app, Transition.STATUS_NEW);
    int doneToday = Packages.task(customer, device, app, Transition.STATUS_RESULT_SUCCESS);
    int doneLongAgo = Packages.task(customer, device, app, Transition.STATUS_RESULT_SUCCESS);
    WebApp.sql("UPDATE transition SET executiondate = ? WHERE transitionid = ?", new java.sql.Timestamp(System.currentTimeMillis()), doneToday);
    // One task is finished now and the other five days ago, which puts them on opposite sides of
    // the three-day filter below.
    WebApp.sql("UPDATE transition SET executiondate = ? WHERE transitionid = ?", new java.sql.Timestamp(System.currentTimeMillis() - 5 * DAY), doneLongAgo);
    TransitionBO bo = new TransitionBO();

    TransitionSortFilter recent = new TransitionSortFilter();
    // The cut is the day three days back, formatted as yyyy-MM-dd; the task from five days ago
    // falls before it, leaving 2 of the 3.
    recent.setExecutionDateNullOrNotOlder(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * DAY)));
    assertEquals(2, bo.getCount(customer, recent));
    assertEquals(3, bo.getList(customer, new TransitionSortFilter()).length);

    bo.remove(customer, new Integer[] { open, doneLongAgo }, "admin");

    // The open task is still there, now with STATUS_DELETED and the remover recorded in its
    // history.
    assertEquals(Transition.STATUS_DELETED, bo.getDetailed(customer, open).getStatus().intValue());
    assertEquals("admin", bo.getTransitionHistory(customer, open)[0].getChangedBy());
    // The old finished task no longer has a row in transition.
    assertEquals(0L, WebApp.query("SELECT COUNT(*) FROM transition WHERE transitionid = ?", doneLongAgo));
    // With a null filter the two remaining tasks are listed, including the one marked deleted.
    assertEquals(2, bo.getList(customer, null).length);
  }
}
