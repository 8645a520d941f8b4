/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. The server's answer to one enrollment message.
 */
package com.tornebex.smartman.winphone.enroll;

public class WinPhoneEnrollmentResponse
{
  private final int responseCode;
  private final byte[] data;
  private final String contentType;

  public WinPhoneEnrollmentResponse(int responseCode, byte[] data, String contentType)
  {
    this.responseCode = responseCode;
    this.data = data;
    this.contentType = contentType;
  }

  /** The HTTP status of the answer. */
  public int getResponseCode()
  {
    return this.responseCode;
  }

  public byte[] getData()
  {
    return this.data;
  }

  public String getContentType()
  {
    return this.contentType;
  }
}
