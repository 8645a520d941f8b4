package com.tornebex.smartman.activationservlet;

import com.tornebex.smartman.communication.xml.XmlCommunicationManager;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.tools.CustomerUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives and processes IOS activation requests.
 *
 */
public class IOSActivationServlet extends HttpServlet
{
  /** serialVersionUID. */
  private static final long serialVersionUID = 7636574403738307924L;

  /** logger. */
  private transient Log logger = LogFactory.getLog(getClass());

  /** the name of HTTP parameter for device identification (Activation token). */
  private static final String PARAM_TOKEN = "token";

  /** the name of HTTP parameter for device identification (UDID). */
  private static final String PARAM_UDID = "udid";

  /** the name of HTTP parameter that holds authentication string. */
  private static final String PARAM_AUTH = "auth";

  /*
   * (non-Javadoc)
   *
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // Answers any GET with a timestamp and does no activation. Activation only happens in doPost.
    PrintWriter out = response.getWriter();
    out.println("IOSActivationServlet running, timestamp=" + System.currentTimeMillis());
  } // doGet

  /*
   * (non-Javadoc)
   *
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // Log lines from this request carry this thread name. The name stays on the thread after the
    // request ends.
    Thread.currentThread().setName("IOSActivationServlet");
    logger.debug("doPost()");

    // log incoming HTTP headers and parameters.
    if (logger.isDebugEnabled())
    {
      logHttpHeaders(request);
      logParameters(request);
    }

    // ====================================================================================================
    // 1. check request params and check auth token
    // ====================================================================================================
    // check for "auth" parameter
    String auth = request.getParameter(PARAM_AUTH);
    // The auth value is required, but it is only compared after the device lookup has found
    // exactly one device.
    if ((auth == null) || (auth.length() == 0))
    {
      logger.warn("request is missing parameter \"" + PARAM_AUTH + "\"");
      response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      return;
    }

    // check for "udid" parameter
    String deviceIdentifier = request.getParameter(PARAM_UDID);
    // The udid takes priority. The device property name that is searched must match whichever
    // parameter supplied the identifier.
    String deviceInfoPropertyName = "UDID";
    if ((deviceIdentifier == null) || (deviceIdentifier.length() == 0))
    {
      // udid not found, check for parameter "token"
      deviceIdentifier = request.getParameter(PARAM_TOKEN);
      deviceInfoPropertyName = "Activation token";
      if ((deviceIdentifier == null) || (deviceIdentifier.length() == 0))
      {
        logger.warn("request is missing parameter \"" + PARAM_UDID + "\" or \"" + PARAM_TOKEN + "\"");
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }
    }

    logger.info("received activation request from device with deviceIdentifier=\"" + deviceIdentifier + "\"");

    // find UDID in DB
    DeviceBO deviceBo = null;
    // Every customer is searched, so the same identifier held under two customers counts as two
    // matches.
    List<Device> matchingDevices = new ArrayList<Device>();
    try
    {
      DeviceSortFilter filter = new DeviceSortFilter();
      filter.setPropertyKeys(new String[] { deviceInfoPropertyName });
      filter.setPropertyValues(new String[] { deviceIdentifier });

      // get "udid" from DB for all customers
      deviceBo = new DeviceBO();

      // iterate over customers
      CustomerBO customerBo = new CustomerBO();
      // Passing null asks for the customer list without a filter.
      for (Customer customer : customerBo.getList(null))
      {
        // get devices for customer that match filter
        for (Device device : deviceBo.getList(customer.getId(), filter))
        {
          // get "udid" property from device property list
          DeviceProperty udidProp = device.getPropertyByName(deviceInfoPropertyName);

          // make sure the found device has the identifying property
          if (udidProp == null)
          {
            // Devices returned by the filter are checked again. Only an exact, case-sensitive
            // match on the property value is counted.
            logger.warn("device filter not correct, found device with udid=null \"");
          }
          // this device "udid" property should match device identifier, else there's something wrong in the filter
          else if (!udidProp.getValue().equals(deviceIdentifier))
          {
            logger.warn("device filter not correct, found device with \"" + udidProp.getValue() + "\"");
          }
          else
          {
            // add device to list of found devices
            matchingDevices.add(device);
          }
        } // for devices
      } // for customers
    }
    catch (Exception e)
    {
      logger.error("could not search for matching devices", e);
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }

    // Exactly one matching device is required. Zero matches and more than one match both give 403,
    // so no device is picked arbitrarily.
    if (matchingDevices.size() == 0)
    {
      logger.info("no device with udid=\"" + deviceIdentifier + "\" found, access denied");
      response.setStatus(HttpServletResponse.SC_FORBIDDEN);
      return;
    }
    else if (matchingDevices.size() > 1)
    {
      logger.info("found more than one device (" + matchingDevices.size() + ") with udid=\"" + deviceIdentifier + "\", access denied");
      response.setStatus(HttpServletResponse.SC_FORBIDDEN);
      return;
    }

    Device device = matchingDevices.get(0);
    logger.info("found exactly one device with udid=\"" + deviceIdentifier + "\", device=\"" + device + "\"");

    // verify the auth token
    try
    {
      // the expected token is the SHA-1 hex digest of the reversed string "mdm" + identifier + "mdm"
      String reverseUdid = new StringBuffer("mdm" + deviceIdentifier + "mdm").reverse().toString();

      // The identifier is wrapped and reversed before hashing. For "abc" the hashed text is
      // "mdmcbamdm", encoded as UTF-8.
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      md.reset();
      md.update(reverseUdid.getBytes("UTF-8"));
      byte[] digest = md.digest();

      String computedAuth = "";
      for (int i = 0; i < digest.length; i++)
      {
        // The mask stops negative bytes from sign-extending. Byte -128 becomes 128, giving "80"
        // rather than "ffffff80".
        String tmp = Integer.toHexString(digest[i] & 0xff);

        // Single-digit values get a leading zero, so 0x0a becomes "0a". The digest is always 40
        // lowercase hex characters.
        computedAuth += (tmp.length() < 2) ? "0" + tmp : tmp;
      }

      // The comparison is case-sensitive, so an auth value in uppercase hex is rejected.
      if (!computedAuth.equals(auth))
      {
        logger.info("auth token incorrect, access denied");
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        return;
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      logger.error("could not check SHA-1 checksum for auth token verification", e);
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }

    // when we reach this point, the device is fully authenticated and authorized

    // ====================================================================================================
    // 2. activate device by sending an ActivationResponse containing auth info and server URL
    // ====================================================================================================
    try
    {
      // create initial XML device data
      XmlCommunicationManager manager = new XmlCommunicationManager();
      // The initial data must be created before setDetailed. That way the stored device and the
      // credentials read below already include it.
      boolean success = manager.createInitialDeviceData(device);
      if (!success)
      {
        logger.error("could not create initial device data");
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        return;
      }
      // store device with initial xml comm device data in database
      deviceBo.setDetailed(device.getCustomerId(), device, "[system]");

      logger.info("initial device data created");

      // send response with information for XmlComm servlet
      CustomerUtils custUtils = new CustomerUtils();
      String xmlCommUrl = BoUtil.getInstance().getCoreXmlCommServletUrl(custUtils.getCustomerServerFqdn(device.getCustomerId()));
      // get username and password for this device
      String username = device.getPropertyValue("XmlCommunicationClientUsername");
      // The client password is kept encrypted on the device and is decrypted only for this
      // response.
      String password = BoUtil.getInstance().decryptValue(device.getPropertyValue("XmlCommunicationClientPassword"));

      ActivationResponse data = new ActivationResponse();
      data.setDeviceId(device.getId());
      data.setUsername(username);
      data.setPassword(password);
      data.setXmlCommUrl(xmlCommUrl);

      OutputStream out = null;
      try
      {
        out = response.getOutputStream();
        // The password goes to the device in the response body. The debug line below logs only the
        // URL and the username.
        out.write(data.toXml().getBytes("UTF-8"));

        logger.debug("sending response with xmlCommUrl=\"" + xmlCommUrl + "\", username=\"" + username + "\"");
        logger.info("activated device=\"" + device + "\"");
      }
      catch (IOException e)
      {
        // If part of the body was already sent, the response may be committed and this status may
        // not reach the client.
        logger.error("could not send activation response", e);
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        return;
      }
      finally
      {
        if (out != null)
        {
          try
          {
            out.close();
          }
          catch (IOException e)
          {
            logger.warn("could not close output stream", e);
          }
        }
      }
    }
    catch (Exception e)
    {
      // This catches failures from creating the data, from storing it, from building the URL and
      // from decrypting the password. Each of these gives a 500.
      logger.error("could not create or send XmlComm initial device data", e);
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }

    return;
  } // doPost

  /**
   * Logs http headers.
   *
   * @param request incoming http request
   */
  private void logHttpHeaders(HttpServletRequest request)
  {
    // log incoming headers
    Enumeration<String> enumeration = request.getHeaderNames();
    String headerName = null;
    logger.debug("Http header: ");
    while (enumeration.hasMoreElements())
    {
      headerName = enumeration.nextElement();
      logger.debug(headerName + ": " + request.getHeader(headerName));
    }
  } // logHttpHeaders

  /**
   * Logs parameters.
   *
   * @param request incoming http request
   */
  private void logParameters(HttpServletRequest request)
  {
    // log incoming params.
    Enumeration<String> enumeration = request.getParameterNames();
    String paramName = null;
    logger.debug("Http Params: ");
    while (enumeration.hasMoreElements())
    {
      paramName = enumeration.nextElement();
      logger.debug(paramName + ": " + request.getParameter(paramName));
    }
  } // logParameters
} // class
