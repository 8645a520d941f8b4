package com.tornebex.smartman.gui.taskbundle;

/**
 * Container class for supported transfer tasks.
 *
 */
public class TaskType {

	/**
	 * Prefix to concatenate with the wizard type
	 * to obtain the message key describing the task type.
	 */
	public static final String DESCRIPTION_TASK_TYPE_PREFIX = 
		"taskbundles_bundles_typeDescr_";
	
	private String wizardType;
	private String descriptionKey;
	private boolean supportedOnAndroid;
	private boolean supportedOnIos;
	private boolean supportedOnSymbian;
	private boolean supportedOnWinMobile;

	/**
	 * Creates a TaskType instance.
	 * 
	 * @param wizardType internal type of the wizard.
	 * @param supportedOnAndroid if the according wizard can be
	 * 		  used on Android phones.
	 * @param supportedOnIos if the according wizard can be
	 *        used on iOS phones.
	 * @param supportedOnSymbian if the according wizard can be
	 *        used on Symbian phones.
	 * @param supportedOnWinMobile if the according wizard can be
	 *        used on Windows Mobile phones.
	 */
	public TaskType(String wizardType,
				    boolean supportedOnAndroid,
				    boolean supportedOnIos,
				    boolean supportedOnSymbian,
				    boolean supportedOnWinMobile) {
		this.wizardType = wizardType;
		this.supportedOnAndroid = supportedOnAndroid;
		this.supportedOnIos = supportedOnIos;
		this.supportedOnSymbian = supportedOnSymbian;
		this.supportedOnWinMobile = supportedOnWinMobile;
		// Derived only once, so setWizardType later does not update the description key. For a
		// wizard type "X" the key is "taskbundles_bundles_typeDescr_X".
		this.descriptionKey = DESCRIPTION_TASK_TYPE_PREFIX + wizardType;
	}
		
	public String getWizardType() {
		return wizardType;
	}

	/**
	 * Changes only the type; call setDescriptionKey as well to keep the two in step.
	 */
	public void setWizardType(String wizardType) {
		this.wizardType = wizardType;
	}

	public String getDescriptionKey() {
		return descriptionKey;
	}

	public void setDescriptionKey(String descriptionKey) {
		this.descriptionKey = descriptionKey;
	}

	public boolean isSupportedOnAndroid() {
		return supportedOnAndroid;
	}

	public void setSupportedOnAndroid(boolean supportedOnAndroid) {
		this.supportedOnAndroid = supportedOnAndroid;
	}

	public boolean isSupportedOnIos() {
		return supportedOnIos;
	}

	public void setSupportedOnIos(boolean supportedOnIos) {
		this.supportedOnIos = supportedOnIos;
	}

	public boolean isSupportedOnSymbian() {
		return supportedOnSymbian;
	}

	public void setSupportedOnSymbian(boolean supportedOnSymbian) {
		this.supportedOnSymbian = supportedOnSymbian;
	}

	public boolean isSupportedOnWinMobile() {
		return supportedOnWinMobile;
	}

	public void setSupportedOnWinMobile(boolean supportedOnWinMobile) {
		this.supportedOnWinMobile = supportedOnWinMobile;
	}
	
}
