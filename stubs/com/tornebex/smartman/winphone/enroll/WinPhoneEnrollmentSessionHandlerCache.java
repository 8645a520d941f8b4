/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. The enrollment sessions by HTTP session id, one cache for the application.
 * Nothing releases them explicitly, so sessions idle for longer than an HTTP session lives
 * are dropped whenever a new one is added.
 */
package com.tornebex.smartman.winphone.enroll;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WinPhoneEnrollmentSessionHandlerCache
{
  private static final long MAX_IDLE_MILLIS = 30 * 60 * 1000L;
  private static final WinPhoneEnrollmentSessionHandlerCache instance = new WinPhoneEnrollmentSessionHandlerCache();

  private final Map<String, WinPhoneEnrollmentSessionHandler> handlers = new ConcurrentHashMap<String, WinPhoneEnrollmentSessionHandler>();

  public static WinPhoneEnrollmentSessionHandlerCache getInstance()
  {
    return instance;
  }

  /** A new handler for the session, kept in the cache. */
  public WinPhoneEnrollmentSessionHandler addNewHandler(String sessionId)
  {
    long oldest = System.currentTimeMillis() - MAX_IDLE_MILLIS;
    for (Iterator<WinPhoneEnrollmentSessionHandler> i = this.handlers.values().iterator(); i.hasNext();)
    {
      if (i.next().getLastUse() < oldest)
      {
        i.remove();
      }
    }
    WinPhoneEnrollmentSessionHandler handler = new WinPhoneEnrollmentSessionHandler(sessionId);
    this.handlers.put(sessionId, handler);
    return handler;
  }

  /** The handler of the session, or null. */
  public WinPhoneEnrollmentSessionHandler getHandler(String sessionId)
  {
    return this.handlers.get(sessionId);
  }

  public int getSize()
  {
    return this.handlers.size();
  }

  @Override
  public String toString()
  {
    return "WinPhoneEnrollmentSessionHandlerCache" + this.handlers.keySet();
  }
}
