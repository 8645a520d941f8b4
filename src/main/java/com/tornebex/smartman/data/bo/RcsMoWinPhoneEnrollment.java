/*
 * A package type whose data is a single enrollment object that is held and replaced through its
 * accessors. This class overrides no settings methods.
 */
package com.tornebex.smartman.data.bo;

/** A Windows Phone enrollment package: makes a device enroll with the server. */
public class RcsMoWinPhoneEnrollment extends RcsMo
{
  private static final long serialVersionUID = 1L;

  private WinPhoneEnrollment winPhoneEnrollment = new WinPhoneEnrollment();

  public RcsMoWinPhoneEnrollment()
  {
    setType(TYPE_WIN_PHONE_ENROLLMENT);
  }

  public WinPhoneEnrollment getWinPhoneEnrollment()
  {
    return this.winPhoneEnrollment;
  }

  public void setWinPhoneEnrollment(WinPhoneEnrollment winPhoneEnrollment)
  {
    // null becomes a new empty enrollment, so getWinPhoneEnrollment never returns null.
    this.winPhoneEnrollment = (winPhoneEnrollment == null) ? new WinPhoneEnrollment() : winPhoneEnrollment;
  }
}
