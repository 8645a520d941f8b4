package com.tornebex.smartman.tools.aes;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.exception.DecryptionException;

/**
 * Encrypts and decrypts the content of stored files (e.g. profiles with passwords) with AES
 * under the server's file key (setting core.fileEncryptionKey). Encrypted content starts with a
 * marker, so that plain and encrypted files can be told apart: marker, 16 bytes IV, then the
 * AES/CBC/PKCS5 cipher text.
 */
public class AES
{
  /**
   * Stored encrypted files begin with these bytes. Changing them makes existing files read as
   * plain content.
   */
  private static final byte[] MARKER = "SMAES1".getBytes(StandardCharsets.US_ASCII);
  private static final int IV_LENGTH = 16;
  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

  private SecretKeySpec key()
  {
    // The key is read from the setting on every call, so a changed key applies at once. It must
    // decode to 16, 24 or 32 bytes, or cipher init fails.
    return new SecretKeySpec(Base64.decodeBase64(BoUtil.getInstance().getCoreFileEncryptionKey()), "AES");
  }

  /** The content encrypted with the file key, marker and IV in front. */
  public byte[] encrypt(byte[] plain)
  {
    try
    {
      byte[] iv = new byte[IV_LENGTH];
      // A fresh random IV per call, so equal content encrypts differently each time.
      new SecureRandom().nextBytes(iv);
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
      byte[] encrypted = cipher.doFinal(plain);
      // For example, 20 plain bytes pad to 32 cipher bytes, giving 6 + 16 + 32 = 54 bytes in all.
      byte[] all = new byte[MARKER.length + IV_LENGTH + encrypted.length];
      System.arraycopy(MARKER, 0, all, 0, MARKER.length);
      System.arraycopy(iv, 0, all, MARKER.length, IV_LENGTH);
      System.arraycopy(encrypted, 0, all, MARKER.length + IV_LENGTH, encrypted.length);
      return all;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not encrypt", e);
    }
  }

  /** The content looks like what encrypt makes: the marker, an IV and whole cipher blocks. */
  public boolean isEncrypted(byte[] content)
  {
    int rest = content.length - MARKER.length - IV_LENGTH;
    // PKCS5 always adds at least one 16-byte block, even for empty content, so rest must be a
    // positive multiple of 16. Plain content that happens to match this shape is taken as
    // encrypted.
    return rest > 0 && rest % 16 == 0 && Arrays.equals(Arrays.copyOf(content, MARKER.length), MARKER);
  }

  /** Reverses encrypt. */
  public byte[] decrypt(byte[] content) throws DecryptionException
  {
    if (!isEncrypted(content))
    {
      throw new DecryptionException("the content is not encrypted");
    }
    try
    {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(content, MARKER.length, IV_LENGTH));
      return cipher.doFinal(content, MARKER.length + IV_LENGTH, content.length - MARKER.length - IV_LENGTH);
    }
    catch (Exception e)
    {
      throw new DecryptionException("could not decrypt (wrong key or damaged content)", e);
    }
  }
}
