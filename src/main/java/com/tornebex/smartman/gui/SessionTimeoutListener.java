package com.tornebex.smartman.gui;

import com.tornebex.smartman.gui.user.User;

import java.util.Enumeration;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Used to end a session when the user has only been auto refreshing a page
 * for longer than the session timeout. An autorefresh is done in the display only to see what happens
 * on randomly called backend processes. Without this class, the autorefresh would keep
 * any session alive forever.
 */
public class SessionTimeoutListener implements PhaseListener {
    
    private static final long serialVersionUID =   739021361138688765L;

    /**
    * Logging instance
    */
   private static transient Log logger =
       LogFactory.getLog(SessionTimeoutListener.class);

    /**
     * This HashMap consists of all session ids and the time when the
     * first auto refresh for a session has been made. If this time
     * is outdated when receiving an autorefresh, the session is
     * set to expire after a few seconds.
     * Sessions are added to it by the SessionListener.
     */
    private static HashMap<String, Long> sessionMap = new HashMap<String, Long>();
    
    /**
     * Determines if this is the first auto refresh or not
     */
    private static final Long NOT_SET = new Long(-1);

    /**
     * Only the APPLY_REQUEST_VALUES phase is of interest. 
     *   
     * @return APPLY_REQUEST_VALUES
     * @see javax.faces.event.PhaseListener#getPhaseId()
     */    
    public PhaseId getPhaseId() {
        // JSF reaches this phase only on postbacks, so a plain page load counts neither as
        // activity nor as an auto refresh.
        return PhaseId.APPLY_REQUEST_VALUES ;
    }

    /**
     * Unused method of PhaseListener
     *  
     * @param event Unused.
     * @see javax.faces.event.PhaseListener#afterPhase(javax.faces.event.PhaseEvent)
     */
    public void afterPhase(PhaseEvent event) {        
    }

    /**
     * This function fetches the current session from the PhaseListener and
     * checks in the given hashmap of (sessionID, firstAutoRefresh) if this
     * is the first auto refresh or not. If it is, the time is stored, if
     * it isn't, the elapsed time is checked against the session timeout length.
     * Any other request resets the first auto refresh.
     *  
     * @param event The phase event we listen to
     * @see javax.faces.event.PhaseListener#beforePhase(javax.faces.event.PhaseEvent)
     */
    public void beforePhase(PhaseEvent event) {
        final FacesContext fc = event.getFacesContext();
        final HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        if(request != null) {
            //check if the actual page is an auto refresh
            final String sessionId = request.getSession().getId();
            // Sessions missing from the map are registered on first sight. The session may still
            // be removed meanwhile, so the get() below treats null as a first auto refresh.
            synchronized (sessionMap) {
                if (sessionMap.get(sessionId) == null){
                    //if we first come into a certain session, we register it
                    sessionMap.put(sessionId, NOT_SET);
                    logger.info("session added, new number of sessions is " + sessionMap.size());
                }
            }
            boolean isAutorefresh = false;
            Enumeration<String> params = request.getParameterNames();
            while(params.hasMoreElements()){
                final String param = params.nextElement();
                // The parameter is matched by substring because JSF prefixes component ids with
                // the form id, e.g. "form:taskview_isAutorefresh". Only the first match counts,
                // and any value other than "1" counts as user activity.
                if(param.indexOf("taskview_isAutorefresh") != -1){
                    String value = request.getParameter(param);
                    if(value.equals("1"))
                        isAutorefresh = true;
                    break;
                }
            }
            if(isAutorefresh){
                Long firstAutoRefresh;
                synchronized (sessionMap) {
                    firstAutoRefresh = sessionMap.get(sessionId);
                    if(firstAutoRefresh == null || firstAutoRefresh.equals(NOT_SET)){
                        sessionMap.put(sessionId, System.currentTimeMillis());
                    }
                }
                // NOT_SET (-1) means no auto refresh has happened since the last user activity.
                // equals compares values, so any Long holding -1 matches.
                if(firstAutoRefresh == null || firstAutoRefresh.equals(NOT_SET)){
                    // if this is the first auto refresh in the current
                    // session, it has been set above
                    logger.debug("firstAutorefresh set to current time");
                }else{
                    // if this is an auto refresh and not the first, we need
                    // to end the session if the auto refreshes went on
                    // too long (determined by configured session timeout value)
                    final int sessionTimeout = request.getSession().getMaxInactiveInterval();
                    final long current = System.currentTimeMillis();
                    // The interval is in seconds and the times are in milliseconds. For example,
                    // an 1800 s timeout ends the session once auto refreshes have run for more
                    // than 1,800,000 ms.
                    if(current - firstAutoRefresh > sessionTimeout * 1000){
                        logger.info("autorefreshed session expired, setting minimal timeout for session");
                        // Five seconds leaves time for this response to be sent before the
                        // container expires the session.
                        request.getSession().setMaxInactiveInterval(5);
                        final User user = BeanGetter.getUser();
                        // make sure the correct user bean is logged out
                        if(user.getSessionId().equals(sessionId)){
                            user.logout();
                        } else {
                            // nothing to act on here, like logging out the other session.
                            logger.fatal("BeanGetter returned the wrong user, session id doesn't match");
                        }
                    }
                }
            }else{
                // when the current page request is not an auto refresh,
                // the user is active, so the first auto refresh is reset.
                synchronized (sessionMap) {
                    sessionMap.put(sessionId, NOT_SET);
                }
            }
        }
    }
    /**
     * Removes the given session from Map<String sessionId, Long firstAutoRefresh>
     * from usage.
     * @param sessionId The session number we handle
     */
    public static void removeSessionFromMap(String sessionId) {
        
        // A null id is ignored, but the session count is logged either way.
        synchronized (sessionMap) {
            if (sessionId != null) {
                sessionMap.remove(sessionId); 
            }        
            logger.info("removed session, new number of sessions is " + sessionMap.size());
        }
    }    

    /**
     * Adds the given sessionId to the Map<String sessionId, Long firstAutoRefresh> map.
     * This session can be disabled by an auto refresh timeout on this page.
     * @param sessionId The session number we handle
     */
    public static void addSessionToMap(String sessionId) {
        
        synchronized (sessionMap) {
            if (sessionId != null) {
                // This starts the session in the NOT_SET state, the same state beforePhase sets on
                // first sight.
                sessionMap.put(sessionId, NOT_SET); 
            }        
            logger.info("added session, new number of sessions is " + sessionMap.size());
        }
    }
}
