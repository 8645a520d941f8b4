/*
 * It has the same simple name as java.text.ParseException, so imports must pick the right one.
 */
package com.tornebex.smartman.data.bo.exception;

/** Stored data could not be parsed. */
public class ParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ParseException(String message)
  {
    super(message);
  }

  public ParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
