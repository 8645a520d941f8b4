package com.tornebex.smartman.tools.base64;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

/** Base64 decoding. */
public class BASE64Decoder
{
  /** The bytes of a Base64 text; characters outside the alphabet are skipped. */
  public byte[] decodeBuffer(String data) throws IOException
  {
    // Null is refused with an IOException instead of being decoded.
    if (data == null)
    {
      throw new IOException("no data to decode");
    }
    return Base64.decodeBase64(data);
  }
}
