/*
 * Stand-in: part of the device-management protocol engine (OMA DM), which is not part of this
 * code base. One DM session: answers each client message with a status for its header
 * (no management commands are sent) and ends the session at the client's final message.
 */
package com.tornebex.smartman.oma.dm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.oma.SyncMLMessage;
import com.tornebex.smartman.oma.SyncMLRequest;
import com.tornebex.smartman.oma.SyncMLResponse;
import com.tornebex.smartman.oma.exception.RequestParseException;

public class SessionHandler
{
  private static final String MIME_TYPE = "application/vnd.syncml.dm+xml";
  private static final Log logger = LogFactory.getLog(SessionHandler.class);

  private String sessionId;
  private int msgId;

  public String getSessionId()
  {
    return this.sessionId;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public synchronized SyncMLResponse processMessage(SyncMLRequest request) throws RequestParseException
  {
    SyncMLMessage m = SyncMLMessage.parse(request.getMessage());
    logger.debug("DM session " + this.sessionId + ": message " + m.getMsgId() + " of client session " + m.getSessionId());
    byte[] reply = m.reply(++this.msgId, m.respUri(this.sessionId));
    boolean done = m.isFinal() || m.getHeaderStatus() != SyncMLMessage.STATUS_OK;
    return new SyncMLResponse(reply, request.getMimeType() == null ? MIME_TYPE : request.getMimeType(), null, done);
  }

  public void close()
  {
    logger.debug("DM session " + this.sessionId + " closed after " + this.msgId + " messages");
  }

  @Override
  public String toString()
  {
    return "SessionHandler[" + this.sessionId + "]";
  }
}
