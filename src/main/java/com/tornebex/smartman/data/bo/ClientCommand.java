/*
 * Serializable value object for one command in a bundle, holding its name, its position and its
 * parameters; ClientCommandResult extends it with the device's answer.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A command the device agent runs, at its position in a command bundle. */
public class ClientCommand implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String name;
  private Integer position;
  /**
   * Starts as an empty array rather than null, so a command built without setParameter can be
   * looped over safely; setParameter can still store null.
   */
  private ClientCommandParameter[] parameter = new ClientCommandParameter[0];

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Integer getPosition()
  {
    return this.position;
  }

  public void setPosition(Integer position)
  {
    this.position = position;
  }

  public ClientCommandParameter[] getParameter()
  {
    return this.parameter;
  }

  public void setParameter(ClientCommandParameter[] parameter)
  {
    this.parameter = parameter;
  }
}
