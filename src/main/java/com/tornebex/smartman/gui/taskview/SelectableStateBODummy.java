/*
 * Builds a fixed table of selectable transition states, each pairing a numeric code with a message
 * key. The states are split into five group arrays: initial, in progress, finished successfully,
 * finished with failure, and session requested. They also appear in one flat array that holds the
 * same objects, in that group order. Everything is built once in the constructor. The getters hand
 * out the internal arrays, so a caller that changes an element affects every other reader of the
 * same instance.
 */
package com.tornebex.smartman.gui.taskview;

import com.tornebex.smartman.gui.extendedcontainers.SelectableState;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

 public class SelectableStateBODummy {
    
    private transient Log logger = LogFactory.getLog(this.getClass());
    
    /**
     * This holds 23 entries: 3 initial, 10 in progress, 2 successful, 7 failed and 1 session. Each
     * element is the same instance as the one in its group array.
     */
    private SelectableState[] states;
    private SelectableState[] initialStates;
    private SelectableState[] inprogressStates;
    private SelectableState[] finishSuccessfulStates;
    private SelectableState[] finishFailedStates;
    private SelectableState[] sessionStates;


    public SelectableStateBODummy() {
        logger.trace("SelectableStateBODummy()");
        init();
    }

    /**
     * initializes all needed states (for selection lists etc...)
     */
    private void init() {
        // valid states
        
        int statesIter = 0;
        
        // The length must equal the sum of all group sizes. Adding a state to a group without
        // raising this number throws an ArrayIndexOutOfBoundsException when copying, and a larger
        // number leaves trailing null slots.
        states = new SelectableState[23];
        
        
        // initial
        initialStates = new SelectableState[3];
        
        // Codes do not fall into one range per group. For example, -1 is initial but -2 is failed,
        // and 102 is in progress while 100 is successful and 101 is failed. So group membership
        // can only be read from these arrays, not from the code.
        initialStates[0] = new SelectableState(0, "transition_states_new");
        initialStates[1] = new SelectableState(1, "transition_states_retry");
        initialStates[2] = new SelectableState(-1, "transition_states_delayed");
        
        // Each copy advances statesIter by one, which keeps the flat array in group order. The
        // in-progress states therefore begin at index 3.
        states[statesIter++] = initialStates[0];
        states[statesIter++] = initialStates[1];
        states[statesIter++] = initialStates[2];


        // inprogress
        inprogressStates = new SelectableState[10];
        
        inprogressStates[0] = new SelectableState(2, "transition_states_started");
        inprogressStates[1] = new SelectableState(3, "transition_states_inprogress");
        inprogressStates[2] = new SelectableState(4, "transition_states_sendnotify");
        inprogressStates[3] = new SelectableState(5, "transition_states_waitfornotification");
        inprogressStates[4] = new SelectableState(6, "transition_states_notified");
        inprogressStates[5] = new SelectableState(7, "transition_states_exported");
        inprogressStates[6] = new SelectableState(8, "transition_states_resultreceived");
        inprogressStates[7] = new SelectableState(9, "transition_states_mdmagentwaitsforconfig");
        inprogressStates[8] = new SelectableState(10, "transition_states_taskbundleInProgress");
        // This state has code 102 even though the other in-progress states use 2 through 10.
        inprogressStates[9] = new SelectableState(102, "transition_states_resultnotcomplete");
        
        
        states[statesIter++] = inprogressStates[0];
        states[statesIter++] = inprogressStates[1];
        states[statesIter++] = inprogressStates[2];
        states[statesIter++] = inprogressStates[3];
        states[statesIter++] = inprogressStates[4];
        states[statesIter++] = inprogressStates[5];
        states[statesIter++] = inprogressStates[6];
        states[statesIter++] = inprogressStates[7];
        states[statesIter++] = inprogressStates[8];
        states[statesIter++] = inprogressStates[9];

        // finish successful
        finishSuccessfulStates = new SelectableState[2];
        
        finishSuccessfulStates[0] = new SelectableState(100, "transition_states_resultreceivedsucc");
        finishSuccessfulStates[1] = new SelectableState(200, "transition_states_clientinstalled");
        
        states[statesIter++] = finishSuccessfulStates[0];
        states[statesIter++] = finishSuccessfulStates[1];

        // finish failed
        finishFailedStates = new SelectableState[7];
        
        finishFailedStates[0] = new SelectableState(-2, "transition_states_failed");
        finishFailedStates[1] = new SelectableState(-3, "transition_states_completelyfailed");
        finishFailedStates[2] = new SelectableState(-4, "transition_states_deleted");
        finishFailedStates[3] = new SelectableState(101, "transition_states_resultreceivederr");
        finishFailedStates[4] = new SelectableState(103, "transition_states_resultaborted");
        finishFailedStates[5] = new SelectableState(104, "transition_states_resultpartlyfailed");
        finishFailedStates[6] = new SelectableState(105, "transition_states_resultfailed");
        
        // The failed states fill indexes 15 to 21, following the 3 initial, 10 in-progress and 2
        // successful states.
        states[statesIter++] = finishFailedStates[0];
        states[statesIter++] = finishFailedStates[1];
        states[statesIter++] = finishFailedStates[2];
        states[statesIter++] = finishFailedStates[3];
        states[statesIter++] = finishFailedStates[4];
        states[statesIter++] = finishFailedStates[5];
        states[statesIter++] = finishFailedStates[6];
        
        // session requested
        sessionStates = new SelectableState[1];
        
        sessionStates[0] = new SelectableState(106, "transition_states_sessionrequested");
        
        // This fills index 22, the last slot, so statesIter ends equal to the array length.
        states[statesIter++] = sessionStates[0];
    }

    /**
     * This returns the shared flat array itself, not a copy.
     */
    public SelectableState[] getStates() {
        return states;
    }

    public SelectableState[] getInitialStates() {
        return initialStates;
    }

    public SelectableState[] getInprogressStates() {
        return inprogressStates;
    }

    public SelectableState[] getFinishSuccessfulStates() {
        return finishSuccessfulStates;
    }

    public SelectableState[] getFinishFailedStates() {
        return finishFailedStates;
    }

    public SelectableState[] getSessionStates() {
        return sessionStates;
    }
}
