package com.tornebex.smartman.data.bo;

/** A command bundle: commands the device agent runs in the order of their positions. */
public class RcsMoClientCommand extends RcsMo
{
  private static final long serialVersionUID = 1L;

  private ClientCommand[] commands = new ClientCommand[0];

  public RcsMoClientCommand()
  {
    setType(TYPE_CLIENT_COMMAND);
  }

  public ClientCommand[] getCommands()
  {
    return this.commands;
  }

  /** Sets the commands; a command without a position gets its index in the array. */
  public void setClientCommands(ClientCommand[] commands)
  {
    this.commands = (commands == null) ? new ClientCommand[0] : commands;
    // Changes the given commands in place. Explicit positions are kept, so positions 5, none, none
    // become 5, 1, 2.
    for (int i = 0; i < this.commands.length; i++)
    {
      if (this.commands[i].getPosition() == null)
      {
        this.commands[i].setPosition(i);
      }
    }
  }
}
