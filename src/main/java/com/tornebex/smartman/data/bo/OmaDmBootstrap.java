package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** The settings an OMA DM bootstrap gives the device. */
public class OmaDmBootstrap implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * May stay null; RcsMoOmaDmBootstrap then stores the setting with a null value.
   */
  private String accessPointAddress;
  /**
   * A primitive, so a new bootstrap does not connect automatically until this is set to true.
   */
  private boolean initialAutoConnect;
  private String profilePin;

  /** The access point (APN) the device connects with, or null. */
  public String getAccessPointAddress()
  {
    return this.accessPointAddress;
  }

  public void setAccessPointAddress(String accessPointAddress)
  {
    this.accessPointAddress = accessPointAddress;
  }

  /** The device connects to the server right after the bootstrap. */
  public boolean isInitialAutoConnect()
  {
    return this.initialAutoConnect;
  }

  public void setInitialAutoConnect(boolean initialAutoConnect)
  {
    this.initialAutoConnect = initialAutoConnect;
  }

  /** The PIN that protects the bootstrap message, or null. */
  public String getProfilePin()
  {
    return this.profilePin;
  }

  public void setProfilePin(String profilePin)
  {
    this.profilePin = profilePin;
  }
}
