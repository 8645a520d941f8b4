package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.WinMobileSecurityItem;

/**
 * The password policy to set on Windows Mobile devices, from the device's
 * DevicePwdSecurityRequired setting: whether a password is required ("yes", "no") and its
 * rules as numbers in text. The text "null" leaves a value unchanged; all values start so,
 * except that, preselected, the requirement matches the device's setting ("1" yes, else no).
 */
public class WinMobilePasswordPolicyWithAction {

	/**
	 * The text "null", not a null reference, marks a value to leave unchanged. A setter given a
	 * real null stores that null instead.
	 */
	private static final String UNCHANGED = "null";

	private WinMobileSecurityItem item;
	/**
	 * Only this value is preselected; the five rule values stay UNCHANGED whatever preselect is.
	 */
	private String valueSecurityRequired = UNCHANGED;
	private String valueAEFrequencyValue = UNCHANGED;
	private String valueAEFrequencyType = UNCHANGED;
	private String valueDeviceWipeThreshold = UNCHANGED;
	private String valueMinimumPasswordLength = UNCHANGED;
	private String valuePasswordComplexity = UNCHANGED;

	public WinMobilePasswordPolicyWithAction(WinMobileSecurityItem item, boolean preselect) {
		this.item = item;
		if (preselect) {
			// Anything but exactly "1", a null value included, becomes "no". Calling equals on the
			// literal keeps a null value from throwing.
			this.valueSecurityRequired = "1".equals(item.getValue()) ? "yes" : "no";
		}
	}

	public WinMobileSecurityItem getItem() {
		return this.item;
	}

	public String getValueSecurityRequired() {
		return this.valueSecurityRequired;
	}

	public void setValueSecurityRequired(String valueSecurityRequired) {
		this.valueSecurityRequired = valueSecurityRequired;
	}

	public String getValueAEFrequencyValue() {
		return this.valueAEFrequencyValue;
	}

	public void setValueAEFrequencyValue(String valueAEFrequencyValue) {
		this.valueAEFrequencyValue = valueAEFrequencyValue;
	}

	public String getValueAEFrequencyType() {
		return this.valueAEFrequencyType;
	}

	public void setValueAEFrequencyType(String valueAEFrequencyType) {
		this.valueAEFrequencyType = valueAEFrequencyType;
	}

	public String getValueDeviceWipeThreshold() {
		return this.valueDeviceWipeThreshold;
	}

	public void setValueDeviceWipeThreshold(String valueDeviceWipeThreshold) {
		this.valueDeviceWipeThreshold = valueDeviceWipeThreshold;
	}

	public String getValueMinimumPasswordLength() {
		return this.valueMinimumPasswordLength;
	}

	public void setValueMinimumPasswordLength(String valueMinimumPasswordLength) {
		this.valueMinimumPasswordLength = valueMinimumPasswordLength;
	}

	public String getValuePasswordComplexity() {
		return this.valuePasswordComplexity;
	}

	public void setValuePasswordComplexity(String valuePasswordComplexity) {
		this.valuePasswordComplexity = valuePasswordComplexity;
	}
}
