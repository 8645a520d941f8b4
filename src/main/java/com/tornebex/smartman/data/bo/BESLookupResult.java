package com.tornebex.smartman.data.bo;

/** A device a BlackBerry Enterprise Server manages: its user, e-mail address, PIN, phone number and model. */
public class BESLookupResult
{
  private String userName;
  private String emailAddress;
  private String pin;
  private String phoneNumber;
  private String model;

  /**
   * Fields are set only here, because the result has no setters.
   */
  public BESLookupResult(String userName, String emailAddress, String pin, String phoneNumber, String model)
  {
    this.userName = userName;
    this.emailAddress = emailAddress;
    this.pin = pin;
    this.phoneNumber = phoneNumber;
    this.model = model;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public String getEmailAddress()
  {
    return this.emailAddress;
  }

  /** The device's BlackBerry PIN. */
  public String getPin()
  {
    return this.pin;
  }

  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public String getModel()
  {
    return this.model;
  }

  @Override
  public String toString()
  {
    // Only the user name and PIN appear, so the e-mail address, phone number and model stay out of
    // log lines built from this.
    return "BESLookupResult[" + this.userName + ", PIN " + this.pin + "]";
  }
}
