/*
 * Builds one JavaMail session from the MailerSettings at construction and reuses it for every
 * sendMail call. The constructor checks the settings, parses the sender and recipients once and
 * splits the host into host and port. It adds an authenticator only when a user name is given.
 * sendMail then only builds and sends the message, wrapping any MessagingException in a
 * MailerException.
 */
package com.tornebex.smartman.smartMailer;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends plain-text mails through SMTP with the given settings (JavaMail); with an SMTP user it
 * signs in to the server.
 */
public class Mailer
{
  private static final Log logger = LogFactory.getLog(Mailer.class);

  private final MailerSettings settings;
  private final Session session;
  private final InternetAddress[] recipients;
  private final InternetAddress originator;

  /** Checks the settings: a host, a sender and at least one recipient. */
  public Mailer(MailerSettings settings) throws MailerException
  {
    // isEmpty treats blank strings like null, so a host made only of spaces is rejected here
    // rather than when a mail is sent.
    if (isEmpty(settings.getSmtpHost()) || isEmpty(settings.getOriginator()) || isEmpty(settings.getRecipients()))
    {
      throw new MailerException("SMTP host, sender and recipients are needed to send a mail");
    }
    this.settings = settings;
    try
    {
      this.recipients = InternetAddress.parse(settings.getRecipients().replace(';', ','));
      this.originator = new InternetAddress(settings.getOriginator());
    }
    catch (MessagingException e)
    {
      throw new MailerException("invalid mail address in " + settings.getOriginator() + " or " + settings.getRecipients(), e);
    }
    // "smtp:587" splits into host "smtp" and port "587"; with no colon the port property stays
    // unset and JavaMail uses its default port.
    String[] hostAndPort = settings.getSmtpHost().trim().split(":");
    Properties props = new Properties();
    props.put("mail.smtp.host", hostAndPort[0]);
    if (hostAndPort.length > 1)
    {
      props.put("mail.smtp.port", hostAndPort[1]);
    }
    Authenticator authenticator = null;
    if (!isEmpty(settings.getUsername()))
    {
      props.put("mail.smtp.auth", "true");
      // A missing password becomes the empty string, so the credentials are built whenever a user
      // name is set.
      final PasswordAuthentication credentials = new PasswordAuthentication(settings.getUsername(),
          (settings.getPassword() == null) ? "" : settings.getPassword());
      authenticator = new Authenticator()
      {
        @Override
        protected PasswordAuthentication getPasswordAuthentication()
        {
          return credentials;
        }
      };
    }
    // Session.getInstance is used rather than the shared default session, so each Mailer keeps its
    // own properties and authenticator.
    this.session = Session.getInstance(props, authenticator);
  }

  private static boolean isEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  /** Sends the text with the settings' subject to the settings' recipients. */
  public void sendMail(String text) throws MailerException
  {
    try
    {
      MimeMessage message = new MimeMessage(this.session);
      message.setFrom(this.originator);
      message.setRecipients(Message.RecipientType.TO, this.recipients);
      message.setSubject(this.settings.getSubject(), "UTF-8");
      message.setSentDate(new Date());
      message.setText(text, "UTF-8");
      // Transport.send opens a connection for this one message, signs in through the session's
      // authenticator if there is one, sends the message and closes the connection.
      Transport.send(message);
      logger.debug("mail \"" + this.settings.getSubject() + "\" sent to " + this.settings.getRecipients());
    }
    catch (MessagingException e)
    {
      throw new MailerException("could not send mail \"" + this.settings.getSubject() + "\" through " + this.settings.getSmtpHost(), e);
    }
  }
}
