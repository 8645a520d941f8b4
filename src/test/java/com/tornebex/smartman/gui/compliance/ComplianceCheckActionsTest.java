/*
 * Drives one compliance check through the console and then checks what each device-facing side
 * reports. The test registers two signers' fingerprints, a mail recipient and a one-task bundle
 * for the customer. It builds a set of two Android rules, only one of which has actions, puts an
 * automatic-mode phone and a manual-mode phone into a group that uses the set, and clicks "Check
 * all devices now". The NAC and ActiveSync lists, the secure mail app answers, the received mails
 * and the task rows are read back. Un-rooting one phone and checking again shows which outcomes
 * are reversed and which are not repeated.
 */
package com.tornebex.smartman.gui.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.test.ConsoleUser;
import com.tornebex.smartman.test.Signer;
import com.tornebex.smartman.test.Smtp;
import com.tornebex.smartman.test.WebApp;

public class ComplianceCheckActionsTest
{
  /**
   * "Check all devices now" on the compliance page: a rooted device in automatic modes is denied the
   * network, ActiveSync and its secure mail app, the administrator gets a mail and the device the task
   * bundle; a device in manual mode keeps its access. Once the device is no longer rooted (it still
   * breaks a rule without actions), the next check allows it again; the still rooted device gets no
   * second mail or task for its violation.
   */
  @Test
  public void checkNowCarriesOutTheActionsOfTheBrokenRulesForDevicesInAutomaticModes() throws Exception
  {
    WebApp.freshDatabase();
    // The SMTP server is stopped in the finally block, so even a failing assertion releases it for
    // the next test.
    GreenMail smtp = Smtp.start();
    try
    {
      BoUtil.getInstance().saveValue("nac.refreshListInterval", "0", "test");
      int acme = ConsoleUser.customerWithJane("acme", "secret", "ANDROID");
      // The list helper signs its requests with these same two signers, whose fingerprints are
      // stored as customer properties just below.
      Signer nac = new Signer("SMCNAC Gateway");
      Signer eas = new Signer("Proxy EASPX");
      WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES "
        + "(?, 'compliance.adminmail.recipients', 'admin@example.org'), (?, 'nac.cert.fingerprint.1', ?), (?, 'reap.cert.fingerprint.0', ?)",
        acme, acme, nac.fingerprint(), acme, eas.fingerprint());
      // The bundle's id becomes the value of the transfer_taskbundle action below, and its name
      // and version make up the task name 'taskbundle: Unroot 1.0' counted at the end.
      int bundle = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'TaskBundle', 'Unroot', '1.0')", acme);
      WebApp.sql("INSERT INTO taskbundletask (rcsmoid, pos, name, wizardtype) VALUES (?, 0, 'Agent', 'MDMAgentInstall')", bundle);

      ComplianceCriteria rooted = rule("android_root_allowed", "disallow_network_access", "1", "disallow_eas_traffic", "1",
        "disallow_sme", "1", "email_admin", "1", "transfer_taskbundle", String.valueOf(bundle));
      ComplianceCriteriaSet set = new ComplianceCriteriaSet();
      set.setName("strict");
      // The adb rule gets no actions, because rule() builds an empty action array for an empty
      // varargs list.
      set.setCriteria(new ComplianceCriteria[] {rooted, rule("android_adb_allowed")});
      int setId = new ComplianceCriteriaSetBO().setDetailed(acme, set, "test");
      int group = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid) VALUES (?, 'staff', ?)", acme, setId);
      int auto = WebApp.device(acme, 2, "Auto phone", "Rooted", "1", "USB debugging", "1", "WiFi MAC", "aa:bb:cc:dd:ee:01",
        "NAC auto mode", "1", "Network access allowed", "1", "ActiveSync ID", "EASAUTO", "ActiveSync traffic auto permission", "1",
        "ActiveSync traffic allowed", "1", "Internal Device UUID", "uuid-auto", "SME autoLock", "1", "SME allowed", "1");
      int manual = WebApp.device(acme, 2, "Manual phone", "Rooted", "1", "WiFi MAC", "aa:bb:cc:dd:ee:02", "Network access allowed", "1",
        "ActiveSync ID", "EASMANUAL", "ActiveSync traffic allowed", "1", "Internal Device UUID", "uuid-manual");
      WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?), (?, ?)", group, auto, group, manual);

      WebApp.Browser jane = ConsoleUser.signInAsJane();
      // Three open violations are awaited, which fits the auto phone having Rooted and USB
      // debugging at "1" and the manual phone having only Rooted at "1".
      WebApp.Answer page = checkAllDevicesNow(jane, jane.click(jane.call("GET", "/template/layout.jsf", null), "Compliance"), acme, 3);

      // Each string is the sorted allowed list, then the sorted denied list; the manual phone
      // stays allowed and the auto phone is denied.
      assertEquals("[AABBCCDDEE02] [AABBCCDDEE01]", list(nac, "NACServlet", "---compliant---", "---non-compliant---"));
      assertEquals("[EASMANUAL, UUIDMANUAL] [EASAUTO, UUIDAUTO]", list(eas, "RemoteEasProxyServlet", "---Allow---", "---Deny---"));
      assertTrue(sme("uuid-auto", auto).contains("\"lockCmd\":1"));
      assertTrue(sme("uuid-manual", manual).contains("\"lockCmd\":0"));
      assertTrue(smtp.waitForIncomingEmail(5000, 2));
      MimeMessage mail = smtp.getReceivedMessages()[0];
      assertEquals("Compliance violation: Auto phone", mail.getSubject());
      assertEquals("admin@example.org", mail.getAllRecipients()[0].toString());
      assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("rule android_root_allowed = 0 broken"));
      page = jane.click(page, "Task view");
      String tasks = page.text();
      assertTrue(tasks, tasks.contains(">Auto phone<") && tasks.contains(">Manual phone<") && tasks.contains(">taskbundle: Unroot 1.0<"));

      // Rooted is changed directly in the database, so only the USB debugging rule, which has no
      // actions, stays broken for the auto phone; two violations are then expected.
      WebApp.sql("UPDATE deviceproperty SET value = '0' WHERE deviceid = ? AND propertykey = 'Rooted'", auto);
      checkAllDevicesNow(jane, jane.click(page, "Compliance"), acme, 2);
      assertEquals("[AABBCCDDEE01, AABBCCDDEE02] []", list(nac, "NACServlet", "---compliant---", "---non-compliant---"));
      assertEquals("[EASAUTO, EASMANUAL, UUIDAUTO, UUIDMANUAL] []", list(eas, "RemoteEasProxyServlet", "---Allow---", "---Deny---"));
      assertTrue(sme("uuid-auto", auto).contains("\"lockCmd\":0"));
      assertEquals(2, smtp.getReceivedMessages().length);
      // COUNT(*) comes back as a Long, hence 2L: the second check creates no further bundle task.
      assertEquals(2L, WebApp.query("SELECT COUNT(*) FROM transition WHERE packagename = 'taskbundle: Unroot 1.0'"));
    }
    finally
    {
      smtp.stop();
    }
  }

  /** An Android rule broken by a "1" in its device property, with its actions (key, value, ...). */
  private static ComplianceCriteria rule(String key, String... actions)
  {
    ComplianceCriteria crit = new ComplianceCriteria();
    crit.setPlatform("android");
    crit.setCriteriaKey(key);
    crit.setValue("0");
    // Actions come in key/value pairs, so a trailing odd argument is dropped by the integer
    // division; for example, 10 strings give 5 actions.
    ComplianceViolationAction[] all = new ComplianceViolationAction[actions.length / 2];
    for (int i = 0; i < all.length; i++)
    {
      all[i] = new ComplianceViolationAction();
      all[i].setActionKey(actions[2 * i]);
      all[i].setValue(actions[2 * i + 1]);
    }
    crit.setActions(all);
    return crit;
  }

  /** Clicks "Check all devices now" and waits until the check in the background has left that many open violations. */
  private static WebApp.Answer checkAllDevicesNow(WebApp.Browser browser, WebApp.Answer compliancePage, int customer, long open)
    throws Exception
  {
    WebApp.Answer page = browser.click(compliancePage, "Check all devices now");
    assertTrue(page.text(), page.text().contains("Compliance check started"));
    // Polls for at most 100 × 100 ms, about 10 s. It ends early only when the background check is
    // no longer in progress and the count of unresolved violations equals open. A timeout passes
    // silently, and the caller's later assertions catch it.
    for (int i = 0; i < 100 && (new DeviceBO().isComplianceCheckInProgress(customer, null)
      || !Long.valueOf(open).equals(WebApp.query("SELECT COUNT(*) FROM complianceviolation WHERE resolveddate IS NULL"))); i++)
    {
      Thread.sleep(100);
    }
    // The page returned is the answer to the click, not a fresh load, so it still holds the
    // "started" text.
    return page;
  }

  /** The allowed and the denied entries of the servlet's answer to a signed "list" (MAC addresses as upper-case hex), each sorted. */
  private static String list(Signer signer, String servlet, String allowed, String denied) throws Exception
  {
    byte[] body = "list".getBytes("UTF-8");
    String text = WebApp.call("POST", "/servlets/" + servlet, body, "mdm-signature", signer.sign(body)).text();
    // The appended space keeps a second part even when the denied list is empty. Without it, split
    // drops the trailing empty string, and parts[1] would throw.
    String[] parts = (text.substring(text.indexOf(allowed) + allowed.length()) + " ").split(denied);
    return sorted(parts[0]) + " " + sorted(parts[1]);
  }

  private static String sorted(String lines)
  {
    // Colons and hyphens are stripped and the rest is upper-cased, so "aa:bb:cc:dd:ee:01" becomes
    // AABBCCDDEE01 and "uuid-auto" becomes UUIDAUTO. Splitting on whitespace then gives one entry
    // per token.
    TreeSet<String> entries = new TreeSet<String>(Arrays.asList(lines.replaceAll("[:\\-]", "").toUpperCase().trim().split("\\s+")));
    // An empty or blank part splits into a single "" entry, which is removed here so that the
    // result prints as [].
    entries.remove("");
    return entries.toString();
  }

  private static String sme(String uuid, int device) throws Exception
  {
    // The device UUID and id go in the query string with an empty body, and the "work" profile is
    // asked for.
    return WebApp.call("POST", "/servlets/SMEServlet?auth=" + uuid + "&did=" + device + "&prof=work", new byte[0]).text();
  }
}
