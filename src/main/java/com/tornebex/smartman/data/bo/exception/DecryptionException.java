/*
 * Checked exception that callers must catch or declare; it holds a message and, optionally, a
 * cause.
 */
package com.tornebex.smartman.data.bo.exception;

/** Stored data could not be decrypted. */
public class DecryptionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public DecryptionException(String message)
  {
    super(message);
  }

  public DecryptionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
