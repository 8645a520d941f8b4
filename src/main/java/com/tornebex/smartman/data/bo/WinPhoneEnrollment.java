package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/**
 * The options of a Windows Phone enrollment task. The device gets its enrollment data from the server's settings,
 * so the console sets no options yet; the package carries this object to the task.
 */
public class WinPhoneEnrollment implements Serializable
{
  /**
   * A fixed id keeps objects written earlier readable after compatible changes, such as adding
   * fields.
   */
  private static final long serialVersionUID = 1L;
}
