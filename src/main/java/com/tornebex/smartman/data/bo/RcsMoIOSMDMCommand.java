package com.tornebex.smartman.data.bo;

import java.util.Map;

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

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING, this.commandsPlist);
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    this.commandsPlist = settings.remove(SETTING);
  }
}
