package com.tornebex.smartman.data.bo;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * An OMA DM command package: commands the server runs on a device through OMA DM. The commands
 * are stored as XML in the setting omaDmCommands.
 */
public class RcsMoOmaDmCommand extends RcsMo
{
  private static final long serialVersionUID = 1L;

  private static final Log logger = LogFactory.getLog(RcsMoOmaDmCommand.class);

  static final String SETTING = "omaDmCommands";

  /** The commands as stored. */
  @Root(name = "omaDmCommands")
  static class Commands
  {
    /**
     * Inline, so each command is a direct child of the omaDmCommands element.
     */
    @ElementList(inline = true, required = false)
    ArrayList<OmaDmCommand> commands = new ArrayList<OmaDmCommand>();
  }

  private OmaDmCommand[] commands = new OmaDmCommand[0];

  public RcsMoOmaDmCommand()
  {
    setType(TYPE_OMA_DM_COMMAND);
  }

  /** The commands in the order they run. */
  public OmaDmCommand[] getCommands()
  {
    return this.commands;
  }

  public void setCommands(OmaDmCommand[] commands)
  {
    this.commands = (commands == null) ? new OmaDmCommand[0] : commands;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    Commands stored = new Commands();
    for (OmaDmCommand command : this.commands)
    {
      stored.commands.add(command);
    }
    StringWriter out = new StringWriter();
    try
    {
      // A failure here is wrapped in IllegalStateException, and nothing is put into the settings.
      new Persister().write(stored, out);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("could not write the OMA DM commands of " + this, e);
    }
    settings.put(SETTING, out.toString());
  }

  /** A setting that is no list of commands stays among the properties; the package then has no commands. */
  @Override
  public void readSettings(Map<String, String> settings)
  {
    // Read with get, not remove: the setting is removed only once it parses.
    String xml = settings.get(SETTING);
    // Reset first, so a missing or damaged setting leaves none of the earlier commands.
    this.commands = new OmaDmCommand[0];
    if (xml == null)
    {
      return;
    }
    try
    {
      Commands stored = new Persister().read(Commands.class, xml);
      this.commands = stored.commands.toArray(new OmaDmCommand[stored.commands.size()]);
      settings.remove(SETTING);
    }
    catch (Exception e)
    {
      logger.warn("the OMA DM commands of " + this + " are damaged", e);
    }
  }
}
