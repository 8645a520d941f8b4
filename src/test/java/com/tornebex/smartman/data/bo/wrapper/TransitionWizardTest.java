/*
 * Checks two ways of creating device tasks against a fresh database. The text SMS wizard runs in
 * the background for a device group, and the test waits until its error map appears. It then
 * checks the counts, the stored tasks, the message handed to the SMS gateway and a later delivery
 * report. The profile wizard runs synchronously and must create a task only for the matching
 * device of the profile's own customer.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.tornebex.smartman.communication.sms.SmsGateway;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.test.WebApp;

public class TransitionWizardTest
{
  @Test
  public void textSmsGoesToEveryGroupMemberThatHasAPhoneNumber() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name) VALUES (?, 'field')", customer);
    // The third device gets no Phonenumber pair, so it is the one the wizard must report as
    // failed.
    int[] devices = { WebApp.device(customer, 2, "a", "Phonenumber", "+4911"), WebApp.device(customer, 1, "b", "Phonenumber", "+4912"),
      WebApp.device(customer, 2, "no phone") };
    for (int d : devices)
    {
      WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?)", group, d);
    }
    // Only the id is set; the wizard finds the members through the devicegroupmember rows inserted
    // above.
    DeviceGroup g = new DeviceGroup();
    g.setId(group);

    TextSmsWizard wizard = new TextSmsWizard();
    wizard.setCustomerId(customer);
    wizard.setDeviceGroups(new DeviceGroup[] { g });
    wizard.setPackageName("MSG");
    wizard.setSmsText("Meeting at 10");
    wizard.setCreatedBy("admin");
    TransitionWizardAsyncResult result = wizard.createAsyncTransition();
    // Polls at most 100 times, 50 ms apart (about 5 s), until the background run publishes its
    // error map; if it never does, the assertions below fail.
    for (int i = 0; i < 100 && result.getErrorMap() == null; i++)
    {
      Thread.sleep(50);
    }

    // Total counts every group member (3); created counts only the two members that have a phone
    // number.
    assertEquals(3, result.getTotalCount());
    assertEquals(2, result.getCreatedCount());
    Map<Device, Integer> errors = result.getErrorMap();
    assertEquals(1, errors.size());
    Map.Entry<Device, Integer> error = errors.entrySet().iterator().next();
    assertEquals(Integer.valueOf(devices[2]), error.getKey().getId());
    assertEquals(Integer.valueOf(TransitionWizard.ERROR_PHONE_NUMBER_NOT_FOUND), error.getValue());

    // Both created tasks carry the group id, the package name prefixed with "textsms: " and status
    // 4.
    assertEquals(2L, WebApp.query("SELECT COUNT(*) FROM transition WHERE groupid = ? AND packagename = 'textsms: MSG' AND status = 4", group));
    Integer task = (Integer) WebApp.query("SELECT transitionid FROM transition WHERE deviceid = ?", devices[0]);
    // The gateway keeps each message under the transition id as a string; the text joins "to="
    // with the number and "text=" with the SMS text.
    assertEquals("to=+4911 text=Meeting at 10", SmsGateway.getInstance().getMessage(String.valueOf(task)));

    // A delivery report that names the task as smsid must make the servlet write status 8 onto
    // that transition row.
    String report = "<report><status>8</status><smsid>" + task + "</smsid></report>";
    assertEquals(200, WebApp.call("POST", "/servlets/SMSStateServlet", report.getBytes("UTF-8")).status);
    assertEquals(8, WebApp.query("SELECT status FROM transition WHERE transitionid = ?", task));
  }

  @Test
  public void profileForAnotherPlatformOrCustomerGetsNoTask() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int other = WebApp.customer("other");
    int profile = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'IphoneProfile', 'Wifi', '1')", customer);
    Map<Device, DeviceGroup> map = new LinkedHashMap<Device, DeviceGroup>();
    // Three candidates: platform 1 of the profile's customer, platform 2 of the same customer, and
    // platform 1 of another customer; only the first qualifies.
    for (int id : new int[] { WebApp.device(customer, 1, "iphone"), WebApp.device(customer, 2, "android"), WebApp.device(other, 1, "foreign") })
    {
      Device d = new Device();
      d.setId(id);
      // No group is attached, so each device is handled on its own.
      map.put(d, null);
    }
    RcsMo mo = new RcsMo();
    mo.setId(profile);
    mo.setName("Wifi");
    mo.setVersion("1");

    IphoneProfileTransferWizard wizard = new IphoneProfileTransferWizard();
    wizard.setCustomerId(customer);
    wizard.setDeviceMap(map);
    wizard.setRcsMo(mo);
    Integer[] ids = wizard.createTransitions();

    assertEquals(1, ids.length);
    // The package name is "iphoneprofile: " followed by the profile name, a space and the version,
    // here "Wifi" and "1".
    assertEquals("iphoneprofile: Wifi 1", WebApp.query("SELECT packagename FROM transition WHERE transitionid = ?", ids[0]));
    assertEquals(0, WebApp.query("SELECT status FROM transition WHERE transitionid = ?", ids[0]));
    // Creating the task also writes exactly one history row for it.
    assertTrue((Long) WebApp.query("SELECT COUNT(*) FROM transitionhistory WHERE transitionid = ?", ids[0]) == 1L);
  }
}
