package com.tornebex.smartman.data.bo.wrapper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.communication.bes.BlackBerryEnterpriseServer;
import com.tornebex.smartman.data.bo.BESLookupFilter;
import com.tornebex.smartman.data.bo.BESLookupResult;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.exception.BESLookupException;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PropertyValueAlreadyExistException;

/**
 * Looks up the devices of the customer's BlackBerry Enterprise Server (its address, user
 * name and password are customer settings) and imports them as devices.
 */
public class BESLookupBO
{
  private static final Log logger = LogFactory.getLog(BESLookupBO.class);

  public static final String PROP_BLACKBERRY_PIN = "BlackBerry PIN";

  /** The devices of the customer's server the filter selects. */
  public List<BESLookupResult> getList(Integer customerId, BESLookupFilter filter)
    throws BESLookupException, CustomerNotFoundException, PersistenceException
  {
    Customer customer = new CustomerBO().getDetailed(customerId);
    // Stored encrypted. It is decrypted only when present; a missing password is passed on as
    // null.
    String password = customer.getPropertyValue(Customer.KEY_BES_PASSWORD);
    try
    {
      BlackBerryEnterpriseServer server = new BlackBerryEnterpriseServer(customer.getBESUrl(), customer.getBESUserName(),
        (password == null) ? null : BoUtil.getInstance().decryptValue(password));
      // The filter's user name and e-mail address narrow the server search.
      return server.findDevices(filter.getUserName(), filter.getEmailAddress());
    }
    catch (Exception e)
    {
      // Any failure, decryption included, becomes a BESLookupException naming the server address.
      throw new BESLookupException("could not look up the devices of " + customer.getBESUrl(), e);
    }
  }

  /**
   * Creates a device from the template in the group for each server device (named after
   * its user and model, with its e-mail address, phone number and PIN), if the licence
   * allows them all.
   */
  public void importDevices(Integer customerId, List<BESLookupResult> devices, DeviceTemplate template, DeviceGroup group,
    String user) throws NoMoreDevicesAllowedException, DeviceNotFoundException, PropertyCheckException, PropertyValueAlreadyExistException,
    PersistenceException
  {
    DeviceBO deviceBo = new DeviceBO();
    // The licence is checked once for the whole batch before any device is created, so a refused
    // count creates none.
    deviceBo.checkLicense(customerId, devices.size());
    for (BESLookupResult d : devices)
    {
      Device device = deviceBo.createDetailedFromTemplate(customerId, template);
      // The model is appended in brackets only when non-empty: user "jdoe" with model "9700" gives
      // "jdoe (9700)"; with no model, just "jdoe".
      device.setName(d.getUserName() + ((d.getModel() == null || d.getModel().length() == 0) ? "" : " (" + d.getModel() + ")"));
      device.setGroups(new DeviceGroup[] { group });
      device.setProperty("Email address", d.getEmailAddress(), "server");
      device.setProperty("Phonenumber", d.getPhoneNumber(), "server");
      device.setProperty(PROP_BLACKBERRY_PIN, d.getPin(), "server");
      // Each device is saved by its own call. A failure part way leaves the devices before it
      // saved.
      deviceBo.setDetailed(customerId, device, user);
    }
    logger.info(devices.size() + " BlackBerry devices imported for customer " + customerId + " by " + user);
  }
}
