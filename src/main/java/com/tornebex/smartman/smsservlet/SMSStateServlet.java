package com.tornebex.smartman.smsservlet;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.SchedulerBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives SMSDC delivery notifications by POST, maps their state code to a transition status, and
 * updates the matching transition.
 */
public class SMSStateServlet extends HttpServlet {
    private static final long serialVersionUID = 6425019902532537657L;

    private transient Log logger = LogFactory.getLog(getClass());

    /**
     * SMSDC XML format tags.
     */
    private static final String TAG_STATE_START = "<status>";
    private static final String TAG_STATE_END = "</status>";
    private static final String TAG_SMSID_START = "<smsid>";
    private static final String TAG_SMSID_END = "</smsid>";

    /**
     * State notifications from SMSDC.
     */
    private static final short SMSDC_STATE_REJECTED = 0x0004;  // confirmed rejected
    private static final short SMSDC_STATE_DELIVERED = 0x0008; // confirmed delivered
    private static final short SMSDC_STATE_FAILED = 0x0010;    // confirmed failed/timeout
    private static final short SMSDC_STATE_BUFFERED = 0x0020;  // buffered

    /**
     * Smartcontrol notification aka "do nothing"
     */
    private static final String SMARTCONTROL_NOTIFICATION_SMSID = "smartControl";

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        PrintWriter out = response.getWriter();
        out.println("SMSStateServlet running");
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        Thread.currentThread().setName("SMSStateServlet");
        /**
         * Read input data
         */
        StringBuffer content = new StringBuffer(300);
        // The reader uses the platform default charset. readLine drops line breaks, so a value
        // split across lines is joined with no separator.
        BufferedReader in = new BufferedReader(new InputStreamReader(request
                .getInputStream()));
        String content_line;
        while ((content_line = in.readLine()) != null) {
            content.append(content_line);
        }
        content_line = null;
        in.close();

        // The result is ignored. The response always has an empty body and the container's default
        // status, whatever the outcome.
        handleNotification(content.toString());
    }

    /**
     * handleNotification() - parses the received xml sms notification response
     * 
     * @return true if the transition state was updated
     */
    private boolean handleNotification(String content) {
        String state;
        String smsid;
        int pos;
        int pos2;
        int transitionid;
        short smsdcstate;

        // The tags are found by plain text search, not XML parsing. Only the first occurrence of
        // each tag is used.
        if (content == null || content.equals("")) {
            return false;
        }

        logger.debug("handleNotification() - dump: " + content);

        /**
         * Get state from xml notification
         */
        pos = content.indexOf(TAG_STATE_START);
        if (pos == -1) {
            return false;
        }
        pos2 = content.indexOf(TAG_STATE_END);
        if (pos2 == -1) {
            return false;
        }
        // At least one character must lie between the tags. "<status></status>" gives 8 - 0 < 9
        // and is rejected, while "<status>8</status>" gives 9 and passes. An end tag placed before
        // the start tag gives a negative difference and is also rejected.
        if ((pos2 - pos) < (TAG_STATE_START.length() + 1)) {
            return false;
        }
        state = content.substring(pos + TAG_STATE_START.length(), pos2);

        /**
         * Get smsid from xml notification
         */
        pos = content.indexOf(TAG_SMSID_START);
        if (pos == -1) {
            return false;
        }
        pos2 = content.indexOf(TAG_SMSID_END);
        if (pos2 == -1) {
            return false;
        }
        // Same rule with the 7-character "<smsid>". The id must have at least one character.
        if ((pos2 - pos) < (TAG_SMSID_START.length() + 1)) {
            return false;
        }
        smsid = content.substring(pos + TAG_SMSID_START.length(), pos2);

        logger
                .info("handleNotification() - received notification (smsid=\"" + smsid
                        + "\" / smsdc_state=\"" + state + "\")");

        try {
            // Both values are parsed in one try, so a bad state also ends up in the catch below.
            // Surrounding spaces such as " 8" fail to parse, because there is no trim.
            transitionid = Integer.parseInt(smsid);
            // The state is read as a decimal number. The hex constants above arrive as "4", "8",
            // "16" and "32".
            smsdcstate = Short.parseShort(state);
        } catch (NumberFormatException nfe) {
            /**
             * Do not perform error log if smsid is "smartControl"
             */
            if (smsid != null && smsid.equals(SMARTCONTROL_NOTIFICATION_SMSID)) {
                logger.info("notification is a smartControl sms notification, will be ignored.");
            }
            else if (smsid != null && smsid.equals("unused")) {
                logger.info("notification is a non-traced sms notification, will be ignored.");
            }
            else {
                logger.warn("handleNotification() - error converting parameters: "
                        + nfe.toString());
            }

            return false;
        }

        /**
         * Map SMSDC state to our state machine states
         */
        Short stateid[] = mapStates(smsdcstate);
        // State codes other than the four mapped ones, e.g. 1 or 2, are dropped.
        if (stateid == null) {
            return false;
        }

        /**
         * Update state
         */
        if (setTransitionState(new Integer(transitionid), stateid[0], stateid[1])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * mapStates() - Maps SMSDC States to our states
     * 
     * @return Array of two short with new state as index 0 and error as index 1
     */
    private Short[] mapStates(short smsdcstate) {
        // A null error code in index 1 sends the update down the path without an error code.
        Short[] state = new Short[2];

        if (smsdcstate == SMSDC_STATE_DELIVERED) {
            state[0] = new Short((short) Transition.STATUS_NOTIFIED);
            state[1] = null;
        } else if (smsdcstate == SMSDC_STATE_BUFFERED) {
            state[0] = new Short((short) Transition.STATUS_WAIT_FOR_NOTIFICATION);
            state[1] = null;
        } else if (smsdcstate == SMSDC_STATE_REJECTED) {
            state[0] = new Short((short) Transition.STATUS_FAILED);
            state[1] = new Short((short) Transition.ERROR_SMS_REJECTED);
        } else if (smsdcstate == SMSDC_STATE_FAILED) {
            state[0] = new Short((short) Transition.STATUS_FAILED);
            state[1] = new Short((short) Transition.ERROR_SMS_FAILED);
        } else {
            /**
             * Unknown SMSDC state
             */
            return null;
        }

        return state;
    }

    /**
     * setTransitionState() - updates transition to new state. For sms
     * transitions a delivered state (6) is followed by an update to state 8.
     * 
     * @return true on success.
     */
    private boolean setTransitionState(Integer transitionid, Short state, boolean isTextSmsTransition) {
        // The second update runs only after the first one succeeded. If it fails, the method
        // returns false, but the first update is not undone.
        SchedulerBO schbo = new SchedulerBO();

        /**
         * Update transition status
         */
        if (schbo.setStatus(transitionid, state)) {
            logger.info("transition=\"" + transitionid + "\" state updated to "
                    + state);

            if (isTextSmsTransition) {
                if (state.shortValue() == Transition.STATUS_NOTIFIED) {
                    /**
                     * Move delivered sms transitions on to state 8
                     */
                    if (!schbo.setStatus(transitionid, new Short((short) Transition.STATUS_RESULT_RECEIVED))) {
                        logger.warn("could not update transition "
                                + transitionid + " to state " + state);
                        return false;
                    }
                    logger.info("transition " + transitionid + " state updated to "
                            + state);
                }
            }
        } else {
            logger.warn("could not update transition " + transitionid
                    + " to state " + state);
            return false;
        }

        return true;
    }

    /**
     * setTransitionState() - updates transition to new state with given error
     * code. Without an error code the update is passed on to the other
     * setTransitionState() version.
     * 
     * @return true on success.
     */
    private boolean setTransitionState(Integer transitionid, Short state,
            Short errorcode) {
        // Returns true for updates that are skipped or discarded and for unknown transition ids.
        // It returns false only when a lookup or an update fails.
        boolean isTextSmsTransition;
        boolean isInstallationLinkTransition;
        SchedulerBO schbo;
        TransitionBO transbo;
        CustomerBO custbo;
        RcsMoBO rcsmobo;

        boolean found;
        int i;
        Customer customers[];

        try {
            transbo = new TransitionBO();
        } catch (Exception ce) {
            logger.error("could not instantiate TransitionBO", ce);
            return false;
        }

        /**
         * Iterate through customers to see where the transition id with given
         * id belongs to
         */
        try {
            custbo = new CustomerBO();
            customers = custbo.getList(null);
        } catch (Exception ce) {
            logger.error("could not instantiate CustomerBO", ce);
            return false;
        }

        found = false;
        isTextSmsTransition = false;
        isInstallationLinkTransition = false;
        // Every customer is queried in turn until one owns the transition id. The first owner
        // found ends the search.
        for (i = 0; i < customers.length; i++) {
            /**
             * Get list of transitions from transition id
             */
            TransitionSortFilter tsf = new TransitionSortFilter();
            tsf.setCustomer(customers[i].getId());
            tsf.setIds(new Integer[] { transitionid });

            Transition[] trans = null;
            try {
                trans = transbo.getList(customers[i].getId(), tsf);

                if (trans.length > 0) {
                    logger
                            .debug("found transition, it belongs to customer \""
                                    + customers[i].getName() + "\"");

                    found = true;

                    // Only the first transition returned is used.
                    int currentState = trans[0].getStatus();
                    /**
                     * Skip positive updates that would not raise the current state
                     */
                    if (state > 0 && currentState >= state) {
                        logger
                                .info("current state of transition="
                                        + "\""
                                        + transitionid
                                        + "\" is higher than state to be set "
                                        + "(current=" + currentState + " / new="
                                        + state
                                        + "), skipping update.");

                        return true;
                    }

                    /*
                     * Negative notification states are discarded once the
                     * transition is exported (7) or beyond.
                     */
                    if (state < 0 && currentState >= 7) {
                        logger
                                .info("current state of transition="
                                        + "\""
                                        + transitionid
                                        + "\" is exported or higher, discarding negative sms notification state.");

                        return true;
                    }

                    // this transition belongs to an sms text method if the package name starts with "textsms: ".
                    if (trans[0].getPackageName().startsWith("textsms: ")) {
                        isTextSmsTransition = true;
                    }
                    
                    // check if this transition is a installation via link transitions to store this information.
                    Integer rcsId = trans[0].getRcsObjectId();
                    // a task without a package (e.g. a text SMS) is no installation via link
                    if (rcsId != null) try {
                        // Unlike a failed transition query, a failure while looking up the RCS
                        // object aborts the whole update with false. The type string "File" is
                        // what makes the cast to RcsMoFile valid.
                        rcsmobo = new RcsMoBO();
                        RcsMo rcsMo = rcsmobo.getDetailed(customers[i].getId(), rcsId);
                        if (rcsMo.getType().equals("File")) {
                        	RcsMoFile rcsMoFile = (RcsMoFile) rcsMo;
                        	if (rcsmobo.getInstallationLinkFromRcsMo(customers[i].getId(), rcsMoFile) != null) {
                        		isInstallationLinkTransition = true;
                        	}
                        }
                    } catch (Exception ce) {
                        logger.error("could not instantiate RcsMoBO", ce);
                        return false;
                    }

                    // Without this break, later customers would be queried after a match was
                    // found.
                    break;
                }
            } catch (Exception ce) {
                // A query failure for one customer is logged, and the search continues with the
                // next customer.
                logger.error("could not get list of transitions", ce);
            }
        }

        if (!found) {
            logger.info("transition \"" + transitionid + "\" does not exist, "
                    + "notification discarded");
            // An unknown id counts as handled, so the notification is dropped without an error.
            return true;
        }

        /**
         * Without an error code the state is set directly, including the
         * follow-up update for sms and installation link transitions.
         */
        if (errorcode == null) {
            // Installation link transitions get the same follow-up update to the result-received
            // status as text SMS transitions.
            return setTransitionState(transitionid, state, isTextSmsTransition | isInstallationLinkTransition);
        }

        schbo = new SchedulerBO();
        // With an error code, the status and the error code are set in one call. No follow-up
        // update is made, even for text SMS transitions.
        if (schbo.setStatus(transitionid, state, errorcode)) {
            logger.info("transition " + transitionid + " state updated to "
                    + state + " with errorcode " + errorcode);
        } else {
            logger.warn("could not update transition " + transitionid
                    + " to state " + state + " with errorcode " + errorcode);
            return false;
        }

        return true;
    }
}
