package com.tornebex.smartman.data.bo;

/**
 * A device's result for one client command of a task: the command (name, position in its
 * bundle from 0, the parameters the device reported) with the device's answer.
 */
public class ClientCommandResult extends ClientCommand
{
  /**
   * Serialization checks this id and ClientCommand's separately; changing either breaks reading
   * results serialized before.
   */
  private static final long serialVersionUID = 1L;

  private Integer resultCode;
  private String resultText;

  /** The code the device answered (0 for success), or null. */
  public Integer getResultCode()
  {
    return this.resultCode;
  }

  public void setResultCode(Integer resultCode)
  {
    this.resultCode = resultCode;
  }

  /** The device's message, or null. */
  public String getResultText()
  {
    return this.resultText;
  }

  public void setResultText(String resultText)
  {
    this.resultText = resultText;
  }
}
