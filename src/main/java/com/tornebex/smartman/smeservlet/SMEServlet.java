/*
 * Answers POST requests with the lock, reset and unmanage state of one device as JSON. doPost
 * checks the three parameters and opens a transaction on a factory from BoUtil. It selects the
 * device by id plus UUID property and reads its SME properties through DeviceUtils. It then
 * derives lockCmd and lockReason, clears a pending reset, stores the profile name and commits
 * before writing an SMECommand. Any failure rolls back and sends only an error status; GET
 * requests are just logged.
 */
package com.tornebex.smartman.smeservlet;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.dao.DeviceDAO;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.exception.SelectException;
import com.tornebex.smartman.tools.DeviceUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This servlet is called by the smartman_secure_module (SME) to acquire lock
 * state information. The servlet accepts parameters:
 * 
 * a) auth: the device UUID to identify the device.
 * b) did: the client device id.
 * c) prof: the profile name, stored at the device unless it is to be unmanaged.
 * 
 * The SMECommand data bean will return the state to manage the phone, a set of numbers
 * that are as follows:
 * 
 * 1) lockCmd: pure state property (0: change nothing, 1: lock device)
 * 2) resetCmd: pure state property (0: change nothing, 1: reset device)
 * 3) unmanageCmd: pure state property (0: change nothing, 1: unmanage device)
 * 4) lockReason: 0: unlocked, 1: device state command execution, 2: auto lock
 * 
 * The resetCmd property will be set back to 0 by this servlet once it was read as 1.
 * 
 */
public class SMEServlet extends HttpServlet {
    /**
     * The log category is HttpServlet, not this class, so logging settings must target that name.
     */
    private static transient Log logger = LogFactory.getLog(HttpServlet.class);

    private static final long   serialVersionUID        = -695068740212615073L;
    private static final String CONTENT_TYPE_JSON       = "application/json";
    private static final String CHARACTER_ENCODING      = "UTF-8";
    private static final String PARAM_AUTH              = "auth";
    private static final String PARAM_DEVICEID          = "did";
    private static final String PARAM_PROFILE_NAME      = "prof";
    /**
     * Only the exact string "1" counts as set in the checks below.
     */
    private static final String PROPERTY_VALUE_TRUE     = "1";
    private static final String PROPERTY_VALUE_FALSE    = "0";

    /**
     * Reassigned on every POST and shared by all requests this servlet instance serves.
     */
    private SmDAOFactory factory;
    
    /**
     * Only logs; no body is written and the status is left at its default.
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        logger.debug("doGet()");
    }

    protected void doPost(HttpServletRequest request,
                          HttpServletResponse response) 
            throws ServletException, IOException 
    {
        logger.debug("doPost()");
        
        // Header and parameter dumps are built only when debug logging is on.
        if (logger.isDebugEnabled()) {
            logHttpHeaders(request);
            logParameters(request);
        }

        Integer deviceId = null;
        String authToken = null;
        String profileName = null;
        
        authToken = request.getParameter(PARAM_AUTH);
        // Each missing or empty required parameter ends the request with 400 before any database
        // work.
        if (authToken == null || authToken.length() == 0) {
            logger.warn("request is missing parameter \"" + PARAM_AUTH + "\"");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        String did = request.getParameter(PARAM_DEVICEID);
        if (did == null || did.length() == 0) {
            logger.warn("request is missing parameter \"" + PARAM_DEVICEID + "\"");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        // A did such as "12a" makes parseInt throw, which also gives 400.
        try {
            deviceId = Integer.parseInt(did);
        }
        catch(Exception e) {
            logger.warn("request contains deviceId \"" + did + "\" which cannot be parsed", e);
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        profileName = request.getParameter(PARAM_PROFILE_NAME);
        if (profileName == null || profileName.length() == 0) {
            logger.warn("request is missing parameter \"" + PARAM_PROFILE_NAME + "\"");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        // DeviceDAO and DeviceUtils both work through this factory, so all reads and writes below
        // share its transaction.
        BoUtil smsBU = BoUtil.getInstance();
        factory = smsBU.getCoreDaoFactory();
        DeviceDAO deviceDao = factory.getDeviceDAO();
        
        // build filter to restrict access to the single device with the given UUID
        String[] keys = new String[] { "Internal Device UUID" };
        String[] values = new String[] { authToken };
        DeviceDTO[] devices = null;
        DeviceSortFilter filter = new DeviceSortFilter();
        // Id and UUID property must both match, so a correct did with a wrong auth token selects
        // no device.
        filter.setFindDevicesOfAllCustomers();
        filter.setId(deviceId);
        filter.setPropertyKeys(keys);
        filter.setPropertyValues(values);
        
        // these are the properties to be read from the device
        String lockCmd = null;
        // Starts at "0" (unlocked) and is raised only by the manual lock or auto-lock checks
        // below.
        String lockReason = PROPERTY_VALUE_FALSE;
        String resetCmd = null;
        String unmanageCmd = null;
        
        try {
            // begin a transaction to set properties
            factory.beginTransaction();
            
            // select device
            devices = deviceDao.selectDevice(filter);

            // did we got exactly one device?
            if (devices.length != 1) {
                // Zero matches, or more than one, give 404 after rolling back.
                logger.error("could not select device, found \""+devices.length+"\" devices for deviceId=\""+deviceId+"\" and authtoken=\""+authToken);
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                factory.rollbackTransaction();
                return;
            }
            
            // Every property read and write below runs inside the transaction begun above.
            DeviceUtils devUtils = new DeviceUtils(factory);
            lockCmd = devUtils.getPropertyInTransaction(deviceId,
                    "SME lock");
            resetCmd = devUtils.getPropertyInTransaction(deviceId,
                    "SME reset");
            unmanageCmd = devUtils.getPropertyInTransaction(deviceId,
                    "SME unmanage");

            // An absent property counts as "0", so Integer.valueOf later always gets a value.
            lockCmd = (lockCmd == null) ? PROPERTY_VALUE_FALSE : lockCmd;
            resetCmd = (resetCmd == null) ? PROPERTY_VALUE_FALSE : resetCmd;
            unmanageCmd = (unmanageCmd == null) ? PROPERTY_VALUE_FALSE : unmanageCmd;
            
            // A manual lock gives reason 1.
            if (PROPERTY_VALUE_TRUE.equals(lockCmd)) {
                lockReason = PROPERTY_VALUE_TRUE;
            }

            // A missing property gives null, which is not "1", so auto lock is off.
            boolean smeAutoLock = PROPERTY_VALUE_TRUE.equals(devUtils.getPropertyInTransaction(deviceId,
                    "SME autoLock"));
            
            // Auto lock overrides the manual lock. With autoLock and allowed both "1", SME lock
            // "1" still yields lockCmd 0 and reason 0. With autoLock "1" and allowed anything
            // else, the result is lockCmd 1 and reason 2.
            if (smeAutoLock) {
                boolean smeAllowed = PROPERTY_VALUE_TRUE.equals(devUtils.getPropertyInTransaction(deviceId,
                        "SME allowed"));

                if (smeAllowed) {
                    lockReason = PROPERTY_VALUE_FALSE;
                    lockCmd = PROPERTY_VALUE_FALSE;
                }
                else {
                    lockReason = "2";
                    lockCmd = PROPERTY_VALUE_TRUE;
                }
            }
            
            // reset reset cmd on change
            if (PROPERTY_VALUE_TRUE.equals(resetCmd)) {
                // Reset is one-shot: this response still carries resetCmd 1, but the stored value
                // returns to "0", so the next poll returns 0.
                devUtils.setPropertyAndSaveInTransaction(deviceId,
                        "SME reset", PROPERTY_VALUE_FALSE,
                        "server", "[system]");
            }
            // store the profile name unless the device is to be unmanaged
            if (PROPERTY_VALUE_FALSE.equals(unmanageCmd)) {
                // Written only when unmanageCmd is exactly "0"; a "1" leaves the stored profile
                // name as it was.
                devUtils.setPropertyAndSaveInTransaction(deviceId,
                        "SME profileName", profileName,
                        "device", "[system]");
            }

            // Makes the reset clear and profile name durable; JSON is written only after a
            // successful commit.
            factory.commitTransaction();
        }
        catch(SelectException e) {
            // Select failures and any other exception roll back and end with 500 and no body.
            logger.error("could not select device, filter=\""+filter+"\"", e);
            factory.rollbackTransaction();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        catch(Exception e) {
            logger.error("could not get device properties for deviceId=\""+deviceId+"\"", e);
            factory.rollbackTransaction();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        
        // Parses the property strings, e.g. lockReason "2" becomes 2.
        SMECommand smeCmd = new SMECommand(
                Integer.valueOf(lockCmd),
                Integer.valueOf(resetCmd),
                Integer.valueOf(unmanageCmd),
                Integer.valueOf(lockReason));
        
        response.setContentType(CONTENT_TYPE_JSON);
        response.setCharacterEncoding(CHARACTER_ENCODING);
        // Jackson serialises through the getters, giving keys lockCmd, resetCmd, unmanageCmd and
        // lockReason.
        ObjectMapper om = new ObjectMapper();
        om.writeValue(response.getWriter(), smeCmd);
        response.setStatus(HttpServletResponse.SC_OK);

        // A second serialisation into a string exists only for the debug log.
        if (logger.isDebugEnabled()) {
            ObjectMapper mapper = new ObjectMapper();
            StringWriter sw = new StringWriter();
            mapper.writeValue(sw, smeCmd);
            logger.debug("return message: " + sw.toString());
        }
    }

    /**
     * getHeader returns only the first value of a repeated header.
     */
    private void logHttpHeaders(HttpServletRequest request) {
        Enumeration<String> enumeration = request.getHeaderNames();
        String headerName = null;

        logger.debug("Http header: ");
        while (enumeration.hasMoreElements()) {
            headerName = enumeration.nextElement();
            logger.debug(headerName + ": " + request.getHeader(headerName));
        }
    }

    /**
     * getParameter returns only the first value of a repeated parameter.
     */
    private void logParameters(HttpServletRequest request) {
        Enumeration<String> enumeration = request.getParameterNames();
        String paramName = null;

        logger.debug("Http Params: ");
        while (enumeration.hasMoreElements()) {
            paramName = enumeration.nextElement();
            logger.debug(paramName + ": " + request.getParameter(paramName));
        }
    }
    
}
