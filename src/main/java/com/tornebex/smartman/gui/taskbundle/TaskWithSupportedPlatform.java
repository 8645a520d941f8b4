/*
 * Derives, from a task bundle task's wizard type, which of four platforms the task supports and
 * which description message key it uses, and looks up the name of the task's RcsMo object. The
 * constructor does all of this once. Afterwards the getters expose the results and the setters can
 * overwrite them. Instances sort by the task's position.
 */
package com.tornebex.smartman.gui.taskbundle;

import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.gui.BeanGetter;

public class TaskWithSupportedPlatform implements Comparable<TaskWithSupportedPlatform> {
    private TaskBundleTask task;
    private boolean supportsAndroid;
    private boolean supportsIos;
    private boolean supportsSymbian;
    private boolean supportsWindowsMobile;
    private String rcsMoName;
    /**
     * Starts false. It changes only through setInconsistent, because the constructor never
     * evaluates it.
     */
    private boolean inconsistent=false;
    private String descriptionKey;

    public TaskWithSupportedPlatform(TaskBundleTask task) {
        this.task = task;
        // The wizard type must be non-null. A null would be built into the key as "null" on the
        // next line, and then the first equalsIgnoreCase call below would throw a
        // NullPointerException.
        String wizardType = task.getWizardType();
        
        // The key keeps the wizard type's exact case, e.g. "wipe" gives
        // "taskbundles_bundles_typeDescr_wipe", while every match below ignores case.
        this.descriptionKey = "taskbundles_bundles_typeDescr_"+wizardType;
        
        // ios
        if (wizardType.equalsIgnoreCase("IOSMDMBootstrap") ||
            wizardType.equalsIgnoreCase("IOSMDMProfileRemoval") ||
            wizardType.equalsIgnoreCase("IOSMDMProfileTransfer") ||
            wizardType.equalsIgnoreCase("IOSMDMProvisioningProfileRemoval") ||
            wizardType.equalsIgnoreCase("IOSMDMProvisioningProfileTransfer") ||
            wizardType.equalsIgnoreCase("SoftwareInstall") ||
            wizardType.equalsIgnoreCase("ResolveActiveSyncId") ) {
            // The checks below only ever set flags to true, so a type listed in several groups
            // gets the union of their flags. For example, SoftwareInstall matches both this group
            // and the next one, so all four flags end up true. A type that matches no group leaves
            // all four flags false.
            this.supportsIos = true;
        }

        // android, symbian & windowsmobile
        if (wizardType.equalsIgnoreCase("CommandBundleTransfer") ||
            wizardType.equalsIgnoreCase("MDMAgentInstall") ||
            wizardType.equalsIgnoreCase("SoftwareInstall")) {

            this.supportsWindowsMobile = true;
            this.supportsSymbian = true;
            this.supportsAndroid = true;
        }

        // all platforms
        if (wizardType.equalsIgnoreCase("TextSms") ||
            wizardType.equalsIgnoreCase("Wipe")) {

            this.supportsWindowsMobile = true;
            this.supportsSymbian = true;
            this.supportsAndroid = true;
            this.supportsIos = true;
        }

        // windows mobile only
        if (wizardType.equalsIgnoreCase("WinMobileProfileTransfer"))
            this.supportsWindowsMobile = true;

        // android only
        if (wizardType.equalsIgnoreCase("AndroidProfileTransfer") ||
            wizardType.equalsIgnoreCase("AndroidProfileRemoval") ||
            wizardType.equalsIgnoreCase("TriggerSmsecScan"))
            this.supportsAndroid = true;

        // Three outcomes are possible: with no object id the name is an empty string; if the
        // lookup throws, the name stays null; otherwise it is the looked-up name. If getDetailed
        // returns null, the getName call throws, which is caught and also leaves the name null.
        if (task.getRcsObjectId() != null) {
            try {
                RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();
                // The lookup is scoped to the customer of the user who is current at construction
                // time.
                RcsMo rcsMo = rcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), task.getRcsObjectId());
                this.rcsMoName = rcsMo.getName();
            }
            catch (Exception ex) {
                // swallow this exception because were only interested in the rcsMoName
            }
        }
        else
            this.rcsMoName = "";
    }

    /**
     * Ordering follows the natural order of the positions, and a null position on either task
     * throws a NullPointerException.
     */
    public int compareTo(TaskWithSupportedPlatform o) {
        // sort by position
        return this.task.getPosition().compareTo(o.getTask().getPosition());
    }

    public TaskBundleTask getTask() {
        return task;
    }

    /**
     * Replacing the task does not recompute the platform flags, the description key or the name,
     * so they still describe the task given to the constructor.
     */
    public void setTask(TaskBundleTask task) {
        this.task = task;
    }

    public boolean isSupportsAndroid() {
        return supportsAndroid;
    }

    public void setSupportsAndroid(boolean supportsAndroid) {
        this.supportsAndroid = supportsAndroid;
    }

    public boolean isSupportsIos() {
        return supportsIos;
    }

    public void setSupportsIos(boolean supportsIos) {
        this.supportsIos = supportsIos;
    }

    public boolean isSupportsSymbian() {
        return supportsSymbian;
    }

    public void setSupportsSymbian(boolean supportsSymbian) {
        this.supportsSymbian = supportsSymbian;
    }

    public boolean isSupportsWindowsMobile() {
        return supportsWindowsMobile;
    }

    public void setSupportsWindowsMobile(boolean supportsWindowsMobile) {
        this.supportsWindowsMobile = supportsWindowsMobile;
    }

    public String getRcsMoName() {
        return rcsMoName;
    }

    public void setRcsMoName(String rcsMoName) {
        this.rcsMoName = rcsMoName;
    }
    
    
    public boolean isInconsistent() {
		return inconsistent;
	}

	public void setInconsistent(boolean inconsistent) {
		this.inconsistent = inconsistent;
	}
	
	public String getDescriptionKey() {
		return this.descriptionKey;
	}
	
	public void setDescriptionKey(String descriptionKey) {
		this.descriptionKey = descriptionKey;
	}
}
