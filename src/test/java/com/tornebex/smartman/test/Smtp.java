package com.tornebex.smartman.test;

import java.net.ServerSocket;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tornebex.smartman.data.bo.BoUtil;

/** Test helper: an in-process SMTP server (GreenMail) on a free port, set as the server's mail settings. */
public final class Smtp
{
  private Smtp()
  {
  }

  /** Starts the server and points the settings core.email.smtpHost and smtpOriginator (server@example.org) at it. */
  public static GreenMail start() throws Exception
  {
    // Port 0 lets the OS pick a free port. The socket is closed again so GreenMail can bind that
    // port.
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    // The host setting carries the port as "host:port".
    BoUtil.getInstance().saveValue("core.email.smtpHost", "127.0.0.1:" + port, "test");
    BoUtil.getInstance().saveValue("core.email.smtpOriginator", "server@example.org", "test");
    return smtp;
  }
}
