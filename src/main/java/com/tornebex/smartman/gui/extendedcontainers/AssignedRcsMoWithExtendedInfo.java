package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.dao.AssignedRcsMoDTO;
import com.tornebex.smartman.gui.BeanGetter;

/**
 * A pending action on a package or profile assigned to a device (install, remove or verify) with
 * the package itself, loaded when the object is made. Its id is the package's id; entries sort by
 * package name (ignoring case), then version.
 */
public class AssignedRcsMoWithExtendedInfo implements Comparable<AssignedRcsMoWithExtendedInfo> {

	private AssignedRcsMoDTO assigned;
	private RcsMo rcsMo;

	/**
	 * @throws Exception when the package cannot be loaded for the signed-in user's customer
	 */
	public AssignedRcsMoWithExtendedInfo(AssignedRcsMoDTO assigned) throws Exception {
		this.assigned = assigned;
		// Loaded once, for the signed-in user's customer. Later changes to the package are not
		// seen by this object.
		this.rcsMo = BeanGetter.getRcsMoBO().getDetailed(BeanGetter.getUser().getCustomerId(), assigned.getRcsMoId());
	}

	public Integer getId() {
		return this.assigned.getRcsMoId();
	}

	public String getRcsMoType() {
		return this.assigned.getRcsMoType();
	}

	public String getAction() {
		return this.assigned.getAction();
	}

	public RcsMo getRcsMo() {
		return this.rcsMo;
	}

	public int compareTo(AssignedRcsMoWithExtendedInfo other) {
		// A null name or version compares as the text "null".
		int result = String.valueOf(this.rcsMo.getName()).compareToIgnoreCase(String.valueOf(other.rcsMo.getName()));
		// Versions compare as case-sensitive text, so "10" sorts before "9".
		return (result != 0) ? result : String.valueOf(this.rcsMo.getVersion()).compareTo(String.valueOf(other.rcsMo.getVersion()));
	}
}
