/*
 * Stand-in: part of the device-management protocol engine (OMA DS), which is not part of this
 * code base. One data sync session: answers each client message with a status for its header
 * (no data is synchronised) and ends the session at the client's final message.
 */
package com.tornebex.smartman.oma.ds;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.oma.SyncMLMessage;
import com.tornebex.smartman.oma.SyncMLRequest;
import com.tornebex.smartman.oma.SyncMLResponse;
import com.tornebex.smartman.oma.exception.RequestParseException;
import com.tornebex.smartman.oma.exception.ServerBusyException;

public class DsSessionHandler
{
  private static final String MIME_TYPE = "application/vnd.syncml+xml";
  private static final Log logger = LogFactory.getLog(DsSessionHandler.class);

  private final String sessionId;
  private int msgId;

  public DsSessionHandler(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public synchronized SyncMLResponse processMessage(SyncMLRequest request) throws RequestParseException, ServerBusyException
  {
    SyncMLMessage m = SyncMLMessage.parse(request.getMessage());
    logger.debug("DS session " + this.sessionId + ": message " + m.getMsgId() + " of client session " + m.getSessionId());
    byte[] reply = m.reply(++this.msgId, m.respUri(this.sessionId));
    boolean done = m.isFinal() || m.getHeaderStatus() != SyncMLMessage.STATUS_OK;
    return new SyncMLResponse(reply, request.getMimeType() == null ? MIME_TYPE : request.getMimeType(), null, done);
  }

  public void close()
  {
    logger.debug("DS session " + this.sessionId + " closed after " + this.msgId + " messages");
  }

  @Override
  public String toString()
  {
    return "DsSessionHandler[" + this.sessionId + "]";
  }
}
