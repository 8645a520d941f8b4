package com.tornebex.smartman.data.bo;

/**
 * A package (software, profile, command, ...) of a customer that tasks carry to devices.
 * The type names the kind, e.g. "File" for a software package (see RcsMoFile).
 */
public class RcsMo
{
  /** The type of a package of files (RcsMoFile). */
  public static final String TYPE_FILE = "File";

  private Integer id;
  private String type;
  private String name;
  private String version;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  @Override
  public String toString()
  {
    return "RcsMo[id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", version=" + this.version + "]";
  }
}
