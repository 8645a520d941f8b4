package com.tornebex.smartman;

/**
 * The version of the server core (the data layer and the device-facing servlets), in the form
 * of BuildCountGui.
 */
public class BuildCountCore
{
  private static final int MAJOR = 4;
  private static final int MINOR = 0;
  private static final int BUILDCOUNT = 0;
  /**
   * Appended as is, with its own leading dot, so it may hold more than one number part.
   */
  private static final String RELEASE_COUNT = ".4";
  private static final char DELIM = '.';

  /** MAJOR.MINOR.BUILDCOUNT followed by the release count, like 4.0.0.4. */
  public static String versionString()
  {
    return new StringBuilder(20).append(MAJOR).append(DELIM).append(MINOR).append(DELIM).append(BUILDCOUNT)
        .append(RELEASE_COUNT).toString();
  }
}
