package com.tornebex.smartman.communication.prop.protocol.response;

/** The answer to a property report. */
public class PropCommResponse
{
  /** The report was stored. */
  public static final int STATUS_OK = 200;
  /** The authentication token did not match. */
  public static final int STATUS_UNAUTHORIZED = 401;
  /** No such device. */
  public static final int STATUS_NOT_FOUND = 404;
  /** The report could not be stored. */
  public static final int STATUS_ERROR = 500;

  private final int statusCode;
  private final String nextNonce;
  private final boolean needsXmlCommSync;

  /**
   * processMessage gives a nonce and a sync request only with STATUS_OK; every other status
   * carries null and false.
   */
  public PropCommResponse(int statusCode, String nextNonce, boolean needsXmlCommSync)
  {
    this.statusCode = statusCode;
    this.nextNonce = nextNonce;
    this.needsXmlCommSync = needsXmlCommSync;
  }

  public int getStatusCode()
  {
    return this.statusCode;
  }

  /** The nonce the agent's next token is built with, or null. */
  public String getNextNonce()
  {
    return this.nextNonce;
  }

  /** Whether the agent should start an XML communication sync. */
  public boolean isNeedsXmlCommSync()
  {
    return this.needsXmlCommSync;
  }
}
