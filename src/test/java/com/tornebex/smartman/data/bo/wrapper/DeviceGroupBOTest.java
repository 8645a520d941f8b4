/*
 * Shows two things that keep a device group from being removed: an open task for the group, and a
 * self-service portal configuration that names the group. Each blocker is cleared in turn. Only
 * after both are gone does removal succeed, leaving the customer with no groups.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.test.WebApp;

public class DeviceGroupBOTest
{
  @Test
  public void aGroupWithAnOpenTaskOrInAPortalConfigurationStays() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    DeviceGroupBO groups = new DeviceGroupBO();
    DeviceGroup group = new DeviceGroup();
    group.setName("sales");
    Integer id = groups.setDetailed(customer, group, "admin");
    int device = WebApp.device(customer, 2, "phone");
    // A task in STATUS_NEW that refers to the group, so removal must fail with
    // TransitionExistException.
    int task = WebApp.sql("INSERT INTO transition (customerid, deviceid, groupid, packagename, status) VALUES (?, ?, ?, 'install: x', ?)",
      customer, device, id, Transition.STATUS_NEW);
    try
    {
      groups.remove(customer, new Integer[] { id }, "admin");
      fail("removed with an open task");
    }
    catch (TransitionExistException e)
    {
      // refused
    }

    // Marking the task successful clears the first blocker.
    WebApp.sql("UPDATE transition SET status = ? WHERE transitionid = ?", Transition.STATUS_RESULT_SUCCESS, task);
    SSPProvisioningConfig config = new SSPProvisioningConfig();
    config.setIosDeviceGroupId(id);
    // The portal configuration list is stored as XML under the SSP configs property and names the
    // group as the iOS device group.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", customer, RcsMoBO.SSP_CONFIGS_PROPERTY,
      SSPProvisioningConfig.listToXml(Arrays.asList(config)));
    try
    {
      groups.remove(customer, new Integer[] { id }, "admin");
      fail("removed while the portal uses it");
    }
    catch (ReferencedFromSSPException e)
    {
      // refused
    }

    // Deleting all of the customer's properties removes the portal reference.
    WebApp.sql("DELETE FROM customerproperty WHERE customerid = ?", customer);
    groups.remove(customer, new Integer[] { id }, "admin");
    assertEquals(0, groups.getCount(customer, null));
  }
}
