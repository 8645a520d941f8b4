/*
 * Reports an app that is both mandatory and blacklisted on one platform. It carries the app's name
 * and identifier alongside the platform that the parent exception keeps. All three values are set
 * by the constructor and never change afterwards.
 */
package com.tornebex.smartman.gui.compliance;

/**
 * An app that is both mandatory and blacklisted on a platform.
 */
public class MandatoryBlacklistAppInconsistentException extends InconsistentComplianceSettingException
{
	private static final long serialVersionUID = -6217005624416290321L;

	private final String appName;
	private final String appIdentifier;

	public MandatoryBlacklistAppInconsistentException(String msg, String platform, String appName, String appIdentifier)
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
