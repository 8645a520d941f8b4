/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base. The
 * session of one device (by UDID): check-in messages (Authenticate, TokenUpdate with the push
 * token and push magic stored on the device, CheckOut) and command status messages; it queues
 * no commands, so every status is answered with "no more commands".
 */
package com.tornebex.smartman.iosmdm;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.MultipleDevicesFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnauthorizedDeviceException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.iosmdm.exception.ProtocolException;
import com.tornebex.smartman.iosmdm.exception.RequestParseException;
import com.tornebex.smartman.iosmdm.exception.ResponseCreationException;
import com.tornebex.smartman.iosmdm.exception.SignatureNotFoundException;
import com.tornebex.smartman.tools.StringUtilities;

/**
 * Both message paths look the device up by UDID across all customers and need exactly one match;
 * check-in turns a missing or duplicate match into UnauthorizedDeviceException, answers any type
 * other than Authenticate, CheckOut or a TokenUpdate carrying a byte-array Token and a PushMagic
 * with 400, and for a TokenUpdate saves the token as hex and the push magic; a status message is
 * only logged, and the signature counter is only kept under the handler's lock.
 */
public class IOSMDMSessionHandler
{
  /** The answer when no command is queued: an empty dictionary. */
  private static final String EMPTY_PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
    + "<plist version=\"1.0\">\n<dict/>\n</plist>\n";

  private static final Log logger = LogFactory.getLog(IOSMDMSessionHandler.class);

  private final String sessionId;
  private int attemptsWithoutSignature;

  public IOSMDMSessionHandler(String udid)
  {
    this.sessionId = udid;
  }

  /** The device's UDID. */
  public String getSessionId()
  {
    return this.sessionId;
  }

  /** Answers a command status message of the device. */
  public IOSMDMResponse processMessage(IOSMDMRequest request) throws PersistenceException, DeviceNotFoundException,
    MultipleDevicesFoundException, UnauthorizedDeviceException, ResponseCreationException, ProtocolException, RequestParseException
  {
    String status = request.getPlist().getString("Status");
    if (status == null)
    {
      throw new ProtocolException("property Status not found in plist");
    }
    Device device = findDevice(request.getDeviceUDID());
    logger.info("device " + device + " reports status " + status
      + (request.getPlist().containsKey("CommandUUID") ? " for command " + request.getPlist().getString("CommandUUID") : ""));
    return new IOSMDMResponse(EMPTY_PLIST, true);
  }

  /**
   * Answers a check-in message of the device: its HTTP status, or
   * IOSMDMEngine.MDM_CHECKOUT_STATUS_OK for a check-out.
   */
  public int processCheckInMessage(IOSMDMRequest request) throws SignatureNotFoundException, UnauthorizedDeviceException,
    PersistenceException
  {
    XMLPropertyListConfiguration plist = request.getPlist();
    String type = plist.getString("MessageType");
    Device device;
    try
    {
      device = findDevice(request.getDeviceUDID());
    }
    catch (DeviceNotFoundException e)
    {
      throw new UnauthorizedDeviceException("no device with UDID " + request.getDeviceUDID(), e);
    }
    catch (MultipleDevicesFoundException e)
    {
      throw new UnauthorizedDeviceException("UDID " + request.getDeviceUDID() + " is not unique", e);
    }
    logger.info("check-in " + type + " of device " + device);
    if ("Authenticate".equals(type))
    {
      return IOSMDMEngine.MDM_CHECKIN_STATUS_OK;
    }
    if ("CheckOut".equals(type))
    {
      return IOSMDMEngine.MDM_CHECKOUT_STATUS_OK;
    }
    if (!"TokenUpdate".equals(type) || !(plist.getProperty("Token") instanceof byte[]) || plist.getString("PushMagic") == null)
    {
      return HttpServletResponse.SC_BAD_REQUEST;
    }
    device.setProperty(DeviceInfo2.PROP_IOS_MDM_TOKEN, StringUtilities.byteToHexStr((byte[]) plist.getProperty("Token")), "server");
    device.setProperty(DeviceInfo2.PROP_IOS_MDM_MAGIC, plist.getString("PushMagic"), "server");
    try
    {
      new DeviceBO().setDetailed(device.getCustomerId(), device, "iOS MDM check-in");
    }
    catch (DeviceNotFoundException e)
    {
      throw new UnauthorizedDeviceException("device " + device + " is gone", e);
    }
    return IOSMDMEngine.MDM_CHECKIN_STATUS_OK;
  }

  /** The one device of any customer with the UDID. */
  private static Device findDevice(String udid) throws PersistenceException, DeviceNotFoundException, MultipleDevicesFoundException
  {
    DeviceSortFilter filter = new DeviceSortFilter();
    filter.setFindDevicesOfAllCustomers();
    filter.setPropertyKeys(new String[] { DeviceInfo2.PROP_UDID });
    filter.setPropertyValues(new String[] { udid });
    Device[] devices = new DeviceBO().getList(null, filter);
    if (devices.length == 0)
    {
      throw new DeviceNotFoundException("no device with UDID " + udid);
    }
    if (devices.length > 1)
    {
      throw new MultipleDevicesFoundException(devices.length + " devices with UDID " + udid);
    }
    return devices[0];
  }

  public synchronized void incrementAttemptsWithoutSignature()
  {
    this.attemptsWithoutSignature++;
  }

  public synchronized void resetAttemptsWithoutSignature()
  {
    this.attemptsWithoutSignature = 0;
  }

  public synchronized int getAttemptsWithoutSignature()
  {
    return this.attemptsWithoutSignature;
  }

  public void close()
  {
    logger.debug("iOS MDM session of " + this.sessionId + " closed");
  }

  @Override
  public String toString()
  {
    return "IOSMDMSessionHandler[" + this.sessionId + "]";
  }
}
