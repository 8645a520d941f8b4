package com.tornebex.smartman.communication.xml;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;

/**
 * Prepares devices for the XML communication with the MDM agent.
 */
public class XmlCommunicationManager
{
  public static final String PROP_USERNAME = "XmlCommunicationClientUsername";
  public static final String PROP_PASSWORD = "XmlCommunicationClientPassword";

  private static final Log logger = LogFactory.getLog(XmlCommunicationManager.class);
  private static final SecureRandom random = new SecureRandom();

  /**
   * Gives the device the credentials its agent uses for the XML communication, unless it
   * has them: a user name and a random password, stored encrypted. The caller stores the
   * device.
   *
   * @return whether the device has its credentials
   */
  public boolean createInitialDeviceData(Device device)
  {
    try
    {
      // Each credential is filled only when missing, so running this again keeps what the agent
      // already has.
      if (device.getPropertyValue(PROP_USERNAME) == null)
      {
        // Example: device 17 gets the user name xmlcomm17.
        device.setProperty(PROP_USERNAME, "xmlcomm" + device.getId(), "server");
      }
      if (device.getPropertyValue(PROP_PASSWORD) == null)
      {
        // 96 random bits in base 32, at most 20 characters; leading zeros make it shorter.
        String password = new BigInteger(96, random).toString(32);
        // PropCommEngineImpl decrypts this value to check the agent's token.
        device.setProperty(PROP_PASSWORD, BoUtil.getInstance().encryptValue(password), "server");
      }
      return true;
    }
    catch (RuntimeException e)
    {
      logger.error("could not create XML communication data for " + device, e);
      return false;
    }
  }
}
