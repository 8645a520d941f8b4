package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A VPP redemption code of an App Store app: its status is available, pending, used or invalid; the UDID names the device that redeemed it. */
public class RedemptionCode implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String code;
  /**
   * A plain string; nothing in this class limits it to the four states named above.
   */
  private String status;
  private String udid;

  public RedemptionCode()
  {
  }

  /**
   * All three values are kept as given, without checks; null is allowed.
   */
  public RedemptionCode(String code, String status, String udid)
  {
    this.code = code;
    this.status = status;
    this.udid = udid;
  }

  public String getCode()
  {
    return this.code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getUdid()
  {
    return this.udid;
  }

  public void setUdid(String udid)
  {
    this.udid = udid;
  }
}
