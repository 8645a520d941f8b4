package com.tornebex.smartman.data.bo.exception;

/** A device has reported no control panel items. */
public class ControlPanelItemsNotFoundException extends Exception
{
  /**
   * Fixed serial version. Serialized instances stay compatible while this class gains no fields.
   */
  private static final long serialVersionUID = 1L;

  public ControlPanelItemsNotFoundException(String message)
  {
    super(message);
  }

  public ControlPanelItemsNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
