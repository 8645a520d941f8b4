/*
 * Stand-in: part of the iOS MDM protocol engine, which is not part of this code base. The
 * open device sessions by UDID, one cache for the check-in and the MDM servlet.
 */
package com.tornebex.smartman.iosmdm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IOSMDMSessionHandlerCache
{
  private static final IOSMDMSessionHandlerCache instance = new IOSMDMSessionHandlerCache();

  private final Map<String, IOSMDMSessionHandler> handlers = new ConcurrentHashMap<String, IOSMDMSessionHandler>();

  public static IOSMDMSessionHandlerCache getInstance()
  {
    return instance;
  }

  /** A new handler for the device, kept in the cache. */
  public IOSMDMSessionHandler addNewHandler(String udid)
  {
    IOSMDMSessionHandler handler = new IOSMDMSessionHandler(udid);
    this.handlers.put(udid, handler);
    return handler;
  }

  /** The device's handler, or null. */
  public IOSMDMSessionHandler getHandler(String udid)
  {
    return this.handlers.get(udid);
  }

  public void removeHandler(String udid)
  {
    this.handlers.remove(udid);
  }

  /**
   * The base URL of the server that manages the device instead of this one, or null. This
   * stand-in serves every device itself, so it names none.
   */
  public String getRedirectUrlForSerialNumber(String udid)
  {
    return null;
  }

  public int getSize()
  {
    return this.handlers.size();
  }

  @Override
  public String toString()
  {
    return "IOSMDMSessionHandlerCache" + this.handlers.keySet();
  }
}
