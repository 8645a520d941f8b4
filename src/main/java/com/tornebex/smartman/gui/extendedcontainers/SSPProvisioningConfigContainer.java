/*
 * Bundles a provisioning configuration with the names shown for it on each platform: a task bundle
 * and a device group name for Android, iOS and Windows Mobile, plus a device group and a profile
 * name for Windows Phone. All nine values are set in the constructor and can be replaced one by
 * one through the setters. The class does no lookup or checking of its own. When a list of
 * containers is sorted, they are ordered by their configuration in reverse of that configuration's
 * own ordering.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.SSPProvisioningConfig;

public class SSPProvisioningConfigContainer implements Comparable<SSPProvisioningConfigContainer> {
	
	/**
	 * This is the ordering key: compareTo reads only this field, never the names.
	 */
	private SSPProvisioningConfig config;
	private String androidTaskBundleName;
	private String androidDeviceGroupName;
	private String iosTaskBundleName;
	private String iosDeviceGroupName;
	private String winmobileTaskBundleName;
	private String winmobileDeviceGroupName;
	private String winPhoneDeviceGroupName;
	private String winPhoneProfileName;
	/**
	 * Stores every argument as given, nulls included; the names are not checked against config.
	 */
	public SSPProvisioningConfigContainer(SSPProvisioningConfig config,
			String androidTaskBundleName, String androidDeviceGroupName,
			String iosTaskBundleName, String iosDeviceGroupName, 
			String winmobileTaskBundleName, String winmobileDeviceGroupName,
			String winPhoneDeviceGroupName, String winPhoneProfileName) {
		super();
		this.config = config;
		this.androidTaskBundleName = androidTaskBundleName;
		this.androidDeviceGroupName = androidDeviceGroupName;
		this.iosTaskBundleName = iosTaskBundleName;
		this.iosDeviceGroupName = iosDeviceGroupName;
		this.winmobileTaskBundleName = winmobileTaskBundleName;
		this.winmobileDeviceGroupName = winmobileDeviceGroupName;
		this.winPhoneDeviceGroupName = winPhoneDeviceGroupName;
		this.winPhoneProfileName = winPhoneProfileName;
	}
	public SSPProvisioningConfig getConfig() {
		return config;
	}
	public void setConfig(SSPProvisioningConfig config) {
		this.config = config;
	}
	public String getAndroidTaskBundleName() {
		return androidTaskBundleName;
	}
	public void setAndroidTaskBundleName(String androidTaskBundleName) {
		this.androidTaskBundleName = androidTaskBundleName;
	}
	public String getAndroidDeviceGroupName() {
		return androidDeviceGroupName;
	}
	public void setAndroidDeviceGroupName(String androidDeviceGroupName) {
		this.androidDeviceGroupName = androidDeviceGroupName;
	}
	public String getIosTaskBundleName() {
		return iosTaskBundleName;
	}
	public void setIosTaskBundleName(String iosTaskBundleName) {
		this.iosTaskBundleName = iosTaskBundleName;
	}
	public String getIosDeviceGroupName() {
		return iosDeviceGroupName;
	}
	public void setIosDeviceGroupName(String iosDeviceGroupName) {
		this.iosDeviceGroupName = iosDeviceGroupName;
	}
	public String getWinmobileTaskBundleName() {
		return winmobileTaskBundleName;
	}
	public void setWinmobileTaskBundleName(String winmobileTaskBundleName) {
		this.winmobileTaskBundleName = winmobileTaskBundleName;
	}
	public String getWinmobileDeviceGroupName() {
		return winmobileDeviceGroupName;
	}
	public void setWinmobileDeviceGroupName(String winmobileDeviceGroupName) {
		this.winmobileDeviceGroupName = winmobileDeviceGroupName;
	}
	@Override
	public int compareTo(SSPProvisioningConfigContainer o) {
		// The other container's config is compared to this one's, which reverses
		// this.config.compareTo(o.config). If config A ranks before config B in their own
		// ordering, the container holding B sorts first. o.getConfig() must be non-null because
		// the call is made on it.
		return o.getConfig().compareTo(this.config);
	}
	public String getWinPhoneDeviceGroupName() {
		return winPhoneDeviceGroupName;
	}
	public void setWinPhoneDeviceGroupName(String winPhoneDeviceGroupName) {
		this.winPhoneDeviceGroupName = winPhoneDeviceGroupName;
	}
	public String getWinPhoneProfileName() {
		return winPhoneProfileName;
	}
	public void setWinPhoneProfileName(String winPhoneProfileName) {
		this.winPhoneProfileName = winPhoneProfileName;
	}
}
