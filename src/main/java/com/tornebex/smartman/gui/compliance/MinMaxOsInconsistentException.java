package com.tornebex.smartman.gui.compliance;

/**
 * Exception for minimum/maximum OS inconsistency
 *
 */
public class MinMaxOsInconsistentException  extends InconsistentComplianceSettingException
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -3311362033742975545L;

	/**
	 * Constructor
	 */
	public MinMaxOsInconsistentException(String msg, String platform)
	{
		// The message and the platform are both passed on unchanged to
		// InconsistentComplianceSettingException.
		super(msg, platform);
	}
}
