/*
 * Checks the compliance checker against a fresh database. A device in a group whose set it breaks
 * gets an open violation. That violation is resolved once the device meets the set again, or once
 * the group stops naming a set. A second test checks that the set created with a new customer
 * flags a rooted device. Violations are read back per device through the violation list.
 */
package com.tornebex.smartman.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.test.WebApp;

public class ComplianceCheckerTest
{
  /**
   * Builds an Android rule with one email_admin action, so each stored rule has an action that can
   * be read back.
   */
  private static ComplianceCriteria rule(String key, String value)
  {
    ComplianceCriteria crit = new ComplianceCriteria();
    crit.setPlatform("android");
    crit.setCriteriaKey(key);
    crit.setValue(value);
    ComplianceViolationAction mail = new ComplianceViolationAction();
    mail.setActionKey("email_admin");
    mail.setValue("1");
    crit.setActions(new ComplianceViolationAction[] {mail});
    return crit;
  }

  /**
   * Lists the customer's violations for one device, resolved ones included, through a filter that
   * sets only the device id.
   */
  private static ComplianceViolation[] violations(int customer, int device) throws Exception
  {
    ComplianceViolationSortFilter filter = new ComplianceViolationSortFilter();
    filter.setDeviceId(device);
    return new ComplianceViolationBO().getList(customer, filter);
  }

  @Test
  public void violationIsRecordedForTheDeviceThatBreaksItsSetAndResolvedOnceItMeetsIt() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    ComplianceCriteriaSet set = new ComplianceCriteriaSet();
    set.setName("strict");
    set.setCriteria(new ComplianceCriteria[] {rule("android_root_allowed", "0"), rule("android_encryption_active", "1")});
    ComplianceCriteriaSetBO sets = new ComplianceCriteriaSetBO();
    Integer setId = sets.setDetailed(customer, set, "test");
    // Reading the set back checks that the second rule kept its action through storage and that
    // the rules kept the order they were given in.
    assertEquals("email_admin", sets.getDetailed(customer, setId).getCriteria()[1].getActions()[0].getActionKey());

    // Naming the set in compliancesetcorporateid is what puts the group's devices under it; the
    // returned int serves as the group id.
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid) VALUES (?, ?, ?)", customer, "g", setId);
    // After the name come property key and value pairs: Rooted 1 breaks android_root_allowed 0,
    // while Encryption active 1 meets the other rule.
    int rooted = WebApp.device(customer, 2, "rooted", "Rooted", "1", "Encryption active", "1", "MDM Agent", "1");
    int clean = WebApp.device(customer, 2, "clean", "Rooted", "0", "Encryption active", "1", "MDM Agent", "1");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?), (?, ?)", group, rooted, group, clean);

    new ComplianceChecker().checkCustomer(customer, "test");
    ComplianceViolation[] found = violations(customer, rooted);
    // Only the root rule is broken, so exactly one violation is expected, still without a resolved
    // date.
    assertEquals(1, found.length);
    assertEquals("android_root_allowed", found[0].getType());
    assertNull(found[0].getResolvedDate());
    assertEquals(0, violations(customer, clean).length);

    // With Rooted set to 0 the same violation is kept and gets a resolved date instead of being
    // deleted, so the count stays 1.
    WebApp.sql("UPDATE deviceproperty SET value = '0' WHERE deviceid = ? AND propertykey = 'Rooted'", rooted);
    new ComplianceChecker().checkCustomer(customer, "test");
    found = violations(customer, rooted);
    assertEquals(1, found.length);
    assertNotNull(found[0].getResolvedDate());

    // a group that no longer names a set resolves its devices' open violations
    WebApp.sql("UPDATE deviceproperty SET value = '1' WHERE deviceid = ? AND propertykey = 'Rooted'", rooted);
    new ComplianceChecker().checkCustomer(customer, "test");
    // Rooting the device again gives one open violation next to the resolved one, before the set
    // is unlinked.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM complianceviolation WHERE deviceid = ? AND resolveddate IS NULL", rooted));
    WebApp.sql("UPDATE devicegroup SET compliancesetcorporateid = NULL WHERE groupid = ?", group);
    new ComplianceChecker().checkCustomer(customer, "test");
    assertEquals(0L, WebApp.query("SELECT COUNT(*) FROM complianceviolation WHERE deviceid = ? AND resolveddate IS NULL", rooted));
  }

  /** A new customer's Default set, stored without rules, checks the rules its page shows (a rooted device breaks "Rooted device allowed: No"). */
  @Test
  public void defaultSetOfANewCustomerChecksThePagesDefaults() throws Exception
  {
    WebApp.freshDatabase();
    Customer acme = new Customer();
    acme.setName("acme");
    int customer = new CustomerBO().setDetailed(acme, "test");
    // The query relies on the new customer having exactly one set, the one stored when the
    // customer was created.
    Object setId = WebApp.query("SELECT setid FROM compliancecriteriaset WHERE customerid = ?", customer);
    int group = WebApp.sql("INSERT INTO devicegroup (customerid, name, compliancesetcorporateid) VALUES (?, ?, ?)", customer, "g", setId);
    // These devices have no encryption property, so only the default set's rules decide, and the
    // rooted device is expected to break only the root rule.
    int rooted = WebApp.device(customer, 2, "rooted", "Rooted", "1", "MDM Agent", "1");
    int clean = WebApp.device(customer, 2, "clean", "Rooted", "0", "MDM Agent", "1");
    WebApp.sql("INSERT INTO devicegroupmember (groupid, deviceid) VALUES (?, ?), (?, ?)", group, rooted, group, clean);

    new ComplianceChecker().checkCustomer(customer, "test");
    ComplianceViolation[] found = violations(customer, rooted);
    assertEquals(1, found.length);
    assertEquals("android_root_allowed", found[0].getType());
    assertEquals(0, violations(customer, clean).length);
  }
}
