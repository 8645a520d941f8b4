package com.tornebex.smartman.gui.user_management.vpp;

import com.tornebex.smartman.data.bo.VppUser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pairs a VPP user with a selection flag for the list view. It always starts out unselected.
 */
public class SelectableVppUsers {
    
    private transient Log logger = LogFactory.getLog(getClass());
    
    //VPP User
    private VppUser vppUser;
    private boolean selected;
    
    public SelectableVppUsers(VppUser vppUser) {
        this.vppUser = vppUser;
        selected = false;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }
    
    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the vppUser
     */
    public VppUser getVppUser() {
        return vppUser;
    }

    /**
     * @param vppUser the vppUser to set
     */
    public void setVppUser(VppUser vppUser) {
        this.vppUser = vppUser;
    }
    
}
