package com.tornebex.smartman.smartMailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;

public class MailerTest
{
  @Test
  public void exceptionMailReachesTheSmtpServer() throws Exception
  {
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    try
    {
      WebApp.freshDatabase();
      BoUtil.getInstance().saveValue("core.email.smtpHost", "127.0.0.1:" + port, "test");
      BoUtil.getInstance().saveValue("core.email.smtpOriginator", "server@example.org", "test");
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

      assertTrue(smtp.waitForIncomingEmail(5000, 2));
      MimeMessage[] mails = smtp.getReceivedMessages();
      assertEquals("Exception Report", mails[0].getSubject());
      assertTrue(GreenMailUtil.getBody(mails[0]).contains("java.lang.IllegalStateException: boom"));
    }
    finally
    {
      smtp.stop();
    }
  }
}
