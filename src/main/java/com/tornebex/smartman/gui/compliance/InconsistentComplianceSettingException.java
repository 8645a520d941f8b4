package com.tornebex.smartman.gui.compliance;

/**
 * A compliance criteria set whose settings contradict each other on a platform.
 */
public class InconsistentComplianceSettingException extends Exception
{
	private static final long serialVersionUID = 4471365040925328817L;

	/** the platform whose settings are inconsistent, as shown to the user */
	private final String platform;

	/**
	 * The message goes to the exception, and the platform is kept apart so it can be shown on its
	 * own.
	 */
	public InconsistentComplianceSettingException(String msg, String platform)
	{
		super(msg);
		this.platform = platform;
	}

	public String getPlatform()
	{
		return this.platform;
	}
}
