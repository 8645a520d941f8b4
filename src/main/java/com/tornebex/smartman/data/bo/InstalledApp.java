package com.tornebex.smartman.data.bo;

/** An app a device reported as installed, with the processes it runs. */
public class InstalledApp
{
  private Integer id;
  private String name;
  private String identifier;
  private String version;
  private boolean system;
  /**
   * Never null unless setProcesses is given null; an app without processes has an empty array.
   */
  private InstalledAppProcess[] processes = new InstalledAppProcess[0];

  /**
   * Leaves every field null and system false.
   */
  public InstalledApp()
  {
  }

  public InstalledApp(Integer id, String name, String identifier, String version, boolean system)
  {
    this.id = id;
    this.name = name;
    this.identifier = identifier;
    this.version = version;
    this.system = system;
  }

  public Integer getId()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  /** The package name or bundle id. */
  public String getIdentifier()
  {
    return this.identifier;
  }

  public String getVersion()
  {
    return this.version;
  }

  /** Whether the app belongs to the operating system. */
  public boolean isSystem()
  {
    return this.system;
  }

  /**
   * Returns the array itself, not a copy.
   */
  public InstalledAppProcess[] getProcesses()
  {
    return this.processes;
  }

  public void setProcesses(InstalledAppProcess[] processes)
  {
    this.processes = processes;
  }

  @Override
  public String toString()
  {
    return "InstalledApp[" + this.name + " " + this.version + " (" + this.identifier + ")]";
  }
}
