package com.tornebex.smartman.gui.user_management.vpp;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicenseWithUser;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectableVppAppForUser {

    private transient Log logger = LogFactory.getLog(getClass());
    
	//VPP app
	private VppAppInformation vppAppInfo;
	private boolean selected;
	private boolean irrevocable;
	
	/**
	 * Marks the app as selected if the given user already holds a license for it.
	 */
	public SelectableVppAppForUser(VppAppInformation vppAppInfo, VppUser vu) {
		this.vppAppInfo = vppAppInfo;
		selected = false;
		irrevocable = false;
		// Users are matched by GUID, not by object equality, so a different VppUser instance for
		// the same person still counts as holding a license.
		for (VppUser vppUser : vppAppInfo.getUsersWithLicenses().keySet()) {
		    if(vppUser.getGuid().equals(vu.getGuid())) {
		        VPPLicenseWithUser vill = vppAppInfo.getUsersWithLicenses().get(vppUser);
		        // Only the first entry with a matching GUID is used, and its irrevocable flag
		        // decides whether the selection can later be undone.
		        irrevocable = vill.isIrrevocable();
		        selected = true;
		        break;
		    }
        }
	}
	
	public String getAppStoreName() {
		return vppAppInfo.getAppStoreName();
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
	 * @return the vppAppInfo
	 */
	public VppAppInformation getVppAppInfo() {
		return vppAppInfo;
	}
	
	/**
	 * @param vppAppInfo the vppAppInfo to set
	 */
	public void setVppAppInfo(VppAppInformation vppAppInfo) {
		this.vppAppInfo = vppAppInfo;
	}
		
	/**
     * @return false if an irrevocable license is selected or no license is left to assign
     */
    public boolean isSelectable() {
        // A held irrevocable license must stay assigned, so its checkbox cannot be changed.
        if(irrevocable && selected) {
            return false;
        }
        // An unselected app can only be picked while at least one license is still available; an
        // app that is already selected stays selectable so it can be released.
        if(!selected && !(vppAppInfo.getAvailableLicenses().size() > 0 || selected)) {
            return false;
        }
        return true;
    }
}
