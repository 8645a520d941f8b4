/*
 * Records a compliance violation for one of a customer's two devices. It then checks the violation
 * through a filtered listing, the device compliance count, a second save that adds a history note,
 * and a check that other customers cannot see it. Saving with the id returned by the first save
 * updates that same violation rather than creating another.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.ComplianceViolationSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.test.WebApp;

public class ComplianceViolationBOTest
{
  @Test
  public void violationIsRecordedListedAndMakesItsDeviceNonCompliant() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 1, "phone");
    // This second device has no violations, so the non-compliant count below is 1 only if just the
    // flagged device is counted.
    WebApp.device(customer, 1, "other phone");
    ComplianceViolationBO violations = new ComplianceViolationBO();
    ComplianceViolation v = new ComplianceViolation();
    v.setDeviceId(device);
    v.setType("passwordRequired");
    // The returned id is used below both to read the violation back and to save it again.
    Integer id = violations.setDetailed(customer, v, "[system]");

    ComplianceViolationSortFilter filter = new ComplianceViolationSortFilter();
    filter.setDeviceId(device);
    ComplianceViolation[] listed = violations.getList(customer, filter);
    assertEquals(1, listed.length);
    assertEquals("passwordRequired", listed[0].getType());
    DeviceSortFilter nonCompliant = new DeviceSortFilter();
    nonCompliant.setCompliant(false);
    assertEquals(1, new DeviceBO().getCount(customer, nonCompliant));

    ComplianceViolation detailed = violations.getDetailed(customer, id);
    ComplianceViolationHistory note = new ComplianceViolationHistory();
    note.setCreatedBy("admin");
    note.setRemark("user told");
    detailed.addHistory(note);
    // Saving the detailed violation again stores the added history entry under the same id.
    violations.setDetailed(customer, detailed, "admin");
    assertEquals("user told", violations.getDetailed(customer, id).getHistory()[0].getRemark());
    // A different customer, listing with a null filter, sees none of this customer's violations.
    assertEquals(0, violations.getList(WebApp.customer("other"), null).length);
  }
}
