package com.tornebex.smartman.communication.prop.protocol.request;

import java.util.Map;

/** An agent's report of device properties, with its authentication token. */
public class PropCommRequest
{
  private final Integer deviceId;
  private final String auth;
  private final Map<String, String> properties;

  /**
   * Holds the values as sent. A null property map makes processMessage answer STATUS_ERROR.
   */
  public PropCommRequest(Integer deviceId, String auth, Map<String, String> properties)
  {
    this.deviceId = deviceId;
    this.auth = auth;
    this.properties = properties;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public String getAuth()
  {
    return this.auth;
  }

  /** The reported property values by key. */
  public Map<String, String> getProperties()
  {
    return this.properties;
  }
}
