package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.winphoneconfig.EasAccount;
import com.tornebex.smartman.data.bo.winphoneconfig.PasswordPolicy;
import com.tornebex.smartman.data.bo.winphoneconfig.Pkcs12Certificate;
import com.tornebex.smartman.data.bo.winphoneconfig.Restrictions;
import com.tornebex.smartman.data.bo.winphoneconfig.RootCertificate;

/**
 * One payload of a Windows Phone profile installed on a device, as the device page lists it: the
 * payload, its type (code, restrictions, eas, cacert, pkcs12, as on the profile page) and whether
 * its details are shown (expanded); it starts collapsed.
 */
public class WindowsPhoneConfigWithState {

	private Object config;
	private String type;
	private boolean expanded;

	/**
	 * There is one constructor per payload class, so the argument's static type picks the type
	 * text at compile time.
	 */
	public WindowsPhoneConfigWithState(PasswordPolicy config) {
		this(config, "code");
	}

	public WindowsPhoneConfigWithState(Restrictions config) {
		this(config, "restrictions");
	}

	public WindowsPhoneConfigWithState(EasAccount config) {
		this(config, "eas");
	}

	public WindowsPhoneConfigWithState(RootCertificate config) {
		this(config, "cacert");
	}

	public WindowsPhoneConfigWithState(Pkcs12Certificate config) {
		this(config, "pkcs12");
	}

	/**
	 * Private, so the type text always comes from a typed constructor. Since getConfig returns
	 * Object, getType is what tells the payload's class.
	 */
	private WindowsPhoneConfigWithState(Object config, String type) {
		this.config = config;
		this.type = type;
	}

	public Object getConfig() {
		return this.config;
	}

	public String getType() {
		return this.type;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
