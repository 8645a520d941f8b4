/*
 * Pairs an executable's name with a uid string, both set once by the constructor and only read
 * afterwards.
 */
package com.tornebex.smartman.data.bo;

/** A process (executable) of an installed app. */
public class InstalledAppProcess
{
  private String name;
  private String uid;

  public InstalledAppProcess(String name, String uid)
  {
    this.name = name;
    this.uid = uid;
  }

  public String getName()
  {
    return this.name;
  }

  public String getUid()
  {
    return this.uid;
  }
}
