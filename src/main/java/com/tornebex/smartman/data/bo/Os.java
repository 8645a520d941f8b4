/*
 * Describes an operating system as a serializable bean of id, display name, platform and version,
 * filled through the four-value constructor or the setters. The copy constructor builds a separate
 * Os with the same field values, and toString gives a short form for logs.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/**
 * An operating system: a platform (iphone, android, symbian, windowsmobile, windowsphone,
 * blackberry, other) in one version; the version "---" stands for the platform as a whole.
 */
public class Os implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Integer id;
  private String name;
  private String platform;
  private String version;

  public Os()
  {
  }

  public Os(Integer id, String name, String platform, String version)
  {
    this.id = id;
    this.name = name;
    this.platform = platform;
    this.version = version;
  }

  public Os(Os other)
  {
    // Delegates to the four-value constructor; the fields are immutable Integer and String
    // references, so sharing them does not tie the copy to the original, and a null argument
    // throws NullPointerException.
    this(other.id, other.name, other.platform, other.version);
  }

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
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
    // Leaves out the platform, so two Os values that differ only in platform print alike.
    return "Os[id=" + this.id + ", name=" + this.name + ", version=" + this.version + "]";
  }
}
