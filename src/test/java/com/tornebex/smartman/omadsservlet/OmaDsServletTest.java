/*
 * Posts a final SyncML data sync message to the OMA DS servlet and checks the answer's content
 * type, echoed session and message reference and a 200 status; a body that is not SyncML gets 400.
 */
package com.tornebex.smartman.omadsservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.test.WebApp;

public class OmaDsServletTest
{
  @Test
  public void finalMessageIsAnsweredAndUnreadableOneRefused() throws Exception
  {
    byte[] body = ("<SyncML xmlns=\"SYNCML:SYNCML1.2\"><SyncHdr><VerDTD>1.2</VerDTD><VerProto>SyncML/1.2</VerProto>"
      + "<SessionID>77</SessionID><MsgID>3</MsgID><Target><LocURI>http://localhost/smartman/servlets/OmaDsServlet</LocURI></Target>"
      + "<Source><LocURI>IMEI:493005100592800</LocURI></Source></SyncHdr><SyncBody><Final/></SyncBody></SyncML>").getBytes("UTF-8");
    WebApp.Answer a = WebApp.call("POST", "/servlets/OmaDsServlet", body, "Content-Type", "application/vnd.syncml+xml");
    assertEquals(200, a.status);
    // startsWith allows a charset parameter after the media type.
    assertTrue(a.header("Content-Type"), a.header("Content-Type").startsWith("application/vnd.syncml+xml"));
    String xml = a.text();
    // MsgRef 3 echoes the client's MsgID, and Data 200 is the status the answer carries.
    assertTrue(xml, xml.contains("<SessionID>77</SessionID>") && xml.contains("<MsgRef>3</MsgRef>") && xml.contains("<Data>200</Data>"));

    assertEquals(400, WebApp.call("POST", "/servlets/OmaDsServlet", "<not-syncml/>".getBytes("UTF-8")).status);
  }
}
