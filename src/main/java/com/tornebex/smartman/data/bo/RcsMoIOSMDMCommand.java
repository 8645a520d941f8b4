package com.tornebex.smartman.data.bo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

/**
 * An iOS MDM command package: commands the server sends a device through MDM. The commands are
 * kept as an XML plist array of command dictionaries as the MDM protocol sends them
 * ({@code CommandUUID}, {@code Command} with its {@code RequestType} and parameters).
 */
public class RcsMoIOSMDMCommand extends RcsMo
{
  private static final long serialVersionUID = 1L;

  static final String SETTING = "iosMdmCommands";

  private String commandsPlist;

  public RcsMoIOSMDMCommand()
  {
    setType(TYPE_IOS_MDM_COMMAND);
  }

  /** The commands as an XML plist array, or null. */
  public String getCommandsPlist()
  {
    return this.commandsPlist;
  }

  public void setCommandsPlist(String commandsPlist)
  {
    this.commandsPlist = commandsPlist;
  }

  /**
   * The commands of the plist, each with the RequestType of its Command; none without a plist.
   *
   * @throws IllegalStateException if the stored commands are no plist array of commands
   */
  public IOSMDMCommand[] getIOSMDMCommands()
  {
    if (this.commandsPlist == null)
    {
      return new IOSMDMCommand[0];
    }
    List<IOSMDMCommand> list = new ArrayList<IOSMDMCommand>();
    try
    {
      // Parsed anew on each call. The root must be an array, and each entry a dictionary holding a
      // Command dictionary.
      for (NSObject message : ((NSArray) PropertyListParser.parse(this.commandsPlist.getBytes(StandardCharsets.UTF_8))).getArray())
      {
        NSDictionary command = (NSDictionary) ((NSDictionary) message).objectForKey("Command");
        IOSMDMCommand item = new IOSMDMCommand();
        // A missing RequestType throws NullPointerException, which becomes an
        // IllegalStateException below like any other mismatch.
        item.setRequestType(command.objectForKey("RequestType").toString());
        list.add(item);
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("the commands of " + this + " are no MDM command array", e);
    }
    return list.toArray(new IOSMDMCommand[list.size()]);
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    // Without commands, the setting is put with a null value.
    settings.put(SETTING, this.commandsPlist);
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // Removed so it is not read as a property. A missing setting leaves the plist null, and
    // getIOSMDMCommands then returns none.
    this.commandsPlist = settings.remove(SETTING);
  }
}
