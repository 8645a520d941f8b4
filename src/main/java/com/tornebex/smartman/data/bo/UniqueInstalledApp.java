package com.tornebex.smartman.data.bo;

/** An app installed on at least one device of a customer, once per name and identifier. */
public class UniqueInstalledApp
{
  private String name;
  private String identifier;

  /**
   * Both values are set only here; there are no setters, so an instance never changes.
   */
  public UniqueInstalledApp(String name, String identifier)
  {
    this.name = name;
    this.identifier = identifier;
  }

  public String getName()
  {
    return this.name;
  }

  public String getIdentifier()
  {
    return this.identifier;
  }
}
