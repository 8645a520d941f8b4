package com.tornebex.smartman.gui;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;

/**
 * This PhaseListener is only used in conjunction with unility methods to get the current PhaseId
 * for various different places outside the JSF webapp. It updates a static map of session ids with
 * the current phase ID whenever the PhaseId changes. 
 */
public class PhaseIdListener implements PhaseListener {
    
    private static final long serialVersionUID =   4952218125182592451L;

    /**
     * The HashMap that keeps the session ids mapped to the current phase id.
     */
    private static HashMap<String, PhaseId> sessionPhaseMap = new HashMap<String, PhaseId>();

    /**
     * Return PhaseId.ANY_PHASE to indicate this PhaseListener should always be activated.
     * 
     * @see javax.faces.event.PhaseListener#getPhaseId() 
     */
    public PhaseId getPhaseId() {
        // ANY_PHASE makes beforePhase run before every phase, so the stored phase stays current
        // throughout a request.
        return PhaseId.ANY_PHASE;
    }

    /**
     * Don't do anything in the afterPhase function.
     * 
     * @see javax.faces.event.PhaseListener#afterPhase(javax.faces.event.PhaseEvent)
     */
    public void afterPhase(PhaseEvent phaseEvent) {
    }

    /**
     * Update the static HashMap sessionPhaseMap with the current phaseId mapped to the current session id.
     * 
     * @param phaseEvent The PhaseEvent we process.
     * @see javax.faces.event.PhaseListener#beforePhase(javax.faces.event.PhaseEvent)
     */ 
    public void beforePhase(PhaseEvent phaseEvent) {
        // The map is static and shared by all listener instances. Entries are overwritten here and
        // removed when their session ends (removeSessionFromMap).
        if (sessionPhaseMap == null) {
            sessionPhaseMap = new HashMap<String, PhaseId>();
        }
        final FacesContext fc = phaseEvent.getFacesContext();
        final HttpServletRequest request = (HttpServletRequest) fc.getExternalContext().getRequest();
        if (request != null) {
            // getSession() creates a session when none exists, so every JSF request gets an entry.
            final String sessionId = request.getSession().getId();
            // This stores the phase about to start. afterPhase does nothing, so after rendering
            // the entry keeps RENDER_RESPONSE until the next request.
            synchronized (PhaseIdListener.class) {
                sessionPhaseMap.put(sessionId, phaseEvent.getPhaseId());
            }
        }
    }

    /**
     * Removes the given session from the map; called when the session is destroyed.
     *
     * @param sessionId the id of the session that ended
     */
    public static void removeSessionFromMap(String sessionId) {
        synchronized (PhaseIdListener.class) {
            sessionPhaseMap.remove(sessionId);
        }
    }

    /**
     * Get the current PhaseId for the current HTTP request.
     * This method uses the static sessionPhaseMap to query the current phase Id.
     * If an error occurs null is returned.
     * 
     * @return The current PhaseId or null if an error occurs.
     */
    public static PhaseId getCurrentPhaseId() {
        if (sessionPhaseMap == null) {
            return null;
        }
        // The phase is kept per session, not per request, so concurrent requests in one session
        // read the same value.
        final FacesContext fc = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest) fc.getExternalContext().getRequest();
        if (request != null) {
            final String sessionId = request.getSession().getId();
            if (sessionId != null) {
                // This is null when no phase has yet been recorded for the session.
                synchronized (PhaseIdListener.class) {
                    return sessionPhaseMap.get(sessionId);
                }
            }
        }
        return null;
    }
}
