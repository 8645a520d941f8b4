package com.tornebex.smartman.data.bo.exception;

/** A push notification could not be sent through Apple's push service. */
public class ApplePushNotificationServiceException extends Exception
{
  /**
   * Fixed serial version. Change it only when the serialized form of this class changes.
   */
  private static final long serialVersionUID = 1L;

  public ApplePushNotificationServiceException(String message)
  {
    super(message);
  }

  public ApplePushNotificationServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
