package com.tornebex.smartman.tools;

/** String helpers. */
public final class StringUtilities
{
  private StringUtilities()
  {
  }

  /** The bytes as lower-case hex digits, two per byte. */
  public static String byteToHexStr(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes)
    {
      // High nibble first; e.g. byte -1 (0xff) gives "ff", and 10 gives "0a".
      sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return sb.toString();
  }
}
