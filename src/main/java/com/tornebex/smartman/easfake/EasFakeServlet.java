/*
 * Answers the ActiveSync OPTIONS and POST requests a mobile device sends, so as to capture the
 * device's ActiveSync ids and store them on the matching device record. doOptions returns the
 * protocol headers a client expects. doPost reads the ActiveSync id from the query, either from a
 * DeviceId parameter or from a single base64-packed parameter name. It takes the user name and
 * password from the User parameter and the Basic authorization header, and checks them against a
 * stored device. Ids from Provision and FolderSync commands collect per device in the static
 * idToProps map. Once both are present, an Updater on its own Timer saves them as device
 * properties after five seconds, sends a push notification and removes the map entry.
 */
package com.tornebex.smartman.easfake;

import com.tornebex.smartman.communication.applepns.APNSConnectionManager;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.exception.ApplePushNotificationServiceException;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.tools.DeviceUtils;
import com.tornebex.smartman.tools.base64.BASE64Decoder;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet implementation class EasFakeServlet
 */
public class EasFakeServlet extends HttpServlet
{

   private static final long serialVersionUID = 1L;

   private transient Log logger = LogFactory.getLog(this.getClass());

   // HTTP header definitions
   private static final String HEADER_SERVER_ACTIVESYNC = "MS-Server-ActiveSync";
   /**
    * This value is sent in the MS-Server-ActiveSync header of every OPTIONS response.
    */
   private static final String VALUE_SERVER_ACTIVESYNC = "14.1";
   private static final String HEADER_ASPROTO_VERSIONS = "MS-ASProtocolVersions";
   private static final String VALUE_ASPROTO_COMMANDS = "Sync,SendMail,SmartForward,SmartReply,"
         + "GetAttachment,GetHierarchy,CreateCollection,DeleteCollection,MoveCollection,"
         + "FolderSync,FolderCreate,FolderDelete,FolderUpdate,MoveItems,GetItemEstimate,MeetingResponse,"
         + "Search,Settings,Ping,ItemOperations,Provision,ResolveRecipients,ValidateCert";
   private static final String HEADER_ASPROTO_COMMANDS = "MS-ASProtocolCommands";
   private static final String VALUE_ASPROTO_VERSIONS = "2.0,2.1,2.5,12.0,12.1,14.0,14.1";

   // ActiveSync request definitions
   private static final String REQUEST_PARAMETER_USER = "User";
   /**
    * HttpServletRequest.getHeader matches header names case-insensitively, so the lower-case name
    * also finds "Authorization".
    */
   private static final String REQUEST_HEADER_AUTHORIZATION = "authorization";
   private static final String BASIC_AUTHORIZATION = "Basic";
   private static final String USERNAME_PASSWORD_SEPARATOR = ":";
   private static final String REQUEST_PARAM_COMMAND = "Cmd";
   private static final String COMMAND_TYPE_PROVISION = "Provision";
   private static final String COMMAND_TYPE_FOLDERSYNC = "FolderSync";
   private static final String REQUEST_PARAM_DEVICEID = "DeviceId";

   // obfuscation definitions
   private static final int BASE64_POSITION_DEVICEID_LENGTH = 4;
   private static final int BASE64_POSITION_DEVICEID = 5;
   private static final String HEXES = "0123456789ABCDEF";

   // delay before the device update runs
   private static final int UPDATE_DELAY = 5000;

   // need a thread-safe datastructure for the active sync id to device id mapping
   private static Map<Integer, DeviceAndProps> idToProps = Collections.synchronizedMap(new HashMap<Integer, DeviceAndProps>());

   /**
    * Gathers the ActiveSync ids of one device across separate requests. The only construction in
    * this file passes null for udid.
    */
   class DeviceAndProps {

      /**
       * Once true it stays true for the life of the entry, so later requests for the same device
       * schedule no second Updater.
       */
      private boolean updateScheduled;
      private Integer deviceId;
      private String udid;
      private String activeSyncId;
      private String activeSyncIdProvision;

      public DeviceAndProps(Integer deviceId, String udid) {
         this.deviceId = deviceId;
         this.udid = udid;
         this.updateScheduled = false;
      }

      /**
       * @return the deviceId
       */
      public Integer getDeviceId() {
         return deviceId;
      }

      /**
       * @return the udid
       */
      public String getUdid() {
         return udid;
      }

      /**
       * @return the activeSyncId
       */
      public String getActiveSyncId() {
         return activeSyncId;
      }

      /**
       * @param activeSyncId the activeSyncId to set
       */
      public void setActiveSyncId(String activeSyncId) {
         this.activeSyncId = activeSyncId;
      }

      /**
       * @return the activeSyncIdProvision
       */
      public String getActiveSyncIdProvision() {
         return activeSyncIdProvision;
      }

      /**
       * @param activeSyncIdProvision the activeSyncIdProvision to set
       */
      public void setActiveSyncIdProvision(String activeSyncIdProvision) {
         this.activeSyncIdProvision = activeSyncIdProvision;
      }

      /**
       * @param updateScheduled the updateScheduled to set
       */
      public void setUpdateScheduled(boolean updateScheduled) {
         this.updateScheduled = updateScheduled;
      }

      /**
       * @return the updateScheduled
       */
      public boolean isUpdateScheduled() {
         return updateScheduled;
      }

   }

   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException {

      // Nothing is written to the response, so the container's default reply is sent.
      logger.debug("received GET from \"" + request.getRemoteAddr() + "\"");
   }

   /**
    * @see HttpServlet#doOptions(HttpServletRequest, HttpServletResponse)
    */
   @Override
   protected void doOptions(HttpServletRequest request,
         HttpServletResponse response) throws ServletException, IOException {

      logger.debug("received OPTIONS from \"" + request.getRemoteAddr() + "\"");
      // Headers and parameters are enumerated only when debug output is on.
      if (logger.isDebugEnabled()) {
         logHttpHeaders(request);
         logParameters(request);
      }

      // must return 200 and the following headers
      // HTTP 200
      // MS-Server-ActiveSync: 14.1
      // MS-ASProtocolVersions:
      // 2.0,2.1,2.5,12.0,12.1,14.0,14.1
      // MS-ASProtocolCommands:
      // Sync,SendMail,SmartForward,SmartReply,GetAttachment,GetHierarchy,CreateCollection,
      // DeleteCollection,MoveCollection,
      // FolderSync,FolderCreate,FolderDelete,FolderUpdate,MoveItems,GetItemEstimate,
      // MeetingResponse,Search,Settings,
      // Ping,ItemOperations,Provision,ResolveRecipients,ValidateCert
      response.addHeader(EasFakeServlet.HEADER_SERVER_ACTIVESYNC,
            EasFakeServlet.VALUE_SERVER_ACTIVESYNC);
      response.addHeader(EasFakeServlet.HEADER_ASPROTO_VERSIONS,
            EasFakeServlet.VALUE_ASPROTO_VERSIONS);
      response.addHeader(EasFakeServlet.HEADER_ASPROTO_COMMANDS,
            EasFakeServlet.VALUE_ASPROTO_COMMANDS);
   }

   /**
    * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
    */
   @Override
   protected void
   doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

      logger.debug("received POST from \"" + request.getRemoteAddr() + "\"");

      String activeSyncCommand = null;
      String activeSyncId = null;
      String userName = null;
      String password = null;
      Integer deviceId = null;
      

      if (logger.isDebugEnabled()) {
         logHttpHeaders(request);
         logParameters(request);
      }
      
      logger.info("queryString is \"" + request.getQueryString() + "\"");
      
      // active sync command
      activeSyncCommand = request.getParameter(REQUEST_PARAM_COMMAND);

      // active sync id can also be part of the base64 encoded string
      try {
         // Every early return in this method leaves the response status unset.
         activeSyncId = extractActiveSyncIdFromRequest(request);
      } catch (DeviceIdNotFoundException e) {
         logger.info("could not extract activeSyncId", e);
         return;
      }
      logger.info("activeSyncId is \"" + activeSyncId + "\"");
      
      // user name - needed for password
      userName = extractUserNameFromRequest(request);
      if (userName == null) {
         logger.info("could not extract userName");
         return;
      }
      logger.info("userName is \"" + userName + "\"");

      // password - needed for identifying user
      password = extractPasswordFromRequest(request);
      if (password == null) {
         logger.info("could not extract password");
         return;
      }
      logger.info("password extracted");
      
      // split username and compile device to find
      String[] userTokens = userName.split("_");
      // "dev_42" splits into two tokens and gives deviceId 42. "a_b_42" gives three tokens and is
      // rejected, and so is a name with no underscore.
      if (userTokens.length != 2) {
         logger.info("could not split userName \"" + userName
               + "\", expected 2 tokens");
         return;
      }
      
      
      try {
         deviceId = Integer.parseInt(userTokens[1]);
      } catch (NumberFormatException e) {
         logger.info("could not parse deviceId \"" + userTokens[1] + "\"", e);
         return;
      }
      
      // try to load the device with the calculated id
      DeviceUtils utils = new DeviceUtils();
      DeviceDTO device = null;
      try {
         device = utils.loadDevice(deviceId);
      } catch (FindException e) {
         logger.warn("could not find device", e);
         return;
      }
      // The password must equal the device's insert date in epoch milliseconds, written as a
      // decimal string. For example, an insert time of 1000 ms expects "1000".
      if (!String.valueOf(device.getInsertDate().getTime()).equals(password)) {
         logger.info("could not verify password of device \"" + device + "\"");
         return;
      }
      
      // got all the information needed - save active syncs id to be saved in device
      logger.info("received request, easId=\"" + activeSyncId + "\", easCmd=\"" + activeSyncCommand +  "\", device=\"" + device + "\"");
      // The existing entry is reused, so a Provision request and a FolderSync request for the same
      // device fill the same holder.
      DeviceAndProps tmp = EasFakeServlet.idToProps.get(deviceId);
      if (tmp == null) {
         tmp = new DeviceAndProps(deviceId, null);
         EasFakeServlet.idToProps.put(deviceId, tmp);
      }
      // Other commands set no id but still reach the scheduling check below.
      if (EasFakeServlet.COMMAND_TYPE_PROVISION.equalsIgnoreCase(activeSyncCommand)) {
         logger.info("setting property \"ActiveSync ID Provision\" to value \"" + activeSyncId + "\" for device \"" + device + "\"");
         tmp.setActiveSyncIdProvision(activeSyncId);
      }
      else if (EasFakeServlet.COMMAND_TYPE_FOLDERSYNC.equalsIgnoreCase(activeSyncCommand)) {
         logger.info("setting property \"ActiveSync ID\" to value \"" + activeSyncId + "\" for device \"" + device + "\"");
         tmp.setActiveSyncId(activeSyncId);
      }
      // Both ids must be present. The flag keeps a later Provision or FolderSync from starting a
      // second update.
      if (tmp.getActiveSyncId() != null && tmp.getActiveSyncIdProvision() != null && !tmp.isUpdateScheduled()) {
         logger.info("both active sync ids received, scheduling device update");
         tmp.setUpdateScheduled(true);
         // Each scheduled update gets its own Timer and thread.
         Timer timer = new Timer();
         timer.schedule(new Updater(tmp), EasFakeServlet.UPDATE_DELAY);
      }
   }

   /**
    * Returns the hex form of the id when a single packed parameter decodes; otherwise it returns
    * the plain string. Throws when the string extraction yields null or an empty string.
    */
   private String extractActiveSyncIdFromRequest(HttpServletRequest request) throws DeviceIdNotFoundException {

      logger.debug("extractActiveSyncIdAsString()");

      // get id from parameter
      String deviceId = extractActiveSyncIdAsString(request);
      if (deviceId == null || deviceId.length() < 1) {
         throw new DeviceIdNotFoundException("could not find device id in request");
      }

      // we have to interpret the deviceId as hex string
      String hexDeviceId = extractActiveSyncIdAsHex(request);
      if (hexDeviceId != null && hexDeviceId.length() > 0) {
         deviceId = hexDeviceId;
      }

      logger.debug("extractActiveSyncIdAsString() returns " + deviceId);
      return deviceId;
   }

   private String extractActiveSyncIdAsString(HttpServletRequest request) {

      logger.debug("extractActiveSyncIdAsString()");

      String deviceId = null;
      // Any parameter count other than one, including zero, reads the DeviceId parameter directly.
      // The result is null when that parameter is absent.
      if (request.getParameterMap().size() != 1) {
         deviceId = request
               .getParameter(EasFakeServlet.REQUEST_PARAM_DEVICEID);
      }
      else {
         // probably an obfuscated deviceid
         Enumeration<String> params = request.getParameterNames();
         String param = null;
         // The packed data is the parameter's name, not its value.
         param = params.nextElement();
         if (param != null) {

            // pad base64 encoded string if necessary
            while (param.length() % 4 != 0) {
               param = param + "=";
            }

            // the container decodes "+" signs to spaces,
            // therefore we turn the spaces back into "+"
            param = param.replaceAll(" ", "+");

            // get active sync id out of request
            try {
               BASE64Decoder decoder = new BASE64Decoder();
               // ISO-8859-1 maps each byte to one char from 0 to 255. charAt(4) therefore yields
               // the length byte unsigned, and string indexes equal byte offsets.
               String decoded = new String(decoder.decodeBuffer(param), "ISO-8859-1");
               int deviceIdLength = decoded
                     .charAt(EasFakeServlet.BASE64_POSITION_DEVICEID_LENGTH);
               deviceId = decoded.substring(
                     EasFakeServlet.BASE64_POSITION_DEVICEID,
                     EasFakeServlet.BASE64_POSITION_DEVICEID
                           + deviceIdLength);
            } catch (Throwable t) {
               logger
                     .error(
                           "could not get device id from base64 encoded request",
                           t);
            }
         }
      }
      logger.debug("extractActiveSyncIdAsString returns '" + deviceId + "'");
      return deviceId;
   }

   private String extractActiveSyncIdAsHex(HttpServletRequest request) {

      logger.debug("extractActiveSyncIdAsString()");

      String deviceId = null;
      if (request.getParameterMap().size() == 1) {
         // probably an obfuscated deviceid
         Enumeration<String> params = request.getParameterNames();
         String param = null;
         param = params.nextElement();
         if (param != null) {

            // pad base64 encoded string if necessary
            while (param.length() % 4 != 0) {
               param = param + "=";
            }

            // the container decodes "+" signs to spaces,
            // therefore we turn the spaces back into "+"
            param = param.replaceAll(" ", "+");

            // get active sync id out of request
            try {
               BASE64Decoder decoder = new BASE64Decoder();
               byte[] decoded = decoder.decodeBuffer(param);
               // Here the length byte is read signed. A value above 127 gives a negative array
               // size, the catch below leaves null, and the caller keeps the string form.
               int deviceIdLength = decoded[EasFakeServlet.BASE64_POSITION_DEVICEID_LENGTH];
               byte[] tmpId = new byte[deviceIdLength];
               System.arraycopy(decoded,
                     EasFakeServlet.BASE64_POSITION_DEVICEID,
                     tmpId, 0, deviceIdLength);
               // Each byte becomes two upper-case hex digits.
               deviceId = getHexString(tmpId);
            } catch (Throwable t) {
               logger
                     .error(
                           "could not get hexadecimal deviceid from base64 encoded request",
                           t);
            }
         }
      }
      logger.debug("extractActiveSyncIdAsString returns '" + deviceId + "'");
      return deviceId;
   }

   private String extractPasswordFromRequest(HttpServletRequest request) {
      logger.debug("try to retrieve password from authorization header");
      String password = null;
      String encoded = request.getHeader(REQUEST_HEADER_AUTHORIZATION);
      // contains matches "Basic" anywhere in the value, and replaceFirst removes its first
      // occurrence before decoding.
      if (encoded != null && encoded.contains(BASIC_AUTHORIZATION)) {
         try {
            encoded = encoded.replaceFirst(BASIC_AUTHORIZATION, "").trim();
            BASE64Decoder decoder = new BASE64Decoder();
            // Decoding uses the platform default charset.
            String decoded = new String(decoder.decodeBuffer(encoded));

            if (!decoded.contains(USERNAME_PASSWORD_SEPARATOR)) {
               throw new IllegalArgumentException(
                     "authorization header does not contain username and password separator");
            }

            // "user:pw" gives ["user","pw"]. "user:" gives ["user"] because split drops trailing
            // empty strings, so the exception below leads to a null password.
            String[] split = decoded.split(USERNAME_PASSWORD_SEPARATOR);

            if (split == null || split.length < 2) {
               throw new Exception(
                     "failed to separate username and password");
            }

            password = split[1];
         } catch (Throwable e) {
            logger.error("failed to extract password from authorization header", e);
         }
      }
      return password;
   }

   private String extractUserNameFromRequest(HttpServletRequest request) {
      logger.debug("extractUserNameFromRequest()");

      logger.debug("try to retrieve username from User parameter");
      // A non-blank User parameter takes precedence over the authorization header.
      String username = request.getParameter(REQUEST_PARAMETER_USER);
      if (username == null || username.trim().length() == 0) {

         logger.debug("try to retrieve username from authorization header");
         String encoded = request.getHeader(REQUEST_HEADER_AUTHORIZATION);
         if (encoded != null && encoded.contains(BASIC_AUTHORIZATION)) {
            try {
               encoded = encoded.replaceFirst(BASIC_AUTHORIZATION, "").trim();
               BASE64Decoder decoder = new BASE64Decoder();
               String decoded = new String(decoder.decodeBuffer(encoded));

               if (!decoded.contains(USERNAME_PASSWORD_SEPARATOR)) {
                  throw new IllegalArgumentException(
                        "authorization header does not contain username"
                              + " and password seperator");
               }

               String[] splited = decoded.split(USERNAME_PASSWORD_SEPARATOR);

               if (splited == null || splited.length < 1) {
                  throw new Exception(
                        "failed to seperate username and password");
               }

               username = splited[0];
            } catch (Throwable e) {
               logger.error("failed to extract username from authorization header", e);
            }
         } else {
            logger.error("could not retrieve username from authorization header");
         }

      }
      

      // remove domain from username
      if (username != null && username.contains("\\")) {
         logger.debug("remove domain from username");
         String splited[] = username.split("\\\\");
         if (splited != null && splited.length == 2) {
            username = splited[1];
         }
         else {
            logger.error("failed to remove domain from username");
            username = null;
         }
      }

      return username;
   }

   private void logHttpHeaders(HttpServletRequest request) {

      Enumeration<String> enumeration = request.getHeaderNames();
      String headerName = null;
      logger.debug("Http header: ");
      while (enumeration.hasMoreElements()) {

         headerName = enumeration.nextElement();

         // never log the credentials
         String headerValue = REQUEST_HEADER_AUTHORIZATION.equalsIgnoreCase(headerName)
               ? "***" : request.getHeader(headerName);
         logger.debug(headerName + ": " + headerValue);
      }
   }

   private void logParameters(HttpServletRequest request) {

      Enumeration<String> enumeration = request.getParameterNames();
      String paramName = null;
      logger.debug("Http Params: ");
      while (enumeration.hasMoreElements()) {

         paramName = enumeration.nextElement();

         logger.debug(paramName + ": " + request.getParameter(paramName));
      }
   }

   private String getHexString(byte[] raw) {
      logger.debug("getHexString()");

      if (raw == null) {
         return null;
      }
      final StringBuilder hex = new StringBuilder(2 * raw.length);
      for (final byte b : raw) {
         // b & 0xF0 works on the byte promoted to int, so a negative byte still maps to valid
         // digits. For example, -1 gives "FF" and 0x0A gives "0A".
         hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
      }

      return hex.toString();
   }

   /**
    * Runs once, UPDATE_DELAY after doPost schedules it, on the Timer created for it.
    */
   class Updater extends TimerTask
   {

      private DeviceAndProps deviceAndProps;

      public Updater(DeviceAndProps deviceAndProps) {
         this.deviceAndProps = deviceAndProps;
      }

      @Override
      public void run() {
         logger.info("delayed device update started");

         // save the collected active sync ids as device properties
         DeviceUtils utils = new DeviceUtils();
         DeviceDTO device = null;
         try {
            // The device is loaded again by id rather than taken from doPost.
            device = utils.loadDevice(deviceAndProps.getDeviceId());
         } catch (FindException e) {
            logger.warn("could not find device", e);
            return;
         }
         
         utils.setProperty(device, "ActiveSync ID",
               deviceAndProps.getActiveSyncId(),
               "server");
         utils.setProperty(device, "ActiveSync ID Provision",
               deviceAndProps.getActiveSyncIdProvision(),
               "server");
         // "ActiveSync ID Resolved" is set to "1" alongside the two collected ids.
         utils.setProperty(device, "ActiveSync ID Resolved",
               "1", "server");
         try {
            utils.updateDevice(device, "[system]");
         }
         catch(Exception e) {
            // A failed update is only logged, and the push below is still attempted.
            logger.warn("could not update device \"" + device + "\"", e);
         }
               
         try {
            logger.info("properties set, triggering device \"" + device + "\"");
            DeviceInfo2 info = new DeviceInfo2(device);
            APNSConnectionManager.getInstance().sendMDMPushNotification(device,
                  info.getApplePushServerToken(),
                  info.getIOSMDMMagicValue(), true);
            // The entry is removed only when the push does not throw. Otherwise it stays with
            // updateScheduled true.
            idToProps.remove(device.getId());
         }
         catch(ApplePushNotificationServiceException e) {
            logger.warn("could not send apns trigger", e);
         }
         
      }

   }

}
