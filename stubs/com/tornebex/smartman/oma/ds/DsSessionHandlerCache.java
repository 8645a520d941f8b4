/*
 * Stand-in: part of the device-management protocol engine (OMA DS), which is not part of this
 * code base. The open data sync sessions by session id.
 */
package com.tornebex.smartman.oma.ds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DsSessionHandlerCache
{
  private final Map<String, DsSessionHandler> handlers = new ConcurrentHashMap<String, DsSessionHandler>();

  /** A new handler for the session, kept in the cache. */
  public DsSessionHandler addNewHandler(String sessionId)
  {
    DsSessionHandler handler = new DsSessionHandler(sessionId);
    this.handlers.put(sessionId, handler);
    return handler;
  }

  /** The handler of the session, or null. */
  public DsSessionHandler getHandler(String sessionId)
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
    return "DsSessionHandlerCache" + this.handlers.keySet();
  }
}
