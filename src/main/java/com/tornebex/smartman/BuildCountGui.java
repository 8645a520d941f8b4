package com.tornebex.smartman;

/**
 * This Class holds the build number of the current GUI release.
 */
public class BuildCountGui
{
  /**
   * Holds the major version number. This field is used by {@link #versionString()}.
   */
  private static final int MAJOR = 4;

  /**
   * Holds the minor version number. This field is used by {@link #versionString()}.
   */
  private static final int MINOR = 0;

  /**
   * Holds the build count. This field is used by {@link #versionString()}.
   */
  private static final int BUILDCOUNT = 0;

  /** Holds the release count suffix. This field is used by {@link #versionString()}. */
  private static final String RELEASE_COUNT = ".4";

  /** Additional info shown in parentheses. This field is used by {@link #versionString()}. */
  private static final String INFO = "";

  /* building the version number string will be done with the delimiter <code>DELIM</code>. */
  private static final char DELIM = '.';

  /**
   * Build a String with the Version number and the build number as a dotted triple.
   *
   * @return the version string in MAJOR.MINOR.BUILDCOUNT format followed by the release count, like 4.0.0.4
   */
  public static String versionString()
  {
    StringBuffer sb = new StringBuffer(20);

    sb.append(MAJOR);
    sb.append(DELIM);
    sb.append(MINOR);
    sb.append(DELIM);
    sb.append(BUILDCOUNT);

    // No DELIM is added before RELEASE_COUNT, so RELEASE_COUNT must carry its own leading dot.
    if (RELEASE_COUNT.length() > 0)
    {
      sb.append(RELEASE_COUNT);
    }

    if (INFO.length() > 0)
    {
      sb.append(" ("); //$NON-NLS-1$
      sb.append(INFO);
      sb.append(')');
    }

    return sb.toString();
  } // versionString
}
