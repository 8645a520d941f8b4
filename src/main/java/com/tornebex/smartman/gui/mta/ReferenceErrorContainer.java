/*
 * Holds one row of the reference error list: a customer name, the name of the referencing bundle,
 * and four flags saying which kind of reference the row reports. MtaBean.handleReferenceErrors
 * creates each row with exactly one flag set, and uses an empty package name for the SSP and
 * compliance violation rows.
 */
package com.tornebex.smartman.gui.mta;

public class ReferenceErrorContainer {

	private String customerName;
	private String packageName;
	private boolean cmdBundle;
	private boolean taskBundle;
	private boolean sspTaskBundle;
	private boolean complianceViolationTaskbundle;

	/**
	 * Stores the arguments as given; the flags come in the order command bundle, task bundle, SSP
	 * task bundle, compliance violation task bundle.
	 */
	public ReferenceErrorContainer(String customerName, String packageName,
			boolean cmdBundle, boolean taskBundle, boolean sspTaskBundle, boolean complianceViolationTaskbundle) {
		super();
		this.customerName = customerName;
		this.packageName = packageName;
		this.cmdBundle = cmdBundle;
		this.taskBundle = taskBundle;
		this.sspTaskBundle = sspTaskBundle;
		this.complianceViolationTaskbundle = complianceViolationTaskbundle;
	}

	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public boolean isCmdBundle() {
		return cmdBundle;
	}
	public void setCmdBundle(boolean cmdBundle) {
		this.cmdBundle = cmdBundle;
	}
	public boolean isTaskBundle() {
		return taskBundle;
	}
	public void setTaskBundle(boolean taskBundle) {
		this.taskBundle = taskBundle;
	}

	public boolean isSspTaskBundle() {
		return sspTaskBundle;
	}

	public void setSspTaskBundle(boolean sspTaskBundle) {
		this.sspTaskBundle = sspTaskBundle;
	}

	public boolean isComplianceViolationTaskbundle() {
		return complianceViolationTaskbundle;
	}

	public void setComplianceViolationTaskbundle(
			boolean complianceViolationTaskbundle) {
		this.complianceViolationTaskbundle = complianceViolationTaskbundle;
	}

}
