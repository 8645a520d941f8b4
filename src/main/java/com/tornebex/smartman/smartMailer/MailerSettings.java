package com.tornebex.smartman.smartMailer;

/**
 * What a Mailer sends with: the SMTP host ("host" or "host:port"), the optional SMTP user and
 * password, the sender, the recipients (separated by commas or semicolons) and the subject.
 */
public class MailerSettings
{
  /**
   * No checks here: Mailer rejects a null or blank host, sender or recipients, while user,
   * password and subject may stay null.
   */
  private String smtpHost;
  private String username;
  /**
   * Only read when a user name is set; a null password is sent as empty.
   */
  private String password;
  private String originator;
  private String recipients;
  private String subject;

  public String getSmtpHost()
  {
    return this.smtpHost;
  }

  public void setSmtpHost(String smtpHost)
  {
    this.smtpHost = smtpHost;
  }

  public String getUsername()
  {
    return this.username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getPassword()
  {
    return this.password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getOriginator()
  {
    return this.originator;
  }

  public void setOriginator(String originator)
  {
    this.originator = originator;
  }

  public String getRecipients()
  {
    return this.recipients;
  }

  public void setRecipients(String recipients)
  {
    this.recipients = recipients;
  }

  public String getSubject()
  {
    return this.subject;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }
}
