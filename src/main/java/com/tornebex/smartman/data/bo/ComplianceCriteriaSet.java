/*
 * Mutable bean for one compliance criteria set: its id, owning customer, name, one enable switch
 * per platform, and its rules. isPlatformEnabled maps a Device.PLATFORM_* constant to the matching
 * switch, so callers can skip a set's rules on platforms it has turned off.
 */
package com.tornebex.smartman.data.bo;

/**
 * A named set of compliance rules of a customer; device groups name one set for their corporate
 * and one for their employee devices. Per platform the set can be switched off.
 */
public class ComplianceCriteriaSet
{
  private Integer id;
  private Integer customerId;
  private String name;
  /**
   * Every platform switch starts as TRUE, so a set built in code checks all six platforms until
   * one is switched off; the setters also accept null.
   */
  private Boolean androidEnabled = Boolean.TRUE;
  private Boolean iosEnabled = Boolean.TRUE;
  private Boolean symbianEnabled = Boolean.TRUE;
  private Boolean winMobileEnabled = Boolean.TRUE;
  private Boolean blackBerryEnabled = Boolean.TRUE;
  private Boolean winPhoneEnabled = Boolean.TRUE;
  /**
   * Empty by default, so a new set has no rules rather than a null array.
   */
  private ComplianceCriteria[] criteria = new ComplianceCriteria[0];

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Boolean getAndroidEnabled()
  {
    return this.androidEnabled;
  }

  public void setAndroidEnabled(Boolean enabled)
  {
    this.androidEnabled = enabled;
  }

  public Boolean getIOSEnabled()
  {
    return this.iosEnabled;
  }

  public void setIOSEnabled(Boolean enabled)
  {
    this.iosEnabled = enabled;
  }

  public Boolean getSymbianEnabled()
  {
    return this.symbianEnabled;
  }

  public void setSymbianEnabled(Boolean enabled)
  {
    this.symbianEnabled = enabled;
  }

  public Boolean getWinMobileEnabled()
  {
    return this.winMobileEnabled;
  }

  public void setWinMobileEnabled(Boolean enabled)
  {
    this.winMobileEnabled = enabled;
  }

  public Boolean getBlackBerryEnabled()
  {
    return this.blackBerryEnabled;
  }

  public void setBlackBerryEnabled(Boolean enabled)
  {
    this.blackBerryEnabled = enabled;
  }

  public Boolean getWinPhoneEnabled()
  {
    return this.winPhoneEnabled;
  }

  public void setWinPhoneEnabled(Boolean enabled)
  {
    this.winPhoneEnabled = enabled;
  }

  public ComplianceCriteria[] getCriteria()
  {
    return this.criteria;
  }

  public void setCriteria(ComplianceCriteria[] criteria)
  {
    this.criteria = criteria;
  }

  /** Whether the set checks devices of the platform (Device.PLATFORM_*); other platforms are not checked. */
  public boolean isPlatformEnabled(String platform)
  {
    // Starts as null, so an unknown or null platform falls through every branch and ends up not
    // enabled.
    Boolean enabled = null;
    // Calling equals on the constant means a null platform causes no NullPointerException.
    if (Device.PLATFORM_ANDROID.equals(platform))
    {
      enabled = this.androidEnabled;
    }
    else if (Device.PLATFORM_IOS.equals(platform))
    {
      enabled = this.iosEnabled;
    }
    else if (Device.PLATFORM_SYMBIAN.equals(platform))
    {
      enabled = this.symbianEnabled;
    }
    else if (Device.PLATFORM_WINMOBILE.equals(platform))
    {
      enabled = this.winMobileEnabled;
    }
    else if (Device.PLATFORM_BLACKBERRY.equals(platform))
    {
      enabled = this.blackBerryEnabled;
    }
    else if (Device.PLATFORM_WINPHONE.equals(platform))
    {
      enabled = this.winPhoneEnabled;
    }
    // Boolean.TRUE.equals treats both FALSE and a null switch as disabled; for example, after
    // setIOSEnabled(null), isPlatformEnabled(Device.PLATFORM_IOS) returns false.
    return Boolean.TRUE.equals(enabled);
  }

  @Override
  public String toString()
  {
    return "ComplianceCriteriaSet[id=" + this.id + ", name=" + this.name + "]";
  }
}
