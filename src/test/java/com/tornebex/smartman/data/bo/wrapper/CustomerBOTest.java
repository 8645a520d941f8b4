/*
 * Creates a customer and copies settings and packages to it from customer id 1. It then checks
 * that names must be unique and that removal is refused until the customer has no devices. Each
 * step works on the database state left by the one before, so the order matters.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.exception.CustomerAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.DevicesExistException;
import com.tornebex.smartman.test.WebApp;

public class CustomerBOTest
{
  @Test
  public void customerIsRemovedOnlyWithoutDevices() throws Exception
  {
    WebApp.freshDatabase();
    CustomerBO bo = new CustomerBO();
    Customer customer = new Customer();
    customer.setName("acme");
    customer.setNumberOfLicenses(10);
    Integer id = bo.setDetailed(customer, "test");
    assertEquals(Integer.valueOf(10), bo.getDetailed(id).getNumberOfLicenses());
    // A new customer starts with exactly one compliance criteria set.
    assertEquals(1, new ComplianceCriteriaSetBO().getList(id, null).length);

    // Both rows belong to customer id 1, the source of the copy below.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (1, 'welcome.email.subject', 'Hi'), "
        + "(1, 'general.numberOfLicenses', '99')");
    int mtaPackage = WebApp.sql("INSERT INTO rcsmo (customerid, type, name) VALUES (1, 'File', 'Notes')");
    bo.cloneMtaSettingsAndAssignRcsMos(customer, "test");
    assertEquals("Hi", bo.getDetailed(id).getWelcomeEmailSubject());
    // The licence count stays at 10 after cloning, so the copied general.numberOfLicenses value of
    // 99 does not replace the customer's own.
    assertEquals(Integer.valueOf(10), bo.getDetailed(id).getNumberOfLicenses());
    // The package of customer id 1 is now assigned to the new customer through one rcsmocustomer
    // row.
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM rcsmocustomer WHERE rcsmoid = ? AND customerid = ?", mtaPackage, id));

    Customer twin = new Customer();
    // Only the case differs from acme, and the save is still refused.
    twin.setName("ACME");
    try
    {
      bo.setDetailed(twin, "test");
      fail("second customer acme");
    }
    catch (CustomerAlreadyExistsException e)
    {
      // refused
    }

    int device = WebApp.device(id, 2, "phone");
    try
    {
      bo.remove(id, "test");
      fail("customer with a device removed");
    }
    catch (DevicesExistException e)
    {
      // refused
    }
    // With its only device gone, the same removal now succeeds and the customer row disappears.
    new DeviceBO().remove(id, new Integer[] {device}, "test");
    bo.remove(id, "test");
    assertEquals(0L, WebApp.query("SELECT COUNT(*) FROM customer WHERE customerid = ?", id));
  }
}
