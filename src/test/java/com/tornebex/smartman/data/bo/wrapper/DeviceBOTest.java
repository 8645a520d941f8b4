/*
 * Exercises device storage for a customer. It covers creating devices from the customer's Android
 * template, group membership, uniqueness of the IMEI property and removal. It also covers licence
 * limits at server and customer level. Finally it checks the device properties left behind by
 * lock, network access, wipe and decommission requests. Each test starts from a fresh database,
 * and the licence test resets it again at the end.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceGroupAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyValueAlreadyExistException;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.DeviceUtils;
import com.tornebex.smartman.tools.LicensedModule;

public class DeviceBOTest
{
  /**
   * One instance serves every test and helper in this class.
   */
  private final DeviceBO devices = new DeviceBO();

  /** A new Android device of the customer from its template, in the group, with the IMEI. */
  private Device fromTemplate(int customer, DeviceGroup group, String name, String imei) throws Exception
  {
    DeviceTemplateSortFilter filter = new DeviceTemplateSortFilter();
    filter.setOs(new Integer[] { 2 });
    DeviceTemplate[] templates = new DeviceTemplateBO().getList(customer, filter);
    // The customer must have exactly one template for OS filter value 2, otherwise the test stops
    // here.
    assertEquals(1, templates.length);
    Device device = devices.createDetailedFromTemplate(customer, new DeviceTemplateBO().getDetailed(customer, templates[0].getId()));
    // The device built from the template is not stored yet (it has no id) and already carries an
    // IMEI property for the caller to fill.
    assertTrue(device.isAndroidDevice() && device.getPropertyByName("IMEI") != null && device.getId() == null);
    device.setName(name);
    device.setProperty("IMEI", imei, "server");
    device.setGroups(new DeviceGroup[] { group });
    return device;
  }

  @Test
  public void createUpdateAndRemoveDevicesOfAGroup() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    DeviceGroup group = new DeviceGroup();
    group.setName("sales");
    new DeviceGroupBO().setDetailed(customer, group, "admin");
    // Same name in different case; the group save refuses it.
    DeviceGroup same = new DeviceGroup();
    same.setName("Sales");
    try
    {
      new DeviceGroupBO().setDetailed(customer, same, "admin");
      fail("two groups named sales");
    }
    catch (DeviceGroupAlreadyExistsException e)
    {
      // refused
    }

    Integer id = devices.setDetailed(customer, fromTemplate(customer, group, "phone 1", "111"), "admin");
    Device stored = devices.getDetailed(customer, id);
    assertEquals("111", stored.getPropertyValue("IMEI"));
    assertEquals("sales", stored.getGroups()[0].getName());
    DeviceSortFilter inGroup = new DeviceSortFilter();
    inGroup.setGroups(new Integer[] { group.getId() });
    assertEquals(1, devices.getCount(customer, inGroup));

    stored.setProperty("Phonenumber", "+4912345678", "server");
    devices.setDetailed(customer, stored, "admin");
    assertEquals("+4912345678", WebApp.property(id, "Phonenumber"));
    try
    {
      // A second device with the same IMEI 111 is refused, and the exception names the IMEI key.
      devices.setDetailed(customer, fromTemplate(customer, group, "phone 2", "111"), "admin");
      fail("a second device with the same IMEI was stored");
    }
    catch (PropertyValueAlreadyExistException e)
    {
      assertEquals("IMEI", e.getPropertyKey());
    }
    // "0" is no IMEI: devices may share it
    devices.setDetailed(customer, fromTemplate(customer, group, "phone 3", "0"), "admin");
    devices.setDetailed(customer, fromTemplate(customer, group, "phone 4", "0"), "admin");

    // Removing the group keeps the device but leaves it with no groups.
    new DeviceGroupBO().remove(customer, new Integer[] { group.getId() }, "admin");
    assertEquals(0, devices.getDetailed(customer, id).getGroups().length);
    devices.remove(customer, new Integer[] { id }, "admin");
    try
    {
      devices.getDetailed(customer, id);
      fail("removed device still there");
    }
    catch (DeviceNotFoundException e)
    {
      // removed
    }
    try
    {
      // Removing an id that is already removed fails with a PersistenceException whose cause is
      // DtoNotFoundException.
      devices.remove(customer, new Integer[] { id }, "admin");
      fail("removed twice");
    }
    catch (PersistenceException e)
    {
      assertTrue(e.getCause() instanceof DtoNotFoundException);
    }
  }

  @Test
  public void licenceRefusesDevicesBeyondTheServerAndCustomerLimits() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    // Server-wide limit of two devices; the two added next fill it, so a third is refused.
    BoUtil.getInstance().saveValue("license.size", "2", "test");
    WebApp.device(customer, 2, "one");
    WebApp.device(customer, 2, "two");
    assertRefused(customer);

    BoUtil.getInstance().saveValue("license.size", "10", "test");
    // The server limit is raised to 10, but a customer property limits this customer to 2, so a
    // third device is still refused.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, 'general.numberOfLicenses', '2')", customer);
    assertRefused(customer);
    // Both stored devices count as used licences for the module.
    assertEquals(2L, (long) new DeviceUtils().countUsedLicenses(customer).get(LicensedModule.SophosMobileControl));

    // Without the customer limit only the server values apply; a validUntil value is then saved,
    // and a third device is again refused.
    WebApp.sql("DELETE FROM customerproperty WHERE customerid = ?", customer);
    BoUtil.getInstance().saveValue("license.validUntil", "2020-01-31", "test");
    assertRefused(customer);
    // Resets the database after the server licence values were changed.
    WebApp.freshDatabase();
  }

  /**
   * Expects adding one more device to fail and the device table to still hold exactly two rows, so
   * a refused device leaves nothing stored.
   */
  private void assertRefused(int customer) throws Exception
  {
    try
    {
      WebApp.device(customer, 2, "one too many");
      fail("the licence allowed one more device");
    }
    catch (NoMoreDevicesAllowedException e)
    {
      assertEquals(2L, WebApp.query("SELECT COUNT(*) FROM device"));
    }
  }

  @Test
  public void requestsAreRecordedAsThePropertiesTheDeviceServletsRead() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    // The device starts with the properties the requests below act on, given as key and value
    // pairs after the name.
    int id = WebApp.device(customer, 2, "phone", "SME profileName", "work", "ActiveSync ID", "eas-1", "MDM Agent", "1");
    Device device = devices.getDetailed(customer, id);

    devices.lockSME(customer, device, "admin");
    devices.changeNacAutoMode(customer, device, "admin", false);
    devices.denyNac(customer, device, "admin");
    devices.wipeDevice(customer, device, "admin");
    // After the four calls, the device's properties read back through WebApp.property show lock,
    // denied network access, a pending wipe and a needed sync.
    assertEquals("1", WebApp.property(id, "SME lock"));
    assertEquals("0", WebApp.property(id, "Network access allowed"));
    assertEquals("1", WebApp.property(id, DeviceBO.PENDING_WIPE));
    assertEquals("1", WebApp.property(id, "XmlCommunicationSyncNeeded"));

    devices.decommissionDevice(customer, device, "admin");
    // Decommissioning replaces the ActiveSync ID property with the DECOMMISSIONED marker.
    assertEquals(DeviceBO.DECOMMISSIONED, WebApp.property(id, "ActiveSync ID"));
    // This value is read from the Device object that was passed in, not through WebApp.property.
    assertEquals("1", device.getPropertyValue("SME unmanage"));
  }
}
