/*
 * Posts SyncML DM messages to the OMA DM servlet. syncml builds a header with the given protocol
 * and message id, a fixed session id and the client's IMEI source, plus an Alert, with or without
 * Final. The first answer must echo the session and message ids, carry a status for the header,
 * address the client as target and give a RespURI with a sid. The second message, posted to that
 * URI, must continue the same session.
 */
package com.tornebex.smartman.omadmservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class OmaDmServletTest
{
  static byte[] syncml(String proto, String msgId, boolean fin) throws Exception
  {
    return ("<SyncML xmlns=\"SYNCML:SYNCML1.2\"><SyncHdr><VerDTD>1.2</VerDTD><VerProto>" + proto + "</VerProto>"
      + "<SessionID>1A</SessionID><MsgID>" + msgId + "</MsgID><Target><LocURI>http://localhost/smartman/servlets/OmaDmServlet</LocURI></Target>"
      + "<Source><LocURI>IMEI:493005100592800</LocURI></Source></SyncHdr><SyncBody><Alert><CmdID>1</CmdID><Data>1201</Data></Alert>"
      + (fin ? "<Final/>" : "") + "</SyncBody></SyncML>").getBytes("UTF-8");
  }

  @Test
  public void sessionGoesOnAtTheRespUriAndEchoesTheClientsIds() throws Exception
  {
    WebApp.Answer a = WebApp.call("POST", "/servlets/OmaDmServlet", syncml("DM/1.2", "1", false), "Content-Type", "application/vnd.syncml.dm+xml");
    assertEquals(200, a.status);
    String xml = a.text();
    assertTrue(xml, xml.contains("<SessionID>1A</SessionID><MsgID>1</MsgID>"));
    // CmdRef 0 with Cmd SyncHdr is the status for the client's header.
    assertTrue(xml, xml.contains("<MsgRef>1</MsgRef><CmdRef>0</CmdRef><Cmd>SyncHdr</Cmd>"));
    assertTrue(xml, xml.contains("<Target><LocURI>IMEI:493005100592800</LocURI></Target>"));
    // The sid is taken from the RespURI; \w+ limits it to word characters.
    Matcher sid = Pattern.compile("<RespURI>http://localhost/smartman/servlets/OmaDmServlet\\?sid=(\\w+)</RespURI>").matcher(xml);
    assertTrue(xml, sid.find());

    xml = WebApp.call("POST", "/servlets/OmaDmServlet?sid=" + sid.group(1), syncml("DM/1.2", "2", true),
      "Content-Type", "application/vnd.syncml.dm+xml").text();
    // The server's second answer has MsgID 2 and refers to the client's MsgID 2.
    assertTrue("same session, server's second message: " + xml, xml.contains("<MsgID>2</MsgID>") && xml.contains("<MsgRef>2</MsgRef>"));
  }
}
