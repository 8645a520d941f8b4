package com.tornebex.smartman.data.bo;

/** A certificate a device reported as installed. */
public class InstalledCertificate
{
  private String commonName;

  /**
   * The name is kept as given, without a null check.
   */
  public InstalledCertificate(String commonName)
  {
    this.commonName = commonName;
  }

  public String getCommonName()
  {
    return this.commonName;
  }
}
