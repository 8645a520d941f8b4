package com.tornebex.smartman.compliance;

import java.text.MessageFormat;

/** Builds the texts the compliance handling stores with a device, e.g. "{0}: set to denied by {1}". */
public final class Messages
{
  private Messages()
  {
  }

  /** The pattern with {0}, {1}, ... replaced by the arguments (java.text.MessageFormat). */
  public static String formatMessage(String pattern, String[] arguments)
  {
    // The cast makes the array the varargs list itself, so {0} is arguments[0] and not the whole
    // array.
    return MessageFormat.format(pattern, (Object[]) arguments);
  }
}
