/*
 * Stand-in: part of the Windows Phone MDM protocol engine, which is not part of this code
 * base. The open management sessions by HTTP session id, one cache for the application.
 */
package com.tornebex.smartman.winphone.mdm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WinPhoneMDMSessionHandlerCache
{
  private static final WinPhoneMDMSessionHandlerCache instance = new WinPhoneMDMSessionHandlerCache();

  private final Map<String, WinPhoneMDMSessionHandler> handlers = new ConcurrentHashMap<String, WinPhoneMDMSessionHandler>();

  public static WinPhoneMDMSessionHandlerCache getInstance()
  {
    return instance;
  }

  /** A new handler for the session, kept in the cache. */
  public WinPhoneMDMSessionHandler addNewHandler(String sessionId)
  {
    WinPhoneMDMSessionHandler handler = new WinPhoneMDMSessionHandler(sessionId);
    this.handlers.put(sessionId, handler);
    return handler;
  }

  /** The handler of the session, or null. */
  public WinPhoneMDMSessionHandler getHandler(String sessionId)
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
    return "WinPhoneMDMSessionHandlerCache" + this.handlers.keySet();
  }
}
