/*
 * Reports a mandatory app missing from a platform's whitelist. It adds the app's name and
 * identifier to the platform held by the parent exception, and none of these values can change
 * after construction.
 */
package com.tornebex.smartman.gui.compliance;

/**
 * A mandatory app missing from the platform's whitelist.
 */
public class MandatoryNotInWhitelistException extends InconsistentComplianceSettingException
{
	private static final long serialVersionUID = 2918807334925162003L;

	private final String appName;
	private final String appIdentifier;

	public MandatoryNotInWhitelistException(String msg, String platform, String appName, String appIdentifier)
	{
		super(msg, platform);
		this.appName = appName;
		this.appIdentifier = appIdentifier;
	}

	public String getAppName()
	{
		return this.appName;
	}

	public String getAppIdentifier()
	{
		return this.appIdentifier;
	}
}
