/*
 * Stand-in: part of the device-management protocol engine (OMA DM), which is not part of this
 * code base. The open DM sessions by session id.
 */
package com.tornebex.smartman.oma.dm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionHandlerCache
{
  private final Map<String, SessionHandler> handlers = new ConcurrentHashMap<String, SessionHandler>();

  public void addHandler(SessionHandler handler)
  {
    this.handlers.put(handler.getSessionId(), handler);
  }

  /** The handler of the session, or null. */
  public SessionHandler getHandler(String sessionId)
  {
    return this.handlers.get(sessionId);
  }

  public void removeHandler(String sessionId)
  {
    this.handlers.remove(sessionId);
  }

  public int getSize()
  {
    return this.handlers.size();
  }

  @Override
  public String toString()
  {
    return "SessionHandlerCache" + this.handlers.keySet();
  }
}
