package com.tornebex.smartman.data.bo.exception;

/**
 * A task bundle cannot be saved as it is: a compliance violation action transfers it, and such a bundle must keep the
 * operating system "any version" (version "---") of each platform it is used for.
 */
public class TaskBundleInvalidForComplianceViolationActionException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final String missingAnyOsPlatform;

  public TaskBundleInvalidForComplianceViolationActionException(String message)
  {
    // The String cast selects the platform constructor rather than the Throwable one. With null,
    // the platform stays unknown.
    this(message, (String) null);
  }

  public TaskBundleInvalidForComplianceViolationActionException(String message, Throwable cause)
  {
    super(message, cause);
    // A failure built with a cause names no platform, so the getter returns null.
    this.missingAnyOsPlatform = null;
  }

  /** @param missingAnyOsPlatform the platform whose "any version" operating system is missing */
  public TaskBundleInvalidForComplianceViolationActionException(String message, String missingAnyOsPlatform)
  {
    super(message);
    this.missingAnyOsPlatform = missingAnyOsPlatform;
  }

  /** The platform (e.g. android) whose "any version" operating system the bundle lacks, or null. */
  public String getMissingAnyOsPlatform()
  {
    return this.missingAnyOsPlatform;
  }
}
