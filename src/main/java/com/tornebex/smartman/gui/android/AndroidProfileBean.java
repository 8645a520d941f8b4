package com.tornebex.smartman.gui.android;

import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.util.Utilities;


import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Backs the Android profile editor: the customer's Android profile packages, and a new profile
 * with a VPN connection and the client certificate it authenticates with, stored as an Android
 * profile package whose file is the profile XML (sections of settings, as devices report them).
 */
public class AndroidProfileBean {

	public static final String TYPE_ANDROID_PROFILE = "AndroidProfile";
	/** the certificate choice meaning none; AndroidProfileVpnCertValidator refuses it */
	public static final String NO_CERTIFICATE = " - - - ";

	private SelectableRcsMo[] profiles = new SelectableRcsMo[0];

	private String profileName;
	private String profileVersion;
	private String profileDescription;

	private String certificateName;
	/** the certificate in PEM or Base64 */
	private String certificateData;

	private String vpnName;
	private String vpnServer;
	/**
	 * Starts at no certificate, so a profile cannot be saved until the VPN is given the profile's
	 * certificate.
	 */
	private String vpnCertificate = NO_CERTIFICATE;

	/** Reads the customer's Android profile packages. */
	public void refreshItemListRcsMos() {
		RcsMoSortFilter filter = new RcsMoSortFilter();
		filter.setType(TYPE_ANDROID_PROFILE);
		try {
			RcsMo[] found = BeanGetter.getRcsMoBO().getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
			// The list is replaced only after the query succeeds; on failure the previous list
			// stays.
			this.profiles = new SelectableRcsMo[found.length];
			for (int i = 0; i < found.length; i++) {
				this.profiles[i] = new SelectableRcsMo(found[i]);
			}
		} catch (Exception e) {
			ErrorVisualizer.handleException(this, "error_occurred", "refreshItemListRcsMos() - could not list Android profiles", e);
		}
	}

	/** Starts a new, empty profile and goes to the editor. */
	public void onNewProfile(ActionEvent event) {
		this.profileName = "";
		// A new profile begins at version 1.0. The other text fields start empty, not null.
		this.profileVersion = "1.0";
		this.profileDescription = "";
		this.certificateName = "";
		this.certificateData = "";
		this.vpnName = "";
		this.vpnServer = "";
		this.vpnCertificate = NO_CERTIFICATE;
		Utilities.doNavigation(event);
	}

	/** The certificates the VPN can use: none, or the profile's certificate once it has a name. */
	public SelectItem[] getCertificateItems() {
		// The certificate can be chosen only once it has a non-blank name. Its item value is the
		// name itself, which onSaveProfile compares with vpnCertificate.
		if (isEmpty(this.certificateName)) {
			return new SelectItem[] { new SelectItem(NO_CERTIFICATE, NO_CERTIFICATE) };
		}
		return new SelectItem[] { new SelectItem(NO_CERTIFICATE, NO_CERTIFICATE),
				new SelectItem(this.certificateName, this.certificateName) };
	}

	/**
	 * Stores the profile as a new Android profile package of the customer and navigates; it needs
	 * a name, a VPN server and the certificate chosen for the VPN.
	 */
	public void onSaveProfile(ActionEvent event) {
		// String.valueOf makes a null name the text "null", which no choice equals. The chosen
		// certificate must equal the untrimmed name exactly. With a name but no data, saving is
		// refused too.
		if (isEmpty(this.profileName) || isEmpty(this.vpnServer) || isEmpty(this.certificateData)
				|| !String.valueOf(this.certificateName).equals(this.vpnCertificate)) {
			Utilities.addGlobalMessageToContext("mandatory_parameter_not_set", "mandatory_parameter_not_set_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		try {
			RcsMoFile profile = new RcsMoFile();
			profile.setType(TYPE_ANDROID_PROFILE);
			// Only the name is trimmed; version and description are stored as entered.
			profile.setName(this.profileName.trim());
			profile.setVersion(this.profileVersion);
			profile.setDescription(this.profileDescription);
			// The profile XML is stored as UTF-8 bytes, as file profile.xml of type text/xml.
			Utilities.saveProfilePackage(profile, "android", "profile.xml", "text/xml", createProfileXml().getBytes("UTF-8"));

			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			// Reloaded so the list holds the new package before navigating away.
			refreshItemListRcsMos();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			ErrorVisualizer.handleException(this, "could_not_save", "onSaveProfile() - could not save Android profile " + this.profileName, e);
		}
	}

	/** The profile: a certificate section and a VPN section using it. */
	String createProfileXml() {
		// The certificate section comes before the VPN section that refers to it by name.
		StringBuilder xml = new StringBuilder("<profile>");
		xml.append("<section type=\"certificate\">");
		setting(xml, "name", this.certificateName);
		setting(xml, "data", this.certificateData);
		xml.append("</section><section type=\"vpn\">");
		setting(xml, "name", this.vpnName);
		setting(xml, "server", this.vpnServer);
		setting(xml, "certificate", this.vpnCertificate);
		return xml.append("</section></profile>").toString();
	}

	private static void setting(StringBuilder xml, String key, String value) {
		xml.append("<setting key=\"").append(key).append("\">")
				.append(StringEscapeUtils.escapeXml(value == null ? "" : value.trim())).append("</setting>");
	}

	private static boolean isEmpty(String value) {
		// A whitespace-only value counts as empty.
		return value == null || value.trim().length() == 0;
	}

	public SelectableRcsMo[] getProfiles() {
		return this.profiles;
	}

	public String getProfileName() {
		return this.profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileVersion() {
		return this.profileVersion;
	}

	public void setProfileVersion(String profileVersion) {
		this.profileVersion = profileVersion;
	}

	public String getProfileDescription() {
		return this.profileDescription;
	}

	public void setProfileDescription(String profileDescription) {
		this.profileDescription = profileDescription;
	}

	public String getCertificateName() {
		return this.certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getCertificateData() {
		return this.certificateData;
	}

	public void setCertificateData(String certificateData) {
		this.certificateData = certificateData;
	}

	public String getVpnName() {
		return this.vpnName;
	}

	public void setVpnName(String vpnName) {
		this.vpnName = vpnName;
	}

	public String getVpnServer() {
		return this.vpnServer;
	}

	public void setVpnServer(String vpnServer) {
		this.vpnServer = vpnServer;
	}

	public String getVpnCertificate() {
		return this.vpnCertificate;
	}

	public void setVpnCertificate(String vpnCertificate) {
		this.vpnCertificate = vpnCertificate;
	}
}
