/*
 * Stand-in: part of the Windows Phone MDM protocol engine, which is not part of this code
 * base. One management session of a phone (OMA DM over HTTP, kept by the HTTP session):
 * answers each message with a status for its header in the request's content type (no
 * management commands are sent) and ends the session at the phone's final message.
 */
package com.tornebex.smartman.winphone.mdm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.oma.SyncMLMessage;
import com.tornebex.smartman.oma.exception.RequestParseException;

public class WinPhoneMDMSessionHandler
{
  private static final String MIME_TYPE = "application/vnd.syncml.dm+xml";
  private static final Log logger = LogFactory.getLog(WinPhoneMDMSessionHandler.class);

  private final String sessionId;
  private int msgId;

  public WinPhoneMDMSessionHandler(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public synchronized SyncMLResponse processMessage(SyncMLRequest request) throws RequestParseException
  {
    SyncMLMessage m = SyncMLMessage.parse(request.getMessage());
    logger.debug("Windows Phone session " + this.sessionId + ": message " + m.getMsgId() + " of phone session " + m.getSessionId());
    boolean done = m.isFinal() || m.getHeaderStatus() != SyncMLMessage.STATUS_OK;
    return new SyncMLResponse(m.reply(++this.msgId, null), request.getMimeType() == null ? MIME_TYPE : request.getMimeType(), done);
  }

  public void close()
  {
    logger.debug("Windows Phone session " + this.sessionId + " closed after " + this.msgId + " messages");
  }

  @Override
  public String toString()
  {
    return "WinPhoneMDMSessionHandler[" + this.sessionId + "]";
  }
}
