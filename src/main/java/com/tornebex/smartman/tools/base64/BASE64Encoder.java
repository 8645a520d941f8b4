package com.tornebex.smartman.tools.base64;

import org.apache.commons.codec.binary.Base64;

/** Base64 encoding (RFC 2045 alphabet, no line breaks). */
public class BASE64Encoder
{
  /**
   * Padding is kept, so 1 byte encodes to 4 characters.
   */
  public String encode(byte[] data)
  {
    return Base64.encodeBase64String(data);
  }
}
