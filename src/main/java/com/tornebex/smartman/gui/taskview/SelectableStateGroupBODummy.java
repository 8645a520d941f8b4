/*
 * Assembles the selectable state groups, each holding a group id, a message key and one state
 * array taken from a freshly built SelectableStateBODummy. The session-requested group is included
 * only when the current user's customer reports isSmartControl. This is decided once, at
 * construction.
 */
package com.tornebex.smartman.gui.taskview;

import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.extendedcontainers.SelectableStateGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class provides the selectable state groups with their message keys
 */
public class SelectableStateGroupBODummy {

    private transient Log logger = LogFactory.getLog(this.getClass());

    private SelectableStateGroup[] stategroups;
    private SelectableStateBODummy statesBO;

    public SelectableStateGroupBODummy() {
        logger.trace("SelectableStateGroupBODummy()");
        init();
    }

    /**
     * initializes all needed stategroups (for selection lists etc...)
     */
    private void init() {
        // Each instance builds its own state table, so separate instances never share state
        // objects.
        statesBO = new SelectableStateBODummy();
        
        // valid stategroups
        List<SelectableStateGroup> tmpStateGroups = new ArrayList<SelectableStateGroup>();

        tmpStateGroups.add(new SelectableStateGroup(0, "transition_stategroup_initial", statesBO.getInitialStates()));
        tmpStateGroups.add(new SelectableStateGroup(1, "transition_stategroup_inprogress", statesBO.getInprogressStates()));
        tmpStateGroups.add(new SelectableStateGroup(2, "transition_stategroup_finish_successful", statesBO.getFinishSuccessfulStates()));
        tmpStateGroups.add(new SelectableStateGroup(3, "transition_stategroup_finish_failed", statesBO.getFinishFailedStates()));
        
        // This is checked only during construction, so the result has 4 groups or 5 groups
        // depending on the customer at that moment. Later changes to the customer do not affect
        // it.
        if (BeanGetter.getUser().getCustomer().isSmartControl())
        	tmpStateGroups.add(new SelectableStateGroup(4, "transition_stategroup_session_requested", statesBO.getSessionStates()));
        
        // create an array out of the tmpStategroups list
        stategroups = tmpStateGroups.toArray(new SelectableStateGroup[tmpStateGroups.size()]);
    }

    /**
     * This returns the internal array, not a copy.
     */
    public SelectableStateGroup[] getStateGroups() {
        return stategroups;
    }
}
