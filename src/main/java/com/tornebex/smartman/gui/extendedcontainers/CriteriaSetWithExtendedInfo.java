package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

/**
 * A compliance criteria set with the number of device groups that use it for their corporate and
 * for their employee-owned devices.
 */
public class CriteriaSetWithExtendedInfo {

	private ComplianceCriteriaSet criteriaSet;
	/**
	 * Both counts are 0 until their setters are called; nothing here derives them from the
	 * criteria set.
	 */
	private long assignedCorporateDeviceGroups;
	private long assignedPrivateDeviceGroups;

	public CriteriaSetWithExtendedInfo(ComplianceCriteriaSet criteriaSet) {
		this.criteriaSet = criteriaSet;
	}

	public ComplianceCriteriaSet getCriteriaSet() {
		return this.criteriaSet;
	}

	public long getAssignedCorporateDeviceGroups() {
		return this.assignedCorporateDeviceGroups;
	}

	public void setAssignedCorporateDeviceGroups(long assignedCorporateDeviceGroups) {
		this.assignedCorporateDeviceGroups = assignedCorporateDeviceGroups;
	}

	public long getAssignedPrivateDeviceGroups() {
		return this.assignedPrivateDeviceGroups;
	}

	public void setAssignedPrivateDeviceGroups(long assignedPrivateDeviceGroups) {
		this.assignedPrivateDeviceGroups = assignedPrivateDeviceGroups;
	}
}
