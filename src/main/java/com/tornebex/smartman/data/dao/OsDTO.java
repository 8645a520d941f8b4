/*
 * Holds one operating-system row: an id, a name and a platform, plus an optional version. There
 * are no setters, so the values are fixed once the object is built.
 */
package com.tornebex.smartman.data.dao;

/** A row of table os. */
public class OsDTO
{
  private Integer id;
  private String name;
  private String platform;
  private String version;

  /**
   * The version stays null here, so getVersion returns null rather than "---".
   */
  public OsDTO(Integer id, String name, String platform)
  {
    this.id = id;
    this.name = name;
    this.platform = platform;
  }

  public OsDTO(Integer id, String name, String platform, String version)
  {
    this(id, name, platform);
    this.version = version;
  }

  public Integer getId()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  /** The version, "---" for the platform as a whole. */
  public String getVersion()
  {
    return this.version;
  }
}
