/*
 * Posts a single SyncML 1.2 message holding one Alert to WinPhoneMDMServlet. The answer must come
 * back in the same SyncML content type and refer to the message's session and message IDs.
 */
package com.tornebex.smartman.wpmdmservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class WinPhoneMDMServletTest
{
  @Test
  public void messageIsAnsweredInItsContentTypeWithItsIds() throws Exception
  {
    byte[] body = ("<SyncML xmlns=\"SYNCML:SYNCML1.2\"><SyncHdr><VerDTD>1.2</VerDTD><VerProto>DM/1.2</VerProto><SessionID>2F</SessionID>"
      + "<MsgID>1</MsgID><Target><LocURI>https://mdm.example.com/smartman/servlets/WinPhoneMDMServlet</LocURI></Target>"
      + "<Source><LocURI>urn:uuid:1d5e4c3a-0000-4000-8000-000000000001</LocURI></Source></SyncHdr>"
      + "<SyncBody><Alert><CmdID>1</CmdID><Data>1201</Data></Alert><Final/></SyncBody></SyncML>").getBytes("UTF-8");
    WebApp.Answer a = WebApp.call("POST", "/servlets/WinPhoneMDMServlet", body, "Content-Type", "application/vnd.syncml.dm+xml");
    assertEquals(200, a.status);
    assertTrue(a.header("Content-Type"), a.header("Content-Type").startsWith("application/vnd.syncml.dm+xml"));
    String xml = a.text();
    // SessionID 2F comes back unchanged, MsgRef 1 points to the MsgID sent, and Data 200 is the
    // status answered.
    assertTrue(xml, xml.contains("<SessionID>2F</SessionID>") && xml.contains("<MsgRef>1</MsgRef>") && xml.contains("<Data>200</Data>"));
  }
}
