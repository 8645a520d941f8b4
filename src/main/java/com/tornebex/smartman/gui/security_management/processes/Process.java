/*
 * Holds one process entry: its name, uid, optional app name, a system flag, an activation state
 * and a pending action code. Every constructor first runs the no-arg one, so activated starts as
 * "0", both Boolean flags start false and chosenAction starts as NO_ACTION before any argument is
 * applied. The activation state is kept twice, as the string "0"/"1" and as activated_bool, and
 * setActivated keeps the two in step.
 */
package com.tornebex.smartman.gui.security_management.processes;

/**
 * Holds a process, default value for activated
 * is "0" and not system process means system is set to false,
 * also contains the {@link #chosenAction}
 *
 */
public class Process {

	private String processName;
	private String uid;
	private String appName = "";
	private Boolean system;
	private String activated;
	private Boolean activated_bool;
	/**
	 * Starts as NO_ACTION; setChosenAction stores any string without checking it against the three
	 * codes below.
	 */
	private String chosenAction = NO_ACTION;
	public static final String NO_ACTION = "0";
	public static final String ACTIVATE = "1";
	public static final String DEACTIVATE = "2";

	public Process(){
		this.activated = "0";
		this.activated_bool = new Boolean(false);
		this.system = new Boolean(false);
	}
	
	public Process(String processName, String uid) {
		this();
		this.processName = processName;
		this.uid = uid;
	}

	public Process(String processName, String uid, boolean activated) {
		this();
		this.processName = processName;
		this.uid = uid;
		// true becomes "1" and false becomes "0", so activated_bool is set through setActivated
		// rather than directly.
		this.setActivated(activated?"1":"0");
	}
	
	public Process(String processName, String uid, String appName) {
		this();
		this.processName = processName;
		this.uid = uid;
		this.appName = appName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public Boolean getSystem() {
		return system;
	}

	public void setSystem(Boolean system) {
		this.system = system;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Boolean getActivated_bool() {
		return activated_bool;
	}

	public String getActivated() {
		return activated;
	}

	public void setActivated(String activated) {
		this.activated = activated;
		// Only "0" and "1" change activated_bool; any other string is stored in activated while
		// activated_bool keeps its previous value.
		if (activated.equals("0")) {
			this.activated_bool = new Boolean(false);
		} else if (activated.equals("1")) {
			this.activated_bool = new Boolean(true);

		}
	}

	public String getChosenAction() {
		return chosenAction;
	}

	public void setChosenAction(String chosenAction) {
		this.chosenAction = chosenAction;
	}

}
