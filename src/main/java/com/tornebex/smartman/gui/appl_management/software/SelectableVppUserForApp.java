/*
 * Wraps one VPP user with one app's license data for a selection list. The constructor looks the
 * user up by GUID among the app's licensed users. On a match it pre-selects the entry, and it
 * locks the entry when that license is irrevocable. The flags are set only in the constructor and
 * are not recomputed when the user or app info is replaced later.
 */
package com.tornebex.smartman.gui.appl_management.software;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicenseWithUser;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectableVppUserForApp {
	private transient Log logger = LogFactory.getLog(getClass());
	
	private VppAppInformation vppAppInfo;
	private boolean selected;
	private VppUser vppUser;
	private boolean selectable;

	
	public SelectableVppUserForApp(VppAppInformation vppAppInfo, VppUser vppUser) {
		this.vppAppInfo = vppAppInfo;
		this.vppUser = vppUser;
		selected = false;
		selectable = true;
		
		Set<VppUser> keys = vppAppInfo.getUsersWithLicenses().keySet();
		
		// Matching compares GUIDs rather than relying on the map's key lookup, and stops at the
		// first hit. For example, a licensed user whose license is irrevocable ends with selected
		// true and selectable false.
		for (VppUser user : keys) {
			if(user.getGuid().equals(vppUser.getGuid())) {
				VPPLicenseWithUser licenseWithUser = vppAppInfo.getUsersWithLicenses().get(user);
				selectable = !licenseWithUser.isIrrevocable();
				selected = true;
				break;
			}
		}
	}


	public boolean isSelectable() {
		return selectable;
	}



	/**
	 * Builds "Last, First (email)" by string concatenation, so any null part appears as the text
	 * null.
	 */
	public String getName() {
		return vppUser.getLastName() + ", " + vppUser.getFirstName() + " (" + vppUser.getEmail() + ")";
	}


	public boolean isSelected() {
		return selected;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public VppUser getVppUser() {
		return vppUser;
	}


	public void setVppUser(VppUser vppUser) {
		this.vppUser = vppUser;
	}


	public VppAppInformation getVppAppInfo() {
		return vppAppInfo;
	}


	public void setVppAppInfo(VppAppInformation vppAppInfo) {
		this.vppAppInfo = vppAppInfo;
	}
	
	
}
