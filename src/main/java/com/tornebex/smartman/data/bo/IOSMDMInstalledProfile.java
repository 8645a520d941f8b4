/*
 * Holds the identifier, display name and version of one profile as fixed values: the constructor
 * sets all three and there are no setters, so only the getters read them afterwards.
 */
package com.tornebex.smartman.data.bo;

/** A configuration profile iOS MDM reported as installed on a device. */
public class IOSMDMInstalledProfile
{
  /**
   * Stored exactly as passed in; the constructor neither checks it nor rejects null.
   */
  private String payloadIdentifier;
  private String payloadDisplayName;
  private String payloadVersion;

  public IOSMDMInstalledProfile(String payloadIdentifier, String payloadDisplayName, String payloadVersion)
  {
    this.payloadIdentifier = payloadIdentifier;
    this.payloadDisplayName = payloadDisplayName;
    this.payloadVersion = payloadVersion;
  }

  public String getPayloadIdentifier()
  {
    return this.payloadIdentifier;
  }

  public String getPayloadDisplayName()
  {
    return this.payloadDisplayName;
  }

  public String getPayloadVersion()
  {
    return this.payloadVersion;
  }
}
