package com.tornebex.smartman.data.bo;

/** A Windows Phone profile package: its single file is the profile XML (winphoneconfig.WindowsPhoneConfig), stored encrypted (tools.aes.AES). */
public class RcsMoWinPhoneProfile extends RcsMoFile
{
  private static final long serialVersionUID = 1L;

  public RcsMoWinPhoneProfile()
  {
    // Only the type is set here; file handling comes from RcsMoFile.
    setType(TYPE_WIN_PHONE_PROFILE);
  }
}
