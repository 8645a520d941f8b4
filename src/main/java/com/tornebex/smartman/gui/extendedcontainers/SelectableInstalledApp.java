package com.tornebex.smartman.gui.extendedcontainers;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * An app installed on the chosen devices, offered for uninstalling: its name, identifier and
 * version, and a hash value of the three that the page's selection names it by. Apps sort by name
 * (ignoring case), then version.
 */
public class SelectableInstalledApp implements Comparable<SelectableInstalledApp> {

	private String name = "";
	private String identifier = "";
	private String version = "";

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		// Null becomes "" so that getHashvalue and compareTo never meet a null field.
		this.name = (name == null) ? "" : name;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = (identifier == null) ? "" : identifier;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = (version == null) ? "" : version;
	}

	/** identifies the app among the offered ones: same name, identifier and version, same value */
	public String getHashvalue() {
		// The newline separators keep the fields apart. Without them, name "ab" with identifier
		// "c" would hash the same as name "a" with identifier "bc".
		return DigestUtils.sha1Hex(this.name + "\n" + this.identifier + "\n" + this.version);
	}

	public int compareTo(SelectableInstalledApp other) {
		int result = this.name.compareToIgnoreCase(other.name);
		// The identifier is not compared, so two apps with equal name and version compare as 0
		// even though their hash values differ. Names ignore case; versions do not.
		return (result != 0) ? result : this.version.compareTo(other.version);
	}
}
