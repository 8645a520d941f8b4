package com.tornebex.smartman.communication.prop;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.communication.prop.protocol.request.PropCommRequest;
import com.tornebex.smartman.communication.prop.protocol.response.PropCommResponse;
import com.tornebex.smartman.communication.xml.XmlCommunicationManager;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.DevicePropertyDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.tools.DeviceUtils;
import com.tornebex.smartman.tools.StringUtilities;

/**
 * Handles an agent's property report. The agent authenticates with
 * auth = hex(SHA-1(nonce + ":" + password)), where password is its XML communication
 * password and nonce the one the previous answer gave it (empty before the first). The
 * reported values are stored as device properties of type "device"; the answer carries a
 * new nonce and whether the server waits for an XML communication sync (the device
 * property "XmlCommunicationSyncNeeded" is "1").
 */
public class PropCommEngineImpl
{
  public static final String PROP_NONCE = "PropCommNonce";
  public static final String PROP_SYNC_NEEDED = "XmlCommunicationSyncNeeded";

  private static final Log logger = LogFactory.getLog(PropCommEngineImpl.class);
  private static final SecureRandom random = new SecureRandom();

  /** The token an agent sends for the nonce and its password. */
  public static String computeAuth(String nonce, String password) throws Exception
  {
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    // A null nonce hashes like an empty one: before the first answer the agent sends hex(SHA-1(":"
    // + password)).
    return StringUtilities.byteToHexStr(md.digest(((nonce == null ? "" : nonce) + ":" + password).getBytes(StandardCharsets.UTF_8)));
  }

  public PropCommResponse processMessage(PropCommRequest request)
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // An unknown id goes to the FindException branch and answers STATUS_NOT_FOUND.
      DeviceDTO device = factory.getDeviceDAO().findDevice(request.getDeviceId());
      DevicePropertyDTO password = device.getProperties().get(XmlCommunicationManager.PROP_PASSWORD);
      DevicePropertyDTO nonce = device.getProperties().get(PROP_NONCE);
      // A device without a password is refused like a wrong token. A null token never equals the
      // computed string.
      if (password == null || password.getValue() == null
        || !computeAuth(nonce == null ? null : nonce.getValue(), BoUtil.getInstance().decryptValue(password.getValue())).equals(request.getAuth()))
      {
        // The rollback leaves the stored nonce unchanged, so the agent's next try uses the same
        // one.
        factory.rollbackTransaction();
        logger.warn("wrong auth token from device " + request.getDeviceId());
        return new PropCommResponse(PropCommResponse.STATUS_UNAUTHORIZED, null, false);
      }
      DeviceUtils utils = new DeviceUtils(factory);
      // A null property map fails here and answers STATUS_ERROR.
      for (Map.Entry<String, String> p : request.getProperties().entrySet())
      {
        utils.setProperty(device, p.getKey(), p.getValue(), "device");
      }
      // 64 random bits in hex, at most 16 digits; leading zeros are dropped, so the nonce can be
      // shorter.
      String nextNonce = new BigInteger(64, random).toString(16);
      // Set after the reported values, so a reported key named PropCommNonce cannot choose the
      // next nonce.
      utils.setProperty(device, PROP_NONCE, nextNonce, "server");
      factory.getDeviceDAO().updateDevice(device);
      // The nonce is replaced in the same transaction that stores the report, so each nonce serves
      // one stored report.
      factory.commitTransaction();
      DevicePropertyDTO syncNeeded = device.getProperties().get(PROP_SYNC_NEEDED);
      // Only "1" asks for a sync; a missing property means no sync.
      return new PropCommResponse(PropCommResponse.STATUS_OK, nextNonce, syncNeeded != null && "1".equals(syncNeeded.getValue()));
    }
    catch (FindException e)
    {
      factory.rollbackTransaction();
      logger.warn("property report for unknown device " + request.getDeviceId());
      return new PropCommResponse(PropCommResponse.STATUS_NOT_FOUND, null, false);
    }
    catch (Exception e)
    {
      // Any other exception answers 500 and rolls back, so the old nonce stays in place.
      factory.rollbackTransaction();
      logger.error("could not store property report of device " + request.getDeviceId(), e);
      return new PropCommResponse(PropCommResponse.STATUS_ERROR, null, false);
    }
  }
}
