package com.tornebex.smartman.gui;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.tools.base64.BASE64Encoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Whenever a new session is created or an existing session is about to
 * be removed, information about the event is logged (at info level).
 * Additionally, session id info is put to the central SessionTimeoutListener
 * hashmap.
 * This way, session id keeping is centralized as much as possible.
 */
public class SessionListener implements HttpSessionListener {
    /**
    * Logging instance
    */
   private static transient Log logger =
       LogFactory.getLog(SessionListener.class);
    
    /**
     * Called when a new session is created.
     * 
     * @param se Event containing a session
     */
    
    public void sessionCreated(HttpSessionEvent se) {
        try {
            // SHA-256 must be present on every Java platform. If the lookup fails anyway, only the
            // log line is lost and the session is still registered below.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] b = se.getSession().getId().getBytes();
            b = md.digest(b);
            //only a hash of the session id is logged, never the id itself
            String encoded = new BASE64Encoder().encode(b);
            logger.info("session created, hash: " + encoded);
        } catch (NoSuchAlgorithmException e) {
            logger.warn("could not SHA-256 hash session id for logging purpose");
        }
        //fill the hashmap that is needed for session timeout handling
        SessionTimeoutListener.addSessionToMap(se.getSession().getId());
        // The configured timeout is in minutes and the container expects seconds, e.g. 30 becomes
        // 1800. A value of zero or less means the session never times out.
        se.getSession().setMaxInactiveInterval(60*BoUtil.getInstance().getGuiSessionTimeout());
    }
    
    /**
     * @param se Event containing a session which is about to be removed
     */
    public void sessionDestroyed(HttpSessionEvent se) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] b = se.getSession().getId().getBytes();
            b = md.digest(b);
            //only a hash of the session id is logged, never the id itself
            String encoded = new BASE64Encoder().encode(b);
            logger.info("session destroyed, hash: " + encoded);
        } catch (NoSuchAlgorithmException e) {
                logger.warn("could not SHA-256 hash session id for logging purpose");
        }
        // Removal keeps SessionTimeoutListener and PhaseIdListener from holding entries for sessions
        // that have ended.
        SessionTimeoutListener.removeSessionFromMap(se.getSession().getId());
        PhaseIdListener.removeSessionFromMap(se.getSession().getId());
    }

}
