package com.tornebex.smartman.smartMailer;

/** A mail could not be built or sent. */
public class MailerException extends Exception
{
  private static final long serialVersionUID = 1L;

  public MailerException(String message)
  {
    super(message);
  }

  /**
   * Keeps the MessagingException as cause, so the log shows why.
   */
  public MailerException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
