package com.tornebex.smartman.data.bo;

/** An iOS configuration profile package: its single file is the profile (.mobileconfig), which may be stored encrypted (tools.aes.AES). */
public class RcsMoIphoneProfile extends RcsMoFile
{
  private static final long serialVersionUID = 1L;

  public RcsMoIphoneProfile()
  {
    // The superclass constructor sets File first; this replaces it.
    setType(TYPE_IPHONE_PROFILE);
  }
}
