/*
 * Checks end to end that Mailer delivers a stack trace to each configured exception recipient. The
 * settings are read back from the database, where this test and Smtp.start store them, and the
 * in-process GreenMail server must receive the mail.
 */
package com.tornebex.smartman.smartMailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.Smtp;
import com.tornebex.smartman.test.WebApp;

public class MailerTest
{
  @Test
  public void exceptionMailReachesTheSmtpServer() throws Exception
  {
    // Comes before Smtp.start, since freshDatabase drops all objects and would erase the SMTP host
    // and originator that start saves.
    WebApp.freshDatabase();
    GreenMail smtp = Smtp.start();
    try
    {
      // Two addresses, so the wait below expects two messages, one per address.
      BoUtil.getInstance().saveValue("core.email.exceptionsRecipients", "ops@example.org; dev@example.org", "test");
      MailerSettings settings = new MailerSettings();
      settings.setRecipients(BoUtil.getInstance().getCoreEmailExceptionsRecipients());
      settings.setOriginator(BoUtil.getInstance().getCoreEmailSmtpOriginator());
      settings.setSmtpHost(BoUtil.getInstance().getCoreEmailSmtpHost());
      settings.setUsername(BoUtil.getInstance().getCoreEmailSmtpUsername());
      settings.setSubject("Exception Report");
      StringWriter trace = new StringWriter();
      new IllegalStateException("boom").printStackTrace(new PrintWriter(trace));
      new Mailer(settings).sendMail(trace.toString());

      // Returns false if fewer than two messages arrive within 5000 ms, which fails the test.
      assertTrue(smtp.waitForIncomingEmail(5000, 2));
      MimeMessage[] mails = smtp.getReceivedMessages();
      assertEquals("Exception Report", mails[0].getSubject());
      assertTrue(GreenMailUtil.getBody(mails[0]).contains("java.lang.IllegalStateException: boom"));
    }
    finally
    {
      // Runs even when an assertion fails, so the server is always stopped.
      smtp.stop();
    }
  }
}
