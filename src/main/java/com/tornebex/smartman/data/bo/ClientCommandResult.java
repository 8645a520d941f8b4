package com.tornebex.smartman.data.bo;

/** A device's result for one client command of a task. */
public class ClientCommandResult
{
  private int position;
  private String name;
  private Integer resultCode;
  private String resultText;

  /** The command's place in its bundle, from 0. */
  public int getPosition()
  {
    return this.position;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  /** The command's name. */
  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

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
