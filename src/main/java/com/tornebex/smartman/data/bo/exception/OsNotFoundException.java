package com.tornebex.smartman.data.bo.exception;

/** An operating system that was asked for does not exist. */
public class OsNotFoundException extends Exception
{
  /**
   * Fixed serial version. It stays valid while the class adds no serialized fields.
   */
  private static final long serialVersionUID = 1L;

  public OsNotFoundException(String message)
  {
    super(message);
  }

  public OsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
